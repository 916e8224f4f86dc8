/*
 * Runs a card-payment screen that loads card types from the presenter, lets the user pick a card
 * type, an amount and enter the card number and password, then submits them through
 * YiBaoPayManager. The adapter reports the user's choices back through the ChooseCardListener
 * setters into fields that submitPay reads. YiBaoPayManager reports progress through four
 * listeners, and each one forwards a Message to its own Handler, so every dialog, toast and result
 * change runs on the thread that created the activity. A successful payment starts a 60-second
 * on-screen countdown that lasts until the completion callback cancels it, refreshes user info and
 * finishes with result 1.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import main.scramble.StringCipher;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.DebugLog;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.homepager.self.gameshop.yibaopay.YiBaoPayManager;
import main.opalyer.homepager.self.gameshop.userinfo.UserInfoLoader;
import main.box.data.DYibaoOrderTData;
import main.opalyer.homepager.self.gameshop.yibaopay.data.YiBaoOrderBean;
import main.opalyer.homepager.self.gameshop.yibaopay.mvp.YiBaoOrderPresenter;
import main.opalyer.homepager.self.gameshop.yibaopay.mvp.YiBaoOrderView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 易宝支付界面
 */

public class YiBaoPayActivity extends BaseBusinessActivity implements YiBaoOrderView, YiBaoAdapter.ChooseCardListener {
    private RecyclerView recyclerView;
    private YiBaoAdapter adapter;
    public static final int REQUEST_CODE = 0;
    private View rootView, loadingView;
    private List<DYibaoOrderTData> rechargeList;
    private ProgressDialogHelper loadingDialog;
    private TextView sureButton;
    private ExecutorService executor;
    private YiBaoPayManager payManager;
    /**
     * Read from the "coin_type" extra; it is only passed on to payManager.pay.
     */
    private int coinType;
    private String goodInfo, payeeUid = "";
    private YiBaoOrderPresenter orderPresenter;
    /**
     * Filled by parseOrderInfo from the good_info JSON; a missing key leaves an empty string.
     */
    private String orderId, goodName, goodId;
    private int goodNum;
    /**
     * Cleared after any failed completion callback, so every later submit on this screen only
     * shows the repeat-order toast.
     */
    private boolean canOrder = true;
    /**
     * -1 means nothing has been picked yet; the adapter sets the real indices through the setters
     * at the bottom.
     */
    private int chooseCardIndex = -1, chooseCardPriceIndex = -1;
    private String cardNum = "", cardPwd = "";
    /**
     * Amount in hundredths, formatted with two decimals before being sent, so 1234 becomes
     * "12.34".
     */
    private int price;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Reset to 60 on each submit and decremented once per timer tick.
     */
    private int countdownSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // Inflating with a non-null parent returns that parent, so the next line narrows rootView
        // to the layout's own root before other views are looked up.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_yibaopay, contentLayout);
        rootView = rootView.findViewById(R.id.yibao_activity_rl);
        setTitle(ResourceUtil.getString2(R.string.game_shop_yeepay));
        titleTextView.setTextSize(18);
        // The order matters: findview creates the presenter that initData uses, and initData
        // creates rechargeList and payManager, which the card-type callback fills in and
        // configures.
        findview();
        setListener();
        initData();
        parseOrderInfo();
    }

    private void initAdapter() {
        // Passes the good name, count and price that parseOrderInfo reads from the intent JSON.
        adapter = new YiBaoAdapter(this, rechargeList, this,goodName,goodNum,price);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Missing extras leave goodInfo null and payeeUid as "", and the card-type request is still
     * sent.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goodInfo = bundle.getString("good_info");
            coinType = bundle.getInt("coin_type");
            payeeUid = bundle.getString("payee_uid", "");
        }
        rechargeList = new ArrayList<>();
        // A single worker thread, handed to the pay manager.
        executor = Executors.newFixedThreadPool(1);
        payManager = new YiBaoPayManager(this, executor, payeeUid);
        // The result comes back through onGetOrderTypeSucess or onGetOrderTypeFail.
        orderPresenter.loadOrderType();
    }

    /**
     * Missing keys give "" for strings and 0 for numbers; malformed JSON is only logged and leaves
     * every field at its default.
     */
    private void parseOrderInfo() {
        try {
            JSONObject jsonObject = new JSONObject(goodInfo);
            orderId = jsonObject.optString("order_id");
            goodName = jsonObject.optString("good_name");
            goodNum = jsonObject.optInt("good_num");
            price = jsonObject.optInt("price");
            jsonObject.optInt("one_price");
            goodId = jsonObject.optString("good_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void findview() {
        super.findview();
        loadingView = rootView.findViewById(R.id.yibao_loading);
        loadingView.setVisibility(View.VISIBLE);
        initLoadingDrawable();
        sureButton = (TextView) rootView.findViewById(R.id.yibao_activity_sure);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.yibao_activity_recycleview);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The presenter is attached here so the view callbacks have a target before initData asks
        // for card types.
        orderPresenter = new YiBaoOrderPresenter();
        orderPresenter.attachView(this);

        // The click reaches clickEvent through the base activity, which passes the view id on.
        sureButton.setOnClickListener(this);
    }

    private void initLoadingDrawable() {
        ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.progress);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.org_girl_loading));
    }

    @Override
    protected void clickEvent(int resId) {
        super.clickEvent(resId);
        if (resId == R.id.yibao_activity_sure) {
            submitPay();
        }
    }

    /**
     * Checks run in this order: pay manager present, no earlier failed order, a card type chosen,
     * an amount chosen when the type offers amounts, and a non-empty card number and password.
     * Only then are the listeners set and the payment sent.
     */
    private void submitPay() {
        if (payManager == null) {
            return;
        }
        if (!canOrder) {
            ToastUtil.showToast(this, ResourceUtil.getString2(R.string.order_repeat));
            return;
        }
        if (chooseCardIndex == -1) {
            ToastUtil.showToast(this, ResourceUtil.getString2(R.string.choice_card_money_type));
            return;
        }
        //若类型有金额选项，需选择金额
        if (rechargeList.get(chooseCardIndex).orderLimits.size() != 0) {
            // Reached only when the chosen type lists denominations, so a price must also be
            // picked.
            if (chooseCardIndex < 0 || chooseCardPriceIndex < 0) {
                ToastUtil.showToast(this, ResourceUtil.getString2(R.string.choice_card_money_type));
                return;
            }
        } else {
            if (chooseCardIndex < 0) {
                ToastUtil.showToast(this, ResourceUtil.getString2(R.string.choice_card_type));
                return;
            }
        }
        if (TextUtils.isEmpty(cardNum) || TextUtils.isEmpty(cardPwd)) {
            ToastUtil.showToast(this, ResourceUtil.getString2(R.string.card_pwd_not_null));
            return;
        }

        // If the type has no denominations or the index is out of range, 10 is sent as the amount;
        // otherwise the chosen denomination is used, for example index 1 of [10, 30, 50] gives 30.
        int money = 10;
        try {
            if (chooseCardPriceIndex != -1 && rechargeList.size() > chooseCardIndex && rechargeList.get(chooseCardIndex).orderLimits.size() > chooseCardPriceIndex) {
                money = rechargeList.get(chooseCardIndex).orderLimits.get(chooseCardPriceIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Denominations come from parsed strings, so a negative entry is rejected here.
        if (money < 0) {
            ToastUtil.showToast(this, ResourceUtil.getString2(R.string.choice_charge_money_count));
            return;
        }
        showProgressDialog(ResourceUtil.getString2(R.string.check_safe));
        // The listeners are set again on each submit, and each one only hands its values to a
        // Handler.
        payManager.setPayStatusListener(new YiBaoPayManager.PayStatusListener() {
            @Override
            public void onPayStatus(int result) {
                Message msg = checkHandler.obtainMessage();
                msg.what = result;
                checkHandler.sendMessage(msg);
            }
        });
        payManager.setPayWaitListener(new YiBaoPayManager.PayWaitListener() {
            @Override
            public void onPayWait(int result, String des) {
                Message msg = payWaitHandler.obtainMessage();
                msg.what = result;
                msg.obj = des;
                payWaitHandler.sendMessage(msg);
            }
        });
        payManager.setPayResultListener(new YiBaoPayManager.PayResultListener() {
            @Override
            public void onPayResult(String des) {
                Message msg = payResultHandler.obtainMessage();
                msg.obj = des;
                payResultHandler.sendMessage(msg);
            }
        });
        payManager.setPayCompleteListener(new YiBaoPayManager.PayCompleteListener() {
            @Override
            public void onPayComplete(int result, String ordId) {
                Message msg = payCompleteHandler.obtainMessage();
                msg.what = result;
                msg.obj = ordId;
                payCompleteHandler.sendMessage(msg);
            }
        });

        // The pattern keeps at least one integer digit and exactly two decimals, so price 5 gives
        // "0.05" and price 1234 gives "12.34".
        String priceStr = new DecimalFormat("######0.00").format(price / 100.0);
        countdownSeconds = 60;
        // Debug sends "3", test "2", release "1"; when none of these holds, "4" is sent.
        String devType = "4";
        if (MyApplication.appDevEnvironment.isDebug()) {
            devType = "3";
        } else if (MyApplication.appDevEnvironment.isTest()) {
            devType = "2";
        } else if (MyApplication.appDevEnvironment.isRelease()) {
            devType = "1";
        }
        // The channel code is passed twice, in two parameter positions, and the raw price and good
        // count go as strings next to the formatted price.
        payManager.pay(cardNum, cardPwd, money, rechargeList.get(chooseCardIndex).chanelCode, orderId, priceStr,
                goodName, "", "", devType, rechargeList.get(chooseCardIndex).chanelCode,
                MyApplication.userData.login.uid, goodId, String.valueOf(price), String.valueOf(goodNum), coinType);
    }

    /**
     * These view callbacks do nothing here; this screen uses loadingView and its own progress
     * dialog instead.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * Sets the check and order URLs and the card key on payManager, then turns each recharge entry
     * and then each point entry into a DYibaoOrderTData. Recharge types come first in the list, so
     * adapter positions match rechargeList indices. The loading view is hidden only once the list
     * has been built; a null Android config returns early and leaves it showing.
     */
    public void onGetOrderTypeSucess(YiBaoOrderBean orderYeePayCardBean) {
        if (orderYeePayCardBean.getAndroidCfg() == null) {
            return;
        }
        String warmprompt = orderYeePayCardBean.getAndroidCfg().getTips();
        payManager.checkCardUrl = orderYeePayCardBean.getAndroidCfg().getYeeCheckCardUrl();
        payManager.orderCardUrl = orderYeePayCardBean.getAndroidCfg().getYeeOrderCardUrl();
        String encryptKey = orderYeePayCardBean.getAndroidCfg().getEncryptKey();
        String numKey = orderYeePayCardBean.getAndroidCfg().getNumKey();
        String restStr = orderYeePayCardBean.getAndroidCfg().getRestStr();
        // The key is the decrypted encryptKey (using numKey) with restStr appended.
        payManager.cardKey = StringCipher.decrypt(encryptKey, numKey) + restStr;
        if (orderYeePayCardBean.getAndroidCfg().getRecharge() != null) {
            for (int i = 0; i < orderYeePayCardBean.getAndroidCfg().getRecharge().size(); i++) {
                String[] cards;
                List<Integer> choiceList = new ArrayList<>();
                String cardDenomination = orderYeePayCardBean.getAndroidCfg().getRecharge().get(i).getDenomination();
                // "10,30,50" becomes [10, 30, 50]; an empty denomination gives an empty list,
                // meaning no amount choice. Any entry that does not parse as an integer, such as "
                // 30", throws NumberFormatException.
                if (!TextUtils.isEmpty(cardDenomination)) {
                    cards = cardDenomination.split(",");
                    for (String s : cards) {
                        choiceList.add(Integer.valueOf(s));
                    }
                }
                DYibaoOrderTData yeepayBean = new DYibaoOrderTData(orderYeePayCardBean.getAndroidCfg().getRecharge().get(i).getName(),
                        orderYeePayCardBean.getAndroidCfg().getRecharge().get(i).getCode(), warmprompt, choiceList);
                rechargeList.add(yeepayBean);
            }
        }
        if (orderYeePayCardBean.getAndroidCfg().getPoint() != null) {
            for (int i = 0; i < orderYeePayCardBean.getAndroidCfg().getPoint().size(); i++) {
                String[] cards;
                List<Integer> choiceList = new ArrayList<>();
                String cardDenomination = orderYeePayCardBean.getAndroidCfg().getPoint().get(i).getDenomination();
                if (!TextUtils.isEmpty(cardDenomination)) {
                    cards = cardDenomination.split(",");
                    for (String s : cards) {
                        choiceList.add(Integer.valueOf(s));
                    }
                }
                DYibaoOrderTData yeepayBean = new DYibaoOrderTData(orderYeePayCardBean.getAndroidCfg().getPoint().get(i).getName(),
                        orderYeePayCardBean.getAndroidCfg().getPoint().get(i).getCode(), warmprompt, choiceList);
                rechargeList.add(yeepayBean);
            }
        }
        initAdapter();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void onGetOrderTypeFail() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * what 1 changes the dialog to the order-check message; 0 closes it and reports a
     * card/password mismatch; other values are ignored.
     */
    private Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showProgressDialog(ResourceUtil.getString2(R.string.yeepay_order_check));
            } else if (msg.what == 0) {
                dismissProgressDialog();
                ToastUtil.showToast(YiBaoPayActivity.this, ResourceUtil.getString2(R.string.card_pwd_not_match));
            }
        }
    };
    /**
     * what 1 shows the wait message; any other value closes the dialog and shows the text passed
     * in, if there is any.
     */
    private Handler payWaitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 1) {
                    showProgressDialog(ResourceUtil.getString2(R.string.pay_wait));
                } else {
                    dismissProgressDialog();
                    String message = (String) msg.obj;
                    if (message != null) {
                        ToastUtil.showToast(YiBaoPayActivity.this, message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * A null result or any code other than "000000" ends with a failure toast. "000000" leaves the
     * dialog open and starts the countdown, with no timeout handling of its own.
     */
    private Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            if (result == null) {
                dismissProgressDialog();
                ToastUtil.showToast(YiBaoPayActivity.this, ResourceUtil.getString2(R.string.pay_fail));
                return;
            }
            if ("000000".equals(result)) {
                countdownTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (countdownSeconds > 0) {
                            countdownSeconds--;
                            countdownHandler.sendMessage(countdownHandler.obtainMessage());
                        }
                    }
                };
                // The daemon timer fires at once and then every second, so the first update
                // already shows 59. It stops decrementing at 0 but keeps running until
                // payCompleteHandler cancels it.
                countdownTimer = new Timer(true);
                countdownTimer.schedule(countdownTask, 0, 1000);
            } else {
                dismissProgressDialog();
                ToastUtil.showToast(YiBaoPayActivity.this, ResourceUtil.getString2(R.string.pay_fail));
            }
        }
    };
    /**
     * Rewrites the open dialog's text with the seconds left; it runs on the handler's thread, not
     * on the timer thread.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String message = ResourceUtil.getString2(R.string.charge_wait_moment) + "\n" +
                        ResourceUtil.getString2(R.string.charge_wait_time_rest) + countdownSeconds +
                        ResourceUtil.getString2(R.string.charge_wait_secound);
                showProgressDialog(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Cancels the countdown first, whatever the result, so no more dialog updates arrive after
     * completion.
     */
    private Handler payCompleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            if (countdownTask != null) {
                countdownTask.cancel();
            }
            // 请求充值成功，更新用户信息
            if (msg.what == 1) {
                // The charge is logged with the good name plus a "CHARGE_CARD" suffix.
                DebugLog.logDetailed(MyApplication.userData.login.uid, orderId, price, goodName + "CHARGE_CARD",goodId,goodNum);
                // The listener is registered before refreshUserInfo, so the callback cannot be
                // missed. Its callback may arrive off the UI thread, which is why the toast,
                // result and finish are posted with runOnUiThread.
                UserInfoLoader.setListener(new UserInfoLoader.UserInfoListener() {
                    @Override
                    public void userInfoOver() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(YiBaoPayActivity.this, ResourceUtil.getString2(R.string.pay_success));
                                setResult(1);
                                finish();
                            }
                        });
                    }
                });
                UserInfoLoader.refreshUserInfo();
            } else {
                // Blocks further submits from this screen; the message text comes from the pay
                // manager and is shown as given.
                canOrder = false;
                dismissProgressDialog();
                String message = (String) msg.obj;
                ToastUtil.showToast(YiBaoPayActivity.this, message);

            }
        }
    };

    /**
     * 隐藏加载引导页
     */
    private void dismissProgressDialog() {
        // The helper is set to null after dismissing, so the next show builds a new dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 显示加载引导页
     */
    private void showProgressDialog(String charge_wait_msg) {
        // If a dialog object exists but is not showing, the new message is dropped and nothing is
        // shown.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.setMessage(charge_wait_msg);
            }
        } else {
            // The dialog cannot be cancelled by back or by an outside touch, so it closes only
            // through dismissProgressDialog.
            loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
            loadingDialog.setTitle(ResourceUtil.getString3(this, R.string.home_self_title));
            loadingDialog.setMessage(charge_wait_msg);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    @Override
    public void setChooseCardIndex(int index) {
        chooseCardIndex = index;
    }

    @Override
    public void setChooseCardPriceIndex(int priceIndex) {
        chooseCardPriceIndex = priceIndex;
    }

    /**
     * Despite the parameter name, this receives the card number text that submitPay checks and
     * sends.
     */
    @Override
    public void setChooseCardNumIndex(String numIndex) {
        cardNum = numIndex;
    }

    @Override
    public void setChooseCardPas(String pas) {
        cardPwd = pas;
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation, the reverse of the one set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
