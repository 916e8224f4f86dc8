package main.opalyer.business.friendly;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.AppTestSupport;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.friendly.userinfo.UserInfoActivity;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.loginnew.login.LoginApi;
import main.opalyer.splash.SplashModel;
import main.opalyer.business.detailspager.detailnewinfo.contract.DetailNewInfoApi;
import main.opalyer.business.flower.SendFlowerPopup;
import main.opalyer.business.allmsg.AllMsgActivity;
import android.widget.EditText;

import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community: a user's card, following. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        new SplashModel() {
            @Override
            public void onSplashFinished() {
            }
        }.loadConfig();
        settle(1000);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Signs in with account and password through the login screen's repository (LoginApi). */
    private static void signIn(String user, String pwd) throws Exception {
        MyApplication.userData.login.tokeninit();
        assertTrue(new LoginApi().loginWithResult(user, pwd, new DResult(), "", ""));
        settle(500);
    }

    /** A user's card as a comment's author name opens it (CommentPager.openFriendly). */
    private static FriendlyActivity openCard(String uid, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendlyActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", name);
        FriendlyActivity card = Robolectric.buildActivity(FriendlyActivity.class, intent).setup().get();
        settle();
        return card;
    }

    @Test
    public void aUsersCardShowsTheServersUserAndFollowingChangesItOnTheServer() throws Exception {
        signIn("yehangchuan", "123456");
        FriendlyActivity card = openCard("102", "");
        assertEquals("青柠", ((TextView) card.findViewById(R.id.friendly_name_txt)).getText().toString());
        TextView follow = card.findViewById(R.id.friendly_follow_txt);
        assertEquals("+ 关注", follow.getText().toString());

        follow.performClick();
        settle(1000);
        assertEquals("已关注", follow.getText().toString());
        assertEquals("已关注", ((TextView) openCard("102", "").findViewById(R.id.friendly_follow_txt)).getText().toString());

        follow.performClick();
        settle(1000);
        assertEquals("+ 关注", ((TextView) openCard("102", "").findViewById(R.id.friendly_follow_txt)).getText().toString());
    }

    @Test
    public void theCardsMoreInfoOpensTheUsersDetails() throws Exception {
        FriendlyActivity card = openCard("102", "青柠");
        View root = card.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        card.findViewById(R.id.tv_selfinfo_more).performClick();
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        settle(500);
        View infoRoot = info.getWindow().getDecorView();
        infoRoot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        infoRoot.layout(0, 0, 1080, 1920);
        assertTrue(texts(infoRoot).toString(), texts(infoRoot).contains("青柠"));
    }

    /** A channel page's share panel (ChannelTabController.showShare); QQ's stand-in answers cancelled. */
    @Test
    public void sharingAChannelThroughQqShowsThatItWasCancelled() throws Exception {
        signIn("yehangchuan", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelTypeActivity.class);
        intent.putExtra("tid", "1");
        intent.putExtra("tName", "奇幻");
        ChannelTypeActivity channel = Robolectric.buildActivity(ChannelTypeActivity.class, intent).setup().get();
        settle();
        channel.findViewById(R.id.iv_share_channel).performClick();
        settle(1000);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        panel.findViewById(R.id.share_browse_type_qq).performClick();
        settle(1000);
        assertFalse(panel.isShowing());
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("分享已取消", ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString());
    }

    @Test
    public void followingWhileSignedOutIsRefusedWithAHint() throws Exception {
        MyApplication.userData.login.loginExit();
        FriendlyActivity card = openCard("102", "");
        TextView follow = card.findViewById(R.id.friendly_follow_txt);
        String before = follow.getText().toString();
        follow.performClick();
        settle(1000);
        assertEquals(card.getString(R.string.firendly_login_can_fav), AppTestSupport.latestToastText());
        assertEquals(before, follow.getText().toString());
    }

    /** The send-flowers window as the game detail's flower button opens it (GameSynopsisAdapter). */
    @Test
    public void sendingFlowersMovesThemFromTheUserToTheGameOnTheServer() throws Exception {
        signIn("yehangchuan", "123456");
        int gameBefore = new DetailNewInfoApi().getNewGameDetail(1001, "", "").getFlower();
        FriendlyActivity host = openCard("102", "");
        new SendFlowerPopup(host, host.getLayoutInflater(), "星落之城", 1001, "").show();
        Dialog popup = null;
        // the window holds the form (MaterialDialog.findViewById looks only in its own frame)
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.getWindow().getDecorView().findViewById(R.id.et_pop_send_count) != null) popup = d;
        View form = popup.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.et_pop_send_count)).setText("3");
        form.findViewById(R.id.btn_pop_send_sure).performClick();
        settle(1000);
        assertFalse(popup.isShowing());
        assertEquals(gameBefore + 3, new DetailNewInfoApi().getNewGameDetail(1001, "", "").getFlower());
        MyApplication.userData.login.restFlowers = "0";
        MyApplication.userData.login.getUserInfo();
        assertEquals("9", MyApplication.userData.login.restFlowers);
    }

    private static View laidOut(android.app.Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return root;
    }

    /** The message list as the self page opens it with unread notices (HomeSelf.openMessages), its rows bound. */
    private static AllMsgActivity openMessages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllMsgActivity.class);
        intent.putExtra("isHaveMsg", true);
        AllMsgActivity msgs = Robolectric.buildActivity(AllMsgActivity.class, intent).setup().get();
        laidOut(msgs);
        settle(1000);
        laidOut(msgs);
        return msgs;
    }

    private static int unreadSigns(View v) {
        if (v.getVisibility() != View.VISIBLE) return 0;
        int n = (v.getId() == R.id.all_msg_item_sign || v.getId() == R.id.all_msg_item_sign_img) ? 1 : 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += unreadSigns(((ViewGroup) v).getChildAt(i));
        return n;
    }

    @Test
    public void theMessagesShowTheUsersNoticesAndReadAllMarksThemReadOnTheServer() throws Exception {
        signIn("yehangchuan", "123456");
        AllMsgActivity msgs = openMessages();
        View root = laidOut(msgs);
        assertTrue(texts(root).toString(), texts(root).contains("欢迎来到创作社区，完善个人资料即可领取鲜花奖励"));
        assertEquals(2, unreadSigns(root));
        TextView readAll = msgs.findViewById(R.id.title_head_right);
        assertEquals(msgs.getString(R.string.readall_title), readAll.getText().toString());
        readAll.performClick();
        settle(1000);
        assertEquals(0, unreadSigns(laidOut(msgs)));
        assertEquals(0, unreadSigns(laidOut(openMessages())));
    }
}
