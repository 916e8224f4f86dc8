package app.render.gl;

/**
 * A GL texture name together with the pixel size of the bitmap uploaded into it.
 */
public class TextureHandle {
    public int id;
    public int width;
    public int height;

    public TextureHandle(int id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }
}
