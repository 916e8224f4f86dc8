/*
 * Shows a payment dialog for a charge welfare offer: the constructor inflates the layout, binds
 * the views, fills in price, text and a three-entry payment method list, then shows the dialog at
 * once. The starting payment method is the last one saved in preferences, and the adapter's
 * selection callback updates it as selectedPayWay, an index from 0 to 2. Tapping confirm sends a
 * logged-out user to login. Otherwise it maps that index to a pay type code and runs the real-name
 * check; on that check's result it builds the success summary, starts WeChat, Alipay or QQ payment
 * and saves the pay type for next time. Results flow back through PayResultListener.
 */
package main.opalyer.homepager.self.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MaxRecyclerView;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.loginnew.LoginNewActivity;
import engine.game.async.NetworkUtil;
import main.opalyer.util.SharedPrefs;
import main.opalyer.homepager.self.adapter.PayWaysAdapter;
import main.opalyer.homepager.self.data.ChargeWelfareData;
import main.opalyer.homepager.self.gameshop.finishpage.data.PaySucessInfo;
import main.opalyer.homepager.self.gameshop.paymentways.alipayclient.AlipayClient;
import main.opalyer.homepager.self.gameshop.paymentways.qq.QqPayment;
import main.opalyer.homepager.self.gameshop.paymentways.weichat.WeichatOrder;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.PayType;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model2.RechargeShopPresenter;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.realnameverify.RechargeRealNameHelper;

public class ChargeWelfareDialog {


    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_reward_content)
    TextView mTvRewardContent;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.charge_rvcycler)
    MaxRecyclerView mChargeRvcycler;
    @BindView(R.id.tv_confirm_pay)
    TextView mTvConfirmPay;

    private Dialog dialog;
    private PayWaysAdapter adapter;

    /**
     * When true, confirm pays for a count of 1 with buy status 0 instead of using the offer's
     * price and buy status.
     */
    private boolean isTrial;
    private Context context;
    /**
     * Row index in the pay way list: 0 WeChat, 1 Alipay, 2 QQ, matching the order in buildPayWays
     * and the mapping in payTypeFromIndex.
     */
    private int selectedPayWay;
    private PayResultListener listener;
    private ChargeWelfareData data;
    private View contentView;
    /**
     * Pay type code loaded from preferences in initViews, used only to pick the row selected at
     * first.
     */
    private int payType;
    private SharedPrefs prefs;

    public PaySucessInfo paySuccessInfo = new PaySucessInfo();

    private String extraKey;

    public ChargeWelfareDialog(Context context, PayResultListener listener, ChargeWelfareData data, String extraKey, boolean isTrial ) {
        this.context = context;
        this.listener = listener;
        this.data = data;
        this.extraKey =extraKey;
        this.isTrial = isTrial;

        // Binding must happen before initViews, which writes to the bound fields.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.charge_welfare_dialog_layout, null);
        ButterKnife.bind(this, contentView);

        prefs = new SharedPrefs(this.context, "pay_type_key");

        initViews();

        dialog = new Dialog(this.context, R.style.Theme_dialog);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // dismiss uses cancel, so the close icon, a back press and an outside tap all end up here
        // and report onCancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (ChargeWelfareDialog.this.listener != null) {
                    ChargeWelfareDialog.this.listener.onCancel();
                }
            }
        });

        // The dialog shows as soon as it is built; show() is only needed again after it was
        // dismissed.
        dialog.show();
    }

    public void initViews() {
        mTvContent.setText(data.desc);
        mTvRewardContent.setText(data.shortDesc);

        if (TextUtils.isEmpty(data.shortDesc)) {
            mTvRewardContent.setVisibility(View.GONE);
        } else {
            mTvRewardContent.setVisibility(View.VISIBLE);
        }

        // The price is held in hundredths and uses integer division, so a price of 650 shows as 6.
        mTvPrice.setText(ResourceUtil.getString2(R.string.basket_price).replace("{$price}", "" + data.price / 100));

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
        mChargeRvcycler.setLayoutManager(linearLayoutManager);
        mChargeRvcycler.setNestedScrollingEnabled(false);

        List<PayType> payTypeList = buildPayWays();
        if (payTypeList == null) {
            return;
        }

        // The saved value is the pay type code written by startPay. A stored 4 falls back to
        // WeChat (2), an empty value also defaults to 2, and any other value is parsed as a
        // number.
        String paytype = prefs.getString("pay_type_value", "");
        if (!TextUtils.isEmpty(paytype)) {
            if (paytype.equals(String.valueOf(4)))
                payType = 2;
            else
                payType = Integer.valueOf(paytype);

        } else {
            payType = 2;
        }

        // The adapter gets the raw price and the first row index; later row taps update
        // selectedPayWay through the listener below.
        adapter = new PayWaysAdapter(context, payTypeList, data.price, getSelectedPayWayIndex());
        adapter.setOnPayWaySelectedListener(new PayWaysAdapter.OnPayWaySelectedListener() {
            @Override
            public void onSelected(int selected) {
                selectedPayWay = selected;
            }
        });
        mChargeRvcycler.setAdapter(adapter);
        mChargeRvcycler.clearFocus();
    }

    /**
     * The list order fixes the index mapping used by getSelectedPayWayIndex and payTypeFromIndex,
     * so reordering it means changing both.
     */
    public List<PayType> buildPayWays() {
        List<PayType> list = new ArrayList<>();
        list.add(new PayType(2, R.mipmap.pay_way_weichar, ResourceUtil.getString2(R.string.weixin_pay)));
        list.add(new PayType(1, R.mipmap.pay_way_aripay, ResourceUtil.getString2(R.string.paytype_aripay)));
        list.add(new PayType(10, R.mipmap.pay_way_qq, ResourceUtil.getString2(R.string.paytype_qq)));
        return list;
    }

    /**
     * Maps the loaded pay type code to a row index and also sets selectedPayWay to match; a saved
     * 10 gives index 2. A code other than 2, 1 or 10 returns index 0 and leaves selectedPayWay as
     * it was.
     */
    public int getSelectedPayWayIndex() {
        int index = 0;
        if (payType == 2) {
            selectedPayWay = 0;
            index = 0;
        } else if (payType == 1) {
            selectedPayWay = 1;
            index = 1;
        } else if (payType == 10) {
            selectedPayWay = 2;
            index = 2;
        }
        return index;
    }

    @OnClick({R.id.iv_close, R.id.tv_confirm_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm_pay:

                // A logged-out user is only sent to the login screen; nothing here resumes the
                // payment afterwards, so the user must tap confirm again.
                if (!MyApplication.userData.login.isLogin) {
                    Intent intent = new Intent(context, LoginNewActivity.class);
                    context.startActivity(intent);

                } else {

                    try {
                        if (isTrial) {
                            checkRechargeAndPay(payTypeFromIndex(selectedPayWay), 0, 1, MyApplication.userData.login.uid, 0);
                        } else {
                            // For a non-trial purchase the count is the price in whole units (650
                            // gives 6), and buy status 7 is passed when the offer's buyStatus is
                            // 0, otherwise 0.
                            checkRechargeAndPay(payTypeFromIndex(selectedPayWay), 0, data.price / 100, MyApplication.userData.login.uid, data.buyStatus == 0 ? 7 : 0);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Checks the network, then login, then a positive count. Each failing check shows a toast and
     * stops before any payment or saved preference. Past these checks, the success info is built
     * before the payment call.
     */
    private void startPay(final int payType, int productId, int count, final String uid, int buystatus) {

        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, ResourceUtil.getString2(R.string.network_abnormal));
            return;
        }

        if (MyApplication.userData.login == null || TextUtils.isEmpty(uid)) {
            ToastUtil.showToast(context, ResourceUtil.getString2(R.string.user_info_error));
            return;
        }

        if (count <= 0) {
            ToastUtil.showToast(context, ResourceUtil.getString2(R.string.charge_count_not_zero));
            return;
        }

        buildSuccessInfo(count, buystatus);

        // Each case checks the goods data first. Its break leaves only the switch, so the pay type
        // is still saved below even when that check fails.
        switch (payType) {
            //微信支付
            case 2: {
                if (data == null || data.price == 0) {
                    ToastUtil.showToast(context, ResourceUtil.getString2(R.string.goods_info_error));
                    break;
                }

                WeichatOrder weichatOrder = new WeichatOrder(context);
                // WeChat and QQ get no result callback here, so onPaySuccess and onPayFail are
                // reported only by the Alipay path.
                weichatOrder.createOrder(data.goodsId, data.name, data.desc, data.price, count, productId, uid,
                        0, 0, data.giveNum, buystatus, 0, 0, 0, 1, "", extraKey);
            }
            break;

            //支付宝支付
            case 1: {
                if (data == null || data.price == 0) {
                    ToastUtil.showToast(context, ResourceUtil.getString2(R.string.goods_info_error));
                    break;
                }

                AlipayClient alipayClient = new AlipayClient(context, productId, data.name, data.desc,
                        data.price, data.goodsId, count, uid,
                        0, 0, data.giveNum, buystatus, 0, 0, 0, 1, "", extraKey);
                alipayClient.alipayCientPay();

                // Status 1 on the queried order reports success; other statuses report nothing. A
                // result status of 6001 shows a cancel toast, and any other failure calls
                // onPayFail.
                alipayClient.setOnFinish(new AlipayClient.OnFinish() {
                    @Override
                    public void isOnFinish(QueryOrderBean bean) {
                        if (bean == null) return;

                        if (bean.getStatus() == 1) {
                            if (listener == null) return;

                            listener.onPaySuccess();
                        }
                    }

                    @Override
                    public void isOnFail(String resultStatus, String memo) {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            if (context == null) return;
                            ToastUtil.showToast(context,
                                    ResourceUtil.getString3(context, R.string.pay_cancel));
                        } else {
                            if (listener == null) return;

                            listener.onPayFail();
                        }
                    }
                });

            }
            break;
            //QQ支付
            case 10: {

                if (data == null || data.price == 0) {
                    ToastUtil.showToast(context, ResourceUtil.getString2(R.string.goods_info_error));
                    break;
                }

                QqPayment qqpayment = new QqPayment(context);
                qqpayment.pay(data.goodsId, data.name, data.desc, data.price, count,
                        productId, uid,
                        0, 0, data.giveNum, buystatus, 0, 0, 0, 1, "", extraKey);
            }

            break;
        }

        // Saves the pay type code, which initViews reads back in the next dialog to preselect the
        // same method.
        if (prefs != null) {
            prefs.putString("pay_type_value", String.valueOf(payType));
            prefs.apply();
        }

    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Builds the summary passed to onPaySuccessInfo before payment starts, whatever the payment's
     * outcome. With buy status 7 the flower total adds the offer's giveNum to count (giveNum 3 and
     * count 6 give 9), or doubles count if data is null; otherwise the total is count. An orange
     * entry is added only when getRechargeFlowers returns more than zero.
     */
    private void buildSuccessInfo(int count, int buyStatus) {
        paySuccessInfo = new PaySucessInfo();
        int flowers;
        if (buyStatus == 7) {
            if (data == null) {
                flowers = count + count;
            } else {
                flowers = data.giveNum + count;
            }
        } else {
            flowers = count;
        }

        paySuccessInfo.orderId = ResourceUtil.getString2(R.string.liveness_rewaed) +
                flowers +
                ResourceUtil.getString2(R.string.share_tip_part2_flower1);

        PaySucessInfo.GiftInfo giftInfo = new PaySucessInfo.GiftInfo();
        // The count field here holds a drawable resource id for the icon, not a number of items.
        giftInfo.count = R.mipmap.user_flower_big;
        giftInfo.title = flowers + ResourceUtil.getString2(R.string.share_duo);

        int payFlower = RechargeShopPresenter.getRechargeFlowers(count);

        PaySucessInfo.GiftInfo orange = null;

        if (payFlower > 0) {
            orange = new PaySucessInfo.GiftInfo();
            orange.count = R.mipmap.gift_orange;
            orange.title = payFlower + ResourceUtil.getString2(R.string.user_orange);
        }
        paySuccessInfo.giftList = new ArrayList<>();
        paySuccessInfo.giftList.add(giftInfo);
        if (orange != null) paySuccessInfo.giftList.add(orange);

        if (listener != null) {
            listener.onPaySuccessInfo(paySuccessInfo);
        }
    }

    /**
     * Payment starts only when the helper reports onResult(false); onResult(true) hides the
     * content view without paying, and closing the helper's dialog dismisses this one. The check
     * uses the price in whole units.
     */
    public void checkRechargeAndPay(final int payType, final int productId, final int count, final String uid, final int buystatus) {
        new RechargeRealNameHelper(this.context, new RechargeRealNameHelper.ViewCallback() {
            @Override
            public void onDialogClosed() {
                dismiss();
            }

            @Override
            public void onResult(boolean isNoNeedVerified) {
                if (!isNoNeedVerified) {
                    try {
                        startPay(payType, productId, count, uid, buystatus);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (contentView != null) {
                        contentView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }).loadRechargeInfo(data.price / 100, 0);
    }

    /**
     * Index 0 gives 2, index 1 gives 1, and any other index, including out-of-range ones, gives
     * 10.
     */
    public int payTypeFromIndex(int index) {
        if (index == 0) {
            return 2;
        } else if (index == 1) {
            return 1;
        }
        return 10;
    }

    /**
     * onPaySuccessInfo is called before payment starts, and onCancel fires on any cancel of the
     * dialog, including a tap on the close icon.
     */
    public interface PayResultListener {
        void onPaySuccessInfo(PaySucessInfo paySucessInfo);

        void onPaySuccess();

        void onPayFail();

        void onCancel();
    }
}
