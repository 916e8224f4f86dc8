/*
 * Records a position, opacity, scale, visibility and blend choice for each sprite slot, and later
 * replays them onto GameGlobals.sceneScheduler.sprites with 20-frame animations. applyToSprites
 * restores every slot in 3..22. applyWithSelection enlarges and fully shows the one slot that
 * matches conditionSet.valueMin and restores the rest dimmed.
 */
package engine.game.message;

import engine.font.GameGlobals;
import engine.game.data.ConditionSet;

public class SpriteStateList {
    /**
     * 50 entries indexed by sprite slot; each starts at -999, -999 with zero alpha and zero scale
     * until setSlot fills it.
     */
    public Slot[] slots=new Slot[50];
    public SpriteStateList() {
        for (int i=0; i<slots.length; i++) {
            slots[i]=new Slot(-999, -999);
        }
    }
    public void setSlot(Integer spriteSlot, int destX, int destY, float alpha, float scaleW,
            float scaleH, boolean visible, boolean isAdditive) {
        // Writes are accepted only for slots 3 to 23 and other slot numbers are ignored; a null
        // spriteSlot throws when it is unboxed.
        if (spriteSlot>=3 && spriteSlot<=23) {
            // Set to specific sprite slot
            slots[spriteSlot].x=destX;
            slots[spriteSlot].y=destY;
            slots[spriteSlot].alpha=alpha;
            slots[spriteSlot].scaleX=scaleW;
            slots[spriteSlot].scaleY=scaleH;
            slots[spriteSlot].visible=visible;
            slots[spriteSlot].useBlend=isAdditive;
        }
    }
    // Restore all sprites to the memorized state
    public void applyToSprites() {
        // Null scheduler sprites are skipped; the orientation argument is 2 when the slot uses
        // blending and 0 otherwise.
        for (int i=3; i<=22; i++) {
            if (GameGlobals.sceneScheduler.sprites[i]==null) {
                continue;
            }
            // Restore snapshot with animation
            GameGlobals.sceneScheduler.sprites[i].moveTo(slots[i].x, slots[i].y, 20);
            GameGlobals.sceneScheduler.sprites[i].scaleTo(slots[i].scaleX, slots[i].scaleY, 20);
            GameGlobals.sceneScheduler.sprites[i].fadeTo(slots[i].alpha, 20);
            GameGlobals.sceneScheduler.sprites[i].visible=slots[i].visible;
            GameGlobals.sceneScheduler.sprites[i].setOrientation(slots[i].useBlend ? 2 : 0);
        }
    }
    public void applyWithSelection(ConditionSet conditionSet) {
        int x,y, w, h;
        for (int i=3; i<=22; i++) {
            if (GameGlobals.sceneScheduler.sprites[i]==null) {
                continue;
            }
            // Apply full alpha to selected option
            if (i == conditionSet.valueMin) {
                // Scaling by 1.15 adds 7.5% on each side, so shifting left and up by 7.5% keeps
                // the sprite centered: a 200-wide sprite grows to 230 and moves 15 pixels left.
                GameGlobals.sceneScheduler.sprites[i].scaleTo(1.15f, 1.15f, 20);
                // Compensate scaling to keep position
                w = GameGlobals.sceneScheduler.sprites[i].width;
                h = GameGlobals.sceneScheduler.sprites[i].height;
                x = (int)(GameGlobals.sceneScheduler.sprites[i].offsetX + (0.0f - (float)(w * 0.075)));
                y = (int)(GameGlobals.sceneScheduler.sprites[i].offsetY + (0.0f - (float)(h * 0.075)));
                GameGlobals.sceneScheduler.sprites[i].moveTo(x, y, 20);
                GameGlobals.sceneScheduler.sprites[i].fadeTo(1.0f, 20);
            } else {
                // Restore snapshot with animation, dimmed
                GameGlobals.sceneScheduler.sprites[i].moveTo(slots[i].x, slots[i].y, 20);
                GameGlobals.sceneScheduler.sprites[i].scaleTo(slots[i].scaleX, slots[i].scaleY, 20);
                // Unselected slots fade to 80% of their recorded alpha, so 1.0 becomes 0.8.
                GameGlobals.sceneScheduler.sprites[i].fadeTo(slots[i].alpha * 0.8f, 20);
                GameGlobals.sceneScheduler.sprites[i].visible=slots[i].visible;
                GameGlobals.sceneScheduler.sprites[i].setOrientation(slots[i].useBlend ? 2 : 0);
            }
        }
    }
    public class Slot {
        public int x;
        public int y;
        public float alpha;
        public float scaleX;
        public float scaleY;
        public boolean visible;
        public boolean useBlend;
        public boolean dirty;
        public Slot(int x, int y) {
            this.x=x;
            this.y=y;
            dirty=false;
        }
    }
}
