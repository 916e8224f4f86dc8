/*
 * Shows a one-line tip on a stretched banner centred near the top of the screen, and hides it once
 * more than three seconds pass after init or the last resetTimer. The constructor packs the text
 * and width into a String array, which setup unpacks before init draws the banner. update then
 * calls release when the time runs out, after which isHidden returns true.
 */
package engine.game.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.scene.Scene;
import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.Rgba;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;

import java.util.List;

public class TipPopup extends Scene {
    private String tipText;
    private int tipWidth;
    final int zOrder = 9000;// z顺序
    private BitmapSprite tipSprite;

    private long startTime;
    public TipPopup(String text, int width)
    {
        super(new String[]{text, width + ""});//（文本，宽度）
    }
    @Override
    public void setup(Object arguments)
    {
        String[] values = (String[]) arguments;
        tipText = values[0];
        tipWidth = Integer.parseInt(values[1]);
    }
    @Override
    public void init()
    {
        int textSize = 0;
        int top = 0;
        Bitmap tip = app.view.BitmapUtils.loadAsset(
                "system/shop/" + "HP_tip_bg.png");
        // 如果宽度一致，则直接使用而无需修改
        if (tip.getWidth() != tipWidth) {
            // 通过分切tip拉伸到目标宽度
            tip = stretchBackground(tip,
                    tipWidth);
        }

        // At a game width of 1280 the banner keeps the requested width; at any other width it is
        // scaled by 0.75, so a width of 800 ends up 600 wide, with smaller text and a smaller top
        // margin.
        if (GameConfig.gameWidth == 1280) {
            textSize = 24;
            top = 16;
        } else {
            // 缩放大小和字体
            tip = BitmapUtils.scaleByFactor(tip, 0.75f,
                    false);
            textSize = 18;
            top = 12;
        }
        tipSprite = new BitmapSprite(tip);
        tipSprite.offsetX = (GameConfig.gameWidth - tipSprite.width) / 2;
        tipSprite.offsetY = 10;
        // The banner is drawn 50 above the popup's base z order.
        tipSprite.setDepth(zOrder + 50);

        // Centres the text horizontally: a 600-pixel banner with 400-pixel text gives left = 100.
        int left = (tipSprite.width - GameGlobals.saveManager.measureWidth(
                tipText, textSize)) / 2;
        tipSprite.drawText(tipText,
                left, top, new Rgba(255, 255, 255), textSize, 0, null);
        startTime = System.currentTimeMillis();
    }
    @Override
    public void update()
    {
        if (tipSprite != null) {
            // 显示3秒后关闭
            if ((System.currentTimeMillis() - startTime) > 3 * 1000) {
                release();
            }
        }
    }
    @Override
    public void release()
    {
        if (tipSprite != null) {
            tipSprite.updateTexCoords();
            tipSprite = null;
        }
        startTime = 0;
    }

    public void animate(float value, int time)
    {
        if (tipSprite != null) {
            tipSprite.fadeTo(value, time);
        }
    }

    /**
     * Three-slice stretch: the image is cut into three columns of imageWidth / 3, the end columns
     * keep their width and the middle one is scaled to the target width minus both ends. For a
     * 90-wide image and a width of 300, the columns are 30, 240 and 30. The source image is
     * recycled, so the caller must not use it afterwards.
     */
    private Bitmap stretchBackground(Bitmap image, int width)
    {
        //原图宽度
        int imageWidth = image.getWidth();
        //高度
        int imageHeight = image.getHeight();
        final int separateNumberBitmap = 3,// 分几张
                separateRows = 1,
                separateSizeWidthBitmap = imageWidth / separateNumberBitmap,
                separateSizeHeightBitmap = imageHeight;// 每张的尺寸
        List<Bitmap> separatedBitmaps = BitmapUtils.sliceBitmap(image,
                separateNumberBitmap, separateRows,
                separateSizeWidthBitmap, separateSizeHeightBitmap,
                separateSizeWidthBitmap, separateSizeHeightBitmap);
        // 拉伸
        final int middleIndexBitmap = 1;
        // When slicing yields fewer than three pieces, the pieces are drawn side by side without
        // scaling.
        if (separatedBitmaps.size() >= 3) {
            // 中间区域拉伸
            separatedBitmaps.set(middleIndexBitmap,
                    BitmapUtils.scaleBitmap(
                            separatedBitmaps.get(middleIndexBitmap),
                            width - (imageWidth * 2 / 3), imageHeight, false));
        }
        Bitmap dst = Bitmap.createBitmap((int) width, (int) imageHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        float startX = 0;
        for (int i = 0; i < separatedBitmaps.size(); i++) {
            canvas.drawBitmap(separatedBitmaps.get(i), startX, 0, null);
            startX += separatedBitmaps.get(i).getWidth();
            if (separatedBitmaps.get(i) != null
                    && !separatedBitmaps.get(i).isRecycled()) {
                separatedBitmaps.get(i).isRecycled();
            }
        }
        separatedBitmaps.clear();
        if (image != null && !image.isRecycled()) {
            image.recycle();
        }
        return dst;
    }

    /**
     * Restarting the clock keeps a visible tip on screen for another three seconds.
     */
    public void resetTimer()
    {
        startTime = System.currentTimeMillis();
    }

    /**
     * Returns true both before init and after release.
     */
    public boolean isHidden() {
        return tipSprite == null;
    }
}
