/*
 * Acts as a startup gate that resets per-run game state and may show a guide image, at most three
 * times. It also offers resume, auto-backup or upgrade dialogs before handing off to the game loop
 * or the title screen. init resets shared globals and decides whether the guide appears. update
 * then checks, in priority order, a pending dismissal, an open dialog, the upgrade exit, a
 * resumable save, the auto-backup notice and the guide, and only then replaces the current scene.
 * The notice dialog's callback sets dialogPending instead of freeing the dialog, so the next
 * update frees it before anything else runs.
 */
package engine.game.ui;

import android.util.Log;

import engine.oplayer.OrgPlayerActivity;

import java.io.File;
import java.io.IOException;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;

import org.json.JSONObject;

public class GuideScreen extends app.scene.Scene implements Closable {
    app.view.BitmapSprite guideImage;
    boolean guideShown;
    private ConfirmDialog dialog;
    private boolean dialogPending;
    /**
     * When init sets this, update shows the upgrade dialog ahead of everything else.
     */
    private boolean exitPending;

    @Override
    public void init() {
        int slotCount = 0;
        engine.game.data.SaveManager.ready = false;
        this.dialogPending = false;
        this.exitPending = false;
        // A currentIndex above 106 skips all setup and leads straight to the upgrade dialog.
        if (106 < engine.font.GameGlobals.currentIndex) {
            this.exitPending = true;
            return;
        }
        // Shared engine objects are created only when absent, so another pass through this screen
        // reuses them.
        if (app.view.GameConfig.gameCanvas == null) {
            app.view.GameConfig.gameCanvas = engine.font.GameGlobals.saveManager.createWriter();
        }
        if (engine.font.GameGlobals.sceneHost == null) {
            engine.font.GameGlobals.sceneHost = new engine.game.command.LogicProcessor();
        }
        if (engine.font.GameGlobals.sceneScheduler == null) {
            engine.font.GameGlobals.sceneScheduler = new engine.game.message.OafManager();
        }
        // Per-run JSON records and integer variables are replaced with empty ones.
        if (engine.font.GameGlobals.gameContext != null) {
            engine.font.GameGlobals.gameContext.useCounts = new JSONObject();
            engine.font.GameGlobals.gameContext.chatData = new JSONObject();
            engine.font.GameGlobals.gameContext.messageLog = new JSONObject();
        }
        if (engine.font.GameGlobals.resourceTable != null) {
            engine.font.GameGlobals.resourceTable.intVars = new engine.game.data.GameVariables();
        }
        // soundEnabled works as a one-shot gate: once it is cleared here, a later init that finds
        // it still cleared skips the guide check.
        if (!engine.font.GameGlobals.soundEnabled) {
            return;
        }
        engine.font.GameGlobals.soundEnabled = false;
        // Marker files guide.oge0..2 count how often the guide was shown; it stops after three times.
        String basePath = OrgConfigPath.PathBase + engine.font.GameGlobals.gindex + "/guide.oge";
        // slotCount becomes one more than the first existing marker, or 0 when none exist. With no
        // files, guide.oge0 is created. The next time, oge0 gives 1, so oge0 is deleted and oge1
        // is created, and then likewise oge2. Once oge2 exists, slotCount is 3 and the guide is no
        // longer loaded.
        for (int i = 0; i < 3; i++) {
            if (new File(basePath + i).exists()) {
                slotCount = i + 1;
                break;
            }
        }
        if (slotCount < 3) {
            // The guide asset is chosen by the game width.
            String assetPath = "system/guide/" + app.view.GameConfig.gameWidth + ".jpg";
            this.guideImage = new app.view.BitmapSprite(app.view.BitmapUtils.loadAsset(assetPath));
            this.guideShown = true;
            try {
                if (new File(basePath + (slotCount - 1)).exists()) {
                    new File(basePath + (slotCount - 1)).delete();
                }
                new File(basePath + slotCount).createNewFile();
            } catch (IOException e) {
                Log.e("WEB", e.toString());
            }
        }
    }

    @Override
    public void update() {
        if (this.dialogPending) {
            dismissDialog();
        }
        // While a dialog is open it receives every update until it is dismissed.
        if (this.dialog != null) {
            this.dialog.update();
            return;
        } else if (this.exitPending) {
            showUpgradeDialog();
            return;
        } else if (engine.font.GameGlobals.paused && engine.game.data.SaveManager.hasSlot(9999)) {
            ((OrgPlayerActivity) app.view.GameConfig.context).popResumeGameDialog();
            // Clearing paused after the activity's resume prompt keeps that prompt to a single
            // showing.
            engine.font.GameGlobals.paused = false;
            return;
        } else if (engine.font.GameGlobals.hintsEnabled) {
            // hintsEnabled is cleared before the backup check, so the notice is offered at most
            // once per setting of the flag.
            engine.font.GameGlobals.hintsEnabled = false;
            if (engine.game.data.SaveManager.hasAutoBackup()) {
                showNoticeDialog();
                return;
            }
        }
        if (this.guideShown) {
            // A tap or press dismisses the guide, and canClose also dismisses it on any other
            // input flag.
            if (app.view.GameState.wasTapped || app.view.GameState.touchDown) {
                app.view.GameState.touchDown = false;
                release();
                this.guideShown = false;
            }
            canClose();
            return;
        }
        // With stageConfig.hidden set, the title screen is skipped: the level given by priority is
        // loaded and the game loop starts. A flower tip overlay is added only when time remains,
        // flowers are required and no earlier panel is unfinished.
        if (engine.font.GameGlobals.gameContext.stageConfig.hidden) {
            engine.font.GameGlobals.sceneHost.loadLevel(engine.font.GameGlobals.gameContext.stageConfig.priority);
            if (engine.game.timer.GameTimer.getInstance().hasTime() && engine.font.GameGlobals.gameContext.getRequiredFlowers() > 0 && (engine.font.GameGlobals.sceneScheduler.infoPanel == null || engine.font.GameGlobals.sceneScheduler.infoPanel.isFinished())) {
                engine.font.GameGlobals.sceneScheduler.infoPanel = new FlowerTipOverlay();
            }
            app.view.GameConfig.currentScene = new GameLoopState();
            return;
        }
        app.view.GameConfig.currentScene = new TitleScene(true);
    }

    @Override
    public void release() {
        // Both the guide image and the dialog are checked before being freed, so repeated calls do
        // nothing extra.
        if (this.guideImage != null) {
            this.guideImage.updateTexCoords();
        }
        dismissDialog();
    }

    @Override
    public boolean canClose() {
        if (!app.view.GameConfig.running) {
            return false;
        }
        // Returns false when no input flag is set; any one of them clears all flags and dismisses
        // the guide.
        if (!app.view.GameState.dragging && !app.view.GameState.began && !app.view.GameState.touched && !app.view.GameState.selected && !app.view.GameState.paused && !app.view.GameState.hidden && !app.view.GameState.touchDown && !app.view.GameState.touchUp) {
            return false;
        }
        app.view.GameState.resetFlags();
        release();
        this.guideShown = false;
        return true;
    }

    private void showNoticeDialog() {
        // Clearing dialogPending first keeps an older pending dismissal from freeing this new
        // dialog on the next update.
        this.dialogPending = false;
        JSONObject options = new JSONObject();
        int dialogWidth = 360;
        int dialogHeight = 204;
        int buttonHeight = 140;
        try {
            int dialogSpace;
            int dialogPosY;
            // When gameWidth is below gameHeight the dialog is narrower and taller, 290x284 instead
            // of 360x204, with a 216-wide button instead of 140.
            if (app.view.GameConfig.gameWidth < app.view.GameConfig.gameHeight) {
                dialogWidth = 290;
                dialogHeight = 284;
                buttonHeight = 216;
                dialogSpace = 24;
                dialogPosY = 38;
            } else {
                dialogSpace = 20;
                dialogPosY = 20;
            }
            options.put(ConfirmDialog.confirmWidthKey, dialogWidth);
            options.put(ConfirmDialog.confirmHeightKey, dialogHeight);
            options.put(ConfirmDialog.titleHeightKey, 50);
            options.put(ConfirmDialog.buttonWidthKey, buttonHeight);
            options.put(ConfirmDialog.buttonHeightKey, 38);
            options.put(ConfirmDialog.buttonSpaceKey, dialogSpace);
            options.put(ConfirmDialog.buttonPosYKey, dialogPosY);
            options.put(ConfirmDialog.textTopSpaceKey, 38);
            options.put(ConfirmDialog.radiusKey, 8);
            options.put(ConfirmDialog.titleFontSizeKey, 24);
            options.put(ConfirmDialog.textFontSizeKey, 20);
            options.put(ConfirmDialog.buttonFontSizeKey, 18);
            options.put(ConfirmDialog.titleKey, "提示");
            options.put(ConfirmDialog.contentKey, "是否从上次播放处继续？");
            options.put(ConfirmDialog.buttonInfoKey, "从头开始||继续观看;;1||0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog = new ConfirmDialog(options);
        this.dialog.setListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onButtonClick(int button) {
                // Code 1 restores the auto backup, releases this screen and starts the game loop.
                // Any other code only marks the dialog for dismissal, after which update continues
                // with the guide or the scene hand-off.
                if (button == 1) {
                    engine.game.data.SaveManager.restoreAutoBackupIfExists();
                    GuideScreen.this.release();
                    app.view.GameConfig.currentScene = new GameLoopState();
                    return;
                }
                GuideScreen.this.dialogPending = true;
            }
        });
    }

    private void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.release();
            this.dialog = null;
        }
    }

    private void showUpgradeDialog() {
        this.dialogPending = false;
        JSONObject options = new JSONObject();
        int dialogWidth = 360;
        int dialogHeight = 204;
        int buttonHeight = 140;
        try {
            String message;
            int dialogSpace;
            int dialogPosY;
            // When gameWidth is below gameHeight, the dialog uses the narrower, taller size and a
            // message with more |n markers. There, isCanUpdate picks 20 and 24, or 40 and 40
            // otherwise.
            if (app.view.GameConfig.gameWidth < app.view.GameConfig.gameHeight) {
                dialogWidth = 290;
                dialogHeight = 284;
                buttonHeight = 216;
                if (MyApplication.userData.isCanUpdate) {
                    dialogSpace = 20;
                    dialogPosY = 24;
                } else {
                    dialogSpace = 40;
                    dialogPosY = 40;
                }
                message = "当前版本较低，无法支|n持新功能。建议您升级|n盒子，享受完整体验。";
            } else {
                message = "当前版本较低，无法支持新功能。|n建议您升级盒子，享受完整体验。";
                dialogSpace = 20;
                dialogPosY = 24;
            }
            options.put(ConfirmDialog.confirmWidthKey, dialogWidth);
            options.put(ConfirmDialog.confirmHeightKey, dialogHeight);
            options.put(ConfirmDialog.titleHeightKey, 50);
            options.put(ConfirmDialog.buttonWidthKey, buttonHeight);
            options.put(ConfirmDialog.buttonHeightKey, 38);
            // Button spacing is fixed at 20; dialogSpace feeds buttonPosY and dialogPosY feeds
            // textTopSpace.
            options.put(ConfirmDialog.buttonSpaceKey, 20);
            options.put(ConfirmDialog.buttonPosYKey, dialogSpace);
            options.put(ConfirmDialog.textTopSpaceKey, dialogPosY);
            options.put(ConfirmDialog.radiusKey, 8);
            options.put(ConfirmDialog.titleFontSizeKey, 24);
            options.put(ConfirmDialog.textFontSizeKey, 20);
            options.put(ConfirmDialog.buttonFontSizeKey, 18);
            options.put(ConfirmDialog.titleKey, "提示");
            options.put(ConfirmDialog.contentKey, message);
            options.put(ConfirmDialog.buttonInfoKey, "我知道了;;0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog = new ConfirmDialog(options);
        // The single button exits the game through the activity, whatever code it reports.
        this.dialog.setListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onButtonClick(int button) {
                ((OrgPlayerActivity) app.view.GameConfig.context).ExitGame(1);
            }
        });
    }
}
