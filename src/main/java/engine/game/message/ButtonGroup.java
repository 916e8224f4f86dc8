/*
 * Base for a group of sprite buttons from which the player picks one. While `active`, `update`
 * runs the `onBeforeUpdate` hook, updates each sprite and takes a hit on a sprite as a choice. It
 * then calls `canClose`, which turns the static `GameState` key flags into enter, previous and
 * next moves. The item whose `needsUpdate` is true serves as the keyboard focus. A choice records
 * the sprite's `slot` in `selectedIndex`, plays a sound and calls `deactivate`, which releases and
 * clears every sprite, so `items` must be refilled before the group is used again.
 */
package engine.game.message;

import app.view.GameConfig;
import app.view.GameState;
import app.view.ScrollPanel;
import app.view.Sprite;
import engine.font.GameGlobals;
import engine.game.data.Color2;
import engine.game.ui.Closable;
import main.opalyer.Root.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ButtonGroup implements Closable {

    public boolean enabled;
    /**
     * Set when a sprite's layer is touched during a double tap; the next hit is then swallowed
     * instead of making a choice.
     */
    public boolean keyPending = false;
    public List<Sprite> items = new ArrayList();
    public List<String> labels = new ArrayList();
    public boolean active = false;
    /**
     * Stays -1 until a choice is made; it holds the chosen sprite's `slot` value rather than its
     * list position, except in the single-item shortcut in `canClose`, which stores 0.
     */
    public int selectedIndex = -1;

    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    public void onInputEvent(String[] texts, int x, int y, ScrollPanel panel) {
    }

    public boolean isInactive() {
        return !this.active;
    }

    /**
     * Null entries are skipped when releasing but are still removed by the final clear.
     */
    public void clearItems() {
        Iterator<Sprite> it = this.items.iterator();

        while(it.hasNext()) {
            Sprite spt = it.next();
            if (spt != null) {
                spt.release();
            }
        }

        this.items.clear();
    }

    /**
     * Does nothing while inactive, so after a choice has been made later calls are no-ops until
     * `active` is set again.
     */
    public void update() {
        if (this.active) {
            this.onBeforeUpdate();

            // Walks from the last item to the first and stops at the first hit, so when hits
            // overlap the item with the highest index wins.
            for(int i = this.items.size() - 1; i >= 0; --i) {
                Sprite spt = (Sprite)this.items.get(i);
                if (spt != null) {
                    spt.update();
                    if (spt.mainLayer.isPixelTouched() && GameState.wasDoubleTapped) {
                        this.keyPending = true;
                    }

                    if (spt.checkHit()) {
                        // A pending double tap consumes this hit and returns at once, which also
                        // skips the `canClose` call for this frame.
                        if (this.keyPending) {
                            this.keyPending = false;
                            return;
                        }

                        GameGlobals.gameContext.stageConfig.upperRange.play();
                        this.selectedIndex = spt.slot;
                        // `deactivate` clears `items`, so the loop must break here rather than
                        // keep indexing into the emptied list.
                        this.deactivate();
                        break;
                    }
                }
            }

            // Runs on every active frame, and its return value is ignored here; a selection it
            // makes takes effect through `selectedIndex` and `deactivate`.
            this.canClose();
        }
    }

    /**
     * Returns true only when a choice was made by key input; always false while
     * `GameConfig.running` is off.
     */
    @Override
    public boolean canClose() {
        if (!GameConfig.running) {
            return false;
        } else {
            Iterator<Sprite> it;
            Sprite spt;
            // With exactly one item, any previous or next key press picks index 0 and marks it
            // focused, but does not deactivate the group.
            if (this.items != null && this.items.size() == 1 && (GameState.paused || GameState.hidden || GameState.selected || GameState.touched)) {
                GameState.resetFlags();
                Logger.debug("KEY", "OnTouchEnterKey");
                this.selectedIndex = 0;
                ((Sprite)this.items.get(0)).needsUpdate = true;
                return true;
            }

            // Enter selects the currently focused item, the first one whose `needsUpdate` is set,
            // with the same sound and deactivation as a touch hit.
            if (GameState.began) {
                Logger.debug("KEY", "OnTouchEnterKey");
                GameState.resetFlags();
                it = this.items.iterator();

                while(it.hasNext()) {
                    spt = it.next();
                    if (spt != null) {
                        try {
                            if (spt.needsUpdate) {
                                GameGlobals.gameContext.stageConfig.upperRange.play();
                                this.selectedIndex = spt.slot;
                                // Returns right after `deactivate` so the iterator is not advanced
                                // over the list it has just cleared.
                                this.deactivate();
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            int i;
            // Moves focus back by one, skipping nulls and wrapping. For example, with three
            // non-null items and focus at 0, `nextIndex` starts at -1, is decremented to -2 and
            // wraps to 2, so item 2 gains focus and item 0 loses it.
            if (GameState.paused || GameState.selected) {
                GameState.resetFlags();
                Logger.debug("KEY", "OnTouchLeftKey");

                for(i = 0; i < this.items.size(); ++i) {
                    if (this.items.get(i) != null) {
                        try {
                            if (((Sprite)this.items.get(i)).needsUpdate) {
                                int nextIndex = i - 1;
                                // step backwards, wrapping around, to the previous non-null item
                                while (nextIndex < 0 || nextIndex >= this.items.size() || this.items.get(nextIndex) == null) {
                                    if (--nextIndex < 0) {
                                        nextIndex = this.items.size() - 1;
                                    }
                                }

                                ((Sprite)this.items.get(nextIndex)).needsUpdate = true;
                                ((Sprite)this.items.get(i)).needsUpdate = false;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Moves focus forward by one with the same skipping and wrapping. For example, focus
            // on the last of three items moves to item 0. It returns false straight after the
            // move.
            if (GameState.hidden || GameState.touched) {
                GameState.resetFlags();
                Logger.debug("KEY", "OnTouchRightKey");

                for(i = 0; i < this.items.size(); ++i) {
                    if (this.items.get(i) != null) {
                        try {
                            if (((Sprite)this.items.get(i)).needsUpdate) {
                                int nextIndex = i + 1;
                                // step forwards, wrapping around, to the next non-null item
                                while (nextIndex < 0 || nextIndex >= this.items.size() || this.items.get(nextIndex) == null) {
                                    nextIndex++;
                                    if (nextIndex >= this.items.size()) {
                                        nextIndex = 0;
                                    }
                                }

                                ((Sprite)this.items.get(nextIndex)).needsUpdate = true;
                                ((Sprite)this.items.get(i)).needsUpdate = false;
                                return false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            return false;
        }
    }

    /**
     * Also tells the player controller, when one exists, using this subclass's class name, and
     * then releases all sprites.
     */
    public void deactivate() {
        this.active = false;
        if (GameGlobals.playerController != null) {
            GameGlobals.playerController.refillTime(this.getClass().getName());
        }

        this.clearItems();
    }

    /**
     * Starts a fade to zero alpha over `frames` frames on each non-null item; the items stay in
     * the list.
     */
    public void advanceItems(int frames) {
        for(int idx = 0; idx < this.items.size(); ++idx) {
            Sprite item = (Sprite)this.items.get(idx);
            if (item != null) {
                item.fadeTo(0.0F, frames);
            }
        }

    }

    public void onTouchEvents(Color2[] touchEvents) {
    }

    /**
     * Empty hook run at the start of each active `update`, before any sprite is updated.
     */
    public void onBeforeUpdate() {
    }
}
