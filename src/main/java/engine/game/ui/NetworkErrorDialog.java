/*
 * Shows a modal error dialog over a dimmed screen: a rounded white panel holding an icon, a title,
 * a message, a close X, a confirm button and, when requested, a second button. The constructor
 * packs its four arguments into a String array, setup unpacks them into fields, and init builds
 * every sprite from those fields. Each frame, update polls GameState.touchDown, the close X and
 * both buttons. Each of these paths calls release, which nulls every sprite so isBlocking turns
 * true, and then hands control to a listener or to the save dialog.
 */
package engine.game.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Rgba;
import app.view.Sprite;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;

/**
 * 网络错误对话框
 */
public class  NetworkErrorDialog extends engine.game.ui.SceneBase {

    /**
     * Depth base shared by all sprites of the dialog: background at baseId, panel at +1, close X
     * and icon at +2, buttons at +3, so they stack in that order.
     */
    final int baseId;

    /** 对话框标题 */
    private String title;

    /** 提示信息 */
    private String message;

    /** 确认按钮文字 */
    private String buttonLabel;

    /** 是否显示取消按钮 */
    private boolean hasCancel;

    /** 背景遮罩 */
    private BitmapSprite background;

    /** 对话框主面板 */
    private BitmapSprite panel;

    /** 错误图标 */
    private BitmapSprite errorIcon;

    /** 关闭按钮 */
    private BitmapSprite closeButton;

    /** 取消按钮 */
    private Sprite cancelButton;

    /** 确认按钮 */
    private Sprite confirmButton;

    /**
     * 构造函数
     */
    public   NetworkErrorDialog(String title, String message, String buttonLabel, boolean hasCancel) {
        // hasCancel travels as "1" or the empty string because the parameter is a String array;
        // setup turns any non-empty fourth element back into true.
        super(new String[]{title, message, buttonLabel, hasCancel ? "1" : ""});
        baseId = 21000;
    }

    /**
     * 接收初始化参数
     */
    @Override
    public void setup(Object param) {
        // Anything other than a four-element String array is ignored, leaving the text fields null
        // and hasCancel false.
        if (param instanceof String[]) {
            String[] arr = (String[]) param;
            if (arr.length != 4) return;

            title = arr[0];
            message = arr[1];
            buttonLabel = arr[2];
            hasCancel = (arr[3] != null && arr[3].length() > 0);
        }
    }

    /**
     * 初始化对话框 UI
     */
    @Override
    public void init() {
        // 全屏半透明黑色背景
        background = new BitmapSprite(BitmapUtils.createSolidBitmap(
                GameConfig.gameWidth, GameConfig.screenHeight, 0x80000000));
        background.setDepth(baseId);

        // 缩放比例
        float scale = (GameConfig.gameWidth == 1280) ? 1.3333334f : 1.0f;
        // scale is 1.3333334 only when the game width is exactly 1280, and every size below is
        // truncated to int after scaling: the panel becomes (int)(480*1.3333334)=640 by
        // (int)(320*1.3333334)=426, and buttons 248 by 60. At any other width the base sizes are
        // used as they are.
        int titleFontSize = (int) (18.0f * scale);
        int messageFontSize = (int) (24.0f * scale);
        int panelWidth = (int) (480.0f * scale);
        int panelHeight = (int) (320.0f * scale);
        int topMargin = (int) (44.0f * scale);
        int iconSize = (int) (80.0f * scale);
        int spacingAfterIcon = (int) (22.0f * scale);
        int spacingAfterTitle = (int) (14.0f * scale);
        int spacingAfterMessage = (int) (38.0f * scale);
        int buttonWidth = (int) (186.0f * scale);
        int buttonHeight = (int) (45.0f * scale);

        // 创建对话框主面板（白色背景 + 圆角）
        panel = new BitmapSprite(BitmapUtils.roundCorners(BitmapUtils.createSolidBitmap(panelWidth, panelHeight, 0xFFFFFFFF), 6));
        // Centres the panel on screen with integer division, so an odd leftover pixel ends up on
        // the right or bottom side.
        panel.offsetX = (GameConfig.gameWidth - panelWidth) / 2;
        panel.offsetY = (GameConfig.screenHeight - panelHeight) / 2;
        panel.setDepth(baseId + 1);

        // 文字颜色
        Rgba textColor = new Rgba(46, 47, 49);

        // 计算标题与提示信息的 Y 坐标
        int titleY = topMargin + iconSize + spacingAfterIcon;
        // titleY and messageY are measured from the panel's top edge, matching the horizontal
        // centring against panelWidth below; messageY sits one messageFontSize line plus
        // spacingAfterTitle below titleY.
        int messageY = titleY + messageFontSize + spacingAfterTitle;

        // 绘制标题文字
        int titleTextWidth = GameGlobals.saveManager.measureWidth(title, messageFontSize);
        // The title is measured and drawn at messageFontSize (24*scale) and the message at
        // titleFontSize (18*scale); each is centred by halving panelWidth minus its measured
        // width.
        panel.drawText(title, (panelWidth - titleTextWidth) / 2, titleY, textColor, messageFontSize, 3, null);

        // 绘制提示信息
        int msgWidth = GameGlobals.saveManager.measureWidth(message, titleFontSize);
        panel.drawText(message, (panelWidth - msgWidth) / 2, messageY, textColor, titleFontSize, 0, null);

        // 关闭按钮（X）
        Bitmap closeIcon = app.view.BitmapUtils.loadAsset("system/shop/close.png");
        closeButton = new BitmapSprite(BitmapUtils.scaleByFactor(closeIcon, scale, true));
        // Places the close X inside the panel's top-right corner, inset by messageFontSize from
        // both the right edge and the top edge.
        closeButton.offsetX = panel.offsetX + panel.width - messageFontSize - closeButton.width;
        closeButton.offsetY = panel.offsetY + messageFontSize;
        closeButton.setDepth(baseId + 2);

        // 网络错误图标
        Bitmap errorBitmap = app.view.BitmapUtils.loadAsset("system/shop/network_error.png");
        // iconScale multiplies scale by the ratio of iconSize to the asset width; at scale 1.0
        // with an asset 160 wide it is 80/160 = 0.5, giving an 80-pixel-wide icon.
        float iconScale = (scale * iconSize) / errorBitmap.getWidth();
        errorIcon = new BitmapSprite(BitmapUtils.scaleByFactor(errorBitmap, iconScale, true));
        // Centred on gameWidth directly; the panel is centred on the same width, so the icon lines
        // up with the panel's middle.
        errorIcon.offsetX = (GameConfig.gameWidth - errorIcon.width) / 2;
        errorIcon.offsetY = panel.offsetY + topMargin;
        errorIcon.setDepth(baseId + 2);

        // 画笔（用于绘制按钮文字）
        Paint paint = new Paint();
        paint.setTextSize(titleFontSize);
        paint.setColor(new Rgba(255, 255, 255).toArgb());

        // 计算按钮 Y 坐标
        int fontHeight = GameGlobals.saveManager.lineHeight(titleFontSize);
        // buttonY stacks the same sizes as titleY and messageY, then titleFontSize and
        // spacingAfterMessage, and adds panel.offsetY, so it is a screen coordinate. At scale 1.0
        // that is 44+80+22+24+14+18+38 = 240 below the panel top.
        int buttonY = panel.offsetY + topMargin + iconSize + spacingAfterIcon + messageFontSize + spacingAfterTitle + titleFontSize + spacingAfterMessage;

        // ========== 确认按钮（橙色）==========
        Bitmap confirmNormal = BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, 0xFFFF6600);
        // The corner radius is half the button height, which fully rounds both short ends. The
        // label is drawn into the normal and the pressed bitmap separately, since each is its own
        // bitmap.
        Bitmap confirmRound = BitmapUtils.roundCorners(confirmNormal, buttonHeight / 2);
        Bitmap confirmPressed = BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, 0xFFEA6005);
        Bitmap confirmPressedRound = BitmapUtils.roundCorners(confirmPressed, buttonHeight / 2);

        // 绘制确认按钮文字
        int textWidth = GameGlobals.saveManager.measureWidth(buttonLabel, titleFontSize);
        Canvas canvas = new Canvas(confirmRound);
        // The y argument is the vertical centring offset (buttonHeight - fontHeight)/2 plus
        // titleFontSize, because Canvas.drawText places text by its baseline, not its top.
        canvas.drawText(buttonLabel, (buttonWidth - textWidth) / 2,
                (buttonHeight - fontHeight) / 2 + titleFontSize, paint);
        canvas = new Canvas(confirmPressedRound);
        canvas.drawText(buttonLabel, (buttonWidth - textWidth) / 2,
                (buttonHeight - fontHeight) / 2 + titleFontSize, paint);
        // 创建确认按钮精灵
        confirmButton = new Sprite(confirmRound, confirmPressedRound, "", null, false, true, 0, null);
        confirmButton.setY(buttonY);
        confirmButton.setDepth(baseId + 3);

        // ========== 取消按钮（可选）==========
        if (hasCancel) {
            Bitmap cancelNormal = BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, 0xFFFFAC28);
            Bitmap cancelRound = BitmapUtils.roundCorners(cancelNormal, buttonHeight / 2);
            Bitmap cancelPressed = BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, 0xFFEA9F29);
            Bitmap cancelPressedRound = BitmapUtils.roundCorners(cancelPressed, buttonHeight / 2);

            // 绘制取消按钮文字
            int cancelTextWidth = GameGlobals.saveManager.measureWidth("", titleFontSize);
            canvas = new Canvas(cancelRound);
            canvas.drawText("", (buttonWidth - cancelTextWidth) / 2,
                    (buttonHeight - fontHeight) / 2 + titleFontSize, paint);
            canvas = new Canvas(cancelPressedRound);
            canvas.drawText("", (buttonWidth - cancelTextWidth) / 2,
                    (buttonHeight - fontHeight) / 2 + titleFontSize, paint);
            // 创建取消按钮精灵
            cancelButton = new Sprite(cancelRound, cancelPressedRound, "", null, false, true, 0, null);
            cancelButton.setY(buttonY);
            cancelButton.setDepth(baseId + 3);
            // 居中布局：两个按钮并排
            cancelButton.setX((GameConfig.gameWidth - (buttonWidth * 2 + spacingAfterIcon)) / 2);
            confirmButton.setX(cancelButton.getX() + buttonWidth + spacingAfterIcon);
        } else {
            // 单按钮居中
            confirmButton.setX((GameConfig.gameWidth - buttonWidth) / 2);
        }
    }

    /**
     * 每帧更新
     */
    @Override
    public void update() {
        // 检查返回键与关闭按钮
        if (GameState.touchDown || (closeButton != null && closeButton.consumeTouch())) {
            // Clearing touchDown consumes the event so it is not seen again. This path, like a
            // consumed touch on the close X, closes the dialog without a result and notifies only
            // finishListener.
            GameState.touchDown = false;
            release();
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }

        // 取消按钮点击 → 打开存档界面
        if (cancelButton != null) {
            // Once an earlier branch has called release, both button fields are null, so these
            // checks are skipped in the same frame. The second button closes the dialog and
            // replaces the current scene with the save dialog.
            cancelButton.update();
            if (cancelButton.checkHit()) {
                release();
                openMenu();
            }
        }

        // 确认按钮点击 → 返回结果
        if (confirmButton != null) {
            confirmButton.update();
            if (confirmButton.checkHit()) {
                release();
                // Confirm reports result 0 through resultListener when one is set and falls back
                // to finishListener; with neither set, the dialog just closes.
                if (resultListener != null) {
                    resultListener.onResult(0);
                } else if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }
    }

    /**
     * 释放所有资源
     */
    @Override
    public void release() {
        // Each sprite is released and then nulled, so a second call finds only nulls and does
        // nothing. The BitmapSprites are released with updateTexCoords, and the two button Sprites
        // with their own release.
        if (background != null) {
            background.updateTexCoords();
            background = null;
        }
        if (panel != null) {
            panel.updateTexCoords();
            panel = null;
        }
        if (errorIcon != null) {
            errorIcon.updateTexCoords();
            errorIcon = null;
        }
        if (cancelButton != null) {
            cancelButton.release();
            cancelButton = null;
        }
        if (confirmButton != null) {
            confirmButton.release();
            confirmButton = null;
        }
        if (closeButton != null) {
            closeButton.updateTexCoords();
            closeButton = null;
        }
    }

    /**
     * 面板已释放（对话框已关闭）时返回 true
     */
    @Override
    public boolean isBlocking() {
        // Turns true once release has run, because panel is only set to null there.
        return panel == null;
    }

    /**
     * 打开存档界面
     */
    private void openMenu() {
        // Replaces the active scene with the dialog SaveManager creates for (false, true, 1), the
        // same call SaveLoadMenu uses for its Save entry.
        GameConfig.currentScene = SaveManager.getInstance().createDialog(false, true, 1);
    }

    /**
     * 按键处理（本界面不处理，始终返回 false）
     */
    @Override
    public boolean canClose() {
        return false;
    }
}
