/*
 * Runs a purchase or gift page as a frame-driven scene. init reads the stage config, starts a
 * fade-in and fires the first asynchronous prop queries. update then acts as a state machine: it
 * counts down a frame wait, shows a pending result, and routes each frame to a message, shop,
 * confirm or idle branch. PropAction callbacks, login callbacks and dialog listeners never touch
 * the UI directly. They only raise fields such as needRefreshItems, loadingDone, networkAction,
 * freeFlowerReady and finishRequested, which update reads once and clears. Subclasses fill the
 * empty hooks. release hands control back to the renderer or a new GameLoopState and drops every
 * sprite and dialog.
 */
package engine.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;

import app.scene.Scene;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.cloud.CloudSaveManager;
import engine.game.data.Frame;
import engine.game.data.Growth;
import engine.game.async.AsyncAction;
import engine.game.async.PropAction;
import engine.game.timer.GameTimer;
import engine.oplayer.GameTimeStats;
import engine.oplayer.OrgPlayerActivity;
import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Rgba;
import app.view.Sprite;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;

import org.json.JSONObject;

/**
 * Subclasses build their sprites in onInit and draw item rows through prepareItem and layoutItem.
 * The base class owns the frame loop, network retries, login and recharge hand-offs, and the
 * closing fade.
 */
public class Page extends Scene implements Closable {
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;
    public static final int KIND_MEDIUM = 2;
    public static final int KIND_DEFAULT = 1;
    protected Frame[] frames;
    protected Rgba bgColor;
    /**
     * Counts the frames during which update does nothing but tick down. It also serves as the fade
     * length that applyTransition passes to every fadeTo, so it must be set before a transition
     * starts.
     */
    protected int waitFrames;
    protected int baseIndex;
    protected int stepSize;
    /**
     * Set by applyTransition. When true, release runs on the frame where waitFrames reaches zero.
     */
    private boolean closeWhenDone;
    /**
     * This field and the flags below are raised here or by asynchronous callbacks, and update
     * clears each one before acting on it, so every request runs once.
     */
    private boolean needUsageQuery;
    private boolean needRecharge;
    private boolean needRefreshItems;
    private boolean transitioning;
    private boolean shopOpen;
    private boolean confirmOpen;
    private boolean confirmResult;
    private boolean freeFlowerReady;
    private boolean loadingDone;
    /**
     * -1 means nothing is pending. handlePending turns the value 1 into a retry dialog and any
     * other value into a dialog with a plain button, then resets it to -1.
     */
    private int networkAction;
    private boolean finishRequested;
    /**
     * A non-empty value is handed to showResult on the first update after the wait ends, then
     * cleared. The exact text "success" calls onSuccess instead of opening a message dialog.
     */
    private String pendingAction;
    protected int totalCount;
    protected BitmapSprite mainSprite;
    protected BitmapSprite subSprite;
    protected BitmapSprite overlaySprite;
    protected Bitmap cachedBitmap;
    protected Sprite hitSprite;
    protected Sprite altSprite;
    protected Sprite auxSprite;
    private FailDialog messageDialog;
    private ConfirmDialog confirmDialog;
    private NetworkErrorDialog networkDialog;
    private LoadingDialog loadingDialog;
    private BitmapSprite shopPanel;
    private BitmapSprite shopClose;
    protected BitmapSprite actionButton;
    /**
     * Sent to the mall as the item quantity. init and closeShop both reset it to 1.
     */
    protected int actionNum;
    protected BitmapSprite extraSprite;
    protected BitmapSprite[] iconSprites;
    protected BitmapSprite[] buttonSprites;
    protected BitmapSprite[] textSprites;
    protected Sprite[] hitSprites;
    final String remainingLabel = "剩余鲜花:";
    final String totalPriceLabel = "总价:";
    final int timeoutMs;

    /**
     * Boxes the id and passes it to Scene.
     */
    public Page(int i) {
        super(Integer.valueOf(i));
        this.timeoutMs = 6000;
    }

    @Override
    public void setup(Object value) {
        // The value must be an Integer. Any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        this.waitFrames = (Integer) value;
    }

    @Override
    public void init() {
        this.frames = GameGlobals.gameContext.stageConfig.frames;
        this.totalCount = GameGlobals.gameContext.stageConfig.size;
        this.bgColor = GameGlobals.gameContext.stageConfig.secondaryImage;
        // Both queries are requested here and fire on the first update that is past its wait,
        // recharge before usage.
        this.needUsageQuery = true;
        this.needRecharge = true;
        this.needRefreshItems = false;
        this.loadingDone = false;
        this.networkAction = -1;
        this.finishRequested = false;
        this.shopOpen = false;
        this.transitioning = false;
        this.confirmOpen = false;
        this.confirmResult = false;
        this.actionNum = 1;
        // The base isReady always returns true. A subclass that returns false skips the whole UI
        // build and the fade-in.
        if (this.isReady()) {
            // An active loading dialog ends each frame early, after the queries and refresh, until
            // onQueryResult sets loadingDone.
            this.loadingDialog = new LoadingDialog();
            this.loadingDialog.setActive(true);
            this.checkFreeFlower();
            // onInit must create iconSprites, buttonSprites, textSprites and hitSprites here.
            // applyTransition, called just below, reads their lengths without a null check.
            this.onInit();
            if (GameTimer.getInstance().isActive()) {
                // The notice panel exists only while GameTimer is active. Once its close button is
                // tapped, it stays gone for this page.
                this.buildShopDialog();
            }

            // Fades every sprite from 0 to 1 over waitFrames frames. closeAfter is false, so the
            // end of this fade does not release the page.
            this.applyTransition(0.0F, 1.0F, false);
        }
    }

    public void onInit() {
    }

    public boolean isReady() {
        return true;
    }

    @Override
    public void update() {
        // During a wait, the frame only counts down. For example, updateFlowerState sets 5 with
        // closeWhenDone true, so release runs on the fifth frame and nothing else is processed
        // meanwhile.
        if (this.waitFrames > 0) {
            --this.waitFrames;
            if (this.closeWhenDone && this.waitFrames == 0) {
                this.release();
            }

        } else if (this.pendingAction != null && this.pendingAction.length() > 0) {
            this.showResult(this.pendingAction);
            this.pendingAction = null;
        } else {
            // Runs before every early return below, so a network dialog keeps updating even while
            // loading or other branches take over the frame.
            this.handlePending();
            // Cleared before the call, so a second query needs a new request such as the retry
            // listener or the openLogin callback.
            if (this.needRecharge) {
                this.needRecharge = false;
                this.queryRecharge();
            }

            if (this.needUsageQuery) {
                this.needUsageQuery = false;
                this.queryUsage();
            }

            // Raised by the checkFreeFlower callback. resetView drops the overlay sprite and lets
            // the subclass rebuild it through onReset.
            if (this.freeFlowerReady) {
                this.freeFlowerReady = false;
                this.resetView();
            }

            // Runs before the touch check so item rows reflect the latest counts on the same
            // frame.
            if (this.needRefreshItems) {
                this.needRefreshItems = false;
                this.refreshItems();
            }

            // In the idle, confirm and loading states, any touch, a hit on hitSprite or a finish
            // request starts the closing fade and ends the frame. Confirm clicks and item taps
            // must therefore come through sprite touch handling rather than GameState.touchDown.
            if (!this.shopOpen && !this.transitioning && this.updateFlowerState()) {
                return;
            }

            if (this.loadingDialog != null) {
                // loadingDone is consumed once to hide the dialog. While the dialog stays active,
                // nothing below runs.
                if (this.loadingDone) {
                    this.loadingDialog.setActive(false);
                    this.loadingDone = false;
                }

                if (this.loadingDialog != null && this.loadingDialog.isActive()) {
                    return;
                }
            }

            if (this.transitioning) {
                // The message is dismissed by a raw touch, by the FailDialog reporting it has
                // finished, or by the subclass's shouldFinish.
                boolean dismissed = GameState.touchDown;
                if (this.messageDialog != null) {
                    this.messageDialog.update();
                    if (dismissed || this.messageDialog.isFinished()) {
                        dismissed = true;
                    }
                }

                if (!dismissed) {
                    if (this.shouldFinish()) {
                        dismissed = true;
                    } else {
                        dismissed = false;
                    }
                }

                if (dismissed) {
                    GameState.touchDown = false;
                    // After dismissal, the message dialog is released, the free-flower state is
                    // checked again and the items are redrawn on a later frame.
                    this.resetTransition();
                    this.checkFreeFlower();
                    this.needRefreshItems = true;
                }
            } else if (this.shopOpen) {
                // The shop closes on any touch. When altSprite is null, it also closes on a tap on
                // actionButton, because && binds tighter than ||.
                this.onShopTick();
                if (GameState.touchDown || this.altSprite == null && this.actionButton != null && this.actionButton.consumeTouch()) {
                    GameState.touchDown = false;
                    this.closeShop();
                }

            } else if (this.confirmOpen) {
                if (this.confirmDialog != null) {
                    this.confirmDialog.update();
                    // confirmResult is set by the button listener, so the dialog is released on
                    // the frame after any button click.
                    if (this.confirmResult) {
                        this.confirmResult = false;
                        this.closeConfirm();
                    }
                }

            } else {
                // The close button of the notice panel is checked before the subclass's own
                // per-frame logic.
                this.updateShopTouch();
                this.onTick();
            }
        }
    }

    public void onTick() {
    }

    @Override
    public void release() {
        // Records a time stat keyed by the runtime class name plus ".close", so each subclass is
        // tracked separately.
        GameTimeStats.getInstance().refillTime(this.getClass().getName() + ".close");
        // A stored selection other than -1 reinitialises the renderer with it. Otherwise, a fresh
        // GameLoopState becomes the current scene.
        if (GameGlobals.lastSelection != -1) {
            GameGlobals.initRenderer(GameGlobals.lastSelection, 1);
        } else {
            GameConfig.currentScene = new GameLoopState();
        }

        if (this.mainSprite != null) {
            // Every BitmapSprite in this class gets updateTexCoords before its reference is
            // dropped. releaseOverlay, releaseShop and closeShop follow the same step.
            this.mainSprite.updateTexCoords();
            this.mainSprite = null;
        }

        if (this.subSprite != null) {
            this.subSprite.updateTexCoords();
            this.subSprite = null;
        }

        if (this.hitSprite != null) {
            this.hitSprite.release();
            this.hitSprite = null;
        }

        if (this.cachedBitmap != null) {
            // The isRecycled check lets release run even after a subclass has already recycled the
            // bitmap.
            if (!this.cachedBitmap.isRecycled()) {
                this.cachedBitmap.recycle();
            }

            this.cachedBitmap = null;
        }

        this.releaseOverlay();
        this.releaseNetworkDialog();
        // onDestroy runs before resetTransition and closeShop. Those two still call
        // onTransitionEnd and onShopClose afterwards, so those hooks must tolerate running during
        // teardown.
        this.onDestroy();
        this.releaseLoading();
        this.releaseShop();
        this.resetTransition();
        this.closeShop();
        this.releaseExtras();
        this.closeConfirm();
        System.gc();
    }

    public void onDestroy() {
    }

    public void releaseExtras() {
    }

    /**
     * Run when the free-flower check succeeds.
     */
    private void resetView() {
        this.releaseOverlay();
        this.onReset();
    }

    public void onReset() {
    }

    private void releaseOverlay() {
        if (this.overlaySprite != null) {
            this.overlaySprite.updateTexCoords();
            this.overlaySprite = null;
        }

    }

    private void checkFreeFlower() {
        // Cleared at once so an earlier success cannot trigger a second resetView.
        freeFlowerReady = false;
        ((Activity) GameConfig.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PropAction action = new PropAction("");
                action.start3(GameGlobals.gindex, 1, 0);
                action.setListener(new AsyncAction.FinishListener() {
                    @Override
                    public void OnFinish(String result) {
                        boolean success;
                        // The comparison is null-safe. Only the exact result "1" counts as
                        // success.
                        if (result != null && result.equals("1")) {
                            success = true;
                        } else {
                            success = false;
                        }

                        // A success that arrives after release has nulled mainSprite is ignored.
                        if (success && mainSprite != null) {
                            freeFlowerReady = true;
                        }
                    }
                });
            }
        });
    }

    private void queryUsage() {
        ((Activity) GameConfig.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PropAction action = new PropAction("");
                action.start3(GameGlobals.gindex, 3, 0);
                action.setListener(new AsyncAction.FinishListener() {
                    @Override
                    public void OnFinish(String result) {
                        onQueryResult(result);
                    }
                });
            }
        });
    }

    private void queryRecharge() {
        ((Activity) GameConfig.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PropAction action = new PropAction("");
                action.start3(GameGlobals.gindex, 6, 0);
                action.setListener(new AsyncAction.FinishListener() {
                    @Override
                    public void OnFinish(String result) {
                        onQueryResult(result);
                    }
                });
            }
        });
    }

    private void onQueryResult(String result) {
        boolean success;
        // A null result or anything other than "1" counts as a failure.
        if (result != null && result.equals("1")) {
            success = true;
        } else {
            success = false;
        }

        if (success) {
            // A success that arrives while mainSprite is null, for example after release, changes
            // nothing. Otherwise, it hides the loader and redraws the items.
            if (mainSprite != null) {
                loadingDone = true;
                needRefreshItems = true;
            }
        } else {
            // The value 1 makes handlePending show the retry dialog on a later frame.
            networkAction = 1;
        }

    }

    private void refreshItems() {
        // The length of iconSprites sets how many rows are refreshed. Each index is prepared and
        // then laid out before the next index starts.
        for (int i = 0; i < this.iconSprites.length; ++i) {
            this.prepareItem(i);
            this.layoutItem(i);
        }

    }

    public void prepareItem(int i) {
    }

    public void layoutItem(int i) {
    }

    private void showNetworkError(boolean retry) {
        // A new dialog is built only when there is none or the current one reports isBlocking.
        // This keeps a visible dialog from being replaced every frame.
        if (this.networkDialog == null || this.networkDialog.isBlocking()) {
            String buttonText = "好的";
            if (retry) {
                buttonText = "重试";
            }

            this.networkDialog = new NetworkErrorDialog("网络异常", "请检查或打开网络后重试", buttonText, false);
            // Only the retry variant gets listeners. Its result requests a new usage query, and
            // its finish asks the page to close through updateFlowerState.
            if (retry) {
                this.networkDialog.setResultListener(new SceneBase.ResultListener() {
                    @Override
                    public void onResult(int index) {
                        needUsageQuery = true;
                    }
                });
                this.networkDialog.setFinishListener(new SceneBase.FinishListener() {
                    @Override
                    public void onFinish() {
                        requestFinish();
                    }
                });
            }
        }

    }

    private void handlePending() {
        // While a non-blocking dialog exists, any pending networkAction waits and is shown only
        // after that.
        if (this.networkDialog != null && !this.networkDialog.isBlocking()) {
            this.networkDialog.update();
        } else {
            if (this.networkAction != -1) {
                boolean retry;
                if (this.networkAction == 1) {
                    retry = true;
                } else {
                    retry = false;
                }

                this.showNetworkError(retry);
                this.networkAction = -1;
            }

        }
    }

    private void releaseNetworkDialog() {
        if (this.networkDialog != null) {
            this.networkDialog.release();
            this.networkDialog = null;
        }

    }

    private boolean updateFlowerState() {
        boolean hit = false;
        if (this.hitSprite != null) {
            this.hitSprite.update();
            // checkHit runs after update, so a tap that update has just processed counts on this
            // frame.
            hit = this.hitSprite.checkHit();
        }

        // A raw touch, a sprite hit or requestFinish all lead to the same path. touch flags are
        // cleared, a 5-frame fade-out starts with closeAfter true, and the method returns true
        // even when hit was false.
        if (GameState.touchDown || hit || this.finishRequested) {
            GameState.touchDown = false;
            GameState.wasTapped = false;
            this.waitFrames = 5;
            this.applyTransition(1.0F, 0.0F, true);
            hit = true;
        }

        return hit;
    }

    private void releaseLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.release();
            this.loadingDialog = null;
        }

    }

    protected void showResult(String message) {
        // The transitioning state holds even on success, so the transition branch waits for a
        // touch or shouldFinish before resetting.
        this.transitioning = true;
        // message must be non-null. update only calls this with a non-empty string.
        if (message.equals("success")) {
            this.onSuccess();
        } else {
            this.messageDialog = new FailDialog(message, false);
        }

    }

    public int findItem(int i) {
        return -1;
    }

    public void onSuccess() {
    }

    public boolean shouldFinish() {
        return false;
    }

    private void resetTransition() {
        // Also called from release and after each dismissal, so the dialog is released at most
        // once and onTransitionEnd fires each time.
        this.transitioning = false;
        if (this.messageDialog != null) {
            this.messageDialog.release();
            this.messageDialog = null;
        }

        this.onTransitionEnd();
    }

    public void onTransitionEnd() {
    }

    protected void openLogin() {
        ((OrgPlayerActivity) GameConfig.context).openLogin();
        ((OrgPlayerActivity) GameConfig.context).setLoginCallBack(new OrgPlayerActivity.LoginCallback() {
            @Override
            public void onResult(int result) {
                if (MyApplication.userData.login.isLogin) {
                    CloudSaveManager.getInstance().syncWithCloud(null);
                    queryUsage();
                }
            }
        });
    }

    protected void openRechargePage() {
        ((OrgPlayerActivity) GameConfig.context).openRechargePage("flower", 6, null);
        ((OrgPlayerActivity) GameConfig.context).setLoginCallBack(new OrgPlayerActivity.LoginCallback() {
            @Override
            public void onResult(int result) {
                checkFreeFlower();
            }
        });
    }

    /**
     * Returns a bitmap scaled to fit, using scale = min(w/width, h/height), then capped at
     * min(100/w, 100/height). For example, 400x400 with w=h=800 gives min(2,2)=2, capped to
     * min(0.125,0.25)=0.125, so the result is 50x50.
     */
    protected Bitmap fitBitmap(Bitmap bitmap, int w, int h) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // A source only one pixel wide or tall is returned unscaled.
            if (width > 1 && height > 1) {
                float scale = 1.0F * ((float) w) / ((float) width);
                float heightScale = 1.0F * ((float) h) / ((float) height);
                if (scale >= heightScale) {
                    scale = heightScale;
                }

                float minScale = 1.0F * 100.0F / ((float) w);
                float minHeightScale = 1.0F * 100.0F / ((float) height);
                if (minScale >= minHeightScale) {
                    minScale = minHeightScale;
                }

                if (minScale < scale) {
                    scale = minScale;
                }

                bitmap = BitmapUtils.scaleByFactor(bitmap, scale, true);
            }
        } else {
            // A null source becomes a 1x1 bitmap filled with the color value 0, so callers never
            // receive null.
            bitmap = BitmapUtils.createSolidBitmap(1, 1, 0);
        }

        return bitmap;
    }

    protected void requestPurchase(final int actionId, final String name, final int price, final Bitmap imgUrl) {
        // A logged-in user goes straight to the mall. Otherwise, login comes first and the
        // purchase only continues if the login succeeded.
        if (MyApplication.userData.login.isLogin) {
            this.openMall(actionId, name, price, imgUrl);
        } else {
            ((OrgPlayerActivity) GameConfig.context).openLogin();
            ((OrgPlayerActivity) GameConfig.context).setLoginCallBack(new OrgPlayerActivity.LoginCallback() {
                @Override
                public void onResult(int result) {
                    if (MyApplication.userData.login.isLogin) {
                        CloudSaveManager.getInstance().syncWithCloud(null);
                        purchaseAfterLogin(actionId, name, price, imgUrl);
                    }
                }
            });
        }
    }

    private void purchaseAfterLogin(final int actionId, final String name, final int price, final Bitmap imgUrl) {
        // The count lookup runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PropAction.loadPropNums(GameGlobals.gindex);
                // optInt returns 0 for a missing key, so an id with no entry counts as not owned
                // and opens the mall.
                int ownCount = GameGlobals.gameContext.itemCounts.optInt("" + actionId);
                if (ownCount <= 0) {
                    openMall(actionId, name, price, imgUrl);
                } else if (mainSprite != null) {
                    needRefreshItems = true;
                    checkFreeFlower();
                }

            }
        }).start();
    }

    public void onPurchased() {
    }

    private void openMall(int actionId, String name, int price, Bitmap imgUrl) {
        JSONObject data = new JSONObject();

        try {
            String imageData = "";
            if (imgUrl != null) {
                imageData = BitmapUtils.toBase64DataUri(imgUrl);
                // The caller's bitmap is recycled here, so it must not be drawn or reused after
                // openMall.
                imgUrl.recycle();
            }

            // Line feeds are stripped so the data URI stays a single-line JSON value.
            data.put("imgUrl", imageData.replaceAll("\n", ""));
            data.put("name", name);
            data.put("price", price);
            data.put("actionID", actionId);
            data.put("actionNum", this.actionNum);
            data.put("gaveFlowers", GameGlobals.gameContext.accountMoney);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((OrgPlayerActivity) GameConfig.context).openRechargePage("mall", 1, data);
        ((OrgPlayerActivity) GameConfig.context).setLoginCallBack(new OrgPlayerActivity.LoginCallback() {
            @Override
            public void onResult(int result) {
                // Only result 1 counts as a completed purchase. That result triggers the hook, a
                // new usage query and a new free-flower check.
                if (result == 1) {
                    onPurchased();
                    queryUsage();
                    checkFreeFlower();
                }

            }
        });
    }

    /**
     * Builds the notice panel and its close button from the timer tag, plus the free-item text
     * while a countdown runs. GameConfig.gameWidth is used as the width and GameConfig.gameHeight as
     * the height. When the width is the smaller of the two, lines wrap at 298 instead of 478 and
     * the panel sits 42 from the bottom instead of 30.
     */
    private void buildShopDialog() {
        String text = GameTimer.getInstance().getTag();
        if (GameTimer.getInstance().isCountdown()) {
            String freeText = this.getFreeText();
            // During a countdown, an empty free text replaces the whole tag with a fixed message.
            // Otherwise, the text is appended with a space and a full stop.
            if (freeText.length() <= 0) {
                text = "该作品中没有限免类商品。";
            } else {
                text = text + " " + freeText + "。";
            }
        }

        this.shopClose = new BitmapSprite(app.view.BitmapUtils.loadAsset("system/shop/closeWhite.png"));
        // One depth above the panel, so the close button draws over it.
        this.shopClose.setDepth(6026);
        Paint paint = new Paint();
        float fontSize = 20.0F;
        paint.setTextSize(fontSize);
        // The font spacing for size 20 sets the height of the first line. Later lines step by a
        // fixed 28.
        int lineHeight = (int) paint.getFontSpacing();
        int maxWidth = 478;
        int bottomMargin = 30;
        if (GameConfig.gameWidth < GameConfig.gameHeight) {
            maxWidth = 298;
            bottomMargin = 42;
        }

        List lines = new ArrayList();
        int textWidth = (int) paint.measureText(text);
        if (textWidth > maxWidth) {
            // Wrap the text character by character into lines no wider than maxWidth.
            String line = "";
            int widest = 0;

            // A line is closed as soon as adding the next character would exceed maxWidth. That
            // character then starts the next line, so no line is left empty unless a single
            // character is wider than maxWidth.
            for (int index = 0; index < text.length(); ++index) {
                String ch = "" + text.charAt(index);
                if ((int) paint.measureText(line + ch) > maxWidth) {
                    lines.add(line);
                    int lineWidth = (int) paint.measureText(line);
                    if (lineWidth > widest) {
                        widest = lineWidth;
                    }

                    line = ch;
                } else {
                    line = line + ch;
                }
            }

            lines.add(line);
            // The last line was never measured inside the loop, so the panel width is the larger
            // of it and the widest earlier line.
            textWidth = (int) paint.measureText(line);
            if (textWidth <= widest) {
                textWidth = widest;
            }
        } else {
            lines.add(text);
        }

        // For example, three lines give 2*28 + lineHeight. With lineHeight 24, that is 80, plus 24
        // padding, for a panel 104 high.
        int textHeight = (lines.size() - 1) * 28 + lineHeight;
        // This adds 24 of padding on each side of the text.
        textWidth += 48;
        // The panel reserves two close-button widths on top of the text width. The close button
        // sits in the right-hand one.
        Bitmap background = BitmapUtils.createSolidBitmap(textWidth + this.shopClose.width * 2, textHeight + 24, 0xE52E2F31);
        Bitmap rounded = BitmapUtils.roundCorners(background, 8);
        this.shopPanel = new BitmapSprite(rounded);
        this.shopPanel.setDepth(6025);
        this.shopPanel.offsetX = (GameConfig.gameWidth - this.shopPanel.width) / 2;
        // The panel is centered horizontally and ends bottomMargin above the bottom edge.
        this.shopPanel.offsetY = GameConfig.gameHeight - bottomMargin - this.shopPanel.height;

        for (int i = 0; i < lines.size(); ++i) {
            this.shopPanel.drawText((String) lines.get(i), 24, 12 - (lineHeight - 20) / 2 + i * 28, new Rgba(255, 255, 255), fontSize, 0, null);
        }

        this.shopClose.offsetX = this.shopPanel.offsetX + this.shopPanel.width - this.shopClose.width * 2;
        // The close button sits at the start of the reserved right area and is centered vertically
        // on the panel.
        this.shopClose.offsetY = this.shopPanel.offsetY + (this.shopPanel.height - this.shopClose.height) / 2;
    }

    public String getFreeText() {
        return "";
    }

    private void updateShopTouch() {
        // consumeTouch is checked only in the idle branch, so the panel cannot be closed while the
        // shop, confirm or message states are active.
        if (this.shopClose != null && this.shopClose.consumeTouch()) {
            this.releaseShop();
        }

    }

    private void releaseShop() {
        // It can be called repeatedly. Each sprite is dropped only once.
        if (this.shopPanel != null) {
            this.shopPanel.updateTexCoords();
            this.shopPanel = null;
        }

        if (this.shopClose != null) {
            this.shopClose.updateTexCoords();
            this.shopClose = null;
        }

    }

    protected void closeShop() {
        this.shopOpen = false;
        // Resetting here means the next mall payload starts with a quantity of 1.
        this.actionNum = 1;
        if (this.actionButton != null) {
            this.actionButton.updateTexCoords();
            this.actionButton = null;
        }

        if (this.extraSprite != null) {
            this.extraSprite.updateTexCoords();
            this.extraSprite = null;
        }

        this.onShopClose();
    }

    public void onShopClose() {
    }

    protected void openShop() {
        // Only raises the flag. The subclass is expected to create actionButton and extraSprite,
        // which closeShop later drops.
        this.shopOpen = true;
    }

    public void onShopTick() {
    }

    /**
     * Applies the whole list times times. A times of 0 or less changes nothing. For example, one
     * growth adding 5 with times 3 raises the variable by 15.
     */
    protected void applyGrowth(Growth[] growths, int times) {
        int count = 0;

        while (count < times) {
            // Operations run in list order on each pass, so with set-to-2 then add-3, each pass
            // ends at 5 whatever the start.
            this.applyGrowthOnce(growths);
            count += 1;
        }

    }

    // Applies each growth operation to its game variable; division or modulo by zero stores the operand.
    private void applyGrowthOnce(Growth[] growths) {
        int count;
        if (growths != null) {
            // A null array is treated as empty.
            count = growths.length;
        } else {
            count = 0;
        }

        for (int i = 0; i < count; ++i) {
            int current = GameGlobals.resourceTable.intVars.getValue(growths[i].variableId);
            switch (growths[i].operation) {
                case 0:
                    current = growths[i].operand;
                    break;
                case 1:
                    current += growths[i].operand;
                    break;
                case 2:
                    current -= growths[i].operand;
                    break;
                case 3:
                    // Java int arithmetic wraps on overflow rather than failing.
                    current *= growths[i].operand;
                    break;
                case 4:
                    if (growths[i].operand != 0) {
                        // Division truncates toward zero, so -7 / 2 gives -3.
                        current /= growths[i].operand;
                        break;
                    }
                    current = growths[i].operand;
                    break;
                case 5:
                    if (growths[i].operand != 0) {
                        // The result takes the sign of the current value, so -7 % 3 gives -1.
                        current %= growths[i].operand;
                        break;
                    }
                    current = growths[i].operand;
                    break;
                // An unknown operation leaves the value unchanged but still writes it back.
                default:
                    break;
            }

            GameGlobals.resourceTable.intVars.setValue(growths[i].variableId, current);
        }

    }

    protected void openConfirm() {
        // update routes frames to the confirm branch from now until closeConfirm runs.
        this.confirmOpen = true;
        JSONObject data = new JSONObject();

        try {
            data.put(ConfirmDialog.confirmWidthKey, 420);
            data.put(ConfirmDialog.confirmHeightKey, 240);
            data.put(ConfirmDialog.titleHeightKey, 50);
            data.put(ConfirmDialog.textTopSpaceKey, 38);
            data.put(ConfirmDialog.buttonWidthKey, 170);
            data.put(ConfirmDialog.buttonHeightKey, 38);
            data.put(ConfirmDialog.buttonSpaceKey, 20);
            data.put(ConfirmDialog.buttonPosYKey, 29);
            data.put(ConfirmDialog.radiusKey, 8);
            data.put(ConfirmDialog.titleFontSizeKey, 24);
            data.put(ConfirmDialog.textFontSizeKey, 20);
            data.put(ConfirmDialog.buttonFontSizeKey, 18);
            data.put(ConfirmDialog.titleKey, "购买提示");
            data.put(ConfirmDialog.contentKey, "此作品可免费畅玩，不用送花");
            data.put(ConfirmDialog.buttonInfoKey, "取消||鲜花充值;;1||0");
            data.put(ConfirmDialog.showCloseKey, false);
            data.put(ConfirmDialog.showShadowKey, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.confirmDialog = new ConfirmDialog(data);
        this.confirmDialog.setListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onButtonClick(int index) {
                // Every click marks the dialog for closing on the next update. Only button index 1
                // also opens the recharge shop.
                confirmResult = true;
                if (index == 1) {
                    openRechargeShop();
                }

            }
        });
    }

    private void closeConfirm() {
        this.confirmOpen = false;
        if (this.confirmDialog != null) {
            this.confirmDialog.release();
            this.confirmDialog = null;
        }

    }

    private void openRechargeShop() {
        Intent intent = new Intent();
        // An explicit Intent for RechargeShopActivity, started from the context held in
        // GameConfig.
        intent.setClass(GameConfig.context, RechargeShopActivity.class);
        GameConfig.context.startActivity(intent);
    }

    public void requestFinish() {
        // updateFlowerState picks this up on a later frame and starts the closing fade, unless the
        // shop or a message is showing.
        this.finishRequested = true;
    }

    public void onResume() {
    }

    @Override
    public boolean canClose() {
        // Always false, whatever the page state.
        return false;
    }

    protected void applyTransition(float startAlpha, float targetAlpha, boolean closeAfter) {
        // Each non-null sprite is set to startAlpha and then faded to targetAlpha over waitFrames
        // frames. With waitFrames at 0, the fade is given a length of zero.
        this.closeWhenDone = closeAfter;
        if (this.mainSprite != null) {
            this.mainSprite.alpha = startAlpha;
            this.mainSprite.fadeTo(targetAlpha, this.waitFrames);
        }

        if (this.subSprite != null) {
            this.subSprite.alpha = startAlpha;
            this.subSprite.fadeTo(targetAlpha, this.waitFrames);
        }

        if (this.overlaySprite != null) {
            this.overlaySprite.alpha = startAlpha;
            this.overlaySprite.fadeTo(targetAlpha, this.waitFrames);
        }
        if (this.actionButton != null) {
            this.actionButton.alpha = startAlpha;
            this.actionButton.fadeTo(targetAlpha, this.waitFrames);
        }

        if (this.extraSprite != null) {
            this.extraSprite.alpha = startAlpha;
            this.extraSprite.fadeTo(targetAlpha, this.waitFrames);
        }

        if (this.hitSprite != null) {
            this.hitSprite.setAngle(startAlpha);
            this.hitSprite.fadeTo(targetAlpha, this.waitFrames);
        }

        if (this.altSprite != null) {
            this.altSprite.setAngle(startAlpha);
            this.altSprite.fadeTo(targetAlpha, this.waitFrames);
        }

        if (this.auxSprite != null) {
            this.auxSprite.setAngle(startAlpha);
            this.auxSprite.fadeTo(targetAlpha, this.waitFrames);
        }

        int i;
        // All four arrays must be non-null here. Null entries inside them are skipped.
        for (i = 0; i < this.iconSprites.length; ++i) {
            if (this.iconSprites[i] != null) {
                this.iconSprites[i].alpha = startAlpha;
                this.iconSprites[i].fadeTo(targetAlpha, this.waitFrames);
            }
        }

        for (i = 0; i < this.buttonSprites.length; ++i) {
            if (this.buttonSprites[i] != null) {
                this.buttonSprites[i].alpha = startAlpha;
                this.buttonSprites[i].fadeTo(targetAlpha, this.waitFrames);
            }
        }

        for (i = 0; i < this.textSprites.length; ++i) {
            if (this.textSprites[i] != null) {
                this.textSprites[i].alpha = startAlpha;
                this.textSprites[i].fadeTo(targetAlpha, this.waitFrames);
            }
        }

        for (i = 0; i < this.hitSprites.length; ++i) {
            if (this.hitSprites[i] != null) {
                this.hitSprites[i].setAngle(startAlpha);
                this.hitSprites[i].fadeTo(targetAlpha, this.waitFrames);
            }
        }
    }
}
