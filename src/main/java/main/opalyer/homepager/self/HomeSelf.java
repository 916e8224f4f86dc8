/*
 * Runs the user's personal center page: a header of profile, currency, level and credit views
 * above a vertical list of menu rows, each row opening a web page, an activity or a login prompt.
 * The lifecycle drives it in order: onAttach attaches the presenter, initView inflates the layouts
 * and binds the header, and lazyLoad builds the rows and adapter, wires clicks and fires every
 * presenter request. The presenter answers through the HomeSelfView callbacks, which push badge
 * counts, message dots, liveness states, first-charge data and AI gift info into the adapter. Most
 * displayed values are read from the global MyApplication.userData and MyApplication.webConfig
 * objects, not passed in. onResume, onActivityResult and the pay callbacks compare cached user id,
 * login and real-name flags against that global state to decide what to reload.
 */
package main.opalyer.homepager.self;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.about.AboutActivity;
import main.opalyer.business.accountsafe.AccountSafeActivity;
import main.opalyer.business.aigift.AiGiftActivity;
import main.opalyer.business.aigift.data.AiGiftData;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.givefriend.GivingFriendsActivity;
import main.opalyer.business.liveness.LivenessPager;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.liveness.popwindow.ConfirmPopWindow;
import main.opalyer.business.liveness.popwindow.LivenessPopWindow;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.mybadge.MyBadgeActivity;
import main.opalyer.business.mybadge.data.DAdornBadge;
import main.opalyer.business.mycard.MyCardActivity;
import main.opalyer.business.myconcern.mvp.MyConcernActivyty;
import main.opalyer.business.allmsg.AllMsgActivity;
import main.opalyer.business.selfprofile.PersonalProfilePager;
import main.opalyer.business.settings.SettingsActivityNew;
import main.opalyer.business.settings.data.DUnnamedInfo;
import main.opalyer.homepager.self.adapter.HomeSelfAdapter;
import main.opalyer.homepager.self.api.HomeSelfPresenter;
import main.opalyer.homepager.self.api.HomeSelfView;
import main.opalyer.homepager.self.data.ChargeWelfareData;
import main.opalyer.homepager.self.data.DHomeSelf;
import main.opalyer.homepager.self.data.DMyBadgeList;
import main.opalyer.homepager.self.data.DNewInfo;
import main.opalyer.homepager.self.data.FirstChargeData;
import main.opalyer.homepager.self.data.UserScoreBean;
import main.opalyer.homepager.self.dialog.ChargeWelfareDialog;
import main.opalyer.homepager.self.dialog.UserScoreDialog;
import main.opalyer.homepager.self.gameshop.appmarket.AppMarketDialog;
import main.opalyer.homepager.self.gameshop.appmarket.trigger.TriggerPresenter;
import main.opalyer.homepager.self.gameshop.finishpage.data.PaySucessInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.opalyer.homepager.self.userhp.widget.RadiusProgress;

import org.json.JSONObject;

/**
 * @des 个人中心
 */
public class HomeSelf extends BaseV4Fragment implements View.OnClickListener ,HomeSelfView,HomeSelfAdapter.OnChargeWelfareListener,HomeSelfAdapter.OnItemClickListener{
    public static final String TAG = "HomeSelf";
    /**
     * Static, so every instance of this fragment shares the login flag; it is set from userData in
     * initData and updated again in onResume, onActivityResult and the logged-out branch of
     * refreshUserInfo.
     */
    public static boolean isLoggedIn;
    private CircleImageView faceImage;
    private TextView nameText;
    private ImageView levelIcon;
    private TextView levelText;
    private ImageView authorSignIcon;
    private TextView scoreText;
    private TextView scoreTypeText;
    private LinearLayout scoreLayout;
    private TextView flowerText;
    private LinearLayout flowerLayout;
    private TextView rainbowText;
    private LinearLayout rainbowLayout;
    private ImageView unnamedSignIcon;
    private RadiusProgress radiusProgress;
    private TextView spareTitleText;
    private TextView spareSubtitleText;
    private ProgressBar loadingBar;
    private RelativeLayout settingLayout;
    private ImageView settingIcon;
    private LinearLayout levelLayout;
    private View headerView;
    private XRecyclerView recyclerView;
    private HomeSelfAdapter adapter;
    private MainActive mainActivity;
    /**
     * One row per entry of the name and image arrays, in array order; onItemClick bounds positions
     * by this list's size and switches on those same positions, so reordering the arrays changes
     * which action a row runs.
     */
    private List<DHomeSelf> selfItems;
    /**
     * Stays true until lazyLoad runs, which keeps onResume from refreshing views and an adapter
     * that do not exist yet.
     */
    private boolean isFirstLoad = true;
    private boolean isRealName = false;
    private TextView hpCountText;
    private LinearLayout hpLayout;
    /**
     * Snapshot of the uid taken in initView; onResume and onActivityResult compare it with the
     * current uid to detect an account switch.
     */
    private String userId;
    /**
     * Cached so onNewInfoLoaded can pass the last known badge count to the adapter along with the
     * message flags.
     */
    private int badgeCount;
    private boolean hasAtMessage;
    /**
     * Set by onNewInfoLoaded and consumed by openMessages, which forwards it to the message screen
     * and then clears the group dot.
     */
    private boolean hasNoticeMessage;
    private String facePath = "";
    private ImageView pendantIcon;
    private String pendantPath = "";
    private HomeSelfPresenter presenter = new HomeSelfPresenter();
    private boolean hasUnclaimedTask = false;
    /**
     * Path of the pendant image last handed to the image loader; refreshUserInfo reloads the
     * pendant only when the current path differs from it.
     */
    private String lastPendantPath = "";
    /**
     * Copy of webConfig.isShowSendFriend; onVisibleToUser compares it with the live config value
     * and refreshes the adapter when they differ.
     */
    int showSendFriend ;

    LinearLayout creditLayout;
    TextView creditTitleText,creditCountText;
    private ChargeWelfareDialog chargeWelfareDialog;
    /**
     * Replaced with a fresh PaySucessInfo on success, failure and cancel of the welfare dialog, or
     * with the info the dialog reports through onPaySuccessInfo.
     */
    public PaySucessInfo paySuccessInfo;
    /**
     * Label sent with the click analytics event; branches that do not assign it leave the label of
     * the previous click in place.
     */
    private String clickLabel;
    /**
     * Raised by the trigger callback in requestGameShopStatus and cleared by
     * refreshGameShopIfNeeded when the market dialog is shown on the next onResume.
     */
    boolean needGameShopRefresh = false;
    /**
     * Used both for the badge screen and the card screen, so returning from either one reloads the
     * badge data.
     */
    public static final int REQUEST_BADGE = 6;
    public static final int REQUEST_AI_GIFT = 30002;
    /**
     * Same value as the literal 7 passed by openSignReward, so the sign reward page also lands in
     * the REQUEST_WEB branch of onActivityResult.
     */
    public static final int REQUEST_WEB = 7;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host activity is MainActive; any other host throws
        // ClassCastException here.
        mainActivity = (MainActive) getActivity();
        if(presenter!=null){
            presenter.attachView(this);
        }
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        try {
            // Inflated without a parent; contentView is the field the base fragment uses as this
            // page's root view.
            contentView = inflater.inflate(R.layout.home_self, null);
            // Caches uid and real-name state so later resumes can tell whether the account or its
            // verification changed while the page was hidden.
            userId = MyApplication.userData.login.uid;
            isRealName = MyApplication.userData.isRealName;
            Log.i(TAG, "createFragment: 个人中心页");
            headerView = inflater.inflate(R.layout.home_self_xrv_header, null);
            bindHeaderViews();
            // Replaces the presenter created at field initialization and attached in onAttach,
            // then attaches this fragment to the new instance.
            presenter = new HomeSelfPresenter();
            presenter.attachView(this);
            // Requests unread-message info as soon as the views exist; the result reaches
            // onNewInfoLoaded, which reads the adapter that lazyLoad creates.
            requestNewInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every header view by id inside headerView, so headerView must already be inflated;
     * initView and lazyLoad both call it and get the same views each time.
     */
    private void bindHeaderViews() {
        settingIcon = (ImageView) headerView.findViewById(R.id.home_self_xrv_header_setting);
        pendantIcon = (ImageView) headerView.findViewById(R.id.home_self_xrv_header_pendant);
        faceImage = (CircleImageView) headerView.findViewById(R.id.home_self_xrv_header_face);
        nameText = (TextView) headerView.findViewById(R.id.home_self_xrv_header_name);
        levelLayout = (LinearLayout) headerView.findViewById(R.id.home_self_xrv_header_lv_ll);
        levelIcon = (ImageView) headerView.findViewById(R.id.home_self_xrv_header_lv_iv);
        levelText = (TextView) headerView.findViewById(R.id.home_self_xrv_header_lv_tv);

        authorSignIcon = (ImageView) headerView.findViewById(R.id.home_self_xrv_header_signauthor);
        scoreText = (TextView) headerView.findViewById(R.id.home_self_xrv_header_score);
        scoreTypeText = (TextView) headerView.findViewById(R.id.home_self_xrv_header_score_type);
        scoreLayout = (LinearLayout) headerView.findViewById(R.id.home_self_xrv_header_score_ll);
        flowerText = (TextView) headerView.findViewById(R.id.home_self_xrv_header_flower);
        flowerLayout = (LinearLayout) headerView.findViewById(R.id.home_self_xrv_header_flower_ll);
        rainbowText = (TextView) headerView.findViewById(R.id.home_self_xrv_header_rainbow);
        rainbowLayout = (LinearLayout) headerView.findViewById(R.id.home_self_xrv_header_rainbow_ll);
        unnamedSignIcon = (ImageView) headerView.findViewById(R.id.home_self_xrv_header_unnamed_sign);
        settingLayout = (RelativeLayout) headerView.findViewById(R.id.home_self_setting_layout);
        hpCountText = (TextView) headerView.findViewById(R.id.tv_home_self_hp_count);
        hpLayout = (LinearLayout) headerView.findViewById(R.id.home_self_xrv_header_hp);
        creditLayout = (LinearLayout) headerView.findViewById(R.id.author_credit_ll);
        creditTitleText = (TextView) headerView.findViewById(R.id.author_credit_txttitle);
        creditCountText = (TextView) headerView.findViewById(R.id.author_credit_txt_count);
    }

    /**
     * Builds the menu rows and the adapter and resets badge and message state; it must run before
     * initRecyclerView, which hands this adapter to the list.
     */
    private void initData() {
        isLoggedIn = MyApplication.userData.login.isLogin;
        selfItems = new ArrayList<>();
        badgeCount = 0;
        hasAtMessage = false;
        hasNoticeMessage = false;
        String[] names = getResources().getStringArray(R.array.home_selfinfo_name);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.home_selfinfo_img);
        int len = typedArray.length();
        // Stops at the shorter of the two arrays, so 17 names with 18 images give 17 rows and the
        // extra image is ignored.
        for (int i = 0; i < len && i < names.length; i++) {
            // getResourceId returns the fallback 0 when an entry is not a resource reference, so
            // such a row gets image id 0.
            int id = typedArray.getResourceId(i, 0);
            DHomeSelf self = new DHomeSelf(names[i], id);
            selfItems.add(self);
        }
        // A TypedArray from obtainTypedArray must be recycled after use; the ids have already been
        // copied into the rows.
        typedArray.recycle();
        // The fragment is passed twice because it implements both adapter listener interfaces, for
        // welfare selection and for row clicks.
        adapter = new HomeSelfAdapter(getContext(), selfItems, this,this);
        // Welfare visibility follows the inWifi flag of userData; onResume and onActivityResult
        // re-sync it when that flag changes.
        adapter.setWelfareVisible(MyApplication.userData.inWifi);

        try{
            if(MyApplication.webConfig!=null){
                // Kept as a baseline so onVisibleToUser can notice when the config value changes
                // later.
                showSendFriend  = MyApplication.webConfig.isShowSendFriend;
            }


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initRecyclerView() {
        recyclerView = (XRecyclerView) contentView.findViewById(R.id.home_self_xrv);
        // The list has no paging or pull-to-refresh; new data only arrives through the presenter
        // callbacks.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.xrecyclerviwe_empty_footer, null);
        // Every callback body is empty, so the footer does nothing beyond showing the inflated
        // empty-footer layout.
        recyclerView.setFootView(footerView, new CustomFooterViewCallBack() {
            @Override
            public void a(View view) {

            }

            @Override
            public void onSetNoMore(View view, boolean b) {

            }

            @Override
            public void b(View view) {

            }



        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.p(headerView);
        recyclerView.setAdapter(adapter);
        // Header click handlers are attached here, so the header ignores taps until lazyLoad has
        // run.
        scoreLayout.setOnClickListener(this);
        flowerLayout.setOnClickListener(this);
        rainbowLayout.setOnClickListener(this);
        faceImage.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        hpLayout.setOnClickListener(this);
        creditLayout.setOnClickListener(this);
    }

    /**
     * Copies the global user data into the header views, with one layout for a logged-in user and
     * one for a guest; the outer try means an exception partway leaves the remaining views
     * unchanged.
     */
    private void refreshUserInfo() {
        try {
            if (isLoggedIn) {
                hpCountText.setText("" + MyApplication.userData.login.userOrange);
                // The unnamed sign shows only for a logged-in user who is not real-name verified.
                unnamedSignIcon.setVisibility(MyApplication.userData.isRealName ? View.GONE : View.VISIBLE);
                levelIcon.setVisibility(View.VISIBLE);
                levelLayout.setVisibility(View.VISIBLE);
                levelText.setVisibility(View.VISIBLE);
                try {
                    facePath = MyApplication.userData.login.facePath;
                    pendantPath = MyApplication.userData.login.pendantImage;
                    Logger.debug(TAG, "headPath:" + facePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ImageLoad.getInstance().loadImage(getContext(), 3, facePath, faceImage, true);
                // Skips reloading an unchanged pendant: with lastPendantPath "a.png" and
                // pendantPath "a.png" nothing loads; a new path loads once and becomes the cached
                // value.
                if (!lastPendantPath.equals(pendantPath)) {
                    ImageLoad.getInstance().loadImage(getContext(), 15, pendantPath, pendantIcon, true);
                    lastPendantPath = pendantPath;
                }
                nameText.setText(MyApplication.userData.login.nickName);
                levelText.setText(ResourceUtil.getString3(getContext(), R.string.dialog_paymentmessage_lv) + MyApplication.userData.login.tatolmoney);
                scoreText.setText(MyApplication.userData.login.money + "");
                flowerText.setText(ResourceUtil.formatCountRounded(MyApplication.userData.login.restFlowers));
                rainbowText.setText(ResourceUtil.formatCount(MyApplication.userData.login.restRainbow));

                // When author is null the sign icon keeps whatever image it already had.
                if (MyApplication.userData.login.author != null) {
                    try {
                        // author is parsed as an integer: below 2 shows the no-sign icon, 2 the
                        // static sign icon, 3 the pen animation and 4 or more the pen_2 animation;
                        // "3" takes the third path.
                        if (Integer.valueOf(MyApplication.userData.login.author) >= 2) {
                            //1>签约作者
                            authorSignIcon.setImageResource(R.mipmap.home_self_havesignauthor);
                            if (Integer.valueOf(MyApplication.userData.login.author) == 2) {
                                authorSignIcon.setImageResource(R.mipmap.home_self_havesignauthor);
                            } else if (Integer.valueOf(MyApplication.userData.login.author) == 3) {
                                ImageLoad.getInstance().loadGifViewID(getContext(), R.drawable.pen, authorSignIcon);
                            } else if (Integer.valueOf(MyApplication.userData.login.author) >= 4) {
                                ImageLoad.getInstance().loadGifViewID(getContext(), R.drawable.pen_2, authorSignIcon);
                            }
                        } else {
                            authorSignIcon.setImageResource(R.mipmap.home_self_nosignauthor);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        authorSignIcon.setImageResource(R.mipmap.home_self_nosignauthor);
                    }
                }
                // The credit badge shows only when warningline is positive; zero or a negative
                // value hides it.
                if(MyApplication.userData.login.warningline>0){
                    creditLayout.setVisibility(View.VISIBLE);
                    creditCountText.setText(String.valueOf(MyApplication.userData.login.authorScore));
                    // A warningline of 1 uses the 4FC558 drawables and text color; any value above
                    // 1 uses the E36161 set instead.
                    if(MyApplication.userData.login.warningline == 1){
                        creditTitleText.setBackgroundResource(R.drawable.xml_4fc558_circle_2dp);
                        creditCountText.setBackgroundResource(R.drawable.xml_dff9d5_circle_2dp);
                        creditCountText.setTextColor(ResourceUtil.getColor2(R.color.color_4FC558));
                    }else{
                        creditTitleText.setBackgroundResource(R.drawable.xml_e36161_circle_2dp);
                        creditCountText.setBackgroundResource(R.drawable.xml_ffe5e5_circle_2dp);
                        creditCountText.setTextColor(ResourceUtil.getColor2(R.color.color_E36161));
                    }

                }else{
                    creditLayout.setVisibility(View.GONE);
                }
            } else {
                // The guest branch still shows currency counts from userData but hides level and
                // credit views and resets the author sign.
                isLoggedIn = false;
                nameText.setText(ResourceUtil.getString3(getContext(), R.string.home_self_member_no_login));
                flowerText.setText(ResourceUtil.formatCountRounded(MyApplication.userData.login.restFlowers));
                rainbowText.setText(ResourceUtil.formatCount(MyApplication.userData.login.restRainbow));
                hpCountText.setText("" + MyApplication.userData.login.userOrange);
                scoreText.setText("" + MyApplication.userData.login.money);
                levelIcon.setVisibility(View.GONE);
                levelLayout.setVisibility(View.GONE);
                levelText.setVisibility(View.GONE);

                try {
                    facePath = MyApplication.userData.login.facePath;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ImageLoad.getInstance().loadImage(getContext(), 3, facePath, faceImage, true);
                unnamedSignIcon.setVisibility(View.GONE);
                creditLayout.setVisibility(View.GONE);  //信用积分隐藏
                authorSignIcon.setImageResource(R.mipmap.home_self_nosignauthor);
                // Loads an empty path into the pendant view and clears the cache, so the next
                // logged-in refresh reloads any non-empty pendant path.
                ImageLoad.getInstance().loadImage(getContext(), 15, "", pendantIcon, true);
                lastPendantPath = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestBadgeData() {
        presenter.loadBadgeData();
    }

    /**
     * Same presenter call as refreshNewInfo, without its null check on the presenter.
     */
    private void requestNewInfo() {
        presenter.loadNewInfo();
    }

    private void requestUserInfo() {
        presenter.loadUserInfo();
    }

    /**
     * Only the positive button has a callback, and it opens the login screen; the negative button
     * adds no action of its own.
     */
    private void showConfirmDialog(String content) {
        new MaterialDialog.Builder(getContext())
                .title(ResourceUtil.getString3(getContext(), R.string.home_self_title))
                .content(content)
                .positiveText(R.string.home_self_yes)
                .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                .negativeText(R.string.home_self_no)
                .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        openLogin();
                    }
                }).show();
    }

    /**
     * Runs the deferred setup; its order matters because initData must create the adapter before
     * initRecyclerView attaches it, and the views must be bound before refreshUserInfo fills them.
     */
    @Override
    protected void lazyLoad() {
        // Cleared first, so any later onResume takes the refresh path.
        isFirstLoad = false;
        initData();
        bindHeaderViews();
        initRecyclerView();
        refreshUserInfo();
        refreshNewInfo();
        requestBadgeData();
        // requestUserInfo and requestCreditInfo below both call loadUserInfo, so user info is
        // requested twice during this setup.
        requestUserInfo();
        refreshTasks();
        requestSignInfo();
        requestCreditInfo();
        requestFirstCharge();
    }

    private void refreshTasks() {
        if (presenter != null) {
            presenter.loadLivenessTasks();
        }
    }

    private void requestSignInfo() {
        if (presenter != null) {
            presenter.loadRealNameStatus();
        }
    }

    /**
     * Issues the same loadUserInfo call as requestUserInfo; credit values arrive through that user
     * info.
     */
    private void requestCreditInfo(){
        if(presenter!=null){
            presenter.loadUserInfo();
        }
    }


    private void requestFirstCharge() {
        if(presenter!=null){
            presenter.loadFirstCharge();
        }
    }

    public void refreshNewInfo() {
        if (presenter != null) {
            presenter.loadNewInfo();
        }
    }

    /**
     * Routes header taps by view id, sets the analytics label for the tapped area and records the
     * click; flower and rainbow taps by a guest show the login prompt instead of the shop.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.home_self_xrv_header_score_ll) {
            ChannelHelper.onPageName(getContext(),"个人中心-积分说明");
            openScoreDescription();
            clickLabel = "积分";
        } else if (i == R.id.home_self_xrv_header_flower_ll) {
            ChannelHelper.onPageName(getContext(),"个人中心-鲜花");
            if (isLoggedIn) {
                // The flower tap opens the shop with interfaceType 0 and the rainbow tap with 2.
                openRechargeShop(0);
            } else {
                showConfirmDialog(ResourceUtil.getString3(getContext(), R.string.home_self_tips1));
            }
            clickLabel = "鲜花";
        } else if (i == R.id.home_self_xrv_header_rainbow_ll) {
            ChannelHelper.onPageName(getContext(),"个人中心-彩虹币");
            if (isLoggedIn) {
                openRechargeShop(2);
            } else {
                showConfirmDialog(ResourceUtil.getString3(getContext(), R.string.home_self_tips1));
            }
            clickLabel = "彩虹币";
        } else if (i == R.id.home_self_xrv_header_face) {
            if (isLoggedIn) {
                Intent intent = new Intent(getContext(), FriendlyActivity.class);
                intent.putExtra("uid", MyApplication.userData.login.uid);
                intent.putExtra("userName", MyApplication.userData.login.nickName);
                startActivity(intent);
            } else {
                openLogin();
            }
            clickLabel = "头像";
        } else if (i == R.id.home_self_setting_layout) {
            openSettings();
            clickLabel = "设置";
        } else if (i == R.id.home_self_xrv_header_hp) {
            // The orange count opens the liveness popup whether or not the user is logged in.
            new LivenessPopWindow(getContext()).show();
            clickLabel = "橙子";
        } else if (i == R.id.author_credit_ll) {
            // Returns before building the dialog when user data is missing; only the auto click
            // event is recorded on this path.
            if(MyApplication.userData==null||MyApplication.userData.login==null){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // This branch does not assign clickLabel, so the element click below reports the label
            // left by the previous tap.
            UserScoreBean scoreBean = new UserScoreBean();
            scoreBean.msgInfo = MyApplication.userData.login.authorWarning;
            scoreBean.Score1 = MyApplication.userData.login.authorScore + "";
            if (MyApplication.userData.login.authorScoreLog != null) {
                // Only the first two log entries are used, filling Score2 and Score3; later
                // entries are ignored, and a null log leaves those fields unset.
                for (int i1 = 0; i1 < MyApplication.userData.login.authorScoreLog.size(); i1++) {
                    if (i1 == 0) {
                        scoreBean.Score2 = MyApplication.userData.login.authorScoreLog.get(i1).authorScore + "";
                        scoreBean.scoreInfo2 = MyApplication.userData.login.authorScoreLog.get(i1).cycleShow;
                    } else if (i1 == 1) {
                        scoreBean.Score3 = MyApplication.userData.login.authorScoreLog.get(i1).authorScore + "";
                        scoreBean.scoreInfo3 = MyApplication.userData.login.authorScoreLog.get(i1).cycleShow;
                    }
                }
            }
            UserScoreDialog userScoreDialog = new UserScoreDialog(getContext(), scoreBean);
            userScoreDialog.show();
        }
        // Attaches the element label to the view before the auto-track call records the click.
        trackElementClick(view,clickLabel);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //积分说明
    private void openScoreDescription() {
        // Returns without feedback when the web config is absent; otherwise the page gets the
        // login token and client=2 appended as query parameters.
        if(MyApplication.webConfig == null  ){
            return;
        }
        String url = MyApplication.webConfig.scoreUrl+"?token="+ MyApplication.userData.login.token+"&client=2";
        Intent intent = new Intent(getContext(), BaseWebActivity.class);
        Bundle mbundle = new Bundle();
        TranBundleData tranBundleData = new TranBundleData(2, url, ResourceUtil.getString3(getContext(), R.string.score_desc));
        mbundle.putSerializable("extra_bundle", tranBundleData);
        mbundle.putBoolean("is_need_share", false);
        intent.putExtras(mbundle);
        startActivity(intent);
    }


    /**
     * Handles menu row taps by position, gating most rows on login; position 200 is a separate
     * code for the recharge advert and bypasses the size check.
     */
    @Override
    public void onItemClick(int position, View view) {
        // Rejects positions outside 0 to size minus 1 unless the position is exactly 200; with 17
        // rows, position 17 returns here while 200 continues.
        if ((position >= selfItems.size() || position < 0) && position != 200) {
            return;
        }
        if (position == 200) {
            if (isLoggedIn) {
                // The advert type decides the target: "1" opens the recharge shop on the basket
                // tab, "2" opens the advert's jump_url, and any other type does nothing.
                if(MyApplication.webConfig.rechargeAdvert.type.equals("1")){
                   Intent intent = new Intent();
                    intent.setClass(getActivity(), RechargeShopActivity.class);
                    intent.putExtra("tab", "basket");
                    intent.putExtra("choosePos", 0);
                    getActivity().startActivity(intent);
                }
                if(MyApplication.webConfig.rechargeAdvert.type.equals("2")){
                    ActivityNavigator.openUrlAction(getActivity(), MyApplication.webConfig.rechargeAdvert.jump_url, false);
                }
            } else {
                showConfirmDialog(ResourceUtil.getString3(getContext(), R.string.home_self_tips2));
            }
        } else {
            // Cases follow the row order built in initData; when a gated case shows the login
            // prompt it leaves clickLabel as it was.
            switch (position) {
                case 0: // 充值中心
                    if (isLoggedIn) {
                        ChannelHelper.onPageName(getContext(),"商城入口");
                        openRechargeShop(0);
                        clickLabel = "充值中心";
                    } else {
                        showConfirmDialog(ResourceUtil.getString3(getContext(), R.string.home_self_tips2));
                    }
                    break;
                case 1: // 支付记录
                    if (isLoggedIn) {
                        // An empty payhistory URL routes to the giving-friends screen; a non-empty
                        // URL, or a missing web config, goes to the pay history page.
                        if (MyApplication.webConfig != null && TextUtils.isEmpty(MyApplication.webConfig.payhistory)) {
                            ChannelHelper.onPageName(getContext(),"赠送好友记录入口");
                            openGivingFriends();
                            clickLabel = "赠送好友记录";
                        } else {
                            ChannelHelper.onPageName(getContext(),"消费记录入口");
                            openPayHistory();
                            clickLabel = "消费记录";
                        }
                    } else {
                        showConfirmDialog(ResourceUtil.getString3(getContext(), R.string.home_self_tips1));
                    }
                    break;
                case 2:
                    if(isLoggedIn){
                        ChannelHelper.onPageName(getContext(),"Ai礼包入口");
                        openAiGift();
                        clickLabel = "Ai礼包";
                    }else{
                        showConfirmDialog(ResourceUtil.getString3(getContext(), R.string.home_self_tips1));
                    }
                    break;
                case 3: //活跃奖励
                    if (isLoggedIn) {
                        ChannelHelper.onPageName(getContext(),"活跃奖励");
                        openSignReward();
                        clickLabel = "活跃奖励";
                    } else {
                        showConfirmDialog(ResourceUtil.getString3(getContext(), R.string.home_self_tips6));
                    }
                    break;
                case 4: // 我的消息
                    if (isLoggedIn) {
                        ChannelHelper.onPageName(getContext(),"我的消息入口");
                        openMessages();
                        // Hides the adapter's message dot as soon as the message screen is opened,
                        // before any new-info reload.
                        adapter.setDotVisible(false);
                        clickLabel = "我的消息";
                    } else {
                        showConfirmDialog(ResourceUtil.getString3(getContext(), R.string.home_self_tips4));
                    }
                    break;
                // Cases 5, 6 and 7 check no login here and build their URL with whatever token
                // userData holds.
                case 5: // 作品投资
                    ChannelHelper.onPageName(getContext(),"作品投资入口");
                    openInvestWorks();
                    clickLabel = "我的投资";
                    break;
                case 6: //我的活动
                    openActivityEntry();
                    clickLabel = "我的活动";
                    break;
                // The label is assigned before openVirtualShop, unlike most other cases.
                case 7:
                    clickLabel = "虚拟商城";
                    openVirtualShop();
                    break;

                case 8: // 我的勋章
                    openBadgeEntry();
                    clickLabel = "我的徽章";
                    break;
                case 9:  //头像挂件
                    openPendant();
                    clickLabel = "头像挂件";
                    break;
                case 10: // 我的卡片
                    openCardEntry();
                    clickLabel = "我的卡片";
                    break;

                case 11: //礼貌值
                    if(isLoggedIn){
                        ChannelHelper.onPageName(getContext(),"礼貌值");
                        openCourtesyCenter();
                        clickLabel = "礼貌值";
                    }else{
                        showConfirmDialog(ResourceUtil.getString3(getContext(), R.string.home_self_tips1));
                    }

                    break;
                case 12: //信用积分
                    openCreditHistory();
                    clickLabel = "信用积分";
                    break;
                case 13: //兑换码
                    openCdkExchange();
                    clickLabel = "兑换码";
                    break;

                case 14: // 我的周边
                    ChannelHelper.onPageName(getContext(),"我的周边入口");
                    openSurrounding();
                    clickLabel = "我的周边";
                    break;

                case 15: // 免费获取积分
                    openFreeScore();
                    clickLabel = "免费获取积分";
                    break;

                case 16: // 关于
                    ChannelHelper.onPageName(getContext(),"关于示例应用入口");
                    openAbout();
                    clickLabel = "关于";
                    break;
            }
        }
        trackElementClick(view,clickLabel);
    }



    private void openFreeScore() {
        ChannelHelper.onPageName(getContext(), "免费获取积分入口");
        openScoreTask();

    }




    /**
     * Guests get the card-specific login prompt text instead of the card screen.
     */
    private void openCardEntry() {
        if (isLoggedIn) {
            ChannelHelper.onPageName(getContext(), "我的卡片入口");
            openCards();
        } else {
            showConfirmDialog(ResourceUtil.getString3(getContext(), R.string.home_self_tips5));
        }
    }

    /**
     * Guests get the badge-specific login prompt text instead of the badge screen.
     */
    private void openBadgeEntry() {
        if (isLoggedIn) {
            ChannelHelper.onPageName(getContext(), "我的徽章入口");
            openBadges();
        } else {
            showConfirmDialog(ResourceUtil.getString3(getContext(), R.string.home_self_tips3));
        }
    }


    /**
     * A missing web config or login makes the URL build throw inside the try, so nothing opens and
     * the tap does nothing visible.
     */
    private void openInvestWorks() {
        try {
            String userGetWorksInvest = MyApplication.webConfig.userGetWorksInvestEntry + "?token=" + MyApplication.userData.login.token+"&client=2";
            Intent intent = new Intent(getContext(), BaseWebActivity.class);
            Bundle mbundle = new Bundle();
            TranBundleData tranBundleData = new TranBundleData(2, userGetWorksInvest, ResourceUtil.getString3(getContext(), R.string.my_invest));
            mbundle.putSerializable("extra_bundle", tranBundleData);
            mbundle.putBoolean("is_need_share", false);
            // These extras ask the web page for a right-side header entry with its own text and
            // target URL.
            mbundle.putBoolean("isNeedContntRight",true);
            mbundle.putString("contntRight", ResourceUtil.getString2(R.string.contntright_invest));
            mbundle.putString("contntRightUrl", "http://www.sample-app.example/monthly/t_21/3436.shtml");
            intent.putExtras(mbundle);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openSurrounding() {
        try {
            if (isLoggedIn) {
                // Unlike the other web entries, this URL carries only the token, without the
                // client parameter.
                String homeAmbitus = MyApplication.webConfig.homeAmbitus + "?token=" + MyApplication.userData.login.token;
                Intent intent = new Intent(getContext(), BaseWebActivity.class);
                Bundle mbundle = new Bundle();
                TranBundleData tranBundleData = new TranBundleData(2, homeAmbitus, ResourceUtil.getString3(getContext(), R.string.my_suround));
                mbundle.putSerializable("extra_bundle", tranBundleData);
                mbundle.putBoolean("is_need_share", false);
                intent.putExtras(mbundle);
                startActivity(intent);
            } else {
                showConfirmDialog(ResourceUtil.getString3(getContext(), R.string.home_self_tips1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * interfaceType is passed through unchanged; onClick uses 0 for flowers and 2 for rainbow
     * coins, and the first menu row uses 0.
     */
    private void openRechargeShop(int interfaceType) {
        Intent i = new Intent(getActivity(), RechargeShopActivity.class);
        i.putExtra("interfaceType", interfaceType);
        startActivity(i);
    }

    private void openSignReward() {
        // An empty signUrl falls back to the native liveness screen, which is started without a
        // result code.
        if (!TextUtils.isEmpty(MyApplication.webConfig.signUrl)) {
            try {
                String signUrl = MyApplication.webConfig.signUrl + "?token=" + MyApplication.userData.login.token+"&client=2";
                Intent intent = new Intent(getContext(), BaseWebActivity.class);
                Bundle mbundle = new Bundle();
                TranBundleData tranBundleData = new TranBundleData(2, signUrl, ResourceUtil.getString3(getContext(), R.string.liveness_reward));
                mbundle.putSerializable("extra_bundle", tranBundleData);
                mbundle.putBoolean("is_need_share", false);
                intent.putExtras(mbundle);
                // Request code 7 equals REQUEST_WEB, so closing this page runs the REQUEST_WEB
                // branch of onActivityResult.
                startActivityForResult(intent, 7);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(getActivity(), LivenessPager.class));
        }
    }

    private void openBadges() {
        Intent i = new Intent(getActivity(), MyBadgeActivity.class);
        startActivityForResult(i,REQUEST_BADGE);
    }

    /**
     * Reuses REQUEST_BADGE, so returning from the card screen reloads badge data as well.
     */
    private void openCards() {
        Intent i = new Intent(getActivity(), MyCardActivity.class);
        startActivityForResult(i, REQUEST_BADGE);
    }

    private void openConcern() {
        startActivity(new Intent(getActivity(), MyConcernActivyty.class));
    }

    /**
     * Passes the notice flag to the message screen and then clears it locally, so the group dot
     * stays hidden until onNewInfoLoaded reports new notices.
     */
    private void openMessages() {
        Intent i = new Intent(getActivity(), AllMsgActivity.class);
        i.putExtra("isHaveMsg", hasNoticeMessage);
        startActivity(i);
        if (hasNoticeMessage) {
            hasNoticeMessage = false;
            adapter.setGroupDotVisible(hasNoticeMessage);
        }
    }

    private void openAbout() {
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }

    private void openLogin() {
        Intent i = new Intent(getActivity(), LoginNewActivity.class);
        // Marks the login screen as opened from this page.
        i.putExtra("isFromSet", true);
        startActivity(i);
    }


    private void openSettings() {
        Intent i = new Intent(getActivity(), SettingsActivityNew.class);
        // Result code 500 is handled in onActivityResult, which shows a toast when the result
        // carries cannelLogin set to true.
        startActivityForResult(i, 500);
    }

    private void openProfile() {
        startActivity(new Intent(getActivity(), PersonalProfilePager.class));
    }

    /**
     * Opened for a result with REQUEST_WEB, so returning from the page runs getBuybasket on the
     * login data.
     */
    public void openCdkExchange() {
        try {
            String cdkurl = MyApplication.webConfig.cdkUrl + "?token=" + MyApplication.userData.login.token+"&client=2";
            Intent intent = new Intent(getContext(), BaseWebActivity.class);
            Bundle mbundle = new Bundle();
            TranBundleData tranBundleData = new TranBundleData(2, cdkurl, ResourceUtil.getString3(getContext(), R.string.my_invest));
            mbundle.putSerializable("extra_bundle", tranBundleData);
            mbundle.putBoolean("is_need_share", false);
            // Sets the is_self_jump flag, which openPendant also sets.
            mbundle.putBoolean("is_self_jump",true);
            intent.putExtras(mbundle);
            startActivityForResult(intent, REQUEST_WEB);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openActivityEntry(){
        try {
            String userGetWorksInvest = MyApplication.webConfig.userGetWorksActivityEntry + "?token=" + MyApplication.userData.login.token+"&client=2";
            Intent intent = new Intent(getContext(), BaseWebActivity.class);
            Bundle mbundle = new Bundle();
            TranBundleData tranBundleData = new TranBundleData(2, userGetWorksInvest, ResourceUtil.getString3(getContext(), R.string.my_invest));
            mbundle.putSerializable("extra_bundle", tranBundleData);
            mbundle.putBoolean("is_need_share", false);
            intent.putExtras(mbundle);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openVirtualShop(){
        try {
            String url = MyApplication.webConfig.virtualShop + "?token=" + MyApplication.userData.login.token+"&client=2";
            Intent intent = new Intent(getContext(), BaseWebActivity.class);
            Bundle mbundle = new Bundle();
            TranBundleData tranBundleData = new TranBundleData(2, url, ResourceUtil.getString3(getContext(), R.string.my_invest));
            mbundle.putSerializable("extra_bundle", tranBundleData);
            mbundle.putBoolean("is_need_share", false);
            intent.putExtras(mbundle);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts to returning screens by request code; codes with no case here are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 300:
                // Other result codes for 300 leave the page unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        if (MyApplication.userData.login.isLogin != isLoggedIn) {
                            isLoggedIn = MyApplication.userData.login.isLogin;
                        }
                        // An account switch counts when the cached uid is non-null and differs, or
                        // the real-name flag changed: cached "100" against current "200" reloads
                        // everything, while a null cached uid relies on the real-name check alone.
                        if ((null != userId && !userId.equals(MyApplication.userData.login.uid)) || isRealName != MyApplication.userData.isRealName) {    // 切换账号，刷新界面
                            userId = MyApplication.userData.login.uid;
                            isRealName = MyApplication.userData.isRealName;
                            requestUserInfo();
                            requestBadgeData();
                            requestNewInfo();
                            requestSignInfo();
                            requestCreditInfo();
                        }

                        // Re-syncs welfare visibility only when the inWifi flag and the adapter
                        // disagree.
                        if (adapter != null && MyApplication.userData.inWifi != adapter.isWelfareVisible()) {
                            adapter.setWelfareVisible(MyApplication.userData.inWifi);
                        }
                        refreshUserInfo();
                        refreshTasks();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 500:
                if(MyApplication.userData==null){
                    return;
                }
                if(MyApplication.userData.login==null){
                    return;
                }
                // A missing extra or a null intent counts as false, so no toast is shown.
                if (data != null && data.getBooleanExtra("cannelLogin", false)) {
                    showMsg(ResourceUtil.getString2(R.string.login_register_success));
                }
                break;
            case REQUEST_BADGE:
                requestBadgeData();
                break;
            case REQUEST_WEB:
                if(MyApplication.userData==null){
                    return;
                }
                if(MyApplication.userData.login==null){
                    return;
                }
                // Runs after pages opened with REQUEST_WEB or with the literal 7, provided
                // userData and its login exist.
                MyApplication.userData.login.getBuybasket();

                break;
            case REQUEST_AI_GIFT:
                refreshTasks();
                break;

        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void cancelLoadingDialog() {
    }

    /**
     * Stores the count for later onNewInfoLoaded calls and rewrites the level text from the global
     * total; a null result changes nothing.
     */
    @Override
    public void onAwardedCountLoaded(DMyBadgeList data) {
        if (data != null) {
            try {
                badgeCount = data.getBadgeCount();
                adapter.setAwardedCount(badgeCount);
                levelText.setText(ResourceUtil.getString3(getContext(), R.string.dialog_paymentmessage_lv) + MyApplication.userData.login.tatolmoney);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewInfoLoaded(DNewInfo newInfo) {
        if (newInfo == null) {
            return;
        }
        try {
            hasAtMessage = newInfo.getAtCount() > 0;
            hasNoticeMessage = newInfo.getNoticeCount() > 0;
            // Passes the cached badgeCount, so new info arriving before badge data sends the 0 set
            // in initData until a later update.
            adapter.updateBadges(badgeCount, hasAtMessage, hasNoticeMessage, newInfo.getMaxLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdornBadgeLoaded(DAdornBadge data) {
        // Stores the adorned badge on the global login data without refreshing any view.
        MyApplication.userData.login.adornBadge = data;
    }

    @Override
    public void onUnnamedInfoLoaded(DUnnamedInfo data) {
        // Status 1 marks the user unnamed; -1 takes the login name from the first record when
        // present and clears the flag; any other status leaves the flag unchanged but still
        // refreshes the header.
        if (data.getStatus() == 1) {
            MyApplication.userData.isUnnamed = true;
        } else if (data.getStatus() == -1) {
            if (data.getData() != null && data.getData().size() != 0) {
                if (data.getData().get(0) != null) {
                    MyApplication.userData.loginName = data.getData().get(0).getLoginName();
                }
            }
            MyApplication.userData.isUnnamed = false;
        }
        refreshUserInfo();
    }

    @Override
    public void onRealNameStatus(int status) {
        // Only status 1 counts as verified; updating the local copy keeps onResume from treating
        // this change as an account switch.
        MyApplication.userData.isRealName = status == 1;
        isRealName = MyApplication.userData.isRealName;
        refreshUserInfo();
        // For an unverified, logged-in user the register gift is offered only when registerGifInfo
        // is non-empty.
        if(!MyApplication.userData.isRealName){

            //注册赠送页面展示
            if(presenter!=null&&isLoggedIn){
                if(!TextUtils.isEmpty(MyApplication.userData.registerGifInfo)){
                    if(!MyApplication.userData.isWxLogin){   //微信登录不需要展示
                        presenter.showRegisterGift();
                    }
                }
            }

        }

    }


    /**
     * Creates the inherited properties object on first use and sets its title to screenUrl before
     * the base class returns the properties.
     */
    @Override
    public JSONObject getTrackProperties() {
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }
        try {
            trackProperties.put("$title", screenUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void trackScreen() {
        try {

            // Adds the screen name to the inherited properties when that object already exists;
            // getTrackProperties then adds the title before the base class records the screen.
            trackProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getTrackProperties();
        super.trackScreen();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the class name under its own name as key.
        outState.putString(this.getClass().getName(), this.getClass().getName());
    }

    /**
     * Before lazyLoad only the first-charge, user info and game shop steps can run; afterwards it
     * also re-syncs login, account, welfare and header state with the global user data.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Skipped until lazyLoad has built the adapter and views.
            if (!isFirstLoad) {
                if (MyApplication.userData.login.isLogin != isLoggedIn) {
                    isLoggedIn = MyApplication.userData.login.isLogin;
                    // Tells the host activity to refresh its collection whenever the login state
                    // changed while this page was away.
                    mainActivity.refreshCollection();
                }

                if ((null != userId && !userId.equals(MyApplication.userData.login.uid)) || isRealName != MyApplication.userData.isRealName) {    // 切换账号，刷新界面
                    userId = MyApplication.userData.login.uid;
                    isRealName = MyApplication.userData.isRealName;
                    requestUserInfo();
                    requestBadgeData();
                    requestNewInfo();
                    requestSignInfo();
                    requestCreditInfo();
                }


                if (adapter != null && MyApplication.userData.inWifi != adapter.isWelfareVisible()) {
                    adapter.setWelfareVisible(MyApplication.userData.inWifi);
                }
                refreshUserInfo();
                refreshOnShow();

                refreshTasks();


            }
            // A non-null adapter means lazyLoad has run; on a first resume with isFirstLoad false,
            // requestUserInfo here follows the one in the branch above.
            if(adapter!=null){
                requestFirstCharge();
                requestUserInfo();
            }


                // Updates the cached flag, so onVisibleToUser later sees no change for values
                // picked up here.
                if(MyApplication.webConfig!=null){
                    showSendFriend  = MyApplication.webConfig.isShowSendFriend;
                }


            // Shows the market dialog at most once for each trigger result received since the last
            // resume.
            refreshGameShopIfNeeded();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Reloads AI gift and message info, lets userData check for a new day, and calls
     * setSelfImg(false) on the host; onSelfTabSelected passes true.
     */
    public void refreshOnShow() {
        if (presenter != null) {
            presenter.loadAiGift();
            presenter.loadNewInfo();
        }
        if (MyApplication.userData != null) {
            MyApplication.userData.isNewDay();
        }

        try {
            MainActive home = (MainActive)getActivity();
            if(home!=null){
                home.setSelfImg(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onSelfTabSelected() {
        // Only the header is refreshed on tab selection; presenter data is not requested again
        // here.
        refreshUserInfo();
        try{
            MainActive home = (MainActive)getActivity();
            if(home!=null){
                home.setSelfImg(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Turns the task list into one adapter state: 1 for guests, 2 for a support task with status 1
     * and unclaimed 0, otherwise a state from the main tasks.
     */
    @Override
    public void onLivenessTasksLoaded(List<LivenessTaskBean> datas) {
        if (adapter == null) {
            return;
        }
        if (!MyApplication.userData.login.isLogin) {
            adapter.setLivenessState(1);
        } else {
            // Main tasks are those with displayType 1 and support tasks are all others, because
            // filterLivenessTasks maps argument 0 to displayType 1.
            List<LivenessTaskBean> mainTasks = filterLivenessTasks(datas, 0);
            List<LivenessTaskBean> supportTasks = filterLivenessTasks(datas, 1);
            hasUnclaimedTask = false;
            // Stops at the first support task with status 1 and unclaimed 0; otherwise
            // hasUnclaimedTask ends false.
            for (int i = 0; i < supportTasks.size(); i++) {
                LivenessTaskBean task = supportTasks.get(i);
                if (task.status == 1 && task.unclaimed == 0) {
                    hasUnclaimedTask = true;
                    adapter.setLivenessState(2);
                    break;
                } else {
                    hasUnclaimedTask = false;
                }
            }
            if (!hasUnclaimedTask) {
                // The first main task with status 1 and unclaimed 0 sets 3 and stops; until then
                // each task sets 4 when nameForLove is 1, or 1 otherwise, so tasks [nameForLove 1,
                // plain] end at 1, and an empty list sets nothing.
                for (int i = 0; i < mainTasks.size(); i++) {
                    LivenessTaskBean task = mainTasks.get(i);
                    if (task.status == 1 && task.unclaimed == 0) {
                        adapter.setLivenessState(3);
                        break;
                    } else if (task.nameForLove == 1) {
                        adapter.setLivenessState(4);
                    } else {
                        adapter.setLivenessState(1);
                    }
                }
            }
        }
    }

    @Override
    public void onFirstChargeLoaded(FirstChargeData firstChargeData) {
        // Skipped when the result arrives before lazyLoad has created the adapter.
        if (adapter != null) {
            adapter.setFirstChargeData(firstChargeData);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Argument 0 keeps tasks whose displayType is 1, argument 1 keeps every other task, and any
     * other argument returns an empty list.
     */
    public List<LivenessTaskBean> filterLivenessTasks(List<LivenessTaskBean> datas, int displayType) {
        List<LivenessTaskBean> tasks = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            LivenessTaskBean livenessTaskBean = datas.get(i);
            if (displayType == 0) {
                if (livenessTaskBean.displayType == 1) {
                    tasks.add(livenessTaskBean);
                }
            } else if (displayType == 1) {
                if (livenessTaskBean.displayType != 1) {
                    tasks.add(livenessTaskBean);
                }
            }
        }
        return tasks;
    }

    public void trackElementClick(View view, String elementContent) {
        // The element content is attached to the view's property map, which the auto-track call in
        // onClick reads when it records the click.
        HashMap<String, String> eventProperties = SensorsTracker.getClickProperties();
        eventProperties.put("$element_content",elementContent);
        SensorsTracker.setViewPropsMap(view,eventProperties);
    }

    @Override
    public void onWelfareSelected(ChargeWelfareData data) {
        // The dialog's listener only records pay outcomes; a failed payment also shows a toast.
        chargeWelfareDialog = new ChargeWelfareDialog(getContext(),new ChargeWelfareDialog.PayResultListener() {
            @Override
            public void onPaySuccess() {
                // onPayFinished runs before the field is replaced, so both leave a fresh
                // PaySucessInfo.
                onPayFinished();
                paySuccessInfo = new PaySucessInfo();
            }

            @Override
            public void onPayFail() {
                ToastUtil.showToast(getContext(), ResourceUtil.getString2(R.string.pay_fail_by_created_error));
                paySuccessInfo = new PaySucessInfo();
            }

            @Override
            public void onCancel() {
                paySuccessInfo = new PaySucessInfo();
            }

            @Override
            public void onPaySuccessInfo(PaySucessInfo paySucessInfo1) {
                paySuccessInfo = paySucessInfo1;
            }
        }, data,"",false);
    }

    /**
     * Dismisses the welfare dialog, asks whether the market dialog should be shown on the next
     * resume, and reloads AI gift and message info.
     */
    public void onPayFinished(){
        paySuccessInfo  = new PaySucessInfo();
        if(chargeWelfareDialog!=null){
            chargeWelfareDialog.dismiss();
        }
        requestGameShopStatus();
        refreshOnShow();
    }

    private void openPendant() {
        try {
            // Guests get the generic login prompt; a missing config or token makes the URL build
            // throw and the catch swallows it.
            if (isLoggedIn) {
                String url = MyApplication.webConfig.pendantUrl+"?token="+ MyApplication.userData.login.token+"&client=2";
                Intent intent = new Intent(getContext(), BaseWebActivity.class);
                Bundle mbundle = new Bundle();
                TranBundleData tranBundleData = new TranBundleData(2, url, ResourceUtil.getString3(getContext(), R.string.my_pendant));
                mbundle.putSerializable("extra_bundle", tranBundleData);
                mbundle.putBoolean("is_need_share", false);
                mbundle.putBoolean("is_self_jump",true);
                intent.putExtras(mbundle);
                startActivity(intent);
            } else {
                showConfirmDialog(ResourceUtil.getString3(getContext(), R.string.home_self_tips1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openGivingFriends() {
        Intent intent = new Intent(getActivity(), GivingFriendsActivity.class);
        startActivity(intent);
    }

    private void openAiGift() {
        // A gift count of zero records a pack-in analytics event; getAiGiftInfo must already hold
        // data set by onAiGiftLoaded.
        if(adapter.getAiGiftInfo().getGiftCount()==0){
            try{
                SensorsTracker.trackPackIn(MyApplication.userData.login.uid,"");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(getActivity(), AiGiftActivity.class);
        intent.putExtra("time",adapter.getAiGiftInfo().getNextTime());
        intent.putExtra("giftNum",adapter.getAiGiftInfo().getGiftCount());
        // Returning with REQUEST_AI_GIFT reloads the liveness tasks.
        startActivityForResult(intent, REQUEST_AI_GIFT);
    }


    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        try{
            if(MyApplication.webConfig==null){
                return;
            }

            // Notifies the adapter only when the config value differs from the cached copy, then
            // updates the copy.
            if(showSendFriend != MyApplication.webConfig.isShowSendFriend){
                showSendFriend  = MyApplication.webConfig.isShowSendFriend;
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
            }



        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void openScoreTask(){

    }

    /**
     * Guests get the login prompt; logged-in users get the credit history page with token and
     * client=2 appended.
     */
    private void openCreditHistory() {
        try {
            if (isLoggedIn) {
                String scoreUrl = MyApplication.webConfig.creditHistory+"?token="+ MyApplication.userData.login.token+"&client=2";
                Intent i = new Intent(getContext(), BaseWebActivity.class);
                Bundle b = new Bundle();
                TranBundleData mBundle = new TranBundleData(2, scoreUrl, ResourceUtil.getString3(getContext(), R.string.userscore));
                b.putSerializable("extra_bundle", mBundle);
                b.putBoolean("is_need_share", false);
                i.putExtras(b);
                startActivity(i);
            } else {
                showConfirmDialog(ResourceUtil.getString3(getContext(), R.string.home_self_tips1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showRealNameDialog(String msg) {
        if (MyApplication.userData == null) {
            return;
        }
        // Nothing shows unless register gift info exists; the msg argument does not reach the
        // popup.
        if (TextUtils.isEmpty(MyApplication.userData.registerGifInfo)) {
            return;
        }
        ConfirmPopWindow pop = null;
        String title = ResourceUtil.getString2(R.string.dub_pop_title);
        String content = "";
        String cancelText = ResourceUtil.getString2(R.string.cancel);
        String cofirmText = ResourceUtil.getString2(R.string.to_real_name);
        String textSpan = ResourceUtil.getString2(R.string.finish_real_name) + MyApplication.userData.registerGifInfo;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textSpan);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
        spannableStringBuilder.setSpan(colorSpan, 9, textSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pop = new ConfirmPopWindow(getContext(), title, content, cancelText,
                cofirmText, spannableStringBuilder);
        // pop is assigned twice, so it is not effectively final and cannot be used in the
        // listener; finalPop gives the listener a final reference to the same popup.
        ConfirmPopWindow finalPop = pop;
        pop.setListener(new ConfirmPopWindow.LeaveConfirmListener() {
            @Override
            public void onCancel() {
                finalPop.dismiss();
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(getContext(), AccountSafeActivity.class);
                startActivity(intent);
                finalPop.dismiss();
            }
        });
        pop.show();
    }


    /**
     * Stores the gift data only once lazyLoad has created the adapter; earlier results are
     * dropped.
     */
    @Override
    public void onAiGiftLoaded(AiGiftData aiGiftData){
        if(adapter!=null){
            adapter.setAiGiftInfo(aiGiftData);
        }
    }

    /**
     * Creates a new TriggerPresenter on each call and queries trigger 2; the only effect is
     * raising needGameShopRefresh when the callback reports onValid.
     */
    public void requestGameShopStatus() {
        TriggerPresenter triggerPresenter = new TriggerPresenter();
        triggerPresenter.setCallback(new TriggerPresenter.TriggerCallback() {
            @Override
            public void onValid() {

                try{
                    needGameShopRefresh = true;

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        });
        triggerPresenter.queryLastTrigger(2);
    }

    private void refreshGameShopIfNeeded() {
        if(needGameShopRefresh){
            // Cleared before showing, so one trigger result produces one dialog even if showing it
            // fails.
            needGameShopRefresh = false;
            try{
                AppMarketDialog marketDialog = new AppMarketDialog(getContext(),2);
                marketDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the pay history URL with token and client=2 and opens it without a result code;
     * failures are caught and logged.
     */
    private void openPayHistory(){
        try {
            String payHistory = MyApplication.webConfig.payhistory+"?token="+ MyApplication.userData.login.token+"&client=2";
            Intent intent = new Intent(getContext(), BaseWebActivity.class);
            Bundle mbundle = new Bundle();
            TranBundleData tranBundleData = new TranBundleData(2, payHistory, ResourceUtil.getString3(getContext(), R.string.pay_history));
            mbundle.putSerializable("extra_bundle", tranBundleData);
            mbundle.putBoolean("is_need_share", false);
            intent.putExtras(mbundle);
            startActivity(intent);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Opens the courtesy page from courtesyInfo with token and client=2; a missing config or login
     * is caught and nothing opens.
     */
    private void openCourtesyCenter(){
        try {
            String payHistory = MyApplication.webConfig.courtesyInfo+"?token="+ MyApplication.userData.login.token+"&client=2";
            Intent intent = new Intent(getContext(), BaseWebActivity.class);
            Bundle mbundle = new Bundle();
            TranBundleData tranBundleData = new TranBundleData(2, payHistory, ResourceUtil.getString3(getContext(), R.string.politeness_center));
            mbundle.putSerializable("extra_bundle", tranBundleData);
            mbundle.putBoolean("is_need_share", false);
            intent.putExtras(mbundle);
            startActivity(intent);

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Does nothing before initRecyclerView has looked up the list; position 0 comes first in the
     * list, which holds the added header view.
     */
    public void scrollToTop(){
        if(recyclerView==null){
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

}
