package main.box.first;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;

import main.alone.MainAlone;
import main.box.MainActive;
import main.box.data.DRemberValue;
import main.box.first.fragment.toprank.ApopTopRank;
import main.opalyer.AppTestSupport;
import stubserver.StubServer;

import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The old home's first page (main.box.first): its rank and album tabs and the peak rank's help dialog. */
@RunWith(RobolectricTestRunner.class)
public class BoxFirstJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // the device's storage has room (the old home warns and closes when it has none)
        ShadowStatFs.registerStats(new File(DRemberValue.PathBase).getPath(), 1 << 20, 1 << 20, 1 << 20);
    }

    /** The old home's first page, rank tab: the stand-in's most played games of the week, a tap opens one in the old router, also while another rank loads. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rankTabListsTheWeeksGamesAndOpensOne() throws Exception {
        DRemberValue.orgBaseUrl = StubServer.baseUrl() + "/m/cfg.php?device=android&andriod_ver=2";
        new File(DRemberValue.PathBase + "ufrist.oge").delete();
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        settle();
        android.view.View window = home.getWindow().getDecorView();
        AppTestSupport.click(window, "进入游戏中心");
        settle();
        AppTestSupport.find(window, "排行").performClick();
        settle();
        AppTestSupport.saveDrawn(window, "old_home_rank");     // the frame the pager's page change ends on
        List<String> shown = AppTestSupport.texts(window);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("全部－人气周榜", "周末冒险团", "作者：小满", "状态：完结")));
        eachRankRowShowsItsCover(window);
        AppTestSupport.click(window, "周末冒险团");
        Intent game = AppTestSupport.started(home, MainAlone.class);
        assertEquals(0, game.getIntExtra("type", -1));
        assertEquals(1024, game.getIntExtra("gindex", -1));
        // 收藏总榜 swiped through to its end: after each swipe every row on screen still shows its cover
        AppTestSupport.click(window, "筛选");
        settle(200);
        swipeLeft((android.view.View) AppTestSupport.find(window, "人气周榜").getParent().getParent());     // the lists' row runs past the screen
        AppTestSupport.saveDrawn(window, "old_home_rank_screen");
        AppTestSupport.tap(AppTestSupport.find(window, "收藏总榜"));
        int asked = StubServer.asked().size();
        AppTestSupport.click(window, "确定");
        try {
            // its answer in but not yet shown, the loading dialog backed out of: a tap on a week's row opens that row's game
            for (int i = 0; i < 250 && StubServer.asked().size() == asked; i++) Thread.sleep(20);
            Thread.sleep(1000);
            ShadowDialog.getLatestDialog().onBackPressed();
            AppTestSupport.click(window, "周末冒险团");
            assertEquals(1024, AppTestSupport.started(home, MainAlone.class).getIntExtra("gindex", -1));
            settle();
            for (int i = 0; i < 20 && AppTestSupport.find(window, "已经加载到底了") == null; i++) {
                AppTestSupport.swipeUp(window.findViewById(main.opalyer.R.id.xyListView1));
                settle();
                AppTestSupport.saveDrawn(window, "old_home_rank_swiped_" + i);
                eachRankRowShowsItsCover(window);
            }
            assertTrue(AppTestSupport.shown(window).toString(), AppTestSupport.find(window, "已经加载到底了") != null);
        } finally {     // the rank's choice outlives the page: back to the default for the tests after this one
            AppTestSupport.click(window, "筛选");
            settle(200);
            AppTestSupport.click(window, "重置");
            AppTestSupport.click(window, "确定");
        }
    }

    /** A person's slow swipe left across a row that scrolls sideways (no fling). */
    private static void swipeLeft(android.view.View v) throws InterruptedException {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() - 20, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int d = 10; d < v.getWidth() - 40; d += 10) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t += 100, android.view.MotionEvent.ACTION_MOVE, x - d, y, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t += 1000, android.view.MotionEvent.ACTION_UP, 20, y, 0));
        settle(500);
    }

    /** Each rank row on screen shows its own game's fetched cover. */
    private static void eachRankRowShowsItsCover(android.view.View window) {
        android.view.ViewGroup rows = window.findViewById(main.opalyer.R.id.xyListView1);
        java.util.Set<android.graphics.Bitmap> covers = new java.util.HashSet<>();
        int shownRows = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.widget.ImageView cover = rows.getChildAt(i).findViewById(main.opalyer.R.id.gameImg);
            if (!AppTestSupport.onScreen(cover)) continue;
            shownRows++;
            covers.add(((android.graphics.drawable.BitmapDrawable) cover.getDrawable()).getBitmap());
        }
        assertTrue(shownRows + " rows, covers " + covers, shownRows > 0 && covers.size() == shownRows && !covers.contains(DRemberValue.LoadBitmap));
    }

    /** The old home's first page, album tab (投稿): the first tag's first second tag's albums under a bar naming both, a tap opens one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumTabListsTheFirstTagsAlbumsAndOpensOne() throws Exception {
        DRemberValue.orgBaseUrl = StubServer.baseUrl() + "/m/cfg.php?device=android&andriod_ver=2";
        new File(DRemberValue.PathBase + "ufrist.oge").delete();
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        settle();
        android.view.View window = home.getWindow().getDecorView();
        AppTestSupport.click(window, "进入游戏中心");
        settle();
        AppTestSupport.find(window, "投稿").performClick();
        settle();
        AppTestSupport.saveDrawn(window, "old_home_album");
        android.view.View bar = (android.view.View) window.findViewById(main.opalyer.R.id.albnums_txt).getParent();
        assertEquals("[专题, >, 季节]", AppTestSupport.shown(bar).toString());
        android.widget.ListView list = window.findViewById(main.opalyer.R.id.albnum_listview);
        android.view.View album = AppTestSupport.find(list, "冬日暖心合集");
        assertTrue(AppTestSupport.texts(list).toString(), album != null);
        int row = list.getPositionForView(album);
        list.performItemClick(album, row, list.getItemIdAtPosition(row));
        Intent web = AppTestSupport.started(home, main.web.WebACFOne.class);
        assertEquals(StubServer.baseUrl() + "/page/album_1", web.getStringExtra("url"));
    }

    /** Nothing in the app opens the palace page: hosted after the old home has set its user up, it lists the tags and the first tag's games with their pictures, and one opens. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void palaceListsTagsAndTheFirstTagsGamesAndOneOpens() throws Exception {
        DRemberValue.orgBaseUrl = StubServer.baseUrl() + "/m/cfg.php?device=android&andriod_ver=2";
        new File(DRemberValue.PathBase + "ufrist.oge").delete();
        Robolectric.buildActivity(MainActive.class).setup().get();     // sets the old home's user and addresses up
        settle();
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        main.box.first.fragment.BFirstNewPalace palace = new main.box.first.fragment.BFirstNewPalace();
        palace.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, palace).commitNow();
        settle();
        android.view.View window = host.getWindow().getDecorView();
        AppTestSupport.saveDrawn(window, "old_home_palace");
        List<String> shown = AppTestSupport.texts(window);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("奇幻", "恋爱", "古风",
                "海岸边的巨大龙骨下，埋着一个王国的秘密。")));
        android.view.ViewGroup rows = window.findViewById(main.opalyer.R.id.flfpalace_content_list);
        java.util.Set<android.graphics.Bitmap> pictures = new java.util.HashSet<>();
        int shownRows = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {     // each row on screen shows its own game's fetched picture
            android.widget.ImageView picture = rows.getChildAt(i).findViewById(main.opalyer.R.id.p_f_games_image);
            if (!AppTestSupport.onScreen(picture)) continue;
            shownRows++;
            pictures.add(((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap());
        }
        assertTrue(shownRows > 0 && pictures.size() == shownRows && !pictures.contains(DRemberValue.dePalace));
        AppTestSupport.click(window, "进入游戏");
        Intent game = AppTestSupport.started(host, MainAlone.class);
        assertEquals(1009, game.getIntExtra("gindex", -1));
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    /** Nothing in the app opens it: the rank page's help, shown over a plain activity, lists its rows and closes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // its rows' text is measured as drawn, so the dialog fits the window
    public void peakRankHelpShowsItsRowsAndCloses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApopTopRank help = new ApopTopRank(host, host.getLayoutInflater(), "2024 年 第 30 周", "07-22 至 07-28");
        help.ShowDialog();
        settle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = AppTestSupport.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "更新时间", "每周日凌晨更新巅峰榜", "榜单规则", "最佳排名", "在榜周数", "当前榜单", "2024 年 第 30 周", "07-22 至 07-28")));
        AppTestSupport.click(dialog.getWindow().getDecorView(), "我知道了");
        settle(200);
        assertFalse(help.isShowing());
    }

    /** Nothing in the app hosts it: the season page, with no season address in the config yet, loads its default page over https. */
    @Test
    public void seasonPageLoadsItsDefaultPageOverHttps() throws Exception {
        main.box.data.DWebConfig.season = "";
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        main.box.first.fragment.BfirstSeason season = new main.box.first.fragment.BfirstSeason();
        season.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, season).commitNow();
        String loaded = org.robolectric.Shadows.shadowOf(season.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://"));
    }
}
