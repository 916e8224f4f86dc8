package main.opalyer.homepager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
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

import java.io.File;

import main.opalyer.AppTestSupport;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.settings.mvp.SettingsModelImpl;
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

    private MainActive home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        new File(OrgConfigPath.PathBase + "info.oge").delete();
        AppTestSupport.startAndSignIn();
        home = Robolectric.buildActivity(MainActive.class).setup().get();
    }

    @After
    public void tearDown() {
        // signs out the way the settings page does
        new SettingsModelImpl().logout();
        AppTestSupport.stopBackend();
    }

    private RechargeShopActivity openShop() throws Exception {
        View self = openTab(home, R.id.main_tab_self, HomeSelf.class);
        click(self, "充值中心");
        Intent toShop = next(home);
        assertEquals(RechargeShopActivity.class.getName(), toShop.getComponent().getClassName());
        RechargeShopActivity shop = Robolectric.buildActivity(RechargeShopActivity.class, toShop).setup().get();
        settle();
        layout(shop.getWindow().getDecorView());
        return shop;
    }

    @Test
    public void signedInSelfPageShowsTheUsersInfoCountsAndBadges() throws Exception {
        View self = openTab(home, R.id.main_tab_self, HomeSelf.class);
        assertEquals("夜航船", ((TextView) self.findViewById(R.id.home_self_xrv_header_name)).getText().toString());
        assertEquals("12", ((TextView) self.findViewById(R.id.home_self_xrv_header_flower)).getText().toString());
        assertEquals("1", ((TextView) self.findViewById(R.id.home_self_xrv_header_rainbow)).getText().toString());
        assertEquals("40", ((TextView) self.findViewById(R.id.tv_home_self_hp_count)).getText().toString());
        assertTrue(texts(self).toString(), texts(self).contains("已获得2个"));
    }

    /** The HP prompt, which nothing opens, shown directly: the user's HP of its maximum and the tips; its close icon closes it. */
    @Test
    public void theHpPromptShowsTheUsersHpAndItsCloseIconClosesIt() throws Exception {
        new HpPromptDialog(home).show();
        Dialog prompt = ShadowDialog.getLatestDialog();
        View window = prompt.getWindow().getDecorView();
        assertEquals("60", ((TextView) window.findViewById(R.id.tv_current_hp)).getText().toString());
        assertEquals("100", ((TextView) window.findViewById(R.id.tv_max_hp)).getText().toString());
        assertTrue(texts(window).toString(), texts(window).contains(home.getString(R.string.hp_tips_one) + "\n"
                + home.getString(R.string.hp_tips_two) + "\n" + home.getString(R.string.hp_tips_three)));
        window.findViewById(R.id.iv_cancel_hp_tips).performClick();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void theRechargeShopsWaysToPayEachAnswerNotPaid() throws Exception {
        RechargeShopActivity shop = openShop();
        View page = shop.getWindow().getDecorView();
        click(page, "6 朵");
        layout(page);
        int[][] wayAndAnswer = {{R.string.weixin_pay, R.string.phone_not_have_weichat},
                {R.string.paytype_qq, R.string.phone_not_have_qq}, {R.string.paytype_aripay, R.string.pay_fail}};
        for (int[] w : wayAndAnswer) {
            click(page, shop.getString(w[0]));
            click(page, shop.getString(R.string.record_buy1));
            settle();
            layout(page);
            assertEquals(shop.getString(w[1]), AppTestSupport.latestToastText());
        }
    }

    @Test
    public void theRevisionShopsCashDeskPaysByCardThroughYiBaoAndTheCardIsRefused() throws Exception {
        ShopRevisionPager shop = Robolectric.buildActivity(ShopRevisionPager.class).setup().get();
        settle();
        View page = shop.getWindow().getDecorView();
        layout(page);
        shop.findViewById(R.id.tv_flower_charge).performClick();
        View desk = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(desk);
        assertEquals(shop.getString(R.string.revision_shop_flower_charge), ((TextView) desk.findViewById(R.id.desk_name_tv)).getText().toString());
        android.support.v7.widget.RecyclerView ways = desk.findViewById(R.id.charge_rv);
        ways.getChildAt(2).findViewById(R.id.cash_desk_charge_type_ll).performClick();
        desk.findViewById(R.id.sure_order_bt).performClick();
        settle();
        Intent toYiBao = next(shop);
        assertEquals(YiBaoPayActivity.class.getName(), toYiBao.getComponent().getClassName());
        assertEquals(MyApplication.userData.login.uid, toYiBao.getStringExtra("payee_uid"));

        YiBaoPayActivity yibao = Robolectric.buildActivity(YiBaoPayActivity.class, toYiBao).setup().get();
        settle();
        View card = yibao.getWindow().getDecorView();
        layout(card);
        row(card, "神州行").findViewById(R.id.order_button).performClick();
        layout(card);
        ((android.widget.ListView) card.findViewById(R.id.yibao_card_money_c_list)).performItemClick(null, 0, 0);
        ((EditText) card.findViewById(R.id.card_no)).setText("1234567890");
        ((EditText) card.findViewById(R.id.card_passward)).setText("0987654321");
        yibao.findViewById(R.id.yibao_activity_sure).performClick();
        settle();
        assertEquals(yibao.getString(R.string.card_pwd_not_match), AppTestSupport.latestToastText());
    }

    @Test
    public void thePayFinishPageClosesForAnOrderTheServerReportsUnpaid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayFinishPage.class);
        intent.putExtra("order_id", "1");
        intent.putExtra("sucess_info", new PaySucessInfo());
        intent.putExtra("pay_channel", "2");
        PayFinishPage finish = Robolectric.buildActivity(PayFinishPage.class, intent).setup().get();
        for (int i = 0; i < 10 && !finish.isFinishing(); i++) settle(1000);
        assertTrue(finish.isFinishing());
    }

    @Test
    public void theHadGamesRecycleBinOpensAGameAndGivesOneBack() throws Exception {
        MyHadRecycleGamePager bin = Robolectric.buildActivity(MyHadRecycleGamePager.class).setup().get();
        settle();
        View page = bin.getWindow().getDecorView();
        layout(page);
        assertTrue(texts(page).toString(), texts(page).contains("侦探事务所的午后"));
        View row = row(page, "侦探事务所的午后");
        row.findViewById(R.id.search_ll).performClick();
        Intent toDetail = next(bin);
        assertEquals(DetailRevisionNewPager.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("1010", toDetail.getStringExtra("gindex"));

        row.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm).performClick();
        settle();
        layout(page);
        assertTrue(texts(page).toString(), !texts(page).contains("侦探事务所的午后"));
    }

    /** The list row (a child of a RecyclerView) that holds the given text. */
    private static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text + " in " + texts(root), v);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    // ---- helpers ----

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 8000);
    }

    private static View openTab(MainActive home, int tab, Class<? extends Fragment> page) throws Exception {
        settle(500);
        home.findViewById(tab).performClick();
        settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                layout(f.getView());
                return f.getView();
            }
        }
        throw new AssertionError("no " + page.getSimpleName() + " in the home");
    }

    private static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    /** Clicks the nearest clickable view that holds the given text. */

}
