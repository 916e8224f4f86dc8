/*
 * Runs the game shop screen: it lists advert pictures and goods, then drives each purchase through
 * payment. A click on goods 13000 or 13002 opens a cash desk dialog whose choice goes to
 * startPayment. startPayment sends the purchase to Alipay, WeChat, an order creator followed by
 * YiBaoPayActivity, or the presenter's buyGoods. Goods 13001 and 13003 first go through a
 * basket-flower check and an order check (showFlowerPrompt, then onOrderCheck) before the same
 * cash desk opens. The fields selectedGoods, payType, cashDesk and loadingDialog are set by
 * earlier steps and read by later callbacks, so each step relies on the one before it.
 */
package main.opalyer.homepager.self.gameshop.revisionshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.DWebConfig;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.StatisticsManager;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.util.StringUtils;
import engine.game.async.NetworkUtil;
import main.opalyer.homepager.self.gameshop.RainbowShopUtils;
import main.opalyer.homepager.self.gameshop.cashdesk.CashDeskView;
import main.opalyer.homepager.self.gameshop.ordercreate.OrderCreator;
import main.opalyer.homepager.self.gameshop.ordercreate.OrderCreateCallback;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;
import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;
import main.opalyer.homepager.self.gameshop.paymentways.alipayclient.AlipayClient;
import main.opalyer.homepager.self.gameshop.paymentways.weichat.WeichatOrder;
import main.opalyer.homepager.self.gameshop.revisionshop.mvp.ShopRevisionPresenter;
import main.opalyer.homepager.self.gameshop.revisionshop.mvp.ShopRevisionView;
import main.opalyer.homepager.self.gameshop.revisionshop.adapter.ShopRevisionAdapter;
import main.opalyer.homepager.self.gameshop.revisionshop.data.IsHaveAppleBasketFlower;
import main.opalyer.homepager.self.gameshop.revisionshop.data.ShopPic;
import main.opalyer.homepager.self.gameshop.revisionshop.popprompt.ShopPromptPop;
import main.opalyer.homepager.self.gameshop.yibaopay.ui.YiBaoPayActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏商店
 */

public class ShopRevisionPager extends BaseBusinessActivity implements ShopRevisionView{
    private RecyclerView recyclerView;
    private ShopRevisionAdapter adapter;
    private ShopRevisionPresenter presenter;
    private ProgressDialogHelper loadingDialog;
    /**
     * Set on every purchase click and read by all later payment steps and callbacks; null means
     * the lookup failed.
     */
    private DWebConfig.GoodsBean selectedGoods;
    /**
     * Replaced on each purchase and hidden by onBuySuccess or onPayFinished.
     */
    CashDeskView cashDesk;
    /**
     * Taken from the cash desk and used in the statistics records and as good_num in
     * startYiBaoPay.
     */
    private int payType;

    private String message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This enter animation pairs with the reverse animation in finish.
        overridePendingTransition(R.anim.activity_right_to_left,R.anim.activity_stay);
        setTitle(ResourceUtil.getString2(R.string.game_shop));
        titleTextView.setTextSize(18);
        View view = getLayoutInflater().inflate(R.layout.activity_shop_revision_pager,contentLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.shop_revision_recyclerview);
        presenter = new ShopRevisionPresenter();
        // The view must be attached before init, because init calls loadShopPics, which reports
        // back through this view.
        presenter.attachView(this);
        init();
    }

    @Override
    protected void init(){
        super.init();
        initRecyclerView();
        initItemClick();
        presenter.loadShopPics();
    }

    /**初始化recycler*/
    private void initRecyclerView() {
        adapter = new ShopRevisionAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**设置item的点击事件*/
    private void initItemClick(){
        adapter.setListener(new ShopRevisionAdapter.ShopItemClickListener() {
            @Override
            public void onPurchase(final String goodsId, final int type) {

                // When no goods match, checkGoodsMissing shows a toast and the click is dropped.
                selectedGoods = findGoodsById(goodsId);
                if (checkGoodsMissing()) return;

                // Any goods id outside these four cases does nothing.
                switch (goodsId){
                    case "13000":
                    case "13002":
                        cashDesk = new CashDeskView(ShopRevisionPager.this,selectedGoods,type);
                        cashDesk.showDialog();
                        cashDesk.setPayListener(new CashDeskView.PayListener() {
                            @Override
                            public void onPay(int payType,boolean isSelf, String otherId,String otherName,int payway) {
                                // When isSelf is true, otherId becomes the payee uid; otherwise
                                // the logged-in user's uid is used.
                                String uid = isSelf ?otherId: MyApplication.userData.login.uid;
                                ShopRevisionPager.this.payType = payType;
                                ShopRevisionPager.this.startPayment(payway,type, payType,uid);
                            }
                        });
                        break;
                    case "13001":
                    case "13003":
                        // Builds the dialog with the basket-info text (type 0) and shows it. The
                        // wait ends in showFlowerPrompt or onRequestError, and both cancel it.
                        showProgressDialog(0);
                        showLoading();
                        queryBasket();
                        break;
                }

            }
        });

    }

    private void queryBasket() {
        presenter.checkBasketFlower();
    }

    //进度dialog
    public void showProgressDialog(int type) {
        if (loadingDialog != null) loadingDialog = null;
        // Builds a fresh dialog on every call but does not show it, so showLoading must follow
        // when it should appear.
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(getProgressText(type));
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private String getProgressText(int type) {
        int textResourceId;
        // Type 0 gives the basket-info text and 2 gives the order-creation text; any other value,
        // such as the 1 used after the flower prompt, gives the generic operating text.
        switch (type) {
            case 0:
                textResourceId = R.string.get_basket_real_info;
                break;
            case 2:
                textResourceId = R.string.order_creat;
                break;
            default:
                textResourceId = R.string.operating;
                break;
        }
        return ResourceUtil.getString2(textResourceId);
    }

    /**购买物品*/
    private void buyGoods(String goodId, int charge) {
        // Needs a login, a non-empty id and an action type of at least 0; otherwise only the
        // user_info_error toast appears.
        if (MyApplication.userData.login != null && !TextUtils.isEmpty(goodId) && RainbowShopUtils.getActionType(goodId) >= 0) {

            //渠道统计 购买开始
            StatisticsManager.getInstance()
                    .record(1
                            , 0
                            , charge
                            , ""
                            , "25"
                            , Integer.valueOf(goodId)
                            , true
                            , MyApplication.userData.login.uid);

            // Action type 7 sends the charge as an amount with an empty goods id, e.g. charge 5
            // becomes buyGoods(0, 5, ""). Other types send the goods id with a zero charge. goodId
            // must be numeric, or Integer.valueOf above throws.
            if (RainbowShopUtils.getActionType(goodId) == 7) {
                presenter.buyGoods(0, charge, "");
            } else {
                presenter.buyGoods(1, 0, goodId);
            }
        } else {
            showMsg(ResourceUtil.getString2(R.string.user_info_error));
        }
    }

    /**
     * Returns the first goods entry with a matching id. It returns null when the web config is
     * absent (after a network toast), when the goods list is null or empty, or when nothing
     * matches.
     */
    public DWebConfig.GoodsBean findGoodsById(String id){
        if (MyApplication.webConfig == null){
            ToastUtil.showToast(this,ResourceUtil.getString2(R.string.network_abnormal));
        } else if (MyApplication.webConfig.goods != null && !MyApplication.webConfig.goods.isEmpty()){
            for (DWebConfig.GoodsBean goodsBean:MyApplication.webConfig.goods){
                if (goodsBean.goodsId.equals(id)) return goodsBean;
            }
        }
        return null;
    }

    /**显示广告*/
    @Override
    public void showAdverts(List<ShopPic> list) {

        // Two or more pictures use the two-advert layout and exactly one uses the one-advert
        // layout; an empty list leaves the adapter unchanged.
        if (list.size() >= 2){
            adapter.updateShopData(R.layout.shop_revision_advert_two,list);
        } else if (list.size() == 1){
            adapter.updateShopData(R.layout.shop_revision_advert_one,list);
        }
    }

    /**检查花篮*/
    @Override
    public void showFlowerPrompt(IsHaveAppleBasketFlower basketFlower) {
        cancelLoadingDialog();
        // Any exception while building or showing the dialog falls back to a network_abnormal
        // toast.
        try {
            new MaterialDialog.Builder(this)
                    .title(ResourceUtil.getString2(R.string.home_self_title))
                    .content(basketFlower.data.msginfo)
                    .positiveText(ResourceUtil.getString2(R.string.sure))
                    .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Confirming starts the order check, which answers in onOrderCheck;
                            // the negative button only dismisses the dialog.
                            showProgressDialog(1);
                            presenter.checkOrder();
                        }
                    })
                    .negativeText(ResourceUtil.getString2(R.string.cancel))
                    .negativeColor(ResourceUtil.getColor2(R.color.grey_9FA1A5))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            showMsg(ResourceUtil.getString2(R.string.network_abnormal));
        }
    }

    /**订单校验*/
    @Override
    public void onOrderCheck(int jump) {
        cancelLoadingDialog();
        // Any jump value other than 1 shows the prompt popup instead of the cash desk.
        if (jump != 1) {
            new ShopPromptPop(this);
        } else{
            //二次确认订单
            if (checkGoodsMissing()) return;

            cashDesk = new CashDeskView(ShopRevisionPager.this,selectedGoods,0);
            cashDesk.showDialog();
            cashDesk.setPayListener(new CashDeskView.PayListener() {
                @Override
                public void onPay(int payType,boolean isSelf, String otherId, String otherName, int payway) {
                    final String uid = isSelf ?otherId: MyApplication.userData.login.uid;
                    ShopRevisionPager.this.payType = payType;
                    // This path always passes coin type 0 and a goods count of 1.
                    ShopRevisionPager.this.startPayment(payway,0, 1, uid);
                }
            });
        }

    }

    /**
     * Returns true and shows net_error when no goods are selected, so callers return at once.
     */
    private boolean checkGoodsMissing() {
        boolean missingGoods = false;
        if (selectedGoods == null){
            missingGoods = true;
            showMsg(ResourceUtil.getString2(R.string.net_error));
        }
        return missingGoods;
    }

    /**
     * 网络请求
     */
    @Override
    public void onRequestError(String msg) {
        cancelLoadingDialog();
        showMsg(msg);
    }

    /**购买成功*/
    @Override
    public void onBuySuccess(int code) {
        // Uses selectedGoods, so it must follow a successful lookup. The record passes 1 as its
        // second argument, where onBuyFailure passes 2 and buyGoods passes 0.
        if (cashDesk != null) cashDesk.hideDialog();
        showMsg(ResourceUtil.getString2(R.string.buy_success));
        StatisticsManager.getInstance()
                .record(1
                        ,1
                        ,payType
                        ,""
                        ,"25"
                        , Integer.valueOf(selectedGoods.goodsId)
                        ,false
                        ,MyApplication.userData.login.uid);
        cancelLoadingDialog();
    }

    @Override
    public void onBuyFailure(String msg,int type) {

        // Only records the failure; the message is not shown and the loading dialog stays as it
        // is.
        StatisticsManager.getInstance()
                .record(1
                        ,2
                        ,payType
                        ,""
                        ,"25"
                        , Integer.valueOf(selectedGoods.goodsId)
                        ,false
                        ,MyApplication.userData.login.uid);
    }

    /**刷新数据*/
    @Override
    public void onDataRefresh() {
        adapter.notifyDataSetChanged();
        cancelLoadingDialog();
    }

    @Override
    public void showLoading() {
        // Shows only a dialog that has been built and is not already showing, and
        // cancelLoadingDialog cancels only a showing one, so repeated calls have no further
        // effect.
        if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.cancel();
    }

    @Override
    public void showMsg(String text) {
        ToastUtil.showToast(this,text);
    }

    /**选择支付方式*/
    private void startPayment(int payway,int coinType ,int goodsNumber,String payeeUid) {

       // The network check comes first and the count check second; a payway outside 1 to 4 falls
       // through the switch and does nothing.
       if (!NetworkUtil.isNetworkAvailable(this)){
           showMsg(ResourceUtil.getString2(R.string.network_abnormal));
           return;
       }

       if (goodsNumber <= 0){
           showMsg(ResourceUtil.getString2(R.string.charge_count_not_zero));
           return;
       }

         switch (payway){
                case 1:
                    // Alipay receives the selected goods' name, description, price and id with the
                    // given count and payee.
                    AlipayClient alipayClient = new AlipayClient(this,coinType,selectedGoods.name,selectedGoods.desc,selectedGoods.price,selectedGoods.goodsId,goodsNumber,payeeUid,0,0,0,0,0,0,0,0,"","");
                    alipayClient.alipayCientPay();
                    alipayClient.setOnFinish(new AlipayClient.OnFinish() {
                        @Override
                        public void isOnFinish(QueryOrderBean queryOrderBean) {
                            // Only a paid order hides the cash desk and refreshes the list.
                            if (queryOrderBean != null && queryOrderBean.getStatus() == 1){
                                onPayFinished();
                            }
                        }

                        @Override
                        public void isOnFail(String status, String memo) {
                        }
                    });
                    break;
                case 2:
                    // Only creates the WeChat order here; no result is handled on this screen.
                    WeichatOrder wxChatApi = new WeichatOrder(this);
                    wxChatApi.createOrder(selectedGoods.goodsId,selectedGoods.name, selectedGoods.desc, selectedGoods.price, goodsNumber, coinType,payeeUid,0,0,0,0,0,0,0,0,"","");
                    break;
                case 3:
                    // Payway 3 creates an order number first and then opens YiBaoPayActivity.
                    createOrder2(payeeUid,coinType, goodsNumber);
                    break;
                case 4:

                    // Payway 4 passes goodsNumber as the charge, which is used only when the
                    // goods' action type is 7.
                    buyGoods(selectedGoods.goodsId,goodsNumber);
                    break;

            }

    }

    /**购买*/
    public void createOrder2(final String payeeUid,final int coinType, int goodsCount) {
        // The order is created with channel "4" and a rebate rate looked up from the goods id and
        // coin type. The number arrives in onGetOrderNumber, and a failure is ignored.
        new OrderCreator(this).createOrder(payeeUid, selectedGoods.goodsId, StringUtils.format(goodsCount), RainbowShopUtils.getRebateRate(selectedGoods.goodsId, coinType), "4",0,0,0,0,0,0,0,0,"","")
                .setListener(new OrderCreateCallback() {
                    @Override
                    public void onGetOrderNumber(OrderNumber orderNumber) {
                        startYiBaoPay(payeeUid,coinType, orderNumber);
                    }

                    @Override
                    public void onGetOrderNumberFail(int status, String msg) {
                    }
                });
    }

    /**
     * chargeCount receives the coin type from createOrder2 and is sent as the "coin_type" string.
     * The price comes from the created order rather than from selectedGoods.
     */
    public void startYiBaoPay(String payeeUid,int chargeCount, OrderNumber orderNumber) {
        Intent intent = new Intent(this, YiBaoPayActivity.class);
        JSONObject jsonObject = new JSONObject();
        intent.putExtra("coin_type", chargeCount + "");
        intent.putExtra("payee_uid", payeeUid);
        try {
            jsonObject.put("good_name", selectedGoods.name);
            jsonObject.put("good_descmin",selectedGoods.desc);
            jsonObject.put("price",orderNumber.goodsPrice);
            jsonObject.put("good_id",selectedGoods.goodsId);
            jsonObject.put("good_num", payType);
            jsonObject.put("order_id", orderNumber.orderId);
        } catch (JSONException e) {
            // On a JSONException the partly filled object is still sent.
            e.printStackTrace();
        }
        intent.putExtra("good_info", jsonObject.toString());
        // Request code 0 is matched in onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付返回
        if (requestCode == 0 && resultCode == 1) {
            onPayFinished();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            // Drops the view attached in onCreate.
            presenter.detachView();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This exit animation mirrors the enter animation set in onCreate.
        overridePendingTransition(R.anim.activity_stay,R.anim.activity_left_to_right);
    }

    /**
     * Shared by the Alipay success callback and the YiBaoPay result; it hides the cash desk and
     * redraws the list.
     */
    public void onPayFinished() {
        if (cashDesk != null) cashDesk.hideDialog();
        if (adapter != null) adapter.notifyDataSetChanged();
    }


}
