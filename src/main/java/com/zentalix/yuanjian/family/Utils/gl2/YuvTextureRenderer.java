/*
 * Draws one planar YUV frame as a quad that fills the viewport: a full-size Y plane followed by
 * quarter-size U and V planes. Each plane is uploaded to its own luminance texture, and the
 * fragment shader converts the result to RGB. Calls must run on the GL thread in this order: init
 * builds the program and resolves handles, then setupDrawState binds the attributes and creates
 * the textures, then setFrameData and draw run once per frame. setFrameData only records the
 * buffer and plane offsets, which draw then reads.
 */
package com.zentalix.yuanjian.family.Utils.gl2;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import static android.opengl.GLES20.*;

/**
 * Renders a YUV frame using OpenGL ES.
 */
public class YuvTextureRenderer {
    // square vertices (3), texture coords (2).
    private final static float[] VERTICES = {
            1.0f, -1.0f, 0.0f, 1.0f, 1.0f,
            1.0f, 1.0f, 0.0f, 1.0f, 0.0f,
            -1.0f, 1.0f, 0.0f, 0.0f, 0.0f,
            -1.0f, -1.0f, 0.0f, 0.0f, 1.0f,
    };
    /**
     * This field must stay declared above the two shader-source fields. Static fields initialize
     * in textual order, so otherwise the builders would append "null" for each separator.
     */
    private static final String LINE_SEPARATOR =
            System.getProperty("line.separator");
    /**
     * Two triangles, 0-1-2 and 2-3-0, cover the quad. The top vertices (y = 1) carry t = 0, where
     * glTexImage2D places the first row of data, so the frame's first row shows at the top.
     */
    private final static short[] INDICES = {0, 1, 2, 2, 3, 0};
    private final static String VERTEX_SHADER_SOURCE = buildVertexShader();
    private final static String FRAGMENT_SHADER_SOURCE = buildFragmentShader();

    private int frameWidth;
    private int frameHeight;

    /**
     * The chroma plane size is half the luma size in each direction, rounded down by the shift in
     * setFrameData.
     */
    private int chromaWidth;
    private int chromaHeight;

    /**
     * These are the byte offsets of the Y, U and V planes within frameBuffer.
     */
    private int yOffset;
    private int uOffset;
    private int vOffset;

    /**
     * 0 means the program has not been created or its creation failed; init checks this to decide
     * whether to build it.
     */
    private int program;
    /**
     * These are one-element arrays because glGenTextures writes ids into an int array.
     * setupDrawState fills them.
     */
    private int textureIdY[] = new int[1];
    private int textureIdU[] = new int[1];
    private int textureIdV[] = new int[1];

    /**
     * init looks up these locations, and until it runs they stay 0, so setupDrawState and draw
     * depend on init having run first.
     */
    private int positionHandle;
    private int textureCoordHandle;
    private int samplerYHandle;
    private int samplerUHandle;
    private int samplerVHandle;

    /**
     * This is the frame last passed to setFrameData, kept by reference. It is null until the first
     * frame arrives.
     */
    private ByteBuffer frameBuffer;

    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;

    /**
     * This becomes true only when init has built the program and found every handle.
     */
    private boolean ready = false;

    /**
     * Copies the vertex and index data into direct, native-order buffers, the form GL reads client
     * arrays from: 4 bytes per float and Short.SIZE / 8 = 2 bytes per short. Each buffer is
     * rewound to 0 because GL reads from the current position.
     */
    public YuvTextureRenderer() {
        vertexBuffer = ByteBuffer
                .allocateDirect(VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(VERTICES).position(0);
        indexBuffer = ByteBuffer
                .allocateDirect(INDICES.length * (Short.SIZE / 8))
                .order(ByteOrder.nativeOrder())
                .asShortBuffer();
        indexBuffer.put(INDICES).position(0);
    }

    /**
     * Reads one error flag with glGetError. If an error is set, it logs the op label with the
     * error's name and numeric code and throws a RuntimeException, so the calling method stops at
     * that point.
     */
    private void checkGlError(String op) {
        int error = glGetError();
        if (error != GL_NO_ERROR) {
            CharSequence errorString;
            switch (error) {
                case GL_INVALID_ENUM:
                    errorString = "GL_INVALID_ENUM";
                    break;
                case GL_INVALID_OPERATION:
                    errorString = "GL_INVALID_OPERATION";
                    break;
                case GL_INVALID_VALUE:
                    errorString = "GL_INVALID_VALUE";
                    break;
                case GL_OUT_OF_MEMORY:
                    errorString = "GL_OUT_OF_MEMORY";
                    break;
                case GL_INVALID_FRAMEBUFFER_OPERATION:
                    errorString = "GL_INVALID_FRAMEBUFFER_OPERATION";
                    break;
                case GL10.GL_STACK_OVERFLOW:
                    errorString = "GL_STACK_OVERFLOW";
                    break;
                case GL10.GL_STACK_UNDERFLOW:
                    errorString = "GL_STACK_UNDERFLOW";
                    break;
                default:
                    errorString = "Unknown GL Error Type";
                    break;
            }
            String msg = String.format(Locale.CHINESE, "%s glError ===>%s[%d]", op, errorString, error);
            Log.e("GL/OpenGL2.0", msg);
            throw new RuntimeException(msg);
        }
    }

    /**
     * Compiles both shaders and links them via ShaderHelper, returning the program id. It returns
     * 0 when either shader fails or the link fails.
     */
    private int createProgram() {
        int vshader = ShaderHelper.loadVertexShader(VERTEX_SHADER_SOURCE);
        int fshader = ShaderHelper.loadFragmentShader(FRAGMENT_SHADER_SOURCE);
        if (vshader == 0 || fshader == 0) {
            return 0;
        }

        int program = ShaderHelper.createProgram(vshader, fshader);

        if (program == 0) {
            return 0;
        }

        return program;
    }

    /**
     * The position is passed through unchanged because VERTICES already lie in clip space (-1 to
     * 1). The texture coordinate is forwarded to the fragment shader.
     */
    private static String buildVertexShader() {
        StringBuilder vertexShader = new StringBuilder();

        vertexShader.append("attribute vec4 aPosition;").append(LINE_SEPARATOR);
        vertexShader.append("attribute vec2 aTextureCoord;").append(LINE_SEPARATOR);
        vertexShader.append("varying vec2 vTextureCoord;").append(LINE_SEPARATOR);
        vertexShader.append("void main() {").append(LINE_SEPARATOR);
        vertexShader.append("  gl_Position = aPosition;").append(LINE_SEPARATOR);
        vertexShader.append("  vTextureCoord = aTextureCoord;").append(LINE_SEPARATOR);
        vertexShader.append("}").append(LINE_SEPARATOR);

        return vertexShader.toString();
    }

    private static String buildFragmentShader() {
        StringBuilder fragmentShader = new StringBuilder();

        fragmentShader.append("precision mediump float;").append(LINE_SEPARATOR);
        fragmentShader.append("varying vec2 vTextureCoord;").append(LINE_SEPARATOR);
        // Each sampler is read through its .r channel, where a luminance texture holds its byte.
        fragmentShader.append("uniform sampler2D SamplerY;").append(LINE_SEPARATOR);
        fragmentShader.append("uniform sampler2D SamplerU;").append(LINE_SEPARATOR);
        fragmentShader.append("uniform sampler2D SamplerV;").append(LINE_SEPARATOR);
        // GLSL fills a mat3 column by column, and yuv * yuv2rgb treats yuv as a row vector, so
        // each output is dot(yuv, column). This gives R = Y + 1.2802 V, G = Y - 0.214821 U -
        // 0.380589 V, and B = Y + 2.127982 U.
        fragmentShader.append("const mat3 yuv2rgb = mat3(1, 0, 1.2802,"
                + "1, -0.214821, -0.380589,"
                + "1, 2.127982, 0);").append(LINE_SEPARATOR);
        fragmentShader.append("void main() {").append(LINE_SEPARATOR);
        // Luma is shifted by 0.0625 (16/256) and scaled by 1.1643, and chroma is centred by
        // subtracting 0.5. For example, Y byte 235 gives (0.9216 - 0.0625) * 1.1643 ≈ 1.0, and U =
        // V = 128 gives ≈ 0, which is white.
        fragmentShader.append("  vec3 yuv = vec3(1.1643 * (texture2D(SamplerY, vTextureCoord).r - 0.0625),"
                + "  texture2D(SamplerU, vTextureCoord).r - 0.5,"
                + "texture2D(SamplerV, vTextureCoord).r - 0.5);").append(LINE_SEPARATOR);
        fragmentShader.append("  vec3 rgb = yuv * yuv2rgb;  ").append(LINE_SEPARATOR);
        fragmentShader.append(" gl_FragColor = vec4(rgb, 1.0);").append(LINE_SEPARATOR);
        fragmentShader.append("}");

        return fragmentShader.toString();
    }

    /**
     * Records the frame and derives the plane geometry without uploading anything. For 640x480,
     * chroma is 320x240, U starts at 307200, V starts at 307200 + 76800 = 384000, and the buffer
     * needs 460800 bytes. An odd width such as 641 gives a chroma width of 320.
     */
    public void setFrameData(ByteBuffer frame, int width, int height) {
        this.frameBuffer = frame;
        this.frameWidth = width;
        this.frameHeight = height;

        this.chromaWidth = this.frameWidth >> 1;
        this.chromaHeight = this.frameHeight >> 1;

        this.yOffset = 0;
        this.uOffset = this.frameWidth * this.frameHeight;
        this.vOffset = this.uOffset + this.chromaWidth * this.chromaHeight;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Uploads the current planes and draws the quad with the program from init. glFinish then
     * blocks until GL has completed the draw.
     */
    public void draw() {
        GLES20.glUseProgram(program);
        checkGlError("drawFrame ==> glUseProgram");
        // Without a frame the upload is skipped, and the quad is drawn from whatever the textures
        // last held.
        if (frameBuffer != null) {
            // Y, U and V go to texture units 0, 1 and 2, and each sampler uniform gets that unit
            // number. glTexImage2D reads from the buffer position set by position() and
            // reallocates the texture at the given size, so the frame size may change between
            // frames.
            GLES20.glActiveTexture(GL_TEXTURE0);
            GLES20.glBindTexture(GL_TEXTURE_2D, textureIdY[0]);
            GLES20.glTexImage2D(GL_TEXTURE_2D, 0, GL_LUMINANCE,
                    frameWidth,
                    frameHeight,
                    0,
                    GL_LUMINANCE,
                    GL10.GL_UNSIGNED_BYTE,
                    frameBuffer.position(yOffset));
            GLES20.glUniform1i(samplerYHandle, 0);

            GLES20.glActiveTexture(GL_TEXTURE1);
            GLES20.glBindTexture(GL_TEXTURE_2D, textureIdU[0]);
            GLES20.glTexImage2D(GL_TEXTURE_2D, 0, GL_LUMINANCE,
                    chromaWidth,
                    chromaHeight,
                    0,
                    GL_LUMINANCE,
                    GL10.GL_UNSIGNED_BYTE,
                    frameBuffer.position(uOffset));
            GLES20.glUniform1i(samplerUHandle, 1);

            GLES20.glActiveTexture(GL_TEXTURE2);
            GLES20.glBindTexture(GL_TEXTURE_2D, textureIdV[0]);
            GLES20.glTexImage2D(GL_TEXTURE_2D, 0, GL_LUMINANCE,
                    chromaWidth,
                    chromaHeight,
                    0,
                    GL_LUMINANCE,
                    GL10.GL_UNSIGNED_BYTE,
                    frameBuffer.position(vOffset));
            GLES20.glUniform1i(samplerVHandle, 2);
            // clear() resets position to 0 and limit to capacity without erasing any data.
            frameBuffer.clear();
        }

        // Six indices from the client index buffer draw both triangles, using the attribute
        // pointers set in setupDrawState.
        GLES20.glDrawElements(
                GL_TRIANGLES, INDICES.length, GL_UNSIGNED_SHORT, indexBuffer);
        GLES20.glFinish();
    }

    /**
     * Builds the program once and resolves the handles that setupDrawState and draw use. A failed
     * build returns with ready still false. A name missing from the linked program throws instead,
     * so these strings must match the shader sources.
     */
    public void init() {
        // The <= 0 check covers both the unset default and a previous failure, so a later call
        // retries the build. Once the program is built, repeat calls reuse it.
        if (program <= 0) {
            program = createProgram();
        }

        if (program == 0) {
            return;
        }

        // -1 means there is no active attribute by that name, including one the compiler dropped
        // as unused.
        positionHandle = glGetAttribLocation(program, "aPosition");
        checkGlError("glGetAttribLocation aPosition");
        if (positionHandle == -1) {
            throw new RuntimeException("Could not get attrib location for aPosition");
        }
        textureCoordHandle = glGetAttribLocation(program, "aTextureCoord");
        checkGlError("glGetAttribLocation aTextureCoord");
        if (textureCoordHandle == -1) {
            throw new RuntimeException("Could not get attrib location for aTextureCoord");
        }

        samplerYHandle = glGetUniformLocation(program, "SamplerY");
        if (samplerYHandle == -1) {
            throw new RuntimeException("Could not get uniform location for SamplerY");
        }

        samplerUHandle = glGetUniformLocation(program, "SamplerU");
        if (samplerUHandle == -1) {
            throw new RuntimeException("Could not get uniform location for SamplerU");
        }

        samplerVHandle = glGetUniformLocation(program, "SamplerV");
        if (samplerVHandle == -1) {
            throw new RuntimeException("Could not get uniform location for SamplerV");
        }

        ready = true;
    }

    /**
     * Must run after init, since it uses the attribute handles. It sets fixed GL state, binds both
     * attributes to the interleaved vertex buffer, and creates the three plane textures; each call
     * generates new texture ids.
     */
    public void setupDrawState() {

        GLES20.glEnable(GL10.GL_BLEND);
        GLES20.glDisable(GL10.GL_DEPTH_TEST);
        GLES20.glDisable(GL10.GL_DITHER);
        GLES20.glDisable(GL10.GL_STENCIL_TEST);
        GLES20.glDisable(GL10.GL_DITHER);

        // Each vertex is 5 floats (x, y, z, s, t), so the stride is 20 bytes. A client-buffer
        // pointer starts at the buffer's current position, hence position 0 for the position data
        // and position 3 for the texture coordinates.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 3,
                GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
        checkGlError("glVertexAttribPointer maPosition");
        vertexBuffer.position(3);
        GLES20.glEnableVertexAttribArray(positionHandle);
        checkGlError("glEnableVertexAttribArray maPositionHandle");
        GLES20.glVertexAttribPointer(textureCoordHandle, 2,
                GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
        checkGlError("glVertexAttribPointer maTextureHandle");
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        checkGlError("glEnableVertexAttribArray maTextureHandle");

        // One texture is created per plane, each with linear filtering and clamp-to-edge wrapping.
        GLES20.glGenTextures(1, textureIdY, 0);

        GLES20.glBindTexture(GL_TEXTURE_2D, textureIdY[0]);

        // GLES 2.0 treats a non-power-of-two texture such as a 640-wide plane as incomplete with
        // mipmapped minification or repeat wrapping. These settings keep it sampleable, whereas
        // the default minification filter would need mipmaps that are never built.
        GLES20.glTexParameteri(GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

        GLES20.glGenTextures(1, textureIdU, 0);
        GLES20.glBindTexture(GL_TEXTURE_2D, textureIdU[0]);
        GLES20.glTexParameteri(GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

        GLES20.glGenTextures(1, textureIdV, 0);
        GLES20.glBindTexture(GL_TEXTURE_2D, textureIdV[0]);
        GLES20.glTexParameteri(GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
    }
}
