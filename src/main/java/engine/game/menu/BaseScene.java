/*
 * Serves as the base for menu scenes. It owns a translucent full-screen main sprite, a list of
 * bitmap sprites and a list of effect sprites. It polls them for taps each frame and passes the
 * tag of whichever was hit to the subclass's onTap. Any touch starts a five-frame fade-out, stores
 * the main sprite's tag as result, and releases the scene once that delay has counted down. init
 * must run before update, because it creates the lists, the tip panel and the main sprite. While
 * the tip panel is visible, taps are ignored.
 */
package engine.game.menu;

import app.scene.Scene;
import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Rgba;
import app.view.Sprite;
import engine.font.GameGlobals;
import engine.game.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 资源加载和基础渐显渐隐效果
 */
public abstract class BaseScene extends Scene {
    protected BitmapSprite mainSprite;
    protected List<BitmapSprite> sprites;
    protected List<Sprite> effects;
    /**
     * Copied from GameGlobals.lastSelection during init.
     */
    protected int interval;
    /**
     * Horizontal distance in pixels that every transition slides the sprites to the right.
     */
    protected int spacing;
    /**
     * Also used as the main sprite's depth.
     */
    protected int timeoutMs;
    /**
     * Frames left in a fade-out. While it is above zero, update only counts down and does not poll
     * taps.
     */
    protected int delay;
    /**
     * Set by transition. Once delay reaches zero while this is true, update releases the scene.
     */
    protected boolean finishing;
    protected boolean landscape;
    protected int frames;
    protected int finishFrame;
    protected LoadingDialog loadingDialog;
    protected TipPanel tips;
    protected String result;
    protected String[] texts;
    protected String[] labels;

    public BaseScene() {
    }


    public BaseScene(boolean keepTrigger) {
        super(keepTrigger);
    }

    public BaseScene(Boolean[] keepTriggers) {
        super(keepTriggers);
    }

    /**
     * Landscape only when gameWidth is strictly greater than gameHeight; equal values count as
     * portrait.
     */
    private void updateOrientation() {
        this.landscape = GameConfig.gameWidth > GameConfig.gameHeight;
    }

    public void setup(Object args) {
        super.setup(args);

    }

    public void init() {
        this.updateOrientation();
        this.interval = GameGlobals.lastSelection;
        this.timeoutMs = 12000;
        this.spacing = 20;
        this.sprites = new ArrayList();
        this.effects = new ArrayList();
        this.tips = new TipPanel();
        this.layoutMainSprite();
    }

    private void layoutMainSprite() {
        // Alpha 153 of 255 gives a black overlay at about 60% opacity, covering the whole game
        // area.
        this.mainSprite = new BitmapSprite(GameConfig.gameWidth, GameConfig.gameHeight, new Rgba(0, 0, 0, 153));
        this.mainSprite.offsetX = 0;
        this.mainSprite.offsetY = 0;
        this.mainSprite.setDepth(this.timeoutMs);
        this.mainSprite.visible = true;
        this.mainSprite.alpha = 1.0F;
        // An empty tag2 leaves the main sprite out of tap polling until a subclass assigns it a
        // tag.
        this.mainSprite.tag2 = "";
    }

    public void release() {
        // Each sprite and effect is passed to its release helper. The tip panel and loading dialog
        // are set to null so that a second call skips them; the sprite lists are not cleared.
        this.updateSprite(this.mainSprite);
        Iterator iterator = this.sprites.iterator();

        BitmapSprite sprite;
        while (iterator.hasNext()) {
            sprite = (BitmapSprite) iterator.next();
            this.updateSprite(sprite);
        }

        iterator = this.effects.iterator();

        Sprite effect;
        while (iterator.hasNext()) {
            effect = (Sprite) iterator.next();
            this.updateEffect(effect);
        }

        if (this.tips != null) {
            this.tips.release();
            this.tips = null;
        }

        if (this.loadingDialog != null) {
            this.loadingDialog.release();
            this.loadingDialog = null;
        }

    }

    public void update() {
        if (this.tips != null) {
            this.tips.update();
        }

        // Any touch is consumed here before sprite polling. It starts a five-frame fade-out and
        // stores the main sprite's tag as result, which is "" if no tag was set.
        if (GameState.touchDown) {
            GameState.touchDown = false;
            this.finishing = true;
            this.transition(true, 5);
            this.result = (String) this.mainSprite.tag2;
        } else {
            if (this.delay > 0) {
                --this.delay;
                // The delay is set only by a reversed transition. Counting 5, 4, 3, 2, 1, 0,
                // release runs on the fifth update after the touch, and nothing else in this
                // update runs.
                if (this.finishing && this.delay == 0) {
                    this.release();
                    return;
                }
            } else {
                Iterator iterator;
                Sprite effect;
                // The loop indexes from the end, so if onTap removes the current effect, the
                // remaining ones are not skipped. Effects report code 1.
                for (int i = this.effects.size() - 1; i >= 0; --i) {
                    effect = this.effects.get(i);
                    if (effect != null) {
                        effect.update();
                        if (effect.checkHit() && this.isTipsIdle()) {
                            this.onTap((String) effect.tag, 1);
                        }
                    }
                }

                iterator = this.sprites.iterator();

                BitmapSprite sprite;
                while (iterator.hasNext()) {
                    sprite = (BitmapSprite) iterator.next();
                    // Sprites with an empty tag2 are neither refreshed nor polled. Tagged sprites
                    // report code 0 with their tag2.
                    if (sprite != null && !sprite.tag2.equals("")) {
                        sprite.refreshBitmap();
                        if (sprite.consumeTouch() && this.isTipsIdle()) {
                            this.onTap((String) sprite.tag2, 0);
                        }
                    }
                }

                if (this.mainSprite != null && !this.mainSprite.tag2.equals("")) {
                    this.mainSprite.refreshBitmap();
                    if (this.mainSprite.consumeTouch() && this.isTipsIdle()) {
                        this.onTap((String) this.mainSprite.tag2, 0);
                    }
                }

            }
        }
    }

    /**
     * Taps count only while the tip panel is hidden, so an open notice blocks the menu underneath.
     */
    private boolean isTipsIdle() {
        return !this.tips.visible;
    }


    /**
     * code is 1 when an effect sprite was hit, with its tag, and 0 for a bitmap sprite or the main
     * sprite, with its tag2.
     */
    public abstract void onTap(String tag, int code);

    protected void updateSprite(BitmapSprite sprite) {
        if (sprite != null) {
            sprite.updateTexCoords();
        }

    }

    protected void updateEffect(Sprite effect) {
        if (effect != null) {
            effect.release();
        }

    }

    /**
     * @Purpose 切换动画 reversed==true 渐隐为透明, frames帧后释放; 否则渐显为不透明
     * @Params boolean reversed, int frames
     * @Return void
     */
    protected void transition(boolean reversed, int frames) {
        // Both directions slide every sprite and effect right by spacing over the given frames;
        // only the target alpha differs. For example, with spacing 20, a sprite at offsetX 100
        // ends at 120.
        this.finishing = reversed;
        Iterator iterator;
        BitmapSprite bitmapSprite;
        Sprite sprite;
        if (!reversed) {
            iterator = this.sprites.iterator();
            while (iterator.hasNext()) {
                bitmapSprite = (BitmapSprite) iterator.next();
                bitmapSprite.fadeTo(1.0F, frames);
            }
            iterator = this.effects.iterator();
            while (iterator.hasNext()) {
                sprite = (Sprite) iterator.next();
                sprite.fadeTo(1.0F, frames);
            }
            iterator = this.sprites.iterator();
            while (iterator.hasNext()) {
                bitmapSprite = (BitmapSprite) iterator.next();
                bitmapSprite.moveTo(bitmapSprite.offsetX + this.spacing, bitmapSprite.offsetY, frames);
            }
            iterator = this.effects.iterator();
            while (iterator.hasNext()) {
                sprite = (Sprite) iterator.next();
                sprite.setRgb(sprite.getX() + this.spacing, sprite.getY(), frames);
            }
        } else {
            // Only the fade-out starts the delay countdown that update uses to release the scene.
            this.delay = frames;
            iterator = this.sprites.iterator();
            while (iterator.hasNext()) {
                bitmapSprite = (BitmapSprite) iterator.next();
                bitmapSprite.fadeTo(0.0F, frames);
            }
            iterator = this.effects.iterator();
            while (iterator.hasNext()) {
                sprite = (Sprite) iterator.next();
                sprite.fadeTo(0.0F, frames);
            }
            iterator = this.sprites.iterator();
            while (iterator.hasNext()) {
                bitmapSprite = (BitmapSprite) iterator.next();
                bitmapSprite.moveTo(bitmapSprite.offsetX + this.spacing, bitmapSprite.offsetY, frames);
            }
            iterator = this.effects.iterator();
            while (iterator.hasNext()) {
                sprite = (Sprite) iterator.next();
                sprite.setRgb(sprite.getX() + this.spacing, sprite.getY(), frames);
            }
        }

    }


}
