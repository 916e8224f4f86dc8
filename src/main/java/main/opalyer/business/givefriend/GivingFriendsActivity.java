/*
 * Shows a paged, pull-to-refresh list of items the user can give to friends, fetched through
 * GivingFriendPresenter, which reports back through the GivingFriendView callbacks. onCreate
 * attaches the presenter and requests page 1. The success callback appends each page to the items
 * list that the adapter also holds, then advances pageIndex. The failure callback shows a retry
 * image on page 1 or a network-error footer on later pages. The fields pageIndex and loading are
 * shared by refresh, retry, the adapter's loadMore and both callbacks, and tapping share on a row
 * opens GivingFriendsShare for that item.
 */
package main.opalyer.business.givefriend;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.givefriend.adapter.GivingFriendsAdapter;
import main.opalyer.business.givefriend.data.GivingFriendsConstant;
import main.opalyer.business.givefriend.data.GivingFriendsInfo;
import main.opalyer.business.givefriend.info.GivingFriendPresenter;
import main.opalyer.business.givefriend.info.GivingFriendView;
import main.opalyer.business.givefriend.share.GivingFriendsShare;

public class GivingFriendsActivity extends BaseBusinessActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener , GivingFriendsAdapter.OnGivingListener,GivingFriendView{
    public View mainView;
    private RecyclerView recyclerView;
    private GivingFriendsAdapter adapter;
    /**
     * The adapter is built with this same list instance, so any change here must be followed by
     * notifyDataSetChanged.
     */
    private List<GivingFriendsInfo.ShareItem> items = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    /**
     * The next page to request, starting at 1. It advances only after a non-empty page arrives,
     * and refresh and retry reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * True while a request is outstanding. loadMore and onRefresh do nothing while it is set, and
     * both callbacks clear it.
     */
    private boolean loading = false;
    /**
     * Kept as a field so that onResume can forward to the share in progress when the user returns.
     */
    GivingFriendsShare shareHelper;
    private LinearLayout noDataView;
    private ImageView noWebImage;
    private View loadingView;
    private GivingFriendPresenter presenter;//获取送好友信息


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        mainView = getLayoutInflater().inflate(R.layout.activity_giving_friends,null);
        setTitle( ResourceUtil.getString3(this,R.string.givefriends_title));
        setLayout(mainView);

        presenter = new GivingFriendPresenter();
        presenter.attachView( this);
        findview();
        // Setting this before the first request stops a loadMore fired during the first layout
        // from requesting page 1 a second time.
        loading = true;
        presenter.loadInfo(pageIndex);
    }

    @Override
    protected void findview() {
        super.findview();
        loadingView= mainView.findViewById(R.id.give_friend_loading);
        initLoadingIndicator();
        noWebImage = (ImageView) mainView.findViewById(R.id.give_friend_no_web);
        recyclerView= (RecyclerView) mainView.findViewById(R.id.give_friend_main_recycleview);
        noDataView = (LinearLayout) mainView.findViewById(R.id.giving_friends_main_nodata);
        refreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.give_friend_main_refresh);
        refreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(manager);
        //去除RecyclerView刷新时闪烁的问题
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new GivingFriendsAdapter(items,this,this);
        recyclerView.setAdapter(adapter);
        noWebImage.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Must run after loadingView is bound, because it looks up the progress bar inside it.
     */
    private void initLoadingIndicator(){
        ProgressBar progressBar = (ProgressBar)loadingView.findViewById(R.id.loading_progress_p);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.org_girl_loading));
    }


    @Override
    public void showLoadingDialog() {
        //暂时先不用
    }

    @Override
    public void cancelLoadingDialog() {
        //暂时先不用
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void onGetGivingFriendInfoSucess(GivingFriendsInfo friendsInfo) {//成功会回调至此
        // Clears the busy flag and the refresh spinner first, so they are reset even if the early
        // return below is taken.
        loading = false;
        if (refreshLayout != null){
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);}

        if (loadingView == null||noDataView == null||recyclerView == null) {
            return ;
        }
        loadingView.setVisibility(View.GONE);

        // A null or empty page on page 1 shows the no-data view. On a later page it sets
        // STATE_NO_MORE, which makes loadMore stop, and pageIndex is left unchanged.
        if(friendsInfo == null|| friendsInfo.getList() == null|| friendsInfo.getList().size()==0){//数据为空
            if(pageIndex == 1){
                noDataView.setVisibility(View.VISIBLE);//显示无数据提示
                noWebImage.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }else{
                adapter.setLoadState(GivingFriendsConstant.STATE_NO_MORE);
            }
            return;
        }
        // A page-1 result replaces the whole list. For example, a refresh that returns 10 rows
        // clears the old rows, adds the 10 and moves pageIndex to 2.
        if(pageIndex == 1){//适用于下拉刷新
            items.clear();
        }
        recyclerView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        noWebImage.setVisibility(View.GONE);
        items.addAll(friendsInfo.getList());
        adapter.setLoadState(GivingFriendsConstant.STATE_IDLE);
        adapter.notifyDataSetChanged();
        // After a success, the next loadMore asks for the following page. For example, after page
        // 2 arrives it will request page 3.
        pageIndex++;
    }

    @Override
    public void onGetGivingFriendInfoFail() {
        if (loadingView == null||noDataView == null||recyclerView == null||noWebImage == null) {
            return ;
        }

        // A failure on page 1 shows only the retry image. On a later page it shows the net-error
        // footer and keeps pageIndex, so the next loadMore asks for the same page again.
        if(pageIndex == 1){
            recyclerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            noWebImage.setVisibility(View.GONE);
            noWebImage.setVisibility(View.VISIBLE);
        }else{
            adapter.setLoadState(GivingFriendsConstant.STATE_NET_ERROR);
        }
        loading = false;
        if (refreshLayout != null){
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);}
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // A retry tap always restarts from page 1 and shows the loading view until a callback
        // hides it.
        if(v.getId() == R.id.give_friend_no_web){
            if (presenter!= null) {
                pageIndex = 1;
                loading = true;
                presenter.loadInfo(pageIndex);
                loadingView.setVisibility(View.VISIBLE);
                noWebImage.setVisibility(View.GONE);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void loadMore() {
        if(adapter == null){
            return;
        }
        // The request is skipped while another is in flight or after the last page.
        // STATE_NET_ERROR does not block it, so scrolling again retries the failed page.
        if(!loading && adapter.loadState!= GivingFriendsConstant.STATE_NO_MORE){
            loading = true;
            presenter.loadInfo(pageIndex);
        }
    }

    @Override
    public void share(int position) {
        // Ignores positions outside the list, such as a stale adapter position.
        if(items == null||position<0||position>= items.size()){
            return;
        }

        // The count left to give is goods_num minus grant_num. For example, 5 goods with 2 already
        // granted gives 3.
        int canGiveNum = items.get(position).getGoodsNum() - items.get(position).getGrantNum();
        shareHelper = new GivingFriendsShare(this
                ,canGiveNum
                ,items.get(position).getShareId()
                ,items.get(position).getType()
                ,items.get(position).getShareComment());
        shareHelper.startShare();
    }

    @Override
    public void onRefresh() {
            // Pulls made while a request is running are dropped. The spinner keeps showing until
            // that request's callback stops it.
            if(presenter == null||loading){
                return;
            }
            pageIndex = 1;
            loading = true;
            presenter.loadInfo(pageIndex);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(shareHelper!= null){
            shareHelper.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the activity is torn down.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
