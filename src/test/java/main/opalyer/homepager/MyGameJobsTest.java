/*
 * Robolectric tests for the "my games" screens, run against a backend that AppTestSupport starts
 * before each test and stops after it. Each test first deletes info.oge under
 * OrgConfigPath.PathBase, runs the splash screen, taps the right-hand choice of its dialog and
 * waits for config. Screens are reached through open(), which drives the home activity's
 * collection tab and builds whichever activity the tap asked to start. Assertions then read the
 * texts shown, the intents that row taps record, and pixels of the drawn window, taken through
 * checkMarked and startOffMiddle. tearDown logs out, so a sign-in does not carry into the next
 * test.
 */
package main.opalyer.homepager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import main.opalyer.AppTestSupport;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.SplashActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.settings.mvp.SettingsModelImpl;
import main.opalyer.homepager.collection.CollectionFragment;
import main.opalyer.homepager.mygame.browsegame.MyBrowseGamePager;
import main.opalyer.homepager.mygame.hadgame.MyHadGamePager;
import main.opalyer.homepager.mygame.hadgame.MyHadRecycleGamePager;
import main.opalyer.homepager.mygame.trygame.TryGamePager;

import static main.opalyer.AppTestSupport.find;
import static main.opalyer.AppTestSupport.settle;
import static main.opalyer.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My games, opened from the collection tab's entries: owned games and the edit dialog, the play history, the trial coupons. */
@RunWith(RobolectricTestRunner.class)
public class MyGameJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        new File(OrgConfigPath.PathBase + "info.oge").delete();
        Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
        // The splash must be set up first, since the dialog tapped here is whichever one was shown
        // most recently.
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt));
        settle();
        AppTestSupport.awaitConfig();
    }

    @After
    public void tearDown() {
        // signs out the way the settings page does
        new SettingsModelImpl().logout();
        // Logging out before stopping resets MyApplication.userData, a static field. Without it,
        // the guest test could see a login left over from an earlier test.
        AppTestSupport.stopBackend();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the picked game's check mark is read as drawn
    public void ownedGamesOpenADetailAndTheEditDialogMovesOneIntoTheRecycleBin() throws Exception {
        AppTestSupport.signInOnLoginPage();
        MyHadGamePager had = open(R.id.collection_had_ll, MyHadGamePager.class);
        View page = had.getWindow().getDecorView();
        assertTrue(texts(page).toString(), texts(page).contains("第七个夏天") && texts(page).contains("龙骨海岸")
                && texts(page).contains("共2个作品"));
        AppTestSupport.saveDrawn(page, "mygame_had");
        // Both 开始游戏 checks allow the letters to sit at most 1 px above or below the middle of
        // their button.
        int off = startOffMiddle(page, row(page, "龙骨海岸"));
        assertTrue("开始游戏 lies " + off + " px off its button's middle (minus: above)", Math.abs(off) <= 1);
        AppTestSupport.tap(row(page, "龙骨海岸").findViewById(R.id.search_ll));
        // Robolectric records the started intent instead of launching the screen, so the test
        // checks its target and the gindex extra, the tapped row's game id.
        Intent toDetail = shadowOf(had).getNextStartedActivity();
        assertEquals(DetailRevisionNewPager.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("1009", toDetail.getStringExtra("gindex"));

        // The title's right button opens a menu dialog; choosing edit puts the list into selection
        // mode, where tapping a row picks it.
        AppTestSupport.tap(had.findViewById(R.id.title_head_right));
        settle(500);
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.more_edit_text));
        settle(500);
        AppTestSupport.tap(row(page, "第七个夏天").findViewById(R.id.search_ll));
        settle(500);
        // the picked game's cover shows a check mark in its corner, the other's does not
        assertTrue(checkMarked(page, row(page, "第七个夏天")));
        assertFalse(checkMarked(page, row(page, "龙骨海岸")));
        // Moving to the recycle bin asks for confirmation; only after confirming does the list
        // drop the game and the count go from 2 to 1.
        AppTestSupport.tap(had.findViewById(R.id.set_in_recycle_tv));
        settle(500);
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm));
        settle();
        assertTrue(texts(page).toString(), !texts(page).contains("第七个夏天") && texts(page).contains("共1个作品"));

        AppTestSupport.tap(had.findViewById(R.id.title_head_right));
        settle(500);
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.recycle_text));
        Intent toBin = shadowOf(had).getNextStartedActivity();
        assertEquals(MyHadRecycleGamePager.class.getName(), toBin.getComponent().getClassName());
        MyHadRecycleGamePager bin = Robolectric.buildActivity(MyHadRecycleGamePager.class, toBin).setup().get();
        settle();
        View binPage = bin.getWindow().getDecorView();
        assertTrue(texts(binPage).contains("第七个夏天"));
        AppTestSupport.saveDrawn(binPage, "mygame_recycle");
        off = startOffMiddle(binPage, row(binPage, "第七个夏天"));
        assertTrue("开始游戏 lies " + off + " px off its button's middle (minus: above)", Math.abs(off) <= 1);
    }

    @Test
    public void thePlayHistoryListsTheLastPlayedFirstAndOpensADetail() throws Exception {
        AppTestSupport.signInOnLoginPage();
        MyBrowseGamePager browse = open(R.id.collection_browse_ll, MyBrowseGamePager.class);
        View page = browse.getWindow().getDecorView();
        List<String> shown = texts(page);
        // Order is checked by position in the list that texts returns: 末日便利店 must come before 机关师.
        assertTrue(shown.toString(), shown.contains("末日便利店") && shown.contains("机关师")
                && shown.indexOf("末日便利店") < shown.indexOf("机关师"));
        assertTrue(shown.toString(), shown.contains("25分钟") && shown.contains("2小时"));
        AppTestSupport.tap(row(page, "机关师").findViewById(R.id.search_ll));
        Intent toDetail = shadowOf(browse).getNextStartedActivity();
        assertEquals(DetailRevisionNewPager.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("1004", toDetail.getStringExtra("gindex"));
    }

    @Test
    public void theTrialCouponsListTheirGameAndOpenItsDetail() throws Exception {
        AppTestSupport.signInOnLoginPage();
        TryGamePager tried = open(R.id.collection_try_ll, TryGamePager.class);
        View page = tried.getWindow().getDecorView();
        assertTrue(texts(page).toString(), texts(page).contains("云端书店"));
        // Trial rows are tapped on their game image, game_iv, rather than on search_ll as the
        // other lists are.
        AppTestSupport.tap(row(page, "云端书店").findViewById(R.id.game_iv));
        Intent toDetail = shadowOf(tried).getNextStartedActivity();
        assertEquals(DetailRevisionNewPager.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("1008", toDetail.getStringExtra("gindex"));
    }

    @Test
    public void aGuestOwnsNoGamesAndTheOwnedPageShowsItsEmptyView() throws Exception {
        // Precondition: no test in this class signs in during setUp, and tearDown logs out, so the
        // user starts as a guest here.
        assertFalse(MyApplication.userData.login.isLogin);
        MyHadGamePager had = open(R.id.collection_had_ll, MyHadGamePager.class);
        // For a guest, the empty view is shown and the title bar with the count is gone.
        assertEquals(View.VISIBLE, had.findViewById(R.id.hadgame_empty_ll).getVisibility());
        assertEquals(View.GONE, had.findViewById(R.id.hadgame_title_rl).getVisibility());
        assertNotNull(find(had.getWindow().getDecorView(), had.getString(R.string.mygame_empty)));
    }

    // ---- helpers ----

    /** Taps an entry of the home's collection tab and starts the screen it opens. */
    private static <T extends Activity> T open(int entry, Class<T> screen) throws Exception {
        // A fresh home activity is built for each call; the collection tab's fragment only exists
        // after that tab is tapped.
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        settle(500);
        AppTestSupport.tap(home.findViewById(R.id.main_tab_collection));
        settle();
        View tab = null;
        // Keeps the view of the last CollectionFragment the manager lists; tab stays null if there
        // is none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectionFragment) tab = f.getView();
        }
        assertNotNull("no collection tab", tab);
        AppTestSupport.tap(tab.findViewById(entry));
        // Fails if the entry started nothing, then checks that the started screen is the expected
        // class before building it with the same intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        settle();
        return activity;
    }

    /** Whether the row's cover, as its window draws it, shows the orange check mark in its top right corner. */
    private static boolean checkMarked(View window, View row) {
        Bitmap shown = AppTestSupport.drawn(window);
        // The cover is item_img's parent, so the corner is measured on the parent's bounds.
        View cover = (View) row.findViewById(R.id.item_img).getParent();
        int[] at = new int[2];
        cover.getLocationInWindow(at);
        float dp = cover.getResources().getDisplayMetrics().density;
        // Samples one pixel 13 dp in from the cover's right edge and 13 dp down from its top. At
        // density 2 that is 26 px left of the right edge and 26 px below the top.
        // getLocationInWindow gives coordinates in the same space as the window bitmap.
        int c = shown.getPixel(at[0] + cover.getWidth() - (int) (13 * dp), at[1] + (int) (13 * dp));
        // Counts as orange only when red is above 200, green below 160 and blue below 100. A pixel
        // of white, grey or the cover image usually fails at least one of these.
        return Color.red(c) > 200 && Color.green(c) < 160 && Color.blue(c) < 100;
    }

    /** How far the row's 开始游戏, as its window draws it, lies off the middle of its orange button, downward: the orange above its letters less that below, halved. */
    private static int startOffMiddle(View window, View row) {
        Bitmap shown = AppTestSupport.drawn(window);
        android.graphics.Rect button = new android.graphics.Rect();
        // getGlobalVisibleRect returns false when the button is not on screen, which fails the
        // test here instead of measuring an empty rect.
        assertTrue(row.findViewById(R.id.item_start_ll).getGlobalVisibleRect(button));
        // If inkOffMiddle returns 4, for example 10 px of orange above the letters and 6 below,
        // the result is 2, meaning the letters sit 2 px below the middle.
        return AppTestSupport.inkOffMiddle(shown, button, c -> Color.green(c) > 200) / 2;   // the white letters, not the orange
    }

    /** The list row (a child of a RecyclerView) that holds the given text. */
    private static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text + " in " + texts(root), v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

}
