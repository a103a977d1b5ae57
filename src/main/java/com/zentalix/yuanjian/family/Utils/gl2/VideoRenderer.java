/*
 * Hands decoded I420 frames from a producer thread to the GL thread of a GLSurfaceView.
 * updateFrame copies each frame into a reusable direct buffer under the renderer's lock and then
 * requests a render. onDrawFrame takes the same lock, clears to black, and uploads and draws the
 * buffered frame once YuvTextureRenderer reports ready. Only the latest frame is kept: a frame
 * that arrives before the next draw overwrites the previous one.
 */
package com.zentalix.yuanjian.family.Utils.gl2;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the latest I420 frame through YuvTextureRenderer. Frames come from the SDK thread through
 * updateFrame, which copies them and asks the view for a render.
 */
public class VideoRenderer implements GLSurfaceView.Renderer {
    private final GLSurfaceView view;
    private YuvTextureRenderer yuvRenderer;
    private ByteBuffer frame;
    private int frameWidth;
    private int frameHeight;

    public VideoRenderer(GLSurfaceView view) {
        this.view = view;
    }

    public void updateFrame(byte[] yuv, int width, int height, int len) {
        synchronized (this) {
            // The buffer is reallocated only when len exceeds its capacity, so frames of equal or
            // smaller size reuse it.
            if (frame == null || frame.capacity() < len) {
                frame = ByteBuffer.allocateDirect(len);
            }
            frame.clear();
            frame.put(yuv, 0, len);
            frameWidth = width;
            frameHeight = height;
        }
        view.requestRender();
    }

    /**
     * A new EGL context needs a new program and textures.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        yuvRenderer = new YuvTextureRenderer();
        yuvRenderer.init();
        if (yuvRenderer.isReady()) {
            yuvRenderer.setupDrawState();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        synchronized (this) {
            // Until a frame has arrived and the program is ready, only the black clear is drawn.
            if (yuvRenderer.isReady() && frame != null) {
                yuvRenderer.setFrameData(frame, frameWidth, frameHeight);
                yuvRenderer.draw();
            }
        }
    }
}
