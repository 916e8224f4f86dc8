/*
 * Robolectric tests that drive a game's voice-mod screens against a backend started before each
 * test and stopped after it. Most tests reach the dubbing page through the splash start, with its
 * agreement accepted once, and the older detail page's dubbing row. One test goes instead through
 * the newer detail page's dub button to the official mod's cast. When a tap starts another page,
 * the test builds that page itself from the intent that `AppTestSupport.started` returns. A mod
 * list's pick is handed back to the dubbing page through `receiveResult`. Helpers find the first
 * list under a view and scroll it row by row, matching rows by the texts they show.
 */
package main.opalyer.business.gamedetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.AppTestSupport;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.SplashActivity;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.detailspager.wmod.modecv.WmodCVActivity;
import main.opalyer.business.dubmodlist.ui.ModListActivity;
import main.opalyer.business.gamedetail.detail.ui.activity.GameDetailActivity;
import main.opalyer.business.gamedetail.detail.ui.fragment.GameDetailFragment;
import main.opalyer.business.gamedetail.record.ui.DubbingActivity;
import main.opalyer.business.loginnew.LoginNewActivity;
import stubserver.StubServer;

import static main.opalyer.AppTestSupport.settle;
import static main.opalyer.AppTestSupport.shown;
import static main.opalyer.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice mods of a game: the dubbing page, a role's mod list and the official mod's cast. */
@RunWith(RobolectricTestRunner.class)
public class DubModJobsTest {

    /**
     * Cached by `home()`. JUnit makes a new instance for each test method, so each test launches
     * the splash start at most once.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // Paired with `stopBackend` in `tearDown`, so no test runs without the backend it talks
        // to.
        AppTestSupport.startBackend();
        // a fresh device: the start gives its file cipher the device's id, which the server keys a group's mod lists to
        java.lang.reflect.Field cipher = com.engine.openglesengine.render.XorCipher.class.getDeclaredField("instance");
        // `setAccessible` lets the write go through even if the field is not public.
        cipher.setAccessible(true);
        // The null target works only because the field is static, and the written null clears
        // whatever instance an earlier test left there.
        cipher.set(null, null);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    /** The start with its agreement accepted. */
    private Activity home() throws Exception {
        // Built only on the first call. `signIn` followed by `openDubbing` reuses the same start
        // instead of launching a second splash and looking for a second agreement dialog.
        if (home == null) {
            home = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
            // The latest dialog is taken to be the agreement, and its right-hand choice is clicked
            // to accept it.
            ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt).performClick();
            settle();
        }
        return home;
    }

    /**
     * Depth-first over children in order: the first `RecyclerView` found is returned, an outer
     * list before any list nested inside it, and null when there is none.
     */
    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The row of a list that shows the given text on screen, scrolled to as a person scrolls. */
    private static View rowWith(RecyclerView list, String text) throws Exception {
        // Walks adapter positions in order and returns the first row whose shown texts contain
        // `text` as a substring, so a partial name matches. It returns null when no row matches.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle(300);
            // Null when the row is not laid out even after settling; that position is skipped.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && shown(row.itemView).toString().contains(text)) return row.itemView;
        }
        return null;
    }

    private static View rowWith(ListView list, String text) throws Exception {
        // `ListView` keeps child views only for visible rows, so each position is selected to
        // scroll it into view first.
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            settle(300);
            // The child index is the position minus the first visible position. For example,
            // position 5 with row 3 first on screen is child 2.
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            if (row != null && shown(row).toString().contains(text)) return row;
        }
        return null;
    }

    /** Signs in as yehangchuan on the login page's password tab. */
    private void signIn() throws Exception {
        home();
        // Waits for the config the start loads before the login page reads it.
        AppTestSupport.awaitConfig();
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        settle(500);
        tap(login.findViewById(R.id.layout_loginTitle_password));
        settle(300);
        ((CheckBox) login.findViewById(R.id.checkBox_agree)).setChecked(true);
        ((EditText) login.findViewById(R.id.editText_pwLogin_user)).setText("yehangchuan");
        ((EditText) login.findViewById(R.id.editText_pwLogin_password)).setText("123456");
        // This tap goes through only with the agreement box checked and both fields filled on the
        // password tab.
        tap(login.findViewById(R.id.button_pwLogin));
        settle();
        // Login state is read from the application-wide user data, which later pages read too.
        assertTrue(MyApplication.userData.login.isLogin);
    }

    /** The dubbing page of a game, opened from the older detail page's dubbing row. */
    private DubbingActivity openDubbing(String gindex, String name) throws Exception {
        // The older detail page reads its game from the `gindex` and `gName` extras.
        Intent i = new Intent(home(), GameDetailActivity.class);
        i.putExtra("gindex", gindex);
        i.putExtra("gName", name);
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, i).setup().get();
        settle();
        RecyclerView info = null;
        // Every fragment is scanned, so if several are `GameDetailFragment`, the last one's list
        // wins.
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameDetailFragment) info = findList(f.getView());
        }
        AppTestSupport.swipeUp(info);   // the cover folds away as the thumb moves the list up
        tap(AppTestSupport.scrollToShow(info, R.id.a_detail_record_title_choose));
        // Robolectric does not launch started activities, so the dubbing page is built from the
        // intent the detail page started.
        DubbingActivity dub = Robolectric.buildActivity(DubbingActivity.class, AppTestSupport.started(detail, DubbingActivity.class)).setup().get();
        settle();
        return dub;
    }

    @Test
    public void aModPickedFromARolesListIsSetOnEveryRoleItCovers() throws Exception {
        DubbingActivity dub = openDubbing("1003", "第七个夏天");
        RecyclerView roles = dub.findViewById(R.id.dub_activity_recyclerview);
        // The protagonist's row is the failure message. The senior's row must already show the
        // official mod by 阿渡.
        assertTrue(shown(rowWith(roles, "第七的主角")).toString(), shown(rowWith(roles, "夏天的学长")).toString().contains("第七个夏天·官方配音 - 阿渡"));

        // The tap target is the row's name area, which opens that role's mod list.
        tap(rowWith(roles, "小卖部老板").findViewById(R.id.dub_toleitem_tolename_ll));
        Intent toList = AppTestSupport.started(dub, ModListActivity.class);
        ModListActivity mods = Robolectric.buildActivity(ModListActivity.class, toList).setup().get();
        settle();
        ListView list = listOf(mods.getWindow().getDecorView());
        // Exactly two mods, in this order.
        assertEquals("[老街的吆喝 - 墨鱼, 夏日合唱团 - 小满]", shown(list).toString());
        // Position 1 with id 1 picks the second row, 夏日合唱团 - 小满.
        list.performItemClick(rowWith(list, "夏日合唱团 - 小满"), 1, 1);
        AppTestSupport.click(mods.getWindow().getDecorView(), mods.getString(R.string.sure));
        settle();
        ShadowActivity result = shadowOf(mods);
        // The list page finishes with result code 54, which is what the dubbing page is handed
        // next.
        assertEquals(54, result.getResultCode());

        // The request is matched by the same intent that started the list, so the result reaches
        // the dubbing page's `onActivityResult`.
        shadowOf(dub).receiveResult(toList, result.getResultCode(), result.getResultIntent());
        settle(500);
        assertTrue(shown(rowWith(roles, "小卖部老板")).toString().contains("夏日合唱团 - 小满"));
        // The picked mod also covers the protagonist, so that row changes too, while the senior
        // keeps the official mod.
        assertTrue(shown(rowWith(roles, "第七的主角")).toString().contains("夏日合唱团 - 小满"));
        assertTrue(shown(rowWith(roles, "夏天的学长")).toString().contains("第七个夏天·官方配音 - 阿渡"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the ask is read as its window draws it
    public void aModThatVoicesOtherRolesTooAsksOnACardBeforeItIsChanged() throws Exception {
        DubbingActivity dub = openDubbing("1003", "第七个夏天");
        RecyclerView roles = dub.findViewById(R.id.dub_activity_recyclerview);
        Dialog ask = askToChange(dub, roles);
        View window = ask.getWindow().getDecorView();
        AppTestSupport.saveDrawn(window, "dub_change_role_ask");
        // The card's texts must be exactly these, in this order.
        assertEquals("[第七个夏天·官方配音要更换吗？, 当前配音：第七的主角, 更换后，以上角色将不再使用这个配音, 取消, 确认更换]", shown(window).toString());
        // a card within the screen, each line whole and readable on it
        View screen = dub.getWindow().getDecorView();
        // The message gives the card's size when it is larger than the screen.
        assertTrue(window.getWidth() + "x" + window.getHeight(), window.getWidth() <= screen.getWidth() && window.getHeight() <= screen.getHeight());
        for (int id : new int[]{R.id.dubbling_changerole_title, R.id.dubbling_changerole_role, R.id.dubbling_changerole_remind,
                R.id.dubbling_changerole_cancel, R.id.dubbling_changerole_sure}) {
            TextView t = window.findViewById(id);
            android.graphics.Rect whole = new android.graphics.Rect();
            // A visible rect of the view's full width and height means no edge of the text view is
            // clipped.
            assertTrue(t.getText() + " cut", t.getGlobalVisibleRect(whole) && whole.width() == t.getWidth() && whole.height() == t.getHeight());
            int[] at = new int[2];
            t.getLocationInWindow(at);
            // The pixel one in from the view's top-right corner. For example, a view at (40, 100)
            // that is 200 wide is read at (239, 101).
            int under = AppTestSupport.drawn(window).getPixel(at[0] + t.getWidth() - 1, at[1] + 1);
            // That pixel must be fully opaque and differ clearly from the text colour.
            assertTrue(t.getText() + " on " + Integer.toHexString(under), android.graphics.Color.alpha(under) == 255 && AppTestSupport.standsOut(under, t.getCurrentTextColor()));
        }
        // 取消 closes the ask and changes nothing
        tap(window.findViewById(R.id.dubbling_changerole_cancel));
        settle(500);
        assertFalse(ask.isShowing());
        // Before any change, the protagonist shows the same official mod by another voice, 林间.
        assertTrue(shown(rowWith(roles, "第七的主角")).toString().contains("第七个夏天·官方配音 - 林间"));
        assertTrue(shown(rowWith(roles, "夏天的学长")).toString().contains("第七个夏天·官方配音 - 阿渡"));
        // 确认更换 opens the role's mod list; the mod picked there replaces the shared one
        ask = askToChange(dub, roles);
        tap(ask.getWindow().getDecorView().findViewById(R.id.dubbling_changerole_sure));
        // Confirming closes the ask at once, before the list page is built.
        assertFalse(ask.isShowing());
        Intent toList = AppTestSupport.started(dub, ModListActivity.class);
        ListView list = modRows(toList);
        // The list's context is its page, which gives access to its result afterwards.
        ModListActivity mods = (ModListActivity) list.getContext();
        View pick = rowWith(list, "清澈少年音 - 青柠");
        // The real position of the row is passed, rather than a fixed index.
        list.performItemClick(pick, list.getPositionForView(pick), 0);
        AppTestSupport.click(mods.getWindow().getDecorView(), mods.getString(R.string.sure));
        settle();
        shadowOf(dub).receiveResult(toList, shadowOf(mods).getResultCode(), shadowOf(mods).getResultIntent());
        settle(500);
        assertTrue(shown(rowWith(roles, "夏天的学长")).toString().contains("清澈少年音 - 青柠"));
        // After the change, the protagonist no longer shows any official mod.
        assertTrue(!shown(rowWith(roles, "第七的主角")).toString().contains("官方配音"));
    }

    /** Taps the senior's row, whose official mod voices other roles too: the ask that shows. */
    private static Dialog askToChange(DubbingActivity dub, RecyclerView roles) throws Exception {
        // The senior's official mod voices other roles too, so tapping its name area shows the ask
        // instead of a list.
        tap(rowWith(roles, "夏天的学长").findViewById(R.id.dub_toleitem_tolename_ll));
        settle();
        Dialog ask = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a showing dialog with the confirm button is kept, so an ask dismissed earlier
            // in the same test is skipped.
            if (d.isShowing() && d.getWindow().getDecorView().findViewById(R.id.dubbling_changerole_sure) != null) ask = d;
        }
        assertNotNull(ask);
        return ask;
    }

    /**
     * Same depth-first search as `findList`, here for the first `ListView`.
     */
    private static ListView listOf(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView r = listOf(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void theOfficialModsCastListsFromTheDetailPagesDubButton() throws Exception {
        Activity from = home();
        // Opens game 1003 with its other arguments left empty.
        ActivityNavigator.openGameDetail(from, "", "1003", "");
        // Gaining window focus lets the page finish laying out its bottom bar before the dub
        // button is read.
        DetailRevisionNewPager detail = Robolectric.buildActivity(DetailRevisionNewPager.class, AppTestSupport.started(from, DetailRevisionNewPager.class)).setup().windowFocusChanged(true).get();
        settle();
        View dub = detail.findViewById(R.id.fragment_details_bottom_dub_ll);
        assertEquals(View.VISIBLE, dub.getVisibility());
        tap(dub);
        settle();
        View cv = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The dub button's dialog is the showing one that holds the cast entry.
            if (d.isShowing() && d.findViewById(R.id.wmod_pop_management_cv_txt) != null) cv = d.findViewById(R.id.wmod_pop_management_cv_txt);
        }
        assertNotNull(cv);
        tap(cv);
        WmodCVActivity cast = Robolectric.buildActivity(WmodCVActivity.class, AppTestSupport.started(detail, WmodCVActivity.class)).setup().get();
        settle();
        RecyclerView list = cast.findViewById(R.id.recyclerView_wmodcv);
        // `contains` on the shown list asks for a whole text equal to the voice's name, unlike
        // `rowWith`'s substring match.
        assertTrue(shown(list).toString(), shown(rowWith(list, "第七的主角")).contains("林间")
                && shown(rowWith(list, "夏天的学长")).contains("阿渡"));
    }

    @Test
    public void aSignedInUsersSavedGroupSetsItsModsOnTheRoles() throws Exception {
        // The saved group belongs to this user, so the chooser lists it only after this login.
        signIn();

        DubbingActivity dub = openDubbing("1003", "第七个夏天");
        // Tapping the title opens the group chooser under it.
        tap(dub.findViewById(R.id.dub_activity_title));
        settle(500);
        RecyclerView groups = dub.findViewById(R.id.dub_activity_choosegrouprecyclerview);
        // the saved group's row lines up with the rows above it
        TextView head = (TextView) AppTestSupport.find(groups, "已有配音组"), group = (TextView) AppTestSupport.find(groups, "我的夏天配音");
        // The group's text must start at the same x as its heading's text.
        assertEquals(textLeft(head), textLeft(group));
        AppTestSupport.click(groups, "我的夏天配音");
        settle();
        RecyclerView roles = dub.findViewById(R.id.dub_activity_recyclerview);
        // Choosing a group puts its name in the title.
        assertEquals("我的夏天配音", ((TextView) dub.findViewById(R.id.dub_activity_title)).getText().toString());
        // each row names the group's mod for its role; none is downloading here
        assertEquals("[第七的主角, 当前配音：夏日合唱团 - 小满]", shown(rowWith(roles, "第七的主角")).toString());
        assertEquals("[夏天的学长, 当前配音：清澈少年音 - 青柠]", shown(rowWith(roles, "夏天的学长")).toString());
    }

    /** Where on the screen a text's first letter starts. */
    private static int textLeft(TextView t) {
        int[] at = new int[2];
        t.getLocationOnScreen(at);
        // Screen x plus total left padding, which includes any left drawable, is where the text
        // starts. For example, a view at 16 with padding 24 gives 40.
        return at[0] + t.getTotalPaddingLeft();
    }

    /** The intent the dubbing page opens the shop keeper's mod list with. */
    private static Intent toShopKeepersMods(DubbingActivity dub) throws Exception {
        // Tapping the shopkeeper's name area starts the mod list; the intent is returned so its
        // result can be fed back later.
        tap(rowWith((RecyclerView) dub.findViewById(R.id.dub_activity_recyclerview), "小卖部老板").findViewById(R.id.dub_toleitem_tolename_ll));
        return AppTestSupport.started(dub, ModListActivity.class);
    }

    /** The mod list as its page shows it. */
    private static ListView modRows(Intent toList) throws Exception {
        // Only the list is returned; its page is reached through `list.getContext()`.
        ModListActivity mods = Robolectric.buildActivity(ModListActivity.class, toList).setup().get();
        settle();
        return listOf(mods.getWindow().getDecorView());
    }

    @Test
    public void aLongPressedModPlaysALineTheRoleSpeaksInIt() throws Exception {
        final List<DataSource> played = new ArrayList<>();
        // Each prepared source is recorded and reported as 500 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        ListView list = modRows(toShopKeepersMods(openDubbing("1003", "第七个夏天")));
        // The long-click listener is called directly, with position 0 and id 0.
        list.getOnItemLongClickListener().onItemLongClick(list, rowWith(list, "老街的吆喝 - 墨鱼"), 0, 0);
        settle();
        // Exactly one playback, from this path on the test server, compared as a whole.
        assertEquals(1, played.size());
        assertEquals(DataSource.toDataSource(StubServer.baseUrl() + "/wmodaudio/1003/6002/5101/0.wav"), played.get(0));
    }

    @Test
    public void theChosenModsAreBoughtAsANewGroup() throws Exception {
        // Buying is done as a signed-in user.
        signIn();

        DubbingActivity dub = openDubbing("1003", "第七个夏天");
        Intent toList = toShopKeepersMods(dub);
        ListView list = modRows(toList);
        ModListActivity mods = (ModListActivity) list.getContext();
        // The first row, 老街的吆喝 - 墨鱼, is the pick that goes into the bought group.
        list.performItemClick(rowWith(list, "老街的吆喝 - 墨鱼"), 0, 0);
        AppTestSupport.click(mods.getWindow().getDecorView(), mods.getString(R.string.sure));
        settle();
        shadowOf(dub).receiveResult(toList, shadowOf(mods).getResultCode(), shadowOf(mods).getResultIntent());
        tap(dub.findViewById(R.id.dub_activity_buydub));   // 购买（5朵鲜花）
        settle(500);
        com.afollestad.materialdialogs.MaterialDialog buy = (com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog();
        // The latest dialog must be the buy ask, and its positive button must read `dub_buy_sure`.
        assertEquals(dub.getString(R.string.dub_buy_sure), buy.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).getText().toString());
        tap(buy.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE));
        settle();
        RecyclerView bought = dub.findViewById(R.id.dub_activity_bugGrouprecyclerview);
        // After the purchase, the bought group's list is shown.
        assertEquals(View.VISIBLE, bought.getVisibility());
        assertTrue(shown(bought).toString(), shown(rowWith(bought, "小卖部老板")).contains("老街的吆喝 - 墨鱼")
                && shown(rowWith(bought, "夏天的学长")).contains("第七个夏天·官方配音 - 阿渡"));

        // the bought group downloads (its button then offers to use it), and the group manager lists it
        org.robolectric.shadows.ShadowStatFs.registerStats(new java.io.File(main.opalyer.Data.OrgConfigPath.PathBase).getPath(), 1 << 20, 1 << 20, 1 << 20);
        TextView button = dub.findViewById(R.id.dub_activity_buydub);
        // After the purchase, the same button offers the download.
        assertEquals(dub.getString(R.string.dub_down), button.getText().toString());
        tap(button);
        settle(500);
        Dialog size = ShadowDialog.getLatestDialog();   // the download's size, when its mods are not on the device yet
        // The size ask shows only when the mods are not on the device yet, so it is confirmed only
        // if showing.
        if (size instanceof com.afollestad.materialdialogs.MaterialDialog && size.isShowing()) {
            ((com.afollestad.materialdialogs.MaterialDialog) size).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        }
        // Polls at most 20 times at 500 ms each, 10 s of settling in all, until the button offers
        // to use the group.
        for (int i = 0; i < 20 && !dub.getString(R.string.dub_sure).equals(button.getText().toString()); i++) settle(500);
        assertEquals(dub.getString(R.string.dub_sure), button.getText().toString());
        tap(dub.findViewById(R.id.dub_activity_groupmanage));
        Activity manager = Robolectric.buildActivity(main.opalyer.business.dubgroupmanage.ui.GroupManagerActivity.class,
                AppTestSupport.started(dub, main.opalyer.business.dubgroupmanage.ui.GroupManagerActivity.class)).setup().get();
        settle(500);
        // The manager's whole window must read exactly these texts.
        assertEquals("[配音管理, groupname  配音下载完成]", shown(manager.getWindow().getDecorView()).toString());
    }
}
