/*
 * Wraps the GLES20 compile and link steps for a shader program. loadVertexShader and
 * loadFragmentShader compile a source string into a shader object, and createProgram links two
 * such objects into a program. Each method checks the GL status flag after its step, logs the
 * driver's info log under TAG and deletes the failed object, so a caller gets either a live handle
 * or 0. All calls must run on a thread with a current GL context.
 */
package com.zentalix.yuanjian.family.Utils.gl2;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Compiles shaders and links programs; every method returns 0 on failure.
 */
public class ShaderHelper {
    private static final String TAG = "GL/ShaderHelper";

    public static int loadVertexShader(String source) {
        return loadShader(GLES20.GL_VERTEX_SHADER, source);
    }

    public static int loadFragmentShader(String source) {
        return loadShader(GLES20.GL_FRAGMENT_SHADER, source);
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        // Compile errors do not throw, so this status flag is the only sign of failure.
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static int createProgram(int vertexShader, int fragmentShader) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        // Linking fails, for example, when the two shaders disagree on a varying; the info log
        // logged below names the cause.
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }
}
