package main.opalyer.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import android.view.MotionEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import app.view.GameConfig;
import engine.font.GameGlobals;
import engine.oplayer.GameLauncher;
import engine.oplayer.OrgPlayerActivity;
import game.activity.run.GameRenderer;
import game.activity.run.MySurfaceView;
import engine.game.ui.GameLoopState;
import engine.game.message.MenuWindow;
import engine.game.message.MessageWindow3;
import app.view.Sprite;
import app.view.BitmapSprite;
import app.view.ProgressSprite;
import engine.game.menu.BaseScene;
import engine.game.menu.OrgMenu;
import app.view.SpriteLayer;
import engine.game.ui.GuideScreen;
import engine.game.ui.TitleScene;
import engine.game.ui.SaveLoadMenu;
import engine.game.ui.CloudSaveScreen;
import engine.game.ui.ConfigScene;
import engine.game.ui.ReplayScreen;
import engine.game.ui.RewardScreen;
import main.opalyer.business.base.BaseWebActivity;
import app.render.gl.AnimatedSprite;
import app.sprite.FrameInfo;
import app.view.ScrollPanel;
import app.view.TextLabel;
import main.opalyer.AppTestSupport;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.R;
import main.opalyer.SplashActivity;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownFileList;

import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing a downloaded game: the launch from the app into the player, the script, saves and the auto-resume backup, the menu's backlog and settings, flowers and the mall, and leaving. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    private ActivityController<SplashActivity> splash;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // no game left open by an earlier test
        GameConfig.currentScene = null;
        GameConfig.sceneGraph = null;
        GameGlobals.gameContext = null;
        GameGlobals.isPlaying = false;
        engine.game.cloud.CloudSaveManager.getInstance().release();     // nor the cloud saves of a game an earlier test left open
        // nor the download list an earlier test's detail page restored (its finished 1002 lies in that test's folder)
        DownManager.getInstance().release();
        OrgConfigPath.PathBase = Environment.getExternalStorageDirectory() + "/AvgOrange/";
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        splash = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt).performClick();
        settle();
    }

    @After
    public void tearDown() {
        DownManager.getInstance().release();
        AppTestSupport.stopBackend();
    }

    /** A downloaded portrait game opens in the player: it reads the game's header, loads to 100 % and shows the game's surface. */
    @Test
    public void aDownloadedGameOpensInThePlayerFromItsHeader() throws Exception {
        OrgPlayerActivity player = openPlayer();
        ViewGroup content = player.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof MySurfaceView);
        assertEquals(720, GameConfig.gameWidth);
        assertEquals(1280, GameConfig.gameHeight);
        // the game's info that the play statistics and the in-game menu read, loaded as the player starts
        assertEquals("青柠", GameGlobals.renderBridge.authorName);
    }

    /** Not signed in and with no account id yet, as a first start leaves it before the token's answer, the game still loads to 100 % with its info. */
    @Test
    public void aGameLoadsForAPlayerWithoutAnAccountId() throws Exception {
        main.opalyer.MyApplication.userData.login.uid = "";
        openPlayer();
        assertEquals("青柠", GameGlobals.renderBridge.authorName);
    }

    /** The original game's first start after its mod was played takes the mod folder's local data (the unlocked ids) across. */
    @Test
    public void theOriginalGamesFirstStartTakesTheModsLocalData() throws Exception {
        List<Byte> data = new ArrayList<>();
        for (int v : new int[] {1, 5, 0}) engine.font.BinaryFileReader.writeInt(v, data);   // unlocked [5], flagged []
        new File(OrgConfigPath.PathBase + "1002_modfile").mkdirs();
        engine.font.BinaryFileReader.writeEncryptedFile(OrgConfigPath.PathBase + "1002_modfile/localData.oge", data);
        openPlayer();
        assertEquals(java.util.Arrays.asList(5), GameGlobals.resourceTable.gallery.unlockedIds);
    }

    /** The first frames show the guide; a tap closes it for the title scene, whose new-game button enters the first level. */
    @Test
    public void theGuideLeadsToTheTitleSceneWhoseNewGameEntersTheFirstLevel() throws Exception {
        GameRenderer renderer = startGame();
        frames(renderer, 3);
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof GuideScreen);
        tap(renderer, 100, 100);
        frames(renderer, 2);
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof TitleScene);
        List<DataSource> sounds = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {   // the device plays what it is given
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        tap(renderer, 360, 630);
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof GameLoopState);
        assertEquals(1, GameGlobals.sceneHost.getLevelId());
        assertEquals("the button's sound effect, read from the game's package", 1, sounds.size());
    }

    /** The first level's message shows its speaker and text and waits for a tap; the choice shows its two options (not the one whose touch area is not tapped) and branches on the option taken, the if on the variable it set, and the jump leads to level 2. */
    @Test
    public void aMessageWaitsForATapAndAChoiceBranches() throws Exception {
        GameRenderer renderer = enterFirstLevel();
        frames(renderer, 60);
        MessageWindow3 window = GameGlobals.sceneScheduler.dialogSprites[0];
        assertEquals("雨巷的主角", window.commandParams[0]);
        assertEquals("每逢下雨，信箱里都会多出一封没有署名的信。", window.commandParams[2]);
        assertTrue(window.nameLayer.visible && window.textLayer.visible);
        assertEquals(0, GameGlobals.sceneHost.cursor);
        for (int i = 0; i < 3 && GameGlobals.sceneHost.cursor == 0; i++) {
            tap(renderer, 100, 100);
            frames(renderer, 5);
        }
        assertEquals(1, GameGlobals.sceneHost.cursor);
        frames(renderer, 30);
        MenuWindow choice = GameGlobals.sceneScheduler.subMenu;
        assertEquals(2, choice.items.size());
        assertEquals("放回信箱", choice.labels.get(1));
        Sprite second = choice.items.get(1);
        tap(renderer, second.getX() + 100, second.getY() + 30);
        frames(renderer, 30);
        assertEquals(2, GameGlobals.resourceTable.intVars.getValue(1));
        assertEquals("信还在信箱里。", window.commandParams[2]);
        // past the if, the level jumps to level 2, whose message is the update notes
        for (int i = 0; i < 3 && GameGlobals.sceneHost.getLevelId() == 1; i++) {
            tap(renderer, 100, 100);
            frames(renderer, 10);
        }
        assertEquals(2, GameGlobals.sceneHost.getLevelId());
        assertEquals("新增约6千字剧情", window.commandParams[2]);
    }

    /** A save to a slot keeps the level, the script's place and the variables; loading it after the story went on brings them back. */
    @Test
    public void aSavedSlotLoadsBackTheLevelPlaceAndVariables() throws Exception {
        GameRenderer renderer = enterFirstLevel();
        frames(renderer, 60);
        assertEquals(0, GameGlobals.sceneHost.cursor);
        engine.game.ui.SaveManager.getInstance().saveSlot(1);
        takeChoice(renderer, 1);
        assertEquals(2, GameGlobals.resourceTable.intVars.getValue(1));
        assertEquals(12, GameGlobals.sceneHost.cursor);

        engine.game.ui.SaveManager.getInstance().storeSlot(1, false);
        assertEquals(1, GameGlobals.sceneHost.getLevelId());
        assertEquals(0, GameGlobals.resourceTable.intVars.getValue(1));
        frames(renderer, 30);
        assertEquals(0, GameGlobals.sceneHost.cursor);
        assertEquals("每逢下雨，信箱里都会多出一封没有署名的信。", GameGlobals.sceneScheduler.dialogSprites[0].commandParams[2]);
    }

    /** The in-game menu's 更多 opens the game's intro, whose 更新日志 shows the stand-in's update note; 评论 opens the game's comments; 分享 opens the share sheet, its texts readable as drawn. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the share sheet's texts are read as drawn
    public void theInGameMenusMoreCommentsAndShareOpenTheirScreens() throws Exception {
        GameRenderer renderer = enterFirstLevel();
        openOrgMenu(renderer);                      // buttons at the offsets OrgMenu gives them on its portrait panel
        tap(renderer, 256, 862);                    // 更多
        Activity intro = opened();
        AppTestSupport.tap((android.view.View) AppTestSupport.find(intro.getWindow().getDecorView(), "更新日志").getParent());
        AppTestSupport.settleDrawn(intro);
        assertTrue(AppTestSupport.onScreen(AppTestSupport.find(intro.getWindow().getDecorView(), "第4章更新 新增约6千字剧情")));
        tap(renderer, 173, 928);                    // 评论
        Activity comments = opened();
        assertTrue(AppTestSupport.onScreen(AppTestSupport.find(comments.getWindow().getDecorView(), "信的伏笔埋得真好")));
        tap(renderer, 337, 928);                    // 分享
        settle();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        android.view.View window = sheet.getWindow().getDecorView();
        List<String> shown = AppTestSupport.shown(window);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("微信好友", "朋友圈", "QQ", "QQ空间", "微博", "复制链接")));
        android.graphics.Bitmap drawn = AppTestSupport.drawn(window);
        for (String text : shown) {                 // each text against what is drawn behind it, at its corner
            TextView label = (TextView) AppTestSupport.find(window, text);
            int[] at = new int[2];
            label.getLocationInWindow(at);
            int under = drawn.getPixel(at[0] + label.getWidth() - 2, at[1] + 1);
            assertTrue(text, AppTestSupport.standsOut(under, label.getCurrentTextColor()));
        }
    }

    /** The in-game menu's 返回游戏 closes it, back to the story; its 退出 asks, and yes ends the game. */
    @Test
    public void theInGameMenusReturnClosesItAndItsExitAsksAndEndsTheGame() throws Exception {
        GameRenderer renderer = enterFirstLevel();
        openOrgMenu(renderer);
        tap(renderer, 337, 997);                    // 返回游戏
        frames(renderer, 10);
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof GameLoopState);
        openOrgMenu(renderer);
        tap(renderer, 173, 997);                    // 退出
        settle();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("确定退出《雨巷来信》吗？", ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        settle(200);
        assertTrue(player.isFinishing());
    }

    /** A game ended from its in-game menu (退出 → 是) takes its pictures with it: the next game started in the same run shows only its own. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGameEndedFromItsMenuLeavesNoPictureOnTheNextGamesStage() throws Exception {
        GameRenderer renderer = enterFirstLevel();
        openOrgMenu(renderer);
        List<Object> first = new ArrayList<>();
        for (int i = 0; i < GameConfig.sceneGraph.engine.size(); i++) first.add(GameConfig.sceneGraph.engine.getChild(i));
        tap(renderer, 173, 997);                    // 退出
        settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle(200);
        assertTrue(player.isFinishing());
        download(1004, "机关师");
        // back in the app, on the home that the splash opened, the next game starts
        Activity home = Robolectric.buildActivity(main.opalyer.MainActive.class, shadowOf(splash.get()).getNextStartedActivity()).setup().get();
        settle();
        GameLauncher.startGameFromActivity(home, 1004, "机关师", 1, "", "");
        renderer = startGame(launch(shadowOf(home).getNextStartedActivity()));
        frames(renderer, 3);
        drawGame("second_game_guide");
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof GuideScreen);
        assertTrue(GameConfig.sceneGraph.engine.size() > 0);
        for (int i = 0; i < GameConfig.sceneGraph.engine.size(); i++) {
            Object c = GameConfig.sceneGraph.engine.getChild(i);
            assertFalse("the first game's " + c, first.contains(c));
        }
    }

    /** The screen the player started, shown as the device does. */
    private Activity opened() throws Exception {
        settle();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertTrue(next != null);
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AppTestSupport.settleDrawn(shown);
        return shown;
    }

    /** The menu key opens the game's menu; its save button saves to a slot on the slot screen, and its load button brings that slot back after the story went on. */
    @Test
    public void theMenusSlotScreenSavesAndLoadsBackTheLevelPlaceAndVariables() throws Exception {
        GameRenderer renderer = enterFirstLevel();
        frames(renderer, 60);
        slotScreen(renderer, 220);                  // Save
        boolean loadingFrames = false;              // the slot screen's loading animation holds the player's twelve frames
        for (int i = 0; i < GameConfig.sceneGraph.engine.size(); i++) {
            Object child = GameConfig.sceneGraph.engine.getChild(i);
            loadingFrames |= child instanceof SpriteLayer && ((SpriteLayer) child).hasTexture("load_12");
        }
        assertTrue(loadingFrames);
        tap(renderer, 32, 32);                      // the first-save guide's two pages
        tap(renderer, 32, 32);
        tap(renderer, 300, 320);                    // the first slot
        frames(renderer, 10);
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof GameLoopState);
        takeChoice(renderer, 1);
        assertEquals(2, GameGlobals.resourceTable.intVars.getValue(1));

        slotScreen(renderer, 320);                  // Load
        tap(renderer, 300, 320);
        frames(renderer, 10);
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof GameLoopState);
        assertEquals(1, GameGlobals.sceneHost.getLevelId());
        assertEquals(0, GameGlobals.resourceTable.intVars.getValue(1));
        frames(renderer, 30);
        assertEquals(0, GameGlobals.sceneHost.cursor);
    }

    /** The menu key, then the menu's button at design height y, which opens the slot screen. */
    private void slotScreen(GameRenderer renderer, int y) {
        menu(renderer, y);
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof CloudSaveScreen);
    }

    /** The menu key, then the menu's button at design height y (save 220, load 320, backlog 420, auto 520, system 620, back 720). */
    private void menu(GameRenderer renderer, int y) {
        surface.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        frames(renderer, 1);
        surface.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        frames(renderer, 3);
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof SaveLoadMenu);
        tap(renderer, 300, y);
        frames(renderer, 10);
    }

    /** The first option sets the variable the if tests, so its then-branch shows (the unknown command before the if is skipped); after the if the loop counts variable 2 up to its break, and the jump leads to level 2. */
    @Test
    public void theIfTakesItsThenBranchAndTheLoopRunsToItsBreakBeforeTheJump() throws Exception {
        GameRenderer renderer = enterFirstLevel();
        frames(renderer, 60);
        takeChoice(renderer, 0);
        assertEquals(1, GameGlobals.resourceTable.intVars.getValue(1));
        assertEquals(10, GameGlobals.sceneHost.cursor);
        assertEquals("信上写着：第4章更新", GameGlobals.sceneScheduler.dialogSprites[0].commandParams[2]);
        assertEquals(0, GameGlobals.resourceTable.intVars.getValue(2));
        for (int i = 0; i < 3 && GameGlobals.sceneHost.getLevelId() == 1; i++) {
            tap(renderer, 100, 100);
            frames(renderer, 10);
        }
        assertEquals(2, GameGlobals.sceneHost.getLevelId());
        assertEquals(3, GameGlobals.resourceTable.intVars.getValue(2));
    }

    /** Level 2's if on the flowers the player gave the game asks the stand-in: the signed-in account gave four, so the thanks show. */
    @Test
    public void theFlowerIfBranchesOnTheFlowersTheSignedInPlayerGave() throws Exception {
        AppTestSupport.awaitConfig();
        AppTestSupport.signInOnLoginPage();
        GameRenderer renderer = enterFirstLevel();
        frames(renderer, 60);
        takeChoice(renderer, 1);
        for (int i = 0; i < 3 && GameGlobals.sceneHost.getLevelId() == 1; i++) {
            tap(renderer, 100, 100);
            frames(renderer, 10);
        }
        assertEquals(2, GameGlobals.sceneHost.getLevelId());
        for (int i = 0; i < 3 && GameGlobals.sceneHost.cursor == 0; i++) {
            tap(renderer, 100, 100);
            frames(renderer, 10);
        }
        frames(renderer, 30);
        assertEquals(2, GameGlobals.sceneHost.cursor);
        assertEquals("谢谢你送的花。", GameGlobals.sceneScheduler.dialogSprites[0].commandParams[2]);
    }

    /** Level 2 ends in the flower mall: it shows the account's flowers left, and an item's buy button opens the pay page; leaving it unpaid leaves the item not held. */
    @Test
    public void theMallsBuyButtonOpensThePayPageAndUnpaidLeavesTheItemNotHeld() throws Exception {
        AppTestSupport.awaitConfig();
        AppTestSupport.signInOnLoginPage();
        GameRenderer renderer = enterFirstLevel();
        frames(renderer, 60);
        takeChoice(renderer, 1);
        for (int i = 0; i < 9 && !(GameConfig.currentScene instanceof RewardScreen); i++) {
            tap(renderer, 100, 100);
            frames(renderer, 10);
        }
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof RewardScreen);
        for (int i = 0; i < 10; i++) {
            frames(renderer, 5);
            settle(200);
        }
        assertEquals(12, GameGlobals.gameContext.accountMoney);
        tap(renderer, 360, 450);                    // the umbrella's buy button
        Intent pay = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(BaseWebActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("浏览器-购买", pay.getStringExtra("pay_title"));
        shadowOf(player).receiveResult(pay, Activity.RESULT_CANCELED, null);
        frames(renderer, 5);
        assertEquals(0, GameGlobals.gameContext.getItemLimit("1"));
    }

    /** Each message the story shows is kept as the auto-resume backup; a new start offers to go on from it, and "go on" brings back the level, place, variables and message. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the notice's buttons are drawn, and a tap hits their drawn pixels
    public void aNewStartGoesOnFromTheAutoResumeBackup() throws Exception {
        GameRenderer renderer = enterFirstLevel();
        frames(renderer, 60);
        takeChoice(renderer, 1);
        assertEquals(12, GameGlobals.sceneHost.cursor);

        GameConfig.currentScene = null;
        GameGlobals.gameContext = null;
        GameGlobals.isPlaying = false;
        renderer = startGame(launch(intent));
        frames(renderer, 3);
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof GuideScreen);
        tap(renderer, 360, 725);                    // the notice's second button: go on
        frames(renderer, 3);
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof GameLoopState);
        assertEquals(1, GameGlobals.sceneHost.getLevelId());
        assertEquals(2, GameGlobals.resourceTable.intVars.getValue(1));
        frames(renderer, 30);
        assertEquals("信还在信箱里。", GameGlobals.sceneScheduler.dialogSprites[0].commandParams[2]);
    }

    /** The menu's backlog lists the speaker and the messages seen so far; its OK button goes back to the story. */
    @Test
    public void theBacklogShowsTheMessagesSeen() throws Exception {
        GameRenderer renderer = enterFirstLevel();
        frames(renderer, 60);
        takeChoice(renderer, 1);
        menu(renderer, 420);
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof ReplayScreen);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < GameConfig.sceneGraph.engine.size(); i++) {
            if (!(GameConfig.sceneGraph.engine.getChild(i) instanceof ScrollPanel)) continue;
            for (AnimatedSprite child : ((ScrollPanel) GameConfig.sceneGraph.engine.getChild(i)).children) {
                if (!(child instanceof TextLabel)) continue;
                for (FrameInfo run : ((TextLabel) child).getRuns()) shown.append(run.name);
            }
        }
        assertTrue(shown.toString(), shown.toString().contains("雨巷的主角每逢下雨，信箱里都会多出一封没有署名的信。"));
        assertTrue(shown.toString(), shown.toString().contains("信还在信箱里。"));
        tap(renderer, 360, 1130);
        frames(renderer, 10);
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof GameLoopState);
    }

    /** The system menu's settings turn auto-play on; back in the story the message then goes on without a tap. */
    @Test
    public void autoPlaySetInTheSettingsMovesTheMessageOnWithoutATap() throws Exception {
        GameRenderer renderer = enterFirstLevel();
        frames(renderer, 260);
        assertEquals(0, GameGlobals.sceneHost.cursor);
        menu(renderer, 620);
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof ConfigScene);
        tap(renderer, 200, 330);                    // auto on
        frames(renderer, 3);
        tap(renderer, 360, 1030);                   // close
        frames(renderer, 10);
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof GameLoopState);
        for (int i = 0; i < 60 && GameGlobals.sceneHost.cursor == 0; i++) {
            frames(renderer, 10);
        }
        assertEquals(1, GameGlobals.sceneHost.cursor);
    }

    /** The settings' voice bar dragged a quarter along sets the voices' volume alone: shown again, the sound effects' bar is still full. */
    @Test
    @SuppressWarnings("unchecked")
    public void theSettingsVoiceBarLeavesTheSoundEffectsVolume() throws Exception {
        GameRenderer renderer = enterFirstLevel();
        frames(renderer, 60);
        menu(renderer, 620);
        float x = GameConfig.offsetX + 150 * GameConfig.density, y = GameConfig.offsetY + 630 * GameConfig.density;
        surface.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(renderer, 1);
        surface.onTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, x, y, 0));     // on the voices' bar (100 to 300 wide, at 600)
        frames(renderer, 1);
        surface.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        frames(renderer, 1);
        tap(renderer, 360, 1030);                   // close
        frames(renderer, 10);
        menu(renderer, 620);
        java.lang.reflect.Field toggles = ConfigScene.class.getDeclaredField("toggles");
        toggles.setAccessible(true);
        List<ProgressSprite> bars = (List<ProgressSprite>) toggles.get(GameConfig.currentScene);
        assertEquals("sound effects", 100, bars.get(1).progress);
        assertEquals("voices", 25, bars.get(2).progress, 1);
    }

    /** Back in the game asks whether to leave; yes closes the player, which hands the app the game and the exit type (short play: cancelled). */
    @Test
    public void leavingTheGameReturnsItsResultToTheApp() throws Exception {
        GameRenderer renderer = enterFirstLevel();
        frames(renderer, 10);
        surface.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(renderer, 1);
        settle();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        settle(200);
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(player).getResultCode());
        Intent result = shadowOf(player).getResultIntent();
        assertEquals(1002, result.getIntExtra("gindex", 0));
        assertEquals("雨巷来信", result.getStringExtra("name"));
        assertEquals(0, result.getIntExtra("type", -1));
    }

    /**
     * A player that goes away without the leave question (the system closes it) stops counting play time: the
     * daemon timer it started, which counts each second, ends (players that earlier tests left open still count).
     */
    @Test
    public void aPlayerClosedByTheSystemStopsCountingPlayTime() throws Exception {
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        openPlayer();
        List<Thread> counting = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.isDaemon() && thread.getName().startsWith("Timer-")) {
                counting.add(thread);
            }
        }
        assertEquals(1, counting.size());
        playerRun.pause().stop().destroy();
        counting.get(0).join(2500);
        assertFalse(counting.get(0).isAlive());
    }

    /** While playing, the menu icon opens the in-game menu: its panel, the game's picture, name and counts, and nine buttons on screen, apart and big enough to tap, 收藏 and 赞 with their word clear of their counts; 关注 and 收藏 change and change back, 赞 counts once and its tip reads the stand-in's message, 鲜花 opens the flower page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMenuIconOpensTheInGameMenuWhoseButtonsDoTheirJobs() throws Exception {
        AppTestSupport.awaitConfig();
        AppTestSupport.signInOnLoginPage();
        GameRenderer renderer = enterFirstLevel();
        List<Sprite> buttons = openOrgMenu(renderer);
        BitmapSprite panel = shown("backt"), picture = shown("title_pic"), name = shown("game_name");
        assertEquals(640 + "x" + 874, panel.width + "x" + panel.height);
        assertTrue(panel.offsetX >= 0 && panel.offsetX + panel.width <= 720 && panel.offsetY >= 0 && panel.offsetY + panel.height <= 1280);
        assertEquals(315 + "x" + 179, picture.width + "x" + picture.height);
        assertTrue(drawn(name) && drawn(shown("collect_count")) && drawn(shown("price_count")));
        assertEquals(9, buttons.size());
        for (Sprite b : buttons) {
            Rect r = b.mainLayer.getBounds();
            assertTrue(b.tag + " " + r, b.mainLayer.visible && r.width() >= 40 && r.height() >= 40 && panel.getBounds().contains(r));
            for (Sprite o : buttons) assertTrue(b.tag + " over " + o.tag + r + o.mainLayer.getBounds(), o == b || !Rect.intersects(r, o.mainLayer.getBounds()));
        }
        for (int k = 1; k <= 2; k++) {                          // 收藏 and 赞 carry their word, left of the count drawn on them
            Bitmap b = buttons.get(k).mainLayer.getBitmap();
            Rect r = buttons.get(k).mainLayer.getBounds(), count = shown(k == 1 ? "collect_count" : "price_count").getBounds();
            int word = -1;
            for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) if (Color.red(b.getPixel(x, y)) > 200 && Color.green(b.getPixel(x, y)) > 200 && Color.blue(b.getPixel(x, y)) > 200) word = Math.max(word, x);
            assertTrue(buttons.get(k).tag + " " + word + " " + count, word >= 0 && r.left + word * r.width() / b.getWidth() < count.left);
        }
        drawGame("orgmenu");

        int favs = GameGlobals.renderBridge.fvTimes;
        for (int i = 0; i < 2; i++) {                           // 收藏, then again to take it back
            boolean was = GameGlobals.renderBridge.favoriteByDefault;
            tapButton(renderer, buttons.get(1));
            assertEquals("collect " + i, !was, GameGlobals.renderBridge.favoriteByDefault);
            dismissTip(renderer);
        }
        assertEquals(favs, GameGlobals.renderBridge.fvTimes);
        int concern = buttons.get(0).mainLayer.getBitmap().getPixel(1, 1);
        for (int i = 0; i < 2; i++) {                           // 关注 and back: the button's colour changes and comes back
            int before = buttons.get(0).mainLayer.getBitmap().getPixel(1, 1);
            tapButton(renderer, buttons.get(0));
            for (int k = 0; k < 20 && before == buttons.get(0).mainLayer.getBitmap().getPixel(1, 1); k++) {
                settle(200);                                    // the follow's answer may land late on the network's thread
                frames(renderer, 2);
            }
            assertTrue("concern " + i, before != buttons.get(0).mainLayer.getBitmap().getPixel(1, 1));
            dismissTip(renderer);
        }
        assertEquals(concern, buttons.get(0).mainLayer.getBitmap().getPixel(1, 1));
        Bitmap praised = shown("price_count").getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        tapButton(renderer, buttons.get(2));                    // 赞
        assertTrue(tipText(), tipText().matches("点赞成功，现有\\d+个赞"));
        drawGame("orgmenu_praise");
        dismissTip(renderer);
        assertFalse(praised.sameAs(shown("price_count").getBitmap()));
        praised = shown("price_count").getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        tapButton(renderer, buttons.get(2));                    // a second 赞 counts nothing
        dismissTip(renderer);
        assertTrue(praised.sameAs(shown("price_count").getBitmap()));
        tapButton(renderer, buttons.get(3));                    // 鲜花
        Intent flowers = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals("浏览器-引擎送花", flowers.getStringExtra("pay_title"));
    }

    /** The text of the menu's tip panel. */
    private static String tipText() throws Exception {
        java.lang.reflect.Field tips = BaseScene.class.getDeclaredField("tips"), text = engine.game.menu.TipPanel.class.getDeclaredField("text");
        tips.setAccessible(true);
        text.setAccessible(true);
        return (String) text.get(tips.get(GameConfig.currentScene));
    }

    /** 少年棋士 (landscape, by 铁匠铺): its menu's panel stays whole on the stage with the nine buttons on it, and 关注 of its author shows, changes and changes back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLandscapeGamesMenuStaysOnTheStageAndFollowsItsAuthor() throws Exception {
        AppTestSupport.awaitConfig();
        AppTestSupport.signInOnLoginPage();
        download(1019, "少年棋士");
        GameLauncher.startGameFromActivity(splash.get(), 1019, "少年棋士", 1, "", "");
        OrgPlayerActivity opened = launch(shadowOf(splash.get()).getNextStartedActivity(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        GameConfig.sceneGraph = null;                           // no pictures of a game an earlier test left open
        GameRenderer renderer = startGame(opened);
        frames(renderer, 3);
        tap(renderer, 100, 100);                                // the guide, then the title's new game
        frames(renderer, 2);
        tap(renderer, 360, 630);
        List<Sprite> buttons = openOrgMenu(renderer);
        assertEquals(1280 + "x" + 720, GameConfig.gameWidth + "x" + GameConfig.gameHeight);
        Rect panel = shown("backt").getBounds();
        assertTrue(panel.toString(), panel.left >= 0 && panel.right <= 1280 && panel.top >= 0 && panel.bottom <= 720);
        for (Sprite b : buttons) {
            Rect r = b.mainLayer.getBounds();
            assertTrue(b.tag + " " + r, b.mainLayer.visible && r.width() >= 40 && r.height() >= 40 && panel.contains(r));
        }
        drawGame("orgmenu_landscape");
        int concern = buttons.get(0).mainLayer.getBitmap().getPixel(1, 1);
        for (int i = 0; i < 2; i++) {                           // 关注 and back
            int before = buttons.get(0).mainLayer.getBitmap().getPixel(1, 1);
            tapButton(renderer, buttons.get(0));
            for (int k = 0; k < 20 && before == buttons.get(0).mainLayer.getBitmap().getPixel(1, 1); k++) {
                settle(200);                                    // the follow's answer may land late on the network's thread
                frames(renderer, 2);
            }
            assertTrue("concern " + i, before != buttons.get(0).mainLayer.getBitmap().getPixel(1, 1));
            tap(renderer, 640, 455);                            // the tip's OK, centred on the landscape stage
            frames(renderer, 2);
        }
        assertEquals(concern, buttons.get(0).mainLayer.getBitmap().getPixel(1, 1));
    }

    /** A guest's 收藏 in the in-game menu opens the sign-in page. */
    @Test
    public void aGuestsCollectInTheMenuAsksForSignIn() throws Exception {
        GameRenderer renderer = enterFirstLevel();
        List<Sprite> buttons = openOrgMenu(renderer);
        while (shadowOf(player).getNextStartedActivityForResult() != null) ;   // only what the tap starts counts
        tapButton(renderer, buttons.get(1));
        Intent login = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(main.opalyer.business.loginnew.LoginNewActivity.class.getName(), login.getComponent().getClassName());
    }

    /** Taps the menu icon in the corner and waits for the menu's game info; gives its nine buttons. */
    @SuppressWarnings("unchecked")
    private List<Sprite> openOrgMenu(GameRenderer renderer) throws Exception {
        frames(renderer, 60);
        Sprite icon = GameGlobals.sceneScheduler.orgMenuIcon;
        tap(renderer, icon.getX() + icon.getWidth() / 2, icon.getY() + icon.getHeight() / 2);
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof OrgMenu);
        java.lang.reflect.Field effects = BaseScene.class.getDeclaredField("effects");
        effects.setAccessible(true);
        List<Sprite> buttons = (List<Sprite>) effects.get(GameConfig.currentScene);
        for (int i = 0; i < 20; i++) {
            settle(200);
            frames(renderer, 2);
        }
        return buttons;
    }

    /** Taps a menu button's middle and lets the stand-in's answer land. */
    private void tapButton(GameRenderer renderer, Sprite b) throws Exception {
        tap(renderer, b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2);
        for (int i = 0; i < 5; i++) {
            settle(200);
            frames(renderer, 2);
        }
    }

    /** Taps the OK button of the menu's tip panel, centred on the stage, which each answer shows. */
    private void dismissTip(GameRenderer renderer) {
        tap(renderer, 360, 735);
        frames(renderer, 2);
    }

    /** The menu's picture with this tag, shown on the game's screen. */
    private static BitmapSprite shown(String tag) {
        for (int i = 0; i < GameConfig.sceneGraph.engine.size(); i++) {
            Object c = GameConfig.sceneGraph.engine.getChild(i);
            if (c instanceof BitmapSprite && tag.equals(((BitmapSprite) c).tag2) && ((BitmapSprite) c).visible && ((BitmapSprite) c).alpha > 0) return (BitmapSprite) c;
        }
        throw new AssertionError(tag + " not shown");
    }

    private static boolean drawn(BitmapSprite s) {
        Bitmap b = s.getBitmap();
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) if (Color.alpha(b.getPixel(x, y)) > 0) return true;
        return false;
    }

    /** The game screen's pictures drawn in depth order as the renderer places them, into target/screens. */
    private static Bitmap drawGame(String name) throws Exception {
        Bitmap screen = Bitmap.createBitmap(GameConfig.gameWidth, GameConfig.gameHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        for (int i = 0; i < GameConfig.sceneGraph.engine.size(); i++) {
            Object c = GameConfig.sceneGraph.engine.getChild(i);
            if (!(c instanceof BitmapSprite) || !((BitmapSprite) c).visible || ((BitmapSprite) c).getBitmap() == null) continue;
            BitmapSprite s = (BitmapSprite) c;
            Paint paint = new Paint();
            paint.setAlpha((int) (255 * Math.min(1f, s.alpha)));
            canvas.drawBitmap(s.getBitmap(), null, s.getBounds(), paint);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return screen;
    }

    /** Opens game 1002 in the player, creates its surface and runs the renderer's first frame set-up. */
    private GameRenderer startGame() throws Exception {
        return startGame(openPlayer());
    }

    /** Creates the surface of an opened player and runs the renderer's first frame set-up. */
    private GameRenderer startGame(OrgPlayerActivity opened) {
        player = opened;
        surface.surfaceCreated(surface.getHolder());
        GameRenderer renderer = new GameRenderer();
        renderer.onSurfaceCreated(null, null);
        return renderer;
    }

    /** Starts the game, taps through the guide and picks the title scene's new game. */
    private GameRenderer enterFirstLevel() throws Exception {
        GameRenderer renderer = startGame();
        frames(renderer, 3);
        tap(renderer, 100, 100);
        frames(renderer, 2);
        tap(renderer, 360, 630);
        return renderer;
    }

    /** Taps the message on until the choice shows, then takes its option k (from 0). */
    private void takeChoice(GameRenderer renderer, int k) {
        for (int i = 0; i < 3 && GameGlobals.sceneHost.cursor == 0; i++) {
            tap(renderer, 100, 100);
            frames(renderer, 5);
        }
        frames(renderer, 30);
        Sprite option = GameGlobals.sceneScheduler.subMenu.items.get(k);
        tap(renderer, option.getX() + 100, option.getY() + 30);
        frames(renderer, 30);
    }

    private static void frames(GameRenderer renderer, int n) {
        for (int i = 0; i < n; i++) renderer.onDrawFrame(null);
    }

    /** A finger put down and lifted at design point (x, y) of the game's surface, a frame each. */
    private void tap(GameRenderer renderer, float x, float y) {
        float sx = GameConfig.offsetX + x * GameConfig.density;
        float sy = GameConfig.offsetY + y * GameConfig.density;
        surface.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sx, sy, 0));
        frames(renderer, 1);
        surface.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, sx, sy, 0));
        frames(renderer, 1);
    }

    private MySurfaceView surface;
    private OrgPlayerActivity player;
    /** The player's run as the host drives it. */
    private ActivityController<OrgPlayerActivity> playerRun;
    /** The app's intent that opened the player. */
    private Intent intent;

    /** Downloads game 1002 and opens it the way the app does, then waits for the load dialog to reach 100 % and close. */
    private OrgPlayerActivity openPlayer() throws Exception {
        download(1002, "雨巷来信");
        Activity from = splash.get();
        GameLauncher.startGameFromActivity(from, 1002, "雨巷来信", 1, "", "");
        intent = shadowOf(from).getNextStartedActivity();
        assertEquals(OrgPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1002, intent.getIntExtra("gindex", 0));
        return launch(intent);
    }

    /** Downloads a game as the download list does and waits until it is done. */
    private static void download(int gindex, String name) throws Exception {
        DDownFileList list = new DDownFileList("g" + gindex, "1", name, "", stubserver.StubServer.baseUrl() + "/img/game_" + gindex + ".png", gindex, "1", "", "", "", "");
        list.type = 1;
        assertTrue(DownManager.getInstance().addDownload(gindex, list));
        for (int i = 0; i < 40 && DownManager.getInstance().getDownState(gindex, "") != 2; i++) {
            settle(500);
        }
    }

    /** Starts a portrait game's player with the app's intent and waits for the load dialog to reach 100 % and close. */
    private OrgPlayerActivity launch(Intent intent) throws Exception {
        // the header says 720 x 1280: a portrait game (an unreadable header counts as landscape)
        return launch(intent, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /** Starts the player with the app's intent, in the orientation its game's header asks for, and waits for the load dialog to reach 100 % and close. */
    private OrgPlayerActivity launch(Intent intent, int orientation) throws Exception {
        playerRun = Robolectric.buildActivity(OrgPlayerActivity.class, intent).setup();
        OrgPlayerActivity player = playerRun.get();
        assertEquals(orientation, player.getRequestedOrientation());
        android.app.Dialog load = ShadowDialog.getLatestDialog();
        assertTrue(load.isShowing());
        TextView percent = load.findViewById(R.id.game_load_percent);
        for (int i = 0; i < 40 && (load.isShowing() || !"100%".equals(percent.getText().toString())); i++) {
            settle(500);
        }
        // loaded to 100 %: the dialog gives way to the game's surface, sized from the header
        assertEquals("100%", percent.getText().toString());
        assertFalse(load.isShowing());
        ViewGroup content = player.findViewById(android.R.id.content);
        surface = (MySurfaceView) content.getChildAt(0);
        return player;
    }

    /** A signed-in player's save goes to the cloud (its picture's upload refused, so without it); the game ended and started again, the slot screen takes that slot back from the stand-in and loading it brings back the level, place and variables. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the notice's buttons are drawn, and a tap hits their drawn pixels
    public void aSignedInPlayersCloudSaveLoadsBackAfterTheGameIsStartedAgain() throws Exception {
        GameRenderer renderer = savedToTheCloud("yehangchuan");
        takeChoice(renderer, 1);
        assertEquals(2, GameGlobals.resourceTable.intVars.getValue(1));
        leave(renderer);

        GameLauncher.startGameFromActivity(splash.get(), 1002, "雨巷来信", 1, "", "");     // the game started again from the app
        renderer = startGame(launch(AppTestSupport.started(splash.get(), OrgPlayerActivity.class)));
        frames(renderer, 3);
        tap(renderer, 360, 725);                    // the notice's second button: go on from where the game ended
        frames(renderer, 3);
        assertEquals(2, GameGlobals.resourceTable.intVars.getValue(1));
        frames(renderer, 60);
        slotScreen(renderer, 320);                  // Load
        cloudSlots(renderer);
        assertEquals("the slot as the stand-in keeps it", engine.game.cloud.CloudSaveManager.STATE_SAME,
                engine.game.cloud.CloudSaveManager.getInstance().slotStates[0]);
        tap(renderer, 300, 320);
        frames(renderer, 10);
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof GameLoopState);
        assertEquals(1, GameGlobals.sceneHost.getLevelId());
        assertEquals(0, GameGlobals.resourceTable.intVars.getValue(1));
        frames(renderer, 30);
        assertEquals(0, GameGlobals.sceneHost.cursor);
        leave(renderer);                            // the load is counted to the stand-in as the game ends
    }

    /** Signed in as this user, the first level entered and saved to the first cloud slot, which the stand-in then holds. */
    private GameRenderer savedToTheCloud(String user) throws Exception {
        AppTestSupport.awaitConfig();
        AppTestSupport.signInOnLoginPage(user);
        GameRenderer renderer = enterFirstLevel();
        frames(renderer, 60);
        slotScreen(renderer, 220);                  // Save: signed in, the slot screen shows the cloud's slots
        cloudSlots(renderer);
        tap(renderer, 32, 32);                      // the first-save guide's two pages
        tap(renderer, 32, 32);
        tap(renderer, 300, 320);                    // the first slot
        frames(renderer, 10);
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof GameLoopState);
        int[] states = engine.game.cloud.CloudSaveManager.getInstance().slotStates;
        for (int i = 0; i < 90 && states[0] != engine.game.cloud.CloudSaveManager.STATE_SAME; i++) {
            settle(500);                            // the picture's policy is asked for 30 s before the save goes up without it
        }
        assertEquals(engine.game.cloud.CloudSaveManager.STATE_SAME, states[0]);
        return renderer;
    }

    /** A signed-in player with one cloud save who saves to a second slot is asked in 档位提示: its title reads whole, its close mark lies in the title-high square at its right, and tapping the mark closes the ask. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSecondCloudSlotsAskShowsItsCloseMarkWhereATapClosesIt() throws Exception {
        GameRenderer renderer = savedToTheCloud("baihualin");     // who gave the game no flowers
        slotScreen(renderer, 220);
        cloudSlots(renderer);
        tap(renderer, 300, 420);                    // the second slot, empty
        frames(renderer, 10);
        Bitmap screen = drawGame("cloud_second_slot_ask");
        Rect title = titleStrip(screen);
        Rect text = pixels(screen, title, Color.WHITE), mark = pixels(screen, title, 0xFF808080);
        Rect closing = new Rect(title.right - title.height(), title.top, title.right, title.bottom);
        assertTrue(mark + " in " + closing, !mark.isEmpty() && closing.contains(mark));
        assertTrue("the title, centred, ends at " + text + " in " + title,
                Math.abs((text.left - title.left) - (title.right - text.right)) <= 4 && text.right < mark.left);
        tap(renderer, mark.centerX(), mark.centerY());
        frames(renderer, 10);
        assertTrue(titleStrip(drawGame("cloud_second_slot_closed")).isEmpty());
        assertTrue(String.valueOf(GameConfig.currentScene), GameConfig.currentScene instanceof CloudSaveScreen);
    }

    /** The dialog's orange title strip as drawn: the first band of rows that hold its colour. */
    private static Rect titleStrip(Bitmap screen) {
        Rect strip = new Rect();
        for (int y = 0; y < screen.getHeight(); y++) {
            Rect row = pixels(screen, new Rect(0, y, screen.getWidth(), y + 1), 0xFFFFAC28);
            if (row.isEmpty() && !strip.isEmpty()) break;
            strip.union(row);
        }
        return strip;
    }

    /** The box around the drawn pixels of this colour within the area. */
    private static Rect pixels(Bitmap screen, Rect in, int color) {
        Rect box = new Rect();
        int[] px = new int[in.width() * in.height()];
        screen.getPixels(px, 0, in.width(), in.left, in.top, in.width(), in.height());
        for (int i = 0; i < px.length; i++) {
            if (px[i] == color) box.union(in.left + i % in.width(), in.top + i / in.width(), in.left + i % in.width() + 1, in.top + i / in.width() + 1);
        }
        return box;
    }

    /** Lets the slot screen's fetch of the cloud's slots land. */
    private void cloudSlots(GameRenderer renderer) throws Exception {
        for (int i = 0; i < 10; i++) {
            settle(200);
            frames(renderer, 2);
        }
    }

    /** Back, and yes to the question: the game ends. */
    private void leave(GameRenderer renderer) throws Exception {
        surface.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(renderer, 1);
        settle();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertTrue(player.isFinishing());
        playerRun.pause().stop().destroy();         // the host's part: the finished player goes away
    }

    /** A finger moved on the lifeline's log (its scrolling panel) is taken by the panel, so the move is handled once. */
    @Test
    public void aMoveOnTheLifelinesLogIsTakenByItsPanel() throws Exception {
        GameRenderer renderer = enterFirstLevel();
        GameGlobals.sceneScheduler.lifeline = new engine.game.message.MessageWindow2(true);    // as the script's lifeline command opens it
        float x = GameConfig.offsetX + 360 * GameConfig.density, y = GameConfig.offsetY + 600 * GameConfig.density;
        surface.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(renderer, 1);
        surface.onTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, x, y - 50, 0));
        frames(renderer, 1);
        assertFalse(app.view.GameState.wasLongPressed);
    }

    /** A voice playing when the player goes to the background plays on when it comes back. */
    @Test
    public void aVoicePlayingWhenThePlayerPausesPlaysOnWhenItResumes() throws Exception {
        enterFirstLevel();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        engine.font.AudioManager.play(engine.font.AudioManager.CHANNEL_AMBIENT, "Audio/SE/click.wav", 100);   // as a message's voice line plays it
        assertTrue(engine.font.AudioManager.isAmbientPlaying());
        playerRun.pause().resume();
        assertTrue(engine.font.AudioManager.isAmbientPlaying());
    }
}
