/*
 * Robolectric tests of the signed-in self page and of the pages it leads to: the recharge shop,
 * the revision shop's cash desk and its card payment, the pay-finish page and the had-games
 * recycle bin. setUp starts the backend, signs a user in and builds a MainActive, and tearDown
 * signs out and stops the backend. The recharge shop is reached through openShop, which clicks
 * 充值中心 on the self tab and builds RechargeShopActivity from the started intent, while the other
 * pages are built directly. The tests that run in native graphics mode read pixels from
 * AppTestSupport.drawn and compare colours with distance.
 */
package main.opalyer.homepager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import main.opalyer.AppTestSupport;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.settings.mvp.SettingsModelImpl;
import main.opalyer.business.updatenotify.UpdateStateDialog;
import main.opalyer.splash.SplashConstants;
import main.opalyer.util.SharedPrefs;
import main.opalyer.homepager.mygame.hadgame.MyHadRecycleGamePager;
import main.opalyer.homepager.self.HomeSelf;
import main.opalyer.homepager.self.userhp.dialog.HpPromptDialog;
import main.opalyer.homepager.self.gameshop.finishpage.PayFinishPage;
import main.opalyer.homepager.self.gameshop.revisionshop.ShopRevisionPager;
import main.opalyer.homepager.self.gameshop.yibaopay.ui.YiBaoPayActivity;
import main.opalyer.homepager.self.gameshop.finishpage.data.PaySucessInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;

import static main.opalyer.AppTestSupport.click;
import static main.opalyer.AppTestSupport.find;
import static main.opalyer.AppTestSupport.texts;
import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The self page signed in: the user's info, counts and badges; the recharge shop and its ways to pay, each
 * answering not paid; the revision shop's cash desk; the pay-finish page; the had-games recycle bin.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInSelfJobsTest {

    /**
     * This is the home built in setUp. Some tests replace it with a newer build so that next reads
     * intents from the activity they drive.
     */
    private MainActive home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // The info.oge file under OrgConfigPath.PathBase is deleted before the sign-in, so each
        // test signs in without it.
        new File(OrgConfigPath.PathBase + "info.oge").delete();
        AppTestSupport.startAndSignIn();
        home = Robolectric.buildActivity(MainActive.class).setup().get();
    }

    @After
    public void tearDown() {
        // signs out the way the settings page does
        new SettingsModelImpl().logout();
        // The backend is stopped only after the logout above has run.
        AppTestSupport.stopBackend();
    }

    /**
     * Opens the self tab and clicks 充值中心, then checks that the started intent names
     * RechargeShopActivity. It builds the shop from that intent and settles before returning it.
     */
    private RechargeShopActivity openShop() throws Exception {
        View self = openTab(home, R.id.main_tab_self, HomeSelf.class);
        click(self, "充值中心");
        Intent toShop = next(home);
        assertEquals(RechargeShopActivity.class.getName(), toShop.getComponent().getClassName());
        RechargeShopActivity shop = Robolectric.buildActivity(RechargeShopActivity.class, toShop).setup().get();
        settle();
        return shop;
    }

    @Test
    public void signedInSelfPageShowsTheUsersInfoCountsAndBadges() throws Exception {
        View self = openTab(home, R.id.main_tab_self, HomeSelf.class);
        // The name, flowers, rainbows and HP in the header are compared with the values the test
        // backend is expected to serve for the signed-in user.
        assertEquals("夜航船", ((TextView) self.findViewById(R.id.home_self_xrv_header_name)).getText().toString());
        assertEquals("12", ((TextView) self.findViewById(R.id.home_self_xrv_header_flower)).getText().toString());
        assertEquals("1", ((TextView) self.findViewById(R.id.home_self_xrv_header_rainbow)).getText().toString());
        assertEquals("40", ((TextView) self.findViewById(R.id.tv_home_self_hp_count)).getText().toString());
        // The badge count sits further down the list, so it is found by scrolling.
        assertNotNull(texts(self).toString(), AppTestSupport.scrollToText(self.findViewById(R.id.home_self_xrv), "已获得2个"));
    }

    /**
     * The signed-in author's credit row shows whole under the name; it opens the score history, whole on
     * screen, each period apart from its score, and 关闭 closes it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the page and the dialog are looked at as drawn
    public void theAuthorsCreditRowShowsAndOpensItsHistory() throws Exception {
        View self = openTab(home, R.id.main_tab_self, HomeSelf.class);
        AppTestSupport.saveDrawn(home.getWindow().getDecorView(), "self_credit");
        View row = self.findViewById(R.id.author_credit_ll);
        android.graphics.Rect at = new android.graphics.Rect();
        // onScreen, a true getGlobalVisibleRect and a visible height equal to the row's own height
        // together mean the row is shown with no vertical clipping.
        assertTrue(texts(self).toString(), AppTestSupport.onScreen(row) && row.getGlobalVisibleRect(at) && at.height() == row.getHeight());
        assertEquals("85", ((TextView) row.findViewById(R.id.author_credit_txt_count)).getText().toString());
        AppTestSupport.tap(row);
        settle(500);
        // The helper gets a name for the saved drawing and the expected period and score pairs in
        // the order they should appear.
        AppTestSupport.scoreHistoryReadsApartAndCloses("self_credit_history",
                new String[][]{{"2025.11.01-2025.11.30", "85"}, {"2025.10.01-2025.10.31", "95"}});
    }

    /** The AI gift row tells how many packs the user has on offer and opens the gift page with that number. */
    @Test
    public void theAiGiftRowShowsThePacksOnOfferAndOpensThem() throws Exception {
        // A fresh home is built and its controller kept, so the test can pause and resume it.
        org.robolectric.android.controller.ActivityController<MainActive> shown = Robolectric.buildActivity(MainActive.class).setup();
        home = shown.get();
        View self = openTab(home, R.id.main_tab_self, HomeSelf.class);
        shown.pause().resume();   // the user comes back to the self page, which then asks for the row
        settle();
        RecyclerView list = self.findViewById(R.id.home_self_xrv);
        // Scrolls to rows 1 through 5 at most and stops as soon as AI礼包 is found, settling after
        // each scroll.
        for (int row = 1; row < 6 && find(self, "AI礼包") == null; row++) {   // the user scrolls down to it
            list.scrollToPosition(row);
            settle(500);
        }
        assertTrue(texts(self).toString(), texts(self).contains("为你挑选了2个作品礼包"));
        click(self, "AI礼包");
        Intent toGifts = next(home);
        assertEquals(main.opalyer.business.aigift.AiGiftActivity.class.getName(), toGifts.getComponent().getClassName());
        // giftNum must carry the same 2 that the row's text shows. The default of -1 makes a
        // missing extra fail the check.
        assertEquals(2, toGifts.getIntExtra("giftNum", -1));
    }

    /** The first start after an update (the device last started an older version) lists what is new over the self page; its button closes the list. */
    @Test
    public void theFirstStartAfterAnUpdateListsWhatIsNewAndItsButtonClosesIt() throws Exception {
        // Stores 0.9 as the version last started, using the setUp home as context. It then builds
        // a new home, so that home's start sees the older version.
        SharedPrefs prefs = new SharedPrefs(home, SplashConstants.prefsName);
        prefs.putString(SplashConstants.startVersionInfoKey, "0.9");
        prefs.commit();
        home = Robolectric.buildActivity(MainActive.class).setup().get();
        openTab(home, R.id.main_tab_self, HomeSelf.class);
        Dialog news = null;
        // Of all the dialogs shown during the test, keeps the last UpdateStateDialog that is still
        // showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateStateDialog && d.isShowing()) news = d;
        }
        assertNotNull(news);
        View window = news.getWindow().getDecorView();
        assertNotNull(texts(window).toString(), find(window, "已更新到最新版本"));
        // After a tap on updatebybrowser, the list's dialog must be closed.
        AppTestSupport.tap(window.findViewById(R.id.updatebybrowser));
        assertFalse(news.isShowing());
    }

    /** The HP prompt, which nothing opens, shown directly: the user's HP of its maximum and the tips; its close icon closes it. */
    @Test
    public void theHpPromptShowsTheUsersHpAndItsCloseIconClosesIt() throws Exception {
        // HpPromptDialog is shown straight from the home, with no tap leading to it.
        new HpPromptDialog(home).show();
        settle(500);
        Dialog prompt = ShadowDialog.getLatestDialog();
        View window = prompt.getWindow().getDecorView();
        // 60 and 100 are the expected current and maximum HP.
        assertEquals("60", ((TextView) window.findViewById(R.id.tv_current_hp)).getText().toString());
        assertEquals("100", ((TextView) window.findViewById(R.id.tv_max_hp)).getText().toString());
        // The three tip strings must appear joined by newlines in one text.
        assertTrue(texts(window).toString(), texts(window).contains(home.getString(R.string.hp_tips_one) + "\n"
                + home.getString(R.string.hp_tips_two) + "\n" + home.getString(R.string.hp_tips_three)));
        AppTestSupport.tap(window.findViewById(R.id.iv_cancel_hp_tips));
        assertFalse(prompt.isShowing());
    }

    @Test
    public void theRechargeShopsWaysToPayEachAnswerNotPaid() throws Exception {
        RechargeShopActivity shop = openShop();
        View page = shop.getWindow().getDecorView();
        // The 6 朵 amount is picked before any way to pay is tried.
        click(page, "6 朵");
        android.support.v7.widget.RecyclerView rows = null; // the shop's outer list, which the counts' grid sits in
        // Climbs from the 6 朵 text to the root and keeps the last RecyclerView it meets, which is
        // the outermost one. The grid that holds the amount is an inner list, so keeping the first
        // one met would return the grid.
        for (View v = find(page, "6 朵"); v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v instanceof android.support.v7.widget.RecyclerView) rows = (android.support.v7.widget.RecyclerView) v;
        }
        // Each pair holds the string resource of a way's label and that of the toast expected
        // after buying with it.
        int[][] wayAndAnswer = {{R.string.weixin_pay, R.string.phone_not_have_weichat},
                {R.string.paytype_qq, R.string.phone_not_have_qq}, {R.string.paytype_aripay, R.string.pay_fail}};
        for (int[] w : wayAndAnswer) {
            // The way is scrolled into view in the outer list before it is clicked by its label.
            // Then record_buy1 places the order, and after a settle the latest toast must match.
            AppTestSupport.scrollToText(rows, shop.getString(w[0]));
            click(page, shop.getString(w[0]));
            click(page, shop.getString(R.string.record_buy1));
            settle();
            assertEquals(shop.getString(w[1]), AppTestSupport.latestToastText());
        }
    }

    /**
     * The shop opens on its first pack, 鲜花礼包（小） (60朵), at that pack's price in yuan; the packs' and the
     * amounts' tiles stand apart, each with its text inside it, the chosen one in other colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the tiles are read as drawn
    public void theShopOpensOnTheSmallPackAtItsPriceWithItsTilesApart() throws Exception {
        RechargeShopActivity shop = openShop();
        View page = shop.getWindow().getDecorView();
        AppTestSupport.saveDrawn(page, "recharge_shop");
        // The first pack is chosen when the shop opens, so the amount to pay already reads 6.0
        // yuan.
        assertTrue(AppTestSupport.shown(page).toString(), AppTestSupport.shown(page).contains("支付数量 6.0 元"));
        android.graphics.Bitmap drawn = AppTestSupport.drawn(page);
        // The list holds three packs, then six amounts. Index 0, the first pack, is the chosen
        // tile that the later loop compares the rest against.
        String[] tiles = {"鲜花礼包（小）", "鲜花礼包（中）", "鲜花礼包（大）", "6 朵", "10 朵", "20 朵", "30 朵", "50 朵", "100 朵"};
        android.graphics.Rect[] at = new android.graphics.Rect[tiles.length];
        int[] under = new int[tiles.length];
        for (int i = 0; i < tiles.length; i++) {
            TextView text = (TextView) find(page, tiles[i]);
            assertNotNull(tiles[i] + " in " + AppTestSupport.shown(page), text);
            // The tile is taken as the text's direct parent.
            View tile = (View) text.getParent();
            at[i] = new android.graphics.Rect();
            android.graphics.Rect t = new android.graphics.Rect();
            // Each tile must be fully visible: its visible rect has the tile's own width and
            // height.
            assertTrue(tile.getGlobalVisibleRect(at[i]) && at[i].width() == tile.getWidth() && at[i].height() == tile.getHeight());
            assertTrue(text.getGlobalVisibleRect(t) && at[i].contains(t) && text.getLineCount() == 1);
            // The centres must agree within 2 px each way. A text centred at x 101 in a tile
            // centred at x 100 passes, but at x 103 it fails.
            assertTrue(tiles[i] + " sits at " + t + " in its tile " + at[i],
                    Math.abs(t.centerX() - at[i].centerX()) <= 2 && Math.abs(t.centerY() - at[i].centerY()) <= 2);
            // The tile's fill is sampled 2 px inside its left edge at mid height. standsOut
            // compares it with the text colour, and the page 2 px outside that edge must differ
            // from it by at least 20.
            under[i] = drawn.getPixel(at[i].left + 2, at[i].centerY());
            assertTrue(tiles[i], AppTestSupport.standsOut(under[i], text.getCurrentTextColor()));
            // the page shows between the tiles
            assertTrue(tiles[i], distance(under[i], drawn.getPixel(at[i].left - 2, at[i].centerY())) >= 20);
        }
        // Each pair of tiles is checked once, with j > i. Growing one rect by 1 px on every side
        // makes touching tiles count as overlapping. With at[i].right 100 and at[j].left 100,
        // Rect.intersects is false, but after growing, right is 101 and it is true, so tiles need
        // a gap of at least 1 px.
        for (int i = 0; i < tiles.length; i++) {
            for (int j = i + 1; j < tiles.length; j++) {
                android.graphics.Rect grown = new android.graphics.Rect(at[i]);
                grown.inset(-1, -1);
                assertFalse(tiles[i] + " " + at[i] + " runs into " + tiles[j] + " " + at[j], android.graphics.Rect.intersects(grown, at[j]));
            }
            // Every other tile's fill must differ from the chosen pack's fill by at least 60 in
            // summed channel difference.
            if (i > 0) {  // the chosen pack is told apart from every other tile
                assertTrue(tiles[i], distance(under[0], under[i]) >= 60);
            }
        }
    }

    /** Under the first six amounts the shop shows a control with its word; tapping it shows all twelve. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the control's word is read as drawn
    public void theShopsMoreControlUnderTheSixAmountsShowsAllTwelve() throws Exception {
        RechargeShopActivity shop = openShop();
        View page = shop.getWindow().getDecorView();
        // The control is found by the look_more string.
        TextView more = (TextView) find(page, shop.getString(R.string.look_more));
        assertNotNull(AppTestSupport.shown(page).toString(), more);
        android.graphics.Rect control = new android.graphics.Rect(), last = new android.graphics.Rect();
        ((View) more.getParent()).getGlobalVisibleRect(control);
        ((View) find(page, "100 朵").getParent()).getGlobalVisibleRect(last);
        // The control's box must lie wholly below the 100 朵 tile, the sixth amount, and be at
        // least as tall as its text.
        assertTrue(control + " under " + last, control.top >= last.bottom && control.height() >= more.getHeight());
        // The control's fill is sampled 2 px inside its left edge and must stand out from the
        // word's colour.
        int under = AppTestSupport.drawn(page).getPixel(control.left + 2, control.centerY());
        assertTrue(AppTestSupport.standsOut(under, more.getCurrentTextColor()));
        click(page, shop.getString(R.string.look_more));
        settle();
        AppTestSupport.saveDrawn(page, "recharge_shop_all_amounts");
        // After the tap, the twelve amounts are each found by scrolling the outer list, ending
        // with 自定义.
        RecyclerView rows = shopRows(page);
        for (String amount : new String[]{"6 朵", "10 朵", "20 朵", "30 朵", "50 朵", "100 朵", "150 朵", "200 朵", "300 朵", "500 朵", "1000 朵", "自定义"}) {
            assertNotNull(amount + " in " + AppTestSupport.shown(page), AppTestSupport.scrollToText(rows, amount));
        }
    }

    /** On the rainbow tab, the amounts' title tells the shop's rainbow tip. */
    @Test
    public void theShopsRainbowTabTellsItsTipFromTheAmountsTitle() throws Exception {
        RechargeShopActivity shop = openShop();
        View page = shop.getWindow().getDecorView();
        RecyclerView rows = shopRows(page);
        // The tab is tapped through the parent of its word.
        AppTestSupport.tap((View) find(page, "彩虹充值").getParent());   // the tab holding the word
        settle();
        // Tapping the amounts' title row opens the tip dialog that is read next.
        AppTestSupport.tap(AppTestSupport.scrollToShow(rows, R.id.txt_rechargeshop_choosetab_buycount_name));
        settle(500);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip != null && tip.isShowing());
        assertEquals("彩虹花只能赠送给好友", ((TextView) tip.findViewById(R.id.tv_basket_tips)).getText().toString());
    }

    /** The shop's outer list, which the amounts' grid sits in. */
    private static RecyclerView shopRows(View page) {
        RecyclerView rows = null;
        // Walking up from 6 朵 and overwriting rows at each RecyclerView leaves the outermost one.
        // If there is none, the result is null.
        for (View v = find(page, "6 朵"); v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v instanceof RecyclerView) rows = (RecyclerView) v;
        }
        return rows;
    }

    /** A flower amount typed under 自定义 reads in flowers on its tile, and the price is that many flowers'. */
    @Test
    public void theShopsCustomFlowerAmountReadsInFlowersAndCostsThatMany() throws Exception {
        RechargeShopActivity shop = openShop();
        View page = shop.getWindow().getDecorView();
        click(page, shop.getString(R.string.look_more));
        settle();
        RecyclerView rows = shopRows(page);
        // 自定义 is clicked within the view that scrollToText returned, after look_more has laid out
        // all the amounts.
        click(AppTestSupport.scrollToText(rows, "自定义"), "自定义");
        settle(500);
        com.afollestad.materialdialogs.MaterialDialog ask = (com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog();
        // 250 flowers are typed into the dialog's input. The tile then reads 250 朵 and the price
        // reads 25.0, that is 250 × 0.10 yuan.
        ask.getInputEditText().setText("250");
        AppTestSupport.tap(ask.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE));
        settle();
        assertNotNull(AppTestSupport.shown(page).toString(), AppTestSupport.scrollToText(rows, "250 朵"));
        assertNotNull(AppTestSupport.shown(page).toString(), find(page, shop.getString(R.string.pay_count) + " 25.0 "
                + shop.getString(R.string.pay_for_yibao_unit)));
    }

    /** How far apart two colours are, channel by channel. */
    private static int distance(int a, int b) {
        // Sums the absolute red, green and blue differences, ignoring alpha, so the result runs
        // from 0 to 765. For example, 0xFFFFFF against 0xEEEEEE gives 17 × 3 = 51.
        return Math.abs(android.graphics.Color.red(a) - android.graphics.Color.red(b))
                + Math.abs(android.graphics.Color.green(a) - android.graphics.Color.green(b))
                + Math.abs(android.graphics.Color.blue(a) - android.graphics.Color.blue(b));
    }

    /** The revision shop's flower cash desk asks for the chosen flowers' price with its cents: 5 flowers at 0.10 yuan, 0.50. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the desk is looked at as drawn
    public void theRevisionShopsFlowerCashDeskAsksForThePriceWithItsCents() throws Exception {
        // The revision shop is built directly, with no intent.
        ShopRevisionPager shop = Robolectric.buildActivity(ShopRevisionPager.class).setup().get();
        settle();
        // tv_flower_charge is scrolled into view in the shop's list and tapped, which opens the
        // cash desk dialog.
        AppTestSupport.tap(AppTestSupport.scrollToShow(shop.findViewById(R.id.shop_revision_recyclerview), R.id.tv_flower_charge));
        settle(500);
        View desk = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppTestSupport.saveDrawn(desk, "cash_desk_flower_price");
        // pay_money must read good_price_log, the price with two decimals and the yuan unit,
        // separated by single spaces.
        assertEquals(shop.getString(R.string.good_price_log) + " 0.50 " + shop.getString(R.string.pay_for_yibao_unit),
                ((TextView) desk.findViewById(R.id.pay_money)).getText().toString());
    }

    @Test
    public void theRevisionShopsCashDeskPaysByCardThroughYiBaoAndTheCardIsRefused() throws Exception {
        ShopRevisionPager shop = Robolectric.buildActivity(ShopRevisionPager.class).setup().get();
        settle();
        AppTestSupport.tap(AppTestSupport.scrollToShow(shop.findViewById(R.id.shop_revision_recyclerview), R.id.tv_flower_charge));
        settle(500);
        View desk = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(shop.getString(R.string.revision_shop_flower_charge), ((TextView) desk.findViewById(R.id.desk_name_tv)).getText().toString());
        android.support.v7.widget.RecyclerView ways = desk.findViewById(R.id.charge_rv);
        // Taps the third laid-out child of the ways list, the way this test pays by, before
        // sure_order_bt confirms the order.
        AppTestSupport.tap(ways.getChildAt(2).findViewById(R.id.cash_desk_charge_type_ll));
        settle(500);
        AppTestSupport.tap(desk.findViewById(R.id.sure_order_bt));
        settle();
        Intent toYiBao = next(shop);
        assertEquals(YiBaoPayActivity.class.getName(), toYiBao.getComponent().getClassName());
        // The YiBao intent must carry the signed-in user's uid as payee_uid.
        assertEquals(MyApplication.userData.login.uid, toYiBao.getStringExtra("payee_uid"));

        YiBaoPayActivity yibao = Robolectric.buildActivity(YiBaoPayActivity.class, toYiBao).setup().get();
        settle();
        View card = yibao.getWindow().getDecorView();
        // order_button is tapped inside the list row that holds 神州行.
        AppTestSupport.tap(row(card, "神州行").findViewById(R.id.order_button));
        settle(500);
        ((android.widget.ListView) card.findViewById(R.id.yibao_card_money_c_list)).performItemClick(null, 0, 0);
        ((EditText) card.findViewById(R.id.card_no)).setText("1234567890");
        ((EditText) card.findViewById(R.id.card_passward)).setText("0987654321");
        // With the first amount picked from the list and a card number and password typed, the
        // sure button is tapped, and the latest toast must be card_pwd_not_match.
        AppTestSupport.tap(yibao.findViewById(R.id.yibao_activity_sure));
        settle();
        assertEquals(yibao.getString(R.string.card_pwd_not_match), AppTestSupport.latestToastText());
    }

    @Test
    public void thePayFinishPageClosesForAnOrderTheServerReportsUnpaid() throws Exception {
        // The page is built from an intent with order id 1, an empty PaySucessInfo and channel 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayFinishPage.class);
        intent.putExtra("order_id", "1");
        intent.putExtra("sucess_info", new PaySucessInfo());
        intent.putExtra("pay_channel", "2");
        PayFinishPage finish = Robolectric.buildActivity(PayFinishPage.class, intent).setup().get();
        // Polls up to ten times with one settle(1000) each, stopping as soon as the page is
        // finishing.
        for (int i = 0; i < 10 && !finish.isFinishing(); i++) settle(1000);
        assertTrue(finish.isFinishing());
    }

    @Test
    public void theHadGamesRecycleBinOpensAGameAndGivesOneBack() throws Exception {
        // The recycle bin is built directly, with no intent.
        MyHadRecycleGamePager bin = Robolectric.buildActivity(MyHadRecycleGamePager.class).setup().get();
        settle();
        View page = bin.getWindow().getDecorView();
        assertTrue(texts(page).toString(), texts(page).contains("侦探事务所的午后"));
        View row = row(page, "侦探事务所的午后");
        // search_ll in the game's row starts the detail, and gindex 1010 must be passed for that
        // game.
        AppTestSupport.tap(row.findViewById(R.id.search_ll));
        Intent toDetail = next(bin);
        assertEquals(DetailRevisionNewPager.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("1010", toDetail.getStringExtra("gindex"));

        // A long click on the row opens a dialog, and confirming it must remove the game from the
        // list.
        row.performLongClick();
        settle(500);
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm));
        settle();
        assertTrue(texts(page).toString(), !texts(page).contains("侦探事务所的午后"));
    }

    /** The list row (a child of a RecyclerView) that holds the given text. */
    private static View row(View root, String text) {
        // Fails when the text is absent. Otherwise it climbs until the parent is a RecyclerView
        // and returns that list's direct child holding the text.
        View v = find(root, text);
        assertNotNull("no " + text + " in " + texts(root), v);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    // ---- helpers ----


    private static View openTab(MainActive home, int tab, Class<? extends Fragment> page) throws Exception {
        // Settles, taps the tab and settles again, then returns the view of the first fragment of
        // the given class. It fails naming the class when no such fragment exists.
        settle(500);
        AppTestSupport.tap(home.findViewById(tab));
        settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + page.getSimpleName() + " in the home");
    }

    private static Intent next(Activity activity) {
        // Each call removes one started intent from the queue, so calls read launches in order,
        // and a null fails the test.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    /** Clicks the nearest clickable view that holds the given text. */

}
