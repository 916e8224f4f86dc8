package main.opalyer.homepager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.AppTestSupport;
import main.opalyer.MainActive;
import main.opalyer.R;
import main.opalyer.SplashActivity;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.homepager.first.newchannelhall.adapter.ChannelHallAdapter;

import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first page (feed, ranks, welfare, albums, short stories), the channel guide tab and the splash ad. */
@RunWith(RobolectricTestRunner.class)
public class HomeFirstJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    /** A later start (agreement given before): the splash loads the config and opens home. */
    private static MainActive home() throws Exception {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt).performClick();
        settle();
        first.finish();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
        settle();
        Intent toHome = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActive.class.getName(), toHome.getComponent().getClassName());
        MainActive home = Robolectric.buildActivity(MainActive.class, toHome).setup().get();
        settle();
        return home;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()
                && root.getId() == R.id.game_name_tv) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void texts(View root, List<String> out) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts(((ViewGroup) root).getChildAt(i), out);
        }
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        texts(root, out);
        return out;
    }

    @Test
    public void feedListsTheServersGamesAndOpensADetail() throws Exception {
        MainActive home = home();
        RecyclerView feed = home.findViewById(R.id.home_nice_choice_rv);
        int editorPicks = -1;
        for (int i = 0; i < feed.getAdapter().getItemCount() && editorPicks < 0; i++) {
            if (feed.getAdapter().getItemViewType(i) == ChannelHallAdapter.ItemType.TYPE_EDITOR_FAV.ordinal()) editorPicks = i;
        }
        assertTrue(editorPicks > 0);
        feed.scrollToPosition(editorPicks);
        layout(feed);
        List<String> shown = texts(feed);
        assertTrue(shown.toString(), shown.contains("花火大会"));
        ((View) findText(feed, "花火大会").getParent()).findViewById(R.id.game_iv).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DetailRevisionNewPager.class.getName(), next.getComponent().getClassName());
        assertEquals("1020", next.getStringExtra("gindex"));
    }

    @Test
    public void channelGuideListsChannelsAndOpensOne() throws Exception {
        MainActive home = home();
        home.findViewById(R.id.main_tab_guide).performClick();
        settle();
        AdapterView<?> grid = home.findViewById(R.id.home_guide_gv2);
        layout(grid);
        List<String> shown = texts(grid);
        assertTrue(shown.toString(), shown.contains("悬疑"));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ChannelTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shown.get(0), next.getStringExtra("tName"));
    }
}
