/*
 * Robolectric tests that drive the home activity's self and collection tabs through their views,
 * against a backend started before and stopped after each test. Each test builds MainActive and
 * switches tab with openTab, which taps the tab and returns the view of the first fragment of the
 * asked class. It then taps, types and scrolls through AppTestSupport and reads the outcome from
 * the latest dialog or popup, from the texts on screen, or from the next started intent via next.
 * Because getNextStartedActivity hands over the started intents one at a time, each check sees
 * only the activity launched by the tap just before it.
 */
package main.opalyer.homepager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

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


import main.opalyer.AppTestSupport;
import main.opalyer.MainActive;
import main.opalyer.R;
import main.opalyer.SplashActivity;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.settings.mvp.SettingsModelImpl;
import main.opalyer.business.about.AboutActivity;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.settings.SettingsActivityNew;
import main.opalyer.homepager.collection.CollectionFragment;
import main.opalyer.homepager.collection.manage.CollectionManageActivity;
import main.opalyer.homepager.self.HomeSelf;

import static main.opalyer.AppTestSupport.click;
import static main.opalyer.AppTestSupport.find;
import static main.opalyer.AppTestSupport.texts;
import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The self and collection tabs of the home: the self page signed out, the collection list and its manage page. */
@RunWith(RobolectricTestRunner.class)
public class SelfCollectionJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    @Test
    public void signedOutSelfPageAsksForLoginAndOpensItsEntries() throws Exception {
        // The home is built with no sign-in, so the self tab is expected to show the 未登录 text.
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        View self = openTab(home, R.id.main_tab_self, HomeSelf.class);
        assertTrue(texts(self).toString(), texts(self).contains("未登录"));

        // A guest who taps 充值中心 gets a dialog whose content is home_self_tips2 instead of the
        // shop, and its positive button starts the login page.
        click(self, "充值中心");
        settle(500);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.home_self_tips2), ask.getContentView().getText().toString());
        AppTestSupport.tap(ask.getActionButton(DialogAction.POSITIVE));
        assertEquals(LoginNewActivity.class.getName(), next(home).getComponent().getClassName());

        android.support.v7.widget.RecyclerView entries = self.findViewById(R.id.home_self_xrv);
        // The entry list is scrolled to its last item so the 关于 entry is laid out before it is
        // looked up by its text.
        AppTestSupport.scrollTo(entries, entries.getAdapter().getItemCount() - 1); // the last entries
        click(self, "关于");
        assertEquals(AboutActivity.class.getName(), next(home).getComponent().getClassName());
        // The list goes back to its top before the settings layout and the header face are looked
        // up by id in the same self view.
        AppTestSupport.scrollTo(entries, 0);
        AppTestSupport.tap(self.findViewById(R.id.home_self_setting_layout));
        assertEquals(SettingsActivityNew.class.getName(), next(home).getComponent().getClassName());
        AppTestSupport.tap(self.findViewById(R.id.home_self_xrv_header_face));
        // The face in the header also starts the login page for a guest, and this intent is
        // checked on its own because the earlier ones were already taken by next.
        assertEquals(LoginNewActivity.class.getName(), next(home).getComponent().getClassName());
    }

    /** A guest taps the pack 60朵 on the self page: its pay dialog spans the screen with its text, its price in yuan and 确定. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the dialog is read as drawn
    public void aGuestsPackOpensItsPayDialogAcrossTheScreen() throws Exception {
        // Starts from the splash with the launcher intent and answers its first dialog with the
        // right-hand choice. It then waits for the config before the home is built.
        Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup();
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt));
        AppTestSupport.awaitConfig();
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        View self = openTab(home, R.id.main_tab_self, HomeSelf.class);
        // scrollToText returns null when the text never shows, so the assertion fails with the
        // self view's texts as its message.
        assertNotNull(texts(self).toString(), AppTestSupport.scrollToText(self.findViewById(R.id.home_self_xrv), "60朵"));
        click(self, "60朵");
        settle(500);
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppTestSupport.saveDrawn(window, "self_pack_pay_dialog");
        // Spanning the screen is checked as the dialog's decor being exactly as wide as the home's
        // decor.
        assertEquals(home.getWindow().getDecorView().getWidth(), window.getWidth());
        TextView text = (TextView) find(window, "60朵鲜花");
        assertNotNull(AppTestSupport.shown(window).toString(), text);
        // The pack's text must fit on one line.
        assertEquals(1, text.getLineCount());
        android.graphics.Bitmap drawn = AppTestSupport.drawn(window);
        for (String shown : new String[]{"¥6", home.getString(R.string.sure)}) {
            View v = find(window, shown);
            assertNotNull(shown + " in " + AppTestSupport.shown(window), v);
            android.graphics.Rect r = new android.graphics.Rect();
            // getGlobalVisibleRect must return true and the visible rect must match the view's own
            // size, so neither ¥6 nor the confirm label is clipped. The next line also keeps that
            // rect inside the bitmap drawn from the window.
            assertTrue(v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight());
            assertTrue(r.right <= drawn.getWidth() && r.bottom <= drawn.getHeight());
        }
    }

    @Test
    public void signedInCollectionTabListsTheUsersFoldersAndManageDeletesOne() throws Exception {
        // The user is signed in before the home is built, so the collection tab loads that user's
        // folders.
        AppTestSupport.startAndSignIn();
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        View tab = openTab(home, R.id.main_tab_collection, CollectionFragment.class);
        android.support.v7.widget.RecyclerView folders = tab.findViewById(R.id.rv_collection);
        // Scrolling to the last folder makes both names lay out before find looks for them.
        AppTestSupport.scrollTo(folders, folders.getAdapter().getItemCount() - 1);
        assertNotNull(texts(tab).toString(), find(tab, "深夜必玩"));
        assertNotNull(texts(tab).toString(), find(tab, "私藏"));

        // scrollToShow brings a row that holds iv_collect_menu on screen and returns that view.
        // Its tap opens a popup, which is read through the application's latest popup window.
        AppTestSupport.tap(AppTestSupport.scrollToShow(folders, R.id.iv_collect_menu));
        settle(500);
        AppTestSupport.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_collection_manage_tv));
        Intent toManage = next(home);
        assertEquals(CollectionManageActivity.class.getName(), toManage.getComponent().getClassName());
        // The manage page is built from the very intent the popup started, so any extras the tab
        // put in it reach the page.
        CollectionManageActivity manage = Robolectric.buildActivity(CollectionManageActivity.class, toManage).setup().get();
        settle();
        View page = manage.getWindow().getDecorView();
        // rightFun is tapped before a folder is picked. Then 私藏 is picked and deleted, and the
        // delete is confirmed through the dialog's right-hand text.
        AppTestSupport.tap(manage.findViewById(R.id.rightFun));
        click(page, "私藏");
        AppTestSupport.tap(manage.findViewById(R.id.tv_delete));
        settle(500);
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt));
        settle();
        // Only 私藏 must be gone, and the other folder must still be listed.
        assertTrue(texts(page).toString(), texts(page).contains("深夜必玩") && !texts(page).contains("私藏"));
    }

    @Test
    public void aNewCollectionMadeFromTheMenuAppearsInTheList() throws Exception {
        AppTestSupport.startAndSignIn();
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        View tab = openTab(home, R.id.main_tab_collection, CollectionFragment.class);
        android.support.v7.widget.RecyclerView folders = tab.findViewById(R.id.rv_collection);
        AppTestSupport.tap(AppTestSupport.scrollToShow(folders, R.id.iv_collect_menu));
        settle(500);
        AppTestSupport.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_collection_create_tv));
        settle(500);
        android.app.Dialog create = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) create.findViewById(R.id.pop_fname_edi)).setText("周末要玩");
        AppTestSupport.tap(create.findViewById(R.id.pop_choose_right_txt));
        settle();
        // Once the name is accepted, the create dialog must no longer be showing.
        assertTrue(!create.isShowing());
        // The new folder and the existing one are each found by scrolling the same list.
        assertNotNull(texts(tab).toString(), AppTestSupport.scrollToText(folders, "周末要玩"));
        assertNotNull(texts(tab).toString(), AppTestSupport.scrollToText(folders, "深夜必玩"));
    }

    /** A folder made in a game detail's favourites dialog shows on the tab once it is pulled down, and the circle stops. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullingTheTabDownShowsAFolderMadeInAGamesDetail() throws Exception {
        AppTestSupport.startAndSignIn();
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        View tab = openTab(home, R.id.main_tab_collection, CollectionFragment.class);
        // Opens the detail for game index 1004 from the home. The detail is built from the intent
        // that started() returns, with window focus set.
        ActivityNavigator.openGameDetail(home, "", "1004", "");
        ActivityController<DetailRevisionNewPager> game = Robolectric.buildActivity(DetailRevisionNewPager.class,
                AppTestSupport.started(home, DetailRevisionNewPager.class)).setup().windowFocusChanged(true);
        settle();
        // The detail's collect control opens the favourites dialog, and 新建 in it opens the same
        // name dialog that the tab's create entry uses.
        AppTestSupport.tap(game.get().findViewById(R.id.fragment_details_bottom_collect_ll));
        settle(1000);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新建");
        settle(500);
        android.app.Dialog create = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) create.findViewById(R.id.pop_fname_edi)).setText("周末要玩");
        AppTestSupport.tap(create.findViewById(R.id.pop_choose_right_txt));
        settle();
        game.pause().stop().destroy();   // back to the home

        android.support.v7.widget.RecyclerView folders = tab.findViewById(R.id.rv_collection);
        // Before any pull the tab does not show the new folder, so the check after the pull shows
        // that the pull brought it in.
        assertNull(AppTestSupport.scrollToText(folders, "周末要玩"));
        // The pull is made from the list's top.
        AppTestSupport.scrollTo(folders, 0);
        AppTestSupport.pullDown(home, folders);
        // The refresh circle must have stopped once pullDown returns.
        assertTrue(!((android.support.v4.widget.SwipeRefreshLayout) tab.findViewById(R.id.srl_collection)).isRefreshing());
        assertNotNull(texts(tab).toString(), AppTestSupport.scrollToText(folders, "周末要玩"));
    }

    @Test
    public void signingInFromTheSelfTabRefreshesTheCollectionTab() throws Exception {
        // Starts as a guest from the splash, answering its first dialog with the right-hand choice
        // and waiting for the config.
        Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup();
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt));
        AppTestSupport.awaitConfig();
        ActivityController<MainActive> run = Robolectric.buildActivity(MainActive.class).setup();
        // While signed out, the collection tab has no 深夜必玩 folder.
        assertTrue(!texts(openTab(run.get(), R.id.main_tab_collection, CollectionFragment.class)).contains("深夜必玩"));
        openTab(run.get(), R.id.main_tab_self, HomeSelf.class);
        try {
            AppTestSupport.signInOnLoginPage();
            run.pause().resume();   // back on the home from the login page
            View tab = openTab(run.get(), R.id.main_tab_collection, CollectionFragment.class);
            assertNotNull(texts(tab).toString(), AppTestSupport.scrollToText(tab.findViewById(R.id.rv_collection), "深夜必玩"));
        } finally {
            // The finally block signs out even when an assertion fails, so the signed-in state
            // does not carry into later tests.
            new SettingsModelImpl().logout();
            settle();
        }
    }

    // ---- helpers ----

    private static View openTab(MainActive home, int tab, Class<? extends Fragment> page) throws Exception {
        // Settles, taps the tab view found by id and settles again. It then returns the view of
        // the first fragment in the home's fragment manager that is an instance of page, and fails
        // naming the class when none is.
        settle(500);
        AppTestSupport.tap(home.findViewById(tab));
        settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + page.getSimpleName() + " in the home");
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk the started
        // activities in order. A null means no tap started one, and the test fails.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    /** Clicks the nearest clickable view that holds the given text. */

}
