/*
 * Lays out its screen in code: the tab strip, a RecyclerView driven by RechargeShopMainAdapter,
 * and a bottom bar with a price label and the buy button. The adapter reports each selection
 * through ShopCallback into the index fields, and each report ends in refreshPrice, which works
 * out the shown cost from those fields. Server answers come in through the RechargeShopView
 * methods, which store the data and push it into the adapter; getIsShowTickets rebuilds the
 * adapter outright. A purchase runs startPay's checks, then a real-name check, then payNow, which
 * picks the goods, count and channel and hands them to WeChat, Alipay, QQ or a rainbow-coin
 * request.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.DWebConfig;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.homepager.self.data.ChargeWelfareData;
import main.opalyer.homepager.self.data.FirstChargeData;
import main.opalyer.homepager.self.gameshop.ShopConstants;
import main.opalyer.homepager.self.gameshop.finishpage.data.PaySucessInfo;
import main.opalyer.homepager.self.gameshop.paymentways.alipayclient.AlipayClient;
import main.opalyer.homepager.self.gameshop.paymentways.qq.QqPayment;
import main.opalyer.homepager.self.gameshop.paymentways.weichat.WeichatOrder;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter.RechargeShopMainAdapter;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ApiResult;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ExchangeItem;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.FlowerResponse;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.LinkInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.PayType;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.PicLink;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.RechargeShop;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ShowDataResponse;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ShowFlagInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.UserInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.VoucherList;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.WelfareList;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model2.RechargeShopPresenter;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model2.RechargeShopView;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.realnameverify.RechargeRealNameHelper;

/**
 * 储值中心: four tabs (0 flowers, 1 baskets, 2 rainbow, 3 tickets) over one list of
 * RechargeShopMainAdapter rows, and a buy button that pays the current selection on the chosen
 * channel (WeChat, Alipay, QQ, or rainbow coins through the server).
 * Extras: "tab" ("basket" opens the basket tab) and "choosePos" (the item to preselect).
 */
public class RechargeShopActivity extends BaseBusinessActivity implements RechargeShopView {

    /**
     * Tab positions in the order findview adds the tabs; they also index payTypeIndexes.
     */
    private static final int TAB_FLOWER = 0;
    private static final int TAB_BASKET = 1;
    private static final int TAB_OTHER = 2;
    private static final int TAB_TICKET = 3;

    /** What the pay-finish page shows after a purchase made here. */
    public PaySucessInfo paySucessInfo = new PaySucessInfo();

    private RechargeShopPresenter presenter;
    private RechargeShopMainAdapter adapter;
    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    private TextView priceTxt;
    private ProgressDialogHelper loadingDialog;

    /**
     * Starts on flowers unless the "basket" extra is present; init selects this tab on the
     * TabLayout.
     */
    private int tabType = TAB_FLOWER;
    /**
     * -1 means no preselection; any other value is handed to every new adapter as a pending
     * selection.
     */
    private int choosePos = -1;

    private List<ExchangeItem> flowerItems;
    private List<ExchangeItem> otherItems;
    /**
     * Empty until getIsShowTickets supplies the server's basket goods; basket mode 0 picks from
     * this list, any other mode picks from basketOptions.
     */
    private List<DWebConfig.GoodsBean> basketGoods = new ArrayList<>();
    private List<DWebConfig.GoodsBean> basketOptions;
    private List<DWebConfig.GoodsBean> ticketGoods;
    private List<PayType> flowerPayTypes;
    private List<PayType> otherPayTypes;
    private List<PayType> basketPayTypes;
    private List<PayType> welfarePayTypes;
    private List<PayType> ticketPayTypes;
    /**
     * Welfare packs shown at the top of the flower tab; empty means no packs, and the row
     * numbering in selectedCount depends on its size.
     */
    private List<ChargeWelfareData> welfareList = new ArrayList<>();
    private VoucherList voucherList;
    private FlowerResponse shopGoodsTip;

    // the selection reported by the adapter
    private int flowerIndex = 1;
    private int quanIndex = 0;
    private int otherIndex = 0;
    private int basketIndex = 0;
    private int basketMode = 0;
    private int basketCount = 0;
    private int ticketIndex = 0;
    private int ticketMode = 0;
    private int ticketCount = 0;
    /**
     * The chosen pay-type row for each tab, indexed by the tab constants, so switching tabs keeps
     * each tab's choice.
     */
    private int[] payTypeIndexes = {0, 0, 0, 0};
    private boolean payForOther = false;
    /**
     * Empty until a nickname check finds a uid; friend-mode purchases are refused while it is
     * empty.
     */
    private String friendUid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResourceUtil.getString2(R.string.game_shop));
        // Extras are read before init, so init selects the requested tab and the first adapter
        // gets the preselection.
        if (getIntent() != null) {
            if ("basket".equals(getIntent().getStringExtra(ShopConstants.TAB_KEY))) {
                tabType = TAB_BASKET;
            }
            choosePos = getIntent().getIntExtra(ShopConstants.CHOOSE_POS_KEY, -1);
        }
        // The view is attached before init starts the loads whose answers come back through this
        // activity.
        presenter = new RechargeShopPresenter();
        presenter.attachView(this);
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.operating));
        findview();
        init();
    }

    @Override
    protected void findview() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        tabLayout = new TabLayout(this);
        tabLayout.addTab(tabLayout.newTab().setText(ResourceUtil.getString2(R.string.revision_shop_flower_charge)));
        tabLayout.addTab(tabLayout.newTab().setText(ResourceUtil.getString2(R.string.revision_shop_buy_basket_prompt)));
        tabLayout.addTab(tabLayout.newTab().setText(ResourceUtil.getString2(R.string.revision_shop_rainbow_charge)));
        tabLayout.addTab(tabLayout.newTab().setText(ResourceUtil.getString2(R.string.charge_tickets_content_1)));
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        // Height 0 with weight 1 lets the list fill the space between the tabs and the bottom bar.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        priceTxt = new TextView(this);
        bottom.addView(priceTxt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button buyBtn = new Button(this);
        buyBtn.setText(ResourceUtil.getString2(R.string.record_buy1));
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPay();
            }
        });
        bottom.addView(buyBtn);
        root.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayout(root);
    }

    @Override
    protected void init() {
        // The lists are built with no server data first, so the adapter has rows at once;
        // getRebateInfoFinsh rebuilds flowerItems later.
        flowerItems = presenter.buildShopItems(0, null);
        otherItems = presenter.buildShopItems(1, null);
        basketOptions = presenter.getFixedGoods();
        ticketGoods = presenter.getSpecialGoods();
        // Codes 0 to 4 here give the flower, basket, rainbow, welfare and ticket pay lists. The
        // basket is 1 and rainbow 2 here, while buildShopItems uses 1 for the rainbow items.
        flowerPayTypes = presenter.buildPayWays(0);
        basketPayTypes = presenter.buildPayWays(1);
        otherPayTypes = presenter.buildPayWays(2);
        welfarePayTypes = presenter.buildPayWays(3);
        ticketPayTypes = presenter.buildPayWays(4);
        createAdapter();
        // Selected before the listener is added, so this first selection does not run
        // onTabSelected; the adapter already got tabType in its constructor.
        tabLayout.getTabAt(tabType).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabType = tab.getPosition();
                adapter.setTabType(tabType);
                refreshPrice();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The dialog shown here is cancelled by getIsShowTickets, by a failed getRebateInfoFinsh
        // or by another answer that cancels it.
        showLoadingDialog();
        presenter.loadRebateInfo(true, "");
        presenter.loadFuliGoods("", false);
        presenter.loadShopGoodsTip();
        presenter.loadVoucher("", false);
    }

    /** The adapter takes the basket goods only when made, so it is made again when they arrive. */
    private void createAdapter() {
        // The activity's selection fields are not reset here, so they keep their values across a
        // rebuild until the new adapter reports again.
        adapter = new RechargeShopMainAdapter(tabType, flowerItems, otherItems, basketGoods, flowerPayTypes,
                otherPayTypes, basketPayTypes, welfarePayTypes, basketOptions, ticketGoods, ticketPayTypes);
        if (choosePos != -1) {
            adapter.setPendingSelection(choosePos);
        }
        // An empty pack list is passed as null.
        adapter.setWelfareList(welfareList.isEmpty() ? null : welfareList);
        // Vouchers and the goods tip that arrived before a rebuild are given again to the new
        // adapter.
        if (voucherList != null) {
            adapter.setSecuritiesData(voucherList);
        }
        if (shopGoodsTip != null) {
            adapter.setChooseTabData(shopGoodsTip);
        }
        adapter.setCallback(new RechargeShopMainAdapter.ShopCallback() {
            @Override
            public void selectOtherData(int index, int payTypeIndex) {
                otherIndex = index;
                payTypeIndexes[TAB_OTHER] = payTypeIndex;
                refreshPrice();
            }

            @Override
            public void payForOther(boolean isPayForOther, boolean checkTemp, String nickname) {
                payForOther = isPayForOther;
                if (!isPayForOther) {
                    // Going back to buying for oneself drops the found friend, so a later switch
                    // back needs a new check.
                    friendUid = "";
                }
                refreshPrice();
            }

            @Override
            public void checkNickname(String nickname) {
                // Cleared before the lookup, so a changed nickname cannot pay to the friend found
                // earlier while the new check runs.
                friendUid = "";
                if (TextUtils.isEmpty(nickname)) {
                    showMsg(ResourceUtil.getString2(R.string.shop_choice_recharge_nicknamenull));
                    return;
                }
                // The answer comes back through getFriendlyMessageSuccess or
                // getFriendlyMessageFail.
                presenter.loadFriendlyMessage(nickname);
            }

            @Override
            public void selectBasketData(int index, int payTypeIndex, int mode, int count) {
                basketIndex = index;
                payTypeIndexes[TAB_BASKET] = payTypeIndex;
                basketMode = mode;
                basketCount = count;
                refreshPrice();
            }

            @Override
            public void selectFlowerData(int index, int quan, int payTypeIndex) {
                flowerIndex = index;
                quanIndex = quan;
                payTypeIndexes[TAB_FLOWER] = payTypeIndex;
                refreshPrice();
            }

            @Override
            public void selectTickettData(int index, int payTypeIndex, int mode, int count) {
                ticketIndex = index;
                payTypeIndexes[TAB_TICKET] = payTypeIndex;
                ticketMode = mode;
                ticketCount = count;
                refreshPrice();
            }

            @Override
            public void clickMore(boolean isFlower) {
            }

            @Override
            public void hideInputWindow() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Keeps the label in step with the new adapter's selection.
        refreshPrice();
    }

    /** A pack chosen on the flower tab, or null when a count is chosen. */
    private ChargeWelfareData selectedWelfare() {
        // For example, with 2 packs, flowerIndex 2 gives welfareList[1], and flowerIndex 3 gives
        // null, so the row is priced as a count.
        if (tabType == TAB_FLOWER && welfareList.size() > 0 && flowerIndex >= 1 && flowerIndex <= welfareList.size()) {
            return welfareList.get(flowerIndex - 1);
        }
        return null;
    }

    private ExchangeItem selectedCountItem(List<ExchangeItem> items, int index) {
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    /** The goods on sale in the current tab; null when nothing valid is chosen. */
    private DWebConfig.GoodsBean selectedGoods() {
        if (tabType == TAB_BASKET) {
            // Mode 0 buys from the server's basket goods; other modes use the fixed goods list.
            List<DWebConfig.GoodsBean> list = basketMode == 0 ? basketGoods : basketOptions;
            return list != null && basketIndex >= 0 && basketIndex < list.size() ? list.get(basketIndex) : null;
        } else if (tabType == TAB_TICKET) {
            return ticketGoods != null && ticketIndex >= 0 && ticketIndex < ticketGoods.size() ? ticketGoods.get(ticketIndex) : null;
        }
        // The flower and rainbow tabs both price from the GOODS_13000 entry in the web config, per
        // unit; this is null if the config or entry is missing.
        return findGoods(ShopConstants.GOODS_13000);
    }

    private DWebConfig.GoodsBean findGoods(String goodsId) {
        if (MyApplication.webConfig != null && MyApplication.webConfig.goods != null) {
            // The first entry whose goodsId matches wins.
            for (DWebConfig.GoodsBean bean : MyApplication.webConfig.goods) {
                if (bean != null && goodsId.equals(bean.goodsId)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /** How many units the current selection buys. */
    private int selectedCount() {
        switch (tabType) {
            case TAB_FLOWER: {
                if (selectedWelfare() != null) {
                    return 1;
                }
                // Counts start two rows after the last pack. For example, with 3 packs, first is
                // 5, so flowerIndex 6 gives flowerItems[1]; rows 4 and 5 give a negative index,
                // hence null and 0.
                int first = welfareList.size() > 0 ? welfareList.size() + 2 : 1;
                ExchangeItem item = selectedCountItem(flowerItems, flowerIndex - first);
                // A count of 0 makes startPay refuse the purchase.
                return item == null ? 0 : item.coins;
            }
            case TAB_OTHER: {
                ExchangeItem item = selectedCountItem(otherItems, otherIndex);
                return item == null ? 0 : item.coins;
            }
            case TAB_BASKET:
                // Mode 0 buys one item; other modes buy basketCount, raised to 1 when it is 0 or
                // less.
                return basketMode == 0 ? 1 : Math.max(basketCount, 1);
            default:
                return ticketMode == 0 ? 1 : Math.max(ticketCount, 1);
        }
    }

    private PayType selectedPayType() {
        List<PayType> list;
        switch (tabType) {
            case TAB_FLOWER:
                // Packs use their own pay list but share the flower tab's index with counts, so an
                // index that is valid for one list may be out of range for the other.
                list = selectedWelfare() != null ? welfarePayTypes : flowerPayTypes;
                break;
            case TAB_OTHER:
                list = otherPayTypes;
                break;
            case TAB_BASKET:
                list = basketPayTypes;
                break;
            default:
                list = ticketPayTypes;
                break;
        }
        int index = payTypeIndexes[tabType];
        // An out-of-range or missing list gives null, which payNow rejects.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private boolean isFriendMode() {
        // The rainbow tab depends on the pay-for-other flag, the basket and ticket tabs on a
        // nonzero mode, and the flower tab is never for a friend.
        return (tabType == TAB_OTHER && payForOther) || (tabType == TAB_BASKET && basketMode != 0)
                || (tabType == TAB_TICKET && ticketMode != 0);
    }

    /** The bottom line: what the selection costs, in yuan. */
    private void refreshPrice() {
        // Guards against calls that come before findview has built the label.
        if (priceTxt == null) {
            return;
        }
        ChargeWelfareData welfare = selectedWelfare();
        int cents;
        if (welfare != null) {
            cents = welfare.price;
        } else {
            DWebConfig.GoodsBean goods = selectedGoods();
            // Prices are in cents. For example, price 100 and count 60 give 6000 cents, shown as
            // 60.0.
            cents = goods == null ? 0 : goods.price * selectedCount();
        }
        priceTxt.setText(ResourceUtil.getString2(R.string.pay_count) + " " + (cents / 100f) + " "
                + ResourceUtil.getString2(R.string.pay_for_yibao_unit));
    }

    private void startPay() {
        // Checks run in order: login, then a found friend in friend mode, then a positive count;
        // the first failure shows its message and stops.
        if (MyApplication.userData == null || MyApplication.userData.login == null
                || TextUtils.isEmpty(MyApplication.userData.login.uid)) {
            showMsg(ResourceUtil.getString2(R.string.user_info_error));
            return;
        }
        if (isFriendMode() && TextUtils.isEmpty(friendUid)) {
            showMsg(ResourceUtil.getString2(R.string.check_nick_friend));
            return;
        }
        // Final because the real-name callback captures it.
        final int count = selectedCount();
        if (count <= 0) {
            showMsg(ResourceUtil.getString2(R.string.charge_count_not_zero));
            return;
        }
        ChargeWelfareData welfare = selectedWelfare();
        DWebConfig.GoodsBean goods = selectedGoods();
        // Worked out the same way as refreshPrice, and passed to the real-name check with 1 for
        // the flower tab and 0 otherwise.
        int money = welfare != null ? welfare.price : (goods == null ? 0 : goods.price * count);
        new RechargeRealNameHelper(this, new RechargeRealNameHelper.ViewCallback() {
            @Override
            public void onResult(boolean show) {
                // Payment goes ahead only when the helper reports that it shows no dialog.
                if (!show) {
                    payNow(count);
                }
            }

            @Override
            public void onDialogClosed() {
            }
        }).loadRechargeInfo(money, tabType == TAB_FLOWER ? 1 : 0);
    }

    private void payNow(int count) {
        PayType payType = selectedPayType();
        if (payType == null) {
            showMsg(ResourceUtil.getString2(R.string.pay_unlegal));
            return;
        }
        // The uid that receives the goods: the checked friend in friend mode, otherwise the
        // logged-in user.
        String uid = isFriendMode() ? friendUid : MyApplication.userData.login.uid;
        ChargeWelfareData welfare = selectedWelfare();
        String goodsId;
        String name;
        String desc;
        int price;
        int actionNum = 0;
        int actionType = 0;
        int voucherType = 0;
        int voucherCount = 0;
        // 1 on the rainbow tab, 0 on the others.
        int coinType = tabType == TAB_OTHER ? 1 : 0;
        if (welfare != null) {
            goodsId = welfare.goodsId;
            name = welfare.name;
            desc = welfare.desc;
            price = welfare.price;
            actionNum = welfare.giveNum;
            actionType = welfare.buyStatus;
        } else {
            DWebConfig.GoodsBean goods = selectedGoods();
            // A missing goods entry or a zero price stops the purchase before any channel is
            // called.
            if (goods == null || goods.price == 0) {
                showMsg(ResourceUtil.getString2(R.string.goods_info_error));
                return;
            }
            goodsId = goods.goodsId;
            name = goods.name;
            desc = goods.desc;
            price = goods.price;
            // flower counts may use the chosen voucher, at most one per flower
            if (tabType == TAB_FLOWER && voucherList != null && voucherList.getVouchers() != null
                    && quanIndex >= 0 && quanIndex < voucherList.getVouchers().size()) {
                // For example, a voucher with 5 uses and a count of 3 sends a voucherCount of 3.
                VoucherList.Voucher voucher = voucherList.getVouchers().get(quanIndex);
                voucherType = voucher.getVoucherType();
                voucherCount = Math.min(voucher.getVoucherCount(), count);
            }
        }
        // Channel codes: 2 is WeChat, 1 is Alipay, 10 is QQ and 4 is rainbow coins; any other code
        // does nothing.
        switch (payType.type) {
            case 2:
                new WeichatOrder(this).createOrder(goodsId, name, desc, price, count, coinType, uid,
                        voucherType, voucherCount, actionNum, actionType, 0, 0, 0, 0, "", "");
                break;
            case 1: {
                AlipayClient alipayClient = new AlipayClient(this, coinType, name, desc, price, goodsId, count, uid,
                        voucherType, voucherCount, actionNum, actionType, 0, 0, 0, 0, "", "");
                alipayClient.setOnFinish(new AlipayClient.OnFinish() {
                    @Override
                    public void isOnFinish(QueryOrderBean queryOrderBean) {
                        // The shop is reloaded only for an order that came back paid.
                        if (queryOrderBean != null && queryOrderBean.getStatus() == 1) {
                            refreshShopPager("", "");
                        }
                    }

                    @Override
                    public void isOnFail(String status, String memo) {
                        if (!TextUtils.isEmpty(memo)) {
                            showMsg(memo);
                        }
                    }
                });
                alipayClient.alipayCientPay();
                break;
            }
            case 10:
                new QqPayment(this).pay(goodsId, name, desc, price, count, coinType, uid,
                        voucherType, voucherCount, actionNum, actionType, 0, 0, 0, 0, "", "");
                break;
            case 4: {
                // rainbow coins: flowers buy by count (type 0), other goods by id and count
                int needRainbow = price * count / 100;
                // Checked against the locally held balance before any request is sent.
                if (MyApplication.userData.login.restRainbow < needRainbow) {
                    showMsg(ResourceUtil.getString2(R.string.rainbow_no_enough));
                    return;
                }
                showLoadingDialog();
                // Buying flowers by count can carry a voucher; packs and other goods send the
                // goods id and the pack's buy status, with no voucher.
                if (tabType == TAB_FLOWER && welfare == null) {
                    presenter.queryRainbowBuy(0, count, "", voucherType, voucherCount, 0);
                } else {
                    presenter.queryRainbowBuy(1, count, goodsId, 0, 0, actionType);
                }
                break;
            }
            default:
                break;
        }
    }

    /** Reloads the user's balance and the shop after a purchase. */
    public void refreshShopPager(String successInfo, String shareId) {
        // An empty message is not shown, but the reloads still run.
        if (!TextUtils.isEmpty(successInfo)) {
            showMsg(successInfo);
        }
        // Vouchers and the rebate list are reloaded with the rebate flag false, and in
        // getRebateInfoFinsh that flag decides whether the dialog is closed on failure.
        presenter.loadVoucher("", false);
        presenter.loadRebateInfo(false, "");
        refreshPrice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Not shown while the activity is finishing.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void getFriendlyMessageSuccess(UserInfo data) {
        // A null answer or an empty uid leaves the nickname unchecked, which blocks friend-mode
        // purchases.
        friendUid = data == null ? "" : data.getUid();
        adapter.nicknameChecked = !TextUtils.isEmpty(friendUid);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getFriendlyMessageFail() {
        // Any earlier friend is dropped, so a failed check cannot fall back to an old uid.
        friendUid = "";
        adapter.nicknameChecked = false;
        adapter.notifyDataSetChanged();
        showMsg(ResourceUtil.getString2(R.string.check_nick_friend));
    }

    @Override
    public void getIsShowTickets(RechargeShop shop, ShowFlagInfo flagInfo, ShowDataResponse data) {
        cancelLoadingDialog();
        // A new adapter is made because the basket goods reach the adapter only through its
        // constructor; the prompt and basket prices are then set on it.
        basketGoods = presenter.buildBasketGoods(shop);
        createAdapter();
        if (shop != null) {
            adapter.setPromptInfo(shop.getDesc());
        }
        if (data != null) {
            adapter.setBasketPrices(data.dataMap);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetFirstChargSucess(LinkInfo linkInfo) {
    }

    @Override
    public void onGetFirstChargFail() {
    }

    @Override
    public void onGetHaveAPPleBF(ApiResult res) {
        cancelLoadingDialog();
        // The message is shown only when the answer carries non-empty text.
        if (res != null && res.data != null && !TextUtils.isEmpty(res.data.msgInfo)) {
            showMsg(res.data.msgInfo);
        }
    }

    @Override
    public void getFuliSucess(FirstChargeData data, String type, boolean ok) {
        // An answer without a list leaves the current packs unchanged.
        if (data != null && data.mDataList != null) {
            welfareList = data.mDataList;
            adapter.setWelfareList(welfareList.isEmpty() ? null : welfareList);
            adapter.notifyDataSetChanged();
            // Adding packs shifts the flower row numbering, so the same flowerIndex may now mean a
            // different item and price.
            refreshPrice();
        }
    }

    @Override
    public void onGetRefreshResultSuccess(String s, String r) {
        cancelLoadingDialog();
        // The refresh values are shown as a message, then the shop reloads.
        refreshShopPager(s, r);
    }

    @Override
    public void getFinishBasketDataInfoFinish(int basketType, int actionID, int goodss, String goods, int vouqu,
                                              int vouid, int flag, DResult result) {
        cancelLoadingDialog();
        // The server message is shown only when it is not empty.
        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            showMsg(result.getMsg());
        }
    }

    @Override
    public void onGetRainbowBuyResult(int flag) {
        refreshPrice();
    }

    @Override
    public void onGteBasktRealData(int vou, int voutype) {
        cancelLoadingDialog();
    }

    @Override
    public void onGteBasktRealDataFail(String s) {
        cancelLoadingDialog();
        showMsg(s);
    }

    @Override
    public void onGetShopGoodsTip(FlowerResponse data) {
        // Kept, so that a rebuilt adapter gets it again.
        shopGoodsTip = data;
        adapter.setChooseTabData(data);
    }

    @Override
    public void onGetVoucherSucess(VoucherList list, String t, boolean flag) {
        // Kept for payNow, which reads the chosen voucher from it.
        voucherList = list;
        adapter.setSecuritiesData(list);
    }

    @Override
    public void onGetVoucherFail(String s, boolean flag) {
        // Cleared, so that payNow sends no voucher.
        voucherList = null;
        adapter.setQuanVisible(false);
    }

    @Override
    public void onGetShopCover(List<PicLink> data) {
    }

    @Override
    public void onGetRainbowBuyResultFail(String s, int t) {
        cancelLoadingDialog();
        // Falls back to a generic message when the server gives none.
        showMsg(TextUtils.isEmpty(s) ? ResourceUtil.getString2(R.string.buy_game_tip7) : s);
    }

    @Override
    public void getRebateInfoFinsh(WelfareList list, boolean suss) {
        // Flower counts are rebuilt from the rebate data and replaced in the adapter.
        flowerItems = presenter.buildShopItems(0, list);
        adapter.setFlowerItems(flowerItems);
        // The dialog is closed here only when the rebate load failed.
        if (!suss) {
            cancelLoadingDialog();
        }
    }

    @Override
    public void setOperatePrommpt(int i) {
    }
}
