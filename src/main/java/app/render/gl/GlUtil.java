package app.render.gl;

import android.opengl.GLES20;

import app.view.GameConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Coordinate conversion and buffer/shader helpers for the GL sprites. Design pixels are scaled by
 * GameConfig.density, shifted by GameConfig.offsetX/offsetY and mapped onto the surface
 * (GameConfig.surfaceWidth x GameConfig.screenHeight) in clip space.
 */
public class GlUtil {
    private static GlUtil instance;

    public static GlUtil getInstance() {
        if (instance == null) {
            instance = new GlUtil();
        }
        return instance;
    }

    private GlUtil() {
    }

    public float toScreenX(float x) {
        float px = x * GameConfig.density + GameConfig.offsetX;
        return px * 2.0f / GameConfig.surfaceWidth - 1.0f;
    }

    public float toScreenY(float y) {
        float py = y * GameConfig.density + GameConfig.offsetY;
        return 1.0f - py * 2.0f / GameConfig.screenHeight;
    }

    /**
     * Maps x of a designWidth-wide layout, scaled by scale, onto a viewWidth-wide target.
     */
    public float toClipX(float x, int viewWidth, int designWidth, float scale) {
        float px = x * scale * viewWidth / designWidth;
        return px * 2.0f / viewWidth - 1.0f;
    }

    public float toClipY(float y, int viewHeight, int designHeight, float scale) {
        float py = y * scale * viewHeight / designHeight;
        return 1.0f - py * 2.0f / viewHeight;
    }

    /**
     * x of point (x, y) turned by angle degrees about (cx, cy), rounded to a whole pixel.
     */
    public int rotateX(int x, int y, int cx, int cy, float angle) {
        double r = Math.toRadians(angle);
        return (int) Math.round(cx + (x - cx) * Math.cos(r) - (y - cy) * Math.sin(r));
    }

    public int rotateY(int x, int y, int cx, int cy, float angle) {
        double r = Math.toRadians(angle);
        return (int) Math.round(cy + (x - cx) * Math.sin(r) + (y - cy) * Math.cos(r));
    }

    /**
     * Copies data into a direct, native-order buffer rewound to 0, as GL client arrays need.
     * position marks vertex positions (true) or texture coordinates (false); both are laid out
     * the same way.
     */
    public FloatBuffer createFloatBuffer(float[] data, boolean position) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        buffer.put(data);
        buffer.position(0);
        return buffer;
    }

    /**
     * Compiles both shaders from source, attaches them to program and links it.
     */
    public void linkProgram(int program, int vertexShader, String vertexSource, int fragmentShader, String fragmentSource) {
        compile(vertexShader, vertexSource);
        compile(fragmentShader, fragmentSource);
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            android.util.Log.e(GameConfig.appTag, "link: " + GLES20.glGetProgramInfoLog(program));
        }
    }

    private void compile(int shader, String source) {
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            android.util.Log.e(GameConfig.appTag, "compile: " + GLES20.glGetShaderInfoLog(shader));
        }
    }
}
