/*
 * Shows a dialog for buying or renewing a membership as a monthly or yearly plan, paid through
 * Alipay, WeChat or a rainbow balance. The constructor looks up both plans in
 * MyApplication.webConfig.goods and checks the login. It then fills the layout from the shared
 * MemberStatus fields and shows the dialog. onClick tracks which plan and which payment way are
 * chosen. On the open button it hands the chosen goods to pay(), which sends the order to the
 * matching payment path. Results come back through MemberPayCallback: success or failure from
 * Alipay, and onCreateOrder for the rainbow path, where the caller must later call
 * dismissLoading().
 */
package main.opalyer.business.channeltype.fragments.channelfine.memberdialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import main.opalyer.CustomControl.UpdateDialog;
import main.opalyer.Data.DWebConfig;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.channeltype.fragments.channelfine.memberstatus.MemberStatus;
import engine.game.async.NetworkUtil;
import main.opalyer.homepager.self.gameshop.RainbowShopUtils;
import main.opalyer.homepager.self.gameshop.paymentways.alipayclient.AlipayClient;
import main.opalyer.homepager.self.gameshop.paymentways.weichat.WeichatOrder;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;

/**
 * One instance handles every click in the dialog, so each listener set in the constructor points
 * back to this object.
 */
public class MemberPayDialog implements View.OnClickListener{


    private Activity activity;
    private String userId;
    private static final String AGREEMENT_URL = "http://m.storyplatform.example/list/qinagree.html";

    /**
     * monthGoods and yearGoods are found once, in the constructor; selectedGoods is only set when
     * the open button is pressed, and pay() reads it.
     */
    private DWebConfig.GoodsBean monthGoods;
    private DWebConfig.GoodsBean yearGoods;
    private DWebConfig.GoodsBean selectedGoods;

    /**
     * Exactly one of monthSelected and yearSelected is true at any time, and exactly one of the
     * three payment flags; every click handler sets one flag and clears the others in its group.
     */
    private boolean monthSelected = true;
    private boolean yearSelected = false;
    private boolean aliPaySelected = true;
    private boolean weChatSelected = false;
    private boolean rainbowSelected = false;
    /**
     * Holds the balance check made when the rainbow option is picked; the open button reads it to
     * refuse a rainbow payment.
     */
    private boolean rainbowEnough = false;


    /**
     * Stays null when the constructor returns early, which is why showDialog() and dismissDialog()
     * check for null first.
     */
    private UpdateDialog dialog;

    CircleImageView userImage;
    TextView userNameText;
    TextView memberDescText;
    ImageView memberStateImage;
    RelativeLayout openedMemberLayout;
    TextView notMemberText;
    LinearLayout monthMemberLayout;
    TextView monthPriceText;
    TextView monthDurationText;
    LinearLayout yearMemberLayout;
    TextView yearPriceText;
    TextView yearDurationText;
    TextView serviceAgreementText;
    ImageView aliPaySelectImage;
    RelativeLayout aliPayLayout;
    ImageView weChatSelectImage;
    RelativeLayout weChatLayout;
    ImageView rainbowSelectImage;
    TextView rainbowNotEnoughText;
    RelativeLayout rainbowLayout;
    TextView openMemberButton;
    ImageView closeImage;

    /**
     * Receives payment results and the rainbow order request; the Alipay listener checks it for
     * null, payWithRainbow() does not.
     */
    private MemberPayCallback callback;


    public MemberPayDialog(Activity activity, MemberPayCallback callback){
        this.activity = activity;
        this.callback = callback;

        /**
         * 从配置接口数据中筛选出月卡/年卡的商品
         */
        monthGoods = findGoods("");
        yearGoods = findGoods("");

        // A missing plan or a zero price stops construction before any view is built, so no dialog
        // appears and no listeners are set.
        if(monthGoods == null || monthGoods.price == 0){
            ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.goods_info_error));
            return;
        }
        if(yearGoods == null || yearGoods.price == 0){
            ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.goods_info_error));
            return;
        }
        if(!isUserLoggedIn()){
            ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.user_info_error));
            return;
        }

        // The dialog is built only after both plans and the login have passed their checks.
        dialog = new UpdateDialog(activity, R.layout.dialog_qingmember, Gravity.CENTER);

        userImage = (CircleImageView)dialog.findViewById(R.id.imageView_userImg_memberDialog);
        userNameText = (TextView)dialog.findViewById(R.id.textView_userName_memberDialog);
        memberDescText = (TextView)dialog.findViewById(R.id.title_member_desc);
        memberStateImage = (ImageView)dialog.findViewById(R.id.imageView_memberState);
        openedMemberLayout = (RelativeLayout)dialog.findViewById(R.id.relativeLayout_isOpenedMember);
        notMemberText = (TextView)dialog.findViewById(R.id.textView_qing_member_open);
        monthMemberLayout = (LinearLayout)dialog.findViewById(R.id.linearLayout_qing_monthMember);
        monthPriceText = (TextView)dialog.findViewById(R.id.textView_qing_price_monthMember);
        monthDurationText = (TextView)dialog.findViewById(R.id.textView_qing_duration_monthMember);
        yearMemberLayout = (LinearLayout)dialog.findViewById(R.id.linearLayout_qing_yearMember);
        yearPriceText = (TextView)dialog.findViewById(R.id.textView_qing_price_yearMember);
        yearDurationText = (TextView)dialog.findViewById(R.id.textView_qing_duration_yearMember);
        serviceAgreementText = (TextView)dialog.findViewById(R.id.textView_qing_member_serviceAgreemet);
        aliPaySelectImage = (ImageView)dialog.findViewById(R.id.imageView_memberpay_aliPay_select);
        aliPayLayout = (RelativeLayout)dialog.findViewById(R.id.relativeLayout_selectPayMethod_aliPay);
        weChatSelectImage = (ImageView)dialog.findViewById(R.id.imageView_memberpay_weChat_select);
        weChatLayout = (RelativeLayout)dialog.findViewById(R.id.relativeLayout_selectPayMethod_weChat);
        rainbowSelectImage = (ImageView)dialog.findViewById(R.id.imageView_memberPay_rainbow_select);
        rainbowNotEnoughText = (TextView)dialog.findViewById(R.id.textView_memberPay_rainbow_notEnough);
        rainbowLayout = (RelativeLayout)dialog.findViewById(R.id.relativeLayout_selectPayMethod_rainbow);
        openMemberButton = (TextView)dialog.findViewById(R.id.textView_dialog_openMember);
        closeImage = (ImageView)dialog.findViewById(R.id.imageView_memberDialog_close);

        // Shows the price after integer division by 100, so a price of 1500 appears as "15" and
        // 1599 also appears as "15".
        if(monthGoods != null && monthGoods.price != 0){
            monthPriceText.setText(monthGoods.price / 100 + "");
        }
        if(yearGoods != null && yearGoods.price != 0){
            yearPriceText.setText(yearGoods.price / 100 + "");
        }
        //隐藏微信选中图标
        weChatSelectImage.setVisibility(View.GONE);

        //隐藏彩虹选中图标
        rainbowSelectImage.setVisibility(View.GONE);

        // Both plan cards, both payment rows, the agreement text, the open button and the close
        // icon all route to onClick below.
        yearMemberLayout.setOnClickListener(this);
        monthMemberLayout.setOnClickListener(this);
        serviceAgreementText.setOnClickListener(this);
        aliPayLayout.setOnClickListener(this);
        weChatLayout.setOnClickListener(this);
        rainbowLayout.setOnClickListener(this);
        openMemberButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        // A NOT_MEMBER state shows the text for opening a membership. Any other state counts as an
        // existing member and shows the renewal layout with the user's name and avatar.
        if(MemberStatus.memberState.equals(MemberStatus.NOT_MEMBER)){

            //未开通青环会员逻辑
            openedMemberLayout.setVisibility(View.GONE);
            notMemberText.setVisibility(View.VISIBLE);

            openMemberButton.setText(ResourceUtil.getString2(R.string.qing_immediately_openMember));
            openMemberButton.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));

        }else{
            //已开通青环会员逻辑
            notMemberText.setVisibility(View.GONE);
            openedMemberLayout.setVisibility(View.VISIBLE);

            // Reads the login directly; isUserLoggedIn() has already confirmed above that userData
            // and login are present.
            userNameText.setText(MyApplication.userData.login.nickName);
            openMemberButton.setText(ResourceUtil.getString2(R.string.qing_immediately_renewMember));
            openMemberButton.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));


            // The avatar loads only when a face path exists; otherwise the image view keeps its
            // layout default.
            if(MyApplication.userData.login.facePath != null){
                ImageLoad.getInstance().loadImage(activity, ImageLoad.USER_HEAD_COVER, MyApplication.userData.login.facePath, userImage, true);
            }

            //显示会员到期信息
            if (MemberStatus.memberState.equals(MemberStatus.GREATER_THAN_SEVEN)){
                //到期时间大于7天

                memberDescText.setTextColor(ResourceUtil.getColor2(R.color.text_color_8C8C8C));
                memberDescText.setText(ResourceUtil.getString2(R.string.qing_expirationDate).replace("", MemberStatus.expireDate));
                memberStateImage.setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.ic_qingmember_intime));

            }else if(MemberStatus.memberState.equals(MemberStatus.LESS_THAN_SEVEN)){
                //到期时间小于7天大于0天

                memberDescText.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                memberDescText.setText(ResourceUtil.getString2(R.string.qing_in_sevenDays).replace("", MemberStatus.nearExpireDate));
                memberStateImage.setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.ic_qingmember_intime));

            }else if(MemberStatus.memberState.equals(MemberStatus.OUT_OF_DATE)){
                //已过期

                memberDescText.setTextColor(ResourceUtil.getColor2(R.color.color_red_e2374c));
                memberDescText.setText(ResourceUtil.getString2(R.string.qing_outOfDate).replace("", MemberStatus.expireDate));
                memberStateImage.setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.ic_qingmember_outtime));
            }
        }

        // The dialog is shown at once on construction; showDialog() is only needed to bring it
        // back after a dismiss.
        dialog.show();
    }



    /**
     *
     *
     * button监听事件
     *
     *
     *
     */

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each case switches on the view id of one control, and a case that changes selection
        // updates its backgrounds, colours and icons together with its flags.
        switch (v.getId()){
            case R.id.linearLayout_qing_monthMember:
                // Tapping the plan that is already selected does nothing, so the colours are only
                // repainted when the selection changes.
                if(!monthSelected){
                    monthMemberLayout.setBackgroundResource(R.drawable.bg_qingmember_dialog_selected);
                    yearMemberLayout.setBackgroundResource(R.drawable.bg_qingmember_dialog_unselected);

                    monthPriceText.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                    monthDurationText.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));

                    yearPriceText.setTextColor(ResourceUtil.getColor2(R.color.text_color_8C8C8C));
                    yearDurationText.setTextColor(ResourceUtil.getColor2(R.color.text_color_8C8C8C));

                    monthSelected = true;
                    yearSelected = false;
                }
                break;

            case R.id.linearLayout_qing_yearMember:
                if(!yearSelected){
                    monthMemberLayout.setBackgroundResource(R.drawable.bg_qingmember_dialog_unselected);
                    yearMemberLayout.setBackgroundResource(R.drawable.bg_qingmember_dialog_selected);

                    monthPriceText.setTextColor(ResourceUtil.getColor2(R.color.text_color_8C8C8C));
                    monthDurationText.setTextColor(ResourceUtil.getColor2(R.color.text_color_8C8C8C));

                    yearPriceText.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                    yearDurationText.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));

                    yearSelected = true;
                    monthSelected = false;
                }
                break;

            case R.id.relativeLayout_selectPayMethod_aliPay:
                // Picking Alipay hides the other check icons and the not-enough notice that the
                // rainbow option may have shown.
                if(!aliPaySelected){
                    aliPaySelectImage.setVisibility(View.VISIBLE);
                    weChatSelectImage.setVisibility(View.GONE);
                    rainbowSelectImage.setVisibility(View.GONE);
                    rainbowNotEnoughText.setVisibility(View.GONE);

                    aliPaySelectImage.setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.memberpay_select));

                    openMemberButton.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                    // Turns the open button back on, because picking a rainbow option with too
                    // small a balance may have disabled it.
                    openMemberButton.setClickable(true);

                    aliPaySelected = true;
                    weChatSelected = false;
                    rainbowSelected = false;
                }
                break;

            case R.id.relativeLayout_selectPayMethod_weChat:
                if(!weChatSelected){
                    aliPaySelectImage.setVisibility(View.GONE);
                    weChatSelectImage.setVisibility(View.VISIBLE);
                    rainbowSelectImage.setVisibility(View.GONE);
                    rainbowNotEnoughText.setVisibility(View.GONE);

                    weChatSelectImage.setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.memberpay_select));

                    openMemberButton.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                    openMemberButton.setClickable(true);

                    aliPaySelected = false;
                    weChatSelected = true;
                    rainbowSelected = false;
                }
                break;

            case R.id.relativeLayout_selectPayMethod_rainbow:
                // The balance is read from the login at the moment of the click, so a balance
                // changed elsewhere is picked up on the next rainbow selection.
                int restRainbow = MyApplication.userData.login.restRainbow;
                if(!rainbowSelected){
                    if (monthSelected){
                        // Compares the balance with the price divided by 100: a price of 1500
                        // needs at least 15, and a balance of 12 shows the notice, greys the
                        // button and disables it.
                        if (restRainbow < monthGoods.price / 100){
                            rainbowNotEnoughText.setVisibility(View.VISIBLE);

                            openMemberButton.setTextColor(ResourceUtil.getColor2(R.color.text_color_8C8C8C));
                            openMemberButton.setClickable(false);

                            rainbowEnough = false;
                        }else {
                            rainbowNotEnoughText.setVisibility(View.GONE);

                            openMemberButton.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                            openMemberButton.setClickable(true);

                            rainbowEnough = true;
                        }
                    }else if (yearSelected){
                        if (restRainbow < yearGoods.price / 100){
                            rainbowNotEnoughText.setVisibility(View.VISIBLE);

                            openMemberButton.setTextColor(ResourceUtil.getColor2(R.color.text_color_8C8C8C));
                            openMemberButton.setClickable(false);

                            rainbowEnough = false;
                        }else {
                            rainbowNotEnoughText.setVisibility(View.GONE);

                            openMemberButton.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                            openMemberButton.setClickable(true);

                            rainbowEnough = true;
                        }
                    }

                    // These icon changes happen whether the balance is enough or not; the rainbow
                    // option becomes selected in both cases.
                    aliPaySelectImage.setVisibility(View.GONE);
                    weChatSelectImage.setVisibility(View.GONE);
                    rainbowSelectImage.setVisibility(View.VISIBLE);

                    rainbowSelectImage.setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.memberpay_select));

                    aliPaySelected = false;
                    weChatSelected = false;
                    rainbowSelected = true;
                }
                break;

            case R.id.textView_qing_member_serviceAgreemet:
                Intent intent = new Intent(activity, BaseWebActivity.class);
                Bundle bundle = new Bundle();
                // Opens the service agreement in BaseWebActivity, passed as a serializable
                // TranBundleData under the key "extra_bundle".
                bundle.putSerializable("extra_bundle", new TranBundleData(2, AGREEMENT_URL, ""));
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;

            case R.id.textView_dialog_openMember:
                // Checks the login again, because it may have changed since the dialog was built.
                if(!isUserLoggedIn()){
                    ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.user_info_error));
                    // Tracked here by hand because the return skips the tracking call at the end
                    // of onClick.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                //确定此次付款的商品和用户id
                userId = MyApplication.userData.login.uid;
                // The plan flags decide which goods are charged; one of them is always true, so
                // selectedGoods is set on every press.
                if(monthSelected){
                    selectedGoods = monthGoods;
                }else if(yearSelected){
                    selectedGoods = yearGoods;
                }

                // Payment ways are coded 1 for Alipay, 2 for WeChat and 4 for rainbow, and pay()
                // switches on these same numbers.
                int payWay = 0;
                if(aliPaySelected){
                    payWay = 1;

                }else if(weChatSelected){
                    payWay = 2;

                }else if(rainbowSelected){
                    if (rainbowEnough){
                        payWay = 4;
                    }else {
                        ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.rainbow_no_enough));
                        // This break leaves the whole switch, so neither pay() nor the purchase
                        // tracking runs, but the click is still tracked at the end.
                        break;
                    }
                }

                //发起支付
                pay(payWay, 0, 1, userId);

                // Purchase tracking runs right after the payment is started, whatever the result.
                // Its exceptions are caught so that a tracking failure cannot affect the click.
                try {
                    SensorsTracker.trackBuyCoin(activity, "", selectedGoods.price, payWay, 1, selectedGoods.goodsId);
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;

            case R.id.imageView_memberDialog_close:
                dismissDialog();
                break;
        }
        // Records the click for every case that reaches the end of the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 从配置接口数据中筛选出月卡/年卡的商品价格/时长等信息
     */
    public DWebConfig.GoodsBean findGoods(String goodsId){
        // Returns the first configured goods whose goodsId equals the argument, or null when there
        // is no match.
        DWebConfig.GoodsBean goodsBean = null;
        // A missing web config counts as a network problem, which is the only case here that also
        // shows a toast.
        if(MyApplication.webConfig == null){
            ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.network_abnormal));
            return null;
        }
        // An empty or null goods list returns null quietly; the constructor then shows the goods
        // error.
        if (MyApplication.webConfig.goods == null || MyApplication.webConfig.goods.isEmpty()){
            return null;
        }
        for(DWebConfig.GoodsBean bean : MyApplication.webConfig.goods){
            if (bean.goodsId.equals(goodsId)){
                goodsBean = bean;
                break;
            }
        }
        return goodsBean;
    }


    /**
     * dialog的显示隐藏
     */
    public void showDialog(){
        // Shows the dialog again only when it exists and is hidden.
        if (dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Cancels the dialog only when it exists and is showing, so extra calls do nothing.
     */
    public void dismissDialog(){
        if (dialog != null && dialog.isShowing()){
            dialog.cancel();
        }
    }





    /**
     *
     *
     * 以下是关于支付的操作
     *
     */

    /**
     * 支付相关逻辑
     */
    private void pay(final int payType, final int buyRainbow, final int count, final String userId) {

        /**
         * 检查网络链接
         */
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.network_abnormal));
            return;
        }

        /**
         * 判断用户信息是否正确
         */
        if (MyApplication.userData.login==null
                || TextUtils.isEmpty(userId)){
            ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.user_info_error));
            return;
        }

        // onClick always passes a count of 1; the check guards other callers from ordering zero or
        // fewer items.
        if (count <= 0) {
            ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.charge_count_not_zero));
            return;
        }

        // Called only from the open button, after the network, login and count checks above. It
        // sends the order to the rainbow path (4), a WeChat order (2) or an Alipay client (1); any
        // other code does nothing.
        switch (payType) {
            case 4:
                // Each payment branch repeats the goods check, because selectedGoods is only set
                // in onClick.
                if(selectedGoods == null || selectedGoods.price == 0){
                    ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.goods_info_error));
                    return;
                }

                // The rainbow path shows a loading dialog and leaves order creation to the
                // callback.
                payWithRainbow(selectedGoods.goodsId);
                break;

            case 2:
                //微信支付
                if(selectedGoods == null || selectedGoods.price == 0){
                    ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.goods_info_error));
                    return;
                }

                // WeChat gets the goods id, name, description and price, the count and buyRainbow
                // values, and the user id, followed by fixed zero and empty arguments. No result
                // listener is attached in this method.
                WeichatOrder weichatOrder = new WeichatOrder(activity);
                weichatOrder.createOrder(selectedGoods.goodsId,
                        selectedGoods.name,
                        selectedGoods.desc,
                        selectedGoods.price,
                        count,
                        buyRainbow,
                        userId,
                        0,0,0,0,0,0,0,0,"","");
                break;

            case 1:
                //支付宝支付
                if(selectedGoods == null || selectedGoods.price == 0){
                    ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.goods_info_error));
                    return;
                }

                // The Alipay client takes the same goods data in a different argument order, with
                // buyRainbow first and the goods id after the price.
                AlipayClient alipayClient = new AlipayClient(activity,
                        buyRainbow,
                        selectedGoods.name,
                        selectedGoods.desc,
                        selectedGoods.price,
                        selectedGoods.goodsId,
                        count,
                        userId,
                        0,0,0,0,0,0,0,0,"","");
                alipayClient.alipayCientPay();
                // The finish listener turns the Alipay outcome into MemberPayCallback calls; it is
                // set right after the payment call is made.
                alipayClient.setOnFinish(new AlipayClient.OnFinish() {
                    @Override
                    public void isOnFinish(QueryOrderBean bean) {
                        // A null order bean is ignored, and only a status of 1 counts as success;
                        // any other status calls nothing.
                        if (bean == null) return;
                        if (bean.getStatus() == 1) {
                            if(callback == null){
                                return;
                            }
                            callback.onPaySuccess();
                        }
                    }

                    @Override
                    public void isOnFail(String resultStatus, String noticeStr) {
                        // A result status of "6001" shows the pay_cancel toast instead of calling
                        // onPayFail. Every other failing status goes to the callback.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            if(activity == null){
                                return;
                            }
                            ToastUtil.showToast(activity, ResourceUtil.getString3(activity, R.string.pay_cancel));

                        } else {
                            if(callback == null){
                                return;
                            }
                            callback.onPayFail();
                        }
                    }
                });

                break;

            default:
                break;
        }
    }


    /**
     * 彩虹支付：校验用户和商品后显示加载框，并回调创建订单
     */
    private void payWithRainbow(String goodsId){
        // Fails with the user error when the login is gone or the goods id is empty.
        if (MyApplication.userData.login==null
                || TextUtils.isEmpty(goodsId)){
            ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.user_info_error));
            return;
        }

        // A negative action type from RainbowShopUtils means the goods cannot be bought this way,
        // reported with the same user error toast.
        int type = RainbowShopUtils.getActionType(goodsId);
        if (type < 0){
            ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.user_info_error));
            return;
        }

        // The loading dialog cannot be cancelled by the user, so whoever handles onCreateOrder
        // must call dismissLoading() when the order finishes or fails.
        showLoading();
        callback.onCreateOrder(goodsId);
    }

    /**
     * Replaced by a new dialog on every showLoading() call; dismissLoading() only reaches the
     * latest one.
     */
    private ProgressDialog progressDialog;
    private void showLoading(){
        // From API 21 the app's progress theme is applied; older versions use the default look.
        if (Build.VERSION.SDK_INT>=21) {
            progressDialog = new ProgressDialog(activity, R.style.App_Progress_dialog_Theme);
        }else {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMessage(ResourceUtil.getString2(R.string.order_creat));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Safe to call when no loading dialog was ever shown, since it checks for null and visibility
     * first.
     */
    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }

    }



    /**
     * 判断用户状态
     */
    public boolean isUserLoggedIn(){
        // True only when userData, its login and a non-empty uid are all present.
        if(MyApplication.userData != null
                && MyApplication.userData.login != null
                && !TextUtils.isEmpty(MyApplication.userData.login.uid)
                ){return true;}
        else{
            return false;
        }
    }





    /**
     *
     *
     * 支付回调
     *
     */
    public interface MemberPayCallback {
        /**
         * Called from the Alipay listener when the order query returns status 1.
         */
        void onPaySuccess();
        /**
         * Called for Alipay failures other than the cancel status.
         */
        void onPayFail();
        /**
         * Asks the host to create a rainbow order for this goods id while the loading dialog is
         * showing.
         */
        void onCreateOrder(String goodsId);
    }
}
