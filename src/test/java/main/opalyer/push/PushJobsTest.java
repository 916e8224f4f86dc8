/*
 * Robolectric tests that a tapped push message opens the game it names. setUp starts the test
 * backend and accepts the agreement on a first splash launch, so each test runs against an app
 * past that prompt; tearDown stops the backend. The first test traces the path splash → home →
 * detail pager, where each started intent becomes the launch intent of the next activity. The
 * second test sends a push to a home already in front, which asks first and opens the game detail
 * only after the positive button.
 */
package main.opalyer.push;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import main.opalyer.AppTestSupport;
import main.opalyer.MainActive;
import main.opalyer.R;
import main.opalyer.SplashActivity;
import main.opalyer.UPush.OrgPushIntentService;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.gamedetail.detail.ui.activity.GameDetailActivity;

import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message opens its target: the splash hands it to the home, which opens it. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // the first start, agreement accepted
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
        // The latest dialog on this first start is the agreement prompt; clicking its accept view
        // lets the later launches proceed without it.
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
        // The extra field holds a second JSON object as a string, so its quotes are escaped twice:
        // once for the outer JSON and once for Java.
        message.putExtra("body", "{\"extra\":\"{\\\"type\\\":\\\"1\\\",\\\"value\\\":\\\"1002\\\",\\\"name\\\":\\\"雨巷来信\\\"}\"}");
        splash.onMessage(message);
        settle();
        // The intent the splash started is reused to build the home, so the push data the splash
        // put into it reaches the home.
        Intent toHome = shadowOf(splash).getNextStartedActivity();
        assertNotNull(toHome);
        assertEquals(MainActive.class.getName(), toHome.getComponent().getClassName());

        // setup runs the home through create, start and resume; the detail pager must have been
        // started by the end of that.
        MainActive home = Robolectric.buildActivity(MainActive.class, toHome).setup().get();
        Intent target = shadowOf(home).getNextStartedActivity();
        assertNotNull(target);
        assertEquals(DetailRevisionNewPager.class.getName(), target.getComponent().getClassName());
        assertEquals("1002", target.getStringExtra("gindex"));
    }

    @Test
    public void aPushWhileTheHomeIsInFrontAsksAndEnteringOpensTheGame() throws Exception {
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        Intent message = new Intent();
        // This body has another shape: the inner JSON sits under body.custom and names the game by
        // content, with the prompt text in text.
        message.putExtra("body", "{\"msg_id\":\"m1\",\"display_type\":\"custom\",\"body\":{\"custom\":"
                + "\"{\\\"type\\\":\\\"1\\\",\\\"content\\\":\\\"1002\\\",\\\"text\\\":\\\"雨巷来信更新了\\\"}\"}}");
        // The service is created only so that its onMessage can be called with the home in front
        // as the context.
        Robolectric.buildService(OrgPushIntentService.class).create().get().onMessage(home, message);
        settle();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("雨巷来信更新了", ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        Intent target = shadowOf(home).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("1002", target.getStringExtra("gindex"));
        // the SDK's click tracking reached the device id of its report
        assertTrue(home.getSharedPreferences("utdid", Context.MODE_PRIVATE).contains("utdid"));
    }
}
