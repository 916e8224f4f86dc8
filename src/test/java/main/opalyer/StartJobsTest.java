/*
 * Drives the app's start-up screens under Robolectric, with the backend started before each test
 * and stopped after it. Each test builds an activity, acts on it through a dialog, a tap or a
 * clickable span, then reads the next intent that activity started and builds that activity in
 * turn. The screen flow is followed one hop at a time this way. agreeOnFirstStart and nextStarted
 * are the shared steps: the first accepts the agreement on a fresh start, and the second fails the
 * test when a hop started nothing.
 */
package main.opalyer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import main.opalyer.Root.ResourceUtil;
import main.opalyer.splash.firstin.FirstInChannelPage;

import static main.opalyer.AppTestSupport.launcherIntent;
import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: agreement, boy/girl choice, channel tags, home; a later start; the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    /**
     * Takes the next unread intent the activity started. A null fails the test with the activity's
     * simple name, so a broken hop shows which screen the flow stopped on.
     */
    private static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started from " + activity.getClass().getSimpleName(), next);
        return next;
    }

    /**
     * Builds the splash from the launcher intent and expects the latest dialog to be the showing
     * agreement. It taps that dialog's right-hand choice and returns the splash, so callers can
     * read what it shows or starts next.
     */
    private static SplashActivity agreeOnFirstStart() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        AppTestSupport.tap(agreement.findViewById(R.id.pop_choose_right_txt));
        settle();
        return splash;
    }

    @Test
    public void firstStartGoesFromAgreementThroughChoiceAndTagsToHome() throws Exception {
        // Once the agreement is accepted, the splash must show its newcomer panel with the
        // boy/girl choice. Choosing girl must lead to the channel-tag page.
        SplashActivity splash = agreeOnFirstStart();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.newcomer_ll).getVisibility());

        AppTestSupport.tap(splash.findViewById(R.id.choose_girl_ll));
        Intent toTags = nextStarted(splash);
        assertEquals(FirstInChannelPage.class.getName(), toTags.getComponent().getClassName());

        FirstInChannelPage tags = Robolectric.buildActivity(FirstInChannelPage.class, toTags).setup().get();
        settle(500);
        // Finish is tapped before any tag is picked, and it must be refused with the
        // chooseoneless2 toast rather than moving on.
        AppTestSupport.tap(tags.findViewById(R.id.finish_txt));
        assertEquals(ResourceUtil.getString2(R.string.chooseoneless2), AppTestSupport.latestToastText());

        RecyclerView list = tags.findViewById(R.id.tid_rv);
        // The tag list must have at least one row, because the first row's channel item is the one
        // tapped to make a valid pick.
        assertTrue(list.getAdapter().getItemCount() > 0);
        AppTestSupport.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.firstin_channel_ll));
        // With one tag picked, the same finish tap must now start MainActive.
        AppTestSupport.tap(tags.findViewById(R.id.finish_txt));
        settle();
        assertEquals(MainActive.class.getName(), nextStarted(tags).getComponent().getClassName());
    }

    /** The agreement's 《服务协议》 link opens the agreement page at the address the server serves it on. */
    @Test
    public void theAgreementsServiceLinkOpensItsPageFromTheServer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.pop_content_txt);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(content);
        Intent toPage = nextStarted(splash);
        main.opalyer.protocol.ProtocolInfoWebView page = Robolectric.buildActivity(main.opalyer.protocol.ProtocolInfoWebView.class, toPage).setup().get();
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(stubserver.StubServer.baseUrl()));
        java.net.HttpURLConnection served = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, served.getResponseCode());
    }

    @Test
    public void refusingTheAgreementTwiceEndsTheApp() throws Exception {
        // The left-hand choice refuses the agreement. A first refusal does not end the app but
        // brings up a second dialog, and refusing that one as well must leave the splash
        // finishing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_left_txt));
        settle(500);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        AppTestSupport.tap(second.findViewById(R.id.pop_choose_left_txt));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartGoesStraightToHomeWhoseFeedListsTheServersGames() throws Exception {
        // The first run accepts the agreement and is finished, so the second splash built below is
        // a later start.
        Activity first = agreeOnFirstStart();
        first.finish();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        // The second splash must not be asking for agreement again. This holds if there is no
        // dialog, if the latest dialog is hidden, or if that dialog has no agree button, since
        // getLatestDialog can still hand back an earlier dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()
                || ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt) == null);
        settle();
        Intent toHome = nextStarted(splash);
        assertEquals(MainActive.class.getName(), toHome.getComponent().getClassName());

        MainActive home = Robolectric.buildActivity(MainActive.class, toHome).setup().get();
        settle();
        // Home must show more than four visible texts once settled. The text list itself is the
        // failure message, so a failing run shows what home did show.
        assertTrue(StartApp.visibleTexts(home.getWindow().getDecorView()).toString(),
                StartApp.visibleTexts(home.getWindow().getDecorView()).size() > 4);
    }

    @Test
    public void theFourHomeTabsSwitch() throws Exception {
        // MainActive is built without an intent. Each tab tap is checked against the pager page it
        // selects: guide 1, collection 2, self 3, then first 0, so the last tap returns to the
        // start page. The tapped tab must also be marked selected.
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        settle();
        ViewPager pager = home.findViewById(R.id.main_view_pager);
        int[] tabs = {R.id.main_tab_guide, R.id.main_tab_collection, R.id.main_tab_self, R.id.main_tab_first};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            AppTestSupport.tap(home.findViewById(tabs[i]));
            settle(500);
            assertEquals(pages[i], pager.getCurrentItem());
            TextView tab = home.findViewById(tabs[i]);
            assertTrue(tab.isSelected());
        }
    }
}
