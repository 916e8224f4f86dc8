package main.opalyer.business.gamedetail;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.detailspager.detailnewinfo.DetailsNewFragment;
import main.opalyer.business.gamedetail.comment.CommentPager;

import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
            ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt).performClick();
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
        DetailRevisionNewPager detail = Robolectric.buildActivity(DetailRevisionNewPager.class, next).setup().get();
        settle();
        return detail;
    }

    /** Signs in on the login page's password tab, as the page's login prompt leads there. */
    private void signIn(String user, String pwd) throws Exception {
        home();
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        settle(500);
        login.findViewById(R.id.layout_loginTitle_password).performClick();
        ((CheckBox) login.findViewById(R.id.checkBox_agree)).setChecked(true);
        ((EditText) login.findViewById(R.id.editText_pwLogin_user)).setText(user);
        ((EditText) login.findViewById(R.id.editText_pwLogin_password)).setText(pwd);
        login.findViewById(R.id.button_pwLogin).performClick();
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

    /** The texts of a tab's list, laid out on a 1080x1920 screen. */
    private static String tabTexts(DetailRevisionNewPager detail, Class<?> tab) throws Exception {
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (!tab.isInstance(f)) continue;
            RecyclerView list = findList(f.getView());
            for (int pass = 0; pass < 2; pass++) {
                // a list loads its next page when its footer is laid out
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                settle(1500);
            }
            list.layout(0, 0, 1080, 1920);
            List<String> out = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) collectAll(list.getChildAt(i), out);
            return out.toString();
        }
        return "no tab " + tab.getSimpleName();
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

    private static void collectAll(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectAll(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void detailShowsTheGamesInfo() throws Exception {
        DetailRevisionNewPager detail = openDetail("1001");
        String texts = tabTexts(detail, DetailsNewFragment.class);
        assertTrue(texts, texts.contains("星落之城") && texts.contains("夜航船"));
    }

    @Test
    public void commentsTabListsTheGamesComments() throws Exception {
        DetailRevisionNewPager detail = openDetail("1001");
        ViewPager pager = detail.findViewById(R.id.tab_viewPager);
        pager.setCurrentItem(1);
        settle();
        String texts = tabTexts(detail, CommentPager.class);
        assertTrue(texts, texts.contains("结局那段看哭了"));
    }

    @Test
    public void favouriteOnAndOffIsKeptByTheServer() throws Exception {
        signIn("yehangchuan", "123456");
        DetailRevisionNewPager detail = openDetail("1004");
        assertEquals(R.mipmap.ic_btm_collect, collectIcon(detail));
        detail.findViewById(R.id.fragment_details_bottom_collect_ll).performClick();
        settle(1000);
        Dialog folders = ShadowDialog.getLatestDialog();
        RecyclerView rv = folders.findViewById(R.id.pop_copy_move_rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        folders.findViewById(R.id.pop_copy_move_sure_txt).performClick();
        settle(1000);
        assertEquals(R.mipmap.ic_btm_collect_true, collectIcon(openDetail("1004")));

        detail.findViewById(R.id.fragment_details_bottom_collect_ll).performClick();
        settle(1000);
        folders = ShadowDialog.getLatestDialog();
        rv = folders.findViewById(R.id.pop_copy_move_rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        folders.findViewById(R.id.pop_copy_move_sure_txt).performClick();
        settle(1000);
        assertEquals(R.mipmap.ic_btm_collect, collectIcon(openDetail("1004")));
    }

    private Dialog commentInput(DetailRevisionNewPager detail, String text) throws Exception {
        detail.findViewById(R.id.send_comment_layout).performClick();
        settle(1000);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_comm_pop_edit)).setText(text);
        input.findViewById(R.id.input_comm_pop_txt_send).performClick();
        settle();
        return input;
    }

    @Test
    public void aPostedCommentIsStoredAndListed() throws Exception {
        signIn("yehangchuan", "123456");
        DetailRevisionNewPager detail = openDetail("1002");
        commentInput(detail, "雨天的信写得真动人啊");
        assertEquals(ResourceUtil.getString2(R.string.send_comment_success), lastToast());

        DetailRevisionNewPager again = openDetail("1002");
        ((ViewPager) again.findViewById(R.id.tab_viewPager)).setCurrentItem(1);
        settle();
        String texts = tabTexts(again, CommentPager.class);
        assertTrue(texts, texts.contains("雨天的信写得真动人啊"));
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        signIn("yehangchuan", "123456");
        DetailRevisionNewPager detail = openDetail("1002");
        Dialog input = commentInput(detail, "   ");
        assertEquals(ResourceUtil.getString2(R.string.comment_can_not_null), lastToast());
        assertTrue(input.isShowing());
    }
}
