/*
 * Drives the role-back settings page and its search page under Robolectric, against a local
 * backend that each test starts and signs in to. Each step acts on a page, calls settle() so that
 * queued work lands, and then reads the texts shown in the window. The add flow is joined by hand:
 * the intent the page started for a result is used to build the search page, and the search's
 * result code is handed back through receiveResult. setUp starts the backend before signing in,
 * and tearDown logs out before stopping it.
 */
package main.opalyer.business.setroleback;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import main.opalyer.AppTestSupport;
import main.opalyer.R;
import main.opalyer.business.setrolebacksearch.SettingRoleBackSearchActivity;
import main.opalyer.business.settings.mvp.SettingsModelImpl;

import static main.opalyer.AppTestSupport.click;
import static main.opalyer.AppTestSupport.settle;
import static main.opalyer.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The role-back settings page, which nothing in the app opens, started as it would be (it reads no
 * extras): the signed-in user's games kept at an older version, deleting one, and adding one found
 * in its search.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleBackJobsTest {

    @Before
    public void setUp() throws Exception {
        // The backend has to be running before sign-in, because signing in talks to it.
        AppTestSupport.startBackend();
        AppTestSupport.startAndSignIn();
    }

    @After
    public void tearDown() {
        // Logging out before the backend stops means the next test does not begin with this test's
        // session.
        new SettingsModelImpl().logout();
        AppTestSupport.stopBackend();
    }

    @Test
    public void theListDeletesASettingAndAddsOneFoundInTheSearch() throws Exception {
        SettingRoleBackActivity page = Robolectric.buildActivity(SettingRoleBackActivity.class).setup().get();
        // Lets the page's list request land before its texts are checked.
        settle();
        View window = page.getWindow().getDecorView();
        assertTrue(texts(window).toString(), texts(window).contains("归途") && texts(window).contains("版本 1"));

        // Deleting the only entry leaves the empty-list message in its place.
        click(window, "删除");
        settle();
        assertFalse(texts(window).toString(), texts(window).contains("归途"));
        assertTrue(texts(window).toString(), texts(window).contains("还没有设置回退的作品"));

        click(window, "添加");
        // The page opened the search for a result, and building the search activity from that same
        // intent makes it start as the page started it.
        Intent toSearch = shadowOf(page).getNextStartedActivityForResult().intent;
        SettingRoleBackSearchActivity search = Robolectric.buildActivity(SettingRoleBackSearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.set_role_back_search_edit)).setText("归途");
        click(search.getWindow().getDecorView(), "搜索");
        settle();
        ListView found = search.findViewById(R.id.set_role_back_search_lv);
        assertEquals(1, found.getCount());
        // Clicking row 0 picks the single hit, which finishes the search with KEYCODE as its
        // result code.
        found.performItemClick(found.getChildAt(0), 0, 0);
        settle();
        assertTrue(search.isFinishing());
        assertEquals(SettingRoleBackSearchActivity.KEYCODE, shadowOf(search).getResultCode());

        // The result is delivered back by hand, after which the page's list shows the game at
        // version 1 again.
        shadowOf(page).receiveResult(toSearch, shadowOf(search).getResultCode(), null);
        settle();
        assertTrue(texts(window).toString(), texts(window).contains("归途") && texts(window).contains("版本 1"));
    }

    /** A first load that fails (the server is out of reach) does not keep the list from loading once a game is added. */
    @Test
    public void aListThatFailedToLoadShowsTheGameAddedOnceTheServerIsBack() throws Exception {
        // With the backend stopped before the page opens, the first list load fails, and the page
        // still shows its empty message.
        AppTestSupport.stopBackend();
        SettingRoleBackActivity page = Robolectric.buildActivity(SettingRoleBackActivity.class).setup().get();
        settle();
        View window = page.getWindow().getDecorView();
        assertTrue(texts(window).toString(), texts(window).contains("还没有设置回退的作品"));

        // The backend is brought back and the user signed in again before the add, so the search
        // and the later list load reach it.
        AppTestSupport.startBackend();
        AppTestSupport.signInOnLoginPage();
        click(window, "添加");
        Intent toSearch = shadowOf(page).getNextStartedActivityForResult().intent;
        SettingRoleBackSearchActivity search = Robolectric.buildActivity(SettingRoleBackSearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.set_role_back_search_edit)).setText("归途");
        click(search.getWindow().getDecorView(), "搜索");
        settle();
        ListView found = search.findViewById(R.id.set_role_back_search_lv);
        found.performItemClick(found.getChildAt(0), 0, 0);
        settle();
        assertTrue(search.isFinishing());

        // Only the result code is passed back, as in the first test, and that alone is enough for
        // the list to fill.
        shadowOf(page).receiveResult(toSearch, shadowOf(search).getResultCode(), null);
        settle();
        assertTrue(texts(window).toString(), texts(window).contains("归途") && texts(window).contains("版本 1"));
    }

    @Test
    public void aSearchForAGameWithNoOlderVersionFindsNothing() throws Exception {
        // 雨巷来信 has no older version, so the search finds nothing.
        SettingRoleBackSearchActivity search = Robolectric.buildActivity(SettingRoleBackSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.set_role_back_search_edit)).setText("雨巷来信");
        click(search.getWindow().getDecorView(), "搜索");
        settle();
        assertEquals(0, ((ListView) search.findViewById(R.id.set_role_back_search_lv)).getCount());
        // The toast is compared with the app's own no_data string rather than a literal.
        assertEquals(search.getString(R.string.no_data), AppTestSupport.latestToastText());
    }
}
