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
import static main.opalyer.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice mods of a game: the dubbing page, a role's mod list and the official mod's cast. */
@RunWith(RobolectricTestRunner.class)
public class DubModJobsTest {

    private Activity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // the device's id, which the start gives its file cipher and the server keys a group's mod lists to
        android.provider.Settings.System.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.System.ANDROID_ID, "dubdevice");
        java.lang.reflect.Field cipher = com.engine.openglesengine.render.XorCipher.class.getDeclaredField("instance");
        cipher.setAccessible(true);
        cipher.set(null, null);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    /** The start with its agreement accepted. */
    private Activity home() throws Exception {
        if (home == null) {
            home = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
            ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt).performClick();
            settle();
        }
        return home;
    }

    private static void layOut(View list, int height) throws Exception {
        for (int pass = 0; pass < 2; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, height);
            settle(1000);
        }
    }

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

    /** The row of a list that shows the given text. */
    private static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Signs in as yehangchuan on the login page's password tab. */
    private void signIn() throws Exception {
        home();
        AppTestSupport.awaitConfig();
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        settle(500);
        login.findViewById(R.id.layout_loginTitle_password).performClick();
        ((CheckBox) login.findViewById(R.id.checkBox_agree)).setChecked(true);
        ((EditText) login.findViewById(R.id.editText_pwLogin_user)).setText("yehangchuan");
        ((EditText) login.findViewById(R.id.editText_pwLogin_password)).setText("123456");
        login.findViewById(R.id.button_pwLogin).performClick();
        settle();
        assertTrue(MyApplication.userData.login.isLogin);
    }

    /** The dubbing page of a game, opened from the older detail page's dubbing row. */
    private DubbingActivity openDubbing(String gindex, String name) throws Exception {
        Intent i = new Intent(home(), GameDetailActivity.class);
        i.putExtra("gindex", gindex);
        i.putExtra("gName", name);
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, i).setup().get();
        settle();
        RecyclerView info = null;
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameDetailFragment) info = findList(f.getView());
        }
        layOut(info, 6000);
        for (int k = 0; k < 10 && info.findViewById(R.id.a_detail_record_title_choose) == null; k++) layOut(info, 6000);
        info.findViewById(R.id.a_detail_record_title_choose).performClick();
        DubbingActivity dub = Robolectric.buildActivity(DubbingActivity.class, AppTestSupport.started(detail, DubbingActivity.class)).setup().get();
        settle();
        layOut(dub.findViewById(R.id.dub_activity_recyclerview), 1920);
        return dub;
    }

    @Test
    public void aModPickedFromARolesListIsSetOnEveryRoleItCovers() throws Exception {
        DubbingActivity dub = openDubbing("1003", "第七个夏天");
        RecyclerView roles = dub.findViewById(R.id.dub_activity_recyclerview);
        List<String> shown = texts(roles);
        assertTrue(shown.toString(), shown.contains("第七的主角") && shown.contains("小卖部老板")
                && texts(rowWith(roles, "夏天的学长")).toString().contains("第七个夏天·官方配音 - 阿渡"));

        rowWith(roles, "小卖部老板").findViewById(R.id.dub_toleitem_tolename_ll).performClick();
        Intent toList = AppTestSupport.started(dub, ModListActivity.class);
        ModListActivity mods = Robolectric.buildActivity(ModListActivity.class, toList).setup().get();
        settle();
        ListView list = listOf(mods.getWindow().getDecorView());
        layOut(list, 1920);
        assertEquals("[老街的吆喝 - 墨鱼, 夏日合唱团 - 小满]", texts(list).toString());
        list.performItemClick(rowWith(list, "夏日合唱团 - 小满"), 1, 1);
        AppTestSupport.click(mods.getWindow().getDecorView(), mods.getString(R.string.sure));
        settle();
        ShadowActivity result = shadowOf(mods);
        assertEquals(54, result.getResultCode());

        shadowOf(dub).receiveResult(toList, result.getResultCode(), result.getResultIntent());
        layOut(roles, 1920);
        assertTrue(texts(rowWith(roles, "小卖部老板")).toString().contains("夏日合唱团 - 小满"));
        assertTrue(texts(rowWith(roles, "第七的主角")).toString().contains("夏日合唱团 - 小满"));
        assertTrue(texts(rowWith(roles, "夏天的学长")).toString().contains("第七个夏天·官方配音 - 阿渡"));
    }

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
        ActivityNavigator.openGameDetail(from, "", "1003", "");
        DetailRevisionNewPager detail = Robolectric.buildActivity(DetailRevisionNewPager.class, AppTestSupport.started(from, DetailRevisionNewPager.class)).setup().get();
        settle();
        View dub = detail.findViewById(R.id.fragment_details_bottom_dub_ll);
        assertEquals(View.VISIBLE, dub.getVisibility());
        dub.performClick();
        settle();
        View cv = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.wmod_pop_management_cv_txt) != null) cv = d.findViewById(R.id.wmod_pop_management_cv_txt);
        }
        assertNotNull(cv);
        cv.performClick();
        WmodCVActivity cast = Robolectric.buildActivity(WmodCVActivity.class, AppTestSupport.started(detail, WmodCVActivity.class)).setup().get();
        RecyclerView list = cast.findViewById(R.id.recyclerView_wmodcv);
        layOut(list, 1920);
        assertTrue(texts(list).toString(), texts(rowWith(list, "第七的主角")).contains("林间")
                && texts(rowWith(list, "夏天的学长")).contains("阿渡"));
    }

    @Test
    public void aSignedInUsersSavedGroupSetsItsModsOnTheRoles() throws Exception {
        signIn();

        DubbingActivity dub = openDubbing("1003", "第七个夏天");
        dub.findViewById(R.id.dub_activity_title).performClick();
        RecyclerView groups = dub.findViewById(R.id.dub_activity_choosegrouprecyclerview);
        layOut(groups, 1920);
        AppTestSupport.click(groups, "我的夏天配音");
        settle();
        RecyclerView roles = dub.findViewById(R.id.dub_activity_recyclerview);
        layOut(roles, 1920);
        assertEquals("我的夏天配音", ((TextView) dub.findViewById(R.id.dub_activity_title)).getText().toString());
        assertTrue(texts(rowWith(roles, "第七的主角")).toString().contains("夏日合唱团 - 小满"));
        assertTrue(texts(rowWith(roles, "夏天的学长")).toString().contains("清澈少年音 - 青柠"));
    }

    /** The intent the dubbing page opens the shop keeper's mod list with. */
    private static Intent toShopKeepersMods(DubbingActivity dub) {
        rowWith(dub.findViewById(R.id.dub_activity_recyclerview), "小卖部老板").findViewById(R.id.dub_toleitem_tolename_ll).performClick();
        return AppTestSupport.started(dub, ModListActivity.class);
    }

    /** The mod list's rows, laid out. */
    private static ListView modRows(Intent toList) throws Exception {
        ModListActivity mods = Robolectric.buildActivity(ModListActivity.class, toList).setup().get();
        settle();
        ListView list = listOf(mods.getWindow().getDecorView());
        layOut(list, 1920);
        return list;
    }

    @Test
    public void aLongPressedModPlaysALineTheRoleSpeaksInIt() throws Exception {
        final List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        ListView list = modRows(toShopKeepersMods(openDubbing("1003", "第七个夏天")));
        list.getOnItemLongClickListener().onItemLongClick(list, rowWith(list, "老街的吆喝 - 墨鱼"), 0, 0);
        settle();
        assertEquals(1, played.size());
        assertEquals(DataSource.toDataSource(StubServer.baseUrl() + "/wmodaudio/1003/6002/5101/0.wav"), played.get(0));
    }

    @Test
    public void theChosenModsAreBoughtAsANewGroup() throws Exception {
        signIn();

        DubbingActivity dub = openDubbing("1003", "第七个夏天");
        Intent toList = toShopKeepersMods(dub);
        ListView list = modRows(toList);
        ModListActivity mods = (ModListActivity) list.getContext();
        list.performItemClick(rowWith(list, "夏日合唱团 - 小满"), 1, 1);
        AppTestSupport.click(mods.getWindow().getDecorView(), mods.getString(R.string.sure));
        settle();
        shadowOf(dub).receiveResult(toList, shadowOf(mods).getResultCode(), shadowOf(mods).getResultIntent());
        dub.findViewById(R.id.dub_activity_buydub).performClick();
        settle();
        RecyclerView bought = dub.findViewById(R.id.dub_activity_bugGrouprecyclerview);
        assertEquals(View.VISIBLE, bought.getVisibility());
        layOut(bought, 1920);
        assertTrue(texts(bought).toString(), texts(rowWith(bought, "小卖部老板")).contains("夏日合唱团 - 小满")
                && texts(rowWith(bought, "夏天的学长")).contains("第七个夏天·官方配音 - 阿渡"));

        // the bought group downloads (its button then offers to use it), and the group manager lists it
        org.robolectric.shadows.ShadowStatFs.registerStats(new java.io.File(main.opalyer.Data.OrgConfigPath.PathBase).getPath(), 1 << 20, 1 << 20, 1 << 20);
        TextView button = dub.findViewById(R.id.dub_activity_buydub);
        assertEquals(dub.getString(R.string.dub_down), button.getText().toString());
        button.performClick();
        settle(500);
        Dialog size = ShadowDialog.getLatestDialog();   // the download's size, when its mods are not on the device yet
        if (size instanceof com.afollestad.materialdialogs.MaterialDialog && size.isShowing()) {
            ((com.afollestad.materialdialogs.MaterialDialog) size).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        }
        for (int i = 0; i < 20 && !dub.getString(R.string.dub_sure).equals(button.getText().toString()); i++) settle(500);
        assertEquals(dub.getString(R.string.dub_sure), button.getText().toString());
        dub.findViewById(R.id.dub_activity_groupmanage).performClick();
        Activity manager = Robolectric.buildActivity(main.opalyer.business.dubgroupmanage.ui.GroupManagerActivity.class,
                AppTestSupport.started(dub, main.opalyer.business.dubgroupmanage.ui.GroupManagerActivity.class)).setup().get();
        settle(500);
        List<String> rows = texts(manager.getWindow().getDecorView());
        assertTrue(rows.toString(), rows.size() > 1 && rows.get(1).startsWith("groupname"));
    }
}
