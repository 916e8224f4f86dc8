/*
 * Builds a hidden, centred loading animation of twelve frames (system/loading/load_1 to load_12)
 * on one sprite layer at depth 20000. init loads the frames and wires them into an animation,
 * callers show or hide it through setActive, and release frees the layer. After release, isActive
 * reports false.
 */
package engine.game.ui;

import android.graphics.Bitmap;

import app.scene.Scene;
import app.sprite.TextureCache;
import app.sprite.Frame;
import app.sprite.Playlist;
import app.view.BitmapUtils;
import app.view.GameConfig;
import app.view.SpriteLayer;

import java.util.ArrayList;
import java.util.List;

public class LoadingDialog extends Scene {

    private SpriteLayer layer;

    @Override
    public void init() {
        Bitmap firstFrame = BitmapUtils.loadAsset("system/loading/load_1.png");
        // The layer is sized and centred from the first frame alone.
        int frameWidth = firstFrame.getWidth();
        int frameHeight = firstFrame.getHeight();

        layer = new SpriteLayer(frameWidth, frameHeight, null, false);
        layer.offsetX = (GameConfig.screenWidth - frameWidth) / 2;
        layer.offsetY = (GameConfig.screenHeight - frameHeight) / 2;
        layer.setDepth(20000);

        // 加载所有帧纹理
        layer.putTexture("load_1", firstFrame);
        // Starts at 2 because frame 1 was already loaded to measure the layer.
        for (int i = 2; i <= 12; i++) {
            String frameName = "load_" + i;
            layer.putTexture(frameName,
                    BitmapUtils.loadAsset("system/loading/" + frameName + ".png"));
        }

        // 构建帧动画
        Playlist animation = new Playlist();
        for (int i = 1; i <= 12; i++) {
            String frameName = "load_" + i;
            TextureCache frame = new TextureCache();
            frame.addFrame(new Frame(frameName,
                    new int[]{0, 0, 0, 100, 100, 0, 255, 0}));
            animation.addFrame(frame);
        }

        List<Playlist> animations = new ArrayList<>();
        animations.add(animation);
        layer.addActions(animations);
        layer.setActionState(0, 1);
        // Stays hidden until setActive(true) is called.
        layer.visible = false;
    }

    @Override
    public void update() {
    }

    @Override
    public void release() {
        if (layer != null) {
            layer.updateTexCoords();
            layer = null;
        }
    }

    /** 显隐控制 */
    public void setActive(boolean active) {
        // Does nothing after release, when the layer is null.
        if (layer != null) {
            layer.visible = active;
        }
    }

    public boolean isActive() {
        return layer != null && layer.visible;
    }
}
