/*
 * Counts down one step per update call, starting from the Integer handed to the Scene constructor,
 * and calls GameGlobals.resetGame on every update once the count is zero or less; init forwards a
 * positive start count to the scheduler and the audio volume.
 */
package engine.game.ui;

import app.scene.Scene;
import engine.font.AudioManager;
import engine.font.GameGlobals;

public class CountdownState extends Scene {
    private int remainingSeconds;

    public CountdownState(int seconds) {
        super(Integer.valueOf(seconds));
    }

    @Override
    public void setup(Object data) {
        remainingSeconds = (Integer) data;
    }

    @Override
    public void init() {
        if (remainingSeconds > 0) {
            GameGlobals.sceneScheduler.advance(remainingSeconds);
            AudioManager.setVolumeAll(remainingSeconds);
        }
    }

    @Override
    public void update() {
        if (remainingSeconds <= 0) {
            GameGlobals.resetGame();
        } else {
            remainingSeconds--;
        }
    }

    @Override
    public void release() {
    }
}
