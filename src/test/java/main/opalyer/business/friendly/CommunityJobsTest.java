/*
 * Tests community screens under Robolectric against a backend: user cards and following, a
 * channel's share panel, the follow page, the send-flowers window and the message list. Changes a
 * test makes (follows, flowers, read marks) are checked a second time by reopening a screen or by
 * asking the server through an API, so they are proven to reach the server. setUp waits a fixed
 * time after loading config instead of awaiting it. tearDown stops the backend without logging
 * out, which is why tests that need a signed-out user call loginExit themselves.
 */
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
import main.opalyer.business.myconcern.mvp.MyConcernActivyty;
import android.widget.EditText;

import static main.opalyer.AppTestSupport.settle;
import static main.opalyer.AppTestSupport.shown;
import static main.opalyer.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
        // This waits a fixed 1000 for config instead of calling awaitConfig as the character
        // page's tests do.
        settle(1000);
    }

    @After
    public void tearDown() {
        // There is no logout here, so the sign-in state in MyApplication.userData is not cleared
        // between tests by this class.
        AppTestSupport.stopBackend();
    }

    /** Signs in with account and password through the login screen's repository (LoginApi). */
    private static void signIn(String user, String pwd) throws Exception {
        // tokeninit runs before each login, so every sign-in starts from a fresh token.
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
        // userName may be "": the tests assert the name the server sends, not the extra.
        settle();
        return card;
    }

    @Test
    public void aUsersCardShowsTheServersUserAndFollowingChangesItOnTheServer() throws Exception {
        signIn("yehangchuan", "123456");
        FriendlyActivity card = openCard("102", "");
        // The card was opened with an empty userName, so this name can only have come from the
        // server.
        assertEquals("青柠", ((TextView) card.findViewById(R.id.friendly_name_txt)).getText().toString());
        View line = AppTestSupport.scrollToText(card.findViewById(R.id.friendly_info_recyclerView),
                "2025-06-15 在《星落之城》\n评论了：结局那段看哭了 @夜航船");
        // If the line is missing, the assertion message lists every text that was shown.
        assertNotNull(shown(card.getWindow().getDecorView()).toString(), line);
        // The text's parent is the row, which also holds the author's head picture.
        View row = (View) line.getParent();
        assertTrue(AppTestSupport.showsFetchedPicture(row.findViewById(R.id.iv_dynamic_head)));
        // 白桦林 wrote two comments: the window shows both rows at once
        ViewGroup birch = openCard("103", "").findViewById(R.id.friendly_info_recyclerView);
        int rows = 0;
        for (int i = 0; i < birch.getChildCount(); i++) {
            if (AppTestSupport.onScreen(birch.getChildAt(i).findViewById(R.id.tv_item_content))) rows++;
        }
        assertEquals(2, rows);
        // This is the first card again, whose follow label still shows the not-followed state.
        TextView follow = card.findViewById(R.id.friendly_follow_txt);
        assertEquals("+ 关注", follow.getText().toString());

        tap(follow);
        settle(1000);
        assertEquals("已关注", follow.getText().toString());
        // A freshly opened card reads its state from the server, so it proves the follow was
        // stored there and not only relabelled locally.
        assertEquals("已关注", ((TextView) openCard("102", "").findViewById(R.id.friendly_follow_txt)).getText().toString());

        // A second tap on the same label unfollows, which is again checked on a fresh card.
        tap(follow);
        settle(1000);
        assertEquals("+ 关注", ((TextView) openCard("102", "").findViewById(R.id.friendly_follow_txt)).getText().toString());
    }

    @Test
    public void theCardsMoreInfoOpensTheUsersDetails() throws Exception {
        FriendlyActivity card = openCard("102", "青柠");
        tap(card.findViewById(R.id.tv_selfinfo_more));
        // getNextStartedActivity only returns the intent the card fired, so the test builds the
        // details page from that intent itself.
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        settle(500);
        View infoRoot = info.getWindow().getDecorView();
        assertTrue(shown(infoRoot).toString(), shown(infoRoot).contains("青柠"));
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
        tap(channel.findViewById(R.id.iv_share_channel));
        settle(1000);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // The panel's QQ entry closes the panel and reports a cancelled share. The toast uses its
        // own view, so its text is read from toast_tv.
        tap(panel.findViewById(R.id.share_browse_type_qq));
        settle(1000);
        assertFalse(panel.isShowing());
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("分享已取消", ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString());
    }

    /** The follow page as the self page's entry opens it (HomeSelf.openConcern): its follow tab lists the user followed. */
    @Test
    public void theFollowPageListsTheUsersTheSignedInUserFollows() throws Exception {
        signIn("yehangchuan", "123456");
        // Following user 102 first means the follow page has at least one followed user to list.
        tap(openCard("102", "").findViewById(R.id.friendly_follow_txt));
        settle(1000);
        MyConcernActivyty page = Robolectric.buildActivity(MyConcernActivyty.class,
                new Intent(RuntimeEnvironment.getApplication(), MyConcernActivyty.class)).setup().get();
        settle();
        View root = page.getWindow().getDecorView();
        // 动态 (the first tab): each card shows the cover of the game its line speaks of
        ViewGroup cards = page.findViewById(R.id.fragment_follow_rv);
        int covers = 0;
        for (int i = 0; i < cards.getChildCount(); i++) {
            View cover = cards.getChildAt(i).findViewById(R.id.my_follow_item_cover_iv);
            // Only cards on screen are checked, and each of them must show a fetched cover; covers
            // > 0 then rules out an empty list passing.
            if (!AppTestSupport.onScreen(cover)) continue;
            assertTrue(AppTestSupport.showsFetchedPicture((android.widget.ImageView) cover));
            covers++;
        }
        assertTrue(shown(root).toString(), covers > 0);
        // Tab index 1 is the list of followed users; settleDrawn lets it lay out and draw before
        // its texts are read.
        tap(((android.support.design.widget.TabLayout) page.findViewById(R.id.my_concern_tab)).getTabAt(1).view);
        AppTestSupport.settleDrawn(page);
        assertTrue(shown(root).toString(), shown(root).contains("青柠"));
    }

    /** Signed out, the follow page's feed tab offers to sign in and is done loading, though the site has no editors to pick from. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theFollowPageSignedOutOffersToSignIn() throws Exception {
        // NATIVE graphics mode renders real pixels so saveDrawn can keep an image of the page.
        // Signing out here is needed because setUp does not do it.
        MyApplication.userData.login.loginExit();
        MyConcernActivyty page = Robolectric.buildActivity(MyConcernActivyty.class,
                new Intent(RuntimeEnvironment.getApplication(), MyConcernActivyty.class)).setup().get();
        settle();
        AppTestSupport.saveDrawn(page.getWindow().getDecorView(), "follow_page_signed_out");
        assertTrue(AppTestSupport.onScreen(page.findViewById(R.id.my_follow_head_login)));
        // Checking that the loading view is off screen shows the tab finished loading and is not
        // stuck.
        assertFalse(AppTestSupport.onScreen(page.findViewById(R.id.fragment_follow_loading)));
    }

    @Test
    public void followingWhileSignedOutIsRefusedWithAHint() throws Exception {
        MyApplication.userData.login.loginExit();
        FriendlyActivity card = openCard("102", "");
        TextView follow = card.findViewById(R.id.friendly_follow_txt);
        // The label is captured before the tap so the test can show that a refused follow leaves
        // it unchanged.
        String before = follow.getText().toString();
        tap(follow);
        settle(1000);
        assertEquals(card.getString(R.string.firendly_login_can_fav), AppTestSupport.latestToastText());
        assertEquals(before, follow.getText().toString());
    }

    /**
     * The send-flowers window as the game detail's flower button opens it (GameSynopsisAdapter), which
     * hears back how many were sent to count them on its badges.
     */
    @Test
    public void sendingFlowersMovesThemFromTheUserToTheGameOnTheServer() throws Exception {
        signIn("yehangchuan", "123456");
        // The game's flower count is read from the server before sending so the rise can be
        // measured exactly.
        int gameBefore = new DetailNewInfoApi().getNewGameDetail(1001, "", "").getFlower();
        FriendlyActivity host = openCard("102", "");
        // The count sits in an array so the anonymous callback can write it while the test reads
        // it.
        final int[] told = {0};
        SendFlowerPopup send = new SendFlowerPopup(host, host.getLayoutInflater(), "星落之城", 1001, "");
        send.show();
        // The callback is set after show but before the send tap, which is enough for it to hear
        // the result.
        send.setCallback(new SendFlowerPopup.FlowerSentCallback() {
            @Override
            public void onResult(int count) {
                told[0] = count;
            }
        });
        settle(500);
        Dialog popup = null;
        // the window holds the form (MaterialDialog.findViewById looks only in its own frame)
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.getWindow().getDecorView().findViewById(R.id.et_pop_send_count) != null) popup = d;
        View form = popup.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.et_pop_send_count)).setText("3");
        tap(form.findViewById(R.id.btn_pop_send_sure));
        settle(1000);
        assertFalse(popup.isShowing());
        assertEquals(3, told[0]);
        // The server's count must rise by exactly the 3 sent, for example 10 to 13.
        assertEquals(gameBefore + 3, new DetailNewInfoApi().getNewGameDetail(1001, "", "").getFlower());
        // Setting restFlowers to "0" first means the "9" below can only come from getUserInfo
        // reloading it from the server.
        MyApplication.userData.login.restFlowers = "0";
        MyApplication.userData.login.getUserInfo();
        assertEquals("9", MyApplication.userData.login.restFlowers);
    }

    /** A count longer than a number holds, confirmed in the send-flowers window: it says the flowers are too few and stays open. */
    @Test
    public void sendingACountTooLongForANumberSaysTheFlowersAreTooFew() throws Exception {
        FriendlyActivity host = openCard("102", "");
        new SendFlowerPopup(host, host.getLayoutInflater(), "星落之城", 1001, "").show();
        settle(500);
        Dialog popup = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.getWindow().getDecorView().findViewById(R.id.et_pop_send_count) != null) popup = d;
        View form = popup.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.et_pop_send_count)).setText("99999999999");
        tap(form.findViewById(R.id.btn_pop_send_sure));
        settle();
        assertEquals(host.getString(R.string.send_flower_tip1), AppTestSupport.latestToastText());
        assertTrue(popup.isShowing());
    }

    /** The message list as the self page opens it with unread notices (HomeSelf.openMessages). */
    private static AllMsgActivity openMessages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllMsgActivity.class);
        // isHaveMsg true opens the list the way it is opened when there are unread notices.
        intent.putExtra("isHaveMsg", true);
        AllMsgActivity msgs = Robolectric.buildActivity(AllMsgActivity.class, intent).setup().get();
        settle(1000);
        return msgs;
    }

    /** The unread signs the window shows on screen. */
    private static int unreadSigns(View v) {
        // A hidden view or one with no visible area counts nothing, and its children are skipped
        // with it. A visible view counts 1 if it carries either sign id, plus whatever its
        // children count; a list with two unread rows, each showing one sign, gives 2.
        if (v.getVisibility() != View.VISIBLE) return 0;
        if (!v.getGlobalVisibleRect(new android.graphics.Rect())) return 0;
        int n = (v.getId() == R.id.all_msg_item_sign || v.getId() == R.id.all_msg_item_sign_img) ? 1 : 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += unreadSigns(((ViewGroup) v).getChildAt(i));
        return n;
    }

    @Test
    public void theMessagesShowTheUsersNoticesAndReadAllMarksThemReadOnTheServer() throws Exception {
        signIn("yehangchuan", "123456");
        AllMsgActivity msgs = openMessages();
        View root = msgs.getWindow().getDecorView();
        assertTrue(shown(root).toString(), shown(root).contains("欢迎来到创作社区，完善个人资料即可领取鲜花奖励"));
        // The user starts with two unread notices, and each shows one sign.
        assertEquals(2, unreadSigns(root));
        TextView readAll = msgs.findViewById(R.id.title_head_right);
        assertEquals(msgs.getString(R.string.readall_title), readAll.getText().toString());
        tap(readAll);
        settle(1000);
        assertEquals(0, unreadSigns(root));
        // A freshly opened list also shows no signs, so the read marks were stored on the server.
        assertEquals(0, unreadSigns(openMessages().getWindow().getDecorView()));
    }
}
