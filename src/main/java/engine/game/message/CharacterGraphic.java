/*
 * Wraps one character's on-screen graphic, which is either a supplied SpriteLayer or, when none is
 * given, a BitmapSprite loaded from the Graphics/Oafs folder. Every setter checks which of the two
 * is present and forwards the value to it, preferring the animation; after dispose both are null
 * and every call does nothing.
 */
package engine.game.message;

import app.view.BitmapSprite;
import app.view.SpriteLayer;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;

public class CharacterGraphic {
    public String name;
    public String fileName;
    public String label;
    public SpriteLayer animation;
    public BitmapSprite picture;

    /**
     * When roleAnim is non-null no bitmap is loaded and picture stays null, so depth is applied
     * only to a loaded sprite.
     */
    public CharacterGraphic(SpriteLayer roleAnim, String name, String fileName, String label, int depth) {
        this.name = name;
        this.fileName = fileName;
        this.label = label;
        this.animation = roleAnim;
        if (this.animation == null) {
            picture = new BitmapSprite(
                    BitmapUtils.loadBitmap("Graphics/Oafs/" + fileName),
                    GameGlobals.sceneScheduler.screenRect
            );
            picture.setDepth(depth);
        }
    }

    /**
     * Calls updateTexCoords on each held graphic before dropping the reference; the nulled fields
     * turn later setter calls and a second dispose into no-ops.
     */
    public void dispose() {
        if (this.animation != null) {
            this.animation.updateTexCoords();
            this.animation = null;
        }
        if (this.picture != null) {
            this.picture.updateTexCoords();
            this.picture = null;
        }
    }

    /**
     * start and stop act only on the animation; a static picture ignores them.
     */
    public void start() {
        if (this.animation != null) {
            this.animation.stepScale();
        }
    }

    public void stop() {
        if (this.animation != null) {
            this.animation.stepMove();
        }
    }

    /**
     * Priority goes into offsetX, and setLayer, setX, setY and setScale likewise write offsetY,
     * scaleX, scaleY and alpha, so code reading these values back must use those fields.
     */
    public void setPriority(int priority) {
        if (this.animation != null) {
            this.animation.offsetX = priority;
        } else if (this.picture != null) {
            this.picture.offsetX = priority;
        }
    }

    public void setLayer(int z) {
        if (this.animation != null) {
            this.animation.offsetY = z;
        } else if (this.picture != null) {
            this.picture.offsetY = z;
        }
    }

    public void setX(float x) {
        if (this.animation != null) {
            this.animation.scaleX = x;
        } else if (this.picture != null) {
            this.picture.scaleX = x;
        }
    }

    public void setY(float y) {
        if (this.animation != null) {
            this.animation.scaleY = y;
        } else if (this.picture != null) {
            this.picture.scaleY = y;
        }
    }

    public void setScale(float s) {
        if (this.animation != null) {
            this.animation.alpha = s;
        } else if (this.picture != null) {
            this.picture.alpha = s;
        }
    }

    /**
     * Orientation becomes 2 when selected and 0 otherwise, on whichever graphic is present.
     */
    public void setSelected(boolean isSelected) {
        SpriteLayer bar = this.animation;
        int armType = 0;
        if (this.animation != null) {
            if (isSelected) {
                armType = 2;
            }
            this.animation.setOrientation(armType);
        } else if (this.picture != null) {
            if (isSelected) {
                armType = 2;
            }
            this.picture.setOrientation(armType);
        }
    }
}
