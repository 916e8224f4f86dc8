/*
 * Shows the purchase-finished screen. It reads order and product details from the launching
 * intent, then fills a two-column list with game info and the success info. With an order id, the
 * order is queried first; on success, user info is refreshed on a background thread. A Handler
 * then logs the purchase by payment channel, refreshes the current RechargeShopActivity or
 * MainActive, and loads game info again. Each game-info result rebuilds the adapter and hides the
 * loading view and toolbar, and the first result also requests a one-time pop dialog.
 */
package main.opalyer.homepager.self.gameshop.finishpage;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.DebugLog;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.base.popup.GifPopDialog;
import main.opalyer.business.base.popup.PopInfo;
import main.opalyer.business.base.popup.PopPresenter;
import main.opalyer.business.friendly.home.BaseActivity;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.self.gameshop.finishpage.mvp.FinishPresenter;
import main.opalyer.homepager.self.gameshop.finishpage.mvp.FinishView;
import main.opalyer.homepager.self.gameshop.finishpage.adapter.PaySucessAdapter;
import main.opalyer.homepager.self.gameshop.finishpage.data.FinishGameInfo;
import main.opalyer.homepager.self.gameshop.finishpage.data.PaySucessInfo;
import main.opalyer.homepager.self.gameshop.paymentways.qq.PayConstants;
import main.opalyer.homepager.self.gameshop.paymentways.weichat.WeichatConfig;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.QueryOrderPresenter;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.opalyer.homepager.self.gameshop.userinfo.UserInfoLoader;

public class PayFinishPage extends BaseActivity implements FinishView, PaySucessAdapter.OnBackListener {

    @BindView(R.id.paysucess_rw)
    public RecyclerView paySucessRW;

    //加载
    @BindView(R.id.loadview)
    public LinearLayout loadview;
    @BindView(R.id.iv_friendly_head_prompt)
    public TextView mTvHeadPrompt;

    @BindView(R.id.status_view)
    View mStatusView;

    private PaySucessAdapter adapter;
    private FinishPresenter presenter;
    private PaySucessInfo sucessInfo;
    private String orderId;
    private String payChannel;
    private int statusBarHeight;

    @BindView(R.id.friendly_head_toolbar)
    public Toolbar mHeadToolar;

    @Override
    protected void init() {

    }

    @Override
    public int getLayoutId() {
        // Passes false to setNeeFitWindows; the status-bar space is supplied instead by the
        // padding set in initStatusBar3.
        setNeeFitWindows(false);
        return R.layout.activity_payfinish_page;
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initPresenter() {
        presenter = new FinishPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        // Order matters. readIntent must come first because loadOrder reads orderId and
        // payChannel, and findview must install the layout manager before loadOrder's results
        // attach an adapter.
        readIntent();
        initLoadingIndicator();
        initStatusBar3();
        findview();
        loadOrder();
    }

    private void initStatusBar3() {
        statusBarHeight = ScreenUtil.getStatusBarHeight();
        // The padding is applied only from Lollipop on; on older versions mStatusView keeps its
        // layout padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mStatusView.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @Override
    protected void findview() {
        mTvHeadPrompt.setText(ResourceUtil.getString2(R.string.buy_success));
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Game items take one of the two columns and every other item type spans both. For
        // example, a non-game item at 0 and games at 1 and 2 give one full row, then two games
        // sharing the next row. Before an adapter exists, every position reports span 1.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int i)
            {
                if (adapter == null)
                {
                    return 1;
                }

                if (adapter.getItemViewType(i) != PaySucessAdapter.ItemType.TYPE_GAME.ordinal())
                {
                    return 2;
                }
                else
                {
                    return 1;
                }

            }
        });
        paySucessRW.setLayoutManager(manager);

        mHeadToolar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActivityCompat.finishAfterTransition(PayFinishPage.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Product fields filled by readIntent from the launching intent; only the branch for
     * payChannel "2" uses them. A missing string extra sets them to null, replacing the ""
     * defaults.
     */
    String goodName = "";
    String goodId = "";
    String unitPrice = "";
    int goodNum = 0;
    /**
     * Price of one unit as an int; the logged total is this value times goodNum.
     */
    int singleUnitPrice = 0;//唯一单价

    private void readIntent() {
        sucessInfo = getIntent().getParcelableExtra("sucess_info");
        orderId = getIntent().getStringExtra("order_id");
        payChannel = getIntent().getStringExtra("pay_channel");
        goodName = getIntent().getStringExtra("商品名");
        goodId = getIntent().getStringExtra("商品id");
        unitPrice = getIntent().getStringExtra("单价");
        goodNum = getIntent().getIntExtra("数量", 0);
        singleUnitPrice = getIntent().getIntExtra("单价唯一",0);
    }

    private void initLoadingIndicator() {
        ProgressBar loadImg = (ProgressBar) loadview.findViewById(R.id.loadimg);
        Drawable progressDrawable = ContextCompat.getDrawable(this, R.drawable.org_girl_loading);
        loadImg.setIndeterminateDrawable(progressDrawable);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void getAllGameInfoFinish(FinishGameInfo finishGameInfo) {
        // The page closes only when both the fetched game info and the intent's success info are
        // missing. If just one is present, the adapter receives the other as null.
        if (finishGameInfo == null && sucessInfo == null) {
            finish();
            return;
        }
        if (paySucessRW != null) {
            adapter = new PaySucessAdapter(finishGameInfo, sucessInfo);
            adapter.setOnBackListener(this);
            paySucessRW.setAdapter(adapter);
        }
        if (loadview != null) {
            loadview.setVisibility(View.GONE);
        }
        // Each result replaces the adapter, hides the loading view and also hides the toolbar,
        // leaving back navigation to the adapter's back listener.
        if (mHeadToolar != null) {
            mHeadToolar.setVisibility(View.GONE);
        }
        // Called on every result; the gifShown guard in isShowGif limits the pop to the first
        // result.
        isShowGif();
    }

    private void loadOrder() {
        presenter.loadUserReceiveTips();
        if (!TextUtils.isEmpty(orderId)) {
            QueryOrderPresenter queryOrderPresenter = new QueryOrderPresenter(this);
            queryOrderPresenter.queryOrder(orderId);
            // A failed order check closes the page without showing game info. Success loads game
            // info now and again after the user-info refresh in changeDataWXPay, so
            // getAllGameInfoFinish can run twice.
            queryOrderPresenter.setListener(new QueryOrderPresenter.QueryOrderListener() {
                @Override
                public void OnFinishEvent(final QueryOrderBean queryOrderBean) {
                    presenter.loadAllGameInfo();
                    changeDataWXPay(queryOrderBean);
                }

                @Override
                public void onGetPayFail() {
                    finish();
                }
            });
        } else {
            presenter.loadAllGameInfo();
        }

    }

    /**
     * 支付成功，修改数据
     */
    public void changeDataWXPay(final QueryOrderBean queryOrderBean) {
        // The no-argument Handler is tied to the looper of the thread that calls changeDataWXPay.
        // The message sent from UserInfoLoader's daemon thread is therefore handled on that
        // thread, not on the daemon thread.
        final Handler refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // payChannel selects the source of the purchase details. "1" reads the static
                // WeichatConfig.SUCESSPAY map, "3" reads the static PayConstants.extraParams map,
                // and "2" uses the intent fields. Any other value logs nothing.
                if (payChannel.equals("1")) {
                    if (WeichatConfig.SUCESSPAY != null) {
                        String goodIdStr = WeichatConfig.SUCESSPAY.get("goodId");
                        int goodNum = Integer.valueOf(WeichatConfig.SUCESSPAY.get("goodNum"));
                        int unitPrice = Integer.valueOf(WeichatConfig.SUCESSPAY.get("unitPrice"));
                        DebugLog.logDetailed(MyApplication.userData.login.uid, WeichatConfig.SUCESSPAY.get("orderId"), unitPrice, WeichatConfig.SUCESSPAY.get("goodName") + "WEICHAR", goodIdStr, goodNum);
                        // Clearing the shared map means a later call with no new payment finds
                        // null and does not log the same order again.
                        WeichatConfig.SUCESSPAY = null;
                    }
                } else if (payChannel.equals("3")) {
                    if (PayConstants.extraParams != null) {
                        String goodIdStr = PayConstants.extraParams.get("goodId");
                        int goodNum = Integer.valueOf(PayConstants.extraParams.get("goodNum"));
                        int unitPrice = Integer.valueOf(PayConstants.extraParams.get("unitPrice"));
                        DebugLog.logDetailed(MyApplication.userData.login.uid, PayConstants.extraParams.get("orderId"), unitPrice, PayConstants.extraParams.get("goodName") + "QQPAY", goodIdStr, goodNum);
                        PayConstants.extraParams = null;
                    }
                } else if (payChannel.equals("2")) {
                    try{
                        HashMap<String, String> syncData = new HashMap<>();
                        syncData.put("商品名",goodName);
                        syncData.put("商品id",goodId);
                        syncData.put("单价",""+unitPrice);
                        syncData.put("数量",""+goodNum);
                        ChannelHelper.onEventMap(PayFinishPage.this, "支付宝客户端购买成功", "支付宝", syncData);

                        // The total is computed here; for example, a singleUnitPrice of 6 and a
                        // goodNum of 3 log a price of 18. The String unitPrice is only sent as
                        // text in the event map.
                        int price = singleUnitPrice*goodNum;
                        DebugLog.logDetailed(MyApplication.userData.login.uid,orderId,price, goodName + "ARIPAY",goodId, goodNum);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // The current activity is refreshed by type. A RechargeShopActivity gets a new
                // PaySucessInfo and a shop reload, a MainActive runs refreshHomeSelf, and any
                // other activity is left alone.
                if (MyApplication.getCurrentPerActivity() instanceof RechargeShopActivity) {
                    RechargeShopActivity rechargeShopActivity = (RechargeShopActivity) MyApplication.getCurrentPerActivity();
                    if (queryOrderBean.getData() != null) {
                        String sInfo = queryOrderBean.getData().getSuccessInfo();
                        if(TextUtils.isEmpty(sInfo)){
                            // A null or empty success text falls back to a string resource, so
                            // sInfo is never null below.
                            sInfo = ResourceUtil.getString2(R.string.buy_game_tip7);
                        }
                        rechargeShopActivity.paySucessInfo = new PaySucessInfo();
                        rechargeShopActivity.refreshShopPager("", "");
                        // Takes the text from the first "有效期" through the next "日" inclusive. For
                        // example, "会员有效期30日" gives start 2, end 8 and "有效期30日".
                        if (sInfo.contains("有效期")) {
                            int start = sInfo.indexOf("有效期"), end = sInfo.indexOf("日", start) + 1;
                            // If no "日" follows, indexOf gives -1 and end becomes 0, which is
                            // never greater than start, so nothing is stored. For example, "有效期永久"
                            // gives start 0 and end 0.
                            if (end > start) {
                                // The extracted period goes into sucessInfo, which
                                // getAllGameInfoFinish passes to the next adapter it builds.
                                sucessInfo.payChannel = sInfo.subSequence(start, end).toString();
                            }
                        }
                    }
                } else if (MyApplication.getCurrentPerActivity() instanceof MainActive) {
                    MainActive mainActive = (MainActive) MyApplication.getCurrentPerActivity();
                    mainActive.refreshHomeSelf();
                }
                presenter.loadAllGameInfo();
            }
        };
        // The listener is set before refreshUserInfo starts its thread, so the callback cannot be
        // missed. Being a static slot, it also replaces any listener set earlier.
        UserInfoLoader.setListener(new UserInfoLoader.UserInfoListener() {
            @Override
            public void userInfoOver() {
                Message msg = refreshHandler.obtainMessage();
                refreshHandler.sendMessage(msg);
            }

        });
        UserInfoLoader.refreshUserInfo();

        ChannelHelper.onPageName(this, "微信支付成功");
    }

    /**
     * Guards isShowGif, since getAllGameInfoFinish can run more than once per page.
     */
    boolean gifShown = false;
    @Override
    public void backListener() {
        finish();
    }

    public void isShowGif() {
        if (gifShown) {
            return;
        }
        gifShown = true;
        try {
            PopPresenter popPresenter = new PopPresenter();
            popPresenter.setView(new PopPresenter.PopView() {
                @Override
                public void canShowPop(PopInfo popInfo) {
                    try {
                        // A pop without message text is not shown; exceptions from building or
                        // showing the dialog are only printed.
                        if (popInfo != null && !TextUtils.isEmpty(popInfo.message)) {
                            new GifPopDialog(PayFinishPage.this, popInfo).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void showMsg(String s) {
                }
            });

            popPresenter.loadPop(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
