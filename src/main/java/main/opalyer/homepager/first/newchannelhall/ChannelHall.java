/*
 * Runs the home channel-hall list: a RecyclerView of fixed rows followed by per-channel rows, plus
 * a notice bar, a last-played-game bar, a lantern icon and a floating welfare button. lazyLoad
 * builds the adapter and starts every presenter load. onRefresh repeats the load sequence after a
 * pull, an account switch or a confirmed sign state, resetting the adapter to its 17 base rows
 * first. Notice visibility is shared among noticeState, realNameNoticeState and canShowNotice, and
 * canShowNotice also gates the top divider during scrolling. Sign-in, award, reservation and
 * channel-edit flows open dialogs or activities and come back through onActivityResult request
 * codes 10001, 39, 555 and 376.
 */
package main.opalyer.homepager.first.newchannelhall;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import main.opalyer.CustomControl.BetterXRecyclerView;
import main.opalyer.CustomControl.DragFloatActionButton;
import main.opalyer.CustomControl.MarqueTextView;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.ChannelCust.mvp.ChannelCustAvtivity;
import main.opalyer.business.allchannel.AllChannelActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.dialog.TwoButtonDialog;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.lantern.LanternInfo;
import main.opalyer.business.lantern.LanternLoader;
import main.opalyer.business.lantern.LanternResponse;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.business.liveness.popwindow.PopWindowDialog;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.newuserfuli.NewUserMoreFuliActivity;
import main.opalyer.business.newuserfuli.dialog.GiftPopupDialog;
import main.opalyer.business.newuserfuli.dialog.SignPopupDialog;
import main.opalyer.business.newuserfuli.dialog.SignSucessDialog;
import main.opalyer.business.realname.RealNameSettingActivity;
import main.opalyer.util.CommonUtils;
import main.opalyer.homepager.first.nicechioce.model.PagingState;
import engine.game.async.NetworkUtil;
import main.opalyer.util.SharedPrefs;
import main.opalyer.util.StringUtils;
import main.opalyer.account.UserInfoStore;
import main.opalyer.homepager.first.HomeFirstPager;
import main.opalyer.homepager.first.hall.data.CustomData;
import main.opalyer.homepager.first.newchannelhall.adapter.AuthorReserveAdapter;
import main.opalyer.homepager.first.newchannelhall.adapter.ChannelHallAdapter;
import main.opalyer.homepager.first.newchannelhall.api.NewChannelHallPresenter;
import main.opalyer.homepager.first.newchannelhall.api.NewChannelHallView;
import main.opalyer.homepager.first.newchannelhall.bean.RecommendData2.RecommendGame;
import main.opalyer.homepager.first.newchannelhall.bean.BannerItem;
import main.opalyer.homepager.first.newchannelhall.bean.ChannelFeed;
import main.opalyer.homepager.first.newchannelhall.bean.ChannelPageState;
import main.opalyer.homepager.first.newchannelhall.bean.ChannelResultPair;
import main.opalyer.homepager.first.newchannelhall.bean.ActiveData;
import main.opalyer.homepager.first.newchannelhall.bean.GameGroup;
import main.opalyer.homepager.first.newchannelhall.bean.GameList;
import main.opalyer.homepager.first.newchannelhall.bean.NewUserAward;
import main.opalyer.homepager.first.newchannelhall.bean.RankData;
import main.opalyer.homepager.first.newchannelhall.bean.UpdateData;
import main.opalyer.homepager.first.newchannelhall.dialog.AuthorReserveDialog;
import main.opalyer.homepager.first.newchannelhall.newusersign.NewUserSignPresenter;
import main.opalyer.homepager.first.newchannelhall.newusersign.NewUserSignData;
import main.opalyer.homepager.first.newchannelhall.sevendaysign.SevenDaySignData;
import main.opalyer.homepager.first.nicechioce.FloatWelfareController;
import main.opalyer.homepager.first.nicechioce.adapter.editorfavadapter.EditorFavAdapter;
import main.opalyer.homepager.first.nicechioce.anim.AnimatorEndListener;
import main.opalyer.homepager.first.nicechioce.model.AlbumResponse;
import main.opalyer.homepager.first.nicechioce.model.PageData;
import main.opalyer.homepager.first.nicechioce.model.GameItem;
import main.opalyer.homepager.first.nicechioce.model.GameListData;
import main.opalyer.homepager.first.nicechioce.model.GameListResponse;
import main.opalyer.homepager.first.nicechioce.model.ChannelPageData;
import main.opalyer.homepager.first.nicechioce.model.AlbumListData;
import main.opalyer.homepager.first.nicechioce.model.RecommendData2;
import main.opalyer.homepager.first.nicechioce.model.EditorPageData;
import main.opalyer.homepager.first.nicechioce.model.CategoryList;
import main.opalyer.homepager.first.nicechioce.model.FloatAdConfig;
import main.opalyer.homepager.mygame.browsegame.model.PlayedGameList;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt.PopPromptDialog;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.util.RealNameHelper;
import main.opalyer.localnotify.LocalNotifyManager;
import main.opalyer.localnotify.data.bean.GameTimeRecord;
import main.opalyer.business.liveness.dropmenu.DropMenu;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.splash.gamestart.GameStarter;

import org.json.JSONObject;

/**
 * Home "channel hall" fragment. The presenter loads data and calls back the show* methods, which
 * write into channelData and refresh single adapter rows. Row positions come from
 * channelAdapter.sectionCounts plus fixed offsets, so those offsets must match the adapter's row
 * layout.
 */
public class ChannelHall extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener, NewChannelHallView {

    @BindView(R.id.home_nice_choice_rv)
    BetterXRecyclerView homeNiceChoiceRv;
    @BindView(R.id.home_nice_choice_rv_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.top_line_iv)
    ImageView tipLineIv;
    @BindView(R.id.home_first_hall_empty_ll)
    LinearLayout emptyLL;
    @BindView(R.id.float_dfb)
    DragFloatActionButton dragFloatActionButton;
    @BindView(R.id.hall_layout)
    public RelativeLayout mHallLayout;
    @BindView(R.id.tv_notice_content)
    MarqueTextView mTvNoticeContent;
    @BindView(R.id.iv_notice_close)
    ImageView mIvNoticeClose;
    @BindView(R.id.notice_layout)
    RelativeLayout mHallNoticeLayout;
    @BindView(R.id.tv_recore_game_name)
    MarqueTextView mTvRecordGameName;
    @BindView(R.id.tv_recore_game_show)
    TextView txtRecordGamePlay;
    @BindView(R.id.ll_recore_game)
    LinearLayout llRecordGame;
    @BindView(R.id.ll_recore_game_close)
    LinearLayout llRecordGameClose;
    @BindView(R.id.main_back_img)
    ImageView mainBackImg;

    /**
     * Blocking spinner for sign, award-detail and reservation requests. It is separate from the
     * swipe-refresh indicator that showLoadingDialog and cancelLoadingDialog drive. It cannot be
     * cancelled by the user, so each path that opens it must reach hideLoadingDialogTask.
     */
    public ProgressDialog loadingDialog;
    /**
     * Created in initViews, so it stays null until lazyLoad runs. Every row index in this class is
     * computed from its sectionCounts and channelOffset.
     */
    ChannelHallAdapter channelAdapter;

    private NewChannelHallPresenter presenter;
    /**
     * Created once in initViews and handed to the adapter. The show* callbacks write into its
     * fields instead of replacing it, and isDataValid rejects data while it is still null.
     */
    private ChannelPageData channelData;
    /**
     * Last notice that arrived with a non-null list. Its list id, scoped to the user, keys the
     * SharedPrefs flag that remembers the user closed it.
     */
    private AlbumResponse noticeData;
    //公告栏状态，1公告展示，2公告隐藏，3已关闭
    private int noticeState = 0;
    //实名提示状态，0还原，1实名提示展示，2实名提示已关闭
    private int realNameNoticeState = 0;
    /**
     * Set false while a notice or real-name notice is showing. onScrolled shows the top divider
     * only while this is true, and closing a notice restores it after 300 ms.
     */
    private boolean canShowNotice = true;
    /**
     * One-shot latch for loadCustomTags at the list bottom. Once it fires, further bottom hits do
     * nothing until onRefresh sets it back to true.
     */
    private boolean canLoadMore = true;
    /**
     * Set on the first touch and never reset here. Scroll events that happen before any touch
     * therefore leave the drop menu open.
     */
    private boolean userScrolled = false;//是否发生过触摸
    /**
     * Set when the feed image is tapped. The next onResume clears it and reloads the custom page
     * exactly once.
     */
    private boolean needRefreshOnResume = false;
    /**
     * Time of the last accepted real-name dialog open. showRealNameDialog ignores opens within
     * 1000 ms of it.
     */
    private long lastClickTime;
    /**
     * Uid recorded at creation. If login data was missing then, it stays null and onResume never
     * detects an account switch.
     */
    private String lastUid;
    private DropMenu dropPopMenu;

    /**
     * Created on the first showFloatAd call. The scroll handler checks it for null because float
     * ad data may never arrive.
     */
    private FloatWelfareController floatWelfareController;

    @BindView(R.id.main_gift_img)
    ImageView imgLanten;
    /**
     * Replaced on every loadLanternPopup call. The icon's click handler reads this field at click
     * time, so a tap always goes to the latest loader.
     */
    private LanternLoader lanternHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built and attached before any view exists, so its callbacks can arrive
        // early; isDataValid guards those. If userData or login is null, the exception is caught
        // after the presenter is attached, and lastUid stays null.
        try {
            presenter = new NewChannelHallPresenter();
            presenter.attachView(this);
            lastUid = MyApplication.userData.login.uid;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes only when a uid was recorded and the current one differs. lastUid is
            // updated first so the next resume does not refresh again. Example: created as uid
            // "a", user switches to "b"; this resume refreshes and records "b".
            if (!TextUtils.isEmpty(lastUid) && !MyApplication.userData.login.uid.equals(lastUid)) {
                lastUid = MyApplication.userData.login.uid;
                onRefresh();
            }

            if (dropPopMenu != null) {
                dropPopMenu.dismiss();
            }
            // The flag is cleared before loading so one feed-image tap yields one custom-page
            // reload.
            if (needRefreshOnResume) {
                needRefreshOnResume = false;

                presenter.loadCustomPage();

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Inflated without a parent into the base class's contentView. The progress dialog is
        // built here because it needs the host activity.
        contentView = inflater.inflate(R.layout.home_nice_choice, null);
        initLoadingDialog();
        trackScreen();
    }

    @Override
    protected void lazyLoad() {
        // presenter is null only when its construction failed in onCreate. In that case nothing is
        // set up or loaded.
        if (presenter == null) {
            return;
        }
        // Must run before the loads below. The callbacks write into channelData and
        // channelAdapter, which initViews creates.
        initViews();
        // Two channel-data loads with different keys and cache flags. showNiceChoiceRow treats key
        // 2 specially when a result is empty.
        presenter.loadChannelData(0, true);
        presenter.loadChannelData(2, false);
        // Wired once here rather than per notice, because the close handler reads the current
        // noticeData and state fields when clicked.
        initNoticeClose();
        presenter.loadTopBanner();
        presenter.loadOrangeBean();
        presenter.loadKinds();
        loadRecordGame();
        loadLanternPopup(false);
        presenter.loadCustomPage();
        refreshChannel();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        tipLineIv.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        //设置adapter
        channelAdapter = new ChannelHallAdapter();
        channelAdapter.setListener(new ChannelHallAdapter.ChannelHallListener() {
            @Override
            public void onItemClicked(PageData channelItem, int position) {
                refreshChannelItem(channelItem, position);
            }

            @Override
            public void onChildClick(int type, PageData channelItem, int position) {
                // Type 1 pages the second list; any other type pages the first. A list whose state
                // is running is skipped. Otherwise tryAcquire must succeed before a page request
                // goes out, with that state's attemptCount passed as the page order.
                // showNiceChoiceGroup releases the state when the page arrives.
                if (type == 1) {
                    if (channelItem.secondState.running) {return;}
                    if (channelItem.secondState.tryAcquire()) {
                        loadChannelPage(channelItem.customData.tid, channelItem.selectedIndex, type, channelItem.secondState.attemptCount, position);
                    }
                } else {
                    if (channelItem.firstState.running) {return;}
                    if (channelItem.firstState.tryAcquire()) {
                        loadChannelPage(channelItem.customData.tid, channelItem.selectedIndex, type, channelItem.firstState.attemptCount, position);
                    }
                }
            }

            @Override
            public void onTopRefresh() {
                openChannelEdit();
            }

            @Override
            public void onLoadMore() {
                try {
                    // Missing login data, userGroup 0 or 2, or showQsnStatus 2 sends the user to
                    // bottom tab 1 instead of the all-channel screen.
                    if (MyApplication.userData == null || MyApplication.userData.login == null || MyApplication.userData.login.userGroup == 0 ||
                            MyApplication.userData.login.userGroup == 2 || MyApplication.userData.showQsnStatus == 2) {
                        if (getActivity() != null) {
                            ((MainActive) getActivity()).setBtmTab(1);
                        }
                    } else {
                        openAllChannel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRetry() {
                try {
                    // assert is a no-op unless assertions are enabled. A missing or differently
                    // typed parent therefore ends in the catch below.
                    assert getParentFragment() != null;
                    // Switches the parent pager to page 2; onClose below switches it to page 3.
                    if (((HomeFirstPager) getParentFragment()).homeFirstViewPager != null) {
                        ((HomeFirstPager) getParentFragment()).homeFirstViewPager.setCurrentItem(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClose() {
                try {
                    assert getParentFragment() != null;
                    if (((HomeFirstPager) getParentFragment()).homeFirstViewPager != null) {
                        ((HomeFirstPager) getParentFragment()).homeFirstViewPager.setCurrentItem(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabSelected(String url) {
                try {
                    if (((MainActive) getActivity()) != null) {
                        ((MainActive) getActivity()).intentToBoyChannel(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadPage(int position) {
                showReserveDialog(position);
            }

            @Override
            public void onScrolled(int position) {
                reserveGame(position);
            }

            @Override
            public void onShow() {
                if (presenter != null) {
                    // Only an explicit logged-out state shows the login prompt. Null userData or
                    // login falls through to loading the detail.
                    if (MyApplication.userData != null && MyApplication.userData.login != null &&
                            !MyApplication.userData.login.isLogin) {
                        showLoginDialog(ResourceUtil.getString3(getContext(),R.string.home_self_tips1));
                    } else {
                        // The blocking dialog stays up until the presenter's result reaches
                        // showResult, which always hides it.
                        showLoadingDialogTask();
                        presenter.loadDetail();
                        // Tracking codes used in this class: onShow sends 18/3, this listener's
                        // onPause sends 19/4, and a claim from onTopBannerClick sends 19/3.
                        trackEvent(18, 3);
                    }
                }
            }

            @Override
            public void onPause() {
                // This is the adapter listener's onPause, not the fragment lifecycle method. It
                // tracks and opens the new-user benefits screen for result 376.
                trackEvent(19, 4);
                openNewUserBenefits();
            }

            @Override
            public void onResume() {
                // Also an adapter listener callback, not a lifecycle method. It routes the top
                // banner tap to onTopBannerClick.
                onTopBannerClick();
            }
        });
        // The adapter starts with 17 fixed rows. Fixed offsets in this class reach sectionCounts +
        // 16, and every reset restores 17.
        channelAdapter.setBaseCount(17);
        // A fresh model, so data from an earlier initViews call is not reused. The callbacks fill
        // it field by field.
        channelData = new ChannelPageData();
        channelAdapter.setHallData(channelData);

        // With no item animator, notifyItemChanged rebinds rows in place without cross-fade
        // animations.
        homeNiceChoiceRv.setItemAnimator(null);
        homeNiceChoiceRv.setAdapter(channelAdapter);
        MyLinearLayoutManager layoutManage = new MyLinearLayoutManager(getContext());
        layoutManage.setOrientation(MyLinearLayoutManager.VERTICAL);
        homeNiceChoiceRv.setLayoutManager(layoutManage);
        //下拉刷新和加载更多默认关闭
        homeNiceChoiceRv.setPullRefreshEnabled(false);
        homeNiceChoiceRv.setLoadingMoreEnabled(false);
        homeNiceChoiceRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the RecyclerView, so scrolling still works.
                // The touch only marks userScrolled.
                userScrolled = true;
                return false;
            }
        });
        //设置滑动监听
        homeNiceChoiceRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Top of the first attached child, or 0 with no children. Example: a first child
                // at top -20 disables pull-to-refresh, so a downward drag scrolls the list back
                // instead of refreshing.
                int mTop = recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(mTop >= 0);   //设置下拉刷新是否可以用
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                assert lm != null;
                // 所在的位置是否达到了最后一个位置
                if (lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
                    // Fires loadCustomTags once, on a scroll-state change while the last row is
                    // visible. Example: 20 rows with last visible position 19 meets 19 >= 19.
                    if (canLoadMore) {
                        presenter.loadCustomTags();
                        canLoadMore = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (userScrolled) {
                    if (dropPopMenu != null) {
                        dropPopMenu.dismiss();
                    }
                }
                View firstChild = recyclerView.getChildAt(0);
                if (firstChild != null) {
                    // The divider appears once the first child is partly scrolled above the top,
                    // unless a notice holds canShowNotice false. When the first child is at or
                    // below the top, the divider is hidden regardless.
                    if (firstChild.getTop() < 0) {
                        if (canShowNotice) {
                            tipLineIv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tipLineIv.setVisibility(View.GONE);
                    }
                }
                //根据是否滑动，显示和隐藏浮标
                if (dy > 5) {
                    // Scrolling down by more than 5 px switches the float button to state 0, and
                    // up by more than 5 px to state 1. Moves of 5 px or less leave its state
                    // unchanged.
                    if (floatWelfareController != null) {
                        floatWelfareController.switchState(0, false);
                    }
                } else if (dy < -5) {
                    if (floatWelfareController != null) {
                        floatWelfareController.switchState(1, false);
                    }
                }
            }
        });

    }

    /**
     * The close handler moves a showing real-name notice from 1 to 2 and sets noticeState to 3.
     * changeNoticeState never overwrites 3 and updateNoticeBar skips state 2, so refreshes do not
     * reopen the bar.
     */
    private void initNoticeClose() {
        mIvNoticeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录状态防止刷新时候重新显示
                if (realNameNoticeState == 1) {
                    realNameNoticeState = 2;
                }
                noticeState = 3;
                if (noticeData != null && noticeData.data != null && noticeData.data.list != null && presenter != null) {
                    // Persists the close under a user-scoped key built from the notice id.
                    // showNiceChoiceCard reads the same key and skips this notice on later loads.
                    String key = presenter.userScopedKey(UserInfoStore.HALL_NOTICE_ID, noticeData.data.list.id);
                    new SharedPrefs(MyApplication.AppContext, key).putBoolean(UserInfoStore.ACTIVE_CLOSE, true);
                }
                mHallNoticeLayout.setVisibility(View.GONE);
                // After 300 ms the adapter's white view is hidden and the divider is allowed
                // again. The Handler is created on the click's thread, which is the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (channelAdapter != null) {
                            channelAdapter.setWhiteViewVisible(false);
                        }
                        canShowNotice = true;
                    }
                }, 300);
            }
        });
    }

    /**
     * Drives the swipe indicator, not loadingDialog. The null check covers callbacks arriving
     * before views are bound or after they are cleared.
     */
    @Override
    public void showLoadingDialog() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    public void setDropPopMenu(DropMenu dropPopMenu) {
        this.dropPopMenu = dropPopMenu;
    }

    public void refresh() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The indicator is turned on first so each early return below can turn it off again.
        showLoadingDialog();
        if (!NetworkUtil.isNetworkAvailable(MyApplication.AppContext)) {
            cancelLoadingDialog();
            showMsg(ResourceUtil.getString2(R.string.net_error));
            return;
        }

        //判断登陆标识是否正确
        boolean loginIsFail = ComUOfflineManager.getInstance().checkLoginToken();
        // A failed token check shows the network error and then the retry message, and stops the
        // refresh.
        if (loginIsFail) {
            showMsg(ResourceUtil.getString2(R.string.net_error));
            cancelLoadingDialog();
            showMsg(ResourceUtil.getString2(R.string.re_try));
            return;
        }

        if (presenter != null) {
            // A refresh already in flight wins; this call just removes the second spinner.
            if (presenter.loading) {
                cancelLoadingDialog();
                return;
            }
            if (channelAdapter == null) {
                return;
            }
            // Without a web config carrying apiApart, the login is re-checked instead of loading.
            // showSignState(true) re-enters onRefresh when a sign state comes back true.
            if (MyApplication.webConfig == null) {
                presenter.checkLogin();
                return;
            }
            if (TextUtils.isEmpty(MyApplication.webConfig.apiApart)) {
                presenter.checkLogin();
                return;
            }
            // Called with false, so sign and award data update the rows without opening the sign
            // popup.
            checkSignState(false);
            presenter.loadChannelData(0, false);
            // Undoes footer growth from showNiceChoiceFooter (for example 18 back to 17), re-arms
            // load-more and drops channel rows. Channel rows from showNiceChoiceItemData and the
            // footer are then rebuilt by the new loads.
            channelAdapter.setBaseCount(17);
            canLoadMore = true;
            channelAdapter.setHasMore(false);
            channelAdapter.clearChannelItems();
            presenter.loadTopBanner();

            presenter.loadCustomPage();
        }
    }

    /**
     * Also closes the blocking dialog opened by the empty-view tap. true hides the empty view and
     * reloads everything; false keeps the empty view up.
     */
    @Override
    public void showSignState(Boolean state) {
        hideLoadingDialogTask();
        if (state) {
            emptyLL.setVisibility(View.GONE);
            onRefresh();
        } else {
            emptyLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A notice with a list is stored, and if this user has not closed it, its text is set and the
     * divider is blocked. The bar appears right away only if noticeState is already 1; otherwise
     * changeNoticeState shows it later. A closed notice forces state 3. updateNoticeBar(1) then
     * runs in every case and may show the real-name notice when no bar is visible.
     */
    @Override
    public void showNiceChoiceCard(final AlbumResponse notice) {

        if (notice != null && notice.data != null && notice.data.list != null && presenter != null) {
            noticeData = notice;
            String key = presenter.userScopedKey(UserInfoStore.HALL_NOTICE_ID, notice.data.list.id);
            boolean closed = new SharedPrefs(MyApplication.AppContext, key).getBoolean(UserInfoStore.ACTIVE_CLOSE, false);
            if (!closed) {
                mTvNoticeContent.setText(notice.data.list.comment);
                canShowNotice = false;
                if (noticeState == 1) {
                    mHallNoticeLayout.setVisibility(View.VISIBLE);
                }
                mTvNoticeContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openUrlOrGame(getContext(), "", "", notice.data.list.url, "");
                    }
                });
            } else {
                noticeState = 3;
            }
        }
        updateNoticeBar(1);

    }

    private void initLoadingDialog() {
        // Not cancelable by back or by touch outside, so only hideLoadingDialogTask closes it.
        loadingDialog = new ProgressDialog(getActivity(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.data_loading));
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void showLoadingDialogTask() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private void hideLoadingDialogTask() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /**
     * Asks GameStarter for the last played game. onGameReady slides the record bar up from 44 dp
     * below its place to 0 and shows it. Its play button starts the game, hides the bar and tracks
     * 11/2. A timeout hides the bar.
     */
    public void loadRecordGame() {
        final GameStarter starter = new GameStarter(getActivity());
        starter.setListener(new GameStarter.StartListener() {
            @Override
            public void onGameReady(final PlayedGameList.PlayedGame game) {
                // llRecordGame is checked because the callback can arrive after the views were
                // unbound.
                if (game != null && llRecordGame != null) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(llRecordGame, "translationY",
                            CommonUtils.dpToPx(getContext(), 44.0F), 0.0F);
                    animator.start();
                    llRecordGame.setVisibility(View.VISIBLE);
                    mTvRecordGameName.setText(game.getGName());
                    txtRecordGamePlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (starter == null) {
                                return;
                            }
                            starter.startGame(game);
                            hideRecordGame();
                            try {
                                Map<String, String> otherDataMap = new HashMap<>();
                                otherDataMap.put("utm_name", MyApplication.appInfo.getChannelName(MyApplication.AppContext));
                                otherDataMap.put("type_desc", "点击继续观看");

                                Map<String, Integer> intNumberMap = new HashMap<>();
                                intNumberMap.put("number_value_1",0);
                                SensorsTracker.trackDoSomething(11, 2,MyApplication.userData.login.uid, intNumberMap, otherDataMap);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onTimeout() {
                hideRecordGame();
            }
        });
        starter.cancelTask();
    }

    /**
     * Slides the bar down 44 dp and sets it GONE only when the animation ends. The end callback
     * re-checks the field because the view may be unbound by then.
     */
    private void hideRecordGame() {
        try {
            if (llRecordGame == null) {
                return;
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(llRecordGame, "translationY", 0.0F,
                    CommonUtils.dpToPx(getContext(), 44.0F));
            animator.start();
            animator.addListener(new AnimatorEndListener(new AnimatorEndListener.AnimatorEndCallback() {
                @Override
                public void onAnimationEnd() {
                    try {
                        if (llRecordGame != null) {
                            llRecordGame.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The record bar is hidden on every pause, so it does not linger when the fragment comes back.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideRecordGame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view attached in onCreate.
        presenter.detachView();
    }

    public void hideRecordGameBar() {
        hideRecordGame();
    }

    /**
     * Both ids are also wired through the view binder's debouncing listeners. The empty-view tap
     * shows the blocking dialog and re-checks login, and showSignState closes the dialog. The
     * close tap hides the record bar and tracks 11/22.
     */
    @OnClick({R.id.home_first_hall_empty_ll, R.id.ll_recore_game_close})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.home_first_hall_empty_ll) {
            if (presenter != null) {
                showLoadingDialogTask();
                presenter.checkLogin();
            }
        } else if (view.getId() == R.id.ll_recore_game_close) {
            hideRecordGame();
            try {
                Map<String, String> otherDataMap = new HashMap<>();
                otherDataMap.put("utm_name", MyApplication.appInfo.getChannelName(MyApplication.AppContext));
                otherDataMap.put("type_desc", "点击关闭继续观看，即继续观看 边上的 x");

                Map<String, Integer> intNumberMap = new HashMap<>();
                intNumberMap.put("number_value_1", 0);
                SensorsTracker.trackDoSomething(11, 22, MyApplication.userData.login.uid, intNumberMap, otherDataMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 10001 is openChannelEdit's request. On RESULT_OK it scrolls to the top, clears channel rows,
     * restores 17 base rows, drops the footer and reloads tags. 39 reloads channel data with key
     * 1, 555 reloads recommendations uncached, and 376 from openNewUserBenefits re-checks sign
     * state and runs the benefits hook.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                homeNiceChoiceRv.smoothScrollToPosition(0);
                channelAdapter.clearChannelItems();
                channelAdapter.setBaseCount(17);
                channelAdapter.setHasMore(false);
                // A full notify because the row count changed as a whole, not a single row.
                channelAdapter.notifyDataSetChanged();
                presenter.loadCustomTags();
            }
        } else if (requestCode == 39) {
            if (presenter == null) {
                return;
            }
            presenter.loadChannelData(1, false);
        } else if (requestCode == 555) {
            if (presenter == null) {
                return;
            }
            presenter.loadRecommend(false);
        } else if (requestCode == 376){
            checkSignState(false);
            openNewUserBenefitsDialog();
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        // Creates the property object on first use and sets the page title before the base class
        // reads it.
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }
        try {
            trackProperties.put("$title", "首页-精选");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void trackScreen() {
        try {
            // Adds the screen name, then getTrackProperties makes sure the title is present before
            // the base call sends the screen event.
            trackProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getTrackProperties();
        super.trackScreen();
    }

    /**
     * 橘子菜单
     *
     * @param data 提供橘子菜单的url
     */
    @Override
    public void showOrangeBean(OrangeBean data) {
        if (data.getData() != null) {
            // Stores the orange-menu URL on the shared user data for other screens to read.
            // Nothing is stored when the payload's data is null.
            MyApplication.userData.orangeUrl = data.getData().mUrl;
        }
    }

    public void refreshIfBarVisible() {
        // Reloads recommendations only while the floating button is visible.
        if (dragFloatActionButton != null && dragFloatActionButton.getVisibility() == View.VISIBLE) {
            refreshChannel();
        }
    }

    public void refreshChannel() {
        if (presenter == null) {
            return;
        }
        // Passes true here, while onActivityResult's 555 path passes false.
        presenter.loadRecommend(true);
    }

    @Override
    public void showFloatAd(FloatAdConfig cardList) {
        // One controller for the fragment's lifetime. Later configs only rebind its state.
        if (floatWelfareController == null) {
            floatWelfareController = new FloatWelfareController(getContext(), dragFloatActionButton);
        }
        floatWelfareController.bindState(cardList);
    }

    @Override
    public void showNiceChoiceRow(EditorPageData data, boolean isCache, int key) {

        // A presenter created here is not attached to this view, unlike the one from onCreate.
        if (presenter == null) {
            presenter = new NewChannelHallPresenter();
        }
        // Banner data is requested before the validity check, so it loads even when this row data
        // is rejected.
        presenter.loadBannerData(isCache);

        if (!isDataValid(data)) {return;}
        // With no ads, no existing items and a non-cached result, key 2 retries with key 0 and
        // other keys show the empty view. Example: key 2 returns empty, the key 0 retry also
        // returns empty, and the empty view appears. A cached empty result, or one arriving after
        // items exist, falls through and overwrites sItems.
        if ((data.sAds.size() == 0) && channelData.sItems.size() == 0&& !isCache) {
            if (key == 2) {
                //频道接口为空，再加载一次
                presenter.loadChannelData(0, false);
            } else {
                //弹出空页面
                emptyLL.setVisibility(View.VISIBLE);
            }
            return;
        } else {
            emptyLL.setVisibility(View.GONE);
        }
        channelData.sItems = data.sAds;

        if (data.editorComplete != null)
         {
            // refreshing is set if any item in the complete, subject or fav lists is marked ifNew.
            // This method only ever sets it, never clears it.
            for (int i = 0; i < data.editorComplete.size(); i++) {
                if (data.editorComplete.get(i).ifNew) {channelData.refreshing = true;}
            }
         }

        if (data.editorSubject != null)
        {
            for (int i = 0; i < data.editorSubject.size(); i++) {
                if (data.editorSubject.get(i).ifNew) {channelData.refreshing = true;}
            }
        }

        if (data.editorFav != null)
        {
            for (int i = 0; i < data.editorFav.size(); i++) {
                if (data.editorFav.get(i).ifNew) {channelData.refreshing = true;}
            }
        }

        channelData.welfareAd = data.welfareAd;
        // Also published on the application object so other screens see the same welfare ad.
        MyApplication.welfareAd = channelData.welfareAd;
        channelData.editorInfo = data.editorTid;
        channelData.tags = data.catLog;
        // The catalog is rebuilt with the fav, complete and subject lists as first, second and
        // third, starting at type 1.
        channelData.catalog = new ChannelPageState();
        channelData.catalog.firstList = data.editorFav;
        channelData.catalog.secondList = data.editorComplete;
        channelData.catalog.thirdList = data.editorSubject;
        channelData.catalog.currentType = 1;//开始会有1页
        // A full notify because items, tags, catalog and welfare rows all change together.
        channelAdapter.notifyDataSetChanged();

        cancelLoadingDialog();

        if (data.editorFav != null && !data.editorFav.isEmpty()) {
            // The first fav game replaces any stored local notification. Its gindex must be a
            // decimal integer string for parseInt.
            GameItem recordGame = data.editorFav.get(0);
            LocalNotifyManager.clearNotifications();
            LocalNotifyManager.saveNotifyItem(new GameTimeRecord(11L, Integer.parseInt(recordGame.gindex), recordGame.gname, null, 0L,
                    1L, 1L, 0L));
        }

        // flIsReminder maps to notice action 1 (show) or 2 (hide). A user-closed notice stays at
        // 3.
        changeNoticeState(data.flIsReminder ? 1 : 2);
    }

    @Override
    public void showLoading() {
        //网络加载失败
        emptyLL.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNiceChoiceHeader(RecommendData2 model) {
        if (presenter == null) {
            presenter = new NewChannelHallPresenter();
        }

        // The cast picks the Object overload so the same null checks apply as for the other
        // callbacks.
        if (!isDataValid((Object) model)) {return;}
        channelData.channelGroup.gameList = model.recommendGames;
        channelData.channelGroup.subtitle = model.recommendMessage;
        channelData.channelGroup.title = model.recommendTitle;
        channelData.aAds = model.adItems;
        // Two rows show this data. Example: sectionCounts {3,2,1,0} refreshes rows 10 and 21.
        channelAdapter.notifyItemChanged(channelAdapter.sectionCounts[0] + 7);
        channelAdapter.notifyItemChanged(channelAdapter.sectionCounts[0] + 15 + channelAdapter.sectionCounts[1] + channelAdapter.sectionCounts[2] + channelAdapter.sectionCounts[3]);
    }

    @Override
    public void showNiceChoiceItemData(GameListResponse data, CustomData categoryList) {
        if (data == null || categoryList == null) {
            return;
        }
        // One PageData is built per channel category and appended, with each state's attemptCount
        // bumped once. The second list is allItems minus anything equal to a fav item, and
        // removeDuplicates edits allItems in place.
        if (channelAdapter != null) {
            PageData channelItem = new PageData();
            channelItem.firstList = data.data.editorFavItems;
            channelItem.firstState.attemptCount++;
            channelItem.pageNumber = data.data.editorOverFlag;
            channelItem.secondList = removeDuplicates(data.data.editorFavItems, data.data.allItems);
            channelItem.secondState.attemptCount++;
            channelItem.pageCount = data.data.allOverFlag;
            channelItem.customData = categoryList;
            channelAdapter.addChannelItem(channelItem);

            // The category flagged isBottom triggers the featured load after its own row is added.
            if (categoryList.isBottom) {presenter.loadFeatured();}
        }
    }

    @Override
    public void showNiceChoiceFooter(AlbumListData model) {
        if (channelAdapter == null) {
            return;
        }
        try {
            // Grows the base rows by one and turns on hasMore, then refreshes the new last base
            // row. Example: 17 becomes 18 and row 18 is notified. onRefresh and a channel-edit
            // result put it back to 17.
            int baseCount = channelAdapter.getBaseCount();
            channelAdapter.setBaseCount(baseCount + 1);
            channelAdapter.setHasMore(true);
            channelAdapter.notifyItemChanged(channelAdapter.getBaseCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNiceChoiceItem(GameListResponse data, int position) {

        if (!isDataValid(data)) {return;}
        if (data != null)
        {
            if (channelAdapter != null) {
                // Replaces both lists of one channel after a tag switch. Both states are disabled,
                // their attemptCount set back to 1, and released.
                PageData channelItem = getChannelItem(position);
                if (channelItem != null) {
                    channelItem.pageNumber = data.data.editorOverFlag;
                    channelItem.pageCount = data.data.allOverFlag;
                    channelItem.secondState.setEnabled(false);
                    channelItem.firstState.setEnabled(false);
                    channelItem.secondState.attemptCount = 1;
                    channelItem.secondState.release();
                    channelItem.firstState.attemptCount = 1;
                    channelItem.firstState.release();

                    // The holder lookup adds one to position, the same shift used in
                    // refreshChannelItem and showNiceChoiceGroup. Only an attached row is patched
                    // here; an off-screen row gets the data when it is next bound.
                    RecyclerView.ViewHolder viewHolder = findViewHolder(position + 1);
                    //更新网络数据
                    if (viewHolder != null && viewHolder instanceof ChannelHallAdapter.ChannelViewHolder) {
                        ChannelHallAdapter.ChannelViewHolder channelHolder = (ChannelHallAdapter.ChannelViewHolder) viewHolder;
                        EditorFavAdapter editorAdapter = (EditorFavAdapter) channelHolder.mRecyclerEditor.getAdapter();
                        assert editorAdapter != null;
                        editorAdapter.setTagType(channelItem.selectedIndex);
                        // loadingDone is true when the server flag equals 1.
                        editorAdapter.loadingDone = data.data.editorOverFlag == 1;
                        // Each list is cleared and its adapter notified before refilling, so the
                        // inner list first rebinds empty and then with the new items.
                        channelItem.firstList.clear();
                        editorAdapter.notifyDataSetChanged();
                        channelItem.firstList.addAll(data.data.editorFavItems);
                        editorAdapter.notifyDataSetChanged();

                        EditorFavAdapter allAdapter = (EditorFavAdapter) channelHolder.mRecyclerAll.getAdapter();
                        assert allAdapter != null;
                        allAdapter.loadingDone = data.data.allOverFlag == 1;
                        allAdapter.setTagType(channelItem.selectedIndex);
                        channelItem.secondList.clear();
                        allAdapter.notifyDataSetChanged();
                        // The new second list again leaves out items equal to fav items.
                        channelItem.secondList.addAll(removeDuplicates(data.data.editorFavItems, data.data.allItems));
                        allAdapter.notifyDataSetChanged();
//                        显示精选的完结和加更
                        if (channelItem.firstList.isEmpty()) {
                            // The fav footer layout is shown only when the refreshed fav list has
                            // items. The all-list footer below follows the same rule.
                            channelHolder.mEditorFullLayout.setVisibility(View.GONE);
                        } else {
                            channelHolder.mEditorFullLayout.setVisibility(View.VISIBLE);
                        }
//                        显示榜单的完结和加更
                        if (channelItem.secondList.isEmpty()) {
                            channelHolder.mAllFullLayout.setVisibility(View.GONE);
                        } else {
                            channelHolder.mAllFullLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    private PageData getChannelItem(int position) {
        List<PageData> channelItems = channelAdapter.getChannelItems();
        // Maps an adapter position to a channel index by subtracting channelOffset and the four
        // section counts. Example: offset 17 and counts {3,2,1,0} map position 25 to index 2.
        // Anything outside the list gives null.
        int dataPosition = position - channelAdapter.channelOffset - channelAdapter.sectionCounts[0] -
                channelAdapter.sectionCounts[1] - channelAdapter.sectionCounts[2] - channelAdapter.sectionCounts[3];
        if (dataPosition >= 0 && dataPosition < channelItems.size()) {
            return channelItems.get(dataPosition);
        } else {
            return null;
        }
    }


    public void scrollToTop() {
        if (homeNiceChoiceRv != null) {
            homeNiceChoiceRv.smoothScrollToPosition(0);
        }
    }

    public void refreshChannelItem(PageData channelItem, int position) {
        if (presenter == null || channelAdapter == null)
        {return;}

        // A new tag load starts only when the second state's tryStart succeeds. The inner lists
        // scroll back to the start regardless.
        if (channelItem.secondState.tryStart()) {
            presenter.loadGameList(channelItem.customData.tid, StringUtils.valueOf(channelItem.selectedIndex), position);
        }

        //滚动到开头
        RecyclerView.ViewHolder viewHolder = findViewHolder(position + 1);
        if (viewHolder != null && viewHolder instanceof ChannelHallAdapter.ChannelViewHolder) {
            ChannelHallAdapter.ChannelViewHolder channelHolder = (ChannelHallAdapter.ChannelViewHolder) viewHolder;
            channelHolder.mRecyclerEditor.smoothScrollToPosition(0);
            channelHolder.mRecyclerAll.smoothScrollToPosition(0);
        }
    }

    public void loadChannelPage(String tid, int pageState, int pageType, int pageOrder, int position) {
        if (presenter != null) {
            // Nothing is requested when the presenter is null.
            presenter.loadGames(tid, pageState, pageType, pageOrder, position);
        }
    }

    @Override
    public void showNiceChoiceGroup(GameListData data, int position, int pageType) {
        // Appends one page to a channel list.
        if (!isDataValid(data)) {return;}
        if (channelAdapter != null && data != null) {
            PageData channelItem = getChannelItem(position);
            // The position no longer maps to a channel, for example after clearChannelItems, so
            // the page is dropped.
            if (channelItem == null) {return;}
            //新增一分组数据
            if (pageType == 2) {
                // Type 2 appends new fav items not already in the first list. From 30 items on,
                // pageNumber is forced to 1; below that it takes the server flag. Example: 24
                // items plus 8 new gives 32, so pageNumber becomes 1.
                channelItem.firstList.addAll(removeDuplicates(channelItem.firstList, data.editorFavItems));
                //更新条数
                if (channelItem.firstList.size() >= 30) {
                    channelItem.pageNumber = 1;
                } else {
                    channelItem.pageNumber = data.editorOverFlag;
                }
                // The state is enabled only when the flag is 1, and released either way so the
                // next page request can start.
                channelItem.firstState.setEnabled(channelItem.pageNumber == 1);
                channelItem.firstState.release();
            } else {
                // Other types first drop items already in the second list, then items already in
                // the first, before appending. The count cap works like the fav branch but uses
                // PagingState.maxCount.
                List<GameItem> allItems = removeDuplicates(channelItem.secondList, data.allItems);
                channelItem.secondList.addAll(removeDuplicates(channelItem.firstList, allItems));
                //更新条数
                if (channelItem.secondList.size() >= PagingState.maxCount) {
                    channelItem.pageCount = 1;
                } else {
                    channelItem.pageCount = data.allOverFlag;
                }
                channelItem.secondState.setEnabled(channelItem.pageCount == 1);
                channelItem.secondState.release();
            }
            RecyclerView.ViewHolder viewHolder = findViewHolder(position + 1);
            //更新网络数据
            if (viewHolder != null && viewHolder instanceof ChannelHallAdapter.ChannelViewHolder) {
                ChannelHallAdapter.ChannelViewHolder channelHolder = (ChannelHallAdapter.ChannelViewHolder) viewHolder;
                if (pageType == 2) {
                    EditorFavAdapter editorAdapter = (EditorFavAdapter) channelHolder.mRecyclerEditor.getAdapter();
                    assert editorAdapter != null;
                    // The inner adapter's loadingDone follows the same flag that set the state's
                    // enabled value.
                    editorAdapter.setLoadingDone((channelItem.pageNumber == 1));
                    editorAdapter.setTagType(channelItem.selectedIndex);
                    editorAdapter.notifyDataSetChanged();
                } else {
                    EditorFavAdapter editorAdapter = (EditorFavAdapter) channelHolder.mRecyclerAll.getAdapter();
                    assert editorAdapter != null;
                    editorAdapter.setLoadingDone((channelItem.pageCount == 1));
                    editorAdapter.setTagType(channelItem.selectedIndex);
                    editorAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void showCategoryList(CategoryList data) {
        try {
            if (data == null || channelAdapter == null || channelData == null) {
                return;
            }
            if (data.getCatLog() == null) {
                return;
            }
            // Only the tag list changes, so only fixed row 1 is rebound.
            channelData.tags = data.getCatLog();
            channelAdapter.notifyItemChanged(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showChannelTab(RankData data) {
        if (channelData == null || data == null || channelAdapter == null) {
            return;
        }
        // currentType is set back to 1 before storing. The row is sectionCounts[0] + 5.
        data.currentType = 1;
        channelData.headerInfo = data;
        channelAdapter.notifyItemChanged(channelAdapter.sectionCounts[0] + 5);
    }

    @Override
    public void showChannelRecommend(GameList data) {
        if (channelData == null || data == null || channelAdapter == null) {
            return;
        }
        // An empty or missing game list is ignored, so an earlier bannerInfo stays on screen.
        if (data.getGame() == null || data.getGame().size() == 0) {
            return;
        }
        channelData.bannerInfo = data;
        channelAdapter.notifyItemChanged(channelAdapter.sectionCounts[0] + 8);
    }

    @Override
    public void showChannelHeader(UpdateData data) {
        if (channelData == null || data == null || channelAdapter == null) {
            return;
        }
        channelData.iconInfo = data;
        // Row sits after the first two sections. Example: counts {3,2,…} gives row 15.
        channelAdapter.notifyItemChanged(channelAdapter.sectionCounts[0] + 10 + channelAdapter.sectionCounts[1]);
    }

    @Override
    public void showChannelAward(ActiveData data, String s) {
        if (data == null || data.getActiveData() == null || data.getActiveData().size() == 0 || channelData == null) {
            return;
        }
        // "A" fills the top banner, "B" the middle one, and any other value the bottom one.
        if (s.equals("A")) {
            channelData.topBanner = data;
        } else if (s.equals("B")) {
            channelData.midBanner = data;
        } else {
            channelData.bottomBanner = data;
        }
        // Section counts are updated before the loops, so the refreshed ranges use the new banner
        // size.
        channelAdapter.setSectionCount(data, s);
        if (s.equals("A")) {
            // Group A rows run from 4 to sectionCounts[0] + 4. Example: size 3 gives rows 4–7.
            for (int i = 4; i < channelAdapter.sectionCounts[0] + 5; i++) {
                channelAdapter.notifyItemChanged(i);
            }
        } else if (s.equals("B")) {
            // Group B rows run from sectionCounts[0] + 8 to sectionCounts[0] + 8 +
            // sectionCounts[1]. Example: counts {3,2} gives rows 11 to 13.
            for (int i = channelAdapter.sectionCounts[0] + 8; i < channelAdapter.sectionCounts[0] + 9 + channelAdapter.sectionCounts[1]; i++) {
                channelAdapter.notifyItemChanged(i);
            }
        } else {
            // Bottom rows start after groups A and B. Example: counts {3,2,1} gives rows 17 and
            // 18.
            for (int i = channelAdapter.sectionCounts[0] + 12 + channelAdapter.sectionCounts[1]; i < channelAdapter.sectionCounts[0] + 13 + channelAdapter.sectionCounts[1] + channelAdapter.sectionCounts[2]; i++) {
                channelAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Returns false until initViews has built the model and adapter, and for null data, so early
     * presenter callbacks are dropped.
     */
    public boolean isDataValid(Object data) {
        if (channelData == null) {return false;}
        if (channelAdapter == null) {return false;}
        if (data == null) {return false;}
        return true;
    }

    /**
     * Removes from b, in place, every element equal to any element of a, and returns b itself. The
     * j-- re-checks the index that shifted down after a removal. Example: a=[x], b=[x,y,x] gives
     * [y]. If a is null, the catch returns b unchanged.
     */
    private List<GameItem> removeDuplicates(List<GameItem> a, List<GameItem> b) {
        try {
            for (int i = 0; i < a.size(); i++) {
                GameItem aItem = a.get(i);
                for (int j = 0; j < b.size(); j++) {
                    if (aItem.equals(b.get(j))) {
                        b.remove(j);
                        j--;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    private RecyclerView.ViewHolder findViewHolder(int position) {
        // Only attached children can be returned. The position is turned into a child index by
        // subtracting the first visible position. Example: first visible 5 and position 8 give
        // child 3. A row above the first visible one gives null.
        if (position < 0 || position >= channelAdapter.getItemCount()) {
            return null;
        }
        LinearLayoutManager lm = (LinearLayoutManager) homeNiceChoiceRv.getLayoutManager();
        assert lm != null;
        int cPosition = position - lm.findFirstVisibleItemPosition();
        if (cPosition >= 0) {
            View view = homeNiceChoiceRv.getChildAt(cPosition);
            if (view != null) {return homeNiceChoiceRv.getChildViewHolder(view);}
        }
        return null;
    }

    public void openChannelEdit() {
        Logger.debug(getClass().getSimpleName(),"打开频道编辑");
        // Request code 10001 is handled in onActivityResult.
        ActivityNavigator.startActivityForResult(this, ChannelCustAvtivity.class, null, 10001);
    }

    @Override
    public void showChannelEntry(BannerItem data) {
        // Stored before the null check on the adapter so the data is kept even when no rows can be
        // refreshed. Fixed rows 2 and 3 show it.
        channelData.extraGroup = data;
        if (channelAdapter != null) {
            channelAdapter.notifyItemChanged(2);
            channelAdapter.notifyItemChanged(3);
        }

        // Calls the hook, which is empty in this class.
        onEntryLoaded();
    }

    @Override
    public void hideLoading() {
        // Replaces the entry data with an empty item and refreshes row 2 only.
        channelData.extraGroup = new BannerItem();
        channelAdapter.notifyItemChanged(2);
    }

    public void changeNoticeState(int action) {
        // State 3 (closed) is sticky; other actions only apply while the state is not 3.
        if (noticeState != 3) {
            noticeState = action;
        }
        // The bar shows for state 1 when a notice with a list is loaded (and a presenter exists)
        // or the real-name notice is up. State 2 hides it; any other state leaves visibility as
        // is. The list scrolls to the top in every case.
        if (noticeState == 1 && (noticeData != null && noticeData.data != null && noticeData.data.list != null && presenter != null || realNameNoticeState == 1)) {
            mHallNoticeLayout.setVisibility(View.VISIBLE);
        } else if (noticeState == 2) {
            mHallNoticeLayout.setVisibility(View.GONE);
        }
        scrollToTopAfterNotice();
    }

    public void scrollToTopAfterNotice() {
        if (homeNiceChoiceRv != null) {
            homeNiceChoiceRv.smoothScrollToPosition(0);
        }
    }

    @Override
    public void showChannelSection(ChannelResultPair data) {
        // A pair whose first part has no data is ignored, so a previous section stays.
        if (data == null || data.first.getData() == null || data.first.getData().size() == 0 || channelData == null) {
            return;
        }
        channelData.extraInfo = data;
        // Resets the extra section in the adapter before refreshing its rows. Example: counts
        // {3,2,1,0} refreshes row 19 only.
        channelAdapter.resetExtraSection();
        for (int i = channelAdapter.sectionCounts[0] + 13 + channelAdapter.sectionCounts[1] + channelAdapter.sectionCounts[2]; i < channelAdapter.sectionCounts[0] + 14 + channelAdapter.sectionCounts[1]
                + channelAdapter.sectionCounts[2] + channelAdapter.sectionCounts[3]; i++) {
            channelAdapter.notifyItemChanged(i);
        }
    }

    @Override
    public void showChannelBanner(main.opalyer.homepager.first.newchannelhall.bean.RecommendData2 data) {
        channelData.rankInfo = data;
        // The reservation row sits after every section. With all counts 0 it is row 16, the last
        // of the 17 base rows; with counts {3,2,1,0} it is row 22.
        channelAdapter.notifyItemChanged(channelAdapter.sectionCounts[0] + 16 + channelAdapter.sectionCounts[1] + channelAdapter.sectionCounts[2] + channelAdapter.sectionCounts[3]);
    }

    public void openAllChannel() {
        Intent intent = new Intent(getContext(), AllChannelActivity.class);
        startActivity(intent);
    }

    private void showReserveDialog(int position) {
        // Out-of-range positions and missing rank data are ignored. The dialog's reserve callback
        // goes through the same reserveGame path as a direct tap.
        if (channelData.rankInfo == null || channelData.rankInfo.getData() == null || position < 0 ||
                position >= channelData.rankInfo.getData().size()) {return;}
        new AuthorReserveDialog(getContext(), position,
                channelData.rankInfo.getData().get(position), new AuthorReserveDialog.AuthorReserveCallback() {
            @Override
            public void onReserve(int positionSon) {
                reserveGame(positionSon);
            }
        });
    }

    private void reserveGame(int position) {
        if (channelData.rankInfo == null || channelData.rankInfo.getData() == null || position < 0 ||
                position >= channelData.rankInfo.getData().size()) {return;}
        // Sends the game's current fav flag so the presenter can tell reserve from cancel.
        // showResultDetail closes the blocking dialog.
        showLoadingDialogTask();
        RecommendGame game = channelData.rankInfo.getData().get(position);
        if (presenter != null) {
            presenter.loadResult(game.isFavGame(), game.getGindex(), position, game.getGname());
        }
    }

    @Override
    public void showResultDetail(DResult result, int position, boolean isOrder, String gameName) {
        // The blocking dialog is closed first, so every path closes it, including a failed range
        // check.
        hideLoadingDialogTask();
        if (channelData.rankInfo == null || channelData.rankInfo.getData() == null || position < 0 ||
                position >= channelData.rankInfo.getData().size()) {return;}

        // On status 1 the fav flag becomes !isOrder, where isOrder is the state before the tap.
        // The count moves by one and is written back only if it stays non-negative. Example: "12"
        // with a new reservation becomes 13; cancelling from "0" gives -1 and is not written.
        if (result != null && result.getStatus() == 1) {
            //刷新界面
            channelData.rankInfo.getData().get(position).setFavGame(!isOrder);
            String count = channelData.rankInfo.getData().get(position).getFvTimes();
            int number = 0;
            // If parsing fails, the catch leaves number at 0.
            try {
                if (isNumeric(count)) {
                    number = Integer.parseInt(count);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int number2 = number;
            if (!isOrder) {
                channelData.rankInfo.getData().get(position).setFavGame(!isOrder);
                showMsg(ResourceUtil.getString2(R.string.author_reserve_add_sucess).replace("gamename", gameName));
                number2++;
            } else {
                showMsg(ResourceUtil.getString2(R.string.author_reserve_cancel_sucess).replace("gamename", gameName));
                number2--;
            }
            if (number2 >= 0) {
                channelData.rankInfo.getData().get(position).setFvTimes("" + number2);
            }

            try {
                // Patches the visible item inside the reservation row's inner list instead of
                // rebinding the whole row.
                RecyclerView.ViewHolder viewHolder = findViewHolder(channelAdapter.sectionCounts[0] + 16 + channelAdapter.sectionCounts[1] +
                        channelAdapter.sectionCounts[2] + channelAdapter.sectionCounts[3]);
                if (viewHolder instanceof ChannelHallAdapter.ClassicHolder) {
                    ChannelHallAdapter.ClassicHolder classicHolder = (ChannelHallAdapter.ClassicHolder) viewHolder;
                    LinearLayoutManager lm = (LinearLayoutManager) classicHolder.itemEditorfavRv.getLayoutManager();
                    assert lm != null;
                    // The same child-index mapping as findViewHolder, applied to the inner list.
                    // Items scrolled off screen are not patched; their data was already updated
                    // above.
                    int cPosition = position - lm.findFirstVisibleItemPosition();
                    if (cPosition >= 0) {
                        View view = classicHolder.itemEditorfavRv.getChildAt(cPosition);
                        if (view != null) {
                            RecyclerView.ViewHolder viewHolder2 = classicHolder.itemEditorfavRv.getChildViewHolder(view);
                            if (viewHolder2 instanceof AuthorReserveAdapter.AuthorItemHolder) {
                                // A new reservation shows the booked icon, grey text and the
                                // booked background; a cancellation restores the add style.
                                if (!isOrder) {
                                    ((AuthorReserveAdapter.AuthorItemHolder) viewHolder2).imgIsCheck.
                                            setImageResource(R.mipmap.author_reserve_booked);
                                    ((AuthorReserveAdapter.AuthorItemHolder) viewHolder2).txtIsCheck.
                                            setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
                                    ((AuthorReserveAdapter.AuthorItemHolder) viewHolder2).txtIsCheck.
                                            setText(ResourceUtil.getString2(R.string.author_reserve_booked));
                                    ((AuthorReserveAdapter.AuthorItemHolder) viewHolder2).llIsCheck.
                                            setBackgroundResource(R.drawable.xml_f4f5f8_circle_4dp);
                                } else {
                                    ((AuthorReserveAdapter.AuthorItemHolder) viewHolder2).imgIsCheck.
                                            setImageResource(R.mipmap.author_reserve_add);
                                    ((AuthorReserveAdapter.AuthorItemHolder) viewHolder2).txtIsCheck.
                                            setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                                    ((AuthorReserveAdapter.AuthorItemHolder) viewHolder2).txtIsCheck.
                                            setText(ResourceUtil.getString2(R.string.author_reserve_add));
                                    ((AuthorReserveAdapter.AuthorItemHolder) viewHolder2).llIsCheck.
                                            setBackgroundResource(R.drawable.xml_circle_fff5ef_4dp);
                                }
                                if (number2 >= 0) {
                                    ((AuthorReserveAdapter.AuthorItemHolder) viewHolder2).txtCount.
                                            setText(number2 + ResourceUtil.getString2(R.string.author_reserve_count));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the direct patch throws, the whole reservation row is rebound instead.
                if (channelAdapter != null) {
                    channelAdapter.notifyItemChanged(channelAdapter.sectionCounts[0] + 16 + channelAdapter.sectionCounts[1] +
                            channelAdapter.sectionCounts[2] + channelAdapter.sectionCounts[3]);
                }
            }
        } else {
            showMsg(ResourceUtil.getString2(R.string.net_error));
        }
    }

    public boolean isNumeric(String str) {
        // Matches only strings of ASCII digits. Because of the star, the empty string matches too.
        // The pattern is compiled on each call.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Status 1 shows the real-name notice when the bar is not already visible, RealNameHelper asks
     * for it, and the user has not closed it. Any other status hides the bar only while the
     * real-name notice is showing. It then resets that state to 0 so the notice can come back, and
     * restores the divider after 300 ms.
     */
    public void updateNoticeBar(int status) {
        if (mHallNoticeLayout == null) {return;}
        if (status == 1) {
            if (mHallNoticeLayout.getVisibility() == View.VISIBLE) {return;}
            {
                if (RealNameHelper.shouldShowNotice() && realNameNoticeState != 2) {
                    realNameNoticeState = 1;
                    mHallNoticeLayout.setVisibility(View.VISIBLE);
                    canShowNotice = false;
                    mTvNoticeContent.setText(ResourceUtil.getString2(R.string.real_notice_content));
                    mTvNoticeContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openRealNameOrLogin();
                        }
                    });
                }
            }
        } else {
            if (realNameNoticeState == 1) {
                realNameNoticeState = 0;
                mHallNoticeLayout.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (channelAdapter != null) {
                            channelAdapter.setWhiteViewVisible(false);
                        }
                        canShowNotice = true;
                    }
                }, 300);
            }
        }
    }

    private void openRealNameOrLogin() {
        try {
            // A logged-in user goes to real-name settings. Anyone else, including when login data
            // is missing, gets the login dialog.
            if (MyApplication.userData != null && MyApplication.userData.login != null &&
                    MyApplication.userData.login.isLogin) {
                startActivity(new Intent(getContext(), RealNameSettingActivity.class));
            } else {
                showRealNameDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadLanternPopup(boolean per) {
        // With per set, the empty hook runs first.
        if (per) {onEntryLoaded();}
        if (getContext() == null) {return;}
        // The icon is shown only when the lantern flag is true and the image URL is non-empty;
        // otherwise it is hidden. A claimed reward hides the icon and opens a popup that jumps
        // only for jumpType 1 with a non-empty URL.
        lanternHelper = new LanternLoader(getContext(), new LanternLoader.LanternCallback() {
            @Override
            public void onLanternLoaded(LanternInfo info) {
                if (imgLanten != null) {
                    if (info != null && info.getLantern() && !TextUtils.isEmpty(info.getImg())) {
                        ImageLoad.getInstance().loadImage(getContext(), 15, info.getImg(),
                                imgLanten, true);
                        imgLanten.setVisibility(View.VISIBLE);
                    } else {
                        imgLanten.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onRewardClaimed(final LanternResponse response) {
                if (response != null && imgLanten != null && response.getData() != null) {
                    imgLanten.setVisibility(View.GONE);
                    final PopWindowDialog popWindow = new PopWindowDialog(getContext(), response.getMsg(),
                            response.getData().getImageUrl(), response.getData().getContent(), null, true);
                    popWindow.setListener(new PopWindowDialog.OnPopupClickListener() {
                        @Override
                        public void onPopupClick() {
                            popWindow.dismiss();
                            if (response != null && response.getData() != null && response.getData().getJumpType() == 1
                                    && !TextUtils.isEmpty(response.getData().getJumpUrl())) {
                                ActivityNavigator.openUrlOrGame(getContext(),
                                        response.getData().getTitle(), "", response.getData().getJumpUrl(), "");
                            }
                        }
                    });
                    popWindow.show();
                }
            }
        });
        // The fetch runs before the click handler is attached; the handler claims through
        // whichever loader the field holds at tap time.
        lanternHelper.fetchLantern(1, "", false);
        if (imgLanten != null) {
            imgLanten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lanternHelper.claimReward(1, "", true);
                }
            });
        }
    }

    public void scrollToLastItem() {
        if (homeNiceChoiceRv != null && channelAdapter != null) {
            // Scrolls to the row just before the first channel row, using getChannelItem's
            // mapping. Example: offset 17 and counts {3,2,1,0} give row 22.
            homeNiceChoiceRv.scrollToPosition(channelAdapter.channelOffset + channelAdapter.sectionCounts[0]
                    + channelAdapter.sectionCounts[1] + channelAdapter.sectionCounts[2] + channelAdapter.sectionCounts[3] - 1);
        }
    }

    @Override
    public void showChannelList(ArrayList<NewUserAward> list) {
        if (getContext() == null || channelAdapter == null) {
            return;
        }
        // The award with defaultFlag 1 becomes styleInfo, and the last such award wins. A null or
        // empty list only sets loaded to false and leaves styleInfo as it was.
        if (list != null && list.size() > 0) {
            channelData.loaded = true;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getDefaultFlag() == 1) {
                    channelData.styleInfo = list.get(i);
                }
            }
        } else {
            channelData.loaded = false;
        }
        channelAdapter.notifyDataSetChanged();

        ((MainActive) Objects.requireNonNull(getActivity())).showGuideView(channelData.loaded);
    }

    @Override
    public void showNewUserResult(DResult result, NewUserAward data) {
        // On success, user info is reloaded on a background thread. The style status is set to 2,
        // which onTopBannerClick treats as already claimed. On failure the server message is
        // shown.
        if (result.isSuccess()) {
            //领取礼物，同步服务器数据
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.userData.login.getUserInfo();
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (channelData != null && channelData.styleInfo != null) {
                channelData.styleInfo.setStatus(2);
            }
            if (channelAdapter != null) {
                channelAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showToast(getContext(), result.getMsg());
        }
    }

    private void showLoginDialog(String content) {
        if (getContext() == null) {return;}
        // The negative button has no callback, so it only closes the dialog. The positive one
        // opens login with isFromSet set.
        new MaterialDialog.Builder(getContext())
                .title(ResourceUtil.getString3(getContext(),R.string.home_self_title))
                .content(content)
                .positiveText(R.string.home_self_yes)
                .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                .negativeText(R.string.home_self_no)
                .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(getActivity(), LoginNewActivity.class);
                        intent.putExtra("isFromSet", true);
                        startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    public void showChannelNotice(GameGroup data) {
        if (channelData == null || data == null || channelAdapter == null) {
            return;
        }
        channelData.floatInfo = data;
        // This row index equals the first row refreshed for a bottom-group award in
        // showChannelAward.
        channelAdapter.notifyItemChanged(channelAdapter.sectionCounts[0] + 12 + channelAdapter.sectionCounts[1]);
    }

    @Override
    public void showResult(DResult result) {
        // The result data is turned back into JSON and parsed as SevenDaySignData. A successful
        // parse runs check and shows the success dialog, whose dismissal runs the benefits hook. A
        // parse failure shows the server message. Either way the sign row 3 is refreshed with
        // signing turned off.
        if (result != null && result.isSuccess()) {
            try {
                Gson gson = new Gson();
                SevenDaySignData checkInResponse
                        = gson.fromJson(gson.toJson(result.getData()),
                        SevenDaySignData.class);
                if (checkInResponse != null) {
                    checkInResponse.check();

                    SignSucessDialog successDialog =
                            new SignSucessDialog(getContext(), checkInResponse);
                    successDialog.setListener(new SignSucessDialog.SignSucessListener() {
                        @Override
                        public void onDismiss() {
                            openNewUserBenefitsDialog();
                        }
                    });
                    successDialog.show();
                } else {
                    showMsg(result.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
                showMsg(result.getMsg());
            }
            MyApplication.userData.isCanSign = false;
            if (channelAdapter != null) {
                channelAdapter.notifyItemChanged(3);
            }
        } else {
            String message = ResourceUtil.getString2(R.string.net_error);
            // A null result gets the generic network error. The blocking dialog is closed on every
            // path below.
            showMsg(result != null ? result.getMsg() : message);
        }
        hideLoadingDialogTask();
    }

    @Override
    public void showChannelFeed(final ChannelFeed data) {
        if (mainBackImg == null) {
            return;
        }
        // A missing or hidden feed hides the image. A tap marks needRefreshOnResume so the custom
        // page reloads after returning.
        if (data == null || !data.isShow()) {
            mainBackImg.setVisibility(View.GONE);
            return;
        }
        mainBackImg.setVisibility(View.VISIBLE);
        ImageLoad.getInstance().loadImage(getContext(), 15, data.getImageUrl(),
                mainBackImg, true);
        mainBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needRefreshOnResume = true;
                ActivityNavigator.openUrlOrGame(getContext(), "", "", data.getJumpUrl(), "");
            }
        });
    }

    public void showParentTopBar(boolean show) {
        try {
            // The instanceof check lets other parents pass without a cast error.
            if (getParentFragment() instanceof HomeFirstPager) {
                ((HomeFirstPager) getParentFragment()).updateTopBar(show);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRealNameDialog() {
        if (getContext() == null) {return;}

        //防止快速点击
        long curClickTime = System.currentTimeMillis();
        // Opens within 1000 ms of the last accepted one are dropped. Example: taps at 0 and 600 ms
        // show one dialog; a tap at 1200 ms shows another. The right button opens login, and the
        // left one only dismisses.
        if ((curClickTime - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = curClickTime;

        final TwoButtonDialog dialog = new TwoButtonDialog(getContext(),
                ResourceUtil.getString2(R.string.home_self_title),
                ResourceUtil.getString2(R.string.login_tip_realname),
                ResourceUtil.getString2(R.string.home_self_no),
                ResourceUtil.getString2(R.string.home_self_yes),
                false,
                false);
        dialog.setListener(new TwoButtonDialog.ChoiceListener() {
            @Override
            public void chooseLeft() {
                dialog.dismiss();
            }

            @Override
            public void chooseright() {
                if (getContext() == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), LoginNewActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void canelEvent() {

            }
        });
        dialog.show();
    }

    public void openNewUserBenefits() {
        try {
            if (getContext() == null){
                return;
            }
            // Request code 376 brings onActivityResult back to checkSignState and the benefits
            // hook.
            startActivityForResult(new Intent(getContext(), NewUserMoreFuliActivity.class), 376);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * State 2 (claimed) follows the award's jump: 1 opens the recharge shop, 2 starts an H5 game
     * with gameId parsed as an int, 4 builds a prompt dialog. 5–7 open the jump URL, but only when
     * it is non-empty. Any other state asks the presenter to claim the award.
     */
    public void onTopBannerClick() {
        try {
            if (channelData == null || channelData.styleInfo == null) {
                return;
            }
            if (channelData.styleInfo.getStatus() == 2) {
                if (channelData.styleInfo.getType() == 1) {
                    openRechargeShop();
                } else if (channelData.styleInfo.getType() == 2) {
                        ((MainActive) Objects.requireNonNull(getActivity())).startH5Game(Integer.parseInt(channelData.styleInfo.getGameId()));
                } else if (channelData.styleInfo.getType() == 4) {
                    if (getContext() == null) {return;}
                    new PopPromptDialog(getContext(), 2, channelData.styleInfo.getPromptData());
                } else if (!TextUtils.isEmpty(channelData.styleInfo.getJumpUrl())) {
                    if (channelData.styleInfo.getType() == 5 || channelData.styleInfo.getType() == 6 || channelData.styleInfo.getType() == 7) {
                        openWebUrl(channelData.styleInfo.getJumpUrl());
                    }
                }
            } else {
                if (presenter != null) {
                    // The claim path tracks 19/3 before asking the presenter, and does nothing
                    // without a presenter.
                    trackEvent(19, 3);
                    presenter.loadItem(channelData.styleInfo);
                }
            }
        } catch (Exception e) {
            // A non-numeric gameId or a missing activity for the H5 start ends in this catch.
            e.printStackTrace();
        }
    }

    /**
     * Works only when attached, under a HomeFirstPager whose activity's pager is on item 0.
     * Missing userData or showQsnStatus 2 skips the lookup and runs the benefits hook. Otherwise a
     * new-user payload with a title wins over sign data. With auto false, no sign popup opens and
     * the benefits hook runs only from dialogs the user dismisses.
     */
    public void checkSignState(final boolean auto) {
        try {
            if (getContext() == null) {
                return;
            }

            // A parent of another type makes this cast throw, and the outer catch ends the check.
            HomeFirstPager parent = (HomeFirstPager) getParentFragment();
            if (parent == null) {
                return;
            }

            MainActive activity = (MainActive) parent.getActivity();
            if (activity == null || activity.viewPager == null) {
                return;
            }

            if (activity.viewPager.getCurrentItem() != 0) {
                return;
            }

            if (MyApplication.userData == null || MyApplication.userData.showQsnStatus == 2) {
                openNewUserBenefitsDialog();
                return;
            }

            NewUserSignPresenter signPresenter = new NewUserSignPresenter(new NewUserSignPresenter.NewUserSignCallback() {
                @Override
                public void onLoaded(final NewUserSignData data) {
                    if (data == null) {
                        return;
                    }

                    if (data.getNewUser() != null && !TextUtils.isEmpty(data.getNewUser().getTitle())) {
                        if (channelData != null) {
                            channelData.loaded = true;
                            channelData.styleInfo = data.getNewUser();
                            if (channelAdapter != null) {
                                channelAdapter.notifyDataSetChanged();
                            }
                        }
                        // The gift popup opens only when the payload asks for it. Its confirm goes
                        // to the dialog URL if one is set, else to the benefits screen.
                        if (data.getNewUser().isShowDialog()) {
                            final GiftPopupDialog giftDialog
                                    = new GiftPopupDialog(getContext(), data.getNewUser());
                            giftDialog.setListener(new GiftPopupDialog.GiftPopupListener() {
                                @Override
                                public void onConfirm() {
                                    if (data != null && data.getNewUser() != null) {
                                        if (TextUtils.isEmpty(data.getNewUser().getDialogUrl())) {
                                            openNewUserBenefits();
                                        } else {
                                            openWebUrl(data.getNewUser().getDialogUrl());
                                        }
                                    }
                                    giftDialog.dismiss();
                                }

                                @Override
                                public void onCancel4() {
                                    openNewUserBenefitsDialog();
                                }
                            });
                            giftDialog.show();
                        } else {
                            if (auto) {
                                openNewUserBenefitsDialog();
                            }
                        }
                    } else {
                        if (channelData != null) {
                            channelData.loaded = false;
                            if (channelAdapter != null) {
                                channelAdapter.notifyDataSetChanged();
                            }
                        }

                        // A missing sign block or any signType other than 0 turns signing off.
                        // Only signType 0 allows it.
                        if (data.getSign() == null || data.getSign().getSignType() != 0) {
                            if (MyApplication.userData != null) {
                                MyApplication.userData.isCanSign = false;
                                if (channelAdapter != null) {
                                    channelAdapter.notifyItemChanged(3);
                                }
                            }
                            if (auto) {
                                openNewUserBenefitsDialog();
                            }
                            return;
                        }

                        if (MyApplication.userData != null) {
                            MyApplication.userData.isCanSign = true;
                            if (channelAdapter != null) {
                                channelAdapter.notifyItemChanged(3);
                            }
                        }
                        // A non-auto call stops after updating the sign row and never opens the
                        // sign popup.
                        if (!auto) {
                            return;
                        }

                        final SignPopupDialog signDialog
                                = new SignPopupDialog(getContext(), data.getSign());
                        signDialog.setListener(new SignPopupDialog.SignPopupListener() {
                            @Override
                            public void onConfirm() {
                                try {
                                    if (presenter != null) {

                                        // Confirm follows the same path as the adapter's onShow: a
                                        // login prompt when explicitly logged out, else the detail
                                        // load behind the blocking dialog.
                                        if (MyApplication.userData != null && MyApplication.userData.login != null && !MyApplication.userData.login.isLogin) {
                                            showLoginDialog(ResourceUtil.getString3(getContext(), R.string.home_self_tips1));
                                            } else {
                                                showLoadingDialogTask();
                                                presenter.loadDetail();
                                        }
                                    }
                                    signDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancel5() {
                                openNewUserBenefitsDialog();
                            }
                        });
                        signDialog.show();
                    }
                }
            });
            signPresenter.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openNewUserBenefitsDialog() {
        if (getActivity() == null) {
            return;
        }
        // Only a MainActive host gets the call; other activities get nothing.
        if (getActivity() instanceof MainActive) {
            ((MainActive) getActivity()).toastInit();
        }
    }

    public void openRechargeShop() {
        if (getContext() == null) {
            return;
        }
        // Only an explicit logged-out state shows the login prompt; missing login data opens the
        // shop.
        if (MyApplication.userData != null && MyApplication.userData.login != null && !MyApplication.userData.login.isLogin) {
            showLoginDialog(ResourceUtil.getString2(R.string.home_self_tips1));
        } else {
            Intent intent = new Intent(getContext(), RechargeShopActivity.class);
            startActivity(intent);
        }
    }

    public void openGameDetail(String gameIndex) {
        if (getContext() == null) {
            return;
        }

        Intent intent = new Intent(getContext(), DetailRevisionNewPager.class);
        // The game index travels as the "gindex" extra.
        intent.putExtra("gindex", gameIndex);
        startActivity(intent);
    }

    public void openWebUrl(String url) {
        if (getContext() == null) {return;}

        // Explicitly logged-out users get the login prompt. Otherwise the URL opens in the web
        // activity with mode 2 and the app name as title, under "extra_bundle".
        if (MyApplication.userData != null && MyApplication.userData.login != null && !MyApplication.userData.login.isLogin) {
            showLoginDialog(ResourceUtil.getString2(R.string.home_self_tips1));
        } else {
            Intent intent = new Intent(getContext(), BaseWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle", new TranBundleData(2, url, ResourceUtil.getString2(R.string.app_name)));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public void trackEvent(int action_type, int type_desc) {
        try {
            // A null userData or login makes the uid lookup throw, and the catch absorbs it so the
            // caller's flow continues.
            SensorsTracker.trackDoSomething(action_type, type_desc,MyApplication.userData.login.uid, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook.
     */
    public void onNoOp() {
    }

    /**
     * Empty hook, called after entry data arrives and from loadLanternPopup(true).
     */
    public void onEntryLoaded() {
    }
}
