/*
 * Shows one channel's content list in a fragment, with pull-to-refresh, a no-data retry view, a
 * gift icon and a channel notice. Call setChannel and setExtraParam before lazyLoad runs. lazyLoad
 * wires the views and adapter, then asks the ChannelPresenter for the list, the gift and the
 * notice. The presenter answers through the ChannelView callbacks: showItems, onLoadComplete and
 * showNotice. onAttach attaches the presenter to this view, and onDetach detaches it.
 * refreshPending and endReached carry state between onRefresh, showItems, onLoadComplete and the
 * scroll listener.
 */
package main.opalyer.business.channeltype.fragments.cmschannel;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.account.UserInfoStore;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.fragments.cmschannel.bean.ChannelNoticeResponse;
import main.opalyer.business.channeltype.fragments.cmschannel.adapter.CmsChannelMainAdapter;
import main.opalyer.business.channeltype.fragments.cmschannel.mvp.ChannelPresenter;
import main.opalyer.business.channeltype.fragments.cmschannel.mvp.ChannelView;
import main.opalyer.business.lantern.LanternInfo;
import main.opalyer.business.lantern.LanternLoader;
import main.opalyer.business.lantern.LanternResponse;
import main.opalyer.business.liveness.popwindow.PopWindowDialog;
import main.opalyer.cmscontrol.CmsValueParser;
import main.opalyer.cmscontrol.cms.CmsViewUtils;
import main.opalyer.common.util.DeviceUtil;
import engine.game.async.NetworkUtil;
import main.opalyer.util.SharedPrefs;
import main.opalyer.util.ScreenUtil;

import org.json.JSONObject;

public class CmsChannel extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,ChannelView{
    @BindView(R.id.cms_rv)
    RecyclerView cmsRv;
    @BindView(R.id.cms_progress_pb)
    Material1ProgressBar material1ProgressBar;
    @BindView(R.id.fault_tolerant_layout)
    LinearLayout noDataLinearLayout;
    @BindView(R.id.tv_fault_tolerant)
    TextView noDataTevtView;
    @BindView(R.id.cms_swipe_refresh_layout)
    SwipeRefreshLayout mCmsSwipeRefreshLayout;

    CmsChannelMainAdapter adapter;
    /**
     * endReached turns on the footer alignment in the scroll listener. refreshPending makes the
     * next showItems replace the list instead of appending to it.
     */
    CmsChannelMainAdapter.ChannelItemViewHolder[] itemArray;

    private String channelId,channelName,extraParam;
    public boolean refreshPending=false,endReached=false;
    /**
     * Updated by onBottomBarVisibilityChanged and read by the scroll listener to decide whether
     * the navigation bar height goes into the visible bottom edge.
     */
    private boolean bottomBarVisible=true;

    @BindView(R.id.channel_gift_img)
    ImageView imgLanten;
    LanternLoader giftManager;

    @Override
    public BaseV4Fragment setPageInfo(int pageIndex, String screenUrl) {
        index = pageIndex;
        pageTitle = screenUrl;
        setScreenUrl(screenUrl);
         return this;
    }

    ChannelPresenter presenter=new ChannelPresenter();
    /**
     * Sets the id and name used by every presenter request, the gift calls, the notice key and
     * tracking. Returns this for chaining.
     */
    public CmsChannel setChannel(String channelId,String channelName){
        this.channelId=channelId;
        this.channelName=channelName;
        return this;
    }

    public CmsChannel setExtraParam(String param){
        extraParam=param;
        return this;
    }
    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        if(presenter!=null){
            presenter.attachChannelView(this);
        }
    }

    @Override
    protected void initView(LayoutInflater layoutInflater) {
        // The layout is inflated with no parent, so its root layout params are not applied.
        contentView = layoutInflater.inflate(R.layout.test1, null);
    }

    @Override
    protected void lazyLoad() {
        bindViews();
       adapter=new CmsChannelMainAdapter();
       setupRecyclerView();
       onChannelReady();
       initGiftPopup();
       loadChannelConfig();

    }

    protected void bindViews(){
        cmsRv=contentView.findViewById(R.id.cms_rv);
        material1ProgressBar = contentView.findViewById(R.id.cms_progress_pb);
        noDataLinearLayout =  contentView.findViewById(R.id.fault_tolerant_layout);
        noDataTevtView =  contentView.findViewById(R.id.tv_fault_tolerant);
        // The swipe layout is not looked up here, so it must already be bound before this runs.
        mCmsSwipeRefreshLayout.setColorSchemeResources(R.color.orange_1,
                R.color.orange_2,R.color.orange_3);
        mCmsSwipeRefreshLayout.setOnRefreshListener(this);
    }

    protected void setupRecyclerView() {

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        cmsRv.setLayoutManager(layoutManager);
        cmsRv.setAdapter(adapter);

        cmsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollY;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Does nothing until onLoadComplete has added the end footer.
                if(!endReached)return;
                {
                    LinearLayoutManager _layoutManager=(LinearLayoutManager)recyclerView.getLayoutManager();
                    int lastPos=_layoutManager.findLastVisibleItemPosition();
                    // Runs only when the last visible position equals the adapter's item count.
                    if(lastPos!=adapter.getItems().size())return;
                    if(newState==RecyclerView.SCROLL_STATE_IDLE){
                        // Turns the adapter position into a child index among the views shown on
                        // screen, because getChildAt counts only attached children.
                        int lastPosRelative = lastPos-_layoutManager.findFirstVisibleItemPosition();;
                            if(lastPosRelative<0)return;
                        View view=recyclerView.getChildAt(lastPosRelative);
                        if(view==null)return;
                        int [] location = new int[2];
                        view.getLocationOnScreen(location);
                        final int itemTop=location[1];
                        // The visible bottom edge is the screen height, plus the navigation bar
                        // height when the bottom bar is hidden, the navigation bar is shown and
                        // full-screen gestures are off.
                        int top = !bottomBarVisible&&!DeviceUtil.isNavigationBarHidden()&&!DeviceUtil.isFullScreenGesture()?ScreenUtil.getNavigationBarHeight(recyclerView.getContext()):0;
                        int bottom= top+ScreenUtil.getScreenHeight(getContext());
                        // After 200 ms, scrolls by itemTop minus bottom. For example, itemTop 1500
                        // and bottom 1920 give -420, which scrolls back until the item's top sits
                        // at the screen's bottom edge.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.smoothScrollBy(0,itemTop-bottom,
                                        new DecelerateInterpolator(1.25f));
                            }
                        },200);
                    }
                }
            }
        });
    }

    @Override
    public void onChannelReady(){
        // Loading runs only when extraParam is not empty, so a fragment without setExtraParam
        // never requests its list.
        if(presenter!=null&& !TextUtils.isEmpty(extraParam)) {
            presenter.loadChannel(channelId,channelName,extraParam);
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(getContext(),msg);
    }


    @Override
    public void showItemArray(CmsChannelMainAdapter.ChannelItemViewHolder[] array) {

        // A null or empty array shows the no-data view, and clicking its text retries the load. A
        // non-empty array only hides the progress bar; the array is not kept.
        if(array==null||array.length<=0){
            material1ProgressBar.setVisibility(View.GONE);
            noDataLinearLayout.setVisibility(View.VISIBLE);
            noDataTevtView.setText(R.string.no_data);
            noDataTevtView.setOnClickListener(this);
            return;
        }

        if(adapter!=null){
            material1ProgressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void showItems(final List<CmsChannelMainAdapter.ChannelItemViewHolder> list) {
        if(adapter==null)return;
        if(mCmsSwipeRefreshLayout!=null)
                {
                mCmsSwipeRefreshLayout.setRefreshing(false);
                }
        if(refreshPending) {
            adapter.clearItems();//刷新
            refreshPending=false;
        }
        hideProgress();
        if (list!=null&&!list.isEmpty()) {
            adapter.addItems(list);
        }else if(adapter.items.isEmpty()){
            noDataLinearLayout.setVisibility(View.VISIBLE);
            noDataTevtView.setText(R.string.no_data);
            noDataTevtView.setOnClickListener(this);
        }
    }

    @Override
    public void onLoadComplete() {
        // Inflates the end-of-list footer and appends it as a normal item. It then sets endReached
        // so the scroll listener can align this footer.
        View view= LayoutInflater.from(getContext()).inflate(R.layout.loading_to_the_end_layout,null);
        ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        CmsChannelMainAdapter.ChannelItemViewHolder holder =new CmsChannelMainAdapter.ChannelItemViewHolder(view);
        List<CmsChannelMainAdapter.ChannelItemViewHolder> temp =new ArrayList<>();
        temp.add(holder);
        adapter.addItems(temp);
        endReached=true;
    }





    private void hideProgress() {
        if (material1ProgressBar != null&&material1ProgressBar.getVisibility()==View.VISIBLE) {
            material1ProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(presenter!=null){
            presenter.detachView();
        }

        // Clears the CmsValueParser cache every time the fragment detaches from its activity.
        CmsValueParser.clearCache();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the no-data text retries: it reloads, shows the progress bar and hides the no-data
        // view. Every click is still passed to the tracking helper.
        if(v.getId()==noDataTevtView.getId()){
            if(presenter!=null)
                    onChannelReady();
            material1ProgressBar.setVisibility(View.VISIBLE);
            noDataLinearLayout.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

    @Override
    public void onRefresh() {
        // With no network, or while the presenter is already loading, the spinner is stopped and
        // nothing is requested.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            mCmsSwipeRefreshLayout.setRefreshing(false);
            showMsg(ResourceUtil.getString2(R.string.net_error));
            return;
        }
        if(presenter!=null){
            if(presenter.isLoading){
                mCmsSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            // The old items stay until showItems sees refreshPending. Resetting endReached turns
            // footer alignment off until the next onLoadComplete.
            refreshPending=true;endReached=false;
            presenter.releaseItemControls();
            CmsViewUtils.clearPage();
            onChannelReady();
        }
    }
    public void onBottomBarVisibilityChanged(boolean visible) {
        // Reacts only to a real change. Hiding the bar scrolls the list back by the navigation bar
        // height, and showing it scrolls forward by the same amount. The new state is also stored
        // for the scroll listener.
        if(DeviceUtil.isBottomBarFixed())return;
        try {
            if(bottomBarVisible==visible)return;
            bottomBarVisible=visible;
            if (cmsRv != null) {
                if(visible){
                    int height=ScreenUtil.getNavigationBarHeight(cmsRv.getContext());
                    cmsRv.smoothScrollBy(0, height);
                }else{
                    int bottom=-ScreenUtil.getNavigationBarHeight(cmsRv.getContext());
                    cmsRv.smoothScrollBy(0, bottom);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject getTrackProperties() {

        // Writes the title, view key and channel name into the shared trackProperties object, then
        // returns the base class's value.
        if(trackProperties==null){
            trackProperties=new JSONObject();
        }
        try {
            trackProperties.put("$title",getPageTitle()).put("view_key","tname")
                    .put("view_value",channelName);
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    public String getPageTitle() {
        return String.format("频道页-%s",screenUrl);
    }

    @Override
    public void trackScreen() {
        // Refreshes the shared properties first, so the screen name is added to an object that
        // already holds the current page data.
        getTrackProperties();
        try{
            trackProperties.put("$screen_name", getClass().getCanonicalName());
        }catch (Exception e){e.printStackTrace();}
        super.trackScreen();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // screenWidth is set to -1 before the reload. onRefresh may still skip the reload when
        // there is no network or a load is running.
        CmsValueParser.screenWidth=-1;
        onRefresh();
    }

    //频道物件
    private void initGiftPopup() {
        // Without a context, no gift loader is made and the icon gets no click listener.
        if (getContext() == null) {
            return;
        }
        
        giftManager = new LanternLoader(getContext(), new LanternLoader.LanternCallback() {
            @Override
            public void onLanternLoaded(LanternInfo info) {
                if (imgLanten == null) {
                    return;
                }
                // The icon is shown only when the lantern flag is set and an image URL is present;
                // otherwise it is hidden.
                if (info != null && info.getLantern() && !TextUtils.isEmpty(info.getImg())) {
                    ImageLoad.getInstance().loadImage(getContext(), ImageLoad.PENDANT_TITLE, info.getImg(), imgLanten, true);
                    imgLanten.setVisibility(View.VISIBLE);
                } else {
                    imgLanten.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRewardClaimed(LanternResponse response) {
                if (response == null || imgLanten == null) {
                    return;
                }
                // A claim with no data changes nothing. A claim with data hides the icon and shows
                // the response in a popup.
                if (response.getData() == null) {
                    return;
                }
                imgLanten.setVisibility(View.GONE);
                PopWindowDialog dialog = new PopWindowDialog(getContext(), response.getMsg(), response.getData().getTitle(), response.getData().getContent(), null, true);
                dialog.setListener(new PopWindowDialog.OnPopupClickListener() {
                    @Override
                    public void onPopupClick() {
                        dialog.dismiss();
                        // After dismissing the popup, a link is opened only when the jump type is
                        // 1 and the URL is not empty.
                        if (response != null && response.getData() != null && response.getData().getJumpType() == 1 && !TextUtils.isEmpty(response.getData().getJumpUrl())) {
                            ActivityNavigator.openUrlOrGame(getContext(), response.getData().getJumpName(), "", response.getData().getJumpUrl(), "");
                        }
                    }
                });
                dialog.show();
            }
        });
        // Fetching and claiming both pass 5 with the channel id. Only the last argument differs:
        // false here, true on claim.
        giftManager.fetchLantern(5, channelId, false);
        
        if (imgLanten != null) {
            imgLanten.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    giftManager.claimReward(5, channelId, true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the CMS page key to this channel on every resume, so it follows whichever channel
        // fragment was resumed last.
        CmsViewUtils.setPageKey(channelId);
    }

    public void loadChannelConfig(){
        if(presenter != null){
            presenter.loadNotice(channelId);
        }
    }

    @Override
    public void showNotice(ChannelNoticeResponse channelInfo) {
        try {
            if (channelInfo == null
                    || channelInfo.getData() == null
                    || TextUtils.isEmpty(channelInfo.getData().getNotice())) {
                return;
            }

            // The key joins the notice id prefix, the channel id and the notice version. Closing
            // is therefore remembered per channel and per version, and a new version shows again.
            String currentVersion = channelInfo.getData().getVersion() + "";
            String key = UserInfoStore.CMS_NOTICE_ID
                    + "_" + String.valueOf(channelId)
                    + "_" + currentVersion;

            SharedPrefs sp = new SharedPrefs(MyApplication.AppContext, key);
            boolean isClosed = sp.getBoolean(UserInfoStore.ACTIVE_CLOSE_CMS, false);
            if (isClosed) {
                return;
            }

            // Hands the notice to the adapter and redraws only position 0. If the adapter does not
            // exist yet, the notice is dropped.
            if (adapter != null) {
                adapter.channelInfo = channelInfo;
                adapter.channelId = channelId;
                adapter.showNotice = true;
                adapter.notifyItemChanged(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
