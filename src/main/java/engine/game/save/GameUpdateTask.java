/*
 * Each update call advances the shared game timer and audio fades, then, when a scene scheduler
 * exists, updates its info panel and overlay in that order; release only releases the timer.
 */
package engine.game.save;

import engine.font.AudioManager;
import engine.font.GameGlobals;
import engine.game.timer.GameTimer;
import game.activity.run.GameTask;

public class GameUpdateTask extends GameTask {

    @Override
    public void update() {
        GameTimer.getInstance().update();
        AudioManager.updateFades();
        if (GameGlobals.sceneScheduler == null) return;
        if (GameGlobals.sceneScheduler.infoPanel != null) {
            GameGlobals.sceneScheduler.infoPanel.update();
            // A finished panel is dropped so later calls skip it.
            if (GameGlobals.sceneScheduler.infoPanel.isFinished()) {
                GameGlobals.sceneScheduler.infoPanel = null;
            }
        }
        if (GameGlobals.sceneScheduler.overlay != null
                && GameGlobals.currentIndex >= 104) {
            GameGlobals.sceneScheduler.overlay.update();
        }
    }

    @Override
    public void release() {
        GameTimer.getInstance().release();
    }
}
