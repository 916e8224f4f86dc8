package app.view;

/**
 * Full-screen colour overlay that fades in or out. State 0 fades it out to clear, any other state
 * fades it in to the full colour over the set duration.
 */
public class Fade {
    private BitmapSprite cover;
    private int state;
    private int duration = 30;
    private boolean hidden;
    private float target;

    public Fade() {
        this.cover = new BitmapSprite(GameConfig.gameWidth, GameConfig.gameHeight, new Rgba(0, 0, 0));
        this.cover.alpha = 0.0F;
        this.cover.visible = false;
        this.target = 0.0F;
    }

    public void setDepth(int depth) {
        this.cover.setDepth(depth);
    }

    public void setDuration(int frames) {
        this.duration = frames;
    }

    public void setState(int state) {
        this.state = state;
        this.target = state == 0 ? 0.0F : 1.0F;
        this.cover.fadeTo(this.target, this.duration);
        update();
    }

    public int getState() {
        return this.state;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        update();
    }

    public void update() {
        // While fading in the cover stays shown so that it keeps stepping from alpha 0.
        this.cover.visible = !this.hidden && (this.target > 0.0F || this.cover.alpha > 0.0F);
    }

    public boolean isDone() {
        return this.cover.alpha == this.target;
    }

    public void release() {
        if (this.cover != null) {
            this.cover.updateTexCoords();
            this.cover = null;
        }
    }
}
