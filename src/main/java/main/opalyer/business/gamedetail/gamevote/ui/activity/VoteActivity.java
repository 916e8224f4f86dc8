/*
 * Shows the role voting screen for one game. It starts with a loading spinner and asks a
 * VotePresenter for the role data of the game index passed in the intent; on success it swaps in
 * the vote layout and fills it from the returned bean. Two pairs of like/hate radio buttons, a
 * fixed pair in the page and a floating pair shown once the page scrolls past the header, are kept
 * in step and choose which list the RoleAdapter draws. The get and buy buttons lead to a score web
 * page or the recharge shop, through a login prompt when needed. Coming back from either refreshes
 * the user's score and flower counts, and page-view tracking properties carry the game index.
 */
package main.opalyer.business.gamedetail.gamevote.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import main.opalyer.CustomControl.BCScrollViewNestOut;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.gamedetail.gamevote.mvp.RoleVoteView;
import main.opalyer.business.gamedetail.gamevote.mvp.VotePresenter;
import main.opalyer.business.gamedetail.gamevote.adapter.RoleAdapter;
import main.opalyer.business.gamedetail.gamevote.data.RoleVoteBean;
import main.opalyer.business.loginnew.LoginNewActivity;
import engine.game.async.NetworkUtil;
import main.opalyer.util.StringUtils;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;

import org.json.JSONObject;

public class VoteActivity extends BaseBusinessActivity implements CompoundButton.OnCheckedChangeListener,BCScrollViewNestOut.ScrollCallback, RoleVoteView {

    private View contentView;
    private RadioButton regularLikeRadio, regularHateRadio,suspendLikeRadio,suspendHateRadio;
    private BCScrollViewNestOut voteScrollView;
    private LinearLayout titleHeadLayout,containsHateRegularTitle,noHateRegularTitle,containsHateSuspendTitle,noHateSuspendTitle;
    /**
     * Height of the header above the role list, read on every pre-draw. It is Integer.MAX_VALUE
     * until the first measurement, so no scroll offset can count as past the header before then.
     */
    private int topHeadHeight = Integer.MAX_VALUE ;
    private TextView gameNameText, scoreText, flowerText, scoreHaveText, flowerHaveText,endTimeText,authorWordText;
    private CircleImageView authorAvatar;
    private RelativeLayout authorWordLayout,scoreLayout, flowerLayout;
    private RecyclerView roleRecyclerView;
    private LinearLayoutManager layoutManager;

    private int gameIndex;
    private String gameName;
    private VotePresenter presenter;
    /**
     * Set only in onGetRoleSuccess with a non-null bean; findview, bindRoleData and the radio
     * handlers all read it, so the vote layout must not be built before it.
     */
    private RoleVoteBean roleVoteBean;
    private boolean hideFlower;//是否隐藏鲜花
    /**
     * True when the bean's allowBlack is anything but "1". It is set in bindRoleData and passed to
     * every RoleAdapter, and it also picks which floating title OnDo toggles and whether selecting
     * hate reloads the list.
     */
    private boolean blackDisallowed ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
            setTitle(getString(R.string.introduce_game_vote));
            // The loading spinner layout goes into the base class's contentLayout and stays there
            // until a non-null bean arrives.
            contentView = getLayoutInflater().inflate(R.layout.org_girl_loading, contentLayout).findViewById(R.id.ll_load_root);
            // getExtras() must be non-null here and should carry gindex; a missing gName reads as
            // null and a missing ishide as false.
            gameIndex = getIntent().getExtras().getInt("gindex");
            gameName = getIntent().getExtras().getString("gName");
            hideFlower = getIntent().getExtras().getBoolean("ishide");
            initLoadingView();
            // Role data arrives later through onGetRoleSuccess, and until then the layout fields
            // are unset.
            loadRoleData();
            activeTrackViewScreen();
    }

    private void initLoadingView() {
        ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.pb_girl);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(this,R.drawable.org_girl_loading));
    }

    private void loadRoleData() {
        presenter = new VotePresenter() ;
        presenter. bindView(this);
        presenter.loadRole(gameIndex);
    }

    @Override
    public void onGetRoleSuccess(RoleVoteBean bean) {
        // A null bean leaves the loading spinner on screen and nothing else is shown.
        if(bean!=null){
            roleVoteBean = bean;
            // The layout manager must exist before init, since init leads through findview and
            // bindRoleData to refreshRoleList, which installs it on the recycler.
            layoutManager = new MyLinearLayoutManager(this);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            // Removes the loading spinner so the vote layout inflated next replaces it instead of
            // stacking under it.
            contentLayout.removeAllViews();
            init();
        }

    }

    @Override
    protected void init() {
        super.init();
        // Reassigns contentView to the vote layout, and every findViewById below searches it.
        contentView = getLayoutInflater().inflate(R.layout.activity_role_vote, contentLayout).findViewById(R.id.activity_role_vote);
        // findview fills the views and binds data before bindListeners attaches listeners, so the
        // initial setChecked calls there fire no list refresh.
        findview();
        bindListeners();
    }

    @Override
    protected void findview() {
        super.findview();
        voteScrollView = (BCScrollViewNestOut) contentView.findViewById(R.id.role_vote_scrollview);
        gameNameText = (TextView) contentView.findViewById(R.id.tv_vote_game_name);
        titleHeadLayout = (LinearLayout) contentView.findViewById(R.id.title_role_head_layout);
        authorAvatar = (CircleImageView) contentView.findViewById(R.id.img_vote_author);
        authorWordText = (TextView) contentView.findViewById(R.id.tv_vote_author_word_detail);
        authorWordLayout = (RelativeLayout) contentView.findViewById(R.id.author_word_layout);

        // The fixed and floating titles with hate each include the same radio layout, so the
        // radios below are looked up by the same two ids in different parents; onCheckedChanged
        // relies on those shared ids.
        containsHateRegularTitle = (LinearLayout) contentView.findViewById(R.id.contains_hate_regular_title);
        noHateRegularTitle = (LinearLayout) contentView.findViewById(R.id.no_hate_regular_title);
        containsHateSuspendTitle = (LinearLayout) contentView.findViewById(R.id.contains_hate_suspend_title);
        noHateSuspendTitle = (LinearLayout) contentView.findViewById(R.id.no_hate_suspend_title);
        // 固定按钮
        regularLikeRadio = (RadioButton) containsHateRegularTitle.findViewById(R.id.game_vote_radio_like_one);
        regularHateRadio = (RadioButton) containsHateRegularTitle.findViewById(R.id.game_vote_radio_hate_one);
        // 悬浮按钮
        suspendLikeRadio = (RadioButton) containsHateSuspendTitle.findViewById(R.id.game_vote_radio_like_one);
        suspendHateRadio = (RadioButton) containsHateSuspendTitle.findViewById(R.id.game_vote_radio_hate_one);

        scoreLayout = ((RelativeLayout) contentView.findViewById(R.id.game_role_score_layout));
        flowerLayout = ((RelativeLayout)contentView.findViewById(R.id.game_role_flower_layout));
        scoreText = (TextView) contentView.findViewById(R.id.tv_role_score);
        flowerText = (TextView) contentView.findViewById(R.id.tv_role_flower);
        scoreHaveText = (TextView) contentView.findViewById(R.id.tv_role_score_hava);
        flowerHaveText = (TextView) contentView.findViewById(R.id.tv_role_flower_have);
        roleRecyclerView = (RecyclerView) contentView.findViewById(R.id.game_role_recyclerview);
        endTimeText = (TextView) contentView.findViewById(R.id.tv_game_vote_end_time);
        // The recycler sits inside the outer scroll view, so its own nested scrolling is off and
        // the page scrolls as one, which is the scroll OnDo watches.
        roleRecyclerView.setNestedScrollingEnabled(false);
        roleRecyclerView.setHasFixedSize(true);
        if(hideFlower)//隐藏鲜花选择
            flowerLayout.setVisibility(View.GONE);
        bindRoleData();
    }

    private void bindRoleData() {
        gameNameText.setText(gameName);
        String endTime;
        // An ended vote shows the end text and hides both the score and flower panels. Otherwise
        // the end label is followed by endDay, so an endDay of 3 gives the label followed by 3.
        boolean allowEnd = roleVoteBean.alreadyEnd;
        endTime = allowEnd ? ResourceUtil.getString2(R.string.role_vote_end) : ResourceUtil.getString2(R.string.role_vote_end_time)+roleVoteBean.endDay;
        if(allowEnd){//投票已结束
            scoreLayout.setVisibility(View.GONE);
            flowerLayout.setVisibility(View.GONE);
        }
        // An empty redName keeps the layout's default like label. redName, blackName, allowBlack,
        // allowIntegral and intro must be non-null, because equals is called on each of them.
        if(!roleVoteBean.redName.equals("")){
            regularLikeRadio.setText(roleVoteBean.redName);
            suspendLikeRadio.setText(roleVoteBean.redName);
        }
        // Only "1" allows black votes. With any other value the fixed title without hate is shown
        // instead of the one with hate, and OnDo later uses the matching floating variant.
        if(roleVoteBean.allowBlack.equals("1")){
            blackDisallowed = false;//允许投黑票 false
            if(!roleVoteBean.blackName.equals("")){
                regularHateRadio.setText(roleVoteBean.blackName);
                suspendHateRadio.setText(roleVoteBean.blackName);
            }
        }else{
            blackDisallowed = true;//禁止投黑票 true
            noHateRegularTitle.setVisibility(View.VISIBLE);
            containsHateRegularTitle.setVisibility(View.GONE);
        }
        // The score panel is hidden when allowIntegral is "0", independent of the end check above,
        // so either condition alone hides it.
        if(roleVoteBean.allowIntegral.equals("0")){
            scoreLayout.setVisibility(View.GONE);
        }
        scoreText.setText(roleVoteBean.minIntegral+ " " + ResourceUtil.getString2(R.string.vote_score_value));
        flowerText.setText(roleVoteBean.minFlower + " " + ResourceUtil.getString2(R.string.vote_flower_value));
        // The owned counts are padded with one space on each side, so money 120 shows as " 120 ".
        scoreHaveText.setText(" " + MyApplication.userData.login.money + " ");
        flowerHaveText.setText(" " + MyApplication.userData.login.restFlowers +" ");
        endTimeText.setText(endTime);

        ImageLoad.getInstance().loadImage(this,3,roleVoteBean.authorId,authorAvatar,true);
        // An empty intro hides the whole author word block rather than showing an empty box.
        if(roleVoteBean.intro.equals("")){
            authorWordLayout.setVisibility(View.GONE);
        }else {
            authorWordText.setText(roleVoteBean.intro);
        }
        // Starts with curPage 1, which matches the like radios being checked in bindListeners.
        refreshRoleList(1);
        observeHeadHeight();
    }

    private void bindListeners() {
        voteScrollView.setScrollCallback(this);
        // Both like radios start checked and both hate radios unchecked, so the fixed and floating
        // pairs agree before any listener exists.
        regularLikeRadio.setChecked(true);
        suspendLikeRadio.setChecked(true);
        regularLikeRadio.setOnCheckedChangeListener(this);
        regularHateRadio.setOnCheckedChangeListener(this);
        suspendLikeRadio.setOnCheckedChangeListener(this);
        suspendHateRadio.setOnCheckedChangeListener(this);

        contentView.findViewById(R.id.btn_role_vote_get).setOnClickListener(this);
        contentView.findViewById(R.id.btn_role_vote_buy).setOnClickListener(this);


    }


    private void observeHeadHeight() {
        // The listener is never removed, so topHeadHeight is refreshed before every frame;
        // returning true lets each draw go ahead.
        titleHeadLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver
                .OnPreDrawListener() {
            @Override
            public boolean onPreDraw(){
                    topHeadHeight = titleHeadLayout.getMeasuredHeight();
                    return true;
            }
        });
    }

    private void refreshRoleList(int curPage) {
        // Builds a new adapter on each call, passing curPage 1 when the like radios are selected
        // and 0 when the hate radios are. It reuses the layout manager from onGetRoleSuccess, and
        // installing is skipped when roleRecyclerView is null.
        RoleAdapter roleAdapter = new RoleAdapter(this,gameIndex,curPage,blackDisallowed,roleVoteBean,hideFlower);
        if(roleRecyclerView!=null){
            roleRecyclerView.setLayoutManager(layoutManager);
            roleRecyclerView.setAdapter(roleAdapter);
        }
    }

    @Override
    protected void clickEvent(int v) {
        super.clickEvent(v);
        switch (v) {
            case R.id.btn_role_vote_get:
                ChannelHelper.onPageName(this,"投票界面-积分获取");
                // Users whose data has isHaveScore go to the score exchange page; all others get
                // the flower purchase flow, the same as the buy button.
                if(MyApplication.userData.isHaveScore){
                    // 积分处理
                    handleScoreExchange();
                }else{//鲜花处理
                    handleFlowerBuy();
                }
                break;
            case R.id.btn_role_vote_buy://购买按钮
                ChannelHelper.onPageName(this,"投票界面-鲜花购买");
                handleFlowerBuy();
                break;

        }
    }
    //积分兑换
    private void handleScoreExchange() {
        // Without a network only a toast is shown. A logged-out user gets a dialog whose confirm
        // button opens the login screen with request code 289, while cancel just closes it.
        if(NetworkUtil.isNetworkAvailable(this)) {
            if (!MyApplication.userData.login.isLogin) {
                MaterialDialog.Builder dialogLoginBuilder = new MaterialDialog.Builder(this)
                        .title(ResourceUtil.getString2(R.string.home_self_title))
                        .content(ResourceUtil.getString2(R.string.vote_to_login_tip))
                        .positiveText(R.string.home_self_yes)
                        .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                        .negativeText(R.string.home_self_no)
                        .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(VoteActivity.this, LoginNewActivity.class);
                                startActivityForResult(intent, 289);
                            }
                        });
                dialogLoginBuilder.show();
            } else {
                openScoreWeb();
            }

        }else {
            ToastUtil.showToast(this,ResourceUtil.getString2(R.string.network_abnormal));
        }
    }
    //鲜花购买
    private void handleFlowerBuy() {
        // Uses the same network and login gate as handleScoreExchange. A logged-in user goes to
        // the recharge shop with request code 1, and either result lands in onActivityResult.
        if(NetworkUtil.isNetworkAvailable(this)) {
            if (!MyApplication.userData.login.isLogin) {
                MaterialDialog.Builder dialogLoginBuilder = new MaterialDialog.Builder(this)
                        .title(ResourceUtil.getString2(R.string.home_self_title))
                        .content(ResourceUtil.getString2(R.string.vote_to_login_tip))
                        .positiveText(R.string.home_self_yes)
                        .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                        .negativeText(R.string.home_self_no)
                        .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(VoteActivity.this, LoginNewActivity.class);
                                startActivityForResult(intent, 289);
                            }
                        });
                dialogLoginBuilder.show();
            } else {
                startActivityForResult(new Intent(this, RechargeShopActivity.class), 1);
            }

        }else {
            ToastUtil.showToast(this,ResourceUtil.getString2(R.string.network_abnormal));
        }
    }

    @Override
    public void OnDo(int scrollY) {//控制角色栏放上
        if(roleVoteBean!=null){
            // Shows the floating title once scrollY reaches the head height. While topHeadHeight is
            // still Integer.MAX_VALUE, before the first pre-draw, it stays hidden. Only the
            // floating variant that matches blackDisallowed is toggled; the other is left as the
            // layout set it.
            if(scrollY >= topHeadHeight){
                if(blackDisallowed){
                    noHateSuspendTitle.setVisibility(View.VISIBLE);
                }else{
                    containsHateSuspendTitle.setVisibility(View.VISIBLE);
                }
            }else{
                if(blackDisallowed){
                    noHateSuspendTitle.setVisibility(View.GONE);
                }else{
                    containsHateSuspendTitle.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts; the unchecks produced below reach this method with
        // isChecked false and fall through to tracking.
        if(isChecked){
            // Ids are shared between the fixed and floating pairs, so this matches either hate
            // radio, and the hate list is reloaded only when black votes are allowed. Checking the
            // mirror hate radio re-enters this method once for it. By then its own mirror is
            // already checked, and setChecked on an already-checked button fires no callback, so
            // the recursion stops there.
            if(buttonView.getId() == regularHateRadio.getId()){
                if(!blackDisallowed){
                    refreshRoleList(0);
                }
                if(buttonView == suspendHateRadio || buttonView == suspendLikeRadio){
                    regularHateRadio .setChecked(true);
                }else{
                    suspendHateRadio.setChecked(true);
                }
                regularLikeRadio.setChecked(false);
                suspendLikeRadio. setChecked(false);
            }
            // Matches either like radio by the shared id, reloads with curPage 1 and mirrors the
            // choice the same way, then clears both hate radios.
            if(buttonView.getId() == regularLikeRadio.getId()){
                refreshRoleList(1);
                if(buttonView == suspendHateRadio || buttonView == suspendLikeRadio){
                    regularLikeRadio.setChecked(true);
                }else{
                    suspendLikeRadio.setChecked(true);
                }
                regularHateRadio. setChecked(false);
                suspendHateRadio. setChecked(false);
            }
        }
        // Reports every check change, checked or unchecked, to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    private void openScoreWeb() {
        // With no web config loaded the click does nothing.
        if (MyApplication.webConfig == null) {
            return;
        }
        // Appends the login token and a fixed client value of 2 as query parameters to the
        // configured score url.
        String url = MyApplication.webConfig.scoreUrl + "?token=" + MyApplication.userData.login.token + "&client=" + 2;

        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
            // The value 2, the url and the score description title travel together in one
            // serialized TranBundleData, and sharing is turned off for the opened page.
            bundle.putSerializable("extra_bundle", new TranBundleData(2, url, ResourceUtil.getString3(this,R.string.score_desc)));
        bundle.putBoolean("is_need_share", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every request and result code, including a cancelled login or shop visit, so
        // the counts are re-read from MyApplication.userData each time.
        upDatePages();
    }

    public void upDatePages() {
        // Unlike the first bind, money here goes through StringUtils.format and neither value gets
        // space padding.
        scoreHaveText.setText(StringUtils.format(MyApplication.userData.login.money));
        flowerHaveText.setText(MyApplication.userData.login.restFlowers);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is created in onCreate before any layout work, so it exists here; this
        // detaches the view bound to it in loadRoleData.
        presenter.detachView();
    }

    /**
     * Presenter messages and dialog requests are ignored; loading is shown only by the spinner
     * layout set up in onCreate.
     */
    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void finish() {
        super.finish();
        // The screen below stays put while this one leaves with the left-to-right animation, the
        // reverse of the transition set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    /**
     * SA start
     */

    @Override
    public JSONObject getTrackProperties() {
        // activityProperties is the inherited tracking map and is created here on first use; the
        // game index goes in as the view_key/view_value pair.
        if (activityProperties == null) {
            activityProperties = new JSONObject();
        }
        try {
            activityProperties.put("$title", SensorsDataUtils.getActivityTitle(this))
                    .put("view_key", "gindex").put("view_value", String.valueOf(gameIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void activeTrackViewScreen() {

        // Called first so activityProperties exists before the screen name is put into it.
        getTrackProperties();

        try {
            activityProperties.put("$screen_name", this.getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already tracked the first view and a return from the background is skipped, so
        // only other resumes record a new page view.
        if (!isFromBackToForeward && !isFirstToPager) {
            activeTrackViewScreen();
        }
        isFirstToPager = false;
    }

    /**
     * SA end
     */
}
