/*
 * Exercises two card screens for a signed-in account against the local backend. setUp runs in a
 * fixed order: it loads the app configuration through SplashModel with a no-op finish, signs in
 * through LoginApi, then clears the aigift preferences. Each test then starts signed in, with an
 * empty aigift store. The tests build each activity with the extras its caller puts in, scroll
 * rows onto the screen with row before reading them, and check row texts, cover-button visibility
 * and the dialogs that taps open. The gift test also shows that a choice made in a game's dialog
 * is still checked when that dialog opens again.
 */
package main.opalyer.business.mycard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import main.opalyer.AppTestSupport;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.business.aigift.AiGiftActivity;
import main.opalyer.business.loginnew.login.LoginApi;
import main.opalyer.business.mycard.specialcard.CardSpecialActivity;
import main.opalyer.business.mycard.specialcard.dialog.CardShowDialog;
import main.opalyer.splash.SplashModel;

import static main.opalyer.AppTestSupport.settle;
import static main.opalyer.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The signed-in user's AI gift packs and a role's special cards, with the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // The anonymous subclass empties onSplashFinished so the config loads with no splash
        // navigation; settle(1000) then gives the request time to finish.
        new SplashModel() {
            @Override
            public void onSplashFinished() {
            }
        }.loadConfig();
        settle(1000);
        // The token is initialised before the sign-in call; the assert fails setUp at once if the
        // backend refuses the account.
        MyApplication.userData.login.tokeninit();
        assertTrue(new LoginApi().loginWithResult("yehangchuan", "123456", new DResult(), "", ""));
        settle(500);
        // Cleared with commit, which writes at once, so the gift page starts from an empty aigift
        // store whatever earlier tests wrote.
        RuntimeEnvironment.getApplication().getSharedPreferences("aigift", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    /** The row of a list at a position, scrolled onto the screen as a person scrolls. */
    private static View row(RecyclerView list, int position) throws Exception {
        // A RecyclerView has no holder for a position off the screen, so the list scrolls there
        // and settles first; callers fetch a row again after any change rather than keeping it.
        list.scrollToPosition(position);
        settle(300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        // Casts whatever view the id names to TextView, so callers pass only ids of text views.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aiGiftListsThePacksOnOfferAndAGamesDialogKeepsTheChoiceMade() throws Exception {
        // as the self page's AI gift row opens it (HomeSelf.openAiGift)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiGiftActivity.class);
        // time 0 and giftNum 2 are the only extras; the packs are not in the intent.
        intent.putExtra("time", 0L);
        intent.putExtra("giftNum", 2);
        Activity gifts = Robolectric.buildActivity(AiGiftActivity.class, intent).setup().get();
        settle();
        RecyclerView list = gifts.findViewById(R.id.ai_gift_rv);
        // the two packs still on offer (the ended one is left out) and the description row
        assertEquals(3, list.getAdapter().getItemCount());
        View pack = row(list, 0);
        assertEquals("古风故事礼包", text(pack, R.id.ai_gift_desc_tv));
        assertEquals("¥12", text(pack, R.id.ai_gift_current_price_tv));
        assertEquals("原价30", text(pack, R.id.ai_gift_original_price_tv));

        // Each pack row holds its own nested list of games; tapping the first game opens its
        // dialog, and choosing the want option closes it.
        RecyclerView games = pack.findViewById(R.id.ai_gift_content_rv);
        tap(row(games, 0));
        settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("宫墙柳", text(dialog.getWindow().getDecorView(), R.id.gift_name_tv));
        tap(dialog.findViewById(R.id.gift_want_rb));
        assertFalse(dialog.isShowing());

        // Reopening the same game makes a new dialog, which must show want checked and like
        // unchecked, so the choice outlived the first dialog.
        tap(row(games, 0));
        settle(300);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        assertTrue(((RadioButton) again.findViewById(R.id.gift_want_rb)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.gift_like_rb)).isChecked());
    }

    @Test
    public void specialCardsShowTheirUnlockProgressAndAnUnlockedCardBecomesTheRolesCover() throws Exception {
        // nothing in the app opens this screen yet: started with the extras it reads
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardSpecialActivity.class);
        // role_nick reappears as the start of each card's name, as the first row's name shows.
        intent.putExtra("gindex", "1018");
        intent.putExtra("role_id", "5017");
        intent.putExtra("role_nick", "迷雾的主角");
        Activity cards = Robolectric.buildActivity(CardSpecialActivity.class, intent).setup().get();
        settle();
        RecyclerView list = cards.findViewById(R.id.card_special_rv);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("迷雾的主角[晨雾]", text(first, R.id.card_name_tv));
        // An unlocked card offers set-cover; a locked one hides it and shows its progress instead.
        assertEquals(View.VISIBLE, first.findViewById(R.id.card_set_cover).getVisibility());
        // the user gave the role 40 flowers; the third card needs 100
        View locked = row(list, 2);
        assertEquals(View.GONE, locked.findViewById(R.id.card_set_cover).getVisibility());
        // Progress is the unlock_pro label followed by held/needed, here 40 and 100.
        assertEquals(cards.getString(R.string.unlock_pro) + "40/100", text(locked, R.id.card_unlock_tv));

        // Fetched again before and after the tap because the list may rebind the row when the
        // cover changes; afterwards the first card hides set-cover and shows cancel-cover.
        first = row(list, 0);
        tap(first.findViewById(R.id.card_set_cover));
        settle();
        first = row(list, 0);
        assertEquals(View.GONE, first.findViewById(R.id.card_set_cover).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.card_cancel_cover).getVisibility());

        // Tapping an unlocked card's picture opens it in a CardShowDialog.
        tap(first.findViewById(R.id.card_img_iv));
        settle(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CardShowDialog);
    }
}
