/*
 * Builds and drives a bottom-anchored, full-width purchase dialog for one shop goods item, in
 * which the user picks a recipient, an amount and a payment item before confirming. The
 * constructor derives a GoodsInfo from the goods bean, inflates the layout, wires listeners and
 * fills the amount and payment grids. Every later selection funnels into refreshPayMoney, which
 * recomputes the displayed price and whether the confirm button is enabled. For a friend recharge,
 * the nickname must be checked through ShopPresenter, whose result callbacks record the verified
 * friend, and submitOrder then hands the chosen quantity, recipient and payment type to the
 * PayListener. release detaches the presenter and drops both dialogs, ending the instance's use.
 */
package main.opalyer.homepager.self.gameshop.cashdesk;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.CustomControl.MaxRecyclerView;
import main.opalyer.Data.DWebConfig;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.business.gamedetail.ui.dialog.CommonDialog;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.self.gameshop.RainbowShopUtils;
import main.opalyer.homepager.self.gameshop.presenter.ShopPresenter;
import main.opalyer.homepager.self.gameshop.cashdesk.data.CashDeskChargeItem;
import main.opalyer.homepager.self.gameshop.cashdesk.data.CountItem;
import main.opalyer.homepager.self.gameshop.cashdesk.data.GoodsInfo;
import main.opalyer.homepager.self.gameshop.cashdesk.contract.ChargeUpdateListener;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.UserInfo;
import main.opalyer.homepager.self.gameshop.revisionshop.popprompt.ApopPaymentFriendMessage;


/**
 * Acts as click, radio-check, grid-selection and presenter-callback listener at once; the click
 * and check handlers tell their sources apart by view id.
 */
public class CashDeskView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ChargeAdapter.ChargeSelectListener, CountAdapter.CountSelectListener, ChargeUpdateListener {

    /**
     * Log tag for the order details printed in submitOrder.
     */
    private String TAG = "CashDeskView";

    private Context context;
    private Dialog dialog;
    private View dialogView;

    private ShopPresenter presenter;

    private DWebConfig.GoodsBean goodsBean;
    private ProgressDialogHelper loadingDialog;

    /**
     * Apart from nickNameTv, these annotated fields are also assigned directly by findViewById in
     * initViews, which is the lookup the constructor performs.
     */
    @BindView(R.id.charge_o_rg)
    RadioGroup chargeORg;

    @BindView(R.id.charge_self_rb)
    RadioButton chargeSelfRb;

    @BindView(R.id.charge_friend_rb)
    RadioButton chargeFriendRb;

    @BindView(R.id.goods_logo_iv)
    ImageView goodsLogoIv;

    @BindView(R.id.friend_nick_name_rl)
    RelativeLayout friendNickNameRl;

    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;

    @BindView(R.id.nick_name_et)
    EditText nickNameEt;

    @BindView(R.id.check_nickname_bt)
    Button checkNicknameBt;

    @BindView(R.id.pay_count_tv)
    TextView payCountTv;

    @BindView(R.id.charge_count_tv)
    TextView chargeCountTv;

    @BindView(R.id.count_rv)
    MaxRecyclerView countRv;

    @BindView(R.id.should_pay_money_tv)
    TextView shouldPayMoneyTv;

    @BindView(R.id.pay_money)
    TextView payMoney;

    @BindView(R.id.charge_rv)
    MaxRecyclerView chargeRv;

    @BindView(R.id.sure_order_bt)
    Button sureOrderBt;

    @BindView(R.id.cash_desk_content_ll)
    RelativeLayout cashDeskContentLl;

    @BindView(R.id.cash_desk_content_ll_in)
    LinearLayout cashDeskContentLlIn;

    @BindView(R.id.desk_name_tv)
    TextView cashDeskName;

    /**
     * Payment-item grid; its selected item decides the pricing branch in refreshPayMoney and the
     * chargeType passed on submit.
     */
    private ChargeAdapter chargeAdapter;

    /**
     * Amount grid, created only when the goods allow choosing a count, so it stays null otherwise;
     * onCheckedChanged checks for that.
     */
    private CountAdapter countAdapter;

    private GoodsInfo goodsInfo;

    /**
     * Clear button inside the nickname field, found by id in initViews; it is not among the
     * annotated fields.
     */
    private ImageView searchIv;

    /**
     * Set by onFriendFound and reset by every nickname edit, so submitOrder lets a friend order
     * through only when the text has not changed since the last successful lookup.
     */
    private boolean friendVerified;
    /**
     * True while the friend radio button is checked; it decides which validation submitOrder
     * applies.
     */
    private boolean chargeFriend;
    private String friendUid;
    private String friendNickName;
    /**
     * Quantity sent to PayListener; it starts at 1 and is replaced by the selected count only for
     * goods id "13000".
     */
    private int goodsNum;

    /**
     * firstType becomes GoodsInfo.type and also picks the title; a value of 1 selects the rainbow
     * charge title.
     */
    public CashDeskView(Context context, DWebConfig.GoodsBean goodsBean, int firstType) {
        presenter = new ShopPresenter();
        presenter.attachView(this);
        this.context = context;
        this.goodsBean = goodsBean;
        // Must run before setupChargeViews and getTitle, which both read goodsInfo.
        buildGoodsInfo(firstType);
        dialog = new Dialog(context, R.style.FullScreenDialog2);
        dialogView = LayoutInflater.from(context).inflate(R.layout.game_shop_cash_desk, null);
        dialog.setContentView(dialogView);
        // The dialog slides in from the bottom and sits at the bottom edge; the width is taken
        // from the screen and the height wraps the content.
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(context);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Back press and outside touches dismiss the dialog, but only the outer-area click path in
        // onClick also calls release.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Defaults: charging self, no verified friend, one unit.
        friendVerified = false;
        chargeFriend = false;
        friendUid = "";
        friendNickName = "";
        goodsNum = 1;
        // View lookup has to come first because setupChargeViews dereferences these fields.
        initViews();
        setupChargeViews();
        cashDeskName.setText(getTitle(firstType));
        // Created last; showLoading and cancelLoadingDialog skip their work while the helper is
        // null.
        initLoadingDialog();
    }


    /**
     * Resolves the views from the inflated layout and attaches the clear-button watcher; it is
     * called once, from the constructor.
     */
    private void initViews() {
        cashDeskContentLl = (RelativeLayout) dialogView.findViewById(R.id.cash_desk_content_ll);
        cashDeskContentLlIn = (LinearLayout) dialogView.findViewById(R.id.cash_desk_content_ll_in);
        chargeORg = (RadioGroup) dialogView.findViewById(R.id.charge_o_rg);
        chargeSelfRb = (RadioButton) dialogView.findViewById(R.id.charge_self_rb);
        chargeFriendRb = (RadioButton) dialogView.findViewById(R.id.charge_friend_rb);
        goodsLogoIv = (ImageView) dialogView.findViewById(R.id.goods_logo_iv);
        nickNameEt = (EditText) dialogView.findViewById(R.id.nick_name_et);
        checkNicknameBt = (Button) dialogView.findViewById(R.id.check_nickname_bt);
        friendNickNameRl = (RelativeLayout) dialogView.findViewById(R.id.friend_nick_name_rl);
        countRv = (MaxRecyclerView) dialogView.findViewById(R.id.count_rv);
        shouldPayMoneyTv = (TextView) dialogView.findViewById(R.id.should_pay_money_tv);
        payMoney = (TextView) dialogView.findViewById(R.id.pay_money);
        chargeRv = (MaxRecyclerView) dialogView.findViewById(R.id.charge_rv);
        sureOrderBt = (Button) dialogView.findViewById(R.id.sure_order_bt);
        payCountTv = (TextView) dialogView.findViewById(R.id.pay_count_tv);
        chargeCountTv = (TextView) dialogView.findViewById(R.id.charge_count_tv);
        searchIv = (ImageView) dialogView.findViewById(R.id.search_c_iv);
        cashDeskName = (TextView) dialogView.findViewById(R.id.desk_name_tv);

        nickNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button shows only while the field has text; for example, typing 'a'
                // shows it and deleting that character hides it again.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    searchIv.setVisibility(View.GONE);
                } else {
                    searchIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Clicks go to onClick, where this button empties the field, and the empty text then hides
        // the button through the watcher above.
        searchIv.setOnClickListener(this);
    }

    /**
     * Fills the recipient switch, amount grid and payment grid from goodsInfo, then prices the
     * default selections.
     */
    private void setupChargeViews() {
        if (goodsInfo != null) {
            chargeSelfRb.setText(R.string.charge_self);
            chargeFriendRb.setText(R.string.charge_friend);
            cashDeskContentLl.setOnClickListener(this);
            cashDeskContentLlIn.setOnClickListener(this);
            chargeSelfRb.setOnCheckedChangeListener(this);
            chargeFriendRb.setOnCheckedChangeListener(this);
            // Without friend charging, the recipient switch is hidden, so the friend option cannot
            // be picked and chargeFriend keeps its false default.
            if (!goodsInfo.canChargeFriend) {
                chargeORg.setVisibility(View.GONE);
            } else {
                chargeORg.setVisibility(View.VISIBLE);
                checkNicknameBt.setOnClickListener(this);
                // A second watcher on the same field: any edit invalidates an earlier successful
                // lookup, so a new check is needed before a friend order can be submitted.
                nickNameEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        friendVerified = false;
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }
            goodsLogoIv.setImageResource(goodsInfo.logoResId);
            nickNameEt.clearFocus();
            payCountTv.setText(R.string.pay_count);
            // Selectable goods get a three-column grid of five fixed amounts plus a custom entry;
            // otherwise a fixed count of 1 is shown as text.
            if (goodsInfo.countSelectable) {
                chargeCountTv.setVisibility(View.GONE);
                List<CountItem> countItems = new ArrayList<>();
                // Type 1 labels the amounts with the rainbow string and other types with the
                // share_duo string; the amounts themselves are identical.
                if (goodsInfo.type == 1) {
                    countItems.add(new CountItem(1, 5, "5 " + ResourceUtil.getString2(R.string.rainbow)));
                    countItems.add(new CountItem(1, 10, "10 " + ResourceUtil.getString2(R.string.rainbow)));
                    countItems.add(new CountItem(1, 20, "20 " + ResourceUtil.getString2(R.string.rainbow)));
                    countItems.add(new CountItem(1, 50, "50 " + ResourceUtil.getString2(R.string.rainbow)));
                    countItems.add(new CountItem(1, 100, "100 " + ResourceUtil.getString2(R.string.rainbow)));
                    // The last entry is built with kind 2 and value 18 and labelled with the
                    // custom tip text.
                    countItems.add(new CountItem(2, 18, ResourceUtil.getString2(R.string.self_custom_tip)));
                } else {
                    countItems.add(new CountItem(1, 5, "5 " + ResourceUtil.getString2(R.string.share_duo)));
                    countItems.add(new CountItem(1, 10, "10 " + ResourceUtil.getString2(R.string.share_duo)));
                    countItems.add(new CountItem(1, 20, "20 " + ResourceUtil.getString2(R.string.share_duo)));
                    countItems.add(new CountItem(1, 50, "50 " + ResourceUtil.getString2(R.string.share_duo)));
                    countItems.add(new CountItem(1, 100, "100 " + ResourceUtil.getString2(R.string.share_duo)));
                    countItems.add(new CountItem(2, 18, ResourceUtil.getString2(R.string.self_custom_tip)));
                }
                countRv.setVisibility(View.VISIBLE);
                countAdapter = new CountAdapter(context, countItems);
                countAdapter.setListener(this);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                countRv.setLayoutManager(gridLayoutManager);
                countRv.setAdapter(countAdapter);
            } else {
                chargeCountTv.setVisibility(View.VISIBLE);
                chargeCountTv.setText("1");
                countRv.setVisibility(View.GONE);
            }

            shouldPayMoneyTv.setText(R.string.should_pay_money);
            // Payment items are numbered 1 to 5 without friend charging and 1 to 3 with it, so
            // items 4 and 5 appear only when friend charging is off.
            List<CashDeskChargeItem> items = new ArrayList<>();
            if (!goodsInfo.canChargeFriend) {
                items.add(new CashDeskChargeItem(1, R.drawable.cash_desk_zfb, ""));
                items.add(new CashDeskChargeItem(2, R.drawable.cash_desk_wxzf, ""));
                items.add(new CashDeskChargeItem(3, R.drawable.cash_desk_czk, ""));
                items.add(new CashDeskChargeItem(4, R.drawable.cash_desk_chb, ""));
                // The fifth item reuses the fourth item's drawable and carries the
                // not-enough-rainbow text.
                items.add(new CashDeskChargeItem(5, R.drawable.cash_desk_chb, ResourceUtil.getString2(R.string.rainbow_no_enough)));
            } else {
                items.add(new CashDeskChargeItem(1, R.drawable.cash_desk_zfb, ""));
                items.add(new CashDeskChargeItem(2, R.drawable.cash_desk_wxzf, ""));
                items.add(new CashDeskChargeItem(3, R.drawable.cash_desk_czk, ""));
            }


            chargeAdapter = new ChargeAdapter(context, items);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            chargeAdapter.setSelectListener(this);
            chargeRv.setLayoutManager(gridLayoutManager);
            chargeRv.setAdapter(chargeAdapter);
            chargeRv.clearFocus();
            // Prices the default selections before the first user interaction.
            refreshPayMoney();
            sureOrderBt.setOnClickListener(this);
        }
    }

    /**
     * Both grid callbacks only recompute the price; refreshPayMoney reads the current count from
     * countAdapter itself.
     */
    @Override
    public void onCountSelected(int count) {
        refreshPayMoney();
    }

    @Override
    public void onChargeSelected() {
        refreshPayMoney();
    }

    /**
     * Builds the goods model from the bean's name, id and price, together with the given type.
     */
    private void buildGoodsInfo(int goodsType) {
        goodsInfo = new GoodsInfo(goodsBean.name, goodsBean.goodsId, goodsType, goodsBean.price);
    }


    /**
     * The radio buttons also report being unchecked; only the newly checked button is handled.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            if (compoundButton.getId() == chargeSelfRb.getId()) {
                friendNickNameRl.setVisibility(View.GONE);
                chargeFriend = false;
                // Switching the recipient resets the custom amount entry and reprices; this is
                // skipped when no amount grid exists.
                if (countAdapter != null) {
                    countAdapter.resetCustomItem();
                    refreshPayMoney();
                }
            } else if (compoundButton.getId() == chargeFriendRb.getId()) {
                friendNickNameRl.setVisibility(View.VISIBLE);
                chargeFriend = true;
                // Friend mode reveals the nickname row and sets the input hint.
                nickNameEt.setHint(R.string.shop_choice_recharge_nicknameinput);
                if (countAdapter != null) {
                    countAdapter.resetCustomItem();
                    refreshPayMoney();
                }
            }
        }
    }

    /**
     * Recomputes the price text and enables or disables confirming. When the item reported by
     * isSelectedTypeFour is selected, the price is shown in whole rainbow units through integer
     * division by 100, and the button depends on the balance. Otherwise any price is payable, and
     * it is shown as a float amount.
     */
    private void refreshPayMoney() {
        String payForYue;
        // The price is shown in rainbow when the rainbow payment item is selected
        if (chargeAdapter.isSelectedTypeFour()) {
            // Only goods id "13000" multiplies the price by the chosen count; other goods are
            // priced as a single unit.
            if (goodsInfo.goodsId.equals("13000")) {
                if (goodsInfo.type == 1) {
                    // Integer arithmetic truncates: a price of 150 with count 5 gives 750 / 100 =
                    // 7.
                    payForYue = String.format(ResourceUtil.getString3(context, R.string.goods_one_price_format), (goodsInfo.price * countAdapter.getSelectedCount()) / 100);
                } else {
                    payForYue = String.format("%d " + ResourceUtil.getString2(R.string.rainbow), (goodsInfo.price * countAdapter.getSelectedCount()) / 100);
                }
                goodsNum = countAdapter.getSelectedCount();
                // The balance check for the multiplied count goes through RainbowShopUtils, and
                // both the payment item's availability and the confirm button follow its answer.
                if (RainbowShopUtils.hasEnoughRainbow(countAdapter.getSelectedCount())) {
                    chargeAdapter.setRainbowAvailable(true);
                    sureOrderBt.setEnabled(true);
                } else {
                    chargeAdapter.setRainbowAvailable(false);
                    sureOrderBt.setEnabled(false);
                }

            } else {
                payForYue = String.format("%d " + ResourceUtil.getString2(R.string.rainbow), goodsInfo.price / 100);
                // Compares the single-unit rainbow price with the logged-in user's remaining
                // rainbow; for example, a price of 500 needs a balance of at least 5.
                if (goodsInfo.price / 100 <= MyApplication.userData.login.restRainbow) {
                    chargeAdapter.setRainbowAvailable(true);
                    sureOrderBt.setEnabled(true);
                } else {
                    chargeAdapter.setRainbowAvailable(false);
                    sureOrderBt.setEnabled(false);
                }
            }
            // Shrinks the last three characters to 10dp. A text shorter than three characters
            // makes setSpan throw; the catch swallows that, and the previous price text stays.
            try {
                SpannableStringBuilder builder = new SpannableStringBuilder(payForYue);
                builder.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(context, 10.0F)), payForYue.length() - 3, payForYue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                payMoney.setText(builder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Non-rainbow payment never blocks the order, and this re-enables a rainbow item that
            // an earlier balance check disabled.
            chargeAdapter.setRainbowAvailable(true);
            sureOrderBt.setEnabled(true);

            if (goodsInfo.goodsId.equals("13000")) {
                if (goodsInfo.type == 1) {

                    // Float division keeps fractions: a price of 150 with count 3 gives 450 / 100f
                    // = 4.5 before the format resource is applied.
                    payForYue = ResourceUtil.getString2(R.string.good_price_log) + " " + String.format(ResourceUtil.getString3(context, R.string.goods_price_format), (float) (goodsInfo.price * countAdapter.getSelectedCount()) / 100)
                            + " " + ResourceUtil.getString2(R.string.pay_for_yibao_unit);
                } else {
                    payForYue = ResourceUtil.getString2(R.string.good_price_log) + " " + String.format(ResourceUtil.getString3(context, R.string.goods_price_format), (float) (goodsInfo.price * countAdapter.getSelectedCount()) / 100)
                            + " " + ResourceUtil.getString2(R.string.pay_for_yibao_unit);
                }
                // Only this branch and its rainbow counterpart update goodsNum; other goods keep
                // the constructor's 1.
                goodsNum = countAdapter.getSelectedCount();
            } else {
                payForYue = ResourceUtil.getString2(R.string.good_price_log) + " " + String.format(ResourceUtil.getString3(context, R.string.goods_price_format), (float) goodsInfo.price / 100)
                        + " " + ResourceUtil.getString2(R.string.pay_for_yibao_unit);
            }

            try {
                SpannableStringBuilder builder = new SpannableStringBuilder(payForYue);
                // Shrinks the first and the last character of the price text to 10dp.
                builder.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(context, 10.0F)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(context, 10.0F)), payForYue.length() - 1, payForYue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                payMoney.setText(builder);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }


    /**
     * Dispatches by view id; checkNicknameBt and sureOrderBt get this listener only when
     * setupChargeViews registered it.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == checkNicknameBt.getId()) {
            checkNickname();
        } else if (view.getId() == sureOrderBt.getId()) {
            submitOrder();
        } else if (view.getId() == searchIv.getId()) {
            if (nickNameEt != null) {
                nickNameEt.setText("");
            }
        } else if (view.getId() == cashDeskContentLl.getId()) {
            hideDialog();
            release();
        } else if (view.getId() == cashDeskContentLlIn.getId()) {

        }
    }


    /**
     * Loading indicator shown while a nickname lookup is running.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString3(context, R.string.get_info_message));
    }

    /**
     * Shows loading only when it is hidden; cancelLoadingDialog mirrors this, and both do nothing
     * once release has nulled the helper.
     */
    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Presenter messages are not displayed by this view.
     */
    @Override
    public void showMsg(String msg) {
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Detaches the presenter and drops both dialogs; showDialog and hideDialog need the dialog, so
     * the instance is not shown again afterwards.
     */
    public void release() {
        if (presenter != null) {
            presenter.detachView();
        }
        dialog = null;
        loadingDialog = null;
    }

    /**
     * Sends the typed nickname to the presenter with search type 2 and keeps loading visible until
     * onFriendFound or onNicknameWrong dismisses it.
     */
    private void checkNickname() {
        if (presenter != null) {
            String nickName = nickNameEt.getEditableText().toString();
            showLoading();
            presenter.searchFriend(nickName, 2);
        }
    }

    /**
     * A failed lookup closes loading and shows the wrong-nickname tip in the dialog built with the
     * acknowledge label; friendVerified keeps its current value.
     */
    @Override
    public void onNicknameWrong() {
        cancelLoadingDialog();
        showTip(ResourceUtil.getString2(R.string.shop_choice_recharge_nicknamewrong), false);
    }


    /**
     * Stores the found friend's uid and nickname, marks them verified and then shows the friend
     * summary popup; a null message leaves the previous state untouched.
     */
    @Override
    public void onFriendFound(UserInfo message, int ret) {
        cancelLoadingDialog();
        if (message != null) {
            // The fields are set before the popup is built, so an exception from the popup still
            // leaves the friend recorded as verified.
            try {
                friendUid = message.getUid();
                friendNickName = message.getNickName();
                friendVerified = true;
                LayoutInflater inflater = LayoutInflater.from(context);
                new ApopPaymentFriendMessage(context, inflater, message).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * isOneButton picks the CommonDialog constructor; this class calls it only with false.
     */
    private void showTip(String msg, boolean isOneButton) {
        if (isOneButton) {
            CommonDialog dialog = new CommonDialog(context, 3, msg);
            dialog.show();
            dialog.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {

                }
            });
        } else {
            CommonDialog dialog = new CommonDialog(context, msg, 4, false, ResourceUtil.getString3(context, R.string.shop_choice_recharge_know));
            dialog.show();
        }
    }

    /**
     * Receives the final order; while it is unset, submitOrder only logs.
     */
    private PayListener payListener;

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }


    /**
     * Validates the recipient, then hands the quantity, recipient and payment type to payListener.
     */
    private void submitOrder() {
        boolean canSubmit = true;
        // A friend order stops here until a lookup has succeeded for the current text.
        if (chargeFriend) {
            if (!friendVerified) {
                ToastUtil.showToast(context, ResourceUtil.getString3(context, R.string.check_nick_friend));
                return;
            }
        } else {
            // A self order checks login validity and shows a toast when the check fails.
            canSubmit = RainbowShopUtils.isLoginValid();
            if (!canSubmit) {
                ToastUtil.showToast(context, ResourceUtil.getString3(context, R.string.user_info_init_fail));
            }
        }
        // Type number of the selected payment item, from 1 to 5 as numbered in setupChargeViews.
        int chargeType = chargeAdapter.getSelectedItemType();

        Logger.debug(TAG, "goodNum:" + goodsNum);
        Logger.debug(TAG, "isChargeFriend:" + chargeFriend);
        Logger.debug(TAG, "chargeUid:" + friendUid);
        Logger.debug(TAG, "nickName:" + friendNickName);
        Logger.debug(TAG, "chargeType:" + chargeType);


        if (payListener != null) {
            payListener.onPay(goodsNum, chargeFriend, friendUid, friendNickName, chargeType);
        }


    }

    /**
     * Picks the dialog title: type 1 gets the rainbow charge title, otherwise the goods id selects
     * one of four titles, and any other id falls back to the app name.
     */
    private String getTitle(int type) {
        int id = R.string.app_name;
        if (type == 1) {
            id = R.string.revision_shop_rainbow_charge;
        } else {
            switch (goodsInfo.goodsId) {
                case "13000":
                    id = R.string.revision_shop_flower_charge;
                    break;
                case "13001":
                    id = R.string.revision_shop_basket_month_charge;
                    break;
                case "13002":
                    id = R.string.revision_shop_angel_charge;
                    break;
                case "13003":
                    id = R.string.revision_shop_basket_year_charge;
                    break;
                default:
                    break;
            }
        }
        return ResourceUtil.getString2(id);
    }


    /**
     * Implemented by the caller to start payment with the values gathered in this dialog.
     */
    public interface PayListener {
        void onPay(int goodNum, boolean isChargeFriend, String chargeUid, String nickName, int chargeType);
    }


}
