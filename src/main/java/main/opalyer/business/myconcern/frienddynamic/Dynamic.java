/*
 * Fragment that shows a two-column feed of activity from followed users, with a layout that
 * depends on login state. Loading runs as a chain through presenter callbacks: a logged-out user
 * first gets banners in the header, and the first banner's id picks which feed to load. A
 * logged-in user loads the feed directly, and a short feed adds a footer of recommended users who
 * can be followed from there. The lists are owned here and copied into the header, footer and
 * adapter. Login or registration is started for a result and, on success, reloads everything and
 * notifies the host activity.
 */
package main.opalyer.business.myconcern.frienddynamic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.friendcol.FriendColActivity;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.myconcern.frienddynamic.adapter.MyFollowAdapter;
import main.opalyer.business.myconcern.frienddynamic.presenter.DynamicPresenter;
import main.opalyer.business.myconcern.frienddynamic.presenter.DynamicView;
import main.opalyer.business.myconcern.frienddynamic.data.BannerResponse;
import main.opalyer.business.myconcern.frienddynamic.data.BestListResponse;
import main.opalyer.business.myconcern.frienddynamic.data.FeedItem;
import main.opalyer.business.myconcern.frienddynamic.data.FollowBanner;
import main.opalyer.business.myconcern.frienddynamic.data.FollowUser;
import main.opalyer.business.myconcern.frienddynamic.data.ViewListResponse;
import main.opalyer.business.registernew.RegisterNewActivity;
import main.opalyer.homepager.collection.data.CollectionData;
import main.opalyer.util.StringUtils;

public class Dynamic extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MyFollowAdapter.OnFeedActionListener, DynamicView {
    /**
     * Request code for the login and register screens; onActivityResult only reacts to this value.
     */
    public static final int requestCode = 42;
    private String startKey;
    private String startValue;
    /**
     * Paging cursor sent with the follow-user request; resetParams puts it back to "0".
     */
    private String lastPage;
    /**
     * Id passed to the follow-user request; set from the first banner or from the id picked in the
     * header, and cleared by resetParams.
     */
    private String lastId;
    /**
     * A feed response shorter than this is treated as the end of the list and brings in the
     * recommendations footer.
     */
    private final int pageSize = 45;
    /**
     * Read once in the constructor and again only after a successful login result; if the user
     * data can't be read, the catch leaves it false.
     */
    private boolean isLogin = false;
    private MyFollowAdapter userAdapter;
    private List<FollowBanner> bannerList;
    private List<FeedItem> userList;
    private List<FollowUser> gameList;
    /**
     * Index in gameList of the row whose follow button was last pressed; the follow success and
     * cancel callbacks update that row.
     */
    private int clickPosition;
    /**
     * Host activity, cast in onAttach; the activity must implement DynamicCallback or the cast
     * throws.
     */
    private DynamicCallback callback;
    private View headView;
    private View footView;
    private MyFollowHeader headHolder;
    private FollowFooter footHolder;
    private View loadingView;
    private ImageView noWebIv;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    private DynamicPresenter presenter;

    public Dynamic() {
        try {
            isLogin = MyApplication.userData.login.isLogin;
        } catch (Exception e) {
            e.printStackTrace();
        }
        bannerList = new ArrayList<>();
        gameList = new ArrayList<>();
        userList = new ArrayList<>();
        resetParams();
    }

    /**
     * Clears all request cursors so the next load starts from the first page; used at construction
     * and on pull-to-refresh.
     */
    private void resetParams() {
        startKey = "";
        startValue = "";
        lastPage = "0";
        lastId = "";
    }

    @Override
    public BaseV4Fragment setPageInfo(int titleId, String pageTitle) {
        return super.setPageInfo(titleId, pageTitle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.fragment_focusdynamic_main, null);

        // The presenter reports back through this fragment's DynamicView methods, so it must be
        // attached before loadData runs below.
        presenter = new DynamicPresenter();
        presenter.attachView(this);

        userAdapter = new MyFollowAdapter(getContext(), userList, this);

        headView = contentView.findViewById(R.id.fragment_follow_head);
        // The header gets bannerList at construction and is rebound each time banners arrive.
        headHolder = new MyFollowHeader(getContext(), headView, bannerList) {

            @Override
            public void onEditorSelected(String id) {
                // Picking an entry reloads the feed for that id; the loading dialog is closed by
                // onFollowUserData or showMsg.
                showLoadingDialog();
                lastId = id;
                loadFollowUsers();
            }

            @Override
            public void onLoginClick() {
                startLogin(false);
            }

            @Override
            public void onRegisterClick() {
                startLogin(true);
            }
        };

        footView = contentView.findViewById(R.id.fragment_follow_foot);
        footHolder = new FollowFooter(getContext(), footView) {

            @Override
            public void toggleFollow(String uid, int isAttention, int position) {
                clickPosition = position;
                showOperatingDialog();
                // An isAttention of 0 means not yet followed, so the tap follows; any other value
                // cancels the follow.
                if (isAttention == 0) {
                    presenter.follow(uid);
                } else {
                    presenter.cancelFollow(uid);
                }
            }

            @Override
            public void openUser(String uid, String userName) {
                openFriendlyActivity(uid, userName);
            }
        };

        initProgressDialog();
        initRecyclerView();
        // Runs last so the views and adapter that loadData and the presenter callbacks touch are
        // already set up.
        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (DynamicCallback) getActivity();
    }

    private void startLogin(boolean isRegister) {
        Intent intent;
        if (isRegister) {
            intent = new Intent(getActivity(), RegisterNewActivity.class);
        } else {
            intent = new Intent(getActivity(), LoginNewActivity.class);
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromLogin", false);
        intent.putExtras(bundle);
        // The result comes back to onActivityResult with request code 42.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Logged in: header and footer are hidden and the feed loads at once. Logged out: banners load
     * first and their handler starts the feed, with the header shown for the login and register
     * buttons.
     */
    private void loadData() {
        if (isLogin) {
            headView.setVisibility(View.GONE);
            footView.setVisibility(View.GONE);
            loadFollowUsers();
        } else {
            loadBanners();
            headView.setVisibility(View.VISIBLE);
            footView.setVisibility(View.GONE);
        }
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getContext(), R.style.App_Progress_dialog_Theme);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    protected void initRecyclerView() {
        loadingView = contentView.findViewById(R.id.fragment_follow_loading);
        noWebIv = (ImageView) contentView.findViewById(R.id.fragment_follow_no_web_iv);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.fragment_follow_rv);
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.fragment_follow_refresh);

        initLoadingAnimation();
        loadingView.setVisibility(View.VISIBLE);
        noWebIv.setVisibility(View.GONE);

        noWebIv.setOnClickListener(this);
        recyclerView.setAdapter(userAdapter);
        // Two vertical columns with staggered item heights.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        refreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initLoadingAnimation() {
        ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.loading_view_circle);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.org_girl_loading));
    }

    public void loadBanners() {
        presenter.getBanners(startKey, startValue);
    }

    public void loadFollowUsers() {
        presenter.getFollowUsers(lastId, lastPage);
    }

    public void loadRecommendations() {
        presenter.getRecommendations();
    }

    @Override
    public void onRefresh() {
        // Resets the cursors so a refresh repeats the first load instead of continuing from the
        // last id.
        resetParams();
        loadData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tapping the no-network image retries the initial load and brings back the spinner.
        if (v.getId() == R.id.fragment_follow_no_web_iv) {
            noWebIv.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showLoadingDialog() {
        // Loading and operating messages share one ProgressDialog; if it is already showing, the
        // current message is kept.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(ResourceUtil.getString3(getContext(), R.string.loading));
            progressDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        // An error ends both the pull-to-refresh spinner and the progress dialog before the toast.
        cancelLoadingDialog();
        refreshLayout.setRefreshing(false);
        ToastUtil.showToast(getContext(), msg);
    }

    private void showOperatingDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(ResourceUtil.getString3(getContext(), R.string.operating));
            progressDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the user actually ended up logged in; a cancelled login leaves the
        // fragment as it was.
        if (requestCode == Dynamic.requestCode &&
                MyApplication.userData.login.isLogin) {
            isLogin = MyApplication.userData.login.isLogin;
            loadData();

            if (callback != null) {
                callback.login();
            }
        }
    }

    @Override
    public void onBannerData(BannerResponse response) {
        if (response.list != null) {
            bannerList.clear();
            bannerList.addAll(response.list);
            headHolder.bind(bannerList);

            if (!bannerList.isEmpty()) {
                // The first banner's id becomes the feed id, so in the logged-out path the feed
                // follows the banner load; with an empty list, lastId keeps its current value.
                lastId = bannerList.get(0).id;
            }
            loadFollowUsers();
        } else {
            // A null banner list ends the chain here and shows the retry image.
            refreshLayout.setRefreshing(false);
            loadingView.setVisibility(View.GONE);
            noWebIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFollowUserData(ViewListResponse response) {
        refreshLayout.setRefreshing(false);
        cancelLoadingDialog();
        loadingView.setVisibility(View.GONE);

        if (response.viewList != null) {
            userList.clear();
            userList.addAll(response.viewList);
            userAdapter.notifyDataSetChanged();

            // Example: 30 items while logged in (header hidden) shows the footer and requests
            // recommendations; 45 items, or any count while the header is visible, leaves the
            // footer hidden.
            if (response.viewList.size() < pageSize &&
                    headView.getVisibility() == View.GONE) {
                footView.setVisibility(View.VISIBLE);
                loadRecommendations();
            }
        } else {
            noWebIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFollowGameData(BestListResponse response) {
        // The footer copies the whole list, so gameList and the footer's list keep the same order
        // and clickPosition indexes both.
        if (response.bestList != null) {
            gameList.clear();
            gameList.addAll(response.bestList);
            footHolder.updateGames(gameList);
        }
    }

    @Override
    public void onFollowSuccess() {
        // Only a successful follow notifies the host through onChanged.
        if (callback != null) {
            callback.onChanged();
        }
        // Marks the pressed row as followed before the footer is refreshed.
        gameList.get(clickPosition).followState = 1;
        footHolder.updateGames(gameList);
        cancelLoadingDialog();
    }

    @Override
    public void onFollowCancel() {
        // Sets the pressed row back to not followed.
        gameList.get(clickPosition).followState = 0;
        footHolder.updateGames(gameList);
        cancelLoadingDialog();
    }

    //region OnFeedActionListener
    @Override
    public void onGroupClick(String groupName, String gindex) {
        ChannelHelper.onPageName(getContext(), "我的关注游戏列表:打开游戏");
        Intent intent = new Intent(getActivity(), DetailRevisionNewPager.class);
        intent.putExtra("gindex", gindex);
        intent.putExtra("gName", groupName);
        startActivity(intent);
    }

    @Override
    public void onUserClick(long uid, String userName) {
        // The numeric id is turned into text, for example 1024 becomes "1024", to match the string
        // extra used by the footer.
        openFriendlyActivity(uid + "", userName);
    }

    @Override
    public void onTargetClick(String cid, String targetCount) {
        CollectionData collectionData = new CollectionData();
        // A non-numeric count leaves the CollectionData count at its default.
        if (StringUtils.isNumeric(targetCount)) {
            collectionData.setCount(Integer.parseInt(targetCount));
        }

        Intent intent = new Intent(getActivity(), FriendColActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Collection", collectionData);
        intent.putExtra("f_uid", cid);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    //endregion

    private void openFriendlyActivity(String uid, String userName) {
        Intent intent = new Intent(getActivity(), FriendlyActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", userName);
        startActivity(intent);
    }

    public interface DynamicCallback {
        void login();

        void onChanged();
    }
}
