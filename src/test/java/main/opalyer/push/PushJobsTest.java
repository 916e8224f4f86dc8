package main.opalyer.push;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import main.opalyer.AppTestSupport;
import main.opalyer.MainActive;
import main.opalyer.R;
import main.opalyer.SplashActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;

import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A push message opens its target: the splash hands it to the home, which opens it. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // the first start, agreement accepted
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt).performClick();
        settle();
        first.finish();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    @Test
    public void aGamePushOpensTheGamesDetailOverTheHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
        // the push SDK hands the tapped message to the splash (its click activity)
        Intent message = new Intent();
        message.putExtra("body", "{\"extra\":\"{\\\"type\\\":\\\"1\\\",\\\"value\\\":\\\"1002\\\",\\\"name\\\":\\\"雨巷来信\\\"}\"}");
        splash.onMessage(message);
        settle();
        Intent toHome = shadowOf(splash).getNextStartedActivity();
        assertNotNull(toHome);
        assertEquals(MainActive.class.getName(), toHome.getComponent().getClassName());

        MainActive home = Robolectric.buildActivity(MainActive.class, toHome).setup().get();
        Intent target = shadowOf(home).getNextStartedActivity();
        assertNotNull(target);
        assertEquals(DetailRevisionNewPager.class.getName(), target.getComponent().getClassName());
        assertEquals("1002", target.getStringExtra("gindex"));
    }
}
