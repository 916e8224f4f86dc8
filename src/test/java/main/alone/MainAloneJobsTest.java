package main.alone;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import main.alone.record.RecordButton;
import main.box.MainActive;
import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.box.data.UserInfo;
import main.opalyer.business.accountsafe.data.BindStatus;
import main.opalyer.AppTestSupport;
import main.opalyer.R;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The old router, opened as the old home opens it, on its classic games page and its search page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainAloneJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    /** What the old home leaves for the router it opens: its context and its state; the config comes from the stand-in. */
    private static void oldHome() {
        DRemberValue.orgBaseUrl = StubServer.baseUrl() + "/m/cfg.php?device=android&andriod_ver=2";
        DRemberValue.BoxContext = Robolectric.buildActivity(MainActive.class).get();
        AppState.init();
    }

    @Test
    public void classicGamesPageShowsLevelsAndTheirGames() throws Exception {
        oldHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAlone.class).putExtra("type", 36);
        MainAlone router = Robolectric.buildActivity(MainAlone.class, intent).setup().get();
        AppTestSupport.settle();
        View root = router.getWindow().getDecorView();
        List<String> texts = AppTestSupport.texts(root);
        assertTrue(texts.toString(), texts.contains("经典区"));
        assertNotNull(texts.toString(), AppTestSupport.find(root, "奇幻"));
        assertNotNull(texts.toString(), AppTestSupport.find(root, "星落之城"));
        AppTestSupport.saveDrawn(root, "main_alone_classical");
        // each level's tab lists that level's games
        AppTestSupport.tap(AppTestSupport.find(root, "恋爱"));
        AppTestSupport.settleDrawn(router);
        AppTestSupport.saveDrawn(root, "main_alone_classical_love");
        assertNotNull(AppTestSupport.shown(root).toString(), AppTestSupport.find(root, "归途"));
        assertNull(AppTestSupport.shown(root).toString(), AppTestSupport.find(root, "星落之城"));
        AppTestSupport.tap(AppTestSupport.find(root, "古风"));
        AppTestSupport.settleDrawn(router);
        assertNotNull(AppTestSupport.shown(root).toString(), AppTestSupport.find(root, "古董店奇谭"));
        assertNull(AppTestSupport.shown(root).toString(), AppTestSupport.find(root, "归途"));
    }

    /** The classic games page, re-created by the system (as on rotation), restores its level pages and lists the first level's games again. */
    @Test
    public void classicGamesPageComesBackWhenRecreated() throws Exception {
        oldHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAlone.class).putExtra("type", 36);
        ActivityController<MainAlone> c = Robolectric.buildActivity(MainAlone.class, intent).setup();
        AppTestSupport.settle();
        // the router catches what its restore throws and only prints it: the log is where it shows
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true));
        try {
            c.recreate();
            AppTestSupport.settle();
        } finally {
            System.setErr(err);
        }
        assertFalse(log.toString(), log.toString().contains("InstantiationException"));
        View root = c.get().getWindow().getDecorView();
        assertNotNull(AppTestSupport.shown(root).toString(), AppTestSupport.find(root, "星落之城"));
    }

    /** The old bind page's identity check, re-created by the system (as on rotation), shows the account again. */
    @Test
    public void theIdentityCheckComesBackWhenRecreated() throws Exception {
        oldHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAlone.class).putExtra("type", 48)
                .putExtra("needvertify", true).putExtra("login_name", "小明")
                .putExtra("userinfo", new UserInfo(new JSONObject())).putExtra("bindstatus", new BindStatus());
        ActivityController<MainAlone> c = Robolectric.buildActivity(MainAlone.class, intent).setup();
        AppTestSupport.settle();
        c.recreate();
        AppTestSupport.settle();
        View root = c.get().getWindow().getDecorView();
        assertNotNull(AppTestSupport.texts(root).toString(), AppTestSupport.find(root, "小明"));
    }

    /** The hold-to-record button, pressed, tells to let go to finish. */
    @Test
    public void theRecordButtonPressedShowsItsHint() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecordButton button = new RecordButton(host);
        host.setContentView(button);
        AppTestSupport.settle();
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("松开手指完成录音", button.getText().toString());
    }

    /** The router's search page: a typed word lists the games whose names hold it, and a tap on one opens its detail. */
    @Test
    public void searchListsTheMatchingGamesAndOneOpens() throws Exception {
        oldHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAlone.class).putExtra("type", 9);
        MainAlone router = Robolectric.buildActivity(MainAlone.class, intent).setup().get();
        AppTestSupport.settle();
        View root = router.getWindow().getDecorView();
        ((EditText) router.findViewById(R.id.etSearch)).setText("龙骨");
        AppTestSupport.settle();
        AppTestSupport.saveDrawn(root, "main_alone_search");
        ListView found = router.findViewById(R.id.lvListSearch);
        View row = AppTestSupport.find(found, "龙骨海岸");
        assertNotNull(AppTestSupport.texts(root).toString(), row);
        assertTrue(AppTestSupport.onScreen(row));
        found.performItemClick(row, found.getPositionForView(row), 0);
        Intent game = AppTestSupport.started(router, MainAlone.class);
        assertEquals(0, game.getIntExtra("type", -1));
        assertEquals(1009, game.getIntExtra("gindex", -1));
    }

    /** The score page of a game nobody has rated yet, opened as its detail opens it: no ratings, average and shares 0. */
    @Test
    public void scorePageOfAnUnratedGameShowsZeros() throws Exception {
        oldHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAlone.class)
                .putExtra("type", 21).putExtra("gindex", 1009).putExtra("gname", "龙骨海岸");
        MainAlone router = Robolectric.buildActivity(MainAlone.class, intent).setup().get();
        AppTestSupport.settle();
        View root = router.getWindow().getDecorView();
        AppTestSupport.saveDrawn(root, "main_alone_score_unrated");
        assertNotNull(AppTestSupport.texts(root).toString(), AppTestSupport.find(root, "总共 0 个评分  平均0.0分"));
        assertEquals("0.0%", ((TextView) router.findViewById(R.id.percentage1)).getText().toString());
        assertEquals("0.0%", ((TextView) router.findViewById(R.id.percentage5)).getText().toString());
    }

    /**
     * A word searched before shows in the history, whose clearing row is then the third row; a
     * later search's third match opens its game (it did not clear the history instead).
     */
    @Test
    public void aMatchWhereTheHistorysClearingRowStandsOpensItsGame() throws Exception {
        oldHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAlone.class).putExtra("type", 9);
        MainAlone router = Robolectric.buildActivity(MainAlone.class, intent).setup().get();
        AppTestSupport.settle();
        ((EditText) router.findViewById(R.id.etSearch)).setText("龙骨");
        AppTestSupport.settle();
        ListView found = router.findViewById(R.id.lvListSearch);
        View row = AppTestSupport.find(found, "龙骨海岸");
        found.performItemClick(row, found.getPositionForView(row), 0);
        AppTestSupport.started(router, MainAlone.class);     // that game's detail
        // the search page opened again lists the word above the row that clears the history
        router = Robolectric.buildActivity(MainAlone.class, intent).setup().get();
        AppTestSupport.settle();
        ListView history = router.findViewById(R.id.lvHistroy);
        assertEquals("清空搜索历史", history.getAdapter().getItem(2));
        ((EditText) router.findViewById(R.id.etSearch)).setText("店");
        AppTestSupport.settle();
        found = router.findViewById(R.id.lvListSearch);
        row = AppTestSupport.find(found, "末日便利店");
        assertNotNull(AppTestSupport.texts(found).toString(), row);
        assertEquals(2, found.getPositionForView(row));
        found.performItemClick(row, 2, 0);
        Intent game = AppTestSupport.started(router, MainAlone.class);
        assertEquals(1013, game.getIntExtra("gindex", -1));
    }

    /** The old register form, filled in and sent: the stand-in makes the account and the page says so and closes. */
    @Test
    public void registerFormMakesTheAccount() throws Exception {
        oldHome();
        main.box.data.DWebConfig.Init(main.rbrs.OWeb.GetUrl(DRemberValue.orgBaseUrl));
        ARegister page = Robolectric.buildActivity(ARegister.class).setup().get();
        ((EditText) page.findViewById(R.id.r_username1)).setText("newplayer");
        ((EditText) page.findViewById(R.id.r_password1)).setText("secret123");
        ((EditText) page.findViewById(R.id.r_again1)).setText("secret123");
        ((EditText) page.findViewById(R.id.r_email1)).setText("new@example.org");
        AppTestSupport.tap(page.findViewById(R.id.l_loginbutton));
        for (int i = 0; i < 50 && !page.isFinishing(); i++) AppTestSupport.settle(100);
        assertEquals("注册成功，感谢您使用橙光游戏中心", AppTestSupport.latestToastText());
        assertTrue(page.isFinishing());
    }
}
