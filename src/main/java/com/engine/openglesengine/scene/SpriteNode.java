/*
 * Draws a textured quad, or a nine-patch grid of sixteen vertices, with optional crop, mirroring,
 * rotation, alpha mask, clipping and offscreen rendering. When needsRedraw is set, update rebuilds
 * the vertex positions and then recomputes culling and the scissor box. onDraw uses those cached
 * arrays and binds the parent's framebuffer when updateRotate on the parent returns one. Crop and
 * mirroring live in the uv range that setRotation builds. Position and scale come from getBounds,
 * which writes into one shared Bounds object.
 */
package com.engine.openglesengine.scene;

import android.opengl.GLES20;

import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.core.ResultCallback;
import com.engine.openglesengine.core.Texture;
import com.engine.openglesengine.render.GlRenderer;
import com.engine.openglesengine.render.GraphicsHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class SpriteNode extends SceneNode {

    /**
     * Vertex x, y pairs ordered top-left, top-right, bottom-left, bottom-right. The array grows to
     * 32 entries, a 4x4 grid, for nine-patch drawing.
     */
    private float[] vertices;
    /**
     * Texture coordinates matching vertices entry for entry: 8 values for a quad, 32 for a
     * nine-patch.
     */
    private float[] uvs;
    private boolean clipping;
    private boolean filtering;

    public Texture maskTexture = null;
    public Texture texture = null;

    /**
     * Pending crop in texture pixels. applyCrop turns it into the uv range, and setRotation clears
     * it once both sizes are positive.
     */
    private int cropX;
    private int cropY;
    private int cropWidth;
    private int cropHeight;

    /**
     * Orientation code for the uvs: 1 mirrors horizontally, 2 vertically, 3 both. It is separate
     * from rotation, which is in degrees.
     */
    protected int rotation2;
    /**
     * Nine-patch target size from setInsets. When positive, it also replaces the sizes reported by
     * getWidth and getHeight.
     */
    protected int overrideHeight;
    protected int overrideWidth;
    /**
     * Nine-patch borders in source pixels, ordered left, right, top, bottom.
     */
    protected int[] insets;

    private ShortBuffer indexBuffer;
    /**
     * The texture sub-range, from 0 to 1, that is currently drawn.
     */
    private float vStart;
    private float uStart;
    private float vEnd;
    private float uEnd;
    private ResultCallback primaryHandle;
    private ResultCallback secondaryHandle;
    /**
     * Framebuffer created by moveTo. Children reach it through updateRotate and draw into it.
     */
    private Texture renderTarget;

    /**
     * A single Bounds reused by every getBounds call, so each call overwrites the object returned
     * before.
     */
    private Bounds boundsCache;
    /**
     * Scratch edges in pixels: left, right, top, bottom.
     */
    private float[] rectBounds;
    /**
     * Scissor box in GL window pixels as x, y, width, height. A negative first entry means no
     * scissor.
     */
    private int[] scissorRect;
    private boolean inView;
    private boolean pixelHitTest;

    protected boolean released;

    public SpriteNode() {
        setClipping(false);
        setFiltering(false);
        setTouchEnabled(true);
        uvs = new float[8];
        vertices = new float[8];
        rotation2 = 0;
        overrideHeight = 0;
        overrideWidth = 0;
        insets = null;
        indexBuffer = null;
        clearCrop();
        vStart = 0f;
        uStart = 0f;
        vEnd = 1f;
        uEnd = 1f;
        primaryHandle = null;
        secondaryHandle = null;
        renderTarget = null;
        boundsCache = new Bounds(0f, 0f, 1f, 1f, null);
        rectBounds = new float[4];
        scissorRect = new int[]{-1, -1, -1, -1};
        inView = false;
        pixelHitTest = false;
        released = false;
    }

    @Override
    public void onDraw() {
        if (!isVisible() || alpha <= 0f || texture == null) {
            return;
        }
        // inView is only set by updateVisibility after a geometry rebuild, so a node that has
        // never been updated is skipped.
        if (!isInView()) {
            return;
        }
        float savedAlpha = alpha;
        // Draws with the alpha inherited from ancestors, then restores the node's own value so the
        // product never accumulates across frames.
        alpha = getAbsoluteAlpha();
        Texture fb = null;
        if (parent != null) {
            fb = parent.updateRotate();
        }
        // With an offscreen parent, the draw goes into its framebuffer at its own size, and the
        // screen is rebound afterwards.
        if (fb != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fb.textureId);
            GLES20.glViewport(0, 0, fb.width, fb.height);
        }
        boolean hasScissor = scissorRect[0] >= 0;
        if (hasScissor) {
            updateFrames();
        }
        resetDefaults();
        if (hasScissor) {
            notifyFinished();
        }
        if (fb != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(Engine.offsetX, Engine.offsetY,
                    (int) (Engine.designWidth * Engine.screenScale),
                    (int) (Engine.designHeight * Engine.screenScale));
        }
        alpha = savedAlpha;
    }

    /**
     * The index buffer is passed only while insets are set. A plain quad draws without one.
     */
    private void resetDefaults() {
        GlRenderer.getInstance().drawTextured(texture.textureId,
                vertices, uvs, alpha,
                (maskTexture == null) ? -1 : maskTexture.textureId,
                (insets == null) ? null : indexBuffer);
    }

    /**
     * Rebuilds the 8-entry quad uvs, first folding any pending crop into the uv range. The code is
     * stored even when width or height is negative, so a later call with rotation2 can finish the
     * work.
     */
    public void setRotation(int rotation) {
        rotation2 = rotation;
        if (width < 0 || height < 0) {
            return;
        }
        if (uvs.length != 8) {
            uvs = new float[8];
        }
        // Example: a 512x256 texture cropped at (0, 56, 300, 200) gives u from 0 to about 0.586
        // and v from 0.21875 to 1. The size becomes 300x200.
        if (cropWidth > 0 || cropHeight > 0) {
            applyCrop();
        }
        float uStart = this.uStart;
        float uEnd = this.uEnd;
        float vStart = this.vStart;
        float vEnd = this.vEnd;
        if (rotation == 1) {
            uStart = this.uEnd;
            uEnd = this.uStart;
        } else if (rotation == 2) {
            vStart = this.vEnd;
            vEnd = this.vStart;
        } else if (rotation == 3) {
            uStart = this.uEnd;
            uEnd = this.uStart;
            vStart = this.vEnd;
            vEnd = this.vStart;
        }
        for (int i = 0; i < 8; i++) {
            int mod = i % 4;
            if (mod == 0) {
                uvs[i] = uStart;
            } else if (mod == 2) {
                uvs[i] = uEnd;
            } else if (i < 4) {
                uvs[i] = vStart;
            } else {
                uvs[i] = vEnd;
            }
        }
        // The applied crop now lives in uStart and the others, so the pixel values are cleared and
        // are not applied again.
        if (cropWidth > 0 && cropHeight > 0) {
            clearCrop();
        }
    }

    @Override
    public void update() throws IOException {
        super.update();
        // A missing texture leaves needsRedraw set, so the rebuild is retried on the next update.
        // Culling only follows a successful rebuild.
        if (!needsRedraw) {
            return;
        }
        if (insets != null) {
            updateAlpha();
        } else {
            updateRotateByTime();
        }
        if (!needsRedraw) {
            updateVisibility();
        }
    }

    /**
     * Builds an unrotated quad; the pivot shifts it left and up by a fraction of the scaled size.
     * Coordinates are normalized to the parent's framebuffer when drawing offscreen, otherwise to
     * the design resolution.
     */
    private void updateVertices() {
        Bounds bounds = getBounds();
        float x1 = bounds.x;
        float y1 = bounds.y;
        float sx = bounds.width;
        float sy = bounds.height;
        Texture tex = bounds.texture;
        if (pivotX != 0f || pivotY != 0f) {
            x1 = x1 - pivotX * width * sx;
            y1 = y1 - pivotY * height * sy;
        }
        int texW = Engine.designWidth;
        int texH = Engine.designHeight;
        rectBounds[0] = x1;
        rectBounds[1] = (float) x1 + (float) width * sx;
        rectBounds[2] = y1;
        rectBounds[3] = (float) y1 + (float) height * sy;
        if (tex != null) {
            texW = tex.width;
            texH = tex.height;
        }
        GraphicsHelper.getInstance().fillQuadCoords(vertices, 0, rectBounds, texW, texH);
        needsRedraw = false;
    }

    protected void updateRotateByTime() {
        if (texture == null) {
            return;
        }
        if (rotation != 0) {
            updateRotatedVertices();
        } else {
            updateVertices();
        }
    }

    private void updateRotatedVertices() {
        Bounds bounds = getBounds();
        float x = bounds.x;
        float y = bounds.y;
        float sx = bounds.width;
        float sy = bounds.height;
        Texture tex = bounds.texture;
        if (pivotX != 0f || pivotY != 0f) {
            x = x - pivotX * width * sx;
            y = y - pivotY * height * sy;
        }
        int w = (int) (width * sx);
        int h = (int) (height * sy);
        float right = (float) x + (float) w;
        float bottom = (float) y + (float) h;
        // Corners rotate about the quad centre, or about the pivot ratio point when either ratio
        // is zero or more. Example: x 100, y 50, size 40x20 at scale 1 rotates around (120, 60).
        float cx = ((float) x + right) / 2f;
        float cy = ((float) y + bottom) / 2f;
        if (pivotRatioX >= 0f || pivotRatioY >= 0f) {
            cx = (int) (pivotRatioX * width * sx) + x;
            cy = (int) (pivotRatioY * height * sy) + y;
        }
        int deg = rotation % 360;
        GraphicsHelper gfx = GraphicsHelper.getInstance();
        float tlx = gfx.rotatePointX(x, y, cx, cy, deg);
        float tly = gfx.rotatePointY(x, y, cx, cy, deg);
        float trx = gfx.rotatePointX(right, y, cx, cy, deg);
        float tryv = gfx.rotatePointY(right, y, cx, cy, deg);
        float blx = gfx.rotatePointX(x, bottom, cx, cy, deg);
        float bly = gfx.rotatePointY(x, bottom, cx, cy, deg);
        float brx = gfx.rotatePointX(right, bottom, cx, cy, deg);
        float bry = gfx.rotatePointY(right, bottom, cx, cy, deg);
        if (tex != null) {
            vertices[0] = gfx.normalizeX(tlx, tex.width);
            vertices[1] = gfx.normalizeY(tly, tex.height);
            vertices[2] = gfx.normalizeX(trx, tex.width);
            vertices[3] = gfx.normalizeY(tryv, tex.height);
            vertices[4] = gfx.normalizeX(blx, tex.width);
            vertices[5] = gfx.normalizeY(bly, tex.height);
            vertices[6] = gfx.normalizeX(brx, tex.width);
            vertices[7] = gfx.normalizeY(bry, tex.height);
        } else {
            vertices[0] = gfx.toNdcX(tlx);
            vertices[1] = gfx.toNdcY(tly);
            vertices[2] = gfx.toNdcX(trx);
            vertices[3] = gfx.toNdcY(tryv);
            vertices[4] = gfx.toNdcX(blx);
            vertices[5] = gfx.toNdcY(bly);
            vertices[6] = gfx.toNdcX(brx);
            vertices[7] = gfx.toNdcY(bry);
        }
        needsRedraw = false;
    }

    /**
     * Converts the pixel crop into 0..1 coordinates and resizes the node to the crop. Without a
     * texture nothing changes and the crop stays pending.
     */
    private void applyCrop() {
        if (texture == null) {
            return;
        }
        uStart = (float) cropX * 1f / texture.width;
        uEnd = (float) (cropX + cropWidth) * 1f / texture.width;
        vStart = (float) cropY * 1f / texture.height;
        vEnd = (float) (cropY + cropHeight) * 1f / texture.height;
        width = cropWidth;
        height = cropHeight;
    }

    @Override
    public void release() {
        // After release, onDraw stops at the missing texture and the scratch arrays are gone.
        super.release();
        if (insets != null) {
            insets = null;
        }
        if (indexBuffer != null) {
            indexBuffer = null;
        }
        updateMoveByTime();
        boundsCache = null;
        rectBounds = null;
        scissorRect = null;
        uvs = null;
        vertices = null;
        released = true;
    }

    /**
     * Frees the main texture, the offscreen framebuffer if any, and the mask.
     */
    public void updateMoveByTime() {
        GlRenderer.getInstance().releaseTexture(texture);
        texture = null;
        if (renderTarget != null) {
            GlRenderer.getInstance().deleteFramebuffer(renderTarget.textureId);
            renderTarget = null;
        }
        updateAlphaByTime();
    }

    public void setClipping(boolean clipping) {
        this.clipping = clipping;
    }

    public void setCrop(int x, int y, int w, int h) {
        cropX = x;
        cropY = y;
        cropWidth = w;
        cropHeight = h;
        // Applies the crop at once through the current orientation code, then marks the geometry
        // for a rebuild.
        setRotation(rotation2);
        invalidate();
    }

    /**
     * Returns to the full texture at its native size. Without a texture, only the crop fields are
     * cleared.
     */
    public void resetCrop() {
        clearCrop();
        if (texture != null) {
            width = texture.width;
            height = texture.height;
            vStart = 0f;
            uStart = 0f;
            vEnd = 1f;
            uEnd = 1f;
            setRotation(rotation2);
            invalidate();
        }
    }

    private void clearCrop() {
        cropHeight = 0;
        cropWidth = 0;
        cropY = 0;
        cropX = 0;
    }

    protected void updateAlpha() {
        if (texture == null || insets == null) {
            return;
        }
        createIndexBuffer();
        updateUvs(rotation2);
        // Nine-patch vertices are rebuilt only without rotation, or when no grid has been built
        // yet; otherwise the previous grid stays.
        if (rotation == 0 || vertices.length != 32) {
            updateNinePatchVertices();
        }
        needsRedraw = false;
    }

    @Override
    public int getWidth() {
        int base = super.getWidth();
        return (overrideWidth > 0) ? overrideWidth : base;
    }

    @Override
    public int getHeight() {
        int base = super.getHeight();
        return (overrideHeight > 0) ? overrideHeight : base;
    }

    public void setMaskTexture(String path) {
        // The previous mask is released before the new one is loaded.
        updateAlphaByTime();
        maskTexture = Texture.fromBitmap(com.engine.openglesengine.render.AssetCache.getInstance().loadBitmap(path));
    }

    public void updateAlphaByTime() {
        if (maskTexture == null) {
            return;
        }
        GlRenderer.getInstance().releaseTexture(maskTexture);
        maskTexture = null;
    }

    public void setPixelHitTest(boolean enabled) {
        pixelHitTest = enabled;
    }

    public boolean isPixelHitTest() {
        return pixelHitTest;
    }

    /**
     * Lays out a 4x4 grid. Columns sit at x, x plus the left inset, overrideWidth minus the right
     * inset, and overrideWidth, all scaled; rows work the same way with the top and bottom insets.
     * Vertex i is at row i / 4, column i % 4. Example: width 200, insets 10 and 10, scale 1, x 0
     * gives columns 0, 10, 190, 200, so corners keep their size and the middle stretches.
     */
    private void updateNinePatchVertices() {
        if (vertices.length != 32) {
            vertices = new float[32];
        }
        Bounds bounds = getBounds();
        float x = bounds.x;
        float y = bounds.y;
        float sx = bounds.width;
        float sy = bounds.height;
        Texture tex = bounds.texture;
        if (pivotX != 0f || pivotY != 0f) {
            // The pivot offset uses the nine-patch size, not the source size.
            x = x - pivotX * overrideWidth * sx;
            y = y - pivotY * overrideHeight * sy;
        }
        for (int i = 0; i < 16; i++) {
            int col = i % 4;
            int row = i / 4;
            float px, py;
            if (col == 0) {
                px = (float) x;
            } else if (col == 1) {
                px = (int) (insets[0] * sx) + x;
            } else if (col == 2) {
                px = (int) ((overrideWidth - insets[1]) * sx) + x;
            } else {
                px = (int) (overrideWidth * sx) + x;
            }
            if (row == 0) {
                py = (float) y;
            } else if (row == 1) {
                py = (int) (insets[2] * sy) + y;
            } else if (row == 2) {
                py = (int) ((overrideHeight - insets[3]) * sy) + y;
            } else {
                py = (int) (overrideHeight * sy) + y;
            }
            if (tex != null) {
                vertices[i * 2] = GraphicsHelper.getInstance().normalizeX(px, tex.width);
                vertices[i * 2 + 1] = GraphicsHelper.getInstance().normalizeY(py, tex.height);
            } else {
                vertices[i * 2] = GraphicsHelper.getInstance().toNdcX(px);
                vertices[i * 2 + 1] = GraphicsHelper.getInstance().toNdcY(py);
            }
        }
    }

    /**
     * The uv edges come from the insets relative to the source size in width and height. Example:
     * width 64 with insets of 8 gives u edges 0, 0.125, 0.875, 1. Codes 1 and 3 reverse the
     * columns, 2 and 3 the rows. Nothing is written when either size is zero or less.
     */
    private void updateUvs(int rotation) {
        rotation2 = rotation;
        if (width <= 0 || height <= 0) {
            return;
        }
        if (uvs.length != 32) {
            uvs = new float[32];
        }
        float uLeft = 1f * (float) insets[0] / (float) width;
        float uRight = 1f * (float) (width - insets[1]) / (float) width;
        float vTop = 1f * (float) insets[2] / (float) height;
        float vBottom = 1f * (float) (height - insets[3]) / (float) height;
        for (int i = 0; i < 16; i++) {
            int col = i % 4;
            int row = i / 4;
            float u;
            if (rotation == 1 || rotation == 3) {
                if (col == 0) {
                    u = 1f;
                } else if (col == 1) {
                    u = uRight;
                } else if (col == 2) {
                    u = uLeft;
                } else {
                    u = 0f;
                }
            } else if (col == 0) {
                u = 0f;
            } else if (col == 1) {
                u = uLeft;
            } else if (col == 2) {
                u = uRight;
            } else {
                u = 1f;
            }
            float v;
            if (rotation == 2 || rotation == 3) {
                if (row == 0) {
                    v = 1f;
                } else if (row == 1) {
                    v = vBottom;
                } else if (row == 2) {
                    v = vTop;
                } else {
                    v = 0f;
                }
            } else if (row == 0) {
                v = 0f;
            } else if (row == 1) {
                v = vTop;
            } else if (row == 2) {
                v = vBottom;
            } else {
                v = 1f;
            }
            uvs[i * 2] = u;
            uvs[i * 2 + 1] = v;
        }
    }

    private void createIndexBuffer() {
        if (indexBuffer != null) {
            return;
        }
        // Two triangles for each cell of the 4x4 nine-patch vertex grid.
        short[] idx = new short[]{
                0, 1, 4,
                5, 4, 1,
                1, 2, 5,
                6, 5, 2,
                2, 3, 6,
                7, 6, 3,
                4, 5, 8,
                9, 8, 5,
                5, 6, 9,
                10, 9, 6,
                6, 7, 10,
                11, 10, 7,
                8, 9, 12,
                13, 12, 9,
                9, 10, 13,
                14, 13, 10,
                10, 11, 14,
                15, 14, 11
        };
        // GL reads a direct buffer in native byte order. put advances the position, so it is reset
        // to 0 for reading from the start.
        indexBuffer = ByteBuffer.allocateDirect(idx.length * 2)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer()
                .put(idx);
        indexBuffer.position(0);
    }

    /**
     * Switches the node to nine-patch drawing at the given size and ignores arrays whose length is
     * not 4. The unchanged check compares the array by reference, so editing the same array and
     * passing it again with equal sizes does not invalidate.
     */
    public void setInsets(int[] insets, int width, int height) {
        if (insets.length != 4) {
            return;
        }
        if (this.insets == insets && width == overrideWidth && height == overrideHeight) {
            return;
        }
        this.insets = insets;
        overrideWidth = width;
        overrideHeight = height;
        invalidate();
    }

    public void clearInsets() {
        if (insets != null) {
            insets = null;
            // Rebuilds the 8-entry quad uvs for plain drawing.
            setRotation(rotation2);
            invalidate();
        }
    }

    /**
     * Sets inView and scissorRect. Limits default to the design area. Inside an FboNode they
     * become the framebuffer size, with no scissor. Inside a clipping ContainerNode2 they become
     * the rectangle from clearScale, and an empty rectangle hides the node.
     */
    private void updateVisibility() {
        inView = true;
        int limitW = Engine.designWidth;
        int limitH = Engine.designHeight;
        int startX = 0;
        int startY = 0;
        Bounds bounds = getBounds();
        float x = bounds.x;
        float y = bounds.y;
        float sx = bounds.width;
        float sy = bounds.height;
        int w = getWidth();
        int h = getHeight();
        if (parent instanceof FboNode) {
            limitW = bounds.texture.width;
            limitH = bounds.texture.height;
            scissorRect[0] = -1;
        } else {
            if (parent instanceof ContainerNode2) {
                Texture parentFbo = parent.updateRotate();
                ContainerNode2 containerNode = (ContainerNode2) parent;
                if (containerNode.updateMoveByFrames()) {
                    int[] clip = containerNode.clearScale();
                    startX = clip[0];
                    limitW = clip[0] + clip[2];
                    startY = clip[1];
                    limitH = clip[1] + clip[3];
                    if (clip[2] <= 0 || clip[3] <= 0) {
                        inView = false;
                    }
                    if (parentFbo == null) {
                        // GL scissor y counts from the bottom, so the top is flipped. Example:
                        // design height 720, top 100, height 200 gives 420, which is then offset
                        // and scaled to window pixels.
                        clip[1] = Engine.designHeight - clip[1] - clip[3];
                        scissorRect[0] = (int) (Engine.offsetX + clip[0] * Engine.screenScale);
                        scissorRect[1] = (int) (Engine.offsetY + clip[1] * Engine.screenScale);
                        scissorRect[2] = (int) (clip[2] * Engine.screenScale);
                        scissorRect[3] = (int) (clip[3] * Engine.screenScale);
                    } else {
                        clip[1] = parentFbo.height - clip[1] - clip[3];
                        System.arraycopy(clip, 0, scissorRect, 0, 4);
                    }
                } else {
                    scissorRect[0] = -1;
                }
            } else {
                scissorRect[0] = -1;
            }
        }
        if (pivotX != 0f || pivotY != 0f) {
            x = x - pivotX * w * sx;
            y = y - pivotY * h * sy;
        }
        // The node is culled when its right edge is at or before the start, or its left edge is
        // past the limit; the vertical test works the same way. Example: a limit of 1280 and x
        // 1300 hide it.
        if ((float) x + (float) w * sx <= (float) startX || x > limitW) {
            inView = false;
        }
        if ((float) y + (float) h * sy <= (float) startY || y > limitH) {
            inView = false;
        }
    }

    protected void updateFrames() {
        // Does nothing after release or when no clip applies.
        if (scissorRect == null || scissorRect[0] < 0) {
            return;
        }
        GlRenderer.getInstance().enableScissor(scissorRect);
    }

    protected void notifyFinished() {
        GlRenderer.getInstance().disableScissor();
    }

    protected boolean isInView() {
        return inView;
    }

    public void setFiltering(boolean filtering) {
        this.filtering = filtering;
    }

    /**
     * Returns the live array, which later updates overwrite.
     */
    public float[] getVertices() {
        return vertices;
    }

    public float[] getUvs() {
        return uvs;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public void setHandles(ResultCallback primary, ResultCallback secondary) {
        primaryHandle = primary;
        secondaryHandle = secondary;
    }

    /**
     * The handle stays set, so repeated calls fire the callback again.
     */
    public void releasePrimary() {
        if (primaryHandle != null) {
            primaryHandle.onResult(null);
        }
    }

    public void releaseSecondary() {
        if (secondaryHandle != null) {
            secondaryHandle.onResult(null);
        }
    }

    /**
     * Null unless moveTo was called. Children check it to decide where to draw.
     */
    public Texture updateRotate() {
        return renderTarget;
    }

    public void moveTo(int tag, int w, int h) {
        int fbo = GlRenderer.getInstance().createFramebuffer(tag, w, h);
        renderTarget = Texture.create(fbo, w, h);
    }

    @Override
    public boolean hitTest(int screenX, int screenY) {
        boolean hit = super.hitTest(screenX, screenY);
        // Maps the touch to a texel by the ratio of texture size to displayed size. Example: a
        // 256-pixel texture shown 128 wide at scale 1 gives ratio 2, so a touch 10 pixels right of
        // the left edge checks texel 20. Without a texture the hit fails.
        if (hit && pixelHitTest) {
            if (texture != null) {
                int sx = getScreenX();
                int sy = getScreenY();
                float ratioX = (float) texture.width / (getScaleX() * width);
                float ratioY = (float) texture.height / (getScaleY() * height);
                hit = GlRenderer.getInstance().isPixelOpaque(texture.textureId,
                        (int) ((screenX - sx) * ratioX),
                        (int) ((screenY - sy) * ratioY));
            } else {
                hit = false;
            }
        }
        return hit;
    }

    @Override
    public void onChanged() {
        if (parent != null) {
            parent.onChanged();
        }
    }

    /**
     * Fills the shared boundsCache with position, combined scale and the parent's render target. A
     * ContainerNode2 parent adds its offset, applies its scale and adds its screen position. An
     * FboNode parent only adds its offset, so coordinates stay relative to the framebuffer.
     */
    public Bounds getBounds() {
        float x = getRenderX();
        float y = getRenderY();
        float sx = scaleX;
        float sy = scaleY;
        Texture fbo = null;
        if (parent != null) {
            fbo = parent.updateRotate();
            if (parent instanceof ContainerNode2) {
                float parentScaleX = parent.getScaleX();
                float parentScaleY = parent.getScaleY();
                x = (parentScaleX * (float) (x + ((ContainerNode) parent).offsetX) + parent.getScreenX()) - 0f;
                y = (parentScaleY * (float) (y + ((ContainerNode) parent).offsetY) + parent.getScreenY()) - 0f;
                sx *= parentScaleX;
                sy *= parentScaleY;
            } else if (parent instanceof FboNode) {
                x = x + (float) ((ContainerNode) parent).offsetX;
                y = y + (float) ((ContainerNode) parent).offsetY;
            }
        }
        boundsCache.x = x;
        boundsCache.y = y;
        boundsCache.width = sx;
        boundsCache.height = sy;
        boundsCache.texture = fbo;
        return boundsCache;
    }

    public boolean needsOffscreen() {
        return false;
    }

    public void onSizeChanged(int width, int height) {
    }

    /**
     * Here width and height hold scale factors, not pixel sizes.
     */
    class Bounds {
        public float x;
        public float y;
        public float width;
        public float height;
        public Texture texture;

        public Bounds(float x1, float y1, float w1, float h1, Texture fbo1) {
            x = x1;
            y = y1;
            width = w1;
            height = h1;
            texture = fbo1;
        }
    }
}
