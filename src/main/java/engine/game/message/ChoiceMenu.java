/*
 * Builds a menu of image buttons from an array of Color2 entries and polls them each frame until
 * one is chosen. onTouchEvents turns each entry into a Sprite, using red as an index into the
 * stage's frames and green and blue as its position, and prepends it to items. update then walks
 * items in build order, handles hits, records the chosen slot in selectedIndex and deactivates the
 * group. The active flag, keyPending and selectedIndex are shared between the two calls, so update
 * does nothing until onTouchEvents has run.
 */
package engine.game.message;

import android.graphics.Bitmap;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Sprite;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.data.Color2;
import engine.game.data.Frame;

import java.util.Iterator;

public class ChoiceMenu extends ButtonGroup {

    @Override
    public void onTouchEvents(Color2[] btnData) {
        // A null or empty array returns before labels are cleared, leaving the previous state
        // untouched.
        if (btnData == null || btnData.length <= 0) {
            return;
        }
        this.labels.clear();
        // i counts only buttons actually built; entries whose frame is null are skipped without
        // using a slot, so slots stay consecutive.
        int i = 0;
        for (Color2 buttons : btnData) {
            Frame buttonInfo = GameGlobals.gameContext.stageConfig.frames[buttons.red];
            if (buttonInfo != null) {
                Bitmap imgFor = BitmapUtils.loadBitmap("Graphics/Button/" + buttonInfo.image);
                Bitmap covFor = BitmapUtils.loadBitmap("Graphics/Button/" + buttonInfo.mask);
                // A missing image falls back to a 20x20 blank bitmap so the highlight overlay
                // below still has a size to scale to.
                if (imgFor == null) {
                    imgFor = app.view.BitmapUtils.createBlankBitmap(20, 20);
                }
                Bitmap followBitmap = covFor;
                if (GameConfig.running) {
                    try {
                        // Digits are stripped before comparing: image btn1 and mask btn2 both
                        // become btn, so they match and the select_b overlay, scaled to the image
                        // size, is drawn over the mask. An empty stripped mask name also matches.
                        String name1 = buttonInfo.image.text.replaceAll("\\d+", "");
                        String name2 = buttonInfo.mask.text.replaceAll("\\d+", "");
                        if (name1.contains(name2) || name2.equals("")) {
                            followBitmap = BitmapUtils.overlayBitmaps(
                                    covFor,
                                    new android.graphics.Bitmap[]{BitmapUtils.scaleBitmap(
                                            app.view.BitmapUtils.loadAsset("system/select_b.png"),
                                            imgFor.getWidth(),
                                            imgFor.getHeight(),
                                            false
                                    )}
                            );
                        }
                    } catch (Exception e) {
                        // On any failure here the unmodified mask bitmap is kept.
                        e.printStackTrace();
                    }
                }
                // With no mask the highlighted state reuses the normal image.
                if (followBitmap == null) {
                    followBitmap = imgFor;
                }
                Sprite optControl = new Sprite(
                        imgFor,
                        followBitmap,
                        "",
                        null,
                        false,
                        true,
                        GameGlobals.gameContext.stageConfig.size,
                        GameGlobals.gameContext.stageConfig.secondaryImage
                );
                optControl.slot = i;
                optControl.setX(buttons.green);
                optControl.setY(buttons.blue);
                // Depth rises by 10 per button: slot 0 gets 5510 and slot 2 gets 5530.
                optControl.setDepth((i * 10) + 5510);
                optControl.setActive(true);
                optControl.setAngle(1.0f);
                // Prepending reverses the order: after three buttons items holds slots 2, 1, 0
                // while labels hold entries for 0, 1, 2.
                this.items.add(0, optControl);
                this.labels.add("图片选项 " + i);
                i++;
            }
        }
        this.active = true;
        if (GameConfig.running && this.items.size() > 0) {
            // The last entry of items is the first button built, slot 0, which starts out marked.
            this.selectedIndex = this.items.size() - 1;
            this.items.get(this.selectedIndex).needsUpdate = true;
        }
    }

    @Override
    public void update() {
        Sprite optionControl;
        if (!this.active) {
            return;
        }
        // Walking from the end of items visits buttons in build order, slot 0 first.
        for (int i = this.items.size() - 1; i >= 0; i--) {
            Sprite optionControl2 = this.items.get(i);
            if (optionControl2 != null) {
                optionControl2.update();
                // A double tap on a button's layer sets keyPending, and the next hit is swallowed:
                // update returns without selecting and without calling canClose.
                if (optionControl2.mainLayer.isTouched() && GameState.wasDoubleTapped) {
                    this.keyPending = true;
                }
                if (optionControl2.checkHit()) {
                    if (this.keyPending) {
                        this.keyPending = false;
                        return;
                    }
                    // In this mode the first tap only highlights an option; a second tap confirms it.
                    if (GameGlobals.needsRestart) {
                        // A first hit marks this button and clears the mark on every other one,
                        // then the loop keeps checking the rest; a hit on an already marked button
                        // confirms it.
                        if (!optionControl2.needsUpdate) {
                            optionControl2.needsUpdate = true;
                            Iterator<Sprite> it = this.items.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                optionControl = it.next();
                                if (optionControl != optionControl2) {
                                    optionControl.needsUpdate = false;
                                }
                            }
                        } else {
                            // Confirming plays the stage sound, stores the slot rather than the
                            // items index in selectedIndex and deactivates; break stops any later
                            // button from being checked this frame.
                            GameGlobals.gameContext.stageConfig.lowerRange.play();
                            this.selectedIndex = optionControl2.slot;
                            deactivate();
                            break;
                        }
                    } else {
                        GameGlobals.gameContext.stageConfig.lowerRange.play();
                        this.selectedIndex = optionControl2.slot;
                        deactivate();
                        break;
                    }
                }
            }
        }
        // Runs after every pass that did not return early, including one that made a selection.
        canClose();
    }
}
