/*
 * A GL surface view configured for OpenGL ES 2.0 with an 8-bit RGBA config, 16-bit depth and no
 * stencil. It draws through its own VideoRenderer, which getRenderer exposes so frames can be
 * handed to it.
 */
package com.zentalix.yuanjian.family.Utils.gl2;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class VideoGlSurfaceView  extends GLSurfaceView {


    private VideoRenderer renderer;

    public VideoGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The client version and config chooser must be set before setRenderer, and the render
        // mode after it, as GLSurfaceView requires.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);

        //设置表面类型
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_GPU);
        renderer = new VideoRenderer(this);
        setRenderer(renderer);
        // In this mode the renderer draws only after requestRender or a surface change, not in a
        // continuous loop.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public VideoRenderer getRenderer() {
        return renderer;
    }
}
