/*
 * Robolectric tests that drive the signed-in user's gift coupon, card, role vote and new-user
 * welfare screens against the backend that AppTestSupport starts. Before each test, setUp starts
 * that backend, loads the splash config, initialises the login token and logs in. tearDown stops
 * the backend after each test. Each test builds its activity from an Intent, taps views through
 * AppTestSupport and compares the shown texts, dialogs and started intents with the backend's
 * data. The helpers row, texts, find, openVote, voteOnce and text hold the shared lookup and vote
 * steps, and no test reads state left by another.
 */
package main.opalyer.business.giftcoupons;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.List;

import main.opalyer.AppTestSupport;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.malevote.MaleVoteActivity;
import main.opalyer.business.mycard.MyCardActivity;
import main.opalyer.business.newuserfuli.NewUserMoreFuliActivity;
import main.opalyer.business.loginnew.login.LoginApi;
import main.opalyer.splash.SplashModel;

import static main.opalyer.AppTestSupport.settle;
import static main.opalyer.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** Gift coupons, cards and gifts of the signed-in user, with the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardJobsTest {

    /**
     * The order is config first, then token init, then login, and each is followed by a settle
     * before the next step. The SplashModel subclass exists only so that loadConfig can be called,
     * and its finish callback does nothing.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        new SplashModel() {
            @Override
            public void onSplashFinished() {
            }
        }.loadConfig();
        settle(1000);
        MyApplication.userData.login.tokeninit();
        // A false result from loginWithResult fails setUp, so no test body runs unless the user is
        // logged in. The last two arguments are empty strings.
        assertTrue(new LoginApi().loginWithResult("yehangchuan", "123456", new DResult(), "", ""));
        settle(500);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    /** The row of a list at a position, scrolled onto the screen as a person scrolls. */
    private static View row(RecyclerView list, int position) throws Exception {
        // RecyclerView binds holders only for laid-out positions, and
        // findViewHolderForAdapterPosition returns null otherwise. Without the scroll and settle,
        // reading itemView could throw NullPointerException.
        list.scrollToPosition(position);
        settle(300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The trimmed texts the window shows on screen under v. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Trimming lets padded labels match exact list entries, so a label " 3 " still satisfies
        // contains("3").
        for (String t : AppTestSupport.shown(v)) out.add(t.trim());
        return out;
    }

    /**
     * This is a depth-first, pre-order search that checks v itself before its children, in child
     * index order. It returns the first match, or null when nothing matches. When a window holds
     * two RecyclerViews, the one met first in that order wins. The cast follows the isInstance
     * check, hence the suppressed warning.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void giftCouponsListTheUsersUnusedVouchersAndTheOverdueTabItsOverdueOnes() throws Exception {
        // as the web page's backToGiftCoupons opens it
        Activity coupons = Robolectric.buildActivity(GiftCouponsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftCouponsActivity.class)).setup().get();
        settle();
        View root = coupons.getWindow().getDecorView();
        RecyclerView list = find(root, RecyclerView.class);
        // The first tab is expected to hold exactly two unused vouchers in the backend data.
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> shown = texts(list);
        // contains matches whole trimmed entries, so "3" must be a text of its own and not part of
        // a longer one. Passing shown.toString() as the message prints every shown text when the
        // check fails.
        assertTrue(shown.toString(), shown.contains("鲜花赠送券") && shown.contains("3") && shown.contains("12"));

        // getTabAt takes a zero-based index, so index 2 is the third tab. The same RecyclerView
        // instance is read again afterwards, and its adapter must now report one item.
        tap(find(root, TabLayout.class).getTabAt(2).view);
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        shown = texts(list);
        assertTrue(shown.toString(), shown.contains("彩虹赠送券") && shown.contains("1") && shown.contains("已过期"));
    }

    @Test
    public void myCardsListTheUsersCardsAndACardsPopupOpensItsGame() throws Exception {
        // as the self page's card entry opens it (HomeSelf.openCards)
        Activity cards = Robolectric.buildActivity(MyCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCardActivity.class)).setup().get();
        settle();
        View root = cards.getWindow().getDecorView();
        RecyclerView list = cards.findViewById(R.id.mycard_rv);
        // The list is expected to hold exactly three cards.
        assertEquals(3, list.getAdapter().getItemCount());
        // newest first: 阿澈 (love card), 林雾, 雨声
        tap(row(list, 0));
        settle(300);
        // getLatestDialog returns the most recently shown dialog, which here is the one opened by
        // tapping row 0.
        View love = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> shown = texts(love);
        assertTrue(shown.toString(), shown.contains("阿澈") && shown.contains("机关师") && shown.contains("隐藏卡片"));
        tap(love.findViewById(R.id.forlove_card_img));
        // The detail page started from the love card must carry gindex "1004".
        assertEquals("1004", AppTestSupport.started(cards, DetailRevisionNewPager.class).getExtras().getString("gindex"));

        tap(row(list, 1));
        settle(300);
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(popup);
        View pop = popup.getWindow().getDecorView();
        assertEquals("林雾", ((TextView) pop.findViewById(R.id.mycard_pop_card_name)).getText().toString());
        assertEquals("迷雾森林", ((TextView) pop.findViewById(R.id.mycard_pop_gname)).getText().toString());
        tap(pop.findViewById(R.id.mycard_mess_img));
        // getNextStartedActivity returns null when no start is queued. The assertNotNull guards
        // against a NullPointerException on the component and extras below.
        Intent next = shadowOf(cards).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DetailRevisionNewPager.class.getName(), next.getComponent().getClassName());
        assertEquals("1018", next.getExtras().getString("gindex"));
    }

    /** The vote page as a role rank row opens it (ActivityNavigator.openMaleVote). */
    private static Activity openVote() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaleVoteActivity.class);
        intent.putExtra("gindex", "1004");
        intent.putExtra("role_id", "5003");
        Activity vote = Robolectric.buildActivity(MaleVoteActivity.class, intent).setup().get();
        settle();
        return vote;
    }

    /**
     * This taps the vote button inside the first role row and then settles so the result reaches
     * the screen.
     */
    private static void voteOnce(Activity vote) throws Exception {
        RecyclerView roles = vote.findViewById(R.id.male_vote_role_rv);
        tap(row(roles, 0).findViewById(R.id.male_vote_role_vote_tv));
        settle();
    }

    @Test
    public void aVoteForAGamesRoleCountsOnTheServerAndShowsTheNewTotal() throws Exception {
        Activity vote = openVote();
        RecyclerView roles = vote.findViewById(R.id.male_vote_role_rv);
        View row = row(roles, 0);
        assertEquals("机关的主角", ((TextView) row.findViewById(R.id.male_vote_role_name_tv)).getText().toString());
        // The count is kept as text, and the later parseInt throws NumberFormatException if it is
        // not a plain integer. For example, "7" before the vote must read "8" afterwards.
        String before = ((TextView) row.findViewById(R.id.male_vote_role_count_tv)).getText().toString();
        voteOnce(vote);
        assertEquals("投票成功", AppTestSupport.latestToastText());
        row = row(roles, 0);
        assertEquals(String.valueOf(Integer.parseInt(before) + 1),
                ((TextView) row.findViewById(R.id.male_vote_role_count_tv)).getText().toString());
    }

    @Test
    public void aVoteWithoutTicketsLeftIsRefusedWithTheNoTicketsDialog() throws Exception {
        Activity vote = openVote();
        // the user holds two tickets
        voteOnce(vote);
        // The two votes use both tickets, so the count is read only after them, as the value the
        // refused third vote must leave unchanged.
        voteOnce(vote);
        RecyclerView roles = vote.findViewById(R.id.male_vote_role_rv);
        String count = ((TextView) row(roles, 0).findViewById(R.id.male_vote_role_count_tv)).getText().toString();
        voteOnce(vote);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(vote.getString(R.string.forlove_ticketlessvote)));
        // The row is fetched again because the list may have rebound its holders after the dialog
        // appeared.
        assertEquals(count, ((TextView) row(roles, 0).findViewById(R.id.male_vote_role_count_tv)).getText().toString());
    }

    /**
     * This throws ClassCastException when the view is not a TextView, and NullPointerException
     * when the id is absent from the activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theVoteHeaderShowsTheRolesCountsFollowsAVoteAndSwitchesRankTabs() throws Exception {
        Activity vote = openVote();
        assertEquals("机关的主角", text(vote, R.id.card_name_tv));
        // The history text goes from "历史 0" to "历史 1" after one vote, which shows the header
        // follows the vote.
        assertEquals("历史 0", text(vote, R.id.card_best_history_tv));
        // the game's role is in a PK: the PK tab shows and the week PK rank is the first
        assertEquals(View.VISIBLE, vote.findViewById(R.id.male_pk_ll).getVisibility());
        assertEquals(vote.getString(R.string.male_vote_rank_introduction_week_pk), text(vote, R.id.male_vote_title_introduction));
        voteOnce(vote);
        assertEquals("历史 1", text(vote, R.id.card_best_history_tv));

        // Each tab's tap changes the introduction text, so the matching string resource is checked
        // after every tap.
        tap(vote.findViewById(R.id.male_vote_rank_ll));
        assertEquals(vote.getString(R.string.male_vote_rank_introduction_week), text(vote, R.id.male_vote_title_introduction));
        tap(vote.findViewById(R.id.male_title_total_rb));
        assertEquals(vote.getString(R.string.male_vote_rank_introduction_total), text(vote, R.id.male_vote_title_introduction));
    }

    @Test
    public void aCardPageOfTheVoteHeaderShowsTheUsersUnlockProgress() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaleVoteActivity.class);
        intent.putExtra("gindex", "1018");
        intent.putExtra("role_id", "5017");
        Activity vote = Robolectric.buildActivity(MaleVoteActivity.class, intent).setup().get();
        settle();
        // page 0 is the role, page 3 its third card 夜林, unlocked by 100 flowers; the user gave the role 40
        ((com.custom.banner.CustomBannerView) vote.findViewById(R.id.card_cbv)).getViewPager().setCurrentItem(3, false);
        assertEquals("迷雾的主角[夜林]", text(vote, R.id.card_name_tv));
        assertEquals(View.VISIBLE, vote.findViewById(R.id.card_unlock_tv).getVisibility());
        // The expected text is the unlock_pro string followed by the given amount over the needed
        // amount, 40 and 100, giving "40/100".
        assertEquals(vote.getString(R.string.unlock_pro) + "40/100", text(vote, R.id.card_unlock_tv));
    }

    @Test
    public void aVoteThatReachesTwoHeartCardsShowsBothCardsWon() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaleVoteActivity.class);
        intent.putExtra("gindex", "1001");
        intent.putExtra("role_id", "5000");
        Activity vote = Robolectric.buildActivity(MaleVoteActivity.class, intent).setup().get();
        settle();
        // both of the role's cards need one heart
        voteOnce(vote);
        android.app.Dialog won = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(won instanceof main.opalyer.business.newmalevote.dialog.GetTwoCardDialog);
        assertTrue(won.isShowing());
        View pop = won.getWindow().getDecorView();
        assertEquals("星落的主角[星火]", ((TextView) pop.findViewById(R.id.name_tv1)).getText().toString());
        assertEquals("星落的主角[夜城]", ((TextView) pop.findViewById(R.id.name_tv2)).getText().toString());
    }

    @Test
    public void newUserWelfareClaimsTodaysAwardOnTheServerAndShowsItTaken() throws Exception {
        // as the channel hall's welfare entry opens it
        Activity fuli = Robolectric.buildActivity(NewUserMoreFuliActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewUserMoreFuliActivity.class)).setup().get();
        settle();
        RecyclerView awards = fuli.findViewById(R.id.new_more_fuli_rv);
        View first = row(awards, 0);
        assertEquals("首日礼包", ((TextView) first.findViewById(R.id.new_gift_title_tv)).getText().toString());
        // Row 0 is expected to show the claim label, and row 1 the coming-soon label.
        assertEquals(fuli.getString(R.string.newuser_fuli_receive), ((TextView) first.findViewById(R.id.new_gift_confirm_tv)).getText().toString());
        assertEquals(fuli.getString(R.string.gift_coming_soon), ((TextView) row(awards, 1)
                .findViewById(R.id.new_gift_confirm_tv)).getText().toString());

        tap(first.findViewById(R.id.new_gift_confirm_tv));
        settle();
        // Row 0 is looked up again instead of reusing first, since a refresh can rebind the
        // holder. After the claim, its button must show the already-taken text.
        assertEquals(fuli.getString(R.string.gift_had_get), ((TextView) row(awards, 0)
                .findViewById(R.id.new_gift_confirm_tv)).getText().toString());
    }
}
