package main.opalyer.homepager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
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
import static main.opalyer.AppTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
        List<String> texts = shown(page(detail));
        assertTrue(texts.toString(), texts.contains("雨巷来信") && texts.contains("月下茶馆") && texts.contains("归途"));
        assertTrue(texts.toString(), texts.indexOf("月下茶馆") < texts.indexOf("归途"));
        // the first two cards sit side by side inside the window, level, and each card's numbers read apart
        List<View> cards = cards(detail);
        Rect first = shownAt(cards.get(0).findViewById(R.id.rl_cover_item));
        Rect second = shownAt(cards.get(1).findViewById(R.id.rl_cover_item));
        assertTrue(first + " " + second, first.left > 0 && first.right < second.left && second.right < page(detail).getWidth());
        assertEquals(first.top, second.top);
        for (View card : cards) {
            assertTrue(shown(card).toString(), shownAt(card.findViewById(R.id.tv_word_item)).right
                    < shownAt(card.findViewById(R.id.tv_popular_item)).left);
        }

        AppTestSupport.tap(detail.findViewById(R.id.collection_detail_sort_tv));
        settle(500);
        AppTestSupport.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.s2_rb));
        settle(1000);
        texts = shown(page(detail));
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
        List<String> rows = shown(page(folders));
        assertEquals(rows.toString(), "1个作品 · 不公开", rows.get(rows.indexOf("私藏") + 1));
        AppTestSupport.tap(rv.findViewHolderForAdapterPosition(1).itemView);
        AppTestSupport.tap(folders.findViewById(R.id.pop_copy_move_sure_txt));
        settle(1000);
        List<String> texts = shown(page(detail));
        assertTrue(texts.toString(), texts.contains("雨巷来信") && !texts.contains("归途"));

        CollectionDetailActivity own = openCollection("私藏");
        texts = shown(page(own));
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

    /** In batch mode a tap on a game's picture selects it, as a tap on its card does: the delete then takes it out. */
    @Test
    public void aGameTappedOnItsPictureInBatchModeIsSelectedAndDeleted() throws Exception {
        CollectionDetailActivity detail = openCollection("深夜必玩");
        AppTestSupport.tap(detail.findViewById(R.id.title_head_right));
        settle(500);
        View card = (View) AppTestSupport.find(page(detail), "归途").getParent();
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // the sign-in's and the home's own starts are not this job
        }
        AppTestSupport.tap(card.findViewById(R.id.rl_cover_item));
        assertNull(shadowOf(detail).getNextStartedActivity());
        AppTestSupport.tap(detail.findViewById(R.id.collection_detail_delete_tv));
        settle(1000);
        List<String> texts = shown(page(detail));
        assertTrue(texts.toString(), texts.contains("雨巷来信") && !texts.contains("归途"));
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
        List<String> texts = shown(page(openCollection("深夜必玩")));
        assertTrue(texts.toString(), texts.contains("机关师") && texts.contains("归途"));
        // the home opened afresh counts it on the folder's card
        home = Robolectric.buildActivity(MainActive.class).setup().get();
        tab = openCollectionTab(home);
        assertEquals("4人收藏· 公开", ((TextView) folderCard("深夜必玩").findViewById(R.id.tv_content_item_collection)).getText().toString());
    }

    /** A folder's card counts the games its page lists and shows a cover: 私藏 holds one of the user's favourites. */
    @Test
    public void aFoldersCardCountsTheGamesItsPageLists() throws Exception {
        View card = folderCard("私藏");
        String count = ((TextView) card.findViewById(R.id.tv_content_item_collection)).getText().toString();
        assertTrue(AppTestSupport.showsFetchedPicture((ImageView) card.findViewById(R.id.item_img)));

        List<View> games = cards(openCollection("私藏"));
        assertEquals(games.size() + "人收藏· 不公开", count);
        assertTrue(shown(games.get(0)).toString(), shown(games.get(0)).contains("月下茶馆"));
        assertTrue(AppTestSupport.showsFetchedPicture((ImageView) games.get(0).findViewById(R.id.item_img)));
    }

    /** A folder of several games: its card shows the cover of the game its page lists first when opened. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the covers are compared as drawn (the test above tells a fetched picture by the legacy drawable)
    public void aFoldersCardShowsTheGameItsPageListsFirst() throws Exception {
        int cover = drawnMiddle(folderCard("深夜必玩").findViewById(R.id.item_img));
        int first = drawnMiddle(cards(openCollection("深夜必玩")).get(0).findViewById(R.id.item_img));
        assertTrue(Integer.toHexString(cover) + " " + Integer.toHexString(first), Math.abs(Color.red(cover) - Color.red(first))
                + Math.abs(Color.green(cover) - Color.green(first)) + Math.abs(Color.blue(cover) - Color.blue(first)) < 12);
    }

    // ---- helpers ----

    /** The card of one of the user's folders on the collection tab, scrolled to. */
    private View folderCard(String name) throws Exception {
        RecyclerView folders = tab.findViewById(R.id.rv_collection);
        AppTestSupport.scrollTo(folders, folders.getAdapter().getItemCount() - 1); // the folders are at the list's end
        View card = AppTestSupport.find(tab, name);
        assertNotNull(shown(tab).toString(), card);
        while (card.findViewById(R.id.tv_content_item_collection) == null) card = (View) card.getParent();
        return card;
    }

    /** The game cards that the collection's page shows on screen, in list order. */
    private static List<View> cards(CollectionDetailActivity detail) {
        RecyclerView list = detail.findViewById(R.id.collection_detail_rv);
        List<View> cards = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View cover = list.getChildAt(i).findViewById(R.id.rl_cover_item);
            if (cover != null && AppTestSupport.onScreen(cover)) cards.add(list.getChildAt(i));
        }
        return cards;
    }

    /** The colour its window draws at the middle of a picture shown on screen. */
    private static int drawnMiddle(View picture) {
        View window = picture.getRootView();
        Bitmap drawn = AppTestSupport.drawn(window);
        Rect r = shownAt(picture);
        return drawn.getPixel(r.centerX(), r.centerY());
    }

    /** Where the window shows a view; the whole of it is on screen. */
    private static Rect shownAt(View v) {
        Rect r = new Rect();
        assertTrue(v + " is not wholly on screen", AppTestSupport.onScreen(v) && v.getGlobalVisibleRect(r)
                && r.width() == v.getWidth() && r.height() == v.getHeight());
        return r;
    }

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
