/*
 * Tests the H5 game players that a game detail page's play-online button starts, with the player
 * chosen by game index: 1001 opens H5GameActicity, 1005 H5MuxiGameActivity and 1006
 * H5GameActivityNew. setUp starts the backend and reports a connected Wi-Fi network before each
 * test. playOnline walks from the splash through the agreement to the game's detail page and
 * returns the intent that page's button starts, and each test builds that intent into its player.
 * The tests then call the bridge methods a page would call, and end a game by answering yes
 * through answerYes.
 */
package main.opalyer.business.H5GamePlayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.webkit.WebView;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.main.GLRenderer;
import com.engine.openglesengine.main.MySurfaceView;
import com.engine.openglesengine.scene.SceneNode;

import java.lang.reflect.Field;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import engine.game.popLayout.moreintroduction.MenuIntroductionActivity;
import main.opalyer.AppTestSupport;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.SplashActivity;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;

import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H5 games: played online from a game's detail page, in the WebView player or the X5 one. */
@RunWith(RobolectricTestRunner.class)
public class H5GameJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // Reports an active, connected Wi-Fi network to anything that asks the ConnectivityManager
        // during the test.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    /** The detail page of a game, opened from the started app, its play-online button tapped. */
    private Intent playOnline(String gindex) throws Exception {
        Activity home = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
        // The agreement is accepted first, as on a first start. After that, the splash serves only
        // as the activity the detail page is opened from.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt).performClick();
        settle();
        // Only the game index is given. The other arguments are empty strings.
        ActivityNavigator.openGameDetail(home, "", gindex, "");
        DetailRevisionNewPager detail = Robolectric.buildActivity(DetailRevisionNewPager.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        detail.findViewById(R.id.fragment_details_bottom_playonline_txt).performClick();
        // The intent the play-online button started is returned unbuilt, so each test can check
        // which player class it names before building it.
        Intent toGame = shadowOf(detail).getNextStartedActivity();
        assertNotNull(toGame);
        return toGame;
    }

    private static void answerYes() {
        // Expects a MaterialDialog to be showing and presses its positive button. A cast error or
        // a failed assertion means some other dialog came up.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void playOnlineLoadsTheH5GameWhoseBridgeAnswersAndLeavingReturns() throws Exception {
        Intent toGame = playOnline("1001");
        assertEquals(H5GameActicity.class.getName(), toGame.getComponent().getClassName());
        H5GameActicity game = Robolectric.buildActivity(H5GameActicity.class, toGame).setup().get();
        WebView web = game.findViewById(R.id.web_view);
        // The WebView's user agent must end with the app name, a slash, the app version and "
        // Mobile Safari/537.36".
        assertTrue(web.getSettings().getUserAgentString(), web.getSettings().getUserAgentString().endsWith(
                game.getString(R.string.app_name) + "/" + MyApplication.appInfo.getVersionName() + " Mobile Safari/537.36"));
        String token = MyApplication.userData.login.token;
        // The game page URL is urlH5 followed by the index 1001 and a query. The query carries the
        // current login token and fixed values for the remaining parameters.
        assertEquals(MyApplication.webConfig.urlH5 + "/1001?mark=android&drddion=" + token
                        + "&quality=32&ismod=false&groupver=&groupid=&GameVer=0&segPath=&ohp=v2",
                shadowOf(web).getLastLoadedUrl());

        // The object the page sees as org_box is the activity itself, so its methods are called
        // here directly, as the page's script would call them.
        H5GameActicity bridge = (H5GameActicity) shadowOf(web).getJavascriptInterface("org_box");
        assertSame(game, bridge);
        assertEquals(token, bridge.GetLoginToken());
        MyApplication.userData.login.uid = "";   // no account id: not signed in
        // With the uid cleared, insertPlayGame must still set isUpLoading.
        bridge.insertPlayGame();   // the page reports the game loaded
        assertTrue(bridge.isUpLoading);
        // newMenuGameDetail(true, 1001) must start the menu introduction, with the index passed as
        // the string "1001".
        bridge.newMenuGameDetail(true, 1001);
        Intent intro = shadowOf(game).getNextStartedActivity();
        assertEquals(MenuIntroductionActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("1001", intro.getStringExtra("gindex"));

        // exitGame asks before leaving. Only the yes answer finishes the game, and the result
        // carries a flower extra of 0. A missing extra would read as the -1 default.
        bridge.exitGame(true);
        answerYes();
        assertTrue(game.isFinishing());
        assertEquals(0, shadowOf(game).getResultIntent().getIntExtra("flower", -1));
    }

    @Test
    public void aChannelThreeGamePlaysInTheX5PlayerWhoseBridgeAnswersAndBackLeaves() throws Exception {
        Intent toGame = playOnline("1005");
        assertEquals(H5MuxiGameActivity.class.getName(), toGame.getComponent().getClassName());
        H5MuxiGameActivity game = Robolectric.buildActivity(H5MuxiGameActivity.class, toGame).setup().get();
        // The X5 WebView wraps a platform WebView, reached through getView. That wrapped view is
        // where the shadow reads the loaded URL and the registered bridge.
        com.tencent.smtt.sdk.WebView x5 = game.findViewById(R.id.muxi_game_web);
        WebView web = (WebView) x5.getView();
        String token = MyApplication.userData.login.token;
        // The X5 player loads mxHtml with the game index as w_index and the login token appended.
        assertEquals(MyApplication.webConfig.mxHtml + "?w_index=1005&token=" + token, shadowOf(web).getLastLoadedUrl());

        H5MuxiGameActivity bridge = (H5MuxiGameActivity) shadowOf(web).getJavascriptInterface("org_box");
        assertSame(game, bridge);
        assertEquals(token, bridge.GetLoginToken());
        // The bridge's openWebPage with the sign URL must start BaseWebActivity.
        bridge.openWebPage(MyApplication.webConfig.signUrl, "签到", null);
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());

        // Back is fed straight to onKeyDown. As with exitGame, the activity finishes only after
        // the yes answer.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answerYes();
        assertTrue(game.isFinishing());
    }

    /** Draws a frame as the GL thread would (GL itself draws nothing here) and lets the engine's loader threads work. */
    private static void frame(GLRenderer renderer) throws InterruptedException {
        // Null GL arguments are passed to onDrawFrame. The 20 ms sleep after each frame gives the
        // engine's loader threads time to run between frames.
        renderer.onDrawFrame(null);
        Thread.sleep(20);
    }

    /** The server's start-up script fetches the game's main.js and its picture from the server; the picture is drawn and a tap on it opens the menu. */
    @Test
    public void anEngineTwoGameRunsItsScriptFromTheServerAndATapReachesItsListener() throws Exception {
        Intent toGame = playOnline("1006");
        assertEquals(H5GameActivityNew.class.getName(), toGame.getComponent().getClassName());
        H5GameActivityNew host = Robolectric.buildActivity(H5GameActivityNew.class, toGame).setup().get();
        MySurfaceView view = (MySurfaceView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        // The renderer is a private field of MySurfaceView and is read by reflection, so the test
        // can call its surface and frame callbacks itself.
        Field field = MySurfaceView.class.getDeclaredField("renderer");
        field.setAccessible(true);
        GLRenderer renderer = (GLRenderer) field.get(view);
        // The engine is set to its design size, then the callbacks run by hand in the order a GL
        // thread uses: surface created, then surface changed, both before any frame.
        Engine.init(Engine.designWidth, Engine.designHeight);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, Engine.designWidth, Engine.designHeight);
        // Draws up to 500 frames, at least ten seconds with the sleeps. It stops once a node
        // exists and that node has a width, which marks the picture as loaded. Exactly one node
        // must then be present.
        for (int i = 0; i < 500 && (Engine.getNodeCount() == 0 || Engine.nodeQueue.getNodes().get(0).getWidth() == 0); i++) {
            frame(renderer);
        }
        assertEquals(1, Engine.getNodeCount());
        SceneNode box = Engine.nodeQueue.getNodes().get(0);
        assertTrue(box.getWidth() > 0);

        // A down and an up at (5, 5), 10 ms apart, each followed by a frame so the engine handles
        // it. The tap on the node must bring up the exit-game dialog.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        frame(renderer);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        frame(renderer);
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertEquals(host.getString(R.string.exit_game_or_not), menu.getContentView().getText().toString());
    }
}
