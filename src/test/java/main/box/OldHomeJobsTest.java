package main.box;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import app.view.GameConfig;
import engine.font.GameGlobals;
import engine.oplayer.OrgPlayerActivity;
import game.activity.run.MySurfaceView;
import main.alone.MainAlone;
import main.box.data.DRemberValue;
import main.box.logical.LAutoUpdatePrompt;
import main.opalyer.AppTestSupport;
import main.opalyer.R;
import main.poplayout.AOfficialNotice;
import stubserver.StubServer;

import static main.opalyer.AppTestSupport.click;
import static main.opalyer.AppTestSupport.settle;
import static main.opalyer.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older home (main.box.MainActive): a first start shows its welcome pages, then its first
 * page under its guide to 专区; a ranked game's old detail shows a guest's flowers, and the game
 * downloads from it and plays; my games' favourites tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldHomeJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        DRemberValue.orgBaseUrl = StubServer.baseUrl() + "/m/cfg.php?device=android&andriod_ver=2";
        // a first start: no record of the welcome pages seen (the path outlives a test in this JVM)
        new File(DRemberValue.PathBase + "ufrist.oge").delete();
        // the device's storage has room (the old home warns and closes when it has none)
        ShadowStatFs.registerStats(new File(DRemberValue.PathBase).getPath(), 1 << 20, 1 << 20, 1 << 20);
        noGameOpen(); // none left open by an earlier test
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    @Test
    public void firstStartGoesFromTheWelcomePagesToTheFirstPage() throws Exception {
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        settle();
        View window = home.getWindow().getDecorView();
        click(window, "进入游戏中心");
        settle();
        List<String> shown = texts(window);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("首页", "频道", "我的游戏", "自制游戏", "个人中心", "大厅", "排行")));
        AppTestSupport.saveDrawn(window, "old_home_first_page");
        // a first start's guide over the page: dark below, clear over the 专区 tab it points at
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        View guideWindow = guide.getWindow().getDecorView();
        AppTestSupport.saveDrawn(guideWindow, "old_home_novice_guide");
        Bitmap over = AppTestSupport.drawn(guideWindow);
        View zoneTab = AppTestSupport.find(window, "专区");
        int[] zone = centre(zoneTab);
        int[] album = centre(AppTestSupport.find(window, "投稿"));
        assertEquals(0, Color.alpha(over.getPixel(zone[0], zone[1])));
        // the clear area is the tab's: dark over its neighbour and just below it
        assertTrue(Color.alpha(over.getPixel(album[0], album[1])) > 0);
        assertTrue(Color.alpha(over.getPixel(zone[0], zone[1] + zoneTab.getHeight() / 2 + 2)) > 0);
        assertTrue(Color.alpha(over.getPixel(over.getWidth() / 2, over.getHeight() - 10)) > 0);
        // the disc (the guide's only opaque shape) shows whole: it touches no edge of the window
        int discPixels = 0;
        for (int y = 0; y < over.getHeight(); y++) {
            for (int x = 0; x < over.getWidth(); x++) {
                if (Color.alpha(over.getPixel(x, y)) == 255) {
                    discPixels++;
                    assertTrue("disc at the edge " + x + "," + y, x > 0 && y > 0 && x < over.getWidth() - 1 && y < over.getHeight() - 1);
                }
            }
        }
        assertTrue(discPixels > 0);
        // a tap on 专区 through the guide closes it and opens that tab
        long t = SystemClock.uptimeMillis();
        guideWindow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, zone[0], zone[1], 0));
        guideWindow.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, zone[0], zone[1], 0));
        AppTestSupport.settleDrawn(home);
        AppTestSupport.saveDrawn(window, "old_home_guide_closed");
        assertFalse(guide.isShowing());
        assertTrue(((RadioButton) home.findViewById(R.id.title_radio_playerguide)).isChecked());
    }

    /** The middle of a view on screen, in its window. */
    private static int[] centre(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new int[]{at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
    }

    /**
     * 排行 → a game → its old detail → 下载: on the device's mobile data the old home's default
     * 仅在WIFI下载 holds the download; once the device is on Wi-Fi the files land and the detail's
     * 开始游戏 plays the game, back on the home (covered by the detail meanwhile) 我的游戏 → 下载
     * lists the game and its 开始 plays it, the game's detail opened again shows it downloaded,
     * the finished list lists the game and its start plays it in the player, which reads the app's
     * signed-in user.
     */
    @Test
    public void rankGameDownloadsFromItsDetailAndStartsFromTheFinishedList() throws Exception {
        AppTestSupport.startAndSignIn();
        new File(DRemberValue.PathBase + "ufrist.oge").delete();     // the app's start writes the record the old home reads too
        ActivityController<MainActive> homeLife = Robolectric.buildActivity(MainActive.class).setup();
        MainActive home = homeLife.get();
        settle();
        View window = home.getWindow().getDecorView();
        click(window, "进入游戏中心");
        settle();
        AppTestSupport.find(window, "排行").performClick();
        AppTestSupport.settleDrawn(home);
        click(window, "周末冒险团");
        Intent game = AppTestSupport.started(home, MainAlone.class);
        homeLife.pause().stop();     // the detail covers the home
        MainAlone detail = Robolectric.buildActivity(MainAlone.class, game).setup().get();
        settle();
        View page = detail.getWindow().getDecorView();
        AppTestSupport.tap(detail.findViewById(R.id.a_detailbutton));     // under its label 下载(会员免费下载)
        settle();
        assertEquals("正在准备连接服务器", ((TextView) detail.findViewById(R.id.a_detail_text)).getText().toString());
        // the device joins Wi-Fi
        ConnectivityManager net = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(net).setActiveNetworkInfo(wifi);
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        for (int i = 0; i < 20 && AppTestSupport.find(page, "开始游戏") == null; i++) settle(500);
        AppTestSupport.saveDrawn(page, "old_detail_downloaded");
        assertNotNull(texts(page).toString(), AppTestSupport.find(page, "开始游戏"));
        // the detail's own 开始游戏 plays the game just downloaded
        AppTestSupport.tap(detail.findViewById(R.id.a_detailbutton));
        plays(AppTestSupport.started(detail, OrgPlayerActivity.class), "old_detail_player");
        // back on the home (its return refreshes my games): 我的游戏 → 下载 lists the game
        detail.finish();
        homeLife.restart().start().resume();
        AppTestSupport.find(window, "我的游戏").performClick();
        AppTestSupport.settleDrawn(home);
        AppTestSupport.tap(AppTestSupport.find(window, "下载"));
        AppTestSupport.settleDrawn(home);
        AppTestSupport.saveDrawn(window, "old_home_my_games_downloads");
        View mine = AppTestSupport.find(window, "周末冒险团");
        assertNotNull(AppTestSupport.shown(window).toString(), mine);
        // its 开始 plays the game
        while (mine.findViewById(R.id.b_x_game_start) == null) mine = (View) mine.getParent();
        AppTestSupport.tap(mine.findViewById(R.id.b_x_game_start));
        plays(AppTestSupport.started(home, OrgPlayerActivity.class), "old_home_my_games_player");
        AppTestSupport.find(window, "首页").performClick();
        AppTestSupport.settleDrawn(home);
        // the game's detail opened again from 排行 shows it downloaded
        click(window, "周末冒险团");
        View again = Robolectric.buildActivity(MainAlone.class, AppTestSupport.started(home, MainAlone.class)).setup().get().getWindow().getDecorView();
        for (int i = 0; i < 10 && AppTestSupport.find(again, "开始游戏") == null; i++) settle(500);
        AppTestSupport.saveDrawn(again, "old_detail_again");
        assertNotNull(texts(again).toString(), AppTestSupport.find(again, "开始游戏"));

        // nothing in the app opens the finished-downloads page: hosted over the old home
        BDownGame downloads = new BDownGame(home);
        downloads.SetMakeLayout(home.getLayoutInflater(), home);
        home.addContentView(downloads, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        downloads.Init();
        settle();
        AppTestSupport.tap(downloads.findViewById(R.id.down_button1));
        settle();
        AppTestSupport.saveDrawn(window, "old_home_finished_downloads");
        ListView list = downloads.findViewById(R.id.down_list);
        View row = AppTestSupport.find(list, "周末冒险团");
        assertNotNull(texts(list).toString(), row);
        while (row.getParent() != list) row = (View) row.getParent();
        AppTestSupport.tap(row.findViewById(R.id.b_c_gameliststart));
        plays(AppTestSupport.started(home, OrgPlayerActivity.class), "old_home_finished_player");
    }

    /** The player started for the downloaded game loads it to 100 % and shows the game; the game left open is then cleared. */
    private static void plays(Intent play, String screen) throws Exception {
        assertEquals(1024, play.getIntExtra("gindex", -1));
        OrgPlayerActivity player = Robolectric.buildActivity(OrgPlayerActivity.class, play).setup().get();
        // the game's header, read from the downloaded package, says 720 x 1280: portrait
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, player.getRequestedOrientation());
        Dialog load = ShadowDialog.getLatestDialog();
        TextView percent = load.findViewById(R.id.game_load_percent);
        for (int i = 0; i < 40 && (load.isShowing() || !"100%".equals(percent.getText().toString())); i++) settle(500);
        AppTestSupport.saveDrawn(player.getWindow().getDecorView(), screen);
        assertEquals("100%", percent.getText().toString());
        assertTrue(((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0) instanceof MySurfaceView);
        noGameOpen();
    }

    /** Clears the game that a player leaves open, so the next start loads its own. */
    private static void noGameOpen() {
        GameConfig.currentScene = null;
        GameGlobals.gameContext = null;
        GameGlobals.isPlaying = false;
    }

    /** A file entry of the old download list written in its short form reads back with its own name, size and md5. */
    @Test
    public void shortFormFileEntryReadsBack() {
        java.util.ArrayList<Byte> bs = new java.util.ArrayList<>();
        new main.box.data.DFileData("role.txt", "0cc175b9c0f1b6a8", 42, 1, 0).Write(bs, false);
        byte[] raw = new byte[bs.size()];
        for (int i = 0; i < raw.length; i++) raw[i] = bs.get(i);
        main.box.data.DFileData back = new main.box.data.DFileData(new main.opalyer.file.FileBuffer(raw), false);
        assertEquals("role.txt 42 0cc175b9c0f1b6a8", back.fileName + " " + back.fileSize + " " + back.md5);
    }

    /** A new user (the old home's guest) on 排行 → a game's old detail: the flowers they sent and the game's praise count show. */
    @Test
    public void rankGameDetailShowsTheGuestsFlowersAndPraise() throws Exception {
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        settle();
        View window = home.getWindow().getDecorView();
        click(window, "进入游戏中心");
        settle();
        ShadowDialog.getLatestDialog().onBackPressed();     // the first start's guide: the back key closes it
        AppTestSupport.find(window, "排行").performClick();
        AppTestSupport.settleDrawn(home);
        click(window, "周末冒险团");
        MainAlone detail = Robolectric.buildActivity(MainAlone.class, AppTestSupport.started(home, MainAlone.class)).setup().get();
        settle();
        View page = detail.getWindow().getDecorView();
        AppTestSupport.swipeUp(detail.findViewById(R.id.a_detailscroll));
        AppTestSupport.saveDrawn(page, "old_detail_flowers");
        TextView mine = detail.findViewById(R.id.a_game_flower_my);
        assertTrue(AppTestSupport.shown(page).toString(), AppTestSupport.onScreen(mine));
        assertEquals("您送过 0 朵花（其中 0 朵是分享获得）", mine.getText().toString());
        AppTestSupport.swipeUp(detail.findViewById(R.id.a_detailscroll));
        AppTestSupport.saveDrawn(page, "old_detail_praise");
        TextView praise = detail.findViewById(R.id.t_praice);
        assertTrue(AppTestSupport.shown(page).toString(), AppTestSupport.onScreen(praise));
        assertEquals("0", praise.getText().toString());
    }

    /**
     * An older app on the old home: its update prompt, closed with the back key, is followed 3 s
     * later by the notice that the version info asks for.
     */
    @Test
    public void updatePromptClosedWithTheBackKeyIsFollowedByTheNotice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        settle();
        click(home.getWindow().getDecorView(), "进入游戏中心");
        settle();
        LAutoUpdatePrompt prompt = LAutoUpdatePrompt.getInstance();
        assertTrue(prompt.updateWin != null && prompt.updateWin.isShowing());
        prompt.update.autoPopwinSwitch = "1";     // the version info's auto_popwin_status
        prompt.updateWin.onBackPressed();
        settle(4000);
        assertFalse(prompt.updateWin.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AOfficialNotice && ShadowDialog.getLatestDialog().isShowing());
    }

    /** On the first page the home takes the back key only: a volume key is left to the system. */
    @Test
    public void volumeKeyOnTheFirstPageIsLeftToTheSystem() throws Exception {
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        settle();
        click(home.getWindow().getDecorView(), "进入游戏中心");
        settle();
        ShadowDialog.getLatestDialog().onBackPressed();     // the first start's guide
        assertFalse(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    /** 我的游戏 → 收藏: the tab turns to the favourites' page, shows its sort button and sets its order without an error. */
    @Test
    public void myGamesFavouritesTabShowsItsPage() throws Exception {
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        settle();
        View window = home.getWindow().getDecorView();
        click(window, "进入游戏中心");
        settle();
        AppTestSupport.find(window, "我的游戏").performClick();
        AppTestSupport.settleDrawn(home);
        // the tab's errors are caught and only printed: the log is where they show
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true));
        try {
            AppTestSupport.tap(AppTestSupport.find(window, "收藏"));
            AppTestSupport.settleDrawn(home);
        } finally {
            System.setErr(err);
        }
        AppTestSupport.saveDrawn(window, "old_home_my_games_favourites");
        assertFalse(log.toString(), log.toString().contains("BMyGameFragment"));
        assertNotNull(AppTestSupport.shown(window).toString(), AppTestSupport.find(window, "您还没有收藏游戏哦。(ˇˍˇ）"));
        assertTrue(AppTestSupport.onScreen(home.findViewById(R.id.b_d_sort)));
    }

    /** The older bought-games tab asks the server for its first page sorted (sort=1), apart from the page size. */
    @Test
    public void boughtGamesTabAsksForItsListSorted() throws Exception {
        Robolectric.buildActivity(MainActive.class).setup().get();     // sets the old home's user and addresses up
        settle();
        DRemberValue.HaveWeb = true;
        main.box.mygamefragment.AbuyedFragment.isData = false;
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true));     // the stand-in prints each request it answers
        try {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new main.box.mygamefragment.AbuyedFragment()).commitNow();
            settle();
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString(), log.toString().contains("action=get_paid_game&page=1&limit=10&sort=1&"));
    }
}
