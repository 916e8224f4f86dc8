/*
 * Hosts the detail screen for one game, chosen by the gindex intent extra. It has three tab
 * fragments (details, comments, ranking) under a collapsing header, and a bottom bar for download,
 * update, online play, mod dubbing, favourite, like, share, comment and picture quality.
 * DetailsPresenter is attached in initPresenter and answers through the DetailsView callbacks.
 * returnDetail stores the loaded NewGameDetailBean in detail, which most actions check first; on a
 * first load it also refreshes the download button and cover banner and starts the events, quality
 * and mod-audio requests. Download progress lives in mDownState and is driven by the DownManager
 * listener from registerDownListener, whose UI work is posted to a main-looper handler. Mod group
 * data from onGetDownConfigSuccess decides between plain and group launches, and onActivityResult
 * routes returns from launched screens by request code.
 */
package main.opalyer.business.detailspager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.custom.banner.CustomBannerView;
import com.custom.banner.holder.BannerHolderCreator;
import com.custom.banner.holder.BannerViewHolder;
import com.custom.widget.HeaderViewPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackViewOnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import engine.oplayer.GameLauncher;
import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.CustomControl.DownGameLoadingView;
import main.opalyer.CustomControl.VpSwipeRefreshLayout;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.AppUtilityData;
import main.opalyer.Data.DBox;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.Root.task.TaskExecutor;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.H5GamePlayer.H5GameStart;
import main.opalyer.business.H5GamePlayer.mvp.H5GamePresenter;
import main.opalyer.business.update.UpdateManager;
import main.opalyer.business.accountsafe.AccountSafeActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.view.ivew.HeaderViewPagerFragment;
import main.opalyer.business.celdialog.copymove.CopyMovePresenter;
import main.opalyer.business.celdialog.copymove.model.CopyMoveResponse;
import main.opalyer.business.detailspager.mvp.DetailsPresenter;
import main.opalyer.business.detailspager.mvp.DetailsView;
import main.opalyer.business.detailspager.cover.CoverBannerHolder;
import main.opalyer.business.detailspager.comments.dialog.CommentInputDialog;
import main.opalyer.business.detailspager.detailnewinfo.DetailsNewFragment;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMineRelation;
import main.opalyer.business.gamedetail.detail.data.GameLabelBean;
import main.opalyer.business.detailspager.detailnewinfo.data.ISRemindUsedMobile;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.discount.DiscountActivity;
import main.opalyer.business.detailspager.rankflower.RankFlowerRevisionPager;
import main.opalyer.business.detailspager.wmod.status.WmodStatusHelper;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.detailspager.wmod.data.WmodDialogMessageData;
import main.opalyer.business.detailspager.wmod.data.WmodManagementData;
import main.opalyer.business.detailspager.wmod.downdialog.WmodDownDialog;
import main.opalyer.business.detailspager.wmod.manage.WmodDeleteTask;
import main.opalyer.business.detailspager.wmod.manage.WmodManagementDialog;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.DownStateListener;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.downningQueue.DownningQueueActivity;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.friendly.home.BaseActivity;
import main.opalyer.business.gamedetail.widget.listener.CommentActionListener;
import main.opalyer.business.gamedetail.comment.CommentPager;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.CommentWallBean;
import main.opalyer.business.gamedetail.comment.data.OwnGameBadge;
import main.opalyer.business.gamedetail.dialogs.CommentOptionDialog;
import main.opalyer.business.gamedetail.dialogs.LoginPromptDialog;
import main.opalyer.business.gamedetail.report.ui.GameReportActivity;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import main.opalyer.business.gameupdate.GameUpdateManager;
import main.opalyer.business.gameupdate.data.DataPawn;
import main.opalyer.business.lantern.LanternInfo;
import main.opalyer.business.lantern.LanternLoader;
import main.opalyer.business.lantern.LanternResponse;
import main.opalyer.business.liveness.popwindow.PopWindowDialog;
import main.opalyer.business.liveness.dropmenu.DropMenu;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.praise.reward.PraiseTask;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.realnameverify.RealNameDialog;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.realnameverify.TrialTimeLimit;
import main.opalyer.file.FileBuffer;
import main.opalyer.protocol.dialog.ProtocolDialog;
import main.opalyer.util.CommonUtils;
import engine.game.async.NetworkUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.StringUtils;

import org.json.JSONObject;

public class DetailRevisionNewPager extends BaseActivity implements DetailsView, DetailsNewFragment.DetailsListener, WmodManagementDialog.ManagementListener, UpdateManager.UpdateListener {
    private static final String TAG = "DetailRevisionNewPager";
    /**
     * Request code passed to GameLauncher for local launches. When that game returns,
     * onActivityResult may offer the comment/like dialog, may set up the over-fifteen helper, and
     * refreshes the details tab.
     */
    private static final int GAME_START_REQUEST_CODE  = 290;
    /**
     * onActivityResult treats this code as a return from online play. It syncs like and favourite
     * state through handleActivityReturn, then runs the real-name check.
     */
    public static final int REQUEST_CODE_TO_PLAY = 0;
    /**
     * SharedPreferences file holding one boolean per game, keyed by
     * StringUtils.buildSpKey(gameIndex). neverRemind writes true, and a true value keeps
     * timeOverFifteenDialog from showing after a local game returns.
     */
    public static final String POP_OVER_FIFTEEN = "pop_over_fifteen";
    /**
     * Title bar background. It starts fully transparent in initStatusBar2 and fades in with the
     * header scroll ratio in the scroll listener.
     */
    @BindView(R.id.title_view_bg)
    View mTitleViewBg;
    @BindView(R.id.iv_back_bg)
    ImageView mIvBackBg;
    @BindView(R.id.iv_option_menu_bg)
    ImageView mIvOptionMenuBg;
    @BindView(R.id.title_Bar_layout)
    View mTitleBarLayout;
    @BindView(R.id.iv_back_icon)
    ImageView mIvBackIcon;
    @BindView(R.id.cover_blur)
    RelativeLayout coverBlur;
    @BindView(R.id.custom_swipe_refresh_layout)
    VpSwipeRefreshLayout mCustomSwipeRefreshLayout;
    @BindView(R.id.status_view)
    View mStatusView;
    @BindView(R.id.detail_rl_title_1)
    public RelativeLayout rlTitle1;
    @BindView(R.id.detail_rl_title_2)
    public RelativeLayout rlTitle2;
    @BindView(R.id.detail_rl_title_3)
    public RelativeLayout rlTitle3;
    @BindView(R.id.detail_tname_title_1)
    public TextView tnameTitle1;
    @BindView(R.id.detail_tname_title_2)
    public TextView tnameTitle2;
    @BindView(R.id.detail_tname_title_3)
    public TextView tnameTitle3;
    @BindView(R.id.detail_view_title_1)
    public View viewTitle1;
    @BindView(R.id.detail_view_title_2)
    public View viewTitle2;
    @BindView(R.id.detail_view_title_3)
    public View viewTitle3;
    @BindView(R.id.iv_option_menu)
    ImageView mIvOptionMenu;
    @BindView(R.id.title_detail_new)
    public TextView txtTitle;
    /**
     * Header-plus-pager container. Its scrollable child follows the selected tab, its scroll
     * position drives the title bar fade, and its pinned offset is the title bar height from
     * onWindowFocusChanged.
     */
    @BindView(R.id.scroll)
    HeaderViewPager mScrollLayout;
    /**
     * Tab pager with swiping disabled in initTabViewPager. Pages change only through switchTab or
     * the setCurrentItem calls in this class.
     */
    @BindView(R.id.tab_viewPager)
    CustViewPager mTabViewPager;
    @BindView(R.id.activity_detail_revision_pager_bottom_ll)
    public LinearLayout btmLL;
    @BindView(R.id.fragment_details_bottom_collect_ll)
    public LinearLayout collectLL;
    @BindView(R.id.fragment_details_bottom_zan_ll)
    public LinearLayout zanLL;
    @BindView(R.id.fragment_details_bottom_dub_ll)
    public RelativeLayout dubLL;
    @BindView(R.id.fragment_details_bottom_dub_img)
    ImageView imgDub;
    @BindView(R.id.fragment_details_bottom_dub_pause)
    ImageView imgDubPause;
    @BindView(R.id.fragment_details_bottom_dub_process)
    ProgressBar processDub;
    @BindView(R.id.fragment_details_bottom_comm_ll)
    public LinearLayout commLL;
    @BindView(R.id.fragment_details_bottom_share_ll)
    public LinearLayout shareLL;
    @BindView(R.id.fragment_details_bottom_clarity_ll)
    public LinearLayout clarityLL;
    @BindView(R.id.fragment_details_bottom_collect_img)
    public ImageView collectImg;
    @BindView(R.id.fragment_details_bottom_zan_img)
    public ImageView zanImg;
    @BindView(R.id.fragment_details_bottom_clarity_img)
    public ImageView clarityImg;
    @BindView(R.id.nodata_ll)
    public LinearLayout noData;
    @BindView(R.id.gamedel_ll)
    public LinearLayout gamedelLL;
    @BindView(R.id.del_game_txt_back)
    public TextView gamedelTxtBack;
    @BindView(R.id.del_game_txt_mess)
    public TextView gamedelTxtMessage;
    @BindView(R.id.fragment_details_bottom_down_txt)
    public TextView dowmGameTxt;
    /**
     * Container of the download/start button. returnDetail hides it when the loaded detail has
     * channelId 3.
     */
    @BindView(R.id.fragment_details_bottom_down_ll)
    public RelativeLayout fragmentDetailsBottomDownLl;
    @BindView(R.id.fragment_details_bottom_flower_txt)
    public TextView sendFlowerTxt;
    @BindView(R.id.fragment_details_bottom_playonline_txt)
    public TextView playOnTimeTxt;
    @BindView(R.id.fragment_details_bottom_update_txt)
    public TextView updateGameTxt;
    @BindView(R.id.gamedetail_gift_img)
    ImageView imgLanten;

    @BindView(R.id.cardview_cover_thumb)
    CardView mCardViewCoverThumb;
    @BindView(R.id.iv_cover_thumb)
    ImageView mIvCoverThumb;
    @BindView(R.id.cover_banner)
    CustomBannerView mCoverBanner;

    @BindView(R.id.ll_cover_discount)
    LinearLayout llCoverDiscount;
    @BindView(R.id.iv_cover_discount)
    ImageView ivCoverDiscount;

    /**
     * Progress view shown in place of dowmGameTxt while a download, update or resource preparation
     * runs. setStop chooses between the running and stopped look.
     */
    @BindView(R.id.fragment_details_bottom_down_loadview)
    DownGameLoadingView downGameLoadingView;

    /**
     * Loading overlay. setLoadingDrawable replaces its progress drawable, returnDetail hides it
     * when any result arrives, and tapping the fault layout shows it again while the details tab
     * reloads.
     */
    @BindView(2131758577)
    public LinearLayout loadview;

    /**
     * Recreated each time returnDetail runs, through initLanternView. The lantern image click
     * calls claimReward on whichever instance is current.
     */
    LanternLoader mLanternPresenter;

    @BindView(R.id.fault_tolerant_layout)
    public LinearLayout mFaultLayout;
    @BindView(R.id.tv_fault_tolerant)
    public TextView mTvFaultTolerant;
    @BindView(R.id.comment_self_txt)
    public TextView mSendCommenttxt;
    @BindView(R.id.send_comment_layout)
    public LinearLayout mSendCommentLayout;
    /**
     * Ranking tab, index 2 in mFragments. returnDetail gives it the rank mark and the author uid
     * as its query key.
     */
    private RankFlowerRevisionPager mRankFlowerPager;

    /**
     * Comments tab, index 1. It is kept in its own field so returnDetail, intentToComment and
     * onGetRelationship can reach it without casting from mFragments.
     */
    private CommentPager mCommentPager;
    public DropMenu mDropPopMenu;
    /**
     * Created in initOverFifteen when a launched game returns with type 1. This activity is set as
     * its listener.
     */
    private UpdateManager overFifteenHelper;
    /**
     * Null until returnDetail receives a loaded bean; startYoungGame can also replace it. Most
     * actions return early or skip work while it is null.
     */
    public NewGameDetailBean detail;
    public boolean isAssistant = false;

    /**
     * Created and attached in initPresenter and detached in onDestroy. Many calls check it for
     * null first because it does not exist before initPresenter.
     */
    private DetailsPresenter mPresenter;
    public String gName;
    /**
     * Parsed from the gindex extra in init. It stays 0 when the extra is missing or not numeric,
     * and trackSource skips tracking in that case.
     */
    private int gameIndex;
    /**
     * Once set, further like taps are ignored. changeZanStatus can set or clear it from presenter
     * results.
     */
    private boolean mZanClicked = false;
    /**
     * Picture quality handed to H5 play: 0 original, 1 low, 2 high, matching the labels
     * startPlayFlow reports. The bottom clarity button only toggles between 1 and 2.
     */
    private int mClarityLevel = 0;
    /**
     * Download state read by downloadGame: 0 not downloaded, 1 download in progress, 2 downloaded
     * and ready to start, 3 update or resource preparation running (a tap then only shows a
     * toast).
     */
    private int mDownState = 0;
    /**
     * Main-looper handler that runs the download listener's UI updates. onDestroy removes all its
     * pending posts.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set in onResume and cleared only in onDestroy. Download callbacks drop their work once it is
     * false.
     */
    private boolean mResumed = true;
    /**
     * True when the download should be drawn as running. It is false once DownManager reports
     * entry type or state 2 or 3. It is passed to DownGameLoadingView.setProgress and chooses
     * setStop(false) or setStop(true) in onProgress.
     */
    private boolean mDownloadFlag  = true;
    /**
     * Shared by playOnline and the downloaded branch of downloadGame. A tap within 1000 ms of the
     * last accepted one is ignored by either, so a play tap followed quickly by a start tap starts
     * only one launch.
     */
    private long mLastClickTime;
    /**
     * Lets the discount badge slide-in animation play only for the first events result that
     * carries an image.
     */
    boolean mFirstOfficialEvent = true;
    private String mItemParam = "";
    /**
     * Tab hint from the intent. The value comment opens the comments tab on the first full load in
     * returnDetail, after which the hint is cleared so later reloads do not jump tabs.
     */
    private String mTabParam;
    /**
     * initFragments builds this in the order details, comments, ranking. Callers cast entries by
     * index 0, 1 and 2, so that order must be kept whenever the list is built or restored.
     */
    public List<HeaderViewPagerFragment> mFragments;

    /**
     * Mod id stored by onGetDownConfigSuccess. dubGame does nothing until it is above 0, and
     * downloadModFromServer sends it with the config request.
     */
    private int mModPendingId = 0;
    /**
     * Quality flags kept from openClairyDialog. startDownTask stores their quality_oph value in
     * new download entries, or an empty string when this is null.
     */
    private DataPawn mDataPawn;
    /**
     * Current mod group. onGetDownConfigSuccess fills it, downloadGame looks it up again by modId,
     * and launching, downloading and drawing the dub button all read it.
     */
    private GroupData mGroupData;
    private DiscountActivity mOfficialEvents;
    /**
     * Target URL of the cover discount badge. refreshOfficialEvents clears it and mEventType until
     * new events arrive, so the badge opens nothing in between.
     */
    private String mEventUrl = "";
    /**
     * Login rule from the event. With 1 the badge needs a logged-in user; any other value lets
     * anyone open it.
     */
    private int mEventType = 0;
    /**
     * Set when the user confirms a game download with the Wi-Fi-only setting on. It is copied into
     * the download entry and passed to update requests, and cleared when a download finishes.
     */
    private boolean mDownOneTimeFlag;
    /**
     * Latest relation data from returnMineDate. Its run time is copied into comments returned
     * under request code 1.
     */
    private DetailMineRelation mMineRelation;
    /**
     * When not empty, download-funnel actions are reported through reportDownloadShow with this id
     * and mAdvName.
     */
    private String mAdvId = "";
    private String mAdvName = "";
    /**
     * Read from isHotSearchGame. When true, actions are also reported through reportDownloadClick
     * with their page labels.
     */
    private boolean mIsHotSearchGame = false;
    /**
     * Collection list from the last successful favourite. finish returns a copy of it to the
     * caller as fav_info.
     */
    List<CopyMoveResponse.CopyMoveItem> mCopyMoveList = new ArrayList<>();
    /**
     * Last comment count passed to setCommentCount. onCommentPosted adds one to it, so the tab
     * title follows new posts without a reload.
     */
    int mCommentCount = 0;

    /**
     * Restores backState from the is_back_resume key. A non-zero value makes init reuse the
     * fragments the FragmentManager restored instead of creating new ones.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            backState = savedInstanceState.getInt("is_back_resume", 0);
        }
    }


    /**
     * On each resume, a pending download of type 1 is drawn as running again. isFirstToPager is
     * cleared after the first pass, so the first resume reports no page view. Later resumes report
     * the current tab through notifyPageVisible unless isFromBackToForeward is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        DDownFileList downFileList = DownManager.getInstance().getDownloadFile(gameIndex, "");
        if (downFileList != null) {
            if (downFileList.type == 1) {
                mDownloadFlag = true;
            }

        }

        if (mTabViewPager != null && !isFromBackToForeward) {
            if (!isFirstToPager) {
                int index = mTabViewPager.getCurrentItem();
                if (index < mFragments.size()) {
                    notifyPageVisible(index);
                }
            }
        }
        isFirstToPager = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The closing ad and hot-search reports go out before detachView, while the presenter is still
     * attached. Clearing the handler afterwards stops queued download updates from touching views
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mResumed = false;
        if (mPresenter != null) {
            if (!TextUtils.isEmpty(mAdvId)) {
                mPresenter.reportDownloadShow(203, mAdvId, mAdvName, String.valueOf(gameIndex));
            }
            if (mIsHotSearchGame) {
                mPresenter.reportDownloadClick(3, String.valueOf(gameIndex), String.valueOf(gName), "作品详情页—返回搜索页");
            }
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Calls setNeeFitWindows(false) before returning the layout. initStatusBar2 then gives
     * mStatusView the status bar height.
     */
    @Override
    public int getLayoutId() {
        setNeeFitWindows(false);
        return R.layout.activity_detail_revision_pager;
    }

    @Override
    public void initPresenter() {
        mPresenter = new DetailsPresenter();
        mPresenter.attachView(this);
    }

    /**
     * The option and back icons stay hidden until returnDetail succeeds. init must run before
     * initTabViewPager and setListener, because both read mFragments, which init builds. The badge
     * file deletion is handed to TaskExecutor.
     */
    @Override
    public void initView() {
        if (mIvOptionMenuBg != null && mIvOptionMenu != null && mIvBackIcon != null) {
            mIvOptionMenuBg.setVisibility(View.GONE);
            mIvOptionMenu.setVisibility(View.GONE);
            mIvBackIcon.setVisibility(View.GONE);
        }

        setLoadingDrawable();
        initProgressDialog();
        initStatusBar2();
        init();
        initTabViewPager();
        setListener();
        initPopupMenu();

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                OwnGameBadge.deleteFile(gameIndex);
            }
        });
        try {
            if (MyApplication.userData == null) {
                MyApplication.userData = new AppUtilityData();
            }
            // Clearing the global like flag means handleActivityReturn reacts only to likes made
            // after this page opened; a missing userData is created first so the assignment has a
            // target.
            MyApplication.userData.isHaveZanSucess = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("cc","initView");

    }

    /**
     * Runs after view binding. loadview and its R.id.progress_bar child are used without null
     * checks.
     */
    private void setLoadingDrawable(){

        LinearLayout view = loadview;
        ProgressBar pb = (ProgressBar) view.findViewById(R.id.progress_bar);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.org_girl_loading);
        pb.setIndeterminateDrawable(drawable);
    }

    /**
     * From API 21 the spacer takes the status bar height; on API 21 and 22 (below M) it also gets
     * a grey background. Every header piece then starts at alpha 0, and the scroll listener raises
     * them together.
     */
    private void initStatusBar2() {
        if (Build.VERSION.SDK_INT >= 21) {
            mStatusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight(this)));
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mStatusView.setBackgroundColor(ResourceUtil.getColor2(R.color.color_font_grey3_8C8C8C));
            }
        }

        mStatusView.setAlpha(0);
        mIvCoverThumb.setAlpha(0);
        mTitleViewBg.setAlpha(0);
        mCardViewCoverThumb.setAlpha(0);
        mCardViewCoverThumb.getBackground().setAlpha(0);
    }

    /**
     * 页签
     */
    String[] mTabTitles;
    /**
     * Reads the intent extras and builds one Bundle (gindex, gName, item) that all three fragments
     * receive.
     */
    @Override
    protected void init() {
        mFragments = new ArrayList<>();
        mTabTitles = getResources().getStringArray(R.array.detail_tab_revision_title);
        String gindex = getIntent().getStringExtra("gindex");
        // A missing or non-numeric gindex leaves gameIndex at 0 instead of failing on parseInt.
        if (gindex != null && GameDetailHelper.isNumeric(gindex)) {
            gameIndex = Integer.parseInt(gindex);
        }
        gName = getIntent().getStringExtra("gName");
        mAdvId = getIntent().getStringExtra("advID");
        mAdvName = getIntent().getStringExtra("advName");
        mIsHotSearchGame = getIntent().getBooleanExtra("isHotSearchGame", false);
        mItemParam = getIntent().getStringExtra("item");
        mTabParam=getIntent().getStringExtra("tab");

        Bundle bundle = new Bundle();
        bundle.putInt("gindex", gameIndex);
        bundle.putString("gName", gName);
        bundle.putString("item", mItemParam);

        //如果是正常状态返回
        if (backState == 0) {
            // backState 0 builds fresh fragments. In the else branch the fragments restored by the
            // FragmentManager are reused and given the current btmLL and mScrollLayout. New ones
            // are built only when none of the three types was found.
            mFragments = new ArrayList<>();
            initFragments(bundle);
        } else {
            //非正常状态
            List<Fragment> frameList = getSupportFragmentManager().getFragments();
            mFragments = new ArrayList<>();

            // Restored fragments are added in the FragmentManager's order, not through
            // initFragments, so the index order used elsewhere depends on that list.
            for (Fragment f : frameList) {
                if (f instanceof DetailsNewFragment) {
                    ((DetailsNewFragment) f).setBottomLayout(btmLL);
                    ((DetailsNewFragment) f).setScrollLayout(mScrollLayout);
                    mFragments.add((DetailsNewFragment) f);
                } else if (f instanceof CommentPager) {
                    mFragments.add((CommentPager) f);
                    mCommentPager = (CommentPager) f;
                } else if (f instanceof RankFlowerRevisionPager) {
                    mFragments.add((RankFlowerRevisionPager) f);
                    mRankFlowerPager = (RankFlowerRevisionPager) f;
                }
            }

            if (mFragments.isEmpty()) {
                initFragments(bundle);
            }
        }

        // Refresh spinner colours cycle through three oranges, and after a pull its resting
        // position is 150 dp down.
        mCustomSwipeRefreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        mCustomSwipeRefreshLayout.setProgressViewEndTarget(false, ResourceUtil.dpToPx(150.0F));

        // 作品沉浸式浏览埋点
        trackSource();
    }

    /**
     * The source label falls back from the source extra to the previous activity's title, then to
     * a fixed unknown-source text. Exceptions are caught and printed, so a tracking error does not
     * stop init.
     */
    private void trackSource() {

        try {
            if (gameIndex != 0) {
                String channel = getIntent().getStringExtra("source");

                if (TextUtils.isEmpty(channel)) {
                    Activity activity = MyApplication.getCurrentPerActivity();
                    channel = SensorsTracker.getActivityTitle(activity);
                }

                if (TextUtils.isEmpty(channel)) {
                    channel = "未知来源";
                }

                SensorsTracker.trackBrowseGame(this,channel, String.valueOf(gameIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the three fragments in tab order, so mTabTitles needs at least three entries. The
     * comment page is given page index 0 and the ranking page index 2 through setPageInfo.
     */
    private void initFragments(Bundle bundle) {
        DetailsNewFragment detailsFragment = new DetailsNewFragment();
        detailsFragment.setBottomLayout(btmLL);
        detailsFragment.setScrollLayout(mScrollLayout);
        detailsFragment.setTitle(mTabTitles[0]);
        detailsFragment.setArguments(bundle);

        //评论
        mCommentPager = new CommentPager();
        mCommentPager.setPageInfo(0, mTabTitles[1]).setArguments(bundle);
        mCommentPager.setPageInfo(0, mTabTitles[1]).setArguments(bundle);

        mRankFlowerPager = new RankFlowerRevisionPager();
        mRankFlowerPager.setPageInfo(2, mTabTitles[2]);
        mRankFlowerPager.setArguments(bundle);

        mFragments.add(detailsFragment);
        mFragments.add(mCommentPager);
        mFragments.add(mRankFlowerPager);
    }

    /**
     * An off-screen limit of 3 keeps every tab's fragment alive when switching. Swiping is turned
     * off, so pages change through switchTab and the explicit setCurrentItem calls.
     */
    private void initTabViewPager() {
        mTabViewPager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
        mTabViewPager.setOffscreenPageLimit(3);
        mTabViewPager.setScrollble(false);

    }

    /**
     * Loads the main thumb into the small title-bar cover first, then fills the banner when the
     * detail has thumbs.
     */
    private void buildCoverBanner() {
        if (detail == null) {return;}
        ImageLoad.getInstance().loadImage(this, ImageLoad.GAME_COVER, detail.getRealThumb(), mIvCoverThumb, true);

        if ((detail.getThumbList() != null) && (detail.getThumbList().size() > 0)) {
            List<String> bannerThumbList = new ArrayList<>();
            bannerThumbList.addAll(detail.getThumbList());
            // Banner height is 0.5625 of the screen width, a 16:9 frame: a 1080 px wide screen
            // gives (int)(1080 × 0.5625) = 607 px.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenWidth(this) * 0.5625f));
            mCoverBanner.setLayoutParams(layoutParams);

            // With one image, looping and the indicator are turned off. Several images enable
            // looping, and are restarted with pause then start below.
            if (bannerThumbList.size() == 1) {
                mCoverBanner.setmIsCanLoop(false);
                mCoverBanner.setIndicatorVisible(false);
            } else {
                mCoverBanner.setmIsCanLoop(true);
                mCoverBanner.setSinglePage(false);
            }

            // The same CoverBannerHolder instance is returned from every createViewHolder call.
            final CoverBannerHolder holder = new CoverBannerHolder();
            mCoverBanner.setPages(bannerThumbList, new BannerHolderCreator() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return holder;
                }
            });
            mCoverBanner.setIndicateMarginBottom(13);
            mCoverBanner.getViewPager().getAdapter().notifyDataSetChanged();

            if(bannerThumbList.size() != 1 ) {
                mCoverBanner.pause();
                mCoverBanner.start();
            }
        }
    }

    /**
     * Must run after init, because it reads mFragments.get(0) as the first scroll container.
     */
    @Override
    protected void setListener() {
        mScrollLayout.setCurrentScrollableContainer(mFragments.get(0));
        mTabViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // HeaderViewPager has to scroll the visible tab's content, so the container
                // follows the selection. The bottom bar appears on tab 0 only once detail is
                // loaded, and the comment entry bar appears only on tab 1.
                mScrollLayout.setCurrentScrollableContainer(mFragments.get(position));
                //隐藏评论以及显示评论隐藏发送评论
                if (position == 0 && detail != null) {
                    btmLL.setVisibility(View.VISIBLE);
                } else {
                    btmLL.setVisibility(View.GONE);
                }

                if (position == 1) {
                    mSendCommentLayout.setVisibility(View.VISIBLE);
                } else {
                    mSendCommentLayout.setVisibility(View.GONE);
                }
                notifyPageVisible(position);

            }
        });


        mScrollLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                if (detail == null) {return;}
                // Scroll ratio runs from 0 (expanded) to 1 (pinned). Example: currentY 150 of maxY
                // 300 gives 0.5, so the int-alpha backgrounds get (int)(255 × 0.5) = 127 and the
                // normal icons 255 − 127 = 128. The two icon sets crossfade this way.
                float transformAlpha = (float) currentY * 1.0f / maxY;
                mTitleViewBg.setAlpha(transformAlpha);
                mStatusView.setAlpha(transformAlpha);
                mIvCoverThumb.setAlpha((int) (255f * transformAlpha));
                mCardViewCoverThumb.setAlpha((int) (255f * transformAlpha));
                // The cover card gets its raised elevation only at a ratio of exactly 1, when the
                // header is fully pinned.
                if (transformAlpha == 1f) {
                    //提高封面阴影
                    mCardViewCoverThumb.setCardElevation(0.5f);
                } else {
                    mCardViewCoverThumb.setCardElevation(0f);
                }
                mIvBackBg.setAlpha((int) (255f * transformAlpha));
                mIvOptionMenuBg.setAlpha((int) (255f * transformAlpha));
                mIvBackIcon.setAlpha(255 - (int) (255f * transformAlpha));
                mIvOptionMenu.setAlpha(255 - (int) (255f * transformAlpha));
                // From a ratio of 0.9 the back and menu icons switch to the upglide images.
                if (transformAlpha >= 0.9) {
                    mIvBackIcon.setImageResource(R.mipmap.icon_back_upglide);
                    mIvOptionMenu.setImageResource(R.mipmap.icon_option_menu_upglide);
                } else {
                    mIvBackIcon.setImageResource(R.mipmap.icon_back_normal);
                    mIvOptionMenu.setImageResource(R.mipmap.icon_option_menu_normal);
                }
            }
        });

        // Pull to refresh reloads all three tabs. Each entry is checked by size and type before
        // its cast.
        mCustomSwipeRefreshLayout.setOnRefreshListener(new VpSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mFragments.size() > 0 && mFragments.get(0) instanceof DetailsNewFragment) {
                    ((DetailsNewFragment) mFragments.get(0)).refreshData(3);
                }
                if (mFragments.size() > 1 && mFragments.get(1) instanceof CommentPager) {
                    ((CommentPager) mFragments.get(1)).onPageStateChanged(0);

                }
                if (mFragments.size() > 2 && mFragments.get(2) instanceof RankFlowerRevisionPager) {
                    ((RankFlowerRevisionPager) mFragments.get(2)).refresh();
                }
            }
        });

        // Tab headers go through switchTab, which redraws the highlight as well as changing the
        // page.
        rlTitle1.setOnClickListener(view->{
            switchTab(0);
        });

        rlTitle2.setOnClickListener(view -> {
            switchTab(1);
        });

        rlTitle3.setOnClickListener(view -> {
            switchTab(2);
        });
    }

    /**
     * A count of 0 leaves the tab title unchanged. Otherwise the label, a space and the rounded
     * count are shown, with everything from character 2 onward at 10 dp. The span start assumes
     * the label has at least two characters.
     */
    @Override
    public void setCommentCount(int count) {
        mCommentCount = count;
        if (tnameTitle2 != null && count != 0) {
            String comment = ResourceUtil.getString2(R.string.introduce_game_comment_title);
            String commentCount = comment + " " + ResourceUtil.formatCountRounded(count);
            SpannableStringBuilder style = new SpannableStringBuilder(commentCount);
            style.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(this, 10)), 2, commentCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tnameTitle2.setText(style);
        }
    }

    /**
     * Reapplied on every focus change, so the offset uses the title bar's measured height once
     * layout has run.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 标题栏高度作为HeaderViewPager的悬停高度
        mScrollLayout.setTopOffset(mTitleBarLayout.getHeight());
    }

    @Override
    protected void findview() {}

    @Override
    protected void clickEvent(int clickID) {}

    /**
     * setSensorClickEvent attaches the analytics properties to the view before the id picks the
     * action. Both back icons and the deleted-game back text call finish, which also returns the
     * favourite result.
     */
    @SensorsDataTrackViewOnClick
    @OnClick({R.id.iv_back_icon, R.id.ll_cover_discount, R.id.fragment_details_bottom_flower_txt,
            R.id.fragment_details_bottom_playonline_txt, R.id.fragment_details_bottom_down_ll,
            R.id.fragment_details_bottom_update_txt, R.id.fragment_details_bottom_dub_ll,
            R.id.fragment_details_bottom_collect_ll, R.id.fragment_details_bottom_zan_ll,
            R.id.fragment_details_bottom_share_ll, R.id.fragment_details_bottom_comm_ll,
            R.id.send_comment_layout,
            R.id.fragment_details_bottom_clarity_ll, R.id.del_game_txt_back, R.id.fault_tolerant_layout, R.id.iv_option_menu, R.id.iv_back_bg})
    public void onViewClicked(View view) {
        setSensorClickEvent(view);
        switch (view.getId()) {
            case R.id.iv_back_bg:
            case R.id.iv_back_icon:
                finish();
                break;
            case R.id.ll_cover_discount:
                // The badge does nothing until an event URL is loaded. For an event that needs
                // login (type 1) with no logged-in user, the details tab shows its login prompt
                // instead. Otherwise the web page opens with request code 1108, so its return can
                // refresh the detail.
                if (!TextUtils.isEmpty(mEventUrl)) {
                    if (mEventType != 1 || MyApplication.userData.login.isLogin) {
                        Intent it = new Intent(DetailRevisionNewPager.this, BaseWebActivity.class);
                        Bundle bd = new Bundle();
                        TranBundleData tranBundleData = new TranBundleData(2, mEventUrl, "");
                        bd.putSerializable("extra_bundle", tranBundleData);
                        if (detail != null) {
                            bd.putString("gindex", String.valueOf(gameIndex));
                            bd.putString("gamename", detail.getGname());
                            ArrayList<String> thlList = new ArrayList<>();
                            thlList.addAll(detail.getThumbList());
                            bd.putStringArrayList("thumlist", thlList);
                        }
                        it.putExtras(bd);
                        startActivityForResult(it, 1108);
                    } else {
                        if (mFragments != null) {
                            ((DetailsNewFragment) mFragments.get(0)).showLoginPrompt();
                        }
                    }

                }
                break;
            case R.id.fragment_details_bottom_flower_txt:
                flowerGame();
                break;
            case R.id.fragment_details_bottom_playonline_txt:
                playOnline();
                break;
            case R.id.fragment_details_bottom_down_ll:
                // Without storage permission an explanation dialog comes first. On agree, if an
                // earlier request was denied for good (the splash granted flag), the app settings
                // screen opens; otherwise permission is requested and downloadGame runs once it is
                // granted.
                if (!PermissionUtils.isGranted(new String[]{"STORAGE"})) {
                    final ProtocolDialog protocolDialog = new ProtocolDialog(this, ResourceUtil.getString2(R.string.storage_title),
                            ResourceUtil.getString2(R.string.storage_explain), ResourceUtil.getString2(R.string.cancel),
                            ResourceUtil.getString2(R.string.agree_info), true, true);
                    protocolDialog.setListener(new ProtocolDialog.ProtocolDialogListener() {
                        @Override
                        public void chooseLeft() {
                            protocolDialog.dismiss();
                        }

                        @Override
                        public void chooseright() {
                            protocolDialog.dismiss();
                            if (main.opalyer.splash.PermissionUtils.granted) {
                                PermissionUtils.launchAppDetailsSettings();
                            } else {
                                PermissionUtils.permission("STORAGE").callback(new PermissionUtils.FullCallback() {
                                    @Override
                                    public void onGranted(@NonNull List<String> permissionsGranted) {
                                        LogUtils.e(permissionsGranted);
                                        try {
                                            downloadGame();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                                        LogUtils.e(permissionsDeniedForever, permissionsDenied);
                                        // Records a permanent denial so that the next agree goes
                                        // straight to the settings screen.
                                        if (permissionsDeniedForever.size() > 0) {
                                            main.opalyer.splash.PermissionUtils.granted = true;
                                        }
                                    }
                                }).request();
                            }
                        }

                        @Override
                        public void canelEvent() {
                        }
                    });
                    protocolDialog.show();
                } else {
                    downloadGame();
                }

                break;
            case R.id.fragment_details_bottom_update_txt:
                updateGame();
                break;
            case R.id.fragment_details_bottom_dub_ll:
                dubGame();
                break;
            case R.id.fragment_details_bottom_collect_ll:
                collectGame();
                break;
            case R.id.fragment_details_bottom_zan_ll:
                zanGame();
                break;
            case R.id.fragment_details_bottom_share_ll:
                shareGame();
                break;
            case R.id.fragment_details_bottom_comm_ll:
            case R.id.send_comment_layout:
                openComment();
                break;
            case R.id.fragment_details_bottom_clarity_ll:
                // Toggles only between low (1) and high (2). With level 0 the tap changes nothing.
                if (mClarityLevel == 2) {
                    mClarityLevel = 1;
                    clarityImg.setImageResource(R.mipmap.ic_btm_clarity_low);
                    ToastUtil.showToast(this, ResourceUtil.getString2(R.string.low_qulity));
                } else if (mClarityLevel == 1) {
                    clarityImg.setImageResource(R.mipmap.ic_btm_clarity);
                    mClarityLevel = 2;
                    ToastUtil.showToast(this, ResourceUtil.getString2(R.string.high_qulity));
                }
                break;
            case R.id.del_game_txt_back:
                finish();
                break;
            case R.id.iv_option_menu:
                showMorePopup();
                break;
            case R.id.fault_tolerant_layout:

                // Retry from the fault screen: hides it, shows the loader and title, moves to the
                // details tab and asks it to reload.
                mFaultLayout.setVisibility(View.GONE);
                txtTitle.setVisibility(View.VISIBLE);
                loadview.setVisibility(View.VISIBLE);
                mTabViewPager.setCurrentItem(0);
                if (mFragments.size() > 0) {
                    ((DetailsNewFragment) mFragments.get(0)).refreshData(1);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 更新游戏
     */
    private void updateGame() {
        // Asks for confirmation when the Wi-Fi-only setting is on without Wi-Fi, or when that
        // setting is off and mobile downloads were never accepted. If the setting is off but
        // mobile downloads were accepted, a toast comes before the update. A started update sets
        // mDownState to 3, shows the progress view and registers the listener; a refusal only
        // shows the failed toast.
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (MyApplication.userData.inWifi && !NetworkUtil.isWifiConnected(this)) {
                showDownloadConfirm(2);
            } else {
                if (!MyApplication.userData.inWifi) {
                    boolean isDown = ISRemindUsedMobile.readIsDownMobel();
                    if (!isDown) {
                        showDownloadConfirm(2);
                        return;
                    }
                    showMsg(ResourceUtil.getString2(R.string.gamedetail_game_down_mobeile_toast));
                }
                try {
                    boolean result = GameUpdateManager.getInstance().startDownload(gameIndex, false);
                    if (result) {
                        showMsg(ResourceUtil.getString2(R.string.update_success));
                        updateGameTxt.setVisibility(View.GONE);
                        dowmGameTxt.setVisibility(View.GONE);
                        playOnTimeTxt.setVisibility(View.VISIBLE);
                        downGameLoadingView.setVisibility(View.VISIBLE);
                        downGameLoadingView.setProgress(0,true);
                        downGameLoadingView.startLoading();
                        mDownState = 3;
                        registerDownListener();
                    } else {
                        showMsg(ResourceUtil.getString2(R.string.update_failed));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            showMsg(ResourceUtil.getString2(R.string.no_net));
        }
    }

    /**
     * 游戏试玩
     */
    private void playOnline() {
        // A tap within 1000 ms of the last accepted one is ignored. On Wi-Fi play starts at once.
        // Otherwise the first mobile play asks for confirmation, and accepting stores a record so
        // later mobile plays only show a toast.
        long onClickTime = System.currentTimeMillis();
        if (onClickTime - mLastClickTime < 1000) {
            Logger.debug(TAG, "onClickh5playItem cancel");
            return;
        }
        mLastClickTime = onClickTime;

        if (!NetworkUtil.isNetworkAvailable(this)) {
            showMsg(ResourceUtil.getString2(R.string.no_net));
            return;
        }

        if (!NetworkUtil.isWifiConnected(this)) {
            boolean isHaveRecord = ISRemindUsedMobile.readIsHaveRecord();
            if (isHaveRecord) {
                showMsg(ResourceUtil.getString2(R.string.gamedetail_game_play_mobeile_toast));
                startPlayFlow();
            } else {
                new MaterialDialog.Builder(this)
                        .title(R.string.app_name)
                        .content(ResourceUtil.getString2(R.string.gamedetail_game_h5playmessage))
                        .positiveText(ResourceUtil.getString2(R.string.goto_play))
                        .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.cancel();
                                ISRemindUsedMobile.writeIsHaveRecord();
                                startPlayFlow();
                            }
                        })
                        .negativeText(ResourceUtil.getString2(R.string.cancel))
                        .negativeColor(ResourceUtil.getColor2(R.color.grey_9FA1A5))
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.cancel();
                            }
                        }).build().show();
            }
        } else {
            startPlayFlow();
        }
    }

    /**
     * 开始运行mod流程获取mod
     */
    private void startPlayFlow() {
        // Uses the mod group launch only when a saved WmodConfig exists, isPlayWithWmod is set,
        // and mGroupData has both groupId and groupVer; every other case uses plain H5 play. The
        // chosen quality is then reported (0 original, 1 low, 2 high), followed by the ad and
        // hot-search reports.
        if (detail == null) {return;}
        WmodConfig config = new WmodConfig(gameIndex + "");

        if (config.getWmodConfig()) {
            if (config.isPlayWithWmod) {
                if (mGroupData != null && !TextUtils.isEmpty(mGroupData.groupId)
                        && !TextUtils.isEmpty(mGroupData.groupVer)) {
                    startH5GroupGame();
                } else {
                    startH5Game();
                }
            } else {
                startH5Game();
            }
        } else {
            startH5Game();
        }

        try{
            HashMap<String,Object> objectHashMap = new HashMap<>();
            objectHashMap.put("gindex",gameIndex);
            objectHashMap.put("gamename",gName);
            if(mClarityLevel == 0){
                ChannelHelper.onEventMap(this,"试玩","原画",objectHashMap);
            }
            else if(mClarityLevel == 1){
                ChannelHelper.onEventMap(this,"试玩","低清",objectHashMap);
            }
            else if(mClarityLevel == 2){
                ChannelHelper.onEventMap(this,"试玩","高清",objectHashMap);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        if (mPresenter != null) {
            if (!TextUtils.isEmpty(mAdvId)) {
                mPresenter.reportDownloadShow(202, mAdvId, mAdvName, String.valueOf(gameIndex));
            }
            if (mIsHotSearchGame) {
                mPresenter.reportDownloadClick(2, String.valueOf(gameIndex), String.valueOf(gName), "作品详情页—进入作品（在线试看）");
            }

        }
    }

    /**
     * Builds the quality list from the DataPawn flags. Null gives original only (default 0). A
     * high flag of 1 gives high, plus low if that flag is 1 (default 1). Only the low flag gives
     * low (default 2). Neither gives original (default 0).
     */
    @Override
    public void openClairyDialog(DataPawn dataPawn, boolean showDialog) {
        List<String> list = new ArrayList<>();
        int clarityDefault = 0;
        this.mDataPawn = dataPawn;

        if (dataPawn == null) {
            list.add("原画");
            clarityDefault = 0;
        } else if (dataPawn.quality_oph.equals("1")) {
            list.add("高清");
            clarityDefault = 1;
            if (dataPawn.quality_opl.equals("1")) {
                list.add("低清");
            }
        } else if (dataPawn.quality_opl.equals("1")) {
            list.add("低清");
            clarityDefault = 2;
        } else {
            list.add("原画");
        }
        cancelLoadingDialog();
        if (showDialog) {
            final int defaultId = clarityDefault;
            // Picking list index 1 sets low. Index 0 maps the default 0 to level 0, 1 to level 2
            // and 2 to level 1. Example: both flags 1 give high then low, and picking index 0 sets
            // level 2.
            new MaterialDialog.Builder(this)
                    .items(list)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            try {
                                if (which == 1) {
                                    mClarityLevel = 1;
                                    clarityImg.setImageResource(R.mipmap.ic_btm_clarity_low);
                                    ToastUtil.showToast(DetailRevisionNewPager.this, ResourceUtil.getString2(R.string.low_qulity));
                                } else {
                                    if (defaultId == 0) {
                                        mClarityLevel = 0;
                                        clarityImg.setImageResource(R.mipmap.ic_btm_clarity);
                                    } else if (defaultId == 1) {
                                        clarityImg.setImageResource(R.mipmap.ic_btm_clarity);
                                        mClarityLevel = 2;
                                        ToastUtil.showToast(DetailRevisionNewPager.this, ResourceUtil.getString2(R.string.high_qulity));
                                    } else {
                                        clarityImg.setImageResource(R.mipmap.ic_btm_clarity_low);
                                        mClarityLevel = 1;
                                        ToastUtil.showToast(DetailRevisionNewPager.this, ResourceUtil.getString2(R.string.low_qulity));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    })
                    .build()
                    .show();
        } else {
            // Without the dialog, level 2 is set only when the high flag is 1; otherwise the
            // current level stays.
            if (dataPawn != null && dataPawn.quality_oph.equals("1")) {
                mClarityLevel = 2;
            }
        }
    }


    /**
     * 打开评论框
     */
    public void openComment() {
        // Opens the comment input for this game. Its comment-page callbacks run only when at least
        // three tabs exist, since they cast index 1.
        final CommentInputDialog dialog = new CommentInputDialog(this, gameIndex, gName, "", "", "", true, "", false);
        dialog.setListener(new CommentInputDialog.CommentInputListener() {
            @Override
            public void onSendSuccess() {
                if (mFragments != null && mFragments.size() >= 3) {
                    ((CommentPager) mFragments.get(1)).onPageStateChanged(1);
                }
            }

            @Override
            public void onSendFailed() {

            }

            @Override
            public void onCommentPosted(CommentBean comment) {
                // A posted comment is inserted into the comment page and the tab count goes up by
                // one without a reload.
                if (mFragments != null && mFragments.size() >= 3) {
                    ((CommentPager) mFragments.get(1)).addComment(comment);
                    setCommentCount(mCommentCount + 1);
                }
            }

            @Override
            public void onDraftSaved(String draft) {
                // A saved draft replaces the comment bar's hint in dark text. An empty draft
                // restores the hint and its light colour.
                if (!TextUtils.isEmpty(draft)) {
                    mSendCommenttxt.setText(draft);
                    mSendCommenttxt.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                } else {
                    mSendCommenttxt.setText(ResourceUtil.getString2(R.string.comm_saynomol));
                    mSendCommenttxt.setTextColor(ResourceUtil.getColor2(R.color.color_B0B5C3));
                }
            }

            @Override
            public void onBindMobileRequested() {
                if (MyApplication.userData.login.isLogin) {
                    // 已登录，跳转账号安全页面
                    Intent intent = new Intent(DetailRevisionNewPager.this, AccountSafeActivity.class);
                    startActivity(intent);
                } else {
                    // 未登录，跳转登录页面
                    Intent intent = new Intent(DetailRevisionNewPager.this, LoginNewActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onPolitenessCenterRequested() {
                // The politeness page URL carries the login token and client=2. Exceptions are
                // only printed.
                try {
                    String token = MyApplication.userData.login.token;
                    String url = MyApplication.webConfig.courtesyInfo + "?token=" + token + "&client=2";
                    Intent intent = new Intent(DetailRevisionNewPager.this, BaseWebActivity.class);
                    Bundle mBundle = new Bundle();
                    TranBundleData tranBundleData = new TranBundleData(
                            2,
                            url,
                            ResourceUtil.getString2(R.string.politeness_center));
                    mBundle.putSerializable("extra_bundle", tranBundleData);
                    mBundle.putBoolean("is_need_share", false);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.startRequest();
    }

    /**
     * Favouriting needs network and login; without login the details tab shows its login prompt.
     * The request carries the current favourite flag.
     */
    private void collectGame() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (MyApplication.userData.login.isLogin) {
                final CopyMovePresenter collectOpr = new CopyMovePresenter(this, 3, 0, gameIndex, "", true, detail.isFavorite());
                collectOpr.setView(new CopyMovePresenter.CopyMoveView() {
                    @Override
                    public void onResult(DResult dResult) {

                    }

                    @Override
                    public void onResultWithList(DResult dResult, List<CopyMoveResponse.CopyMoveItem> copyMoveList) {
                        // Status 1 marks the game favourite and keeps the returned list for
                        // finish. Status 2 clears the favourite. Status −2 shows the
                        // cannot-favourite-own-work toast. The details tab is then told the
                        // current favourite flag.
                        if (dResult != null) {
                            if (dResult.getStatus() == 1) {
                                if (detail != null) {
                                    detail.setFavorite(true);
                                }
                                mCopyMoveList = copyMoveList;
                                if(collectImg!=null) {
                                    collectImg.setImageResource(R.mipmap.ic_btm_collect_true);
                                }
                            } else if (dResult.getStatus() == -2) {
                                ToastUtil.showToast(DetailRevisionNewPager.this, ResourceUtil.getString2(R.string.can_not_fav_self));
                            } else if (dResult.getStatus() == 2) {
                                if (detail != null) {
                                    detail.setFavorite(false);
                                }
                                if(collectImg!=null) {
                                    collectImg.setImageResource(R.mipmap.ic_btm_collect);
                                }
                            }

                            if (mFragments == null || mFragments.size() <= 0) {return;}
                            if (mFragments.get(0) instanceof DetailsNewFragment) {
                                ((DetailsNewFragment) mFragments.get(0)).updateStatus(2, detail.isFavorite());
                            }
                        }
                    }

                    @Override
                    public void onData(CopyMoveResponse data) {

                    }
                });
                collectOpr.loadNextPage();
            } else {
                if (mFragments == null || mFragments.size() <= 0) {return;}
                if (mFragments.get(0) instanceof DetailsNewFragment) {
                    ((DetailsNewFragment) mFragments.get(0)).showLoginPrompt();
                }
            }
        } else {
            showMsg(ResourceUtil.getString2(R.string.no_net));
        }
    }

    /**
     * Updates the icon and the details tab before PraiseTask runs, so the UI changes at once.
     * mZanClicked blocks further taps until changeZanStatus clears it. Without network only a
     * toast is shown.
     */
    private void zanGame() {
        if (mZanClicked) {return;}
        if (NetworkUtil.isNetworkAvailable(this)) {
            mZanClicked = true;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.detail_zan);
            zanImg.startAnimation(animation);
            zanImg.setImageResource(R.mipmap.ic_btm_zan_true);

            if (mFragments != null && mFragments.size() > 0 && mFragments.get(0) instanceof DetailsNewFragment) {
                ((DetailsNewFragment) mFragments.get(0)).updateStatus(1, false);
            }

            final PraiseTask task = new PraiseTask(this, false);
            task.praise(gameIndex);

        } else {
            showMsg(ResourceUtil.getString2(R.string.no_net));
        }
    }

    private PopupWindow mMorePopup;

    /**
     * Shows the popup built by initPopupMenu below the option icon; nothing happens if it was
     * never built.
     */
    private void showMorePopup() {
        if (mMorePopup != null) {mMorePopup.showAsDropDown(mIvOptionMenu);}
    }

    /**
     * Built once from initView. A background drawable together with outside-touch and focus lets
     * taps outside close it. Report dismisses before opening, while share dismisses after
     * delegating.
     */
    private void initPopupMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_game_detail_report_new, null);
        LinearLayout report = (LinearLayout) view.findViewById(R.id.game_report_ll);
        LinearLayout share = (LinearLayout) view.findViewById(R.id.game_share_pop_ll);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMorePopup.dismiss();
                reportGame();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareGame();
                if (mMorePopup != null && mMorePopup.isShowing()) {
                    mMorePopup.dismiss();
                }
            }
        });
        mMorePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mMorePopup.setBackgroundDrawable(new BitmapDrawable());
        mMorePopup.setOutsideTouchable(true);
        mMorePopup.setFocusable(true);
    }

    /**
     * Share and flower actions belong to the details tab and are forwarded only when index 0 holds
     * it.
     */
    private void shareGame() {
        if (mFragments == null || mFragments.size() <= 0) {return;}
        if (mFragments.get(0) instanceof DetailsNewFragment) {
            ((DetailsNewFragment) mFragments.get(0)).shareGame();
        }
    }

    private void flowerGame() {
        if (mFragments == null || mFragments.size() <= 0) {return;}
        if (mFragments.get(0) instanceof DetailsNewFragment) {
            ((DetailsNewFragment) mFragments.get(0)).showFlowerDialog();
        }
    }

    /**
     * Reporting needs login; otherwise the details tab's login prompt is shown and the report
     * screen is not opened.
     */
    private void reportGame() {
        if (!MyApplication.userData.login.isLogin && mFragments != null) {
            ((DetailsNewFragment) mFragments.get(0)).showLoginPrompt();
            return;
        }
        Intent intent = new Intent(this, GameReportActivity.class);
        intent.putExtra("gindex", "" + gameIndex);
        startActivity(intent);
    }

    /**
     * With a null bean, status 1 shows the gamedel layout with the message and other statuses show
     * the no-data layout. The fault layout then appears and the refresh spinner stops.
     */
    @Override
    public void returnDetail(NewGameDetailBean detail, boolean isLoad, String message, int status) {
        this.detail = detail;
        if (null != loadview){
            loadview.setVisibility(View.GONE);
        }

        if (detail == null) {
            if (status == 1) {
                if (gamedelLL != null && gamedelTxtMessage != null) {
                    gamedelLL.setVisibility(View.VISIBLE);
                    gamedelTxtMessage.setText(message);
                }
            } else if (noData != null && mTvFaultTolerant != null) {
                noData.setVisibility(View.VISIBLE);
                mTvFaultTolerant.setText(message);
            }

            if (mFaultLayout != null && mCustomSwipeRefreshLayout != null) {
                mFaultLayout.setVisibility(View.VISIBLE);
                mCustomSwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }

        // With a bean, the header icons come back and the comment and ranking tabs get the author
        // uid and name. The favourite icon and the global favourite list are synced from the bean.
        if(txtTitle!=null) {
            txtTitle.setVisibility(View.GONE);
        }
        this.gName = detail.getGname();
        if (detail.tongRen != null && this.mRankFlowerPager != null) {
            this.mRankFlowerPager.setAllRank(detail.tongRen.mark);
        }
        if (((mIvOptionMenuBg != null) && mIvOptionMenu != null) && noData != null && (mFaultLayout != null & mIvBackIcon != null)) {
            mIvOptionMenuBg.setVisibility(View.VISIBLE);
            mIvOptionMenu.setVisibility(View.VISIBLE);
            mIvBackIcon.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            mFaultLayout.setVisibility(View.GONE);
        }

        if (this.mRankFlowerPager != null) {
            this.mRankFlowerPager.setQueryKey(detail.getAuthorUid() + "");
        }

        if (mCommentPager != null) {
            mCommentPager.setAuthorUid(detail.getAuthorUid());
            mCommentPager.setGameName(this.gName);
        }

        if (mCustomSwipeRefreshLayout != null) {mCustomSwipeRefreshLayout.setRefreshing(false);}

        if (detail.isFavorite()) {
            collectImg.setImageResource(R.mipmap.ic_btm_collect_true);
        } else {
            collectImg.setImageResource(R.mipmap.ic_btm_collect);
        }
        CopyMovePresenter.updateFavGameList(detail.isFavorite(), gameIndex);

        if (detail.channelId == 3) {
            fragmentDetailsBottomDownLl.setVisibility(View.GONE);
        }

        // isLoad marks a full load. It refreshes the download button and banner, starts the
        // events, quality and audio requests, shows the bottom bar on tab 0, and applies the tab
        // hint once.
        if (isLoad) {
            refreshDownloadButton(false);
            buildCoverBanner();
            if (mPresenter != null && detail != null) {
                mPresenter.loadCommentsOfficialEvents(gameIndex);
                mPresenter.loadClairyDialog(gameIndex, detail.getCurVersion(), false);
                mPresenter.loadOfficialAudio(gameIndex, detail.getGuid(), detail.getCurVersion());
            }

            if ((mFragments != null && mTabViewPager != null)) {
                if (mFragments.size() > 0) {
                    if (mTabViewPager.getCurrentItem() == 0 && btmLL != null) {
                        btmLL.setVisibility(View.VISIBLE);
                    }
                }
            }
            //评论
            if (!TextUtils.isEmpty(mTabParam) && mTabViewPager != null) {
                if (mTabParam.equals("comment")) {
                    mTabViewPager.setCurrentItem(1);

                }
                mTabParam = "";
            }

        }
        setCommentCount(detail.commentCount);
        initLanternView();
        // isQsn hides the comment and ranking tabs and the comment button; otherwise they are
        // shown again.
        if (detail.isQsn) {
            rlTitle2.setVisibility(View.GONE);
            rlTitle3.setVisibility(View.GONE);
            commLL.setVisibility(View.GONE);
        } else {
            rlTitle2.setVisibility(View.VISIBLE);
            rlTitle3.setVisibility(View.VISIBLE);
            commLL.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Presenter result for the like state. It also sets mZanClicked, so a false status lets the
     * like button be tapped again.
     */
    @Override
    public void changeZanStatus(boolean stauts) {
        if (zanImg != null) {
            mZanClicked = stauts;
            if (stauts) {
                zanImg.setImageResource(R.mipmap.ic_btm_zan_true);
            } else {
                zanImg.setImageResource(R.mipmap.ic_btm_zan);
            }
        }
    }

    /**
     * Returns fav_game and fav_info to the caller when detail was loaded, then plays the
     * right-slide exit animation.
     */
    @Override
    public void finish() {
        if (detail != null) {
            try {
                Intent intent = new Intent();
                intent.putExtra("fav_game", detail.isFavorite());
                intent.putExtra("fav_info", new ArrayList<>(mCopyMoveList));
                setResult(Activity.RESULT_OK, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    public ProgressDialogHelper progressDialog;

    /**
     * Spinner dialog the user cannot cancel or dismiss by touching outside. Each showLoadingDialog
     * has to be ended by cancelLoadingDialog, which showMsg also calls.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showLoadingDialog() {
        if (progressDialog != null) {
            String text = ResourceUtil.getString3(this, R.string.loading_text);
            progressDialog.setMessage(text);
            progressDialog.show();
        }

    }

    @Override
    public void cancelLoadingDialog() {
        if (progressDialog != null) {progressDialog.cancel();}
    }

    /**
     * Cancels the loading dialog first, so an error toast also ends a pending wait.
     */
    @Override
    public void showMsg(String msg) {
        cancelLoadingDialog();
        ToastUtil.showToast(this, msg);
    }

    /**
     * With sample, the first two characters are 14 dp and the rest 10 dp: for a label like
     * AB(12MB), AB is large and (12MB) small. Otherwise the whole text is 14 dp. It also shows
     * dowmGameTxt and hides the progress view. The start-game text gets a different background
     * from every other label.
     */
    private Spannable buildStyledText(String txt, boolean sample) {
        SpannableString txtSpan = new SpannableString(txt);
        if (sample) {
            txtSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(this, 14)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(this, 10)), 2, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            txtSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(this, 14)), 0, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (dowmGameTxt != null) {
            dowmGameTxt.setVisibility(View.VISIBLE);
        }

        if (downGameLoadingView != null) {
            downGameLoadingView.setVisibility(View.GONE);
        }

        if (txt.equals(ResourceUtil.getString2(R.string.gamedetail_game_startgame))) {
            dowmGameTxt.setBackgroundResource(R.drawable.xml_fragment_details_btm_txt_backcircle_100dp);
        } else {
            dowmGameTxt.setBackgroundResource(R.drawable.xml_fragment_details_btm_txt_backcircle_00c549_100dp);
        }
        return txtSpan;

    }

    /**
     * Rebuilds the download area from DownManager's state for this game and sets mDownState to
     * match. isDownload is true on return from the download queue (request 100); then the mod
     * button is left alone.
     */
    private void refreshDownloadButton(boolean isDownload) {
        int status = DownManager.getInstance().getDownState(gameIndex, "");
        if (status == 0) {
            // Not downloaded: the label shows the exact package size taken from detail, so detail
            // must already be loaded.
            mDownState = 0;
            dowmGameTxt.setText(buildStyledText(ResourceUtil.getString2(R.string.download) + "(" + FileBuffer.formatSizeExact(Long.valueOf(detail.getSize())) + ")", true));
        } else if (status == 2) {
            // Downloaded: the label becomes start-game and the update and online-play buttons
            // hide. A missing over-data record returns here, skipping the bottom layout refresh.
            mDownState = 2;
            try {
                DDownOverData overData = DownManager.getInstance().getOverData(gameIndex, "");
                if (overData == null) {return;}
                dowmGameTxt.setText(buildStyledText(ResourceUtil.getString2(R.string.gamedetail_game_startgame), false));
                updateGameTxt.setVisibility(View.GONE);
                playOnTimeTxt.setVisibility(View.GONE);
                // When isResInit is false, a waiting entry for this game (index 0 or more) is
                // shown as state 3 with a running progress view.
                if (!(overData.isResInit)) {
                    int inThread = DownManager.getInstance().indexOfWaiting(gameIndex, "");
                    if (inThread >= 0) {
                        dowmGameTxt.setVisibility(View.GONE);
                        playOnTimeTxt.setVisibility(View.VISIBLE);
                        downGameLoadingView.setVisibility(View.VISIBLE);
                        downGameLoadingView.setProgress(0,true);
                        downGameLoadingView.startLoading();
                        mDownState = 3;
                        registerDownListener();
                    } else {
                        // An update is checked when the over data already needs one or the detail
                        // version is newer. Example: a local ver of 3 and a detail version of 4
                        // enter here, and the stored game version is set to 4. The isNeedUpdate
                        // value left after setNeedUpdate then shows or hides the update button.
                        if (overData.isNeedUpdate || ((detail != null) && detail.getCurVersion() > overData.ver)) {
                            if ((overData.gameData != null) && (detail != null)) {
                                overData.gameData.version = detail.getCurVersion();
                                overData.isNeedUpdate = false;
                                overData.setNeedUpdate();
                            }

                            if (overData.isNeedUpdate) {
                                updateGameTxt.setText(ResourceUtil.getString2(R.string.update));
                                updateGameTxt.setVisibility(View.VISIBLE);
                            } else {updateGameTxt.setVisibility(View.GONE);}
                        } else {
                            overData.isNeedUpdate = false;
                            updateGameTxt.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // When isResInit is true, the page also shows a running progress view in state
                    // 3.
                    dowmGameTxt.setVisibility(View.GONE);
                    playOnTimeTxt.setVisibility(View.VISIBLE);
                    downGameLoadingView.setVisibility(View.VISIBLE);
                    downGameLoadingView.setProgress(0,true);
                    downGameLoadingView.startLoading();
                    mDownState = 3;
                    registerDownListener();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Any other state counts as downloading. Entries of type 2 or 3 are drawn stopped: the
            // view is shown at 0 if hidden, or switched to the stopped look on return from the
            // queue while progress is still 0. Other types are drawn running.
            mDownState = 1;
            updateGameTxt.setVisibility(View.GONE);
            playOnTimeTxt.setVisibility(View.VISIBLE);
            DDownFileList downFileList = DownManager.getInstance().getDownloadFile(gameIndex, "");
            if (downFileList.type == 2 || 3 == downFileList.type) {
                mDownloadFlag = false;
                if(downGameLoadingView!=null) {
                    if (downGameLoadingView.getVisibility() != View.VISIBLE) {
                        dowmGameTxt.setVisibility(View.GONE);
                        downGameLoadingView.setVisibility(View.VISIBLE);
                        downGameLoadingView.setProgress(0, false);
                        downGameLoadingView.startLoading();
                    } else {
                        if (isDownload && downGameLoadingView.getProgress() == 0) {
                            downGameLoadingView.setStop(true);
                        }
                    }
                }

            } else {
                dowmGameTxt.setVisibility(View.GONE);
                downGameLoadingView.setVisibility(View.VISIBLE);
                downGameLoadingView.setProgress(0,true);
                downGameLoadingView.startLoading();
                mDownloadFlag = true;
            }

            registerDownListener();

        }
        refreshBottomLayout();

        // The mod button is refreshed here, except on return from the queue.
        if (!isDownload) {
            downModStatus(false);
        }
    }

    /**
     * Acts on mDownState. 0 starts a download after network checks, 1 opens the download queue
     * with request code 100, 2 launches the local game, and 3 only shows a toast.
     */
    private void downloadGame() {
        if (detail == null) {return;}
        if (mDownState == 0) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                // Network type 1 downloads at once. Any other type follows the Wi-Fi-only setting
                // and the stored mobile consent, the same way updateGame does.
                int type = NetworkUtil.getNetworkType(this);
                if (type != 1) {
                    if (MyApplication.userData.inWifi) {
                        showDownloadConfirm(1);
                    } else {
                        boolean isDown = ISRemindUsedMobile.readIsDownMobel();
                        if (isDown) {
                            showMsg(ResourceUtil.getString2(R.string.gamedetail_game_down_mobeile_toast));
                            startDownload();
                        } else {
                            showDownloadConfirm(1);
                        }
                    }
                } else {
                    startDownload();
                }
            } else {
                ToastUtil.showToast(this, ResourceUtil.getString2(R.string.no_net));
            }
        } else if (mDownState == 1) {
            DDownFileList downFileList = DownManager.getInstance().getDownloadFile(gameIndex, "");
            if (downFileList == null) {
                ToastUtil.showToast(this, this.getString(R.string.can_not_find_game));
                return;
            }
            if (downFileList.type == 2 || 3 == downFileList.type) {
                if (mPresenter != null) {
                    if (!TextUtils.isEmpty(mAdvId)) {
                        mPresenter.reportDownloadShow(207, mAdvId, mAdvName, String.valueOf(gameIndex));
                    }
                    if (mIsHotSearchGame) {
                        mPresenter.reportDownloadClick(7, String.valueOf(gameIndex), String.valueOf(gName), "作品详情页—继续下载");
                    }
                }
            }
            ActivityNavigator.startActivityForResult(this, DownningQueueActivity.class, null, 100);
        } else if (mDownState == 2) {
            // Same 1000 ms debounce as playOnline, sharing mLastClickTime.
            long onClickTime = System.currentTimeMillis();
            if (onClickTime - mLastClickTime < 1000) {
                Logger.debug(TAG, "onClickStartItem cancel");
                return;
            }
            mLastClickTime = onClickTime;

            // If the game folder under OrgConfigPath.PathBase is missing, a dialog reports lost
            // resources instead of launching.
            String savePath = OrgConfigPath.PathBase + gameIndex + "/";
            if (!FileBuffer.exists(savePath)) {
                cancelLoadingDialog();
                new MaterialDialog.Builder(this)
                        .title(getString(R.string.game_resource_lose))
                        .positiveText(ResourceUtil.getString2(R.string.i_knewn))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        }).show();
                return;
            }
            try {
                WmodConfig config = new WmodConfig(gameIndex + "");
                config.getWmodConfig();
                // With mod play on and a group chosen, an active group blocks the launch with a
                // toast. Otherwise the group is looked up again by modId; if found, it goes to the
                // details tab and the loading dialog is left showing. startGame(true) is called
                // from the onGetCheckGroupDataSuccess and canUpdataSucces callbacks. A group that
                // is not found is replaced by an empty GroupData, and startGame(false) follows.
                if (config.isPlayWithWmod && mGroupData != null && !TextUtils.isEmpty(mGroupData.groupId)) {
                    boolean isDubing = DownWmodManager.getInstance().isGroupActive(gameIndex + "", mGroupData.groupId);
                    if (isDubing) {
                        showMsg(ResourceUtil.getString2(R.string.dub_ing));
                        cancelLoadingDialog();
                        return;
                    } else {
                        mGroupData = DownWmodManager.getInstance().findGroupByModId(mGroupData.modId);
                        if (mGroupData != null) {
                            ((DetailsNewFragment) this.mFragments.get(0)).setModGroup(mGroupData, gameIndex, String.valueOf(detail.getCurVersion()));
                            showLoadingDialog();
                            return;
                        } else {
                            mGroupData = new GroupData();
                        }
                    }
                }
                cancelLoadingDialog();
                startGame(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cancelLoadingDialog();

        } else if (mDownState == 3) {
            ToastUtil.showToast(this, this.getString(R.string.up_date_init));
        }
    }

    /**
     * Switches the UI to a running download at 0, then asks the presenter about payment.
     * ongetDownPaySuccess continues into startDownTask, and ongetDownPayFial puts the button back
     * to state 0.
     */
    private void startDownload() {
        mDownState = 1;
        mDownloadFlag = true;

        dowmGameTxt.setVisibility(View.GONE);
        downGameLoadingView.setProgress(0,true);
        downGameLoadingView.setStop(false);
        downGameLoadingView.startLoading();
        downGameLoadingView.setVisibility(View.VISIBLE);

        mPresenter.loadPayForGame(gameIndex);
    }

    /**
     * Serves mFragments directly, so its count and order follow that list. Titles come from
     * mTabTitles by the same index.
     */
    private class DetailPagerAdapter extends FragmentPagerAdapter {
        private DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }

    /**
     * Registers a DownStateListener for this game's entry. UI work is posted to mHandler on the
     * main looper and dropped once mResumed is false.
     */
    private void registerDownListener() {
        DownManager.getInstance().setListener(new DownStateListener() {

            @Override
            public void onProgress(final int fProgress, String command, String bt) {
                if (mHandler == null) { return; }
                // Reports with speed text 0b/s or 0 percent are skipped, so the view is not reset
                // while nothing moves.
                if ((bt.equals("0b/s")) || (fProgress == 0) || !mResumed) {
                    return;
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mResumed) {return;}
                        if (mDownState != 1) {mDownState = 1;}
                        Log.e("status", "status    " + mDownState);
                        if (downGameLoadingView == null || dowmGameTxt == null) {
                            return;
                        }
                        // Running downloads show the reported percent. Stopped ones (mDownloadFlag
                        // false) are drawn stopped, and only for values strictly between 0 and
                        // 100.
                        if (detail != null && mDownloadFlag) {
                            downGameLoadingView.setVisibility(View.VISIBLE);
                            dowmGameTxt.setVisibility(View.GONE);
                            downGameLoadingView.setProgress(fProgress,mDownloadFlag);
                            downGameLoadingView.setStop(false);
                            downGameLoadingView.startLoading();

                        } else if (!mDownloadFlag) {
                            if (fProgress > 0 && fProgress < 100) {
                                downGameLoadingView.setVisibility(View.VISIBLE);
                                dowmGameTxt.setVisibility(View.GONE);
                                downGameLoadingView.setProgress(fProgress,mDownloadFlag);
                                downGameLoadingView.setStop(true);
                                downGameLoadingView.startLoading();
                            }
                        }
                    }
                });

            }

            @Override
            public void onFinish() {
                if (mHandler == null) { return; }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mResumed) {return;}
                        if (dowmGameTxt == null || downGameLoadingView == null || playOnTimeTxt == null) {
                            return;
                        }

                        // Finished: state 2, start-game label back, progress and online play
                        // hidden, and the one-time flag cleared. The mod button is then redrawn
                        // with isDowning true.
                        mDownState = 2;
                        dowmGameTxt.setText(buildStyledText(ResourceUtil.getString2(R.string.gamedetail_game_startgame), false));
                        dowmGameTxt.setVisibility(View.VISIBLE);
                        downGameLoadingView.setVisibility(View.GONE);
                        playOnTimeTxt.setVisibility(View.GONE);
                        mDownOneTimeFlag = false;
                        downModStatus(true);
                    }
                });
            }

            @Override
            public void onStateChanged(int state) {
                if (!mResumed) {return;}
                // States 2 and 3 are drawn as stopped; any other state as running.
                if (2 == state || 3 == state) {
                    mDownloadFlag = false;

                } else {
                    mDownloadFlag = true;
                }
            }

        }, gameIndex, "");

    }
    /**
     * An empty message or the value 1 is replaced by the generic dub error text. After the dialog
     * is built, resetMod clears the group's download counters.
     */
    @Override
    public void checkGroupFail(String msg) {
        cancelLoadingDialog();
        if (TextUtils.isEmpty(msg) || msg.equals("1")) {
            msg = ResourceUtil.getString2(R.string.dub_error);
        }

        new MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .content(msg)
                .positiveText(ResourceUtil.getString3(this, R.string.text_know))
                .positiveColor(ResourceUtil.getColor3(this, R.color.orange_2))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.cancel();

                    }
                })
                .build()
                .show();

        resetMod();
    }
    /**
     * Key 1 in the map starts the group game directly. Key 0 asks the user: cancel starts the
     * group game, while confirm queues the new group from configMap.get(0) for download without
     * starting. A null map, other keys or an exception also start the group game.
     */
    @Override
    public void canUpdataSucces(final HashMap<Integer, JSONObject> configMap) {
        cancelLoadingDialog();
        try {
            if (configMap != null) {
                if (configMap.containsKey(1)) {
                    startGame(true);
                } else if (configMap.containsKey(0)) {
                    new MaterialDialog.Builder(this)
                            .title(R.string.app_name)
                            .content(ResourceUtil.getString2(R.string.dub_updata))
                            .negativeText(ResourceUtil.getString3(this, R.string.dub_canccel))
                            .negativeColor(ResourceUtil.getColor3(this, R.color.grey_9FA1A5))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.cancel();
                                    startGame(true);
                                }
                            })
                            .positiveText(ResourceUtil.getString3(this, R.string.dub_sureupdata))
                            .positiveColor(ResourceUtil.getColor3(this, R.color.orange_2))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.cancel();
                                    DownWmodManager.getInstance().addGroupData(new GroupData(configMap.get(0)));
                                }
                            })
                            .build()
                            .show();
                } else {
                    startGame(true);
                }
            } else {
                startGame(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            startGame(true);
        }

    }

    /**
     * Reports the change with action 204 and click type 4 for a new favourite, or 205 and 5 for a
     * removal, then stores the flag on detail.
     */
    @Override
    public void collected(boolean status) {
        if (status) {
            collectImg.setImageResource(R.mipmap.ic_btm_collect_true);
        } else {
            collectImg.setImageResource(R.mipmap.ic_btm_collect);
        }
        int mAction;
        int mClickType;
        String mBottomCollect;
        if (status) {
            mAction = 204;
            mClickType = 4;
            mBottomCollect = "作品详情页—收藏";
        } else {
            mAction = 205;
            mClickType = 5;
            mBottomCollect = "作品详情页—取消收藏";

        }
        if (mPresenter != null) {
            if (!TextUtils.isEmpty(mAdvId)) {
                mPresenter.reportDownloadShow(mAction, mAdvId, mAdvName, String.valueOf(gameIndex));
            }
            if (mIsHotSearchGame) {
                mPresenter.reportDownloadClick(mClickType, String.valueOf(gameIndex), String.valueOf(gName), mBottomCollect);
            }
        }
        detail.setFavorite(status);
    }

    /**
     * Needs an adapter with more than two pages. The comment page is told which type to select
     * before the switch. switchTab does nothing if tab 1 is already current, so setCurrentItem is
     * called as well.
     */
    @Override
    public void intentToComment(int type) {
        if (mTabViewPager != null && mTabViewPager.getAdapter() != null &&
                mTabViewPager.getAdapter().getCount() > 2) {
            if (mCommentPager != null) {
                mCommentPager.selectFineType(type);
            }
            switchTab(1);
            mTabViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void returnMineDate(DetailMineRelation relation) {
        this.mMineRelation = relation;
    }

    @Override
    public void returnLoveWallSucess() {

    }

    /**
     * Stored in isAssistant and also passed to the comment page's assistant mode.
     */
    @Override
    public void onGetRelationship(boolean assistants) {
        this.isAssistant = assistants;
        if (mCommentPager != null) {
            mCommentPager.setAssistantMode(assistants);
        }
    }

    /**
     * Local launch through GameLauncher, titled from DownManager's over data. A group launch with
     * mGroupData passes its modId; any other launch passes an empty mod id. On an exception
     * GameLauncher.isStarting is set back to false, so a failed launch does not leave it set.
     */
    public void startGame(boolean isGroup) {
        try {
            cancelLoadingDialog();
            if (isGroup) {
                if (mGroupData != null) {
                    GameLauncher.startGameFromActivity(DetailRevisionNewPager.this,
                            gameIndex,
                            DownManager.getInstance().getOverData(gameIndex, "").title,
                            GAME_START_REQUEST_CODE,
                            "",
                            mGroupData.modId);
                } else {
                    GameLauncher.startGameFromActivity(DetailRevisionNewPager.this,
                            gameIndex,
                            DownManager.getInstance().getOverData(gameIndex, "").title,
                            GAME_START_REQUEST_CODE,
                            "",
                            "");
                }
            } else {
                GameLauncher.startGameFromActivity(DetailRevisionNewPager.this,
                        gameIndex,
                        DownManager.getInstance().getOverData(gameIndex, "").title,
                        GAME_START_REQUEST_CODE,
                        "",
                        "");
            }
            if (mPresenter != null) {
                if (!TextUtils.isEmpty(mAdvId)) {
                    mPresenter.reportDownloadShow(201, mAdvId, mAdvName, String.valueOf(gameIndex));
                }
                if (mIsHotSearchGame) {
                    mPresenter.reportDownloadClick(1, String.valueOf(gameIndex), String.valueOf(gName), "作品详情页—进入作品（本地作品）");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            GameLauncher.isStarting = false;
        }

    }

    /**
     * Type 1 confirms a new download and type 2 an update. The button reads one-time download when
     * the Wi-Fi-only setting is on. Confirming stores mobile consent when that setting is off, or
     * sets the one-time flag when it is on, and DBox.Write is called before acting. A started
     * update goes to state 3 like updateGame, without showing the online-play button.
     */
    private void showDownloadConfirm(int type) {
        String mgs = ResourceUtil.getString2(R.string.is_load_in_wifi);
        String btnStr = MyApplication.userData.inWifi ? ResourceUtil.getString2(R.string.down_onetime) :
                ResourceUtil.getString2(R.string.download);
        final LoginPromptDialog dialog = new LoginPromptDialog(this, mgs, 3,
                ResourceUtil.getString2(R.string.cancel), btnStr);

        dialog.show2();
        dialog.setListener(new LoginPromptDialog.LoginPromptListener() {
            @Override
            public void onConfirm() {
                if (!MyApplication.userData.inWifi) {
                    ISRemindUsedMobile.writeIsDownMobel();
                } else {
                    mDownOneTimeFlag = true;
                }
                DBox.Write();

                if (type == 1) {
                    startDownload();
                } else {
                    boolean result = GameUpdateManager.getInstance().startDownload(gameIndex, mDownOneTimeFlag);
                    if (result) {
                        showMsg(ResourceUtil.getString2(R.string.update_success));
                        updateGameTxt.setVisibility(View.GONE);
                        dowmGameTxt.setVisibility(View.GONE);
                        downGameLoadingView.setVisibility(View.VISIBLE);
                        downGameLoadingView.setProgress(0,true);
                        downGameLoadingView.startLoading();
                        mDownState = 3;
                        registerDownListener();
                    } else {
                        showMsg(ResourceUtil.getString2(R.string.update_failed));
                    }
                }
            }
        });
    }

    /**
     * Payment cleared: ad and hot-search download reports go out, then the download entry is
     * queued.
     */
    @Override
    public void ongetDownPaySuccess() {
        cancelLoadingDialog();
        if (mPresenter != null) {
            if (!TextUtils.isEmpty(mAdvId)) {
                mPresenter.reportDownloadShow(206, mAdvId, mAdvName, String.valueOf(gameIndex));
            }
            if (mIsHotSearchGame) {
                mPresenter.reportDownloadClick(6, String.valueOf(gameIndex), String.valueOf(gName), "作品详情页—下载");
            }
        }
        startDownTask();
    }

    /**
     * Payment refused: back to state 0 with the download label visible.
     */
    @Override
    public void ongetDownPayFial() {
        mDownState = 0;
        if (dowmGameTxt != null && downGameLoadingView != null) {
            dowmGameTxt.setVisibility(View.VISIBLE);
            downGameLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without queueing if the download views are gone. The entry stores guid, version,
     * name, description, thumb, index, the high-quality flag and the mod group fields, with modId
     * left empty. The listener is registered only when DownManager accepts the entry.
     */
    private void startDownTask() {
        mDownState = 1;
        if (dowmGameTxt != null && downGameLoadingView != null) {
            dowmGameTxt.setVisibility(View.GONE);
            downGameLoadingView.setVisibility(View.VISIBLE);
            downGameLoadingView.setProgress(0,true);
            downGameLoadingView.startLoading();
        } else {
            return;
        }
        String quality = mDataPawn != null ? mDataPawn.quality_oph : "";
        String groupId = "";
        String groupVer = "";
        String groupModName = "";
        String modId = "";
        if (mGroupData != null) {
            groupId = mGroupData.groupId;
            groupVer = mGroupData.groupVer;
            groupModName = mGroupData.groupName;
        }

        DDownFileList downFileList = new DDownFileList(detail.getGuid(), detail.getCurVersion() + "", detail.getGname(),
                detail.getDescription(), detail.getRealThumb(), detail.getGindex(), quality, groupId, groupVer,
                modId, groupModName);

        downFileList.type = 1;
        downFileList.isDownOneTime = mDownOneTimeFlag;
        if (DownManager.getInstance().addDownload(gameIndex, downFileList)) {
            registerDownListener();
        }
    }

    /**
     * Routes by request code: 100 download queue, GAME_START_REQUEST_CODE local game,
     * REQUEST_CODE_TO_PLAY online play, 1 returned comment, 1108 event page, and 165 login before
     * the real-name check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            refreshDownloadButton(true);
        } else if (requestCode == GAME_START_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (detail == null) {return;}
                if (detail.getGname() == null) {return;}

                // After a successful local play, the comment/like dialog is offered unless
                // never-remind was chosen for this game; a missing preferences object also shows
                // it.
                SharedPreferences sp = getSharedPreferences(POP_OVER_FIFTEEN, Context.MODE_PRIVATE);
                if (sp != null) {
                    boolean isNew = sp.getBoolean(StringUtils.buildSpKey(gameIndex), false);
                    if (!isNew) {
                        timeOverFifteenDialog();
                    }
                } else {
                    timeOverFifteenDialog();
                }
            }
            if (data != null) {
                // A result with type 1 sets up the over-fifteen helper.
                if (data.getIntExtra("type", 0) == 1) {
                    initOverFifteen();
                }
            }
            if (mFragments.size() > 0) {
                if (mFragments.get(0) instanceof DetailsNewFragment) {
                    ((DetailsNewFragment) mFragments.get(0)).refreshData(5);
                }
            }

        } else if (requestCode == REQUEST_CODE_TO_PLAY) { //在线游玩返回刷新状态
            if (data != null) {
                handleActivityReturn(data);
            }
            isShowRealDialog();
        } else if (requestCode == 1 && data != null) {
            // TAG 0 puts a card-wall entry at the top. Any other TAG inserts the comment at the
            // top of both the page list and the adapter list. It adds the user's run time, unless
            // it is the no-data text, and the invest flag when detail has invest 1.
            if (data.getStringExtra("TAG").equals("0")) {
                CommentWallBean wallBean = (CommentWallBean) data.getSerializableExtra("comment");
                if (mFragments == null || mFragments.size() < 3) {return;}
                CommentPager commentPager = (CommentPager) mFragments.get(1);
                commentPager.wallBeans.add(0, wallBean);
                commentPager.commentAdapter.setCardWallData((ArrayList<CommentWallBean>) commentPager.wallBeans);
                commentPager.commentAdapter.notifyDataSetChanged();
            } else {
                CommentBean bean = (CommentBean) data.getSerializableExtra("comment");
                if (bean == null) {return;}
                if (mFragments == null || mFragments.size() < 3) {return;}
                CommentPager commentPager = (CommentPager) mFragments.get(1);
                if (commentPager.commentAdapter == null || commentPager.commentList == null) {return;}
                if (mMineRelation != null && !TextUtils.isEmpty(mMineRelation.getRunTime()) &&
                        !mMineRelation.getRunTime().equals(ResourceUtil.getString2(R.string.gamedetail_game_mine_runtime_nodata_compare))) {
                    bean.runtime = mMineRelation.getRunTime();
                }
                if (detail != null && detail.getInvest() == 1) {
                    bean.invest = 1;
                }

                commentPager.commentList.add(0, bean);
                commentPager.commentAdapter.getComments().add(0, bean);
                commentPager.hideEmptyView();
                if (commentPager.loadMoreText.getText().equals(ResourceUtil.getString2(R.string.no_more_data))) {
                    commentPager.loadMoreText.setText(ResourceUtil.getString2(R.string.gamedetail_game_detail_btm));
                }
                commentPager.commentAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == 1108) {//活动相关跳转回
            // When the event page asks, the detail reloads and events are fetched again. The
            // details tab gets refreshData(5) in either case.
            if (data.getBooleanExtra("isNeedUpdataDetail", false)) {
                if (mFragments.size() > 0) {
                    if (mFragments.get(0) instanceof DetailsNewFragment) {
                        ((DetailsNewFragment) mFragments.get(0)).refreshData(4);
                        refreshOfficialEvents();
                    }
                }
            }
            if (mFragments.size() > 0) {
                if (mFragments.get(0) instanceof DetailsNewFragment) {
                    ((DetailsNewFragment) mFragments.get(0)).refreshData(5);
                }
            }
        } else {//未实名过渡
            try {
                if (requestCode == 165) {
                    if (MyApplication.userData != null &&
                            MyApplication.userData.login != null &&
                            MyApplication.userData.login.isLogin) {
                        isShowRealDialog();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Syncs like and favourite state after online play. A like from the result or from the global
     * isHaveZanSucess flag lights the button, and the flag is then cleared. Favourite state is
     * taken from whether the login's FavGame list holds this game.
     */
    private void handleActivityReturn(Intent data) {
        if (detail == null) {return;}
        if (detail.getGname() == null) {return;}
        if (mFragments == null) {return;}
        if (mFragments.size() <= 0) {return;}
        if (mFragments.get(0) instanceof DetailsNewFragment) {
            DetailsNewFragment mainFragment = (DetailsNewFragment) mFragments.get(0);
            if (mainFragment == null) {return;}
            boolean isZan = data.getBooleanExtra("dianzan", false);
            data.getIntExtra("flower", 0);
            data.getBooleanExtra("isNeedRefreshFlower", false);
            if (isZan || MyApplication.userData.isHaveZanSucess) {
                if (zanImg != null) {
                    zanImg.setImageResource(R.mipmap.ic_btm_zan_true);
                }
                mainFragment.updateStatus(1, false);
                MyApplication.userData.isHaveZanSucess = false;
            }
            if(MyApplication.userData.login.FavGame.contains(gameIndex)) {
                collectImg.setImageResource(R.mipmap.ic_btm_collect_true);
                detail.setFavorite(true);
            }
            else{
                collectImg.setImageResource(R.mipmap.ic_btm_collect);
                detail.setFavorite(false);
            }
            mainFragment.updateStatus(2, detail.isFavorite());
            mainFragment.refreshUi();
        }
    }

    /**
     * Registers this activity as the listener of a new UpdateManager; onUpdateReady below is that
     * callback.
     */
    private void initOverFifteen() {
        overFifteenHelper = new UpdateManager();

        overFifteenHelper.setListener(this);
    }

    /**
     * UpdateManager shows its own dialog when a new app version is ready; this page has nothing
     * to add to it.
     */
    @Override
    public void onUpdateReady() {
    }

    /**
     * Dialog offering comment, like or never remind. Never remind writes true for this game into
     * the POP_OVER_FIFTEEN file, which onActivityResult checks before showing it again.
     */
    public void timeOverFifteenDialog() {
        new CommentOptionDialog(this, detail.getGname(), new CommentActionListener() {
            @Override
            public void goToComment() {
                openComment();
            }

            @Override
            public void addPraise() {
                zanGame();
            }

            @Override
            public void neverRemind() {
                SharedPreferences sp = getSharedPreferences(POP_OVER_FIFTEEN, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(StringUtils.buildSpKey(gameIndex), true);
                editor.apply();
            }
        }).show();

    }

    /**
     * Passes false to applyCoverLayout when online play or update is visible, and true when both
     * are hidden.
     */
    private void refreshBottomLayout() {
        if ((playOnTimeTxt == null) || (updateGameTxt == null)) {return;}
        if ((playOnTimeTxt.getVisibility() == View.VISIBLE) || (updateGameTxt.getVisibility() == View.VISIBLE)) {
            DetailsLayoutHelper.applyCoverLayout(sendFlowerTxt, playOnTimeTxt, fragmentDetailsBottomDownLl,
                    updateGameTxt, dubLL, zanLL, collectLL, shareLL, commLL, clarityLL, false);
        } else {
            DetailsLayoutHelper.applyCoverLayout(sendFlowerTxt, playOnTimeTxt, fragmentDetailsBottomDownLl,
                    updateGameTxt, dubLL, zanLL, collectLL, shareLL, commLL, clarityLL, true);
        }
    }

    /**
     * Passes the keyboard state, and whether the header is fully collapsed (status view alpha at
     * 1), to the details tab. An exception returns false.
     */
    @Override
    protected boolean isKeyboardShowing() {
        try {
            boolean status = super.isKeyboardShowing();
            if (mFragments != null) {
                if (mFragments.size() >= 1) {
                    if (mFragments.get(0) instanceof DetailsNewFragment) {
                        ((DetailsNewFragment) mFragments.get(0)).updateKeyboardState(status, mStatusView.getAlpha() >= 1f);
                    }
                }
            }
            return status;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /*
     * 以下是mod功能实现代码*/

    /**
     * 配音按钮点击
     */
    private void dubGame() {
        // Needs a loaded detail and a mod id above 0. For a downloaded game whose mod is not
        // installed and whose group is not in DownWmodManager's map for this game, the download
        // dialog is shown. Otherwise the management data is requested with the loading dialog up.
        if (detail == null) {return;}
        if (mModPendingId <= 0) {return;}
        if (DownManager.getInstance().getDownState(gameIndex, "") == 2) {
            if (mGroupData != null && !DownWmodManager.getInstance().containsMod(String.valueOf(gameIndex), mGroupData.modId)) {
                if (DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameIndex)) == null) {
                    showDownDubDialog();
                    return;
                } else if (!((HashMap) DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameIndex))).containsKey(mGroupData.groupId)) {
                    showDownDubDialog();
                    return;
                }
            }
        }

        if (mPresenter != null) {
            showLoadingDialog();
            mPresenter.loadAudioManage(gameIndex);
        }
    }

    /**
     * Opens management only when both the data and mGroupData exist; the loading dialog is ended
     * either way.
     */
    @Override
    public void onGetWmodMessageSuccess(WmodManagementData data) {
        if (data != null && mGroupData != null) {
            WmodManagementDialog dialog = new WmodManagementDialog(this, data, gameIndex, mGroupData);
            dialog.showDialog();
            dialog.setListener(this);
        }
        cancelLoadingDialog();
    }

    @Override
    public void onGetWmodMessageFail() {
        cancelLoadingDialog();
        showMsg(ResourceUtil.getString2(R.string.buy_game_tip8));
    }

    /**
     * 显示下载信息对话框
     */
    public void showDownDubDialog() {
        // Requests the download notice text with the loading dialog showing;
        // onGetWmodDialogMessageSuccess shows it only when the mark is not empty.
        if (mPresenter != null) {
            showLoadingDialog();
            mPresenter.loadDownloadMark(gameIndex, 1);
        }
    }

    @Override
    public void onGetWmodDialogMessageSuccess(WmodDialogMessageData data) {
        cancelLoadingDialog();
        if (data != null && !TextUtils.isEmpty(data.getMark())) {
            WmodDownDialog.WmodDownDialogListener listener = new WmodDownDialog.WmodDownDialogListener() {
                @Override
                public void onPrimaryClick() {
                    // Without Wi-Fi, the Wi-Fi-only setting or missing mobile consent asks again
                    // through downloadWithWifiDialog. Stored consent, Wi-Fi, or no network at all
                    // go straight to downloadModWithDialog.
                    if (NetworkUtil.isNetworkAvailable(DetailRevisionNewPager.this)) {
                        if (!NetworkUtil.isWifiConnected(DetailRevisionNewPager.this)) {
                            if (MyApplication.userData.inWifi) {
                                downloadWithWifiDialog();
                            } else {
                                boolean mobeile = ISRemindUsedMobile.readIsDownMobel();
                                if (mobeile) {
                                    showMsg(ResourceUtil.getString2(R.string.gamedetail_game_down_mobeile_toast));
                                    downloadModWithDialog();
                                } else {
                                    downloadWithWifiDialog();
                                }
                            }
                        } else {
                            downloadModWithDialog();
                        }
                    } else {
                        downloadModWithDialog();
                    }
                }

                @Override
                public void onSecondaryClick() {

                }
            };

            new WmodDownDialog(true, this, ResourceUtil.getString2(R.string.wmod_dialog_title_download), data.getMark(),
                    ResourceUtil.getString2(R.string.wmod_dialog_download_confirm), ResourceUtil.getString2(R.string.cancel),
                    listener).showDialog();
        }
    }

    @Override
    public void onGetWmodDialogMessageFail() {
        cancelLoadingDialog();
        showMsg(ResourceUtil.getString2(R.string.buy_game_tip8));
    }

    @Override
    public void onGetCheckGroupDataSuccess() {
        startGame(true);
    }

    /**
     * Clears the badge target before reloading, so a tap in between opens nothing.
     */
    @Override
    public void refreshOfficialEvents() {
        mEventUrl = "";
        mEventType = 0;
        if (mPresenter != null) {mPresenter.loadCommentsOfficialEvents(gameIndex);}
    }

    /**
     * Confirm deletes the group through WmodDeleteTask and saves the config with mod play off but
     * the same ids, then resets the counters. Cancel reopens the management dialog with the same
     * data.
     */
    @Override
    public void deleteModDialog(WmodManagementData data) {
        if (data != null && mGroupData != null) {
            String stringBuffer =
                    ResourceUtil.getString2(R.string.wmod_dialog_delete_confirm) +
                    data.getModName() +
                    ResourceUtil.getString2(R.string.wmod_dialog_delete_end);

            WmodDownDialog.WmodDownDialogListener listener = new WmodDownDialog.WmodDownDialogListener() {
                @Override
                public void onPrimaryClick() {
                    if (mGroupData != null) {
                        showLoadingDialog();
                        WmodDeleteTask task = new WmodDeleteTask();
                        task.deleteGroup(gameIndex, mGroupData);

                        WmodConfig config = new WmodConfig(gameIndex + "");
                        config.setWmodConfig(false, config.groupId, config.wmodVer, config.wmodId);
                        resetMod();
                        cancelLoadingDialog();
                        ToastUtil.showToastAtBottom(DetailRevisionNewPager.this, ResourceUtil.getString2(R.string.wmod_dialog_delete_sucess),
                                CommonUtils.dpToPx(DetailRevisionNewPager.this, 84));
                    }
                }

                @Override
                public void onSecondaryClick() {
                    onGetWmodMessageSuccess(data);
                }
            };

            new WmodDownDialog(false, this, ResourceUtil.getString2(R.string.wmod_dialog_delete_title), stringBuffer,
                    ResourceUtil.getString2(R.string.wmod_dialog_delete_confirm), ResourceUtil.getString2(R.string.cancel),
                    listener).showDialog();
        }
    }


    /**
     * 重置mod下载状态
     */
    private void resetMod() {
        // Zeroes the group's lengths, sets its speed text to 0B/s and marks each mod with downType
        // −1 and downTimes 0, then redraws the dub button with isDowning true.
        if (mGroupData != null) {
            mGroupData.afterlength = 0;
            mGroupData.nowLength = 0;
            mGroupData.speed = "0B/s";
            if (mGroupData.modDatas != null) {
                for (int i = 0; i < mGroupData.modDatas.size(); i++) {
                    mGroupData.modDatas.get(i).downType = -1;
                    mGroupData.modDatas.get(i).downTimes = 0;
                }
            }

            downModStatus(true);
        }
    }

    /**
     * One-time flag for mod downloads, set by downloadWithWifiDialog when the Wi-Fi-only setting
     * is on. It is separate from mDownOneTimeFlag, which the game download uses.
     */
    private boolean mDownOneTime = false;

    /**
     * 下载mod
     */
    private void downloadModWithDialog() {
        // Fetches the group config from the server when WmodStatusHelper reports it is needed.
        // Otherwise mGroupData is queued directly and the management data is reloaded.
        if (WmodStatusHelper.needsConfigFetch(mGroupData)) {
            downloadModFromServer();
        } else {
            if (mDownOneTime) { mGroupData.setDownOneTime();}
            DownWmodManager.getInstance().addGroupData(mGroupData);
            if (mPresenter != null) { mPresenter.loadAudioManage(gameIndex); }
        }
    }

    /**
     * 从服务器请求数据
     * @return 是否发出请求
     */
    private boolean downloadModFromServer() {
        // Returns false, sending nothing, when the presenter or detail is missing; otherwise the
        // loading dialog stays up for the answer.
        if (mPresenter != null && detail != null) {
            showLoadingDialog();
            mPresenter.loadDownConfig(gameIndex, mModPendingId, detail.getGuid(), detail.getCurVersion(), true);
            return true;
        }
        return false;
    }

    /**
     * Ignored for null data or a mod id of 0 or less. With isDetail true, the group is queued for
     * download with the one-time flag if set.
     */
    @Override
    public void onGetDownConfigSuccess(GroupData data, int meseum, boolean isDetail) {
        if (data != null && meseum > 0) {
            if (isDetail) {
                cancelLoadingDialog();
                if(mDownOneTime) {
                    data.setDownOneTime();
                }
                data.setModId(String.valueOf(meseum));
                DownWmodManager.getInstance().addGroupData(data);
                if (mPresenter != null) {
                    mPresenter.loadAudioManage(gameIndex);
                }

            } else {
                // Otherwise the data becomes the page's pending mod. With a saved config, a
                // downloaded game lacking the mod turns mod play off. Without a saved config, mod
                // play is on unless the game is downloaded without the mod. Every path here shows
                // the dub button.
                mModPendingId = meseum;
                mGroupData = data;
                mGroupData.setModId(String.valueOf(meseum));
                WmodConfig config = new WmodConfig(gameIndex + "");

                if (config.getWmodConfig()) {
                    if (DownManager.getInstance().getDownState(gameIndex, "") == 2 &&
                            !DownWmodManager.getInstance().containsMod(String.valueOf(gameIndex), data.modId)) {
                        config.setWmodConfig(false, data.groupId, data.groupVer, data.modId);
                    }

                    downModStatus(false);
                    if (dubLL != null) {
                        dubLL.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (DownManager.getInstance().getDownState(gameIndex, "") == 2) {
                        if (DownWmodManager.getInstance().containsMod(String.valueOf(gameIndex), data.modId)) {
                            config.setWmodConfig(true, data.groupId, data.groupVer, data.modId);
                            downModStatus(false);
                            if (dubLL != null) { dubLL.setVisibility(View.VISIBLE);}
                        } else {
                            config.setWmodConfig(false, data.groupId, data.groupVer, data.modId);

                            downModStatus(false);
                            if (dubLL != null) {dubLL.setVisibility(View.VISIBLE);}
                        }
                    } else {
                        config.setWmodConfig(true, data.groupId, data.groupVer, data.modId);

                        downModStatus(false);
                        if (dubLL != null) { dubLL.setVisibility(View.VISIBLE); }
                    }
                }
            }
        }
    }
    @Override
    public void downModStatus(boolean isDowning) {
        WmodStatusHelper.updateDownStatus(isDowning, mGroupData, imgDub, imgDubPause, processDub, gameIndex, this);

    }

    /**
     * Type 1 goes through the local download/start flow; any other type through online play.
     */
    @Override
    public void toStartGame(int type) {
        if (type == 1) {downloadGame();} else {startPlayFlow();}
    }

    /**
     * 打开H5游戏
     */
    private void startH5Game() {
        // Reports the play with an empty group, then starts H5 play with the chosen quality. The
        // landscape flag is set when width exceeds height, and detail must be loaded.
        H5GamePresenter presenter = new H5GamePresenter();
        presenter.reportH5PlayMod(gameIndex, "");
        H5GameStart.GameSrart(this,
                gameIndex,
                OrgConfigPath.PathBase + "share.png",
                gName,
                detail.getAuthorUname(),
                mClarityLevel,
                detail.getRealThumb(),
                detail.getWidth() > detail.getHeight(),
                detail.channelId,
                detail.engineId,
                detail.getWidth(),
                detail.getHeight(),
                detail.getGuid(),
                detail.getCurVersion(),
                detail.getFlowerUnlockNum(),
                detail.isFavoriteOld);
    }

    /**
     * 打开mod游戏
     */
    private void startH5GroupGame() {
        // Same as startH5Game but passes mGroupData's groupId and groupVer, so mGroupData must be
        // set; startPlayFlow checks this first.
        H5GamePresenter presenter = new H5GamePresenter();
        presenter.reportH5PlayMod(gameIndex, mGroupData.groupId);
        H5GameStart.GameSrartGroup(this,
                gameIndex,
                OrgConfigPath.PathBase + "share.png",
                gName,
                detail.getAuthorUname(),
                mClarityLevel,
                detail.getRealThumb(),
                "",
                mGroupData.groupId,
                mGroupData.groupVer,
                detail.getCurVersion(),
                "",
                detail.getWidth() > detail.getHeight(),
                detail.channelId,
                detail.engineId,
                detail.getWidth(),
                detail.getHeight(),
                detail.getGuid(),
                detail.getCurVersion(),
                detail.getFlowerUnlockNum(),
                detail.isFavoriteOld);
    }

    /**
     * An image URL shows the badge, sliding it in the first time. The target URL and login rule
     * change only when the event has an action URL. The details tab receives the data, null
     * included.
     */
    @Override
    public void onGetOfficialEventsSuccess(DiscountActivity data) {
        mOfficialEvents = data;
        if (data != null) {
            if (!TextUtils.isEmpty(data.getImgUrl())) {
                ImageLoad.getInstance().loadImage(DetailRevisionNewPager.this, ImageLoad.SHOP_AD_COVER, data.getImgUrl(), ivCoverDiscount, false);
                ivCoverDiscount.setVisibility(View.VISIBLE);
                if (mFirstOfficialEvent) {
                    mFirstOfficialEvent = false;
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_right_to_left);
                    llCoverDiscount.startAnimation(animation);
                }
                if (!TextUtils.isEmpty(data.getActUrl())) {
                    mEventUrl = data.getActUrl();
                    mEventType = data.getLoginLimit();
                }
            } else {
                ivCoverDiscount.setVisibility(View.GONE);
            }
        } else {
            ivCoverDiscount.setVisibility(View.GONE);
        }

        if (mFragments.size() > 0) {
            if (mFragments.get(0) instanceof DetailsNewFragment) {
                ((DetailsNewFragment) mFragments.get(0)).setOfficialEvents(data);
            }
        }
    }

    /**
     * Confirming stores mobile consent when the Wi-Fi-only setting is off, or sets the mod
     * one-time flag when it is on, then continues to downloadModWithDialog.
     */
    private void downloadWithWifiDialog() {
        String mgs = ResourceUtil.getString2(R.string.is_load_in_wifi);

        final LoginPromptDialog dialog = new LoginPromptDialog(this, mgs, 3,
                ResourceUtil.getString2(R.string.cancel), ResourceUtil.getString2(R.string.download));
        dialog.show2();
        dialog.setListener(new LoginPromptDialog.LoginPromptListener() {
            @Override
            public void onConfirm() {
                if (!MyApplication.userData.inWifi) {
                    ISRemindUsedMobile.writeIsDownMobel();
                } else {
                    mDownOneTime = true;
                }
                downloadModWithDialog();
            }
        });
    }

    @Override
    public void onGetOfficialEventsFail() {
        ivCoverDiscount.setVisibility(View.GONE);
    }

    /**
     * Writes view_key gindex and view_value with the game index into activityProperties before the
     * base class builds its properties.
     */
    @Override
    public JSONObject getTrackProperties() {
        if (activityProperties == null) {
            activityProperties = new JSONObject();
        }
        try {
            activityProperties.put("view_key", "gindex")
                    .put("view_value", String.valueOf(gameIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    /**
     * Out-of-range positions are ignored. Each tab type has its own visibility hook: onPageVisible
     * for details, trackScreen for the others.
     */
    private void notifyPageVisible(int position) {
        if (mFragments != null && position < mFragments.size()) {
            Fragment fragment = mFragments.get(position);
            if (fragment instanceof DetailsNewFragment) {
                ((DetailsNewFragment) fragment).onPageVisible();
            } else if (fragment instanceof CommentPager) {
                ((CommentPager) fragment).trackScreen();
            } else if (fragment instanceof RankFlowerRevisionPager) {
                ((RankFlowerRevisionPager) fragment).trackScreen();
            }
        }
    }

    /**
     * Ids outside the list, such as the back icons, get empty content and position 0.
     */
    public void setSensorClickEvent(View view) {
        String element_content = "";
        int element_position = 0;

        switch (view.getId()) {
            case R.id.fragment_details_bottom_flower_txt:
                element_content = "送花";
                element_position = 0;
                break;
            case R.id.fragment_details_bottom_playonline_txt:
                element_content = "在线玩";
                element_position = 1;
                break;
            case R.id.fragment_details_bottom_down_ll:
                element_content = "下载";
                element_position = 2;
                break;
            case R.id.fragment_details_bottom_update_txt:
                element_content = "更新";
                element_position = 3;
                break;
            case R.id.fragment_details_bottom_dub_ll:
                element_content = "配音";
                element_position = 4;
                break;
            case R.id.fragment_details_bottom_collect_ll:
                element_content = "收藏";
                element_position = 5;
                break;
            case R.id.fragment_details_bottom_zan_ll:
                element_content = "点赞";
                element_position = 6;
                break;
            case R.id.fragment_details_bottom_share_ll:
                element_content = "分享";
                element_position = 7;
                break;
            case R.id.fragment_details_bottom_comm_ll:
            case R.id.send_comment_layout:
                element_content = "评论";
                element_position = 8;
                break;
            case R.id.fragment_details_bottom_clarity_ll:
                element_content = "清晰度";
                element_position = 9;
                break;
        }

        HashMap<String, String> properties = SensorsTracker.getClickProperties();
        properties.put("$element_content", element_content);
        properties.put("$element_position", String.valueOf(element_position));
        properties.put("profile_name", "底部导航");
        SensorsTracker.setViewPropsMap(view, properties);
    }

    /**
     * When the newcomer choice has not come back and MainActive is the first activity, it is asked
     * to show its free guide.
     */
    @Override
    public void returnTagsInfo(List<GameLabelBean> data) {
        if (MyApplication.userData != null && !MyApplication.userData.isNewComerChooseBack) {
            Activity activity = MyApplication.getFirstActivity();
            if (activity instanceof MainActive) {
                ((MainActive)activity).showFreeGuide();
            }
        }
    }

    /**
     * Shows the real-name dialog once the trial time limit is exceeded. Confirming opens login
     * with request code 165, and that result runs this check again if the user is then logged in.
     */
    public void isShowRealDialog() {
        try {
            boolean isOverLimit = TrialTimeLimit.isOverTimeLimit();
            if (isOverLimit) {
                final RealNameDialog realNameDialog = new RealNameDialog(this, false);
                realNameDialog.setListener(new RealNameDialog.DialogCallback() {
                    @Override
                    public void onLoginConfirm() {
                        goLogin();
                        realNameDialog.dismissDialog();
                    }

                    @Override
                    public void onDialogCancel() {

                    }
                });
                realNameDialog.showDialog();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goLogin() {
        startActivityForResult(new Intent(this, LoginNewActivity.class), 165);
    }

    /**
     * Fetches the lantern and shows its image when enabled and an image URL exists. A tap claims
     * the reward, which hides the lantern and shows a popup. Clicking the popup opens the jump URL
     * when jumpType is 1.
     */
    private void initLanternView() {
        mLanternPresenter = new LanternLoader(this, new LanternLoader.LanternCallback() {
            @Override
            public void onLanternLoaded(LanternInfo info) {
                if (imgLanten == null) {
                    return;
                }
                if (info != null && info.getLantern() && !TextUtils.isEmpty(info.getImg())) {
                    ImageLoad.getInstance().loadImage(DetailRevisionNewPager.this, ImageLoad.PENDANT_TITLE, info.getImg(), imgLanten, true);
                    imgLanten.setVisibility(View.VISIBLE);
                } else {
                    imgLanten.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRewardClaimed(final LanternResponse response) {
                if (response == null || imgLanten == null || null == response.getData()) {
                    return;
                }
                imgLanten.setVisibility(View.GONE);
                final PopWindowDialog popWindow;

                popWindow = new PopWindowDialog(DetailRevisionNewPager.this, response.getMsg(), response.getData().getImageUrl(),
                        response.getData().getContent(), null, true);
                popWindow.setListener(new PopWindowDialog.OnPopupClickListener() {
                    @Override
                    public void onPopupClick() {
                        popWindow.dismiss();
                        if (response != null && response.getData() != null && response.getData().getJumpType() == 1 && !TextUtils.isEmpty(response.getData().getJumpUrl())) {
                            ActivityNavigator.openUrlOrGame(DetailRevisionNewPager.this, response.getData().getTitle(),
                                    "", response.getData().getJumpUrl(), "");
                        }

                    }
                });
                popWindow.show();
            }
        });
        mLanternPresenter.fetchLantern(2, "", false);
        if (imgLanten != null) {
            imgLanten.setOnClickListener(v -> {
                mLanternPresenter.claimReward(2, "", true);
            });
        }
    }

    /**
     * Replaces detail, index and name with the given bean, then runs the online play flow with its
     * debounce and network checks.
     */
    @Override
    public void startYoungGame(NewGameDetailBean detail) {
        this.detail = detail;
        gameIndex = this.detail.getGindex();
        gName = this.detail.getGname();
        playOnline();
    }

    /**
     * Ignored when the index is already current. Otherwise every tab is reset to grey without an
     * indicator, then the chosen one is highlighted. Any index other than 0 or 1 highlights the
     * third tab.
     */
    private void switchTab(int index){
        if(mTabViewPager!=null&&index!=mTabViewPager.getCurrentItem()) {
            viewTitle1.setVisibility(View.GONE);
            viewTitle2.setVisibility(View.GONE);
            viewTitle3.setVisibility(View.GONE);
            tnameTitle1.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            tnameTitle2.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            tnameTitle3.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            if (index == 0) {
                tnameTitle1.setTextColor(ResourceUtil.getColor2(R.color.text_color_ff66f0c));
                viewTitle1.setVisibility(View.VISIBLE);
            } else if (index == 1) {
                viewTitle2.setVisibility(View.VISIBLE);
                tnameTitle2.setTextColor(ResourceUtil.getColor2(R.color.text_color_ff66f0c));
            } else {
                tnameTitle3.setTextColor(ResourceUtil.getColor2(R.color.text_color_ff66f0c));
                viewTitle3.setVisibility(View.VISIBLE);
            }
            mTabViewPager.setCurrentItem(index);
        }
    }

}
