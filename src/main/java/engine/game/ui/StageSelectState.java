/*
 * The constructor packs its four arguments into an Object[] that setup unpacks in the same order.
 * init plays stageConfig.upperRange, builds the background or hides the dialog windows, then
 * creates the header overlay, the back button and one list row per option. update runs each frame:
 * a long-press drag inside the list scrolls it, a back-button hit leaves, and any other pending
 * touch-down also leaves. release chooses the next scene and then calls updateTexCoords or release
 * on every sprite built in init.
 */
package engine.game.ui;

import android.graphics.Bitmap;

import app.scene.Scene;
import app.sprite.FrameInfo;
import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Rgba;
import app.view.ScrollPanel;
import app.view.Sprite;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.data.CollectPage;
import engine.game.data.Frame;
import engine.game.message.MessageWindow3;

import java.util.List;

/**
 * Collection page of the third kind: a scrolling list with one button per option of the page,
 * plus a back button. Options whose index is not in the unlocked list show the page caption
 * instead of their own label. Built the way ChapterMenuScene builds its page list.
 */
public class StageSelectState extends Scene implements Closable {
    private ScrollPanel optionList;
    private Sprite backButton;
    private BitmapSprite backgroundImage;
    private BitmapSprite overlayImage;
    private Sprite[] optionButtons;
    private Bitmap[] buttonBitmaps;
    private Frame[] buttonInfos;
    private boolean isHomeMode;
    private CollectPage pageConfig;
    private List<Integer> unlockedOptions;
    private boolean returnToMenu;
    private int maxScroll;
    private Rgba textStyle;
    private int textSize;

    public StageSelectState(boolean homeMode, CollectPage config, List<Integer> unlockedList, boolean returnToMenu) {
        // The order here must match the indices 0 to 3 read in setup, or its casts fail.
        super(new Object[]{Boolean.valueOf(homeMode), config, unlockedList, Boolean.valueOf(returnToMenu)});
    }

    @Override
    public void setup(Object arg) {
        Object[] args = (Object[]) arg;
        this.isHomeMode = ((Boolean) args[0]).booleanValue();
        this.pageConfig = (CollectPage) args[1];
        this.unlockedOptions = (List<Integer>) args[2];
        this.returnToMenu = ((Boolean) args[3]).booleanValue();
    }

    @Override
    public void init() {
        // The same sound plays when the back button is hit.
        GameGlobals.gameContext.stageConfig.upperRange.play();
        this.textSize = GameGlobals.gameContext.stageConfig.size;
        this.textStyle = GameGlobals.gameContext.stageConfig.secondaryImage;
        // Depths follow ChapterMenuScene: background 5999, header 6000, list 6002, back 6004.
        if (this.isHomeMode) {
            // Only home mode creates backgroundImage. In-game, the dialog windows are saved and
            // hidden instead, and backgroundImage stays null.
            this.backgroundImage = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/Background/" + GameGlobals.gameContext.stageConfig.background.back));
            this.backgroundImage.setDepth(5999);
        } else {
            for (MessageWindow3 window : GameGlobals.sceneScheduler.dialogSprites) {
                window.saveAndHide();
            }
        }
        if (this.pageConfig.header.text.length() > 0) {
            // An empty header name yields a 1x1 blank bitmap, so overlayImage is never null in
            // release.
            this.overlayImage = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + this.pageConfig.header.text));
        } else {
            this.overlayImage = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1));
        }
        this.overlayImage.setDepth(6000);
        this.buttonInfos = GameGlobals.gameContext.stageConfig.frames;
        // secondaryColor places the back button and primaryColor names the option button frame,
        // as in the other collection pages.
        this.backButton = new Sprite(BitmapUtils.loadBitmap("Graphics/Button/" + this.buttonInfos[this.pageConfig.secondaryColor.red].image.text), BitmapUtils.loadBitmap("Graphics/Button/" + this.buttonInfos[this.pageConfig.secondaryColor.red].mask.text), "", null, false, true, this.textSize, this.textStyle);
        this.backButton.setDepth(6004);
        this.backButton.setX(this.pageConfig.secondaryColor.green);
        this.backButton.setY(this.pageConfig.secondaryColor.blue);
        // Index 0 is the image and index 1 the mask. Every option row shares these two bitmaps.
        this.buttonBitmaps = new Bitmap[]{BitmapUtils.loadBitmap("Graphics/Button/" + this.buttonInfos[this.pageConfig.primaryColor.red].image.text), BitmapUtils.loadBitmap("Graphics/Button/" + this.buttonInfos[this.pageConfig.primaryColor.red].mask.text)};
        this.optionList = new ScrollPanel(this.pageConfig.bounds.left, this.pageConfig.bounds.top, this.pageConfig.bounds.right, this.pageConfig.bounds.bottom);
        this.optionList.setDepth(6002);
        // With no options the loop is skipped, rowHeight stays 0 and maxScroll becomes 0, so the
        // list cannot scroll.
        this.optionButtons = new Sprite[this.pageConfig.options.size()];
        int rowHeight = 0;
        for (int i = 0; i < this.optionButtons.length; i++) {
            Sprite button = new Sprite(this.buttonBitmaps[0], this.buttonBitmaps[1], "", this.optionList, true, false, this.textSize, this.textStyle);
            rowHeight = button.getHeight();
            button.setX(0);
            // Rows stack downward from 0. With 80-pixel buttons, option 2 sits at y = 160.
            button.setY(rowHeight * i);
            String label;
            // Only indices found in unlockedOptions show their own label. Any other index,
            // including one past the list, shows the page caption.
            if (this.unlockedOptions.indexOf(Integer.valueOf(i)) >= 0) {
                label = this.pageConfig.options.get(i).label;
            } else {
                label = this.pageConfig.caption;
            }
            button.label.addRun(new FrameInfo(label, 0, 0, GameGlobals.gameContext.stageConfig.primaryImage));
            this.optionButtons[i] = button;
        }
        // Lowest scroll offset: the list height less one row, so the last row can reach the top.
        this.maxScroll = rowHeight * (this.optionButtons.length - 1);
    }

    @Override
    public void update() {
        if (!handleDrag() && !handleTouch()) {
            if (GameState.touchDown) {
                // touchDown is cleared before release so the same touch is not handled again by
                // the next scene.
                GameState.touchDown = false;
                release();
            }
        }
    }

    private boolean handleDrag() {
        if (GameState.wasLongPressed && this.optionList.isTouchInside()) {
            // The finger's movement since the last frame, scaled by inverseDensity, shifts the
            // list. With scrollY -100, lastTouchY 500, touchY 440 and a scale of 1, desiredY is
            // -160.
            int desiredY = (int) (this.optionList.scrollY - ((GameState.lastTouchY - GameState.touchY) * GameConfig.inverseDensity));
            // 0 keeps the first row at the top. With 5 rows of 80, maxScroll is 320, so scrollY
            // stays within -320 to 0.
            if (desiredY > 0) {
                desiredY = 0;
            }
            if (desiredY < this.maxScroll * -1) {
                desiredY = this.maxScroll * -1;
            }
            this.optionList.scrollY = desiredY;
            // Storing the current y makes the next frame apply only new movement.
            GameState.lastTouchY = GameState.touchY;
            return true;
        }
        return false;
    }

    private boolean handleTouch() {
        // The back button is updated before its hit check. The option rows are updated only on
        // frames without a back hit.
        this.backButton.update();
        if (this.backButton.checkHit()) {
            GameGlobals.gameContext.stageConfig.upperRange.play();
            release();
            return true;
        }
        for (Sprite button : this.optionButtons) {
            button.update();
        }
        return false;
    }

    @Override
    public void release() {
        // The time refill runs before the scene switch, keyed by this class's name.
        engine.oplayer.GameTimeStats.getInstance().refillTime(getClass().getName());
        // The checks run in order: a return to the menu first, then home mode to the title, then a
        // stored lastSelection to initRenderer, and otherwise a new GameLoopState.
        if (this.returnToMenu) {
            GameConfig.currentScene = new SelectionScreen(this.isHomeMode);
        } else if (this.isHomeMode) {
            GameConfig.currentScene = new TitleScene(false);
        } else if (GameGlobals.lastSelection != -1) {
            GameGlobals.initRenderer(GameGlobals.lastSelection, 1);
        } else {
            GameConfig.currentScene = new GameLoopState();
        }
        // backgroundImage is null outside home mode.
        if (this.backgroundImage != null) {
            this.backgroundImage.updateTexCoords();
        }
        this.overlayImage.updateTexCoords();
        this.backButton.release();
        for (Sprite button : this.optionButtons) {
            button.release();
        }
        this.optionList.updateTexCoords();
    }

    /**
     * Closing goes through the back button or a touch-down in update.
     */
    @Override
    public boolean canClose() {
        return false;
    }
}
