/*
 * Tests the in-app web pages against the backend: BaseWebActivity opened through
 * ActivityNavigator, WebFullScreen, WebBIindexMonthy1, and the protocol page reached from the
 * agreement dialog. The shadow WebViews load URLs but run no script. run() therefore evaluates
 * page script with Rhino against the Java object each page registered as org_box, and other tests
 * call bridge methods directly. Each hop reads the next started intent through nextStarted and
 * builds that activity.
 */
package main.opalyer.business.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import main.opalyer.AppTestSupport;
import main.opalyer.R;
import main.opalyer.SplashActivity;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.detailspager.detailnewinfo.contract.DetailNewInfoApi;
import main.opalyer.protocol.ProtocolInfoWebView;
import main.web.WebFullScreen;
import stubserver.StubServer;

import static main.opalyer.AppTestSupport.launcherIntent;
import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser: a page opened as the app opens it, its JS bridge, the protocol pages. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    private static Intent nextStarted(Activity activity) {
        // Pops the next intent the activity started. A null fails the test with the activity's
        // name.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started from " + activity.getClass().getSimpleName(), next);
        return next;
    }

    @Test
    public void webPageLoadsItsUrlAndTheBridgeOpensAGameAndCloses() throws Exception {
        // A bare Activity is the caller. The BaseWebActivity built from the intent openWebPage
        // starts must load the given URL and show the given title.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = StubServer.baseUrl() + "/page/sign";
        ActivityNavigator.openWebPage(host, "签到", "", url, "");
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, nextStarted(host)).setup().get();
        settle(500);
        assertEquals(url, shadowOf((WebView) page.webView).getLastLoadedUrl());
        assertEquals("签到", page.titleTextView.getText().toString());

        // OpenGameDetail("1001") must start the detail pager with gindex "1001", and Close must
        // finish the page.
        page.jsBridge.OpenGameDetail("1001");
        Intent detail = nextStarted(page);
        assertEquals(DetailRevisionNewPager.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("gindex"));

        page.jsBridge.Close();
        assertTrue(page.isFinishing());
    }

    /** A page opens the maker full screen; the maker's own call for a new full-screen page opens one on the link last followed. */
    @Test
    public void theMakersCallForANewFullScreenPageOpensItOnTheLastLink() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openWebPage(host, "签到", "", StubServer.baseUrl() + "/page/sign", "");
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, nextStarted(host)).setup().get();
        settle(500);
        String makerUrl = StubServer.baseUrl() + "/page/event_winter";
        // getH5Maker with a URL opens WebFullScreen on that URL.
        run((WebView) page.webView, "org_box.getH5Maker('" + makerUrl + "')");
        WebFullScreen maker = Robolectric.buildActivity(WebFullScreen.class, nextStarted(page)).setup().get();
        WebView makerWeb = maker.findViewById(R.id.webView);
        assertEquals(makerUrl, shadowOf(makerWeb).getLastLoadedUrl());
        String link = StubServer.baseUrl() + "/page/sign";
        // The link is passed to shouldOverrideUrlLoading by hand, as a click in the page would
        // pass it. The test then expects the argumentless getH5Maker to reuse this link, so this
        // call has to come first.
        shadowOf(makerWeb).getWebViewClient().shouldOverrideUrlLoading(makerWeb, link);
        run(makerWeb, "org_box.getH5Maker()");
        WebFullScreen next = Robolectric.buildActivity(WebFullScreen.class, nextStarted(maker)).setup().get();
        settle(500);
        // The new full-screen page must stay open and load the link last followed, not the maker's
        // own URL.
        assertFalse(next.isFinishing());
        assertEquals(link, shadowOf((WebView) next.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The page asks whether a game is a favourite and the bridge answers it. */
    @Test
    public void theBridgeTellsThePageThatAGameIsAFavourite() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openWebPage(host, "签到", "", StubServer.baseUrl() + "/page/sign", "");
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, nextStarted(host)).setup().get();
        settle(500);
        // Game 1001 goes into the signed-in user's favourites before the page asks, so the answer
        // written back reflects a favourite.
        main.opalyer.MyApplication.userData.login.FavGame.add(1001);
        page.jsBridge.orgMeunFun("0", "1001", 0);
        settle(500);
        // The bridge answers the page by loading a javascript: URL that calls
        // aBoxCallSCGMenuUserState with the arguments the test expects for this favourite.
        assertEquals("javascript:aBoxCallSCGMenuUserState(+0,1)", shadowOf((WebView) page.webView).getLastLoadedUrl());
    }

    /** The banner page's flower link, its own script run against the page's bridge, as the web view runs it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerPagesFlowerLinkOpensTheFlowerDialogForItsGameAndCountAndSendsThem() throws Exception {
        // Signs in and records game 1001's flower count, so the send can be checked as a
        // difference. The before and after counts come from the same getNewGameDetail call.
        AppTestSupport.startAndSignIn();
        int gameBefore = new DetailNewInfoApi().getNewGameDetail(1001, "", "").getFlower();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the home banner's click (ChannelHallAdapterControl) on a banner that is no game
        ActivityNavigator.openUrlOrGame(host, "冬季创作季", "冬季创作季", StubServer.baseUrl() + "/page/event_winter", "");
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, nextStarted(host)).setup().get();
        settle(500);
        WebView web = (WebView) page.webView;
        String html;
        // The loaded URL is fetched over HTTP to get the HTML the backend actually serves for the
        // event page.
        try (java.io.InputStream in = new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        // Captures the script in the first href="javascript:..." whose text contains SendFlower,
        // stopping at the closing quote.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"javascript:([^\"]*SendFlower[^\"]*)\"").matcher(html);
        assertTrue(html, link.find());
        run(web, link.group(1));
        settle(500);

        Dialog popup = ShadowDialog.getLatestDialog();
        View form = popup.getWindow().getDecorView();
        AppTestSupport.saveDrawn(form, "web-send-flower-dialog");
        TextView game = form.findViewById(R.id.tv_pop_send_game_name);
        TextView count = form.findViewById(R.id.et_pop_send_count);
        // The popup must show game 1001 and a count of 2, both on screen, as the link's script
        // passed them.
        assertTrue(AppTestSupport.onScreen(game));
        assertEquals("1001", game.getText().toString());
        assertTrue(AppTestSupport.onScreen(count));
        assertEquals("2", count.getText().toString());
        // Confirming must close the popup and raise the game's flowers by exactly the count sent:
        // for example, 10 before gives 12 after.
        AppTestSupport.tap(form.findViewById(R.id.btn_pop_send_sure));
        settle(1000);
        assertFalse(popup.isShowing());
        assertEquals(gameBefore + 2, new DetailNewInfoApi().getNewGameDetail(1001, "", "").getFlower());

        // A count that is not a number must be refused with the shown toast, and no flower dialog
        // may be left showing.
        run(web, "org_box.SendFlower('1001','一朵')");
        settle(500);
        assertEquals("参数传递失败", AppTestSupport.latestToastText());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Runs a script of the page as its web view does, with the bridge the page registered. */
    private static void run(WebView web, String script) {
        // Each call enters a fresh Rhino context and scope, exposes the registered org_box object
        // under that name, and evaluates the script. The context is exited in finally, so a script
        // error still releases it. Through javaToJS, the script calls the bridge's public methods
        // with JS strings and numbers, as the page would.
        org.mozilla.javascript.Context js = org.mozilla.javascript.Context.enter();
        try {
            org.mozilla.javascript.Scriptable scope = js.initStandardObjects();
            org.mozilla.javascript.ScriptableObject.putProperty(scope, "org_box",
                    org.mozilla.javascript.Context.javaToJS(shadowOf(web).getJavascriptInterface("org_box"), scope));
            js.evaluateString(scope, script, "page", 1, null);
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    @Test
    public void agreementLinkOpensTheProtocolPage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.pop_content_txt);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text must carry three clickable spans, and the first one must open
        // ProtocolInfoWebView.
        assertEquals(3, links.length);
        links[0].onClick(content);

        Intent toPage = nextStarted(splash);
        assertEquals(ProtocolInfoWebView.class.getName(), toPage.getComponent().getClassName());
        ProtocolInfoWebView page = Robolectric.buildActivity(ProtocolInfoWebView.class, toPage).setup().get();
        TextView title = page.findViewById(R.id.tv_webview_title);
        // The page's title and loaded URL must match the title and url extras of the intent that
        // opened it. Its back icon must finish it.
        assertEquals(toPage.getStringExtra("title"), title.getText().toString());
        assertTrue(AppTestSupport.onScreen(title));
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(toPage.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        AppTestSupport.tap(page.findViewById(R.id.iv_back_icon));
        assertTrue(page.isFinishing());
    }

    /** The activity page's script renames its title through the bridge, which the web view calls on a thread of its own. */
    @Test
    public void theActivityPagesScriptRenamesItsTitleFromTheBridgeThread() throws Exception {
        main.web.WebBIindexMonthy1 monthly = Robolectric.buildActivity(main.web.WebBIindexMonthy1.class).setup().get();
        main.web.WebBIindexMonthy1 bridge = (main.web.WebBIindexMonthy1) shadowOf(
                (WebView) monthly.findViewById(R.id.game_big_webview)).getJavascriptInterface("org_box");
        // UpdateTitle runs on a thread of its own, as a web view calls its bridge. call.get waits
        // for it and rethrows any failure. After settle, the title must keep only the part before
        // " - ": "冬日活动 - 示例专题" shows as "冬日活动".
        java.util.concurrent.FutureTask<Void> call = new java.util.concurrent.FutureTask<>(() -> bridge.UpdateTitle("冬日活动 - 示例专题"), null);
        new Thread(call).start();
        call.get();
        settle();
        assertEquals("冬日活动", ((TextView) monthly.findViewById(R.id.title_text)).getText().toString());
    }

    /** The bridged full-screen and activity pages keep a link of their own site and send another site's link out. */
    @Test
    public void bridgedPagesKeepTheirOwnSiteAndSendOtherSitesOut() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A WebJsBridge over a throwaway WebView opens the full-screen maker page from a plain
        // Activity.
        new main.opalyer.Root.WebJsBridge(host, new WebView(host)).getH5Maker(StubServer.baseUrl() + "/page/event_winter");
        WebFullScreen maker = Robolectric.buildActivity(WebFullScreen.class, nextStarted(host)).setup().get();
        // DWebConfig is filled from the backend's cfg.php response before the monthly page is
        // built.
        main.box.data.DWebConfig.Init(main.rbrs.OWeb.GetUrl(StubServer.baseUrl() + "/m/cfg.php?device=android&andriod_ver=2"));
        main.web.WebBIindexMonthy1 monthly = Robolectric.buildActivity(main.web.WebBIindexMonthy1.class).setup().get();
        for (Activity page : new Activity[] {maker, monthly}) {
            WebView web = page.findViewById(page == maker ? R.id.webView : R.id.game_big_webview);
            // For both pages, a link on the backend's own address is loaded in place, so it
            // becomes the last loaded URL. The outside link is not loaded; it is sent out as a
            // started intent that carries it as data.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, StubServer.baseUrl() + "/page/sign");
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/help");
            assertEquals(StubServer.baseUrl() + "/page/sign", shadowOf(web).getLastLoadedUrl());
            assertEquals("https://example.org/help", nextStarted(page).getDataString());
        }
    }
}
