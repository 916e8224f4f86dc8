/*
 * Shows one game's detail screen: a collapsing header with cover art, a pager with a game detail
 * page and two comment lists, and a bottom bar that downloads, starts, updates or plays the game
 * online. The game index from the intent keys everything. The presenter loads data and answers
 * through the contract callbacks, and updateDownloadButton rebuilds the bottom bar from
 * DownManager's state for that index and record id. Download progress reaches the views through a
 * DownManager listener registered in subscribeDownloadProgress and posted through the shared
 * handler. When the activity is recreated, the flag written in onSaveInstanceState makes initTabs
 * reuse the fragments the fragment manager kept. The bar's button text doubles as state: onClick()
 * compares it against string resources to choose between pause/resume and start/download.
 */
package main.opalyer.business.gamedetail.detail.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import engine.oplayer.GameLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.BCBackProgressDownModView;
import main.opalyer.CustomControl.VpSwipeRefreshLayout;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.DBox;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.StatisticsManager;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.H5GamePlayer.H5PlayerDialog;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.like.dialog.LikeDialog;
import main.opalyer.business.like.dialog.LikeListener;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.DownStateListener;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.gameupdate.GameUpdateManager;
import main.opalyer.business.gamedetail.widget.listener.CommentActionListener;
import main.opalyer.business.gamedetail.widget.pop.MobileDownloadDialog;
import main.opalyer.business.gamedetail.dialogs.LoginPromptDialog;
import main.opalyer.business.gamedetail.dialogs.CommentOptionDialog;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import main.opalyer.business.gamedetail.comment.CommentPager;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.detail.pager.DetailPagerAdapter;
import main.opalyer.business.gamedetail.detail.data.CommentCount;
import main.opalyer.business.gamedetail.detail.data.GameDetailBean;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.business.gamedetail.detail.data.TitleBean;
import main.opalyer.business.gamedetail.detail.ui.mvp.GameDetailContract;
import main.opalyer.business.gamedetail.detail.ui.mvp.GameDetailPresenter;
import main.opalyer.business.gamedetail.detail.ui.fragment.GameDetailFragment;
import main.opalyer.business.gamedetail.flowerrank.ui.FlowerRankActivity;
import main.opalyer.business.gamedetail.gamevote.ui.activity.VoteActivity;
import main.opalyer.business.gamedetail.record.data.RecordMessageInfo;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import main.opalyer.business.share.helper.ShareHelper;
import main.opalyer.util.FileSizeUtil;
import main.opalyer.util.StringUtils;
import main.opalyer.util.CommonUtils;
import engine.game.async.NetworkUtil;

import org.json.JSONObject;

public class GameDetailActivity extends BaseBusinessActivity implements GameDetailContract, GameDetailFragment.DetailCallback {

    @BindView(R.id.iv_detail_cover)
    ImageView mIvCover;
    @BindView(R.id.game_detail_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.game_detail_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.btn_vote_rank)
    Button mBtnVoteRank;
    @BindView(R.id.game_detail_app_bar)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.game_detail_viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.game_detail_swipe_layout)
    public VpSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.org_girl_loading_layout)
    public LinearLayout loadview;
    @BindView(R.id.down_progress)
    BCBackProgressDownModView mDownProgress;
    @BindView(R.id.tv_game_down)
    TextView mTvGameDown;
    @BindView(R.id.down_layout)
    RelativeLayout mDownLayout;
    @BindView(R.id.tv_vip_play)
    TextView mTvVipPlay;
    @BindView(R.id.down_full_layout)
    LinearLayout mDownFullLayout;
    @BindView(R.id.iv_head_view)
    CircleImageView mIvHeadView;
    @BindView(R.id.send_comment_layout)
    LinearLayout mSendCommentLayout;

    @BindView(R.id.fault_tolerant_layout)
    public LinearLayout mFaultLayout;
    @BindView(R.id.tv_fault_tolerant)
    public TextView mTvFaultTolerant;
    @BindView(R.id.game_share_fab)
    public FloatingActionButton mFabShare;

    /**
     * Tag for the debug log written when a download-button tap is ignored.
     */
    private String eventTag = "";
    /**
     * Static, so every instance shares it; initTabs clears and refills it from the tab-title
     * array, leaving it with whatever the last activity to run initTabs put there.
     */
    public static List<TitleBean> titleList = new ArrayList<>();
    private DetailPagerAdapter pagerAdapter;
    public GameDetailBean gameDetail;
    private ShareHelper shareHelper;
    /**
     * Parsed from the "gindex" extra and stays 0 when the extra is missing or not numeric; the
     * presenter, DownManager and WmodConfig lookups all key on it.
     */
    private int gameIndex;
    public String gameName;
    /**
     * Taken from the loaded detail and passed to the flower rank screen.
     */
    private int userId;
    private String[] tabTitles;
    /**
     * Created in initIntentData before the first load; its id is the second key into DownManager
     * and its group fields go into new downloads and launches. setRecordAndGroup replaces it.
     */
    private RecordMessageInfo recordInfo;
    /**
     * Starts as an empty instance; becomes null when the group id recorded in WmodConfig has no
     * entry in DownWmodManager's map.
     */
    private GroupData groupData;
    private GameDetailPresenter presenter;
    public ProgressDialogHelper loadingDialog;
    /**
     * Created with the activity, so runnables posted from the download listener run on the main
     * thread where the views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Set in onResume and cleared in onDestroy; progress and finish callbacks skip view updates
     * while it is false.
     */
    private boolean resumed = true;
    /**
     * Whether progress callbacks may rewrite the button text: cleared when the download reports
     * state 2, set again on any other state, on a manual resume, or in onResume when the task is
     * running.
     */
    private boolean progressEnabled = true;
    /**
     * Pages in pager order: index 0 is the detail fragment, and refreshComments casts every later
     * entry to CommentPager.
     */
    public List<Fragment> fragments = new ArrayList<>();
    private GameDetailFragment detailFragment;
    private String extraValue = "";
    private ProgressDialogHelper friendlyTipDialog;
    /**
     * While true, updateDownloadButton offers the update button instead of the plain start layout;
     * setRecordAndGroup clears it.
     */
    private boolean updatePending = false;
    /**
     * Receives the flower count reported when a share started from the share button finishes.
     */
    public interface OnFinishListener {
        void onFinish(int flower);
    }

    /**
     * Optional; the share callback checks it for null before calling it.
     */
    private OnFinishListener finishListener;

    /**
     * Time of the last accepted download-button tap, used by the one-second debounce in onClick().
     */
    private long lastClickTime;
    /**
     * Image path handed to ShareHelper by the share button.
     */
    private String sharePath = OrgConfigPath.PathBase + "share/share.png0";

    //页面重启时需要回复一些数据
    private int resumeFlag = 0;
    /**
     * onSaveInstanceState stores 1 under this key and onCreate reads it back into resumeFlag (0
     * when absent); a nonzero flag makes initTabs reuse the restored fragments instead of creating
     * new ones.
     */
    public final String backResumeKey = "is_back_resume";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is non-null only on recreation, so resumeFlag stays 0 on a fresh launch.
        if (savedInstanceState != null) {
            resumeFlag = savedInstanceState.getInt(backResumeKey, 0);
        }
        setContentView(R.layout.activity_game_detail);
        // Binding has to come before every init step below, since they all touch bound views.
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        presenter = new GameDetailPresenter();
        // Attached before initIntentData, because that method already calls
        // presenter.loadGameDetail.
        presenter.attachView(this);
        // Must follow binding, because it reads the progress bar inside loadview.
        initLoadingIndicator();
        initLoadingDialog();
        // Runs before init so gameIndex, gameName and recordInfo are set when initTabs copies them
        // into the fragment arguments.
        initIntentData();
        init();
    }

    /**
     * Builds the spinner dialog that cannot be dismissed by back or outside taps;
     * showLoadingDialog and cancelLoadingDialog drive it around start, update and error handling.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setProgressStyle(0);
        loadingDialog.setMessage(ResourceUtil.getString3(this, R.string.loading_text));
        loadingDialog.setMessageVisible(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void initIntentData() {
        String gameId = getIntent().getStringExtra("gindex");
        // A missing or non-numeric id leaves gameIndex at 0, and the detail is still requested for
        // that index.
        if (gameId != null && GameDetailHelper.isNumeric(gameId)) {
            gameIndex = Integer.parseInt(gameId);
        }
        gameName = getIntent().getStringExtra("gName");
        extraValue = getIntent().getStringExtra("");
        recordInfo = new RecordMessageInfo();
        groupData = new GroupData();
        // A recorded group stays active only if DownWmodManager still holds it for this game;
        // otherwise the game's WmodConfig file is deleted and groupData becomes null. With no
        // recorded group id, groupData keeps the empty instance created above.
        String groupId = WmodConfig.getGroupId("" + gameIndex);
        if (!TextUtils.isEmpty(groupId)) {
            groupData = DownWmodManager.getInstance().getGroupMap().containsKey("" + gameIndex) ? DownWmodManager.getInstance().getGroupMap().get("" + gameIndex).get(groupId) : null;
            if (groupData == null) {
                new WmodConfig("" + gameIndex).deleteFile();
            } else {
                recordInfo.setGroupId(groupId);
                recordInfo.setGroupName(groupData.groupName);
            }
        }

        // The result arrives later through onGameDetailLoaded.
        presenter.loadGameDetail(gameIndex);
    }

    @Override
    protected void init() {
        super.init();
        initTabs();
        initViewPager();
        initListeners();
    }

    private void initTabs() {
        //初始化内置数据
        Bundle bundle = new Bundle();
        bundle.putInt("gindex", gameIndex);
        bundle.putString("gName", gameName);
        bundle.putString("", extraValue);
        bundle.putString("idRecord",recordInfo.getId());
        bundle.putString("groupName", recordInfo.getGroupName());
        bundle.putString("groupId", recordInfo.getGroupId());
        // tabTitles also goes to the pager adapter in initViewPager, so initTabs has to run first.
        tabTitles = getResources().getStringArray(R.array.game_detail_tab_title_one);
        if (!titleList.isEmpty())
            titleList.clear();
        for (String tabTitle : tabTitles) {
            titleList.add(new TitleBean(tabTitle));
        }

        //构建Fragment
        if (resumeFlag == 0) {
            // Fresh start: build the three pages.
            fragments = new ArrayList<>();
            createFragments(bundle);
        } else {
            // After recreation the fragment manager already holds the old pages, so they are
            // collected instead of created again, and detailFragment is rebound to the restored
            // instance. Only comment pagers with index 0 or 1 are kept, in the order the manager
            // returns them.
            List<Fragment> sFragments = getSupportFragmentManager().getFragments();
            fragments = new ArrayList<>();
            if (sFragments != null){
                for (Fragment f: sFragments){
                    if (f instanceof GameDetailFragment){
                        detailFragment = (GameDetailFragment) f;
                        fragments.add(f);
                    }else if (f instanceof CommentPager){
                        if (((CommentPager)f).getIndex() == 0){
                            fragments.add(f);
                        }else if (((CommentPager)f).getIndex() == 1){
                            fragments.add(f);
                        }
                    }
                }

                // Nothing usable was restored, so new pages are built as on a fresh start.
                if (fragments.isEmpty()){
                    createFragments(bundle);
                }
            }else {
                fragments = new ArrayList<>();
                createFragments(bundle);
            }

        }

        mRefreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);

        // The header avatar is loaded only for a logged-in user.
        if (MyApplication.userData.login.isLogin) {
            ImageLoad.getInstance().loadImage(this, 3, MyApplication.userData.login.facePath, mIvHeadView, true);
        }
    }

    /**
     * Appends the detail page and two comment pagers with indexes 0 and 1, all sharing the same
     * argument bundle; tab order follows this list order.
     */
    private void createFragments(Bundle bundle){
        //游戏详情
        detailFragment = new GameDetailFragment();
        fragments.add(detailFragment);
        detailFragment.setArguments(bundle);

        //评论
        for (int i = 0; i < 2; i++) {
            CommentPager commentPager = new CommentPager();
            commentPager.setPageInfo(i, "" + i).setArguments(bundle);
            fragments.add(commentPager);
        }
    }

    /**
     * Built on first use by showFriendlyDialog.
     */
    private void initFriendlyDialog(){
        friendlyTipDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        friendlyTipDialog.setMessage(ResourceUtil.getString3(this, R.string.firendly_operate));
    }

    private void initViewPager() {
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), tabTitles, fragments, null);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // With three pages and a limit of 3, no page is destroyed when the user swipes between
        // them.
        mViewPager.setOffscreenPageLimit(3);
    }

    private void initListeners() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0);
                // any collapse gives a negative offset and disables it.
                if (verticalOffset >= 0) {
                    mRefreshLayout.setEnabled(true);
                } else {
                    mRefreshLayout.setEnabled(false);
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the download bar and share button; any comment page swaps them for
                // the comment entry.
                if ((mViewPager.getCurrentItem() != 0) && mDownFullLayout != null) {
                    mDownFullLayout.setVisibility(View.GONE);
                    if (mSendCommentLayout != null)
                        mSendCommentLayout.setVisibility(View.VISIBLE);
                    if (mFabShare != null)
                        mFabShare.setVisibility(View.GONE);
                } else {
                    if (mDownFullLayout != null)
                        mDownFullLayout.setVisibility(View.VISIBLE);
                    if (mSendCommentLayout != null)
                        mSendCommentLayout.setVisibility(View.GONE);
                    if (mFabShare != null)
                        mFabShare.setVisibility(View.VISIBLE);
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads both the detail and every comment page; stopRefreshing ends
                // the spinner.
                refreshGameData();
                refreshComments();
            }
        });

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.support.v4.app.ActivityCompat.finishAfterTransition(GameDetailActivity.this);
            }
        });

        mFaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error layout shows the loading view again and retries the detail
                // load.
                loadview.setVisibility(View.VISIBLE);
                mFaultLayout.setVisibility(View.GONE);
                refreshGameData();
            }
        });

        mFabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs a loaded detail with a name, so taps before that do nothing. A new
                // ShareHelper is built on each tap, and its finish callback passes the flower
                // count to finishListener when one is set.
                if (gameDetail != null && gameDetail.gameName != null){
                    shareHelper = new ShareHelper(GameDetailActivity.this, gameIndex, sharePath,
                            gameDetail.gameName, gameDetail.authorName, gameDetail.cover, 0,false,gameDetail.entergame);
                    shareHelper.showDialog();
                    shareHelper.setShareFinishListener(new ShareHelper.ShareFinishListener() {
                        @Override
                        public void OnFinish(int flower) {
                            if (finishListener != null) finishListener.onFinish(flower);
                        }
                    });
                }
            }
        });
    }

    private void initLoadingIndicator() {
        ProgressBar progressBar = (ProgressBar) loadview.findViewById(R.id.org_girl_loading__progressbar);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.org_girl_loading);
        progressBar.setIndeterminateDrawable(drawable);
    }

    /**
     * Handles the comment entry, flower rank and vote rank; every click is ignored until a detail
     * with a name has loaded.
     */
    @Override
    @OnClick({R.id.tv_detail_share, R.id.send_comment_layout, R.id.btn_vote_rank, R.id.btn_flower_rank})
    public void onClick(View v) {
        if (isGameMissing()) {
            return;
        }
        switch (v.getId()) {
            case R.id.send_comment_layout:
                openCommentReply();
                break;
            case R.id.btn_flower_rank:
                ChannelHelper.onEvent(this, "");
                Bundle bundle = new Bundle();
                bundle.putInt("gindex", gameIndex);
                bundle.putInt("uid", userId);
                ActivityNavigator.startActivity(this, FlowerRankActivity.class, bundle);
                break;
            case R.id.btn_vote_rank:
                ChannelHelper.onEvent(this, "");
                Bundle bundle1 = new Bundle();
                bundle1.putInt("gindex", gameIndex);
                // The vote screen gets the intent's game name, or the loaded one when the intent
                // had none; the guard above ensures gameDetail is non-null here.
                if (!TextUtils.isEmpty(gameName)) {
                    bundle1.putString("gName", gameName);
                } else {
                    bundle1.putString("gName", gameDetail.gameName);
                }
                ActivityNavigator.startActivity(this, VoteActivity.class, bundle1);
                break;
        }
    }

    @Override
    public void onGameDetailLoaded(GameDetailBean gameDetailBean, boolean success) {
        // The bar is rebuilt before gameDetail is replaced, so its version check still sees the
        // previous detail (null on the first load). success is passed as register, so a failed
        // load never subscribes to progress.
        updateDownloadButton(false, success);
        gameDetail = gameDetailBean;
        if (gameDetail != null) gameDetail.check();
        // The bean must be non-null: from here on its fields are read directly.
        userId = gameDetailBean.userId;
        ImageLoad.getInstance().loadImage(this, 1, gameDetailBean.cover, mIvCover, true);
        // The vote rank button shows only when isOpenVote is 1.
        if (gameDetailBean.isOpenVote == 1) {
            mBtnVoteRank.setVisibility(View.VISIBLE);
        } else {
            mBtnVoteRank.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopRefreshing() {
        // Acts only when a refresh spinner is running, and then also returns to the detail page.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
            if (mViewPager.getCurrentItem() != 0) {
                mViewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void setRecordAndGroup(RecordMessageInfo info, GroupData groupData) {
        // Stores the record and group from the presenter, clears updatePending, then rebuilds the
        // bar with progress subscription allowed.
        recordInfo = info;
        this.groupData = groupData;
        updatePending = false;
        updateDownloadButton(true, true);
    }

    /**
     * Key 1 in the pack starts the game at once. Key 0 offers an update first: cancel launches the
     * game, confirm queues the group download without launching. A null pack, neither key, or any
     * exception launches directly.
     */
    @Override
    public void onUpdateCheck(final HashMap<Integer, JSONObject> updatePack) {
        cancelLoadingDialog();
        try {
            if (updatePack != null) {
                if (updatePack.containsKey(1)) {
                    launchGame();
                } else if (updatePack.containsKey(0)) {
                    new MaterialDialog.Builder(GameDetailActivity.this)
                            .title(R.string.app_name)
                            .content(ResourceUtil.getString2(R.string.dub_updata))
                            .negativeText(ResourceUtil.getString3(this, R.string.dub_canccel))
                            .negativeColor(ResourceUtil.getColor3(this, R.color.grey_9FA1A5))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.cancel();
                                    launchGame();
                                }
                            })
                            .positiveText(ResourceUtil.getString3(this, R.string.dub_sureupdata))
                            .positiveColor(ResourceUtil.getColor3(this, R.color.orange_2))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.cancel();
                                    DownWmodManager.getInstance().addGroupData(new GroupData(updatePack.get(0)));
                                }
                            }).build().show();
                } else {
                    launchGame();
                }
            } else {
                launchGame();
            }
        } catch (Exception e) {
            e.printStackTrace();
            launchGame();
        }
    }

    @Override
    public void showErrorDialog(String message) {
        cancelLoadingDialog();
        // An empty message or the value "1" is replaced by the generic error text.
        if (TextUtils.isEmpty(message) || message.equals("1")) {
            message = ResourceUtil.getString2(R.string.dub_error);
        }
        new MaterialDialog.Builder(GameDetailActivity.this)
                .title(R.string.app_name)
                .content(message)
                .positiveText(ResourceUtil.getString3(this, R.string.text_know))
                .positiveColor(ResourceUtil.getColor3(this, R.color.orange_2))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.cancel();
                    }
                }).build().show();
    }

    /**
     * Starts the game engine with the title of the finished download for an empty record id and
     * with 290, the code onActivityResult checks, then reports a start. When a group is set, its
     * id and version are saved to WmodConfig. Any exception is only printed, so a failed launch
     * leaves the screen as it was.
     */
    public void launchGame() {
        try {
            GameLauncher.startGameFromActivity(this, gameIndex,
                    DownManager.getInstance().getOverData(gameIndex, "").title,
                    290, recordInfo.getId(), recordInfo.getGroupId());
            //统计当前用户开始游戏
            StatisticsManager.getInstance().report(1, 0, "22", "" + gameIndex, true, false);
            if (groupData != null) {
                new WmodConfig("" + gameIndex).setWmodConfig(true, groupData.groupId, groupData.groupVer, WmodConfig.getModId("" + gameIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the all and fine counts, in that order, to the pager adapter; a null count is
     * ignored.
     */
    public void updateCommentCount(CommentCount commentCount) {
        if (commentCount != null) {
            List<Integer> counts = new ArrayList<>();
            counts.add(commentCount.all);
            counts.add(commentCount.fine);
            pagerAdapter.setCounts(counts);
        }
    }


    /**
     * Closes the tip dialog shown while download info was loading, then queues the download.
     */
    public void restartDownload() {
        hideFriendlyDialog();

        startDownloadTask();
    }

    public void reloadGameDetail() {
        presenter.loadGameDetail(gameIndex);
    }

    /**
     * The screen can be reused for another game, so the new intent's id is handled here instead of
     * in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (loadview != null) {
            // The loading view shows while the detail for the new intent loads.
            if (loadview.getVisibility() == View.GONE) {
                loadview.setVisibility(View.VISIBLE);
            }
        }
        // setIntent makes later getIntent calls return the new extras.
        setIntent(intent);
        String gameId = intent.getStringExtra("gindex");
        if (gameId != null && GameDetailHelper.isNumeric(gameId)) {
            int tmpIndex = Integer.parseInt(gameId);
            // Only a different game replaces the name and resets the download state; the same game
            // just reloads its detail. A missing or non-numeric id changes nothing except the page
            // selection below.
            if (gameIndex != tmpIndex) {
                gameIndex = tmpIndex;
                gameName = intent.getStringExtra("gName");
                resetDownloadState();
            }
            presenter.loadGameDetail(gameIndex);
        }
        mViewPager.setCurrentItem(0);
    }

    /**
     * Registers the progress listener for the new gameIndex, rebuilds the bar without subscribing
     * a second time, and zeroes the progress view.
     */
    private void resetDownloadState() {
        subscribeDownloadProgress();
        updateDownloadButton(false, false);
        mDownProgress.setValue(0);
    }

    private void refreshGameData() {
        //优先刷新游戏详情
        if (fragments != null && fragments.size() >= 3) {
            if (fragments.get(0) != null) {
                if (detailFragment != null) {
                    // The detail page refreshes only when all three pages exist; needsRefresh is
                    // set before refreshGameDetail is called.
                    detailFragment.needsRefresh = true;
                    detailFragment.refreshGameDetail();
                }
            }
        }
        //刷新游戏详情
        presenter.loadGameDetail(gameIndex);
    }

    private void refreshComments() {
        // Needs at least three pages, and every page after index 0 is cast to CommentPager, so the
        // list may hold only comment pagers after the first entry.
        if (fragments == null || fragments.size() < 3) {
            return;
        }
        for (int i = 1; i <= fragments.size() - 1; i++) {
            CommentPager pager = (CommentPager) fragments.get(i);
            pager.reloadComments();
        }
    }

    /**
     * Closes any share loading dialog still showing, marks the screen resumed, and re-enables
     * progress text when this game's download is running (type 1).
     */
    @Override
    public void onResume() {
        super.onResume();
        if (shareHelper != null) shareHelper.cancelLoadingDialog();
        resumed = true;
        DDownFileList downFileList = DownManager.getInstance().getDownloadFile(gameIndex, recordInfo.getId());
        if (downFileList != null && downFileList.type == 1) {
            progressEnabled = true;
        }
    }

    /**
     * Always stores 1, so a recreated activity takes the restore path in initTabs.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(backResumeKey, 1);
    }

    /**
     * Clearing resumed stops posted download callbacks from touching views; the share helper is
     * released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        resumed = false;
        if (shareHelper != null) shareHelper.release();
    }

    /**
     * Gives a view a zero-width, full-height LinearLayout slot with the given weight, and the
     * margin's sign picks the side: -8 sets an 8 dp right margin, 8 sets an 8 dp left margin, 0
     * sets none. The view's parent must be a LinearLayout.
     */
    public void setViewWeight(View v, int weight, int marginValue) {
        int m = CommonUtils.dpToPx(this, Math.abs(marginValue));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = weight;
        if (marginValue >= 0) {
            params.leftMargin = m;
        } else {
            params.rightMargin = m;
        }
        v.setLayoutParams(params);
    }

    /**
     * Rebuilds the bottom bar from the download state. Not downloaded gives a 7:3 split of
     * download and online play. Downloaded gives start at full width, or start plus update at 7:3.
     * Any other state shows progress at full width. register decides whether a running download
     * subscribes to progress.
     */
    public void updateDownloadButton(final boolean showWaiting, boolean register) {
        //0 未下载
        //2 已下载
        //其它 下载中
        int status = DownManager.getInstance().getDownState(gameIndex, recordInfo.getId());
        if (status == 0) {
            setViewWeight(mDownLayout, 7, 0);
            setViewWeight(mTvVipPlay, 3, 0);
            mTvGameDown.setText(getString(R.string.down_game));
            mTvGameDown.setTextColor(Color.WHITE);
            mDownProgress.setStatus(0);
            //在线玩游戏
            mTvVipPlay.setText(getString(R.string.play_game_online));
            setViewWeight(mDownLayout, 7, 0);
            setViewWeight(mTvVipPlay, 3, 0);
            // Online play is ignored until the detail has loaded; it opens the H5 player for the
            // loaded game and logs the game index and name.
            mTvVipPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isGameMissing()) {
                        H5PlayerDialog h5PlayerDialog = new H5PlayerDialog(GameDetailActivity.this);
                        if (TextUtils.isEmpty(recordInfo.getId())) {
                            h5PlayerDialog.show("", gameDetail.gindex,
                                    gameDetail.version, OrgConfigPath.PathBase + "share.png",
                                    gameDetail.gameName, gameDetail.authorName,0, gameDetail.cover, false, gameDetail.guid, 0, 0);
                        } else {
                            h5PlayerDialog.show("", gameDetail.gindex,
                                    gameDetail.version, OrgConfigPath.PathBase + "share.png",
                                    gameDetail.gameName, gameDetail.authorName,0, gameDetail.cover, false, gameDetail.guid, 0, 0);
                        }
                        HashMap<String, String> map_1 = new HashMap<>();
                        map_1.put("gindex", StringUtils.valueOf(gameDetail.gindex));
                        map_1.put("gamename", gameDetail.gameName);
                        ChannelHelper.onEventMap(GameDetailActivity.this, "", "", map_1);
                    }
                }
            });
        } else if (status == 2) {
            try {
                // The finished-download record for this game and record id.
                final DDownOverData data = DownManager.getInstance().getOverData(gameIndex, recordInfo.getId());
                if (data != null) {
                    // When resources are being initialized or the game is still in DownManager's
                    // waiting queue, the bar shows the update-initializing state instead.
                    if (!data.isResInit && DownManager.getInstance().indexOfWaiting(gameIndex, "") < 0) {
                        // The plain start layout is used only when no update is flagged or pending
                        // and the loaded version is not newer. For example, detail version 5 with
                        // installed ver 4 shows the update button.
                        if (!data.isNeedUpdate && !updatePending
                                && (gameDetail == null || gameDetail.version <= data.ver)) {
                            mTvGameDown.setText(getString(R.string.start_game));
                            mDownProgress.setStatus(2);
                            setViewWeight(mDownLayout, 10, 0);
                            setViewWeight(mTvVipPlay, 0, 0);
                        } else {
                            mTvGameDown.setText(ResourceUtil.getString2(R.string.start_game));
                            mTvVipPlay.setText(ResourceUtil.getString2(R.string.update));
                            setViewWeight(mDownLayout, 7, 0);
                            setViewWeight(mTvVipPlay, 3, 0);
                            mDownProgress.setStatus(2);
                            mTvVipPlay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Once the update starts, the bar switches to the
                                    // update-initializing text at full width and subscribes to
                                    // progress; a failed start only shows a message.
                                    if (GameUpdateManager.getInstance().startDownload(data.gindex, false)) {
                                        showMsg(ResourceUtil.getString2(R.string.update_success));
                                        mTvGameDown.setText(ResourceUtil.getString2(R.string.up_date_init));
                                        setViewWeight(mDownLayout, 10, 0);
                                        setViewWeight(mTvVipPlay, 0, 0);
                                        mDownProgress.setStatus(2);
                                        subscribeDownloadProgress();
                                    } else {
                                        showMsg(ResourceUtil.getString2(R.string.update_failed));
                                    }
                                }
                            });
                        }
                    } else {
                        showUpdateReady();
                    }
                }
            } catch (Exception e) {
                // A failure while reading the finished record leaves the bar unchanged.
                e.printStackTrace();
            }
        } else {
            // Downloading or paused: the progress view fills the bar.
            setViewWeight(mDownLayout, 10, 0);
            setViewWeight(mTvVipPlay, 0, 0);
            mDownProgress.setStatus(1);
            DDownFileList downFileList = DownManager.getInstance().getDownloadFile(gameIndex, recordInfo.getId());
            // DownManager must hold a file entry whenever the status is neither 0 nor 2, because
            // it is read without a null check. Type 2 is the paused case: it shows the pause text
            // and a progress computed from finished files, without subscribing.
            if (downFileList.type == 2) {
                mTvGameDown.setText(ResourceUtil.getString2(R.string.down_game_pause));
                mDownProgress.setValue(calculateProgress(downFileList));
            } else {
                mTvGameDown.setText(ResourceUtil.getString2(R.string.connect_service));
                if (register) {
                    subscribeDownloadProgress();
                }
            }
        }
    }

    /**
     * True until a detail with a game name has loaded; guards every action that reads gameDetail.
     */
    private boolean isGameMissing() {
        return gameDetail == null || gameDetail.gameName == null;
    }

    /**
     * Shows the update-initializing text at full width; onDownloadButtonClick ignores taps while
     * this text is shown.
     */
    private void showUpdateReady() {
        mTvGameDown.setText(getString(R.string.up_date_init));
        mDownProgress.setStatus(2);
        setViewWeight(mDownLayout, 10, 0);
        setViewWeight(mTvVipPlay, 0, 0);
    }

    /**
     * Download bar tap, first filtered by a one-second debounce.
     */
    @OnClick(R.id.down_progress)
    public void onClick() {
        long currentClickTime = System.currentTimeMillis();
        // Taps within 1000 ms of the last accepted one are dropped. For example, taps at 0, 600
        // and 1200 ms act only at 0 and 1200.
        if (currentClickTime - lastClickTime < 1000) {
            Logger.debug(eventTag, "");
            return;
        }
        lastClickTime = currentClickTime;
        String buttonTxt = mTvGameDown.getText().toString();
        // Text other than download, start or update-initializing means a task exists, so the tap
        // toggles pause and resume; otherwise the start/download path runs.
        if (!buttonTxt.contains(getString(R.string.down_game))
                && !buttonTxt.contains(getString(R.string.start_game))
                && !buttonTxt.contains(getString(R.string.up_date_init))) {
            DDownFileList downFileList = DownManager.getInstance().getDownloadFile(gameIndex, recordInfo.getId());
            if (downFileList == null) {
                ToastUtil.showToast(this, getString(R.string.can_not_find_game));
            } else {
                // A paused task (type 2) resumes with progress text re-enabled and a fresh
                // listener; a running task (type 1) pauses.
                if (downFileList.type == 2) {
                    DownManager.getInstance().resumeTask(DownManager.getInstance().indexOfDownload(gameIndex, recordInfo.getId()), false);
                    progressEnabled = true;
                    subscribeDownloadProgress();
                } else if (downFileList.type == 1) {
                    DownManager.getInstance().pauseTask(DownManager.getInstance().indexOfDownload(gameIndex, recordInfo.getId()));
                }
            }
        } else {
            onDownloadButtonClick();
        }
    }

    private void onDownloadButtonClick(){
        if (isGameMissing()) {
            return;
        }
        // The loading dialog is shown up front. The paths below dismiss it, except the one that
        // hands a group to the detail fragment, which returns with it still showing.
        showLoadingDialog();
        String btnTxt = mTvGameDown.getText().toString();
        if (btnTxt.equals(getString(R.string.start_game))) {
            //检测游戏资源如果失效需要重新下载游戏
            if (!FileSizeUtil.hasFiles(OrgConfigPath.PathBase + gameIndex + "/")){
                cancelLoadingDialog();
                new MaterialDialog.Builder(this)
                        .title(getString(R.string.game_resource_lose))
                        .positiveText(ResourceUtil.getString2(R.string.i_knewn))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {}
                        }).show();
            }else {
                try {
                    // With a group set: a group that DownWmodManager reports active blocks the
                    // start. A group it still holds goes to the detail fragment with the game
                    // version instead of launching here. A group that is gone is cleared from the
                    // record, so the game launches without it.
                    if (groupData != null && !android.text.TextUtils.isEmpty(groupData.groupId)) {
                        if (DownWmodManager.getInstance().isGroupActive("" + gameIndex, groupData.groupId)) {
                            showMsg(ResourceUtil.getString2(R.string.dub_ing));
                            cancelLoadingDialog();
                            return;
                        }

                        groupData = DownWmodManager.getInstance().getGroupMap().containsKey("" + gameIndex) ? DownWmodManager.getInstance().getGroupMap().get("" + gameIndex).get(groupData.groupId) : null;
                        if (groupData != null) {
                            ((GameDetailFragment)fragments.get(0)).setGroupData(groupData, gameIndex, String.valueOf(gameDetail.version));
                            return;
                        } else {
                            recordInfo.setGroupId("");
                        }
                    }
                    cancelLoadingDialog();
                    //在这里开始游戏
                    GameLauncher.startGameFromActivity(this, gameIndex,
                            DownManager.getInstance().getOverData(gameIndex, recordInfo.getId()).title,
                            290, recordInfo.getId(), recordInfo.getGroupId());

                    // After launching, the game's WmodConfig file is deleted and a start is
                    // reported.
                    new WmodConfig("" + gameIndex).deleteFile();
                    StatisticsManager.getInstance().report(1, 0, "22", "" + gameIndex, true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after a launch or a caught exception, so this path never leaves the dialog
                // up.
                cancelLoadingDialog();
            }
        } else {
            cancelLoadingDialog();
            // The update-initializing text does nothing; any other text starts a download, which
            // needs a network.
            if (!btnTxt.equals(getString(R.string.up_date_init))) {
                //判断是否联网
                if (NetworkUtil.isNetworkAvailable(this)) {
                    if (NetworkUtil.getNetworkType(this) != 1) {
                        //非WiFi环境
                        boolean isWifi = MyApplication.userData.inWifi;
                        // When inWifi is set, only the prompt from showWifiDialog appears and no
                        // download starts. Otherwise the mobile dialog shows both sizes, and only
                        // choosing to download now fetches download info.
                        if (isWifi) {
                            showWifiDialog();
                        } else {
                            MobileDownloadDialog d = new MobileDownloadDialog(this);
                            d.showAmount(gameDetail.highSize, gameDetail.size);
                            d.setListener(new MobileDownloadDialog.MobileDownloadListener() {
                                @Override
                                public void onChoice(boolean laterDown) {
                                    if (!laterDown) {
                                        showFriendlyDialog();
                                        presenter.loadDownloadInfo(gameIndex);
                                    }
                                }
                            });
                        }
                    } else {
                        // On WiFi the download info is requested at once, and the tip dialog stays
                        // until restartDownload or showMsg closes it.
                        showFriendlyDialog();
                        presenter.loadDownloadInfo(gameIndex);
                    }
                } else {
                    ToastUtil.showToast(this, ResourceUtil.getString2(R.string.no_net));
                }
            }
        }
    }

    /**
     * Needs a loaded detail. It builds a download entry from the detail and the current record and
     * group, marks it with type 1 (the type onClick() pauses), and queues it. Only when
     * DownManager accepts the entry does the bar switch to full-width progress and subscribe.
     */
    private void startDownloadTask() {
        mTvGameDown.setText(getString(R.string.connect_service));
        mDownProgress.setValue(0);
        DDownFileList downFileList = new DDownFileList(gameDetail.guid, "" + gameDetail.version,
                gameDetail.gameName, gameDetail.description, gameDetail.cover, gameDetail.gindex,
                gameDetail.qualityOph, recordInfo.getGroupId(), recordInfo.getGroupVer(), recordInfo.getId(), recordInfo.getGroupName());
        downFileList.type = 1;
        if (DownManager.getInstance().addDownload(gameIndex, downFileList)) {
            mDownProgress.setStatus(1);
            setViewWeight(mDownLayout, 10, 0);
            setViewWeight(mTvVipPlay, 0, 0);
            subscribeDownloadProgress();
        }
    }

    /**
     * Registers a listener with DownManager for this game and record id; each callback posts to
     * the handler before touching views.
     */
    private void subscribeDownloadProgress() {
        DownManager.getInstance().setListener(new DownStateListener() {
            @Override
            public void onProgress(final int progress, final String groupId, final String name) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped once onDestroy has cleared resumed.
                        if (!resumed) {
                            return;
                        }
                        // Any progress forces the view into the downloading status before the
                        // value is set.
                        if (mDownProgress.getStatus() != 1) {
                            mDownProgress.setStatus(1);
                        }
                        mDownProgress.setValue(progress);
                        if (gameDetail == null) {
                            return;
                        }
                        if (progressEnabled) {
                            // Text updates only for progress whose id matches the current record.
                            // An empty id chooses between size and highSize (q 0 or 1); any other
                            // id chooses between size and highSizeGroup (q 0 or 2).
                            if (groupId.equals(recordInfo.getId())) {
                                if (groupId.equals("")) {
                                    if (gameDetail.qualityOph.equals("1") && gameDetail.highSize != 0) {
                                        updateProgressText(progress, name, 1);
                                    } else {
                                        updateProgressText(progress, name, 0);
                                    }
                                } else {
                                    if (gameDetail.qualityOphGroup == 1 && gameDetail.highSizeGroup != 0) {
                                        updateProgressText(progress, name, 2);
                                    } else {
                                        updateProgressText(progress, name, 0);
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFinish() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!resumed) {
                            return;
                        }
                        // Finishing sets the bar to 100 and the start text, so the next tap takes
                        // the start path.
                        mDownProgress.setValue(100);
                        mTvGameDown.setText(ResourceUtil.getString2(R.string.start_game));
                    }
                });
            }

            @Override
            public void onStateChanged(final int downloadState) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // State 2 shows the pause text and stops progress callbacks from
                        // overwriting it; any other state lets them write again. This callback
                        // does not check resumed.
                        if (2 == downloadState) {
                            if (mTvGameDown != null) {
                                mTvGameDown.setText(ResourceUtil.getString2(R.string.down_game_pause));
                            }
                            progressEnabled = false;
                        } else {
                            progressEnabled = true;
                        }
                    }
                });
            }
        }, gameIndex, recordInfo.getId());
    }

    /**
     * The text is built from the progress, the name and the total size chosen by q.
     */
    private void updateProgressText(int progress, String name, int q) {
        String text = GameDetailHelper.formatProgress(progress,
                getSizeByQuality(q), name);
        mTvGameDown.setText(text);
    }

    /**
     * q 0 gives size, 1 highSize, 2 highSizeGroup; any other q, or no loaded detail, gives 0.
     */
    private long getSizeByQuality(int q) {
        long downSize = 0;
        if (gameDetail != null) {
            if (q == 0) {
                downSize = gameDetail.size;
            } else if (q == 1) {
                downSize = gameDetail.highSize;
            } else if (q == 2) {
                downSize = gameDetail.highSizeGroup;
            }
        }
        return downSize;
    }

    /**
     * Returns the truncated percentage of file entries whose type is 1, for example 3 of 8 gives
     * 37. No files, or any error, gives 0.
     */
    private int calculateProgress(final DDownFileList files) {
        int progress = 0;
        try {
            int count = files.files == null ? 0 : files.files.size();
            if (count == 0) {
                return 0;
            }
            int progressCount = 0;
            for (int i = 0; i < count; i++) {
                progressCount = files.files.get(i).type == 1 ?
                        progressCount + 1 : progressCount;
            }
            progress = (int) (progressCount * 1.0f / (count * 1.0f) * 100);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return progress;
    }

    /**
     * Confirming clears inWifi and calls DBox.Write, so later taps go to the mobile-data dialog
     * instead.
     */
    private void showWifiDialog() {
        LoginPromptDialog dialog = new LoginPromptDialog(this,
                ResourceUtil.getString2(R.string.is_load_in_wifi),
                3, ResourceUtil.getString2(R.string.cancel), ResourceUtil.getString2(R.string.download));
        dialog.show2();
        dialog.setListener(new LoginPromptDialog.LoginPromptListener() {
            @Override
            public void onConfirm() {
                MyApplication.userData.inWifi = false;
                DBox.Write();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 291 with result 1 reloads the whole detail page.
        if (requestCode == 291 && resultCode == 1) {
            if (detailFragment != null){
                detailFragment.reloadAll();
            }
        } else if (requestCode == 290) {
            // 290 is the code passed to the launcher by launchGame and the start path. A
            // successful return shows the post-play dialog for this game, unless neverRemind has
            // stored true under the game index.
            if (resultCode == RESULT_OK) {
                if (isGameMissing()) {
                    return;
                }

                // When the preferences object is null, the dialog is shown anyway.
                SharedPreferences sharedPreferences = getSharedPreferences("pop_over_fifteen",
                        Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    boolean isShowed = sharedPreferences.getBoolean(StringUtils.valueOf(gameIndex), false);
                    if (!isShowed) {
                        showOver15Dialog();
                    }
                } else {
                    showOver15Dialog();
                }
            }
            // The returned extras are applied whether or not the result was OK.
            if (data != null) handleActivityExtras(data);
        } else if (requestCode == 1) {
            if (data != null) {
                CommentBean comment = (CommentBean) data.getSerializableExtra("comment");
                // A comment returned for code 1 is inserted at the top of the comment page at
                // index 1, in both the pager's list and the adapter's list. A "no more data"
                // footer becomes "loading complete", and then the detail is reloaded.
                if (comment != null && fragments != null && fragments.size() >= 2) {
                    CommentPager pager = (CommentPager) fragments.get(1);
                    if (pager.commentAdapter == null || pager.commentList == null) return;
                    pager.commentList.add(0, comment);
                    pager.commentAdapter.getComments().add(0, comment);
                    if (pager.loadMoreText.getText().equals(ResourceUtil.getString2(R.string.no_more_data))) {
                        pager.loadMoreText.setText(ResourceUtil.getString2(R.string.comment_loading_complete));
                    }
                    pager.commentAdapter.notifyDataSetChanged();
                    reloadGameDetail();
                }
            }
        } else if (requestCode == 0 && data != null) {
            // Code 0 with data only applies the returned extras.
            handleActivityExtras(data);
        }
    }

    /**
     * Needs a loaded detail. Its three choices open the comment editor, open the like dialog, or
     * store the never-remind flag for this game.
     */
    public void showOver15Dialog() {
        CommentOptionDialog dialog = new CommentOptionDialog(this, gameDetail.gameName, new CommentActionListener() {
            @Override
            public void goToComment() {
                openCommentReply();
            }

            @Override
            public void addPraise() {
                openLikeDialog();
            }

            @Override
            public void neverRemind() {
                SharedPreferences sharedPreferences = getSharedPreferences("pop_over_fifteen", Context.MODE_PRIVATE
                );
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(StringUtils.valueOf(gameIndex), true);
                editor.apply();
            }
        });
        dialog.show();
    }

    private void openCommentReply() {
        Intent intent = new Intent(this, CommentReplyActivity.class);
        intent.putExtra("uname", "");
        intent.putExtra("gindex", "" + gameIndex);
        intent.putExtra("", "");
        // Request code 1 makes onActivityResult insert the returned comment.
        startActivityForResult(intent, 1);
    }

    /**
     * After a like, the detail page's praise score is raised and its list redrawn.
     */
    private void openLikeDialog() {
        LikeDialog likeDialog = new LikeDialog(this);
        likeDialog.showDialog(gameIndex);
        likeDialog.setLikeListener(new LikeListener() {
            @Override
            public void onLiked(int isSuc) {
                if (detailFragment != null) {
                    detailFragment.addPraiseScore();
                    detailFragment.synopsisAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Applies changes reported by a returning screen to the detail page. A like raises the praise
     * score, collection 1 adds one to fvTimes and 2 subtracts one, and flowers add to both the
     * fresh count and the sum. The list is redrawn only if something changed.
     */
    private void handleActivityExtras(Intent data) {
        if (isGameMissing()) {
            return;
        }
        if (detailFragment == null || detailFragment.synopsisAdapter == null) {
            return;
        }
        boolean dianzan = data.getBooleanExtra("dianzan", false);
        int collect = data.getIntExtra("collection", 0);
        int flowerCount = data.getIntExtra("flower", 0);
        if (dianzan) {
            detailFragment.addPraiseScore();
        }
        if (collect == 1) {
            gameDetail.fvTimes += 1;
        } else if (collect == 2) {
            gameDetail.fvTimes -= 1;
        }
        if (flowerCount > 0) {
            SendFlowerByMeBean _bean = detailFragment.synopsisAdapter.getSendFlower();
            _bean.freshFlowerNum += flowerCount;
            // The sum is kept as a string, so "12.0" plus 3 flowers becomes "15.0"; WriteCache is
            // called afterward.
            _bean.sum = String.valueOf(Float.valueOf(_bean.sum).floatValue() + flowerCount * 1.0f);
            _bean.WriteCache();
        }
        if (collect != 0 || dianzan || flowerCount > 0) {
            detailFragment.synopsisAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The exit animation is set after super.finish and mirrors the enter animation set in
     * onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        //做销毁动画
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMsg(String msg) {
        hideFriendlyDialog();
        ToastUtil.showToast(this, msg);
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Builds the dialog on first use and reuses it afterward.
     */
    private void showFriendlyDialog(){
        if (friendlyTipDialog == null){
            initFriendlyDialog();
        }
        friendlyTipDialog.show();
    }

    private void hideFriendlyDialog(){
        if (friendlyTipDialog != null){
            if (friendlyTipDialog.isShowing()){
                friendlyTipDialog.dismiss();
            }
        }
    }
}
