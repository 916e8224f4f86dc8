/*
 * Drives the router activity, MainAlone, from its "type" extra and checks the texts its window
 * shows. setUp starts the stub backend, gives the app a context and state, and loads the web
 * config from the stub, in that order, since the config fetch needs the stub running. Each test
 * builds a fresh router through open and reads its window. tearDown fails the test if the stub got
 * a request it could not answer.
 */
package main.noviceGuide;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import main.alone.MainAlone;
import main.box.MainActive;
import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.opalyer.AppTestSupport;
import main.rbrs.OWeb;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/** The old router's newbie pages: the recommended games in three tabs, and the newbie zone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoviceGuideJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // Built but not set up, so the activity's lifecycle never runs; it only serves as the
        // app's context.
        DRemberValue.BoxContext = Robolectric.buildActivity(MainActive.class).get();
        AppState.init();
        // Fetched synchronously from the stub, so the pages below read a config that has already
        // landed.
        DWebConfig.Init(OWeb.GetUrl(StubServer.baseUrl() + "/m/cfg.php?device=android&andriod_ver=2"));
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    /**
     * Runs the router through its lifecycle, then settles about three seconds of looper time
     * before the window is read.
     */
    private static View open(int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAlone.class).putExtra("type", type);
        MainAlone router = Robolectric.buildActivity(MainAlone.class, intent).setup().get();
        AppTestSupport.settle();
        return router.getWindow().getDecorView();
    }

    @Test
    public void recommendedPageShowsEachTabsGames() throws Exception {
        View root = open(39);
        List<String> texts = AppTestSupport.texts(root);
        assertTrue(texts.toString(), texts.contains("周末冒险团"));
        AppTestSupport.find(root, "短篇速读").performClick();   // a radio tab: it checks itself
        AppTestSupport.settle();
        texts = AppTestSupport.texts(root);
        // This game is expected only once the second tab has loaded its own list.
        assertTrue(texts.toString(), texts.contains("星落之城"));
        AppTestSupport.saveDrawn(root, "novice_recommended");
    }

    @Test
    public void newbieZoneShowsTheNewbieGames() throws Exception {
        View root = open(40);
        List<String> texts = AppTestSupport.texts(root);
        assertTrue(texts.toString(), texts.contains("新人专区"));
        assertTrue(texts.toString(), texts.contains("周末冒险团"));
    }
}
