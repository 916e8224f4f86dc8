package main.opalyer.business.base;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import main.opalyer.AppTestSupport;
import main.opalyer.R;
import main.opalyer.SplashActivity;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.protocol.ProtocolInfoWebView;
import stubserver.StubServer;

import static main.opalyer.AppTestSupport.launcherIntent;
import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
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
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started from " + activity.getClass().getSimpleName(), next);
        return next;
    }

    @Test
    public void webPageLoadsItsUrlAndTheBridgeOpensAGameAndCloses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = StubServer.baseUrl() + "/page/sign";
        ActivityNavigator.openWebPage(host, "签到", "", url, "");
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, nextStarted(host)).setup().get();
        settle(500);
        assertEquals(url, shadowOf((WebView) page.webView).getLastLoadedUrl());
        assertEquals("签到", page.titleTextView.getText().toString());

        page.jsBridge.OpenGameDetail("1001");
        Intent detail = nextStarted(page);
        assertEquals(DetailRevisionNewPager.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("gindex"));

        page.jsBridge.Close();
        assertTrue(page.isFinishing());
    }

    @Test
    public void agreementLinkOpensTheProtocolPage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.pop_content_txt);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        links[0].onClick(content);

        Intent toPage = nextStarted(splash);
        assertEquals(ProtocolInfoWebView.class.getName(), toPage.getComponent().getClassName());
        ProtocolInfoWebView page = Robolectric.buildActivity(ProtocolInfoWebView.class, toPage).setup().get();
        TextView title = page.findViewById(R.id.tv_webview_title);
        assertEquals(toPage.getStringExtra("title"), title.getText().toString());
        assertTrue(AppTestSupport.onScreen(title));
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(toPage.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        AppTestSupport.tap(page.findViewById(R.id.iv_back_icon));
        assertTrue(page.isFinishing());
    }
}
