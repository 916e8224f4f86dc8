package main.opalyer.business.liveness;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.AppTestSupport;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.WebJsBridge;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.givefriend.GivingFriendsActivity;
import main.opalyer.business.loginnew.login.LoginApi;
import main.opalyer.business.settings.mvp.SettingsModelImpl;
import main.opalyer.homepager.self.HomeSelf;
import main.opalyer.splash.SplashModel;

import static main.opalyer.AppTestSupport.click;
import static main.opalyer.AppTestSupport.find;
import static main.opalyer.AppTestSupport.texts;
import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Liveness (activity points): the page the self page opens, claiming a task's points; the gifts bought for friends. */
@RunWith(RobolectricTestRunner.class)
public class LivenessJobsTest {

    @Before
    public void setUp() throws Exception {
        // frames only as the clock moves: the reward popup's stars blink without end
        ShadowChoreographer.setPaused(true);
        AppTestSupport.startBackend();
        new SplashModel() {
            @Override
            public void onSplashFinished() {
            }
        }.loadConfig();
        settle(1000);
        MyApplication.userData.login.tokeninit();
        assertTrue(new LoginApi().loginWithResult("yehangchuan", "123456", new DResult(), "", ""));
        settle(500);
    }

    @After
    public void tearDown() {
        // signs out the way the settings page does
        new SettingsModelImpl().logout();
        AppTestSupport.stopBackend();
        ShadowChoreographer.setPaused(false);
    }

    /** The self page's entry with the given label; returns the intent it starts. */
    private static Intent fromSelf(String label) throws Exception {
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        settle(500);
        AppTestSupport.tap(home.findViewById(R.id.main_tab_self));
        settle();
        View self = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof HomeSelf) self = f.getView();
        assertNotNull(self);
        AppTestSupport.scrollToText(self.findViewById(R.id.home_self_xrv), label);
        click(self, label);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /**
     * The self page's liveness entry (HomeSelf.openSignReward) opens the sign page (the config's
     * home_glory); the page's script opens the native page through the bridge (openOrangeGlory).
     */
    private static LivenessPager openFromSelf() throws Exception {
        Intent toSign = fromSelf("活跃奖励");
        assertEquals(BaseWebActivity.class.getName(), toSign.getComponent().getClassName());
        BaseWebActivity sign = Robolectric.buildActivity(BaseWebActivity.class, toSign).setup().get();
        settle(500);
        Field bridge = BaseWebActivity.class.getDeclaredField("jsBridge");
        bridge.setAccessible(true);
        ((WebJsBridge) bridge.get(sign)).openOrangeGlory();
        Intent next = shadowOf(sign).getNextStartedActivity();
        assertEquals(LivenessPager.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    private static LivenessPager open(Intent intent) throws Exception {
        LivenessPager page = Robolectric.buildActivity(LivenessPager.class, intent).setup().get();
        settle(1500);
        settle(500);
        return page;
    }

    @Test
    public void thePageShowsTodaysPointsAndClaimingATaskRaisesThemOnTheServer() throws Exception {
        LivenessPager page = openFromSelf();
        View root = page.getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).contains("0/100活跃度"));
        assertEquals("40", ((TextView) root.findViewById(R.id.tv_orange_number)).getText().toString());

        AppTestSupport.scrollToText(page.findViewById(R.id.liveness_recycler), "每日登录");
        View loginRow = row(root, "每日登录");
        click(loginRow, "领取");
        settle(1500);
        assertTrue(texts(root).toString(), texts(root).contains("10/100活跃度"));
        AppTestSupport.scrollToText(page.findViewById(R.id.liveness_recycler), "每日登录");
        assertEquals("已领取", ((TextView) row(root, "每日登录").findViewById(R.id.tv_task_status)).getText().toString());

        View again = open(new Intent(page, LivenessPager.class)).getWindow().getDecorView();
        assertTrue(texts(again).toString(), texts(again).contains("10/100活跃度"));
    }

    /**
     * With no pay-history page in the config and giving to friends switched on, the self page's
     * second entry opens the gifts bought for friends: each with how many are given and who has one.
     */
    @Test
    public void theGiftsForFriendsShowHowManyAreGivenAndToWhom() throws Exception {
        MyApplication.webConfig.payhistory = "";
        MyApplication.webConfig.isShowSendFriend = 1;
        Intent next = fromSelf("支付记录");
        assertEquals(GivingFriendsActivity.class.getName(), next.getComponent().getClassName());
        GivingFriendsActivity page = Robolectric.buildActivity(GivingFriendsActivity.class, next).setup().get();
        settle(1500);
        View root = page.getWindow().getDecorView();
        View first = row(root, "年度礼包");
        assertTrue(texts(first).toString(), texts(first).contains("已赠送\t1/3"));
        assertTrue(texts(first).toString(), texts(first).contains("青柠"));
        AppTestSupport.scrollToText(row(root, "年度礼包").getParent() instanceof android.support.v7.widget.RecyclerView
                ? (android.support.v7.widget.RecyclerView) row(root, "年度礼包").getParent() : null, "月花篮（赠送）");
        View second = row(root, "月花篮（赠送）");
        assertTrue(texts(second).toString(), texts(second).contains("已赠送\t0/2"));
    }

    /** The sign-in row's help tells what the day's task rows give in all (10 + 20 liveness, as many points). */
    @Test
    public void theHelpTellsWhatTheTasksGiveInAll() throws Exception {
        LivenessPager page = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LivenessPager.class));
        AppTestSupport.tap(AppTestSupport.scrollToShow(page.findViewById(R.id.liveness_recycler), R.id.signin_helpcenter_ll));
        assertEquals("完成任务可获得30活跃度，30积分", AppTestSupport.latestToastText());
    }

    // ---- helpers ----


    /** The list row that holds the given text. */
    private static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text + " in " + texts(root), v);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Clicks the nearest clickable view that holds the given text. */

}
