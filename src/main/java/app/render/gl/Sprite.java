/*
 * Draws one textured quad through GlRenderer, from a bitmap or from an empty texture tied to a
 * framebuffer, placed in game pixels and converted to screen space by GlUtil. The position is
 * offsetX/offsetY, shifted by the parent ScrollPanel's offset and scroll when a parent is set, and
 * the quad spans width and height times scaleX and scaleY. Each draw rebuilds the four corner
 * vertices, rotating them about the pivot drawX/drawY that setAlignment computes. Texture
 * coordinates are rebuilt only when orientation has changed. alpha, visible and the presence of a
 * texture decide whether draw does anything.
 */
package app.render.gl;

import android.graphics.Bitmap;

import app.view.ScrollPanel;

import java.nio.FloatBuffer;

public class Sprite {

    /**
     * Bitmap behind the current texture; release recycles it.
     */
    protected Bitmap bitmap;

    private FloatBuffer vertexBuffer = null;
    protected FloatBuffer texCoordBuffer = null;
    /**
     * Rotation pivot in game pixels, computed by setAlignment and used by updateVertices.
     */
    protected int drawX;
    protected int drawY;
    /**
     * Unscaled pixel size of the quad; multiplied by scaleX and scaleY both for the corners and
     * for the centre pivot.
     */
    public int width;
    public int height;

    /**
     * Optional container whose offset and scroll are added to this sprite's offset when placing
     * it.
     */
    public ScrollPanel parent;

    public float rotation;
    public float scaleX;
    public float scaleY;
    public int offsetX;
    public int offsetY;
    public float alpha;
    /**
     * Orientation index read by rebuildTexCoords; lastOrientation starts at -1, so the first
     * updateVertices always builds the texture coordinates.
     */
    protected int orientation;
    private int lastOrientation;
    public boolean visible;
    public int alignMode;
    public float alignX;
    public float alignY;
    public int tag;
    /**
     * -1 means no texture, and draw then skips the sprite.
     */
    private int textureId;
    /**
     * Extent of the texture that is used, from 0 up to these values; 1 means the full texture. Set
     * by setSize.
     */
    private float texWidth;
    private float texHeight;

    /**
     * Framebuffer handle from createTexture, -1 when there is none; release deletes it.
     */
    protected int overlayTexture;

    public Sprite() {
        this.offsetX = 0;
        this.offsetY = 0;
        this.tag = 0;
        this.rotation = 0.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alpha = 1.0f;
        this.orientation = 0;
        this.lastOrientation = -1;
        this.visible = true;
        this.textureId = -1;
        this.texWidth = 1.0f;
        this.texHeight = 1.0f;
        this.overlayTexture = -1;
    }

    public void draw() {
        // Nothing is drawn when the sprite is hidden, fully transparent or without a texture.
        if (!this.visible || this.alpha == 0.0f || this.textureId < 0) {
            return;
        }
        // Vertices are rebuilt on every call, so changes to offset, scale, rotation or the
        // parent's scroll show without any extra call.
        this.updateVertices();
        GlRenderer.getInstance().drawTextured(this.textureId, this.vertexBuffer, this.texCoordBuffer, this.alpha);
    }

    public void setBitmap(Bitmap bmp) {
        // The previous texture is deleted before the new one is loaded; the bitmap reference is
        // kept so release can recycle it.
        if (this.textureId >= 0) {
            this.textureId = GlRenderer.getInstance().deleteTexture(this.textureId);
        }
        this.bitmap = bmp;
        this.textureId = GlRenderer.getInstance().loadTexture(bmp);
    }

    public void createTexture(int w, int h) {
        // Replaces any texture with a new empty one and asks GlRenderer for a framebuffer of w by
        // h pixels tied to it; the framebuffer handle is kept in overlayTexture.
        if (this.textureId >= 0) {
            this.textureId = GlRenderer.getInstance().deleteTexture(this.textureId);
        }
        this.textureId = GlRenderer.getInstance().createTexture();
        this.overlayTexture = GlRenderer.getInstance().createFramebuffer(this.textureId, w, h);
    }

    public void setOrientation(int i) {
        // Takes effect on the next updateVertices, which compares it with lastOrientation.
        this.orientation = i;
    }

    public int getOrientation() {
        return this.orientation;
    }

    protected void setAlignment(int alignType, float alignValue, float alignOffset) {
		int baseY;
		int baseX;
		this.alignMode = alignType;
		this.alignX = alignValue;
		this.alignY = alignOffset;
		baseX = this.offsetX;
		baseY = this.offsetY;
		if (this.parent != null) {
			baseX += this.parent.offsetX + this.parent.scrollX;
			baseY += this.parent.offsetY + this.parent.scrollY;
		}
		// Mode 10 uses the two values as an absolute pivot, and the offsets are not applied.
		if (alignType == 10) {
			this.drawX = (int) alignValue;
			this.drawY = (int) alignOffset;
		} else if (alignType == 1) {
			this.drawX = baseX;
			this.drawY = baseY;
		} else {
			this.drawX = baseX + ((int) ((((float) this.width) * this.scaleX) / 2.0f));
			this.drawY = baseY + ((int) ((((float) this.height) * this.scaleY) / 2.0f));
		}
    }

    protected void resetAlignment() {
        // Returns to mode 0, the centre pivot, but leaves drawX/drawY at 0 until setAlignment runs
        // again.
        this.drawX = 0;
        this.drawY = 0;
        this.alignX = 0.0f;
        this.alignY = 0.0f;
        this.alignMode = 0;
    }

    public void updateVertices() {
        int baseX = this.offsetX;
        int baseY = this.offsetY;
        if (this.parent != null) {
            baseX += this.parent.offsetX + this.parent.scrollX;
            baseY += this.parent.offsetY + this.parent.scrollY;
        }
        float left = GlUtil.getInstance().toScreenX((float) baseX);
        float right = GlUtil.getInstance().toScreenX(((float) baseX) + (((float) this.width) * this.scaleX));
        float top = GlUtil.getInstance().toScreenY((float) baseY);
        float bottom = GlUtil.getInstance().toScreenY(((float) baseY) + (((float) this.height) * this.scaleY));
        // Corners go top-left, top-right, bottom-right, bottom-left, the same order that
        // rebuildTexCoords uses.
        float[] vertices = new float[]{left, top, right, top, right, bottom, left, bottom};
        // Rotations that are multiples of 360 skip this path. The rotated corners come back as
        // whole pixels before they are converted to screen space.
        if ((this.rotation % 360.0f) != 0.0f) {
            // rotate the four corners around (drawX, drawY)
            int x0 = GlUtil.getInstance().rotateX(baseX, baseY, this.drawX, this.drawY, this.rotation);
            int y0 = GlUtil.getInstance().rotateY(baseX, baseY, this.drawX, this.drawY, this.rotation);
            int x1 = GlUtil.getInstance().rotateX((int) (((float) baseX) + (((float) this.width) * this.scaleX)), baseY, this.drawX, this.drawY, this.rotation);
            int y1 = GlUtil.getInstance().rotateY((int) (((float) baseX) + (((float) this.width) * this.scaleX)), baseY, this.drawX, this.drawY, this.rotation);
            int x2 = GlUtil.getInstance().rotateX((int) (((float) baseX) + (((float) this.width) * this.scaleX)), (int) (((float) baseY) + (((float) this.height) * this.scaleY)), this.drawX, this.drawY, this.rotation);
            int y2 = GlUtil.getInstance().rotateY((int) (((float) baseX) + (((float) this.width) * this.scaleX)), (int) (((float) baseY) + (((float) this.height) * this.scaleY)), this.drawX, this.drawY, this.rotation);
            int x3 = GlUtil.getInstance().rotateX(baseX, (int) (((float) baseY) + (((float) this.height) * this.scaleY)), this.drawX, this.drawY, this.rotation);
            int y3 = GlUtil.getInstance().rotateY(baseX, (int) (((float) baseY) + (((float) this.height) * this.scaleY)), this.drawX, this.drawY, this.rotation);
            System.arraycopy(new float[]{GlUtil.getInstance().toScreenX((float) x0), GlUtil.getInstance().toScreenY((float) y0),
                    GlUtil.getInstance().toScreenX((float) x1), GlUtil.getInstance().toScreenY((float) y1),
                    GlUtil.getInstance().toScreenX((float) x2), GlUtil.getInstance().toScreenY((float) y2),
                    GlUtil.getInstance().toScreenX((float) x3), GlUtil.getInstance().toScreenY((float) y3)}, 0, vertices, 0, 8);
        }
        this.vertexBuffer = GlUtil.getInstance().createFloatBuffer(vertices, true);
        // Texture coordinates are rebuilt only when orientation has changed since the last call.
        if (this.lastOrientation != this.orientation) {
            this.lastOrientation = this.orientation;
            rebuildTexCoords();
        }
    }

    protected boolean release() {
        // Deletes the texture and the framebuffer, then recycles the bitmap unless it is missing
        // or already recycled; both outcomes return false.
        if (this.textureId != -1) {
            this.textureId = GlRenderer.getInstance().deleteTexture(this.textureId);
        }
        if (this.overlayTexture != -1) {
            this.overlayTexture = GlRenderer.getInstance().deleteFramebuffer(this.overlayTexture);
        }
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            return false;
        }
        this.bitmap.recycle();
        this.bitmap = null;
        return false;
    }

    /**
     * Disposes the sprite's GL texture and bitmap. Subclasses also detach themselves from their
     * container.
     */
    public void updateTexCoords() {
        release();
    }

    private void rebuildTexCoords() {
        // Orientation 1 flips the image vertically, 2 flips it horizontally, and 3 turns it 180
        // degrees by flipping both; any other value maps it upright.
        float[] array = this.orientation == 1 ? new float[]{0.0f, this.texHeight, this.texWidth, this.texHeight, this.texWidth, 0.0f, 0.0f, 0.0f} : this.orientation == 2 ? new float[]{this.texWidth, 0.0f, 0.0f, 0.0f, 0.0f, this.texHeight, this.texWidth, this.texHeight} : this.orientation == 3 ? new float[]{this.texWidth, this.texHeight, 0.0f, this.texHeight, 0.0f, 0.0f, this.texWidth, 0.0f} : new float[]{0.0f, 0.0f, this.texWidth, 0.0f, this.texWidth, this.texHeight, 0.0f, this.texHeight};
        this.texCoordBuffer = GlUtil.getInstance().createFloatBuffer(array, false);
    }

    public void setSize(float width, float height) {
        // These are texture-coordinate extents, not the quad's pixel size; e.g. 0.5 and 1 with
        // orientation 0 stretch the left half of the texture over the whole quad.
        this.texWidth = width;
        this.texHeight = height;
        rebuildTexCoords();
    }
}
