/*
 * Builds its screen in code, with a tab strip above a list and no layout file, and leaves the
 * loading of coupons to GiftCouponsPresenter, which answers through showCoupons or showEmpty.
 * loadCoupons stores the requested type in currentType before asking the presenter. Each answer,
 * and the reload after a trip to the shop, therefore uses the type chosen last. Every answer swaps
 * in a new adapter instead of updating the old one. The presenter is attached in onCreate and
 * detached in onDestroy.
 */
package main.opalyer.business.giftcoupons;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.giftcoupons.adapter.GiftCouponsFragmentAdapter;
import main.opalyer.business.giftcoupons.data.DGiftCoupons;
import main.opalyer.business.giftcoupons.data.GiftCouponsConstant;
import main.opalyer.business.giftcoupons.mvp.GiftCouponsPresenter;
import main.opalyer.business.giftcoupons.mvp.GiftCouponsView;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;

/**
 * The user's gift coupons, one tab per status (unused, used, overdue). Using an unused coupon
 * opens the shop; the list is loaded again on return.
 */
public class GiftCouponsActivity extends BaseBusinessActivity implements GiftCouponsView {

    /**
     * TYPES and TAB_NAMES are parallel arrays: tab i is titled TAB_NAMES[i] and loads TYPES[i], so
     * the two must keep the same order and length.
     */
    private static final int[] TYPES = {GiftCouponsConstant.UNUSED, GiftCouponsConstant.USED, GiftCouponsConstant.OVERDUE};
    private static final int[] TAB_NAMES = {R.string.shop_sendflower_juan_unused, R.string.shop_sendflower_juan_used,
            R.string.shop_sendflower_juan_overdue};

    private GiftCouponsPresenter presenter;
    private RecyclerView listView;
    /**
     * Starts at UNUSED, matching the first tab, so the first load agrees with the tab on show
     * before any tab is touched.
     */
    private int currentType = GiftCouponsConstant.UNUSED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabLayout = new TabLayout(this);
        for (int name : TAB_NAMES) {
            tabLayout.addTab(tabLayout.newTab().setText(ResourceUtil.getString2(name)));
        }
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // A height of 0 with weight 1 lets the list take all the space left below the tab strip.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setLayout(root);

        presenter = new GiftCouponsPresenter();
        presenter.attachView(this);
        // The listener is added after the tabs, so TabLayout's selection of the first added tab
        // causes no load; the first load is the explicit call at the end of onCreate.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of tab reloads, because reselecting the tab on show does nothing.
                loadCoupons(TYPES[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadCoupons(currentType);
    }

    private void loadCoupons(int type) {
        currentType = type;
        presenter.loadCoupons(type);
    }

    @Override
    public void showCoupons(DGiftCoupons result) {
        // A null list is replaced by an empty one, so the adapter always gets a list; currentType
        // tells it which status its rows belong to.
        GiftCouponsFragmentAdapter adapter = new GiftCouponsFragmentAdapter(this,
                result.getList() == null ? new ArrayList<DGiftCoupons.ListBean>() : result.getList(), currentType);
        adapter.setOnUseClickListener(new GiftCouponsFragmentAdapter.OnUseClickListener() {
            @Override
            public void onUseClicked() {
                startActivityForResult(new Intent(GiftCouponsActivity.this, RechargeShopActivity.class),
                        GiftCouponsConstant.GIFTCOUPON_CODE);
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void showEmpty() {
        // An empty adapter replaces the previous tab's rows, so old coupons are not left showing
        // under the new tab.
        listView.setAdapter(new GiftCouponsFragmentAdapter(this, new ArrayList<DGiftCoupons.ListBean>(), currentType));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so any return from the shop reloads the current tab, whether
        // or not a coupon was used.
        if (requestCode == GiftCouponsConstant.GIFTCOUPON_CODE) {
            loadCoupons(currentType);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void cancelLoadingDialog() {
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }
}
