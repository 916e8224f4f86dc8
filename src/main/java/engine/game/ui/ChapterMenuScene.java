/*
 * Shows a scrollable grid of chapter page buttons, where tapping an unlocked page plays that
 * page's background music, and hands control to another scene on exit. The constructor packs its
 * arguments into an array that setup unpacks, and init builds every sprite from the shared stage
 * configuration. Each frame, update counts fadeFrames down while sprites fade. Once the count is
 * negative, input goes in turn to dragging, direct touches, flag-driven navigation in canClose and
 * finally a plain tap that exits. exitScene starts a fade-out with snapping set, so the countdown
 * reaching zero calls release, which picks the next scene, frees sprites and restores the music
 * saved in init.
 */
package engine.game.ui;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

import engine.game.data.ChapterData;

import java.util.List;

public class ChapterMenuScene extends app.scene.Scene implements Closable {
    private app.view.ScrollPanel pageList;
    private app.view.Sprite backButton;
    private app.view.BitmapSprite backgroundImage;
    private app.view.BitmapSprite overlayImage;
    private app.view.Sprite[] pageButtons;
    private Bitmap[] buttonBitmaps;
    private engine.game.data.Frame[] buttonInfos;
    private boolean isHomeMode;
    private engine.game.data.MapData chapterConfig;
    /**
     * Page indices that show their real title and can play music; membership is tested with
     * indexOf, so order and duplicates do not matter.
     */
    private List<Integer> unlockedPages;
    /**
     * Largest upward scroll in pixels; pageList.scrollY is kept between -maxScroll and 0.
     */
    private int maxScroll;
    private int pageCount;
    private app.view.Rgba textStyle;
    private int pageWidth;
    private boolean bgmEnabled;
    private String bgmPath;
    /**
     * Frames left in the current fade; update counts it down to -1 and accepts input only after
     * that.
     */
    private int fadeFrames;
    private final int zIndex = 6000;
    /**
     * Set by the fade-out in exitScene so that the countdown ends in release.
     */
    private boolean snapping;

    public ChapterMenuScene(boolean homeMode, engine.game.data.MapData config, List<Integer> unlockedList, boolean bgm, int fadeTime) {
        // The array order is homeMode, config, bgm, unlockedList, fadeTime, which differs from the
        // parameter order; setup reads these same indices, so both must change together.
        super(new Object[]{Boolean.valueOf(homeMode), config, Boolean.valueOf(bgm), unlockedList, Integer.valueOf(fadeTime)});
    }

    @Override
    public void setup(Object arg) {
        Object[] args = (Object[]) arg;
        this.isHomeMode = ((Boolean) args[0]).booleanValue();
        this.chapterConfig = (engine.game.data.MapData) args[1];
        this.bgmEnabled = ((Boolean) args[2]).booleanValue();
        this.unlockedPages = (List<Integer>) args[3];
        this.fadeFrames = ((Integer) args[4]).intValue();
    }

    @Override
    public void init() {
        // The current music path is captured before any page plays, because playPageBgm overwrites
        // resourceTable.musicName and release needs the earlier path to resume it.
        this.bgmPath = engine.font.GameGlobals.resourceTable.musicName;
        engine.font.GameGlobals.gameContext.stageConfig.upperRange.play();
        this.pageWidth = engine.font.GameGlobals.gameContext.stageConfig.size;
        this.textStyle = engine.font.GameGlobals.gameContext.stageConfig.secondaryImage;
        if (this.isHomeMode) {
            ChapterData chapterData = engine.font.GameGlobals.gameContext.stageConfig.background;
            this.backgroundImage = new app.view.BitmapSprite(engine.font.BitmapUtils.loadBitmap("Graphics/Background/" + chapterData.back));
            this.backgroundImage.setDepth(5999);
        } else {
            // Outside home mode the menu opens over gameplay, so each dialog window is hidden with
            // its state saved.
            engine.game.message.MessageWindow3[] windowList = engine.font.GameGlobals.sceneScheduler.dialogSprites;
            for (engine.game.message.MessageWindow3 window : windowList) {
                window.saveAndHide();
            }
        }
        // An empty header text yields a 1x1 blank bitmap, so overlayImage is never null when
        // setScrollPosition and release use it.
        if (this.chapterConfig.header.text.length() > 0) {
            this.overlayImage = new app.view.BitmapSprite(engine.font.BitmapUtils.loadBitmap("Graphics/UI/" + this.chapterConfig.header.text));
        } else {
            this.overlayImage = new app.view.BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1));
        }
        this.overlayImage.setDepth(6000);
        this.buttonInfos = engine.font.GameGlobals.gameContext.stageConfig.frames;
        // conditionB packs the back button's frame index in red and its position in green and
        // blue.
        this.backButton = new app.view.Sprite(engine.font.BitmapUtils.loadBitmap("Graphics/Button/" + this.buttonInfos[this.chapterConfig.conditionB.red].image.text), engine.font.BitmapUtils.loadBitmap("Graphics/Button/" + this.buttonInfos[this.chapterConfig.conditionB.red].mask.text), "", null, false, true, this.pageWidth, this.textStyle);
        this.backButton.setDepth(6004);
        this.backButton.setX(this.chapterConfig.conditionB.green);
        this.backButton.setY(this.chapterConfig.conditionB.blue);
        this.backButton.tag = "cmdBack";
        // The image and mask chosen by conditionA.red are loaded once and shared by every page
        // button, so they must exist before createPageButton runs.
        this.buttonBitmaps = new Bitmap[]{engine.font.BitmapUtils.loadBitmap("Graphics/Button/" + this.buttonInfos[this.chapterConfig.conditionA.red].image.text), engine.font.BitmapUtils.loadBitmap("Graphics/Button/" + this.buttonInfos[this.chapterConfig.conditionA.red].mask.text)};
        this.pageList = new app.view.ScrollPanel(this.chapterConfig.sprite.left, this.chapterConfig.sprite.top, this.chapterConfig.sprite.right, this.chapterConfig.sprite.bottom);
        this.pageList.setDepth(6002);
        try {
            this.pageButtons = new app.view.Sprite[this.chapterConfig.pages.length];
            for (int i = 0; i < this.pageButtons.length; i++) {
                this.pageButtons[i] = createPageButton(i);
            }
            // Rows are the ceiling of buttons over columns: 7 buttons with width 3 give (7 + 3 -
            // 1) / 3 = 3 rows.
            this.pageCount = ((this.pageButtons.length + this.chapterConfig.width) - 1) / this.chapterConfig.width;
            // The range is the offset of the last row plus one button height: 3 rows with height
            // 100 and 80-pixel buttons give 200 + 80 = 280. With no pages, reading pageButtons[0]
            // throws, the catch prints it, and the initial fade-in is skipped.
            this.maxScroll = ((this.pageCount - 1) * this.chapterConfig.height) + this.pageButtons[0].getHeight();
            setScrollPosition(0.0f, 1.0f, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rotates and fades the overlay, the back button and every page button to one angle and alpha
     * over fadeFrames frames; pageList's scroll is not touched. The snap flag tells update whether
     * the countdown should end in release.
     */
    public void setScrollPosition(float angle, float alpha, boolean snap) {
        this.overlayImage.rotation = angle;
        this.overlayImage.fadeTo(alpha, this.fadeFrames);
        this.backButton.setAngle(angle);
        this.backButton.fadeTo(alpha, this.fadeFrames);
        for (int i = 0; i < this.pageButtons.length; i++) {
            this.pageButtons[i].setAngle(angle);
            this.pageButtons[i].fadeTo(alpha, this.fadeFrames);
        }
        this.snapping = snap;
    }

    /**
     * Places button pageIndex in a grid inside pageList, with the column as pageIndex modulo width
     * and the row as the quotient. x is spaced by depth and y by height, so index 4 with width 3
     * lands at column 1, row 1. The tag keeps the index for handleTouch.
     */
    public app.view.Sprite createPageButton(int pageIndex) {
        app.view.Sprite button = new app.view.Sprite(this.buttonBitmaps[0], this.buttonBitmaps[1], "", this.pageList, true, false, this.pageWidth, this.textStyle);
        int column = pageIndex % this.chapterConfig.width;
        int row = pageIndex / this.chapterConfig.width;
        button.setX(this.chapterConfig.depth * column);
        button.setY(this.chapterConfig.height * row);
        button.tag = Integer.valueOf(pageIndex);
        // Locked pages show the placeholder name instead of their own title
        String label;
        if (this.unlockedPages.indexOf(Integer.valueOf(pageIndex)) >= 0) {
            label = this.chapterConfig.pages[pageIndex].label;
        } else {
            label = this.chapterConfig.name;
        }
        button.label.addRun(new app.sprite.FrameInfo(label, this.chapterConfig.tileE, this.chapterConfig.tileF, engine.font.GameGlobals.gameContext.stageConfig.primaryImage));
        // While running is set, the first button starts selected, giving the navigation in
        // canClose a starting point.
        if (app.view.GameConfig.running && pageIndex == 0) {
            button.needsUpdate = true;
        }
        return button;
    }

    @Override
    public void update() {
        // All input is ignored while a fade runs. After exitScene sets fadeFrames to 5, release is
        // called on the sixth update, when the count is 0, and the count then drops to -1.
        if (this.fadeFrames >= 0) {
            if (this.snapping && this.fadeFrames == 0) {
                release();
            }
            this.fadeFrames--;
        } else if (!handleDrag() && !handleTouch() && !canClose()) {
            handleCancel();
        }
    }

    public boolean handleDrag() {
        if (app.view.GameState.wasLongPressed && this.pageList.isTouchInside()) {
            // The list follows the finger by the touch delta scaled by inverseDensity: scrollY
            // -100, lastTouchY 300, touchY 260 and a factor of 1 give -140, which is then clamped.
            int desiredY = (int) (this.pageList.scrollY - ((app.view.GameState.lastTouchY - app.view.GameState.touchY) * app.view.GameConfig.inverseDensity));
            if (desiredY > 0) {
                desiredY = 0;
            }
            if (desiredY < this.maxScroll * -1) {
                desiredY = this.maxScroll * -1;
            }
            this.pageList.scrollY = desiredY;
            // Storing the current touch makes the next frame's delta incremental instead of
            // measured from the start of the press.
            app.view.GameState.lastTouchY = app.view.GameState.touchY;
            return true;
        }
        return false;
    }

    public void handleCancel() {
        if (app.view.GameState.touchDown) {
            // Clearing touchDown consumes the tap so it is not handled again next frame.
            app.view.GameState.touchDown = false;
            exitScene();
        }
    }

    public boolean handleTouch() {
        try {
            if (this.backButton.checkHit()) {
                engine.font.GameGlobals.gameContext.stageConfig.upperRange.play();
                exitScene();
                return true;
            }
            for (int i = 0; i < this.pageButtons.length; i++) {
                this.pageButtons[i].update();
                if (this.pageButtons[i].checkHit()) {
                    // Without needsRestart a hit plays at once; with it, needsUpdate marks the
                    // selected button, and only a hit on the already selected button plays.
                    if (!engine.font.GameGlobals.needsRestart) {
                        engine.font.GameGlobals.gameContext.stageConfig.upperRange.play();
                        playPageBgm(((Integer) this.pageButtons[i].tag).intValue());
                        return true;
                    } else if (this.pageButtons[i].needsUpdate) {
                        engine.font.GameGlobals.gameContext.stageConfig.upperRange.play();
                        playPageBgm(((Integer) this.pageButtons[i].tag).intValue());
                        return true;
                    } else {
                        // First tap only selects the button; the selected one plays on the next tap
                        this.pageButtons[i].needsUpdate = true;
                        app.view.Sprite[] pageSprites = this.pageButtons;
                        int length = pageSprites.length;
                        for (int j = 0; j < length; j++) {
                            app.view.Sprite btn = pageSprites[j];
                            if (btn != this.pageButtons[i]) {
                                btn.needsUpdate = false;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void exitScene() {
        engine.oplayer.GameTimeStats.getInstance().refillTime(getClass().getName());
        if (this.isHomeMode) {
            // Home mode switches to the title screen and releases at once, with no fade-out.
            app.view.GameConfig.currentScene = new TitleScene(false);
            release();
            return;
        }
        // Otherwise a five-frame fade to alpha 0 with snapping set lets update call release when
        // the fade ends.
        this.fadeFrames = 5;
        setScrollPosition(1.0f, 0.0f, true);
    }

    public void playPageBgm(int pageIndex) {
        engine.oplayer.GameTimeStats.getInstance().refillTime(getClass().getName());
        // Locked pages play nothing, although the time refill above has already happened.
        if (this.unlockedPages.indexOf(Integer.valueOf(pageIndex)) < 0) {
            return;
        }
        String path = "Audio/BGM/" + this.chapterConfig.pages[pageIndex].name;
        engine.font.AudioManager.play(0, path, 80);
        // Recording the path makes it the current music, while bgmPath still holds the path from
        // before the menu opened.
        engine.font.GameGlobals.resourceTable.musicName = path;
    }

    @Override
    public void release() {
        // bgmEnabled always leads to SelectionScreen. Otherwise, outside home mode, play returns
        // to the renderer for lastSelection, or to a new GameLoopState when it is -1. In home mode
        // without bgm no scene is set here, since exitScene already chose TitleScene.
        if (this.bgmEnabled) {
            app.view.GameConfig.currentScene = new SelectionScreen(this.isHomeMode);
        } else if (!this.isHomeMode) {
            if (engine.font.GameGlobals.lastSelection != -1) {
                engine.font.GameGlobals.initRenderer(engine.font.GameGlobals.lastSelection, 1);
            } else {
                app.view.GameConfig.currentScene = new GameLoopState();
            }
        }
        if (this.isHomeMode) {
            this.backgroundImage.updateTexCoords();
        }
        this.overlayImage.updateTexCoords();
        this.backButton.release();
        for (int i = 0; i < this.pageButtons.length; i++) {
            this.pageButtons[i].release();
        }
        // The array is dropped after its buttons are released, so no handler that reads
        // pageButtons may run afterwards.
        this.pageButtons = null;
        // tileA decides how the saved music resumes: 1 restarts it at once, 3 waits for the
        // current track to complete, and any other value leaves the page music playing.
        if (this.chapterConfig.tileA == 1) {
            engine.font.AudioManager.play(0, this.bgmPath, 80);
        } else if (this.chapterConfig.tileA == 3) {
            engine.font.AudioManager.setCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    engine.font.AudioManager.play(0, ChapterMenuScene.this.bgmPath, 80);
                }
            });
        }
    }

    @Override
    public boolean canClose() {
        // Flag-driven navigation works only while running is set; otherwise input falls through to
        // handleCancel.
        if (!app.view.GameConfig.running) {
            return false;
        }
        // began plays the selected button's page, read from its slot field rather than its tag.
        if (app.view.GameState.began) {
            app.view.GameState.resetFlags();
            for (app.view.Sprite btn : this.pageButtons) {
                if (btn == null) {
                    continue;
                }
                try {
                    if (!btn.needsUpdate) {
                        continue;
                    } else {
                        playPageBgm(btn.slot);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        int pageIndex;
        // paused moves the selection one button back and wraps from first to last. With index 0
        // selected the search goes to -1, then -2, which resets to length - 1. This branch returns
        // true even when nothing was selected.
        if (app.view.GameState.paused) {
            app.view.GameState.resetFlags();
            for (int i = 0; i < this.pageButtons.length; i++) {
                if (this.pageButtons[i] != null) {
                    try {
                        if (this.pageButtons[i].needsUpdate) {
                            pageIndex = i - 1;
                            while (true) {
                                if (pageIndex < 0 || pageIndex >= this.pageButtons.length || this.pageButtons[pageIndex] == null) {
                                    pageIndex--;
                                    if (pageIndex < 0) {
                                        pageIndex = this.pageButtons.length - 1;
                                    }
                                } else {
                                    this.pageButtons[pageIndex].needsUpdate = true;
                                    this.pageButtons[i].needsUpdate = false;
                                    return true;
                                }
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            return true;
        } else if (app.view.GameState.hidden) {
            app.view.GameState.resetFlags();
            for (int i = 0; i < this.pageButtons.length; i++) {
                if (this.pageButtons[i] != null) {
                    try {
                        if (this.pageButtons[i].needsUpdate) {
                            pageIndex = i + 1;
                            while (pageIndex < 0 || pageIndex >= this.pageButtons.length || this.pageButtons[pageIndex] == null) {
                                pageIndex++;
                                if (pageIndex >= this.pageButtons.length) {
                                    pageIndex = 0;
                                }
                            }
                            this.pageButtons[pageIndex].needsUpdate = true;
                            this.pageButtons[i].needsUpdate = false;
                            break;
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
        if (app.view.GameState.selected) {
            app.view.GameState.resetFlags();
            // selected scrolls up 50 pixels over 10 frames, stopping at 0: scrollY -30 goes to 0,
            // and -120 goes to -70.
            int desiredY = this.pageList.scrollY + 50 < 0 ? this.pageList.scrollY + 50 : 0;
            this.pageList.scrollTo(this.pageList.scrollX, desiredY, 10);
            return true;
        } else if (!app.view.GameState.touched) {
            return false;
        } else {
            app.view.GameState.resetFlags();
            // touched scrolls down 50 pixels, stopping at -maxScroll: with maxScroll 280, scrollY
            // -250 goes to -280.
            int desiredY = this.pageList.scrollY - 50 <= this.maxScroll * -1 ? this.maxScroll * -1 : this.pageList.scrollY - 50;
            this.pageList.scrollTo(this.pageList.scrollX, desiredY, 10);
            return true;
        }
    }
}
