/*
 * Tests the character page under Robolectric against a backend that AppTestSupport starts before
 * each test and stops after. Config is loaded and awaited before anything else, and each test ends
 * by logging out. A test opens the page in one of two ways: through open, which fetches the
 * character's info first and passes it in, or with only the ids. Helpers then read the voter rank
 * row by row, tap gift slots and fill in the message dialog. Every expected value comes from the
 * backend's data for game 1018 and character 301.
 */
package main.opalyer.business.forlove;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import main.opalyer.AppTestSupport;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.forlove.mvp.ForLoveRemoteDataSource;
import main.opalyer.business.loginnew.login.LoginApi;
import main.opalyer.business.settings.mvp.SettingsModelImpl;
import main.opalyer.splash.SplashModel;

import static main.opalyer.AppTestSupport.find;
import static main.opalyer.AppTestSupport.settle;
import static main.opalyer.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A character's page: its cards, the ranks of its voters, giving it flowers or tickets. */
@RunWith(RobolectricTestRunner.class)
public class ForLoveJobsTest {

    /**
     * The backend must be running before loadConfig fetches from it, and awaitConfig blocks until
     * that fetch is done; onSplashFinished is overridden empty so loading config goes no further
     * than the config itself.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        new SplashModel() {
            @Override
            public void onSplashFinished() {
            }
        }.loadConfig();
        AppTestSupport.awaitConfig();
        MyApplication.userData.login.tokeninit();
    }

    /**
     * Logging out happens before the backend stops, so the shared MyApplication.userData does not
     * carry a signed-in user into the next test.
     */
    @After
    public void tearDown() {
        new SettingsModelImpl().logout();
        AppTestSupport.stopBackend();
    }

    /**
     * Every account here uses the password 123456; asserting the login result makes a failed
     * sign-in fail the test at this point rather than later on the page.
     */
    private static void signIn(String user) throws Exception {
        assertTrue(new LoginApi().loginWithResult(user, "123456", new DResult(), "", ""));
        settle(500);
    }

    /**
     * No caller in the code opens the page; it reads the extras ForLoveKeys names, the character
     * being the one the game's love wall holds (as the page itself reloads it).
     */
    private static ForLoveActivity open(String gindex, String characterId) throws Exception {
        // Fetching the info here and asserting it is non-null makes a backend failure show up in
        // this helper, not as a broken page.
        BastManInfo info = new ForLoveRemoteDataSource().getCharacterInfo(gindex, characterId);
        assertNotNull(info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForLoveActivity.class);
        intent.putExtra("character_id", characterId);
        intent.putExtra("gindex", gindex);
        intent.putExtra("character_info", info);
        // setup() drives the activity through create, start and resume; the settle after it gives
        // the page's own loads time to land before anything is read.
        ForLoveActivity page = Robolectric.buildActivity(ForLoveActivity.class, intent).setup().get();
        settle(1500);
        return page;
    }

    private static View window(ForLoveActivity page) {
        return page.getWindow().getDecorView();
    }

    /** The names of the voters the rank shows, top first, read as the list is scrolled down through them. */
    private static String voters(ForLoveActivity page) throws Exception {
        // Each visible voter row adds "name count;", so two voters with 6 and 3 votes give "A 6;B
        // 3;". Rows with no name view or a name off screen add nothing.
        StringBuilder out = new StringBuilder();
        android.support.v7.widget.RecyclerView list = page.findViewById(R.id.recycle_showcontent);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Positions off screen have no view holder, so each position is scrolled into view
            // first; without that, findViewHolderForAdapterPosition would return null.
            AppTestSupport.scrollTo(list, i);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.forlove_rank_item_name_txt);
            TextView num = row.findViewById(R.id.forlove_rank_item_vote_num_txt);
            // getGlobalVisibleRect is false for a name that is clipped or hidden, so only names
            // actually on screen are counted.
            if (name != null && name.getGlobalVisibleRect(new android.graphics.Rect())) {
                out.append(name.getText()).append(' ').append(num.getText()).append(';');
            }
        }
        return out.toString();
    }

    /** Scrolls the page's list to the slot showing the label, and taps it. */
    private static void tapSlot(ForLoveActivity page, String label) throws Exception {
        AppTestSupport.scrollToText(page.findViewById(R.id.recycle_showcontent), label);
        AppTestSupport.click(window(page), label);
    }

    @Test
    public void thePageShowsTheCharacterAndThisWeeksVoters() throws Exception {
        ForLoveActivity page = open("1018", "301");
        View root = window(page);
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("林雾"));
        assertTrue(shown.toString(), shown.contains("设计：夜航船"));
        assertTrue(shown.toString(), shown.contains("画师：阿蓝"));
        assertEquals("青柠 6;白桦林 3;", voters(page));
    }

    /**
     * With no character_info extra, the page has to fetch the character itself and still loads the
     * week's rank.
     */
    @Test
    public void thePageOpenedWithoutTheCharactersInfoStillShowsThisWeeksVoters() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForLoveActivity.class);
        intent.putExtra("character_id", "301");
        intent.putExtra("gindex", "1018");
        ForLoveActivity page = Robolectric.buildActivity(ForLoveActivity.class, intent).setup().get();
        settle(1500);
        assertEquals("青柠 6;白桦林 3;", voters(page));
    }

    @Test
    public void theTotalTabRanksTheVotersOfAllTime() throws Exception {
        ForLoveActivity page = open("1018", "301");
        // The total tab button sits inside the list, so it is scrolled into view before it is
        // tapped.
        AppTestSupport.tap(AppTestSupport.scrollToShow(page.findViewById(R.id.recycle_showcontent), R.id.male_vote_title_total_rb));
        settle(1000);
        // The all-time totals reorder the rank: the voter with 523 votes moves ahead of the one
        // with 6.
        assertEquals("白桦林 523;青柠 6;", voters(page));
    }

    /** Sends a gift: the slot showing the label, then the message dialog's done. */
    private static void give(ForLoveActivity page, String label, String message) throws Exception {
        tapSlot(page, label);
        settle(1000);
        // The slot tap opens the message dialog; checking for content_et proves that the latest
        // dialog is that edit dialog and not some other one.
        Dialog edit = ShadowDialog.getLatestDialog();
        assertNotNull(edit.findViewById(R.id.content_et));
        ((EditText) edit.findViewById(R.id.content_et)).setText(message);
        AppTestSupport.tap(edit.findViewById(R.id.edit_complete_tv));
        settle(1500);
    }

    @Test
    public void givingFlowersPutsTheUserOnTheWeeksRankAndSpendsTheFlowers() throws Exception {
        signIn("yehangchuan");
        ForLoveActivity page = open("1018", "301");
        give(page, "6朵鲜花", "加油");
        // After done is tapped, the latest dialog is the success notice, not the edit dialog.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("成功送出6朵鲜花"));
        assertEquals("青柠 6;夜航船 6;白桦林 3;", voters(page));
        MyApplication.userData.login.getUserInfo();
        // getUserInfo reloads the user from the server, so restFlowers shows what is left after
        // the 6 were sent.
        assertEquals("6", MyApplication.userData.login.restFlowers);
    }

    @Test
    public void ticketsAreRefusedBeyondTheUsersTicketsAndTheDailyMost() throws Exception {
        signIn("yehangchuan");
        ForLoveActivity page = open("1018", "301");
        give(page, "5张票", "");
        assertEquals("青柠 6;夜航船 5;白桦林 3;", voters(page));
        // 5 tickets left, 5 given today of at most 7
        tapSlot(page, "5张票");
        // Five more tickets fit the 5 the user has left but not the 2 still allowed today (7 − 5),
        // and the page answers with forlove_ticketlessvote.
        settle(1000);
        assertEquals(page.getString(R.string.forlove_ticketlessvote), AppTestSupport.latestToastText());
        // Seven tickets exceed both the 5 left and the 2 allowed today; here the page answers with
        // forlove_ticketless.
        tapSlot(page, "7张票");
        settle(1000);
        assertEquals(page.getString(R.string.forlove_ticketless), AppTestSupport.latestToastText());
    }

    @Test
    public void aSignedOutUsersGiftAsksThemToSignIn() throws Exception {
        // No signIn is called, so the gift tap meets a signed-out user and opens a prompt that
        // shows home_self_tips1.
        ForLoveActivity page = open("1018", "301");
        tapSlot(page, "1朵鲜花");
        settle(500);
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(prompt).toString(), texts(prompt).contains(page.getString(R.string.home_self_tips1)));
    }
}
