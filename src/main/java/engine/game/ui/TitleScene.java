/*
 * Runs the title screen: an optional logo fades in and then out over counted frames, after which a
 * menu of background, buttons and music is built from the stage's menu data. update counts frames
 * down, drives the logo-to-menu sequence through startFadeOut and buildMenu, handles key
 * navigation through canClose and then button touches. handleButton releases this scene and
 * installs the chosen next scene in GameConfig.currentScene. While the scene runs it disables the
 * scheduler's two menu icons on every frame, and release enables them again.
 */
package engine.game.ui;

import android.graphics.Bitmap;
import android.util.Log;

import app.scene.Scene;
import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Sprite;
import engine.font.AudioManager;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.data.ChapterData;
import engine.game.data.Frame;
import engine.game.timer.GameTimer;
import engine.oplayer.GameTimeStats;
import engine.oplayer.OrgPlayerActivity;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.log.Logger;

public class TitleScene extends Scene implements Closable {

    private ChapterData menuData;
    private BitmapSprite backgroundSprite;
    private BitmapSprite logoSprite;
    private Sprite[] buttons;
    /**
     * Sets the frame length of each logo fade: 30 when the logo is shown, 15 otherwise.
     */
    private int delayFrames;
    /**
     * menuReset and menuBuilt both become true when the logo fade-out starts, which makes update
     * build the menu once the fade ends; buildMenu then clears menuBuilt, so the menu is built
     * only once.
     */
    private boolean menuReset;
    private boolean menuBuilt;
    private int frameCounter;
    /**
     * Comes from the constructor; together with menuData.visible it decides whether the logo is
     * shown, and it also gates the menu music.
     */
    private boolean running;
    public TitleScene(boolean running)
    {
        super(running);
    }
    @Override
    public void setup(Object arguments)
    {
        running = (boolean) arguments;
    }
    @Override
    public void init()
    {
        Logger.debug("KEY","XSTitle");
        if (GameGlobals.sceneScheduler!=null) {
            GameGlobals.sceneScheduler.reset();// 在显示Menu时停止
        }
        // 获取Menu基本数据
        menuData = GameGlobals.gameContext.stageConfig.background;
        AudioManager.stopAll();
        Log.d("isrun",running+"");
        // 如果Menu界面有不显示Logo选项，则无需显示Logo
        if (menuData.visible && running) {
            // On the logo path the menu is not built here; update builds it once the logo has
            // faded in and out.
            delayFrames = 30;
            buildLogo();
        } else {
            delayFrames = 15;
            buildMenu();// 显示Menu
        }
    }
    /**
     * Picks the logo by exact screen size, and any size other than the three listed falls back to
     * the 1280x720 image.
     */
    private void buildLogo()
    {
        // 按屏幕尺寸选择Logo
        String fname = GameConfig.gameWidth==540&&GameConfig.gameHeight==960?"system/logo/" + "540x960.jpg":// 540x960
                GameConfig.gameWidth==800&&GameConfig.gameHeight==600?"system/logo/" + "800x600.jpg":// 800x600
                        GameConfig.gameWidth==960&&GameConfig.gameHeight==540?"system/logo/" + "960x540.jpg":// 960x540
                                "system/logo/" + "1280x720.jpg";// 1280x720
        Bitmap temp = app.view.BitmapUtils.loadAsset(fname);
        logoSprite = new BitmapSprite(temp);
        logoSprite.offsetX = 0;
        logoSprite.offsetY = 0;
        // 淡入Logo
        logoSprite.fadeTo(1.0f, delayFrames);
        // update waits out this many frames, the length of the fade-in, before it starts the
        // fade-out.
        frameCounter = delayFrames;
    }
    /**
     * Creates one button per entry in menuData.colors: red indexes the stage frames, green and
     * blue give x and y, and entry i gets the i-th name in the tag list, so entry order decides
     * what each button does. An entry whose frame has an empty image leaves a null slot, which the
     * loops below skip.
     */
    private void buildMenu()
    {
        menuBuilt = false;
        backgroundSprite = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/Background/" + menuData.back));
        buttons = new Sprite[menuData.colors.length];
        String[] array = new String[] { "NewGame", "LoadGame", "CG", "BGM", "Setting", "Exit" };
        for (int i = 0; i < buttons.length; i++) {
            Frame frameData = GameGlobals.gameContext.stageConfig.frames[menuData.colors[i].red];
            if (!(frameData.image.isEmpty() || frameData.image.isEmpty())) {
                buttons[i] = new Sprite(BitmapUtils.loadBitmap("Graphics/Button/" + frameData.image), BitmapUtils.loadBitmap("Graphics/Button/" + frameData.mask), "", null, false, false, GameGlobals.gameContext.stageConfig.size, GameGlobals.gameContext.stageConfig.secondaryImage);
                buttons[i].setX(menuData.colors[i].green);
                buttons[i].setY(menuData.colors[i].blue);
                buttons[i].setActive(true);
                buttons[i].tag = array[i];// 按钮标签用于控制跳转
            }
        }
        // 默认选中NewGame按钮
        for (int i = 0; i < buttons.length; i++) {
            // needsUpdate marks the button selected for key navigation; only NewGame starts
            // selected, and only when GameConfig.running is set.
            if (GameConfig.running && buttons[i] != null) {
                buttons[i].needsUpdate = buttons[i].tag.equals("NewGame");
            }
        }
        // The music plays on channel 0 and fades to the configured volume, and its path is
        // recorded in resourceTable.musicName, which NewGame clears again.
        if (running && !menuData.tileSet.file.isEmpty()) {
            String resAudio = "Audio/BGM/" + menuData.tileSet.file.text;
            AudioManager.play(0,resAudio,0);
            AudioManager.fade(0,menuData.tileSet.volume, 2, false);
            // 记录当前BGM
            GameGlobals.resourceTable.musicName=resAudio;
        }
    }
    @Override
    public void update()
    {
        // When GameState.touchDown is set, the flag is cleared and the activity's exit handler is
        // called before any other handling.
        if (GameState.touchDown) {
            GameState.touchDown = false;
            // 直接退出
            ((OrgPlayerActivity) GameConfig.context).ExitGameHandel(0,"");
        }
        // 禁用并更新控件，释放时恢复
        GameGlobals.sceneScheduler.menuIcon.setActive(false);
        GameGlobals.sceneScheduler.menuIcon.update();
        GameGlobals.sceneScheduler.orgMenuIcon.setActive(false);
        GameGlobals.sceneScheduler.orgMenuIcon.update();
        // While the countdown runs, nothing past this point runs.
        if (frameCounter > 0) {
            frameCounter -= 1;
            return;
        }
        // Trace with the logo: after the 30 fade-in frames, startFadeOut sets 30 more frames and
        // both flags; when those end, this branch builds the menu and clears menuBuilt. From then
        // on startFadeOut is called every frame but does nothing, because menuReset stays true.
        if (menuBuilt && menuReset) {
            buildMenu();
        } else {
            startFadeOut();
        }
        // If canClose handled a key this frame, touches are not checked.
        if (canClose()) {
            return;
        }
        if (buttons != null) {
            // 更新每个按钮，并在触摸时触发跳转
            for (Sprite btn : buttons) {
                if (btn != null) {
                    btn.update();
                    if (btn.checkHit()) {
                        // 无需切换按钮，可以点击任意按钮
                        if (!GameGlobals.needsRestart) {
                            GameGlobals.gameContext.stageConfig.upperRange.play();
                            handleButton(btn);
                            break;
                        } else if (btn.needsUpdate) {
                            GameGlobals.gameContext.stageConfig.upperRange.play();
                            handleButton(btn);
                            break;
                        } else {
                            btn.needsUpdate = true;
                            for (int i2 = 0; i2 < buttons.length; i2++) {
                                if (buttons[i2] != btn) {
                                    try {
                                        buttons[i2].needsUpdate = false;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the button tag. Every tag except Exit releases this scene and installs the
     * next screen in GameConfig.currentScene.
     */
    public void handleButton(Sprite btn)
    {
        // 非退出操作，复位停留时间的计数器
        if (!btn.tag.equals("Exit")) {
            // The stay-time key is per button: the tag is appended to the class name.
            GameTimeStats.getInstance().refillTime(this.getClass().getName() + btn.tag);
        }
        if (btn.tag.equals("NewGame")) {
            // 新游戏，关闭自身并切换场景
            GameLoopState.reportStatistics(4002, null);
            // New game loads the stage's start level given by priority and releases this scene. It
            // creates the flower overlay only when the timer has time and flowers are required,
            // keeping an existing panel that has not finished. The title music on channel 0 is
            // then stopped and its recorded name cleared.
            GameGlobals.sceneHost.loadLevel(GameGlobals.gameContext.stageConfig.priority);
            this.release();
            // 需要时创建计时界面
            if (GameTimer.getInstance().hasTime() && GameGlobals.gameContext.getRequiredFlowers() > 0) {
                if (GameGlobals.sceneScheduler.infoPanel == null || GameGlobals.sceneScheduler.infoPanel.isFinished()) {
                    GameGlobals.sceneScheduler.infoPanel = new FlowerTipOverlay();
                }
            }
            GameConfig.currentScene = new GameLoopState();
            AudioManager.stop(0);
            GameGlobals.resourceTable.musicName="";
        } else if (btn.tag.equals("LoadGame")) {
            // 读取游戏，显示读取界面并关闭自身
            release();
            GameConfig.currentScene = SaveManager.getInstance().createDialog(true, false, 1);
        } else if (btn.tag.equals("CG")) {
            // 显示CG鉴赏界面
            release();
            GameConfig.currentScene = new ThumbnailGridScene(true,
                    GameGlobals.gameContext.stageConfig.collectMap,
                    GameGlobals.resourceTable.gallery.unlockedIds, false, 1);
        } else if (btn.tag.equals("BGM")) {
            // 显示BGM鉴赏界面
            release();
            GameConfig.currentScene = new ChapterMenuScene(true,
                    GameGlobals.gameContext.stageConfig.dialog,
                    GameGlobals.resourceTable.gallery.flaggedIds, false, 1);
        } else if (btn.tag.equals("Setting")) {
            // 显示选项界面
            release();
            GameConfig.currentScene = new ConfigScene(true, 1);
        } else if (btn.tag.equals("Exit")) {
            // 退出游戏
            ((OrgPlayerActivity) GameConfig.context).ExitGame(0);
        }
    }

    /**
     * Starts the logo fade-out only once: the logo option must be on, the logo sprite must exist
     * and both flags must still be false; it then restarts the countdown and sets both flags.
     */
    public void startFadeOut()
    {
        // 缺省Logo已经播放完毕，淡出
        if (menuData.visible && !menuReset&&!menuBuilt&&logoSprite!=null) {
            logoSprite.fadeTo(0.0f, delayFrames);
            frameCounter = delayFrames;
            menuBuilt = true;
            menuReset = true;
        }
    }
    /**
     * Re-enables the two menu icons that update disables every frame, and releases the logo,
     * background and buttons that were built.
     */
    @Override
    public void release()
    {
        // 恢复控件并释放图像
        GameGlobals.sceneScheduler.menuIcon.setActive(true);
        GameGlobals.sceneScheduler.orgMenuIcon.setActive(true);
        if (logoSprite != null) {
            logoSprite.updateTexCoords();
        }
        if (backgroundSprite != null) {
            backgroundSprite.updateTexCoords();
        }
        if (buttons != null) {
            for (Sprite btn : buttons) {
                if (btn != null) {
                    btn.release();
                }
            }
        }
    }

    /**
     * Key navigation works only once buttons exist and GameConfig.running is set. began or
     * dragging runs the selected button, paused or selected moves the selection to the previous
     * non-null button, and hidden or touched moves it to the next one. Each of these clears the
     * flags, plays the upperRange sound and returns true, even if no button is selected; with no
     * flag set it returns false.
     */
    @Override
    public boolean canClose() {
        if (!(GameConfig.running && buttons != null)) {
            return false;
        }
        if (GameState.began || GameState.dragging) {
            // 按OK键执行当前选中按钮
            ToastUtil.showToast(GameConfig.context, "ok键按下");
            GameState.resetFlags();
            GameGlobals.gameContext.stageConfig.upperRange.play();
            if (buttons != null && buttons.length != 0) {
                for (Sprite button : buttons) {
                    if (button != null) {
                        try {
                            if (button.needsUpdate) {
                                final Sprite target = button;
                                handleButton(target);
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return true;
        } else if (GameState.paused || GameState.selected) {
            // 选中上一个按钮
            GameState.resetFlags();
            GameGlobals.gameContext.stageConfig.upperRange.play();
            for (int i = 0; i < buttons.length; i++) {
                if (buttons[i] != null) {
                    try {
                        if (buttons[i].needsUpdate) {
                            // 查找上一不为null的按钮
                            int newP = i - 1;
                            // Steps backward, wrapping from below 0 to the last slot and skipping
                            // nulls: with [A, null, C] and A selected, newP goes to -1, wraps to 2
                            // and selects C. With a single non-null button it wraps back to that
                            // same button.
                            while (!(newP >= 0 && newP < buttons.length && buttons[newP] != null)) {
                                // 循环到最后不为null的按钮
                                newP--;
                                if (newP < 0) {
                                    newP = buttons.length - 1;
                                }
                            }
                            buttons[newP].needsUpdate = true;
                            buttons[i].needsUpdate = false;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        } else if (GameState.hidden || GameState.touched) {
            // 选中下一个按钮
            GameState.resetFlags();
            GameGlobals.gameContext.stageConfig.upperRange.play();
            for (int i = 0; i < buttons.length; i++) {
                if (buttons[i] != null) {
                    try {
                        if (buttons[i].needsUpdate) {
                            // 查找下一个不为null的按钮
                            int p2 = i + 1;
                            // Steps forward the same way, wrapping past the end to 0: with [A,
                            // null, C] and C selected, p2 starts at 3, wraps to 0 and selects A.
                            while (!(p2 >= 0 && p2 < buttons.length
                                    && buttons[p2] != null)) {
                                p2++;
                                if (p2 >= buttons.length) {
                                    p2 = 0;
                                }
                            }
                            buttons[p2].needsUpdate = true;
                            buttons[i].needsUpdate = false;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }
        return false;
    }
}
