package main.opalyer.homepager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import main.opalyer.MainActive;
import main.opalyer.R;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.homepager.collection.CollectionFragment;
import main.opalyer.homepager.collection.detail.CollectionDetailActivity;

import static main.opalyer.AppTestSupport.click;
import static main.opalyer.AppTestSupport.settle;
import static main.opalyer.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A collection opened from the collection tab: its games, their sort, and moving a game to another collection. */
@RunWith(RobolectricTestRunner.class)
public class CollectionDetailJobsTest {
    private MainActive home;
    private View tab;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.startAndSignIn();
        home = Robolectric.buildActivity(MainActive.class).setup().get();
        tab = openCollectionTab(home);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    @Test
    public void aCollectionListsItsGamesAndSortsThem() throws Exception {
        CollectionDetailActivity detail = openCollection("深夜必玩");
        List<String> texts = texts(page(detail));
        assertTrue(texts.toString(), texts.contains("雨巷来信") && texts.contains("月下茶馆") && texts.contains("归途"));
        assertTrue(texts.toString(), texts.indexOf("月下茶馆") < texts.indexOf("归途"));

        AppTestSupport.tap(detail.findViewById(R.id.collection_detail_sort_tv));
        settle(500);
        AppTestSupport.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.s2_rb));
        settle(1000);
        texts = texts(page(detail));
        assertTrue(texts.toString(), texts.indexOf("归途") < texts.indexOf("月下茶馆"));
    }

    @Test
    public void aMovedGameLeavesTheCollectionForTheChosenOne() throws Exception {
        CollectionDetailActivity detail = openCollection("深夜必玩");
        AppTestSupport.tap(detail.findViewById(R.id.title_head_right));
        settle(500);
        click(page(detail), "归途");
        AppTestSupport.tap(detail.findViewById(R.id.collection_detail_move_tv));
        settle(1000);
        Dialog folders = ShadowDialog.getLatestDialog();
        RecyclerView rv = folders.findViewById(R.id.pop_copy_move_rv);
        assertEquals(1, rv.getAdapter().getItemCount() - 2);
        AppTestSupport.tap(rv.findViewHolderForAdapterPosition(1).itemView);
        AppTestSupport.tap(folders.findViewById(R.id.pop_copy_move_sure_txt));
        settle(1000);
        List<String> texts = texts(page(detail));
        assertTrue(texts.toString(), texts.contains("雨巷来信") && !texts.contains("归途"));

        CollectionDetailActivity own = openCollection("私藏");
        texts = texts(page(own));
        assertTrue(texts.toString(), texts.contains("归途"));

        // moving it on: the folder it left counts the two games it holds now
        AppTestSupport.tap(own.findViewById(R.id.title_head_right));
        settle(500);
        click(page(own), "归途");
        AppTestSupport.tap(own.findViewById(R.id.collection_detail_move_tv));
        settle(1000);
        List<String> shown = AppTestSupport.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(shown.toString(), "2个作品 · 公开", shown.get(shown.indexOf("深夜必玩") + 1));
    }

    /** A game favoured into a folder from its detail's favourites dialog is listed in that folder. */
    @Test
    public void aGameFavouredIntoAFolderFromItsDetailIsListedThere() throws Exception {
        ActivityNavigator.openGameDetail(home, "", "1004", "");
        DetailRevisionNewPager game = Robolectric.buildActivity(DetailRevisionNewPager.class,
                AppTestSupport.started(home, DetailRevisionNewPager.class)).setup().windowFocusChanged(true).get();
        settle();
        AppTestSupport.tap(game.findViewById(R.id.fragment_details_bottom_collect_ll));
        settle(1000);
        Dialog folders = ShadowDialog.getLatestDialog();
        click(page(folders), "深夜必玩");
        AppTestSupport.tap(folders.findViewById(R.id.pop_copy_move_sure_txt));
        settle(1000);
        assertEquals("收藏成功", AppTestSupport.latestToastText());
        List<String> texts = texts(page(openCollection("深夜必玩")));
        assertTrue(texts.toString(), texts.contains("机关师") && texts.contains("归途"));
    }

    // ---- helpers ----

    /** Opens one of the user's collections as the collection tab does. */
    private CollectionDetailActivity openCollection(String name) throws Exception {
        RecyclerView folders = tab.findViewById(R.id.rv_collection);
        AppTestSupport.scrollTo(folders, folders.getAdapter().getItemCount() - 1); // the folders are at the list's end
        click(tab, name);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(CollectionDetailActivity.class.getName(), next.getComponent().getClassName());
        CollectionDetailActivity detail = Robolectric.buildActivity(CollectionDetailActivity.class, next).setup().get();
        settle(1000);
        return detail;
    }

    private static View page(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View page(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }


    private static View openCollectionTab(MainActive home) throws Exception {
        settle(500);
        AppTestSupport.tap(home.findViewById(R.id.main_tab_collection));
        settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectionFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no collection tab in the home");
    }
}
