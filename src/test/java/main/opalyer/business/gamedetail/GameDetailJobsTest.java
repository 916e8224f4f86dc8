package main.opalyer.business.gamedetail;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.AppTestSupport;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.SplashActivity;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.realname.RealNameSettingActivity;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.detailspager.detailnewinfo.DetailsNewFragment;
import main.opalyer.business.gamedetail.comment.CommentPager;
import main.opalyer.business.gamedetail.detail.ui.activity.GameDetailActivity;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import main.opalyer.business.gamedetail.comment.reportcomment.ReportCommentActivity;
import main.opalyer.business.detailspager.comments.commentstorey.CommentStoreyActivity;
import main.opalyer.business.detailspager.comments.finecomment.FineCommentPager;
import main.opalyer.business.gamedetail.detail.ui.fragment.GameDetailFragment;
import main.opalyer.business.gamedetail.gamevote.ui.activity.VoteActivity;
import main.opalyer.business.detailspager.rankflower.RankFlowerRevisionPager;
import main.opalyer.business.detailspager.relationgames.relategame.RelatedGameActivity;

import static main.opalyer.AppTestSupport.settle;
import static main.opalyer.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Game detail: the detail page, comments, related games, votes and dubbing. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    private Activity home;

    /** The start with its agreement accepted: the service addresses are loaded, the device has its token. */
    private Activity home() throws Exception {
        if (home == null) {
            home = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt));
            settle();
        }
        return home;
    }

    /** A game's detail, opened as a feed item opens it. */
    private DetailRevisionNewPager openDetail(String gindex) throws Exception {
        Activity from = home();
        ActivityNavigator.openGameDetail(from, "", gindex, "");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        // the window gains focus, as on a device: the page then sets how far its cover folds
        DetailRevisionNewPager detail = Robolectric.buildActivity(DetailRevisionNewPager.class, next).setup().windowFocusChanged(true).get();
        settle();
        return detail;
    }

    /** Signs in on the login page's password tab, as the page's login prompt leads there. */
    private void signIn(String user, String pwd) throws Exception {
        home();
        AppTestSupport.awaitConfig();
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        settle(500);
        tap(login.findViewById(R.id.layout_loginTitle_password));
        settle(300);
        ((CheckBox) login.findViewById(R.id.checkBox_agree)).setChecked(true);
        ((EditText) login.findViewById(R.id.editText_pwLogin_user)).setText(user);
        ((EditText) login.findViewById(R.id.editText_pwLogin_password)).setText(pwd);
        tap(login.findViewById(R.id.button_pwLogin));
        settle();
        assertTrue(MyApplication.userData.login.isLogin);
    }

    private static int collectIcon(DetailRevisionNewPager detail) {
        ImageView img = detail.findViewById(R.id.fragment_details_bottom_collect_img);
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    /** The text of the latest toast (the app's toasts carry their text in a view). */
    private static String lastToast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        View v = t.getView().findViewById(R.id.toast_tv);
        return ((TextView) (v != null ? v : t.getView())).getText().toString();
    }

    /** The texts of a tab's list as a person reads it, scrolling through its rows (the next page loads at the end). */
    private static String tabTexts(DetailRevisionNewPager detail, Class<?> tab) throws Exception {
        RecyclerView list = tabList(detail, tab);
        if (list == null) return "no tab " + tab.getSimpleName();
        settle(1500);
        AppTestSupport.swipeUp(detail.findViewById(R.id.scroll));
        return listed(list).toString();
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

    /** The texts that the window shows on screen under v. */
    private static void collectAll(View v, List<String> out) {
        out.addAll(AppTestSupport.shown(v));
    }

    /** Scrolls a list to a row as a person would, and lets the window lay it out and its rows load. */
    private static void scrollTo(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        settle(1500);
    }

    /** The texts of every row of a list, scrolled through row by row as a person would. */
    private static List<String> listed(RecyclerView list) throws Exception {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle(300);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) collectAll(row.itemView, out);
        }
        return out;
    }

    private static void findById(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findById(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    @Test
    public void detailShowsTheGamesInfo() throws Exception {
        DetailRevisionNewPager detail = openDetail("1001");
        // the game has passed review: its 等级 reads so
        TextView level = detail.findViewById(R.id.fragment_details_item_gamemessage_txt_lv_value);
        assertTrue(AppTestSupport.onScreen(level));
        assertEquals(ResourceUtil.getString2(R.string.game_pass), level.getText().toString());
        String texts = tabTexts(detail, DetailsNewFragment.class);
        assertTrue(texts, texts.contains("星落之城") && texts.contains("夜航船"));
        // its 更新日志 card, swiped to from 作品简介, reads the latest update's note and opens the update dialog
        RecyclerView cards = (RecyclerView) AppTestSupport.scrollToShow(tabList(detail, DetailsNewFragment.class), R.id.fragment_details_item_gamedetail_recyclerview);
        AppTestSupport.scrollTo(cards, 1);
        AppTestSupport.click(cards, "第3章更新 新增约5千字剧情");
        settle();
        TextView time = ShadowDialog.getLatestDialog().findViewById(R.id.upgame_time_txt);
        assertTrue(AppTestSupport.onScreen(time));
        // the latest update's day (its update_time 1750291200), as the app's other day fields read
        assertEquals("2025-06-19", time.getText().toString());
    }

    /** A game's author reads their leave atop its update dialog: a running note's days and 休假中; with none, no numbers. */
    @Test
    public void theAuthorReadsTheirLeaveInTheUpdateDialog() throws Exception {
        signIn("baihualin", "123456");
        List<String> running = AppTestSupport.shown(leaveRow(openDetail("1003"), "第5章更新 新增约7千字剧情"));
        // the note runs from 1764590400 to 4102401600, as the app's other day fields read
        assertTrue(running.toString(), running.contains("2025-12-01 至 2099-12-31") && running.contains(ResourceUtil.getString2(R.string.levesing)));
        signIn("yehangchuan", "123456");
        String none = AppTestSupport.shown(leaveRow(openDetail("1001"), "第3章更新 新增约5千字剧情")).toString();
        assertFalse(none, none.matches("(?s).*\\d.*"));
    }

    /** The author's game shows 信用 and the score as small labels in its author line; they open the score history. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the author line is looked at as drawn
    public void theAuthorsCreditShowsInTheAuthorLineAndOpensItsHistory() throws Exception {
        signIn("baihualin", "123456");
        DetailRevisionNewPager detail = openDetail("1003");
        AppTestSupport.saveDrawn(detail.getWindow().getDecorView(), "detail_credit");
        TextView name = detail.findViewById(R.id.fragment_details_item_gamemessage_txt_aname);
        TextView score = detail.findViewById(R.id.author_credit_txt_count);
        assertEquals("100", score.getText().toString());
        for (TextView label : new TextView[]{detail.findViewById(R.id.author_credit_txttitle), score}) {
            assertTrue(AppTestSupport.onScreen(label));
            assertTrue(label.getText() + " is " + label.getWidth() + "x" + label.getHeight(), label.getHeight() < name.getHeight());
        }
        assertEquals(name.getHeight(), ((View) name.getParent()).getHeight());   // the author line is as high as the name
        tap(detail.findViewById(R.id.author_credit_ll));
        settle(500);
        AppTestSupport.scoreHistoryReadsApartAndCloses("detail_credit_history",
                new String[][]{{"2025.11.01-2025.11.30", "100"}, {"2025.10.01-2025.10.31", "98"}});
    }

    /** The leave row atop the update dialog that the 更新日志 card opens, swiped to from 作品简介. */
    private static View leaveRow(DetailRevisionNewPager detail, String note) throws Exception {
        tabTexts(detail, DetailsNewFragment.class);
        RecyclerView cards = (RecyclerView) AppTestSupport.scrollToShow(tabList(detail, DetailsNewFragment.class), R.id.fragment_details_item_gamedetail_recyclerview);
        AppTestSupport.scrollTo(cards, 1);
        AppTestSupport.click(cards, note);
        settle();
        View time = ShadowDialog.getLatestDialog().findViewById(R.id.leave_time_txt);
        assertTrue(AppTestSupport.onScreen(time));
        return (View) time.getParent().getParent();
    }

    @Test
    public void commentsTabListsTheGamesComments() throws Exception {
        DetailRevisionNewPager detail = openDetail("1001");
        tap(detail.findViewById(R.id.detail_rl_title_2));
        AppTestSupport.settleDrawn(detail);
        String texts = tabTexts(detail, CommentPager.class);
        assertTrue(texts, texts.contains("结局那段看哭了"));
    }

    /** Taps the bottom bar's favourite, then the folders dialog's second row and its confirm. */
    private static void toggleFavourite(DetailRevisionNewPager detail) throws Exception {
        tap(detail.findViewById(R.id.fragment_details_bottom_collect_ll));
        settle(1000);
        Dialog folders = ShadowDialog.getLatestDialog();
        RecyclerView rv = folders.findViewById(R.id.pop_copy_move_rv);
        tap(rv.findViewHolderForAdapterPosition(1).itemView);
        tap(folders.findViewById(R.id.pop_copy_move_sure_txt));
        settle(1000);
    }

    @Test
    public void favouriteOnAndOffIsKeptByTheServer() throws Exception {
        signIn("yehangchuan", "123456");
        DetailRevisionNewPager detail = openDetail("1004");
        assertEquals(R.mipmap.ic_btm_collect, collectIcon(detail));
        toggleFavourite(detail);
        assertEquals(R.mipmap.ic_btm_collect_true, collectIcon(openDetail("1004")));
        toggleFavourite(detail);
        assertEquals(R.mipmap.ic_btm_collect, collectIcon(openDetail("1004")));
    }

    /** A folder made from the favourites dialog's new-folder row takes the game. */
    @Test
    public void aFolderMadeInTheFavouritesDialogTakesTheGame() throws Exception {
        signIn("yehangchuan", "123456");
        DetailRevisionNewPager detail = openDetail("1004");
        tap(detail.findViewById(R.id.fragment_details_bottom_collect_ll));
        settle(1000);
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.pop_copy_move_rv);
        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        settle(500);
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.pop_fname_edi)).setText("周末要玩");
        tap(create.findViewById(R.id.pop_choose_right_txt));
        settle();
        DetailRevisionNewPager again = openDetail("1004");
        assertEquals(R.mipmap.ic_btm_collect_true, collectIcon(again));
        // the dialog again: the new folder counts the game it holds now
        tap(again.findViewById(R.id.fragment_details_bottom_collect_ll));
        settle(1000);
        Dialog folders = ShadowDialog.getLatestDialog();
        RecyclerView list = folders.findViewById(R.id.pop_copy_move_rv);
        AppTestSupport.scrollTo(list, list.getAdapter().getItemCount() - 1); // the newest folder is last
        List<String> shown = AppTestSupport.shown(folders.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.get(shown.indexOf("周末要玩") + 1).startsWith("1个作品"));
    }

    private Dialog commentInput(DetailRevisionNewPager detail, String text) throws Exception {
        tap(detail.findViewById(R.id.send_comment_layout));
        settle(1000);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_comm_pop_edit)).setText(text);
        tap(input.findViewById(R.id.input_comm_pop_txt_send));
        settle();
        return input;
    }

    @Test
    public void aPostedCommentIsStoredAndListed() throws Exception {
        signIn("yehangchuan", "123456");
        DetailRevisionNewPager detail = openDetail("1002");
        tap(detail.findViewById(R.id.detail_rl_title_2));
        AppTestSupport.settleDrawn(detail);
        tabTexts(detail, CommentPager.class);
        commentInput(detail, "雨天的信写得真动人啊");
        assertEquals(ResourceUtil.getString2(R.string.send_comment_success), lastToast());
        // the open comments tab binds the posted comment as it comes back
        assertTrue(tabTexts(detail, CommentPager.class).contains("雨天的信写得真动人啊"));

        DetailRevisionNewPager again = openDetail("1002");
        tap(again.findViewById(R.id.detail_rl_title_2));
        AppTestSupport.settleDrawn(again);
        String texts = tabTexts(again, CommentPager.class);
        assertTrue(texts, texts.contains("雨天的信写得真动人啊"));
    }

    /** Sends flowers as a person does: the bottom bar's flower button, a count typed in its dialog, the dialog's send button. */
    private static void sendFlowers(DetailRevisionNewPager detail, int count) throws Exception {
        tap(detail.findViewById(R.id.fragment_details_bottom_flower_txt));
        settle(1000);
        Dialog popup = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.getWindow().getDecorView().findViewById(R.id.et_pop_send_count) != null) popup = d;
        View form = popup.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.et_pop_send_count)).setText(String.valueOf(count));
        tap(form.findViewById(R.id.btn_pop_send_sure));
        settle();
        assertTrue(!ResourceUtil.getString2(R.string.network_abnormal).equals(lastToast()));
    }

    /** Flowers sent from the detail's flower button reach the game, and the open detail then shows the game's new count. */
    @Test
    public void flowersSentFromTheDetailReachTheGameAndItsCountShows() throws Exception {
        signIn("yehangchuan", "123456");
        int before = new main.opalyer.business.detailspager.detailnewinfo.contract.DetailNewInfoApi().getNewGameDetail(1001, "", "").getFlower();
        DetailRevisionNewPager detail = openDetail("1001");
        sendFlowers(detail, 2);
        sendFlowers(detail, 3);
        assertEquals(before + 5, new main.opalyer.business.detailspager.detailnewinfo.contract.DetailNewInfoApi().getNewGameDetail(1001, "", "").getFlower());
        TextView count = detail.findViewById(R.id.fragment_details_item_gamemessage_txt_flower_value);
        assertTrue(AppTestSupport.onScreen(count));
        assertEquals(String.valueOf(before + 5), count.getText().toString());
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        signIn("yehangchuan", "123456");
        DetailRevisionNewPager detail = openDetail("1002");
        tap(detail.findViewById(R.id.detail_rl_title_2));
        AppTestSupport.settleDrawn(detail);
        Dialog input = commentInput(detail, "   ");
        assertEquals(ResourceUtil.getString2(R.string.comment_can_not_null), lastToast());
        assertTrue(input.isShowing());
    }

    /**
     * The bottom bar's share opens the share sheet, which shows the stand-in's reward tiers, the
     * current one's texts readable on its marked background; a share to QQ asks the share's address
     * and message, and QQ's stand-in answers cancelled.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the current tier's texts are read as drawn
    public void sharingAGameOpensTheShareSheetWithItsRewardTiers() throws Exception {
        DetailRevisionNewPager detail = openDetail("1001");
        tap(detail.findViewById(R.id.fragment_details_bottom_share_ll));
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        List<String> texts = AppTestSupport.shown(sheet.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(ResourceUtil.getString2(R.string.share_reward_message_first))
                && texts.contains("0.5") && texts.contains("10"));
        // a first share reaches the first tier: none is marked done yet
        assertTrue(texts.toString(), !texts.contains(sheet.getContext().getString(R.string.share_reward_done)));
        View window = sheet.getWindow().getDecorView();
        Bitmap drawn = AppTestSupport.drawn(window);
        View tier = sheet.findViewById(R.id.share_nomol_reward_message_rl1);
        for (int id : new int[]{R.id.share_reward_message_txt, R.id.share_reward_message_flower_count_txt, R.id.share_reward_message_score_count_txt}) {
            assertTrue(standsOut(drawn, tier, (TextView) tier.findViewById(id)));
        }

        tap(sheet.findViewById(R.id.share_nomol_type_qq));
        settle();
        assertFalse(sheet.isShowing());
        assertEquals(ResourceUtil.getString2(R.string.share_cancel), lastToast());
    }

    /** Whether a text's colour differs clearly in brightness from its tier's background, as drawn inside the tier's left edge. */
    private static boolean standsOut(Bitmap drawn, View tier, TextView text) {
        int[] at = new int[2];
        tier.getLocationInWindow(at);
        int under = drawn.getPixel(at[0] + 4, at[1] + tier.getHeight() / 2);
        return AppTestSupport.standsOut(under, text.getCurrentTextColor());
    }

    @Test
    public void relatedGamesListFromTheDetailsAllButton() throws Exception {
        DetailRevisionNewPager detail = openDetail("1001");
        RecyclerView info = null;
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof DetailsNewFragment) info = findList(f.getView());
        }
        AppTestSupport.swipeUp(detail.findViewById(R.id.scroll));
        View all = null;
        for (int row = 0; row < info.getAdapter().getItemCount() && !AppTestSupport.onScreen(all); row++) { // down to the related row
            scrollTo(info, row);
            List<View> titles = new ArrayList<>();
            findById(info, R.id.fragment_details_item_gamedetail_item_title, titles);
            for (View t : titles) {
                if (((TextView) t).getText().toString().equals(ResourceUtil.getString2(R.string.related_game))) {
                    all = ((View) t.getParent()).findViewById(R.id.fragment_details_item_gamedetail_item_more);
                }
            }
            if (all != null && all.isShown() && !AppTestSupport.onScreen(all)) { // the row went up under the folded cover
                info.scrollBy(0, -info.getHeight() / 3);
                settle(300);
            }
        }
        assertEquals(View.VISIBLE, all.getVisibility());
        tap(all);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(RelatedGameActivity.class.getName(), next.getComponent().getClassName());

        RelatedGameActivity related = Robolectric.buildActivity(RelatedGameActivity.class, next).setup().get();
        RecyclerView list = related.findViewById(R.id.related_reclclerview);
        settle(1500);
        List<String> texts = listed(list);
        // the nine games sharing a tag with it, itself not among them
        assertTrue(texts.toString(), texts.contains("龙骨海岸") && texts.contains("山海异闻") && !texts.contains("星落之城"));
        tap(rowWith(list, "龙骨海岸")); // a game in it opens its detail under its own name
        assertEquals("龙骨海岸", AppTestSupport.started(related, DetailRevisionNewPager.class).getStringExtra("gName"));
    }

    @Test
    public void rankTabListsFlowerGiversAndRecentPlayers() throws Exception {
        DetailRevisionNewPager detail = openDetail("1001");
        tap(detail.findViewById(R.id.detail_rl_title_3));
        AppTestSupport.settleDrawn(detail);
        String givers = tabTexts(detail, RankFlowerRevisionPager.class);
        for (int i = 0; i < 10 && !givers.contains("白桦林"); i++) {
            settle(1000);
            givers = tabTexts(detail, RankFlowerRevisionPager.class);
        }
        assertTrue(givers, givers.indexOf("青柠") >= 0 && givers.indexOf("青柠") < givers.indexOf("白桦林"));

        tap(detail.findViewById(R.id.visitor_rb));
        settle();
        String visitors = tabTexts(detail, RankFlowerRevisionPager.class);
        for (int i = 0; i < 10 && !visitors.contains("白桦林"); i++) {
            settle(1000);
            visitors = tabTexts(detail, RankFlowerRevisionPager.class);
        }
        assertTrue(visitors, visitors.contains("白桦林") && visitors.contains("青柠"));
    }

    /** The older detail page, opened as the home hall's items open it. */
    private GameDetailActivity openOldDetail(String gindex, String name) throws Exception {
        Intent i = new Intent(home(), GameDetailActivity.class);
        i.putExtra("gindex", gindex);
        i.putExtra("gName", name);
        GameDetailActivity d = Robolectric.buildActivity(GameDetailActivity.class, i).setup().get();
        settle();
        return d;
    }

    @Test
    public void votePageListsTheGamesRoles() throws Exception {
        GameDetailActivity detail = openOldDetail("1001", "星落之城");
        // the stand-in's detail gives no open_vote, so the button stays hidden: pressed as before
        detail.findViewById(R.id.btn_vote_rank).performClick();
        VoteActivity vote = Robolectric.buildActivity(VoteActivity.class, AppTestSupport.started(detail, VoteActivity.class)).setup().get();
        settle();
        List<String> texts = new ArrayList<>();
        collectAll(vote.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("星落之城") && texts.contains("星落的主角"));
        // the vote runs to the end of the week, and a vote costs vote.json's flowers
        boolean ends = false;
        for (String t : texts) ends |= t.matches(ResourceUtil.getString2(R.string.role_vote_end_time) + "\\d+天\\d+时\\d+分");
        assertTrue(texts.toString(), ends && texts.contains("10 " + ResourceUtil.getString2(R.string.vote_flower_value)));
    }

    @Test
    public void olderDetailsUpdateLogDatesItsUpdates() throws Exception {
        GameDetailActivity detail = openOldDetail("1001", "星落之城");
        RecyclerView info = null;
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameDetailFragment) info = findList(f.getView());
        }
        AppTestSupport.swipeUp(info);
        View time = null;
        for (int i = 0; i < 30 && !AppTestSupport.onScreen(time); i++) { // on down to its 更新日志 rows
            info.scrollBy(0, 60);
            settle(300);
            time = info.findViewById(R.id.menu_game_detail_time_tv);
        }
        assertTrue(AppTestSupport.onScreen(time));
        // the latest update's day (its update_time 1750291200), as the app's other day fields read
        assertEquals("2025-06-19", ((TextView) time).getText().toString());
    }

    /** The older detail's share button opens the same share sheet. */
    @Test
    public void olderDetailsShareButtonOpensTheShareSheet() throws Exception {
        GameDetailActivity detail = openOldDetail("1001", "星落之城");
        tap(detail.findViewById(R.id.game_share_fab));
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        tap(sheet.findViewById(R.id.share_nomol_cancel_main));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void olderDetailPageOpensItsRelatedGamesList() throws Exception {
        GameDetailActivity detail = openOldDetail("1001", "星落之城");
        // the passed, finished game's labels stand before its name and cover none of it
        TextView title = detail.findViewById(R.id.game_title);
        assertTrue(AppTestSupport.onScreen(title));
        android.text.Spanned shown = (android.text.Spanned) title.getText();
        int name = shown.toString().indexOf("星落之城");
        assertEquals(2, shown.getSpans(0, name, android.text.style.ImageSpan.class).length);
        assertEquals(0, shown.getSpans(name, shown.length(), android.text.style.ImageSpan.class).length);
        RecyclerView info = null;
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameDetailFragment) info = findList(f.getView());
        }
        AppTestSupport.swipeUp(info); // the cover folds away as the thumb moves the list up
        View more = AppTestSupport.scrollToShow(info, R.id.look_more_layout); // the related games row
        assertEquals(View.VISIBLE, more.getVisibility());
        tap(more);
        Intent next = AppTestSupport.started(detail, main.opalyer.business.gamedetail.relategame.RelatedGameActivity.class);
        Activity related = Robolectric.buildActivity(main.opalyer.business.gamedetail.relategame.RelatedGameActivity.class, next).setup().get();
        settle();
        RecyclerView list = related.findViewById(R.id.related_reclclerview);
        settle(1500);
        List<String> texts = listed(list);
        assertTrue(texts.toString(), texts.contains("龙骨海岸") && texts.contains("山海异闻") && !texts.contains("星落之城"));
        // a cell shows its cover whole, its badge small in the cover's corner and its name below; the two columns stand level
        list.scrollToPosition(0);
        settle(300);
        int[][] c = new int[2][];
        for (int col = 0; col < 2; col++) {
            View cell = list.findViewHolderForAdapterPosition(col).itemView;
            c[col] = box(cell.findViewById(R.id.iv_related_cover_activity));
            int[] badge = box(cell.findViewById(R.id.iv_related_game_sign)), label = box(cell.findViewById(R.id.tv_related_gName));
            assertTrue(java.util.Arrays.toString(c[col]), c[col][2] > cell.getWidth() * 3 / 4 && c[col][3] > c[col][2] / 3);
            assertTrue(badge[2] <= c[col][2] / 4 && badge[0] >= c[col][0] && badge[1] >= c[col][1]
                    && badge[0] + badge[2] <= c[col][0] + c[col][2] && badge[1] + badge[3] <= c[col][1] + c[col][3]);
            assertTrue(label[1] >= c[col][1] + c[col][3]);
        }
        assertTrue(c[0][1] == c[1][1] && c[0][0] < c[1][0] && c[0][3] == c[1][3]);
    }

    /** Where a view on screen stands in its window, shown whole: left, top, width, height. */
    private static int[] box(View v) {
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(v + " is not shown whole", AppTestSupport.onScreen(v) && v.getGlobalVisibleRect(seen)
                && seen.width() == v.getWidth() && seen.height() == v.getHeight());
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new int[]{at[0], at[1], v.getWidth(), v.getHeight()};
    }

    /** The row of a list that shows the given text, scrolled onto the screen. */
    private static View rowWith(RecyclerView list, String text) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle(300);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row == null) continue;
            List<String> t = new ArrayList<>();
            collectAll(row.itemView, t);
            if (t.toString().contains(text)) return row.itemView;
        }
        return null;
    }

    private static RecyclerView tabList(DetailRevisionNewPager detail, Class<?> tab) {
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return findList(f.getView());
        }
        return null;
    }

    /** The thread page of a comment, as its reply button on the comments tab opens it. */
    private Intent threadOf(String gindex, String comment) throws Exception {
        DetailRevisionNewPager detail = openDetail(gindex);
        tap(detail.findViewById(R.id.detail_rl_title_2));
        AppTestSupport.settleDrawn(detail);
        settle(1500);
        AppTestSupport.swipeUp(detail.findViewById(R.id.scroll));
        tap(rowWith(tabList(detail, CommentPager.class), comment).findViewById(R.id.commn_count_ll));
        settle(1000);
        return AppTestSupport.started(detail, CommentStoreyActivity.class);
    }

    @Test
    public void aReplyIsPostedFromTheCommentsThreadAndListedThere() throws Exception {
        signIn("yehangchuan", "123456");
        Intent toThread = threadOf("1001", "结局那段看哭了");
        CommentStoreyActivity thread = Robolectric.buildActivity(CommentStoreyActivity.class, toThread).setup().get();
        settle();
        RecyclerView storey = findList(thread.getWindow().getDecorView());
        tap(rowWith(storey, "结局那段看哭了").findViewById(R.id.commn_count_ll));
        Intent toReply = AppTestSupport.started(thread, CommentReplyActivity.class);
        Robolectric.buildActivity(CommentReplyActivity.class, toReply).setup();
        settle(1000);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_comm_pop_edit)).setText("我也是，哭了好久");
        tap(input.findViewById(R.id.input_comm_pop_txt_send));
        settle();

        CommentStoreyActivity again = Robolectric.buildActivity(CommentStoreyActivity.class, toThread).setup().get();
        settle();
        storey = findList(again.getWindow().getDecorView());
        List<String> texts = listed(storey);
        assertTrue(texts.toString(), texts.contains("我也是，哭了好久"));
    }

    @Test
    public void aCommentIsReportedFromItsMenuWithAReason() throws Exception {
        signIn("yehangchuan", "123456");
        CommentStoreyActivity thread = Robolectric.buildActivity(CommentStoreyActivity.class, threadOf("1001", "结局那段看哭了")).setup().get();
        settle();
        RecyclerView storey = findList(thread.getWindow().getDecorView());
        tap(rowWith(storey, "结局那段看哭了").findViewById(R.id.tv_comment_detail));
        settle(500);
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView items = findList(menu.getWindow().getDecorView());
        tap(items.findViewHolderForAdapterPosition(2).itemView); // report
        settle(500);
        ReportCommentActivity report = Robolectric.buildActivity(ReportCommentActivity.class, AppTestSupport.started(thread, ReportCommentActivity.class)).setup().get();
        settle();
        RecyclerView form = findList(report.getWindow().getDecorView());
        tap(report.findViewById(R.id.fragment_gamereport_sendtxt));
        settle(1000);
        assertTrue(!report.isFinishing());
        tap(rowWith(findList(form.getChildAt(0)), "恶意辱骂").findViewById(R.id.fragemnet_gamereport_item_list_ll_check_info));
        settle(300);
        tap(report.findViewById(R.id.fragment_gamereport_sendtxt));
        settle(1000);
        assertEquals("举报成功", lastToast());
        assertTrue(report.isFinishing());
    }

    /** A game with an age limit, opened by a guest: the limit dialog says why and leads to the real-name screen. */
    @Test
    public void anAgeLimitedGameSendsAGuestToTheRealNameScreen() throws Exception {
        DetailRevisionNewPager detail = openDetail("1007");
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals("该作品需完成实名认证后才能查看", ((TextView) limit.findViewById(R.id.limit_desc_tv)).getText().toString());
        TextView jump = limit.findViewById(R.id.jump_tv);
        assertEquals(ResourceUtil.getString2(R.string.goToRealName), jump.getText().toString());
        tap(jump);
        assertEquals(RealNameSettingActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** A real-named user whose age does not reach the limit (-201) is offered the real-name info, and back leaves the page. */
    @Test
    public void anAgeLimitedGameTurnsBackAYoungerRealNamedUser() throws Exception {
        signIn("baihualin", "123456");
        DetailRevisionNewPager detail = openDetail("1007");
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals(ResourceUtil.getString2(R.string.checkRealNameInfo), ((TextView) limit.findViewById(R.id.jump_tv)).getText().toString());
        tap(limit.findViewById(R.id.start_finish_tv));
        assertTrue(detail.isFinishing());
    }

    /** The comments tab's fine switch lists only the game's fine comments (of its first fine tag). */
    @Test
    public void theCommentsTabsFineSwitchListsOnlyFineComments() throws Exception {
        DetailRevisionNewPager detail = openDetail("1001");
        tap(detail.findViewById(R.id.detail_rl_title_2));
        AppTestSupport.settleDrawn(detail);
        tap(tabList(detail, CommentPager.class).findViewById(R.id.comm_best_rb));
        settle();
        String texts = tabTexts(detail, CommentPager.class);
        assertTrue(texts, texts.contains("星图谜题的设计太巧妙了") && !texts.contains("结局那段看哭了"));
    }

    /** The fine comments page, started with the extras it reads, lists the game's fine comments under their tags. */
    @Test
    public void fineCommentsPageListsTheGamesFineComments() throws Exception {
        home();
        AppTestSupport.awaitConfig();
        Intent i = new Intent(home(), FineCommentPager.class);
        i.putExtra("gindex", "1001");
        i.putExtra("gName", "星落之城");
        FineCommentPager fine = Robolectric.buildActivity(FineCommentPager.class, i).setup().get();
        settle();
        List<String> texts = new ArrayList<>();
        collectAll(fine.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("剧情解读 1") && texts.contains("星图谜题的设计太巧妙了")
                && !texts.contains("结局那段看哭了") && !texts.contains(ResourceUtil.getString2(R.string.comment_empty_tips_one)));
    }

    /** The game's author taps a fine comment on the fine comments page and picks its fine type from the menu: the type dialog opens. */
    @Test
    public void theAuthorOpensAFineCommentsTypeDialogFromItsMenu() throws Exception {
        signIn("yehangchuan", "123456");
        Intent i = new Intent(home(), FineCommentPager.class);
        i.putExtra("gindex", "1001");
        i.putExtra("gName", "星落之城");
        i.putExtra("authorId", 101);
        FineCommentPager fine = Robolectric.buildActivity(FineCommentPager.class, i).setup().get();
        settle();
        RecyclerView list = findList(fine.getWindow().getDecorView());
        for (int k = 0; k < 50 && rowWith(list, "星图谜题的设计太巧妙了") == null; k++) settle(100); // the fine comments arrive from the stand-in
        tap(rowWith(list, "星图谜题的设计太巧妙了").findViewById(R.id.tv_comment_detail));
        settle(500);
        tap(rowWith(findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()), ResourceUtil.getString2(R.string.fine_comment_type)));
        settle(500);
        Dialog types = ShadowDialog.getLatestDialog();
        assertTrue(types.isShowing() && types.getWindow().getDecorView().findViewById(R.id.finetyperv) != null);
    }

    /** Once 下次不再提示 is chosen in the older detail's ask after a game, the next return from the game asks no more. */
    @Test
    public void neverRemindKeepsTheAfterGameAskAway() throws Exception {
        GameDetailActivity detail = openOldDetail("1001", "星落之城");
        detail.onActivityResult(290, Activity.RESULT_OK, null);   // the player returns, as after a game
        settle(500);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        tap(ask.getActionButton(DialogAction.POSITIVE));
        detail.onActivityResult(290, Activity.RESULT_OK, null);
        assertSame(ask, ShadowDialog.getLatestDialog());
    }
}
