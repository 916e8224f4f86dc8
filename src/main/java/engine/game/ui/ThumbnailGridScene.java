/*
 * Shows a scrollable grid of picture thumbnails over a backdrop, opens an unlocked picture
 * full-screen on demand, and from an open picture raises a two-button bar that can pass the
 * picture to a share dialog. The constructor packs its arguments into an array that setup unpacks;
 * init then builds the sprites and starts a fade-in, and update runs once per frame. While
 * pendingFrames counts down, update takes no input; after that it tries the back key, drag
 * scrolling, thumbnail taps, key navigation and the action bar in turn, stopping at the first step
 * that handles the frame. The open picture, the bar sprites and shareFinished are shared by these
 * steps, and release picks the next scene before freeing the sprites.
 */
package engine.game.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.scene.Scene;
import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Rgba;
import app.view.ScrollPanel;
import app.view.Sprite;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.data.CollectMap;
import engine.game.data.ChapterData;
import engine.game.data.Frame;
import engine.game.message.MessageWindow3;
import engine.oplayer.GameTimeStats;
import engine.oplayer.OrgPlayerActivity;
import main.opalyer.business.share.cg.CGShare;

import java.util.List;

/**
 * canClose is the Closable method; update uses it as its key-navigation step, not as a close test.
 */
public class ThumbnailGridScene extends Scene implements Closable {
    /**
     * Frames left in the current fade. While it is positive, update only counts down. setLayout
     * passes it to fadeTo as the fade length, so it must be set before setLayout is called.
     */
    int pendingFrames;
    private BitmapSprite titleBg;
    private BitmapSprite backdrop;
    private boolean isPreview;
    /**
     * Checked first in release: when true, the next scene is a SelectionScreen whether or not this
     * is a preview.
     */
    private boolean returnToMenu;
    private Sprite backButton;
    private ScrollPanel scroller;
    private CollectMap sceneData;
    private Frame[] buttonDefs;
    private int rowCount;
    private int maxScroll;
    private Sprite[] thumbnails;
    /**
     * When true, release runs on the frame where pendingFrames reaches zero.
     */
    boolean exitAfterCountdown;
    private int pageCount;
    // Share action bar, shown after an opened picture is tapped.
    BitmapSprite overlayBg;    // semi-transparent action bar
    Sprite cancelButton;     // left button  "取消"
    Sprite shareButton;      // right button "分享"
    /**
     * Non-null while a full-size picture is open; while it is set, drag scrolling and thumbnail
     * taps are skipped and the back key closes the picture instead of leaving.
     */
    private BitmapSprite popupSprite;
    /**
     * Frame image and mask shared by every thumbnail; index 0 is the normal image and index 1 the
     * mask.
     */
    private Bitmap[] frameBitmaps;
    /**
     * backgroundPath and backgroundCaption are set by showPopup and read later by the share
     * dialog, which runs on the UI thread.
     */
    String backgroundPath;
    String backgroundCaption;
    private int fontId;
    private Rgba shade;
    /**
     * Indices into sceneData.links whose pictures may be shown; membership is tested with indexOf.
     */
    private List<Integer> unlockedIndices;

    /**
     * Depth order used here: titleBg 5999, backdrop 6000, scroller 6002, back button 6004, picture
     * 8000, action bar 8001, bar buttons 8002.
     */
    private final int backdropDepth = 6000;
    private final int popupDepth = 8000;
    /**
     * Set from the share dialog callback and polled by update, which closes the picture and bar
     * when it sees true.
     */
    private boolean shareFinished;

    /**
     * The array order (preview, data, returnToMenu, unlocks, frames) differs from the parameter
     * order; setup must read it in this array order.
     */
    public ThumbnailGridScene(boolean isPreview, CollectMap sceneData, List<Integer> unlocks, boolean returnToMenu, int power_frames) {
        super(new Object[]{Boolean.valueOf(isPreview), sceneData, Boolean.valueOf(returnToMenu), unlocks, Integer.valueOf(power_frames)});
    }

    @Override
    public void setup(Object args) {
        // A wrong index here causes a ClassCastException, because each slot is cast to a fixed
        // type.
        Object[] values = (Object[]) args;
        this.isPreview = (Boolean) values[0];
        this.sceneData = (CollectMap) values[1];
        this.returnToMenu = (Boolean) values[2];
        this.unlockedIndices = (List<Integer>) values[3];
        this.pendingFrames = (Integer) values[4];
    }

    @Override
    public void init() {
        // play is called on upperRange at entry and on every button or key action below.
        GameGlobals.gameContext.stageConfig.upperRange.play();
        // fontId and shade are passed to every Sprite built by init and createThumbnail.
        fontId = GameGlobals.gameContext.stageConfig.size;
        shade = GameGlobals.gameContext.stageConfig.secondaryImage;
        shareFinished = false;
        // Preview mode: show the chapter background.
        // Game mode: hide all message windows.
        if (isPreview) {
            ChapterData chapData = GameGlobals.gameContext.stageConfig.background;
            titleBg = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/Background/" + chapData.back));
            // Sits just below the backdrop's depth of 6000.
            titleBg.setDepth(5999);
        } else {
            // In-game, each dialog window saves its state and hides so it does not draw over the
            // grid.
            for (MessageWindow3 window : GameGlobals.sceneScheduler.dialogSprites) {
                window.saveAndHide();
            }
        }

        // Backdrop and back button
        buttonDefs = GameGlobals.gameContext.stageConfig.frames;
        // An empty background name still yields a 1x1 blank sprite, so backdrop is never null;
        // setLayout and release use it without a null check.
        if (sceneData.background.text.length() > 0) {
            backdrop = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + sceneData.background));
        } else {
            backdrop = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1));
        }
        backdrop.setDepth(backdropDepth);
        // secondaryColor is reused as plain numbers: red selects the back button's entry in
        // buttonDefs, and green and blue are its x and y.
        backButton = new Sprite(BitmapUtils.loadBitmap("Graphics/Button/" + buttonDefs[sceneData.secondaryColor.red].image.text),
                BitmapUtils.loadBitmap("Graphics/Button/" + buttonDefs[sceneData.secondaryColor.red].mask.text), "", null, false, true, fontId, shade);
        backButton.setDepth(6004);
        backButton.setX(sceneData.secondaryColor.green);
        backButton.setY(sceneData.secondaryColor.blue);
        backButton.tag = "cmdBack";

        // Scroll area holding the thumbnails
        scroller = new ScrollPanel(sceneData.bounds.left, sceneData.bounds.top, sceneData.bounds.right, sceneData.bounds.bottom);
        scroller.setDepth(6002);
        // One thumbnail per link
        pageCount = sceneData.links.length;
        // primaryColor.red selects the button definition that supplies every thumbnail's frame
        // image and mask.
        frameBitmaps = new Bitmap[]{
                BitmapUtils.loadBitmap("Graphics/Button/" + buttonDefs[sceneData.primaryColor.red].image.text),
                BitmapUtils.loadBitmap("Graphics/Button/" + buttonDefs[sceneData.primaryColor.red].mask.text)
        };
        thumbnails = new Sprite[pageCount];
        for (int i = 0; i < thumbnails.length; i++) {
            thumbnails[i] = this.createThumbnail(i);
        }

        // Ceiling division: 10 links with 4 per row gives (10 + 3) / 4 = 3 rows. init needs at
        // least one link, because the next line reads thumbnails[0].
        rowCount = (pageCount + sceneData.width - 1) / sceneData.width;
        // Farthest negative scroll offset. With 3 rows, row height 200, thumbnail height 180 and
        // viewport height 400: 2*200 + 180 - 400 = 180, so scrollY is kept between -180 and 0.
        maxScroll = (rowCount - 1) * sceneData.height + thumbnails[0].getHeight() - scroller.height2;

        // Fade in from 0 to 1 over pendingFrames, without releasing at the end.
        setLayout(0.0F, 1.0F, false);
    }

    /**
     * Places the cell by index. With width 4, index 5 gives column 1 and row 1, so x = cellSize
     * and y = height.
     */
    public Sprite createThumbnail(int index) {
        // Missing frame images are replaced in the shared array, so later thumbnails reuse the
        // same blank bitmap.
        if (frameBitmaps[0] == null) {
            frameBitmaps[0] = app.view.BitmapUtils.createBlankBitmap(1, 1);
        }
        if (frameBitmaps[1] == null) {
            frameBitmaps[1] = app.view.BitmapUtils.createBlankBitmap(1, 1);
        }

        // Parented to the scroller, so changing scrollY moves every thumbnail with it.
        Sprite thumbnail = new Sprite(frameBitmaps[0], frameBitmaps[1], "", scroller, true, false, fontId, shade);
        int col = index % sceneData.width;
        int row = index / sceneData.width;
        thumbnail.setX(col * sceneData.cellSize);
        thumbnail.setY(row * sceneData.height);
        thumbnail.setActive(true);
        // The index kept in tag is read back as an Integer by tap handling and key navigation.
        thumbnail.tag = index;
        Bitmap source = null;
        // An unlocked index shows its own small picture. A locked one shows the tileSet
        // placeholder if one is named, and otherwise shows only the frame.
        if (unlockedIndices.indexOf(index) >= 0) {
            BitmapUtils.loadBitmap("Graphics/System/" + this.appendSuffixBeforeExt("" + sceneData.links[index].image));
            source = BitmapUtils.loadBitmap(this.getThumbnailPath(index));
        } else if (sceneData.tileSet.text.length() > 0) {
            source = BitmapUtils.loadBitmap("Graphics/System/" + sceneData.tileSet.text);
        }

        // Draws into the sprite's shadow layer at the offset (endY, layers) from sceneData, on top
        // of the frame.
        Canvas canvas = new Canvas(thumbnail.getShadowLayer().getBitmap());
        if (source != null) {
            canvas.drawBitmap(source, sceneData.endY, sceneData.layers, new Paint());
            // The source is recycled right after drawing because only the copy in the shadow layer
            // is kept.
            source.recycle();
            thumbnail.getShadowLayer().refreshBitmap();
        }

        // Preselects the first thumbnail when GameConfig.running is set, which is also the
        // condition canClose needs for key navigation.
        if (GameConfig.running && index == 0) {
            thumbnail.needsUpdate = true;
        }

        return thumbnail;
    }

    /**
     * Inserts "_S" before the last dot: "a.b.png" becomes "a.b_S.png". An empty name returns an
     * empty string. A non-empty name with no dot makes lastIndexOf return -1, and substring then
     * throws.
     */
    public String appendSuffixBeforeExt(String filename) {
        if (filename.length() <= 0) {
            return "";
        } else {
            String ext = filename.substring(filename.lastIndexOf("."));
            return filename.substring(0, filename.lastIndexOf(".")) + "_S" + ext;
        }
    }

    /**
     * Sets the backdrop's alpha to h and passes h to setAngle on the back button and on each
     * thumbnail, then fades all of them toward v over pendingFrames. titleBg is not faded. It is
     * called with (0, 1, false) to fade in and with (1, 0, true) to fade out and then release.
     */
    public void setLayout(float h, float v, boolean shouldRelease) {
        backdrop.alpha = h;
        backdrop.fadeTo(v, pendingFrames);
        this.backButton.setAngle(h);
        this.backButton.fadeTo(v, pendingFrames);

        for (int i = 0; i < this.thumbnails.length; i++) {
            this.thumbnails[i].setAngle(h);
            this.thumbnails[i].fadeTo(v, pendingFrames);
        }

        exitAfterCountdown = shouldRelease;
    }

    @Override
    public void update() {
        // With pendingFrames set to 5 by onBackPressed, five calls count it down to 0, and release
        // runs on the fifth.
        if (pendingFrames > 0) {
            pendingFrames--;
            if (exitAfterCountdown && pendingFrames == 0) {
                release();
            }
        } else if (shareFinished) {
            closePopup();
            disposeOverlays();
            shareFinished = false;
            return;
        } else {
            // The back key is checked on every input frame. The other steps run only while the one
            // before them returns false.
            handleBackKey();
            if (!handleScrollInput()) {
                if (!handleThumbnailTouch()) {
                    // canClose returns true when a key was handled; only when it returns false
                    // does the action bar get to handle touches.
                    if (!this.canClose()) {
                        updateOverlays();
                    }
                }
            }

        }

    }

    @Override
    public void release() {
        // The next scene is chosen before the sprites are freed. A preview without returnToMenu
        // sets no scene here, because onBackPressed has already set the title scene.
        if (returnToMenu) {
            GameConfig.currentScene = new SelectionScreen(this.isPreview);
        } else if (!this.isPreview) {
            // -1 means there is no earlier selection to restore, so a fresh GameLoopState is
            // started instead.
            if (GameGlobals.lastSelection != -1) {
                GameGlobals.initRenderer(GameGlobals.lastSelection, 1);
            } else {
                GameConfig.currentScene = new GameLoopState();
            }
        }

        if (titleBg != null) {
            // updateTexCoords is called on each BitmapSprite being dropped, in the same way
            // closePopup and disposeOverlays do it.
            titleBg.updateTexCoords();
        }
        backdrop.updateTexCoords();
        // closePopup and disposeOverlays both allow null fields, so they are harmless when nothing
        // is open.
        closePopup();
        disposeOverlays();
        backButton.release();
        for (int i = 0; i < thumbnails.length; ++i) {
            thumbnails[i].release();
        }
    }

    public void onBackPressed() {
        GameTimeStats.getInstance().refillTime(getClass().getName());
        if (isPreview) {
            // A preview leaves at once for the title scene, with no fade-out.
            GameConfig.currentScene = new TitleScene(false);
            release();
        } else {
            // In-game: the count is set to 5 before setLayout so the fade-out takes five frames,
            // after which update calls release.
            pendingFrames = 5;
            setLayout(1.0F, 0.0F, true);
        }

    }

    public void handleBackKey() {  // back key
        // touchDown is treated as the back key and cleared at once, so one press is handled once.
        // With a picture open, it closes the picture and the bar instead of leaving the scene.
        if (GameState.touchDown) {
            GameState.touchDown = false;
            if (popupSprite != null) {
                closePopup();
                disposeOverlays();
            } else {
                this.onBackPressed();
            }
        }

    }

    public boolean handleScrollInput() {
        if (popupSprite != null) {
            return false;
        } else if (GameState.wasLongPressed && scroller.isTouchInside()) {
            // Drag delta scaled by inverseDensity. With scrollY -100, lastTouchY 300, touchY 260
            // and a factor of 1, target = -100 - 40 = -140, which is then clamped to the range
            // from -maxScroll to 0.
            int target = (int) (scroller.scrollY - (GameState.lastTouchY - GameState.touchY) * GameConfig.inverseDensity);
            if (target < -maxScroll) {
                target = -maxScroll;
            }
            if (target > 0) {
                target = 0;
            }
            scroller.scrollY = target;
            // Moves the reference point forward, so the next frame applies only the new movement.
            GameState.lastTouchY = GameState.touchY;
            return true;
        } else {
            return false;
        }
    }

    public boolean handleThumbnailTouch() {
        if (popupSprite != null) {
            return false;
        } else {
            // The back button is tested before the thumbnails, so an overlap goes to the back
            // button.
            if (backButton.checkHit()) {
                GameGlobals.gameContext.stageConfig.upperRange.play();
                onBackPressed();
                return true;
            }

            for (int i = 0; i < thumbnails.length; i++) {
                // Each thumbnail is updated before its hit test. Once a hit opens a picture, the
                // method returns, and later thumbnails are not updated that frame.
                thumbnails[i].update();
                if (thumbnails[i].checkHit()) {
                    // When needsRestart is false, one tap opens the picture. Otherwise the first
                    // tap selects and a tap on the already selected thumbnail opens it.
                    if (!GameGlobals.needsRestart) {
                        GameGlobals.gameContext.stageConfig.upperRange.play();
                        showPopup(((Integer) thumbnails[i].tag).intValue());
                        return true;
                    }

                    if (thumbnails[i].needsUpdate) {
                        GameGlobals.gameContext.stageConfig.upperRange.play();
                        showPopup(((Integer) thumbnails[i].tag).intValue());
                        return true;
                    }

                    // first tap only selects the thumbnail
                    thumbnails[i].needsUpdate = true;
                    // Keeps at most one thumbnail selected. The method still returns false, so key
                    // navigation and the bar also run in this frame.
                    for (Sprite thumbnail : thumbnails) {
                        if (thumbnail != thumbnails[i]) {
                            thumbnail.needsUpdate = false;
                        }
                    }
                }
            }

            return false;
        }
    }

    public void showPopup(int index) {
        GameTimeStats.getInstance().refillTime(getClass().getName());
        // Locked indices and links with an empty image name open nothing. The full picture comes
        // from Graphics/Background, not from the small System image.
        if (unlockedIndices.indexOf(index) > -1 && sceneData.links[index].image.text.length() > 0) {
            backgroundPath = "Graphics/Background/" + sceneData.links[index].image.text;
            backgroundCaption = sceneData.links[index].name;
            // Drops any picture already open before the new one is loaded.
            closePopup();
            popupSprite = new BitmapSprite(BitmapUtils.loadBitmap(this.backgroundPath));
            popupSprite.setDepth(8000);
        }
    }


    @Override
    public boolean canClose() {  // key navigation
        // Key flags act as navigation. began opens the selection, paused and hidden move it, and
        // selected and touched scroll. Each handled flag resets all flags and plays the cue.
        if (!GameConfig.running) {
            return false;
        } else {
            // Opens the first selected thumbnail. If none is selected, it goes on to the other
            // flags.
            if (GameState.began) {
                GameState.resetFlags();
                GameGlobals.gameContext.stageConfig.upperRange.play();
                for (Sprite sprite : thumbnails) {
                    if (sprite != null && !((sprite.needsUpdate)) || sprite == null) {
                        continue;
                    }
                    try {
                        showPopup((Integer) sprite.tag);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (GameState.paused) {
                GameState.resetFlags();
                GameGlobals.gameContext.stageConfig.upperRange.play();

                // move the selection to the previous thumbnail, wrapping around
                for (int i = 0; i < thumbnails.length; i++) {
                    if (thumbnails[i] == null ||
                            !((thumbnails[i].needsUpdate)) ||
                            thumbnails[i] == null) {
                        continue;
                    }
                    try {
                        int ni = i;
                        do {
                            --i;
                            if (i < 0 || i >= thumbnails.length) {
                                i = thumbnails.length - 1;
                            }
                        } while (thumbnails[i] == null);

                        thumbnails[i].needsUpdate = true;
                        thumbnails[ni].needsUpdate = false;
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return true;
            } else {
                // The hidden branch does not return by itself; its result comes from the selected
                // and touched checks that follow.
                if (GameState.hidden) {
                    GameState.resetFlags();
                    GameGlobals.gameContext.stageConfig.upperRange.play();

                    // move the selection to the next thumbnail, wrapping around
                    for (int i = 0; i < thumbnails.length; i++) {
                        if (thumbnails[i] == null ||
                                !((thumbnails[i].needsUpdate)) ||
                                thumbnails[i] == null) {
                            continue;
                        }
                        try {
                            int ni = i;
                            do {
                                ++i;
                                if (i < 0 || i >= thumbnails.length) {
                                    i = 0;
                                }
                            } while (thumbnails[i] == null);

                            thumbnails[i].needsUpdate = true;
                            thumbnails[ni].needsUpdate = false;
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (GameState.selected) {
                    GameState.resetFlags();
                    GameGlobals.gameContext.stageConfig.upperRange.play();
                    // Scrolls 50 toward the top. scrollY -120 gives -70, while scrollY -30 would
                    // give +20, which is not below 0, so it becomes 0. The last argument to
                    // scrollTo is 10.
                    int target = this.scroller.scrollY + 50 < 0 ? this.scroller.scrollY + 50 : 0;
                    this.scroller.scrollTo(this.scroller.scrollX, target, 10);

                    return true;
                } else if (GameState.touched) {
                    GameState.resetFlags();
                    GameGlobals.gameContext.stageConfig.upperRange.play();
                    // Scrolls 50 toward the bottom and stops at -maxScroll: with maxScroll 180,
                    // scrollY -150 gives -200, which is clamped to -180.
                    int target = this.scroller.scrollY - 50;
                    if (target <= this.maxScroll * -1) {
                        target = this.maxScroll * -1;
                    }

                    this.scroller.scrollTo(this.scroller.scrollX, target, 10);
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    private void closePopup() {
        // The null check lets closePopup be called more than once, as update, release and the back
        // key all do.
        if (popupSprite != null) {
            popupSprite.updateTexCoords();
            popupSprite = null;
        }
    }

    private void buildActionBar() {
        // Cancel/Share bar at the bottom of the screen.
        // Landscape metrics are scaled by 4/3 on 1280-wide screens; portrait uses a narrower gap.
        this.shareFinished = false;
        // Width is taken from GameConfig.gameWidth and height from GameConfig.gameHeight. Landscape
        // is detected by width > height.
        int screenW = GameConfig.gameWidth;
        int screenH = GameConfig.gameHeight;

        // btnH is the height of the dark band. The buttons themselves are btnW by edgeY, and
        // marginB is their gap from the bottom of the screen.
        int btnH = 150;
        int btnW = 210;
        int edgeY = 69;
        int gapX;
        int marginB = 42;
        int fontPx = 23;

        if (screenW > screenH) {
            gapX = 96;
            // At width 1280 in landscape each metric is scaled by 4/3: 150 becomes 200, 210
            // becomes 280, 69 becomes 92, 96 becomes 128, 42 becomes 56 and 23 becomes 30,
            // truncated.
            if (GameConfig.gameWidth == 1280) {
                btnH = (int) (btnH * 1.3333334F);
                btnW = (int) (btnW * 1.3333334F);
                edgeY = (int) (edgeY * 1.3333334F);
                gapX = (int) (gapX * 1.3333334F);
                marginB = (int) (marginB * 1.3333334F);
                fontPx = (int) (fontPx * 1.3333334F);
            }
        } else {
            gapX = 30;
        }
        // overlayBg: screenW x (btnH+2), white top line and translucent black band
        overlayBg = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(screenW, btnH + 2));
        // A 2-pixel light strip is drawn at the top, then the dark band below it; the bitmap is
        // btnH + 2 pixels high.
        overlayBg.fillRect(new Rect(0, 0, screenW, 2), new Rgba(255, 255, 255, 166));
        overlayBg.fillRect(new Rect(0, 2, screenW, btnH), new Rgba(0, 0, 0, 166));
        // Puts the top of the bar btnH pixels above the bottom of the screen.
        overlayBg.offsetY = screenH - btnH;
        overlayBg.setDepth(8001);
        Paint fontPaint = new Paint();
        fontPaint.setTextSize(fontPx);
        // The line height and label widths are measured by saveManager at the same pixel size that
        // is used to draw, so the labels can be centred.
        int lineH = GameGlobals.saveManager.lineHeight(fontPx);
        int longLabelW = GameGlobals.saveManager.measureWidth("取消", fontPx);

        // Cancel: rounded gray button, normal and pressed
        Bitmap cancelBmp = BitmapUtils.roundCorners(BitmapUtils.createSolidBitmap(btnW, edgeY, -1250068), 6);
        Bitmap cancelPressedBmp = BitmapUtils.roundCorners(BitmapUtils.createSolidBitmap(btnW, edgeY, -3289651), 6);

        fontPaint.setColor(new Rgba(66, 66, 66).toArgb());
        Canvas cancelCanvas = new Canvas(cancelBmp);
        // Integer division before the conversion to float. A label 46 wide on a 210-wide button
        // starts at x 82. The baseline labelY is reused for all four bitmaps.
        float labelX = (btnW - longLabelW) / 2;
        float labelY = (edgeY - lineH) / 2 + fontPx;
        cancelCanvas.drawText("取消",
                labelX, labelY,
                fontPaint);
        Canvas cancelPressedCanvas = new Canvas(cancelPressedBmp);
        cancelPressedCanvas.drawText("取消",
                labelX, labelY,
                fontPaint);

        cancelButton = new Sprite(cancelBmp, cancelPressedBmp, "", null, false, true, 0, null);
        // Centres the pair. In portrait at 720 wide: (720 - 420 - 30) / 2 = 135 for Cancel, and
        // Share then goes at 135 + 210 + 30 = 375.
        cancelButton.setX((screenW - btnW * 2 - gapX) / 2);
        cancelButton.setY(screenH - marginB - edgeY);
        cancelButton.setDepth(8002);

        int shareLabelW = GameGlobals.saveManager.measureWidth("分享", fontPx);

        // Share: rounded orange button, normal and pressed
        Bitmap shareBmp = BitmapUtils.roundCorners(BitmapUtils.createSolidBitmap(btnW, edgeY, -86744), 6);
        Bitmap sharePressedBmp = BitmapUtils.roundCorners(BitmapUtils.createSolidBitmap(btnW, edgeY, -1075968), 6);

        // The same Paint is reused with a new colour for the Share labels.
        fontPaint.setColor(new Rgba(255, 255, 255).toArgb());
        Canvas shareCanvas = new Canvas(shareBmp);
        labelX = (btnW - shareLabelW) / 2;
        shareCanvas.drawText("分享",
                labelX, labelY,
                fontPaint);
        Canvas sharePressedCanvas = new Canvas(sharePressedBmp);
        sharePressedCanvas.drawText("分享",
                labelX, labelY,
                fontPaint);

        shareButton = new Sprite(shareBmp, sharePressedBmp, "", null, false, true, 0, null);
        shareButton.setX(cancelButton.getX() + btnW + gapX);
        shareButton.setY(screenH - marginB - edgeY);
        shareButton.setDepth(8002);
    }

    /**
     * Each sprite is released and nulled on its own, so a partly built bar still disposes cleanly.
     */
    private void disposeOverlays() {
        if (overlayBg != null) {
            overlayBg.updateTexCoords();
            overlayBg = null;
        }
        if (cancelButton != null) {
            cancelButton.release();
            cancelButton = null;
        }
        if (shareButton != null) {
            shareButton.release();
            shareButton = null;
        }
    }

    /**
     * With the bar shown, Cancel closes both the bar and the picture, while Share opens the dialog
     * and leaves them open. With no bar, a touch taken by the open picture builds the bar.
     */
    private void updateOverlays() {
        if (overlayBg != null) {
            if (cancelButton != null) {
                cancelButton.update();
                if (cancelButton.checkHit()) {
                    // After this the shareButton field is null, so its block is skipped in the
                    // same frame.
                    disposeOverlays();
                    closePopup();
                }
            }
            if (shareButton != null) {
                shareButton.update();
                if (shareButton.checkHit()) {
                    openShareDialog();
                }
            }
        } else if (popupSprite != null && popupSprite.consumeTouch()) {
            buildActionBar();
        }
    }

    private void openShareDialog() {
        ((Activity) GameConfig.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ((OrgPlayerActivity) GameConfig.context).changeShareScreenStatus(1);

                    ((OrgPlayerActivity) GameConfig.context).cgShare = new CGShare(GameConfig.context, backgroundPath, GameGlobals.defaultTitle, GameGlobals.currentSaveName, backgroundCaption, 2);
                    ((OrgPlayerActivity) GameConfig.context).cgShare.show();
                    ((OrgPlayerActivity) GameConfig.context).cgShare.setCallback(new CGShare.ShareCgCallback() {
                        @Override
                        public void OnFinish(boolean finished) {
                            // Written on the dialog's thread and read by update on the game loop.
                            // A cancel leaves the flag unchanged, so the picture stays open.
                            shareFinished = finished;
                            try {
                                ((OrgPlayerActivity) GameConfig.context).changeShareScreenStatus(2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void cancelStatus() {
                            try {
                                ((OrgPlayerActivity) GameConfig.context).changeShareScreenStatus(2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure here, such as the context not being the expected activity, is
                    // printed and the dialog is simply not shown.
                    e.printStackTrace();
                }
            }
        });
    }

    // Falls back to the bare file name when the full relative path does not exist.
    private String getThumbnailPath(int i) {
        // For a link image "a\b\pic.png", Graphics/System/a\b\pic_S.png is tried first. If that
        // does not exist, the backslashes become slashes and only "pic.png" is kept, which gives
        // Graphics/System/pic_S.png.
        String path = sceneData.links[i].image.toString();
        String thumb = "Graphics/System/" + this.appendSuffixBeforeExt(path);
        if (!GameGlobals.assetLoader.exists(thumb)) {
            // The split on "/" works only after backslash separators have been turned into
            // slashes.
            path = path.replace("\\", "/");
            String[] parts = path.split("/");
            thumb = "Graphics/System/" + this.appendSuffixBeforeExt(parts[parts.length - 1]);
        }

        return thumb;
    }
}
