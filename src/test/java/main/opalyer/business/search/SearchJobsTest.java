/*
 * Checks the search page against the local backend in one test. setUp loads the app configuration
 * with a no-op splash finish, then the page is opened with a bare intent. The test reads the first
 * game row's name, cover and popularity, and scrolls to the end of the list for its no-more
 * footer. It then types one character and expects the tip list of matching names to replace the
 * home section. Finally it types blanks and expects the home section to come back.
 */
package main.opalyer.business.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.AppTestSupport;
import main.opalyer.R;
import main.opalyer.splash.SplashModel;

import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search, with the stand-in's games. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void setUp() throws Exception {
        // Config is loaded as the splash would load it, with nothing done on finish; one second
        // lets it arrive before the page opens.
        AppTestSupport.startBackend();
        new SplashModel() {
            @Override
            public void onSplashFinished() {
            }
        }.loadConfig();
        settle(1000);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    /**
     * Reads the search_item_tv text of every adapter position in order; this works only while all
     * rows are bound, since a position off the screen has no holder.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.search_item_tv)).getText().toString());
        }
        return out;
    }

    /** The search page as the guide's search bar opens it (HomeGuide.openSearch). */
    private static Activity openSearch() throws Exception {
        // No extras, so the page starts in its home state with the game list and the home section.
        Activity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        settle();
        return search;
    }

    @Test
    public void typingAWordListsTheGamesWhoseNamesHoldItAndClearingItShowsTheHotLists() throws Exception {
        Activity search = openSearch();
        RecyclerView games = search.findViewById(R.id.search_game_rv);
        assertEquals("周末冒险团", ((TextView) games.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.search_game_name_tv)).getText().toString());
        assertTrue(AppTestSupport.showsFetchedPicture((ImageView) games.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.search_img))); // its cover, from the stand-in
        // its popularity: played 367447 times (its detail reads 36.7万), which this list writes 36万
        TextView popularity = games.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_geme_renqi_tv);
        // 36 is 367447 divided by 10000 with the fraction dropped; onScreen checks that the text
        // is actually shown, not merely present.
        assertTrue(AppTestSupport.onScreen(popularity));
        assertEquals("popu 36万", popularity.getText().toString());
        // Scrolling to the last position binds the footer row, whose text says there is nothing
        // more to load.
        AppTestSupport.scrollTo(games, games.getAdapter().getItemCount() - 1);
        assertEquals(search.getString(R.string.no_more_load), ((TextView) games.findViewHolderForAdapterPosition(
                games.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.rv_bottom_tv)).getText().toString());
        EditText edit = search.findViewById(R.id.search_edit);
        // setText runs the field's watcher, which swaps the home section for the tips of games
        // whose names contain the character, in the order the backend gives them.
        edit.setText("花");
        settle();
        RecyclerView tips = search.findViewById(R.id.search_tip_rv);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_home_ll).getVisibility());
        List<String> expected = new ArrayList<>();
        expected.add("花火大会");
        expected.add("桃花渡");
        assertEquals(expected, rows(tips));

        // Two spaces count as empty: the tips hide and the home section shows again.
        edit.setText("  ");
        settle();
        assertEquals(View.GONE, tips.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_home_ll).getVisibility());
    }
}
