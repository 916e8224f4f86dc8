/*
 * Shows an indicator while a tap is held in a GameLoopState scene: a text label and a circular
 * progress wedge follow the touch point. update counts frames while the tap flag holds. After
 * GameConfig.frameRate frames, the overlay appears and GameTimeStats is refilled, and over the
 * next frameRate frames the wedge grows to a full circle. Any frame without the tap hides both
 * sprites and resets the counters, so the next hold starts over.
 */
package engine.game.message;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import app.scene.Scene;

import app.view.BitmapSprite;
import app.view.BitmapUtils;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Rgba;

import engine.font.GameGlobals;
import engine.game.ui.GameLoopState;
import engine.oplayer.GameTimeStats;

public class SpeedFastOverlay extends Scene {
    private BitmapSprite labelSprite;
    private BitmapSprite arcSprite;
    private Paint arcPaint;
    private Bitmap fullBitmap;
    private int width;
    private int height;
    /**
     * Frames counted since the current tap began; reaching frameRate reveals the overlay.
     */
    private int elapsed;
    /**
     * Frames of wedge growth after the reveal, capped at frameRate, at which point the wedge is a
     * full circle.
     */
    private int progress;
    @Override
    public void init() {
        elapsed=0;
        progress=0;
        // Sets the shared GameConfig.scale for everything that reads it, not only for this scene.
        GameConfig.scale=2.0f;
        fullBitmap=BitmapUtils.loadAsset("system/speedfast/full_process.png");
        // The wedge is filled with the full image through a clamped shader, so drawing a partial
        // arc reveals the matching slice of that image.
        BitmapShader shader=new BitmapShader(fullBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        arcPaint=new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setShader(shader);
        arcPaint.setStyle(Paint.Style.FILL);
        width=fullBitmap.getWidth();
        height=fullBitmap.getHeight();
        // The arc canvas has the same size as the image; drawProgress redraws it from blank each
        // frame.
        Bitmap arcBp=BitmapUtils.createBlankBitmap(width, height);
        arcSprite=new BitmapSprite(arcBp);
        arcSprite.setDepth(9000);
        // Draw label
        Bitmap labelBp=BitmapUtils.createBlankBitmap(width, 36);
        labelSprite=new BitmapSprite(labelBp);
        String text="\u5feb\u8fdb";
        int fontSize=24;
        // Centers the text horizontally in a label as wide as the image.
        int left=(width - GameGlobals.saveManager.measureWidth(text, fontSize))/ 2;
        int top=0;
        Rgba textColor=new Rgba(0, 0, 0);
        int textStroke=2;
        Rgba strokeColor=new Rgba(255, 255, 255);
        labelSprite.drawText(text, left, top, textColor, fontSize, textStroke, strokeColor);
        labelSprite.setDepth(9001);
        setVisible(false);
    }
    @Override
    public void update() {
        // Update visibility
        if (GameState.wasTapped && GameConfig.currentScene instanceof GameLoopState) {
            // Set target position
            int offX=(int)(GameState.getTouchDeltaX()*GameConfig.inverseDensity)-width/ 2;
            int offY=(int)(GameState.getTouchDeltaY()*GameConfig.inverseDensity)-height/ 2;
            // The touch delta is converted with inverseDensity and shifted by half the image size,
            // so the wedge is centered on the touch; the label sits above it with a 24-pixel gap.
            arcSprite.offsetX=offX;
            arcSprite.offsetY=offY;
            labelSprite.offsetX=offX;
            labelSprite.offsetY=offY - labelSprite.height - 24;
            elapsed++;
            // The equality test fires once per hold, so the overlay is shown and refillTime is
            // called only on the frame where elapsed reaches frameRate, such as the 60th frame at
            // frameRate 60.
            if (elapsed==GameConfig.frameRate) {
                setVisible(true);// Show icon and text
                String sceneId=this.getClass().getName();
                GameTimeStats.getInstance().refillTime(sceneId);
            } else if (elapsed>GameConfig.frameRate) {
                progress++;
                // Redraws only while the wedge is growing; once progress is capped, the full wedge
                // already drawn stays as it is.
                if (progress<=GameConfig.frameRate) {
                    // Cursor icon will be progressively drawn
                    drawProgress();
                } else {
                    // Make sure progress doesn't go over max value
                    progress=GameConfig.frameRate;
                }
            }
        } else {
            setVisible(false);
        }
    }
    @Override
    public void release() {
        if (labelSprite != null) {
            labelSprite.updateTexCoords();
            labelSprite=null;
        }
        if (arcSprite != null) {
            arcSprite.updateTexCoords();
            arcSprite=null;
        }
        if (fullBitmap != null) {
            if (!fullBitmap.isRecycled()) {
                fullBitmap.recycle();
            }
            fullBitmap=null;
        }
    }
    /**
     * Hiding always resets both counters, even if the sprites are already hidden. The XOR tests
     * change a sprite only when its visibility actually changes, and a hidden arc is wiped so the
     * next reveal starts empty.
     */
    public void setVisible(boolean visible) {
        if (!visible) {// Reset scene state and progress
            elapsed=0;
            progress=0;
        }
        if (arcSprite != null) {
            if (arcSprite.visible ^ visible) {
                arcSprite.visible=visible;
                if (!visible) {
                    arcSprite.clearBitmap();
                    arcSprite.refreshBitmap();
                }
            }
        }
        if (labelSprite != null) {
            if (labelSprite.visible ^ visible) {
                labelSprite.visible=visible;
            }
        }
    }
    private void drawProgress() {
        // The sweep grows linearly to 360 degrees. With frameRate 60, progress 15 gives 90
        // degrees, drawn clockwise from the top (-90) to the right edge.
        float sweep=(1.0f * 360.0f * progress) / ((float)GameConfig.frameRate);
        RectF boundBox=new RectF(0, 0, width, this.height);
        float startAngle=-90.0f;
        // Including the center draws a filled pie wedge rather than an open arc.
        boolean drawCenter=true;
        arcSprite.clearBitmap();
        Canvas drawCanvas=new Canvas(arcSprite.getBitmap());
        drawCanvas.drawArc(boundBox, startAngle, sweep, drawCenter, arcPaint);
        arcSprite.refreshBitmap();
    }
}
