/*
 * Shows a user's activity feed in a RecyclerView whose paging is driven by the adapter's loading
 * footer. Each time the footer is bound while no load is running, loadNextPage asks the presenter
 * for the current page, and the answer comes back through showData or showError, which advance
 * page and clear the loading flag. Only pages 1 and 2 go to the server; after that the list counts
 * as complete. refresh restarts from page 1 and replaces the rows, and after a load finishes the
 * host activity's OnRefreshListener is called once if needRefresh was set. Clicks on games, users
 * and the more-info row open other screens.
 */
package main.opalyer.business.friendly.selfdynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.GridDividerDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.friendcol.FriendColActivity;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.friendly.home.data.InfoContent;
import main.opalyer.business.friendly.selfdynamic.adapter.SelfDynamicAdapter;
import main.opalyer.business.friendly.selfdynamic.data.SelfDynamicBean;
import main.opalyer.business.friendly.selfdynamic.feed.SelfDynamicPresenter;
import main.opalyer.business.friendly.selfdynamic.feed.SelfDynamicView;
import main.opalyer.business.friendly.userinfo.UserInfoActivity;
import main.opalyer.business.mycard.BaseV4FragmentCanDestroy;
import main.opalyer.homepager.collection.data.CollectionData;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.StringUtils;

import org.json.JSONObject;

public class SelfDynamicFragment extends BaseV4FragmentCanDestroy implements SelfDynamicView {

    /**
     * Next page number to request; starts at 1 and grows by one for each non-empty result.
     */
    private int page;

    /**
     * True until the first showData call, where an empty result shows the no-data text instead of
     * the completion text.
     */
    private boolean firstLoad;

    private RecyclerView recyclerView;

    private SelfDynamicAdapter adapter;

    private List<SelfDynamicBean> dataList;

    private FriendlyActivity friendlyActivity;

    /**
     * Never filled in this class, so from page 3 on showData receives an empty list and the feed
     * is marked complete.
     */
    private List<SelfDynamicBean> loadedData;

    private SelfDynamicPresenter presenter;

    private String uid;

    private InfoContent userInfo;

    /**
     * Prevents overlapping requests: set when a load starts, cleared by non-empty results and by
     * errors, but not by empty results.
     */
    private boolean loading = false;

    /**
     * Used as a flag: 1 once a later load returns nothing, after which footer binds only show the
     * completion text; refresh resets it to 0.
     */
    private int endReached = 0;

    private ProgressBar loadingProgress;

    private TextView loadingText;

    private final int firstPage = 1;

    /**
     * Set to nextPage for footer loads and to initialPage for refresh; showData clears the old
     * rows only in the refresh case.
     */
    private int loadingPage;

    private int initialPage = 0;

    private int nextPage = 1;


    private OnRefreshListener listener;

    /**
     * Set from outside; checked after each showData or showError and reset once the listener has
     * been called.
     */
    public boolean needRefresh = false;

    public SelfDynamicFragment() {
        page = 1;
        firstLoad = true;
        dataList = new ArrayList<>();
        loadedData = new ArrayList<>();
        presenter = new SelfDynamicPresenter();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_friendly_self_info, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.friendly_info_recyclerView);
        presenter.attachView(this);
        // The arguments must carry uid and userInfo; uid is read before trackScreen so the tracked
        // properties include it.
        uid = getArguments().getString("uid");
        userInfo = (InfoContent) getArguments().getSerializable("userInfo");
        trackScreen();
    }

    @Override
    protected void initData() {
        ChannelHelper.onPageName(this.getActivity(), "friendly-个人动态");
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        adapter = new SelfDynamicAdapter(dataList, mContext, userInfo);
        GridDividerDecoration divider = new GridDividerDecoration(1);
        int color = ResourceUtil.getColor3(getContext(), R.color.color_ebecee);
        divider.setDividerColor(color);
        divider.setDividerWidth(CommonUtils.dpToPx(getContext(), 1.0F));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        setAdapterListener();
    }

    private void setAdapterListener() {
        adapter.setActionListener(new SelfDynamicAdapter.ActionListener() {
            @Override
            public void onLoadingBound(ProgressBar progressBar, TextView textView) {
                loadingProgress = progressBar;
                loadingText = textView;
                // Once the end is reached, binding the footer again never starts another request.
                if (endReached == 1) {
                    loadingProgress.setVisibility(View.GONE);
                    loadingText.setText(ResourceUtil.getString3(mContext, R.string.comment_loading_complete));
                    return;
                }
                if (!loading) {
                    loading = true;
                    loadingProgress.setVisibility(View.VISIBLE);
                    loadingText.setText(ResourceUtil.getString3(mContext, R.string.comment_loading));
                    // nextPage stays 1, which differs from initialPage 0, so footer loads append
                    // rows rather than clear them.
                    loadingPage = nextPage;
                    loadNextPage();
                }
            }

            @Override
            public void onGameClick(String gindex, String name) {
                ChannelHelper.onPageName(getActivity(), "个人信息-访客动态");
                Intent intent = new Intent(getActivity(), DetailRevisionNewPager.class);
                intent.putExtra("gindex", gindex);
                intent.putExtra("gName", name);
                startActivity(intent);
            }

            @Override
            public void onMoreInfoClick() {
                ChannelHelper.onPageName(getActivity(), "个人信息-更多个人信息");
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo", userInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onUserClick(String uid, String colNum) {
                CollectionData collection = new CollectionData();
                // The count is parsed only for numeric strings; otherwise the CollectionData keeps
                // its default count.
                if (StringUtils.isNumeric(colNum)) {
                    collection.setCount(Integer.parseInt(colNum));
                }
                Intent intent = new Intent(getActivity(), FriendColActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Collection", collection);
                intent.putExtra("f_uid", uid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadNextPage() {
        // only the first two pages are requested from the server
        if (page <= 2) {
            presenter.loadFeeds(page, uid);
        } else {
            // Trace: pages 1 and 2 are fetched, each non-empty result raises page, so page 3 lands
            // here and the empty loadedData ends the feed.
            showData(loadedData);
        }
    }

    @Override
    public void showData(List<SelfDynamicBean> dataList) {
        // Uses the footer views saved in onLoadingBound, so a footer must have been bound before
        // results arrive.
        if (firstLoad) {
            // An empty first page shows the no-data text but leaves loading true and endReached 0,
            // so the footer starts no further request.
            if (dataList.size() == 0) {
                loadingProgress.setVisibility(View.GONE);
                loadingText.setText(ResourceUtil.getString3(mContext, R.string.no_more_data));
            } else {
                page++;
                loading = false;
                adapter.appendData(dataList);
            }
            firstLoad = false;
        } else {
            if (dataList.size() == 0) {
                endReached = 1;
                loadingProgress.setVisibility(View.GONE);
                loadingText.setText(ResourceUtil.getString3(mContext, R.string.comment_loading_complete));
            } else {
                page++;
                loading = false;
                // A refresh sets loadingPage to initialPage, so its first non-empty result
                // replaces the old rows instead of adding to them; the first-load branch above
                // never clears.
                if (loadingPage == initialPage) {
                    adapter.clearData();
                }
                adapter.appendData(dataList);
            }
        }
        notifyRefreshIfNeeded();
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(mContext, msg);
        // Clearing loading lets the next footer bind retry the same page, since page was not
        // advanced.
        loading = false;
        notifyRefreshIfNeeded();
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    public void refresh() {
        page = 1;
        // loading is set so a footer bind during the refresh cannot start a second request.
        loading = true;
        endReached = 0;
        loadingPage = initialPage;
        loadNextPage();
    }

    private void notifyRefreshIfNeeded() {
        if (needRefresh) {
            // listener is the host activity cast in onAttach.
            listener.onRefresh();
            needRefresh = false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host activity is a FriendlyActivity that
        // implements OnRefreshListener.
        listener = (OnRefreshListener) getActivity();
        friendlyActivity = (FriendlyActivity) this.getActivity();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        // The shared trackProperties may not exist yet, so it is created before the title and uid
        // are added.
        if (trackProperties==null) {
            trackProperties = new JSONObject();
        }
        try {
            trackProperties.put("$title", getPageTitle()).put("view_key", "uid")
                    .put("view_value", uid);
        }catch (Exception e){e.printStackTrace();}
        return super.getTrackProperties();
    }

    public String getPageTitle() {
        // Joins the activity title from the Sensors Data SDK and this fragment's pageTitle with a
        // hyphen.
        return String.format("%s-%s",
                SensorsDataUtils.getActivityTitle(this.getActivity()),pageTitle);
    }

    @Override
    public void trackScreen() {
        // Called first so trackProperties exists and holds the title and uid before the screen
        // name is added.
        getTrackProperties();
        try{
            trackProperties.put("$screen_name", this.getClass().getCanonicalName());
        }catch (Exception e){e.printStackTrace();}
        super.trackScreen();
    }
}
