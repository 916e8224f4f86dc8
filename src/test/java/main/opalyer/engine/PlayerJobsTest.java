package main.opalyer.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.view.ViewGroup;
import android.widget.TextView;

import app.view.GameConfig;
import engine.font.GameGlobals;
import engine.oplayer.GameLauncher;
import engine.oplayer.OrgPlayerActivity;
import game.activity.run.MySurfaceView;
import main.opalyer.AppTestSupport;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.R;
import main.opalyer.SplashActivity;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownFileList;

import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing a downloaded game: the launch from the app into the player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    private ActivityController<SplashActivity> splash;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        OrgConfigPath.PathBase = Environment.getExternalStorageDirectory() + "/AvgOrange/";
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        splash = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt).performClick();
        settle();
    }

    @After
    public void tearDown() {
        DownManager.getInstance().release();
        AppTestSupport.stopBackend();
    }

    /** A downloaded portrait game opens in the player: it reads the game's header, loads to 100 % and shows the game's surface. */
    @Test
    public void aDownloadedGameOpensInThePlayerFromItsHeader() throws Exception {
        DDownFileList list = new DDownFileList("g1002", "1", "雨巷来信", "", "", 1002, "1", "", "", "", "");
        list.type = 1;
        assertTrue(DownManager.getInstance().addDownload(1002, list));
        for (int i = 0; i < 40 && DownManager.getInstance().getDownState(1002, "") != 2; i++) {
            settle(500);
        }
        Activity from = splash.get();
        GameLauncher.startGameFromActivity(from, 1002, "雨巷来信", 1, "", "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(OrgPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1002, intent.getIntExtra("gindex", 0));

        OrgPlayerActivity player = Robolectric.buildActivity(OrgPlayerActivity.class, intent).setup().get();
        // the header says 720 x 1280: a portrait game (an unreadable header counts as landscape)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, player.getRequestedOrientation());
        android.app.Dialog load = ShadowDialog.getLatestDialog();
        assertTrue(load.isShowing());
        TextView percent = load.findViewById(R.id.game_load_percent);
        for (int i = 0; i < 40 && (load.isShowing() || !"100%".equals(percent.getText().toString())); i++) {
            settle(500);
        }
        // loaded to 100 %: the dialog gives way to the game's surface, sized from the header
        assertEquals("100%", percent.getText().toString());
        assertFalse(load.isShowing());
        ViewGroup content = player.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof MySurfaceView);
        assertEquals(720, GameConfig.frameCounter);
        assertEquals(1280, GameConfig.mode);
    }
}
