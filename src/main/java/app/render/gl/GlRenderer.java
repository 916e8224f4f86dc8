/*
 * Draws textured quads for the sprites through one shared GLES 2.0 shader program, and manages the
 * textures and framebuffers they are drawn from. A single instance is made on the first
 * getInstance call. Its first draw links the program through GlUtil and caches the attribute and
 * uniform locations in fields, which every later draw reuses. Textures come from createTexture or
 * loadTexture and can become render targets with createFramebuffer. They are then passed by name
 * to drawTextured or drawTexturedTinted, together with clip-space vertices and texture
 * coordinates.
 */
package app.render.gl;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import app.view.GameConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Texture, framebuffer and quad drawing on GLES 2.0 for the sprites. Programs are built on first
 * use, so every call must come from the GL thread with a current context.
 */
public class GlRenderer {
    /**
     * Made on the first getInstance call and kept for the life of the process. The GL ids in its
     * fields belong to the context that was current when they were made.
     */
    private static GlRenderer instance;

    /**
     * Passes aPosition straight through as clip-space x and y, so callers convert design pixels
     * beforehand, for example with GlUtil.toScreenX and toScreenY.
     */
    private static final String VERTEX_SOURCE =
            "attribute vec2 aPosition;\n" +
            "attribute vec2 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_Position = vec4(aPosition, 0.0, 1.0);\n" +
            "  vTexCoord = aTexCoord;\n" +
            "}\n";

    /**
     * Colours are treated as premultiplied: uAlpha scales all four channels, and in tinted mode
     * the tint is weighted by the texel's alpha so only the image's shape is filled. Example: a
     * texel with alpha 0.5 and tint 0xFFFF0000 gives (0.5, 0, 0, 0.5) before uAlpha.
     */
    private static final String FRAGMENT_SOURCE =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D uTexture;\n" +
            "uniform float uAlpha;\n" +
            "uniform vec4 uTint;\n" +
            "uniform float uTinted;\n" +
            "void main() {\n" +
            "  vec4 c = texture2D(uTexture, vTexCoord);\n" +
            "  if (uTinted > 0.5) c = vec4(uTint.rgb * c.a, c.a * uTint.a);\n" +
            "  gl_FragColor = c * uAlpha;\n" +
            "}\n";

    /**
     * -1 means the program has not been built yet; ensureProgram checks for it, and draw calls
     * ensureProgram.
     */
    private int program = -1;
    /**
     * These locations are looked up once, right after linking, and reused by every draw.
     */
    private int positionLocation;
    private int texCoordLocation;
    private int textureLocation;
    private int alphaLocation;
    private int tintLocation;
    private int tintedLocation;

    public static GlRenderer getInstance() {
        if (instance == null) {
            instance = new GlRenderer();
        }
        return instance;
    }

    private GlRenderer() {
    }

    /**
     * Runs its body once, because program holds a real id afterwards. A failed compile or link is
     * only logged by GlUtil, and the program id is kept either way.
     */
    private void ensureProgram() {
        if (program != -1) {
            return;
        }
        program = GLES20.glCreateProgram();
        GlUtil.getInstance().linkProgram(program,
                GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER), VERTEX_SOURCE,
                GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER), FRAGMENT_SOURCE);
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoord");
        textureLocation = GLES20.glGetUniformLocation(program, "uTexture");
        alphaLocation = GLES20.glGetUniformLocation(program, "uAlpha");
        tintLocation = GLES20.glGetUniformLocation(program, "uTint");
        tintedLocation = GLES20.glGetUniformLocation(program, "uTinted");
    }

    /**
     * Returns a new texture name with linear filtering and edge clamping, or -1 if GL gave none.
     */
    public int createTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        // Zero is never a valid texture name in GL, so it signals that no name was given.
        if (ids[0] == 0) {
            return -1;
        }
        // The new texture is left bound to GL_TEXTURE_2D, and loadTexture relies on this to upload
        // into it.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        // Linear filtering without mipmaps, plus clamped edges, is the combination GLES 2.0
        // accepts for textures whose sides are not powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    /**
     * Uploads bmp into a new texture. Returns -1 for a null or recycled bitmap.
     */
    public int loadTexture(Bitmap bmp) {
        if (bmp == null || bmp.isRecycled()) {
            return -1;
        }
        int id = createTexture();
        if (id == -1) {
            return -1;
        }
        // Uploads into the texture that createTexture left bound, at mipmap level 0, with the
        // format taken from the bitmap.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
        return id;
    }

    /**
     * Always returns -1, so callers can clear their handle with the result.
     */
    public int deleteTexture(int id) {
        // Negative ids, such as the -1 from a failed load, are skipped.
        if (id >= 0) {
            GLES20.glDeleteTextures(1, new int[]{id}, 0);
        }
        return -1;
    }

    /**
     * Gives texId an empty width x height image and returns a framebuffer that renders into it.
     */
    public int createFramebuffer(int texId, int width, int height) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        // Passing null allocates width x height RGBA storage without filling it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        int[] fbo = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texId, 0);
        // Unbinding restores the default framebuffer, so drawing goes to the surface until the
        // caller binds the returned id.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return fbo[0];
    }

    /**
     * Always returns -1, like deleteTexture.
     */
    public int deleteFramebuffer(int fbo) {
        if (fbo >= 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{fbo}, 0);
        }
        return -1;
    }

    public void drawTextured(int textureId, FloatBuffer vertices, FloatBuffer texCoords, float alpha) {
        draw(textureId, vertices, texCoords, 0, alpha, false);
    }

    /**
     * Draws the texture's shape filled with the ARGB colour tint.
     */
    public void drawTexturedTinted(int textureId, FloatBuffer vertices, FloatBuffer texCoords, int tint, float alpha) {
        draw(textureId, vertices, texCoords, tint, alpha, true);
    }

    private void draw(int textureId, FloatBuffer vertices, FloatBuffer texCoords, int tint, float alpha, boolean tinted) {
        // Quietly skips a texture id of -1, as returned by a failed load, and missing buffers.
        if (textureId < 0 || vertices == null || texCoords == null) {
            return;
        }
        ensureProgram();
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        // ONE with ONE_MINUS_SRC_ALPHA blends premultiplied colour, which matches what the shader
        // outputs.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureLocation, 0);
        GLES20.glUniform1f(alphaLocation, alpha);
        GLES20.glUniform1f(tintedLocation, tinted ? 1.0f : 0.0f);
        // Unpacks ARGB into RGBA floats, and >>> keeps the alpha byte positive. Example:
        // 0x80FF0000 gives (1, 0, 0, about 0.502). The tint is sent on untinted draws too, where
        // the shader ignores it.
        GLES20.glUniform4f(tintLocation, ((tint >> 16) & 0xff) / 255.0f, ((tint >> 8) & 0xff) / 255.0f,
                (tint & 0xff) / 255.0f, ((tint >>> 24) & 0xff) / 255.0f);
        // Rewinding makes GL read from the first float, whatever position the buffer was left at.
        vertices.position(0);
        texCoords.position(0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        // A stride of 8 is two 4-byte floats per vertex, tightly packed.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, vertices);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoords);
        // A fan of 4 vertices draws one quad, so each buffer needs at least 8 floats, as the ones
        // built in Frame hold.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
    }

    /**
     * Sets the colour the surface is cleared to, from an ARGB int.
     */
    public void setClearColor(int argb) {
        // Same ARGB unpacking as in draw; for example, 0xFF000000 gives opaque black.
        GLES20.glClearColor(((argb >> 16) & 0xff) / 255.0f, ((argb >> 8) & 0xff) / 255.0f,
                (argb & 0xff) / 255.0f, ((argb >>> 24) & 0xff) / 255.0f);
    }

    /**
     * Reads the current surface back and returns it scaled by scale. Rows come in GL order, bottom
     * row first, so the picture is upside down. Returns null when the surface has no size.
     */
    public Bitmap captureScreen(float scale) {
        // Reads GameConfig.surfaceWidth by GameConfig.screenHeight, the same size GlUtil maps clip
        // space onto.
        int width = GameConfig.surfaceWidth;
        int height = GameConfig.screenHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Four bytes per RGBA pixel, in a direct buffer that GL can write into.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        pixels.position(0);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Android keeps ARGB_8888 pixels in memory as R, G, B, A bytes, the order glReadPixels
        // wrote, so the bytes copy over unchanged.
        bitmap.copyPixelsFromBuffer(pixels);
        // A scale of exactly 1, or of 0 or below, returns the full-size read. Example: a scale of
        // 0.5 on a 1080 x 1920 surface gives 540 x 960.
        if (scale == 1.0f || scale <= 0.0f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // createBitmap can hand back the source bitmap itself, which must then stay unrecycled.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
