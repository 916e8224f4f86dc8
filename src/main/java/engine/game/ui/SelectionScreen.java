/*
 * Shows a collection menu built from the game context's collect system: a background, a close
 * button and one button per entry, each placed from stored frame indices and coordinates. Each
 * update first checks for closing by touch or the close button, then for an entry click. Closing
 * returns to the title, to GameGlobals.initRenderer with the last selection, or to the game loop.
 * An entry click releases the screen and opens the scene that matches the entry's kind.
 */
package engine.game.ui;

import android.graphics.Bitmap;

import app.scene.Scene;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.data.CollectMap;
import engine.game.data.CollectPage;
import engine.game.data.CollectSystem;
import engine.game.data.Frame;
import engine.game.data.MapData;
import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Rgba;
import app.view.Sprite;

import java.util.ArrayList;

public class SelectionScreen extends Scene implements Closable {
    private int fontSize;
    private Rgba font;
    private CollectSystem screenData;
    private Frame[] buttonConfigs;
    private boolean returnToTitle;
    private BitmapSprite background;
    private Sprite closeButton;
    private Sprite[] optionButtons;
    final int baseDepth = 6000;

    public SelectionScreen(boolean returnToTitle) {
        super(returnToTitle);
    }

    @Override
    public void setup(Object args) {
        // args must be the Boolean passed by the constructor.
        this.returnToTitle = (Boolean)args;
    }

    @Override
    public void init() {
        GameGlobals.gameContext.stageConfig.upperRange.play();
        this.fontSize = GameGlobals.gameContext.stageConfig.size;
        this.font = GameGlobals.gameContext.stageConfig.secondaryImage;
        this.screenData = GameGlobals.gameContext.collectSystem;
        this.buttonConfigs = GameGlobals.gameContext.stageConfig.frames;
        if (this.screenData.header.text.length() > 0) {
            Bitmap headerBitmap = BitmapUtils.loadBitmap("Graphics/UI/" + this.screenData.header);
            this.background = new BitmapSprite(headerBitmap);
        } else {
            this.background = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1));
        }

        this.background.setDepth(6000);

        // The palette's red component indexes the button frame table, and green and blue give the
        // close button's x and y.
        this.closeButton = new Sprite(BitmapUtils.loadBitmap("Graphics/Button/" + this.buttonConfigs[this.screenData.palette.red].image.text), BitmapUtils.loadBitmap("Graphics/Button/" + this.buttonConfigs[this.screenData.palette.red].mask.text), "", null, false, true, this.fontSize, this.font);
        this.closeButton.setX(this.screenData.palette.green);
        this.closeButton.setY(this.screenData.palette.blue);
        // The close button is given the highest of the three depths: 6004, above options at 6003
        // and the background at 6000.
        this.closeButton.setDepth(6004);
        int count = this.screenData.entries.size();
        this.optionButtons = new Sprite[count];

        for(int index = 0; index < count; ++index) {
            // Each entry's color works like the palette: red picks the frame config, green and
            // blue give the position.
            this.optionButtons[index] = new Sprite(BitmapUtils.loadBitmap("Graphics/Button/" + this.buttonConfigs[this.screenData.entries.get(index).color.red].image.text), BitmapUtils.loadBitmap("Graphics/Button/" + this.buttonConfigs[this.screenData.entries.get(index).color.red].mask.text), "", null, false, true, this.fontSize, this.font);
            this.optionButtons[index].setX(this.screenData.entries.get(index).color.green);
            this.optionButtons[index].setY(this.screenData.entries.get(index).color.blue);
            this.optionButtons[index].setDepth(6003);
        }

    }

    @Override
    public void update() {
        // After handleClose releases the screen, optionButtons is null, so handleOptionClicks
        // returns false.
        this.handleClose();
        if (this.handleOptionClicks()) {
            return;
        }

        if (this.canClose()) {
            return;
        }

    }

    /**
     * Nulls each field after releasing it, so a second call does nothing.
     */
    @Override
    public void release() {
        if (this.background != null) {
            this.background.updateTexCoords();
            this.background = null;
        }

        if (this.closeButton != null) {
            this.closeButton.release();
            this.closeButton = null;
        }

        if (this.optionButtons != null) {
            for(int index = 0; index < this.optionButtons.length; ++index) {
                this.optionButtons[index].release();
            }

            this.optionButtons = null;
        }

    }

    /**
     * A touch is consumed and counts as closing, like a close-button hit. lastSelection is -1 when
     * no section was recorded, and then the scene returns to the game loop.
     */
    private void handleClose() {
        boolean closing = false;
        if (GameState.touchDown) {
            GameState.touchDown = false;
            closing = true;
        }

        if (this.closeButton != null) {
            this.closeButton.update();
            if (this.closeButton.checkHit()) {
                closing = true;
            }
        }

        if (closing) {
            GameGlobals.gameContext.stageConfig.upperRange.play();
            this.release();
            if (this.returnToTitle) {
                GameConfig.currentScene = new TitleScene(false);
            } else if (GameGlobals.lastSelection != -1) {
                GameGlobals.initRenderer(GameGlobals.lastSelection, 1);
            } else {
                GameConfig.currentScene = new GameLoopState();
            }
        }

    }

    /**
     * Returns true once an entry was clicked and its scene opened; only the first hit in array
     * order is handled.
     */
    private boolean handleOptionClicks() {
        if (this.optionButtons == null) {
            return false;
        } else {
            for(int index = 0; index < this.optionButtons.length; ++index) {
                if (this.optionButtons[index] != null) {
                    this.optionButtons[index].update();
                    if (this.optionButtons[index].checkHit()) {
                        GameGlobals.gameContext.stageConfig.upperRange.play();
                        this.openItemScreen(index);
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * collectGroups is padded with empty lists until the slot exists; with two groups and slot 4,
     * three lists are added. Kind 1 opens a thumbnail grid, kind 2 a chapter menu, and any other
     * kind a stage select, each given that slot's group list.
     */
    private void openItemScreen(int index) {
        this.release();
        int type = this.screenData.entries.get(index).kind;
        int slot = this.screenData.entries.get(index).id;

        while(GameGlobals.resourceTable.gallery.collectGroups.size() <= slot) {
            ArrayList<Integer> list = new ArrayList<>();
            GameGlobals.resourceTable.gallery.collectGroups.add(list);
        }

        if (type == 1) {
            GameConfig.currentScene = new ThumbnailGridScene(false, (CollectMap)this.screenData.getEntry(slot), GameGlobals.resourceTable.gallery.collectGroups.get(slot), true, 1);
        } else if (type == 2) {
            GameConfig.currentScene = new ChapterMenuScene(false, (MapData)this.screenData.getEntry(slot), GameGlobals.resourceTable.gallery.collectGroups.get(slot), true, 1);
        } else {
            GameConfig.currentScene = new StageSelectState(false, (CollectPage)this.screenData.getEntry(slot), GameGlobals.resourceTable.gallery.collectGroups.get(slot), true);
        }

    }

    /**
     * Always false, so update never stops at this check.
     */
    @Override
    public boolean canClose() {
        return false;
    }
}
