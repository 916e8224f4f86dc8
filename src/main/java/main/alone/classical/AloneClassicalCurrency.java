/*
 * Shows one level's classic games in a two-column grid, fetched page by page from the web API. The
 * view is built only once the fragment is both created and visible (lazyLoad). initViews then
 * wires the refresh layout, the grid and ClassicalAdapter around the items list, and asks for page
 * 1 with the spinner already showing. requestPage marks loading and hands the URL to
 * ClassicalLoadTask. ClassicalScrollListener watches the grid, isAllLoaded compares loaded items
 * with totalCount, and a pull to refresh starts again from the first page.
 */
package main.alone.classical;

import main.opalyer.R;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.control.BaseFragment;
import main.opalyer.homepager.first.hall.data.EditorFavData;

/**
 * @Description:  单机版经典游戏类
 */

public class AloneClassicalCurrency extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerView.OnItemTouchListener {
    Context context;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    ClassicalAdapter adapter;
    private View rootView;
    /**
     * The list handed to ClassicalAdapter in initViews; onRefresh clears this same list in place
     * and notifies the adapter rather than replacing it.
     */
    List<EditorFavData> items;
    /**
     * Page number sent as the page query parameter; initViews and onRefresh set it back to 1.
     */
    int page;
    final private String actionName = "get_classic_gamelist_bylevel";

    final private int startPage = 1, pageLimit = 0;
    /**
     * Count isAllLoaded compares the number of loaded items against; it stays 0 until something
     * assigns it.
     */
    int totalCount = 0;
    /**
     * Set to true by requestPage; while it is true, onRefresh ignores pulls so two requests for
     * the same list don't overlap.
     */
    boolean loading;
    Handler handler = new ClassicalHandler(this);
    private String levelId; // 等级ID

    /** For the system, which restores the page with the arguments it kept. */
    public AloneClassicalCurrency() {
    }

    public AloneClassicalCurrency(String levelId) {
        Bundle args = new Bundle();
        args.putString("levelId", levelId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by the one-argument constructor (or restored by the system);
        // with no arguments bundle, getArguments() returns null and this line throws.
        levelId = getArguments().getString("levelId");
        context = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A view made again (the page scrolled away and back) is the built one, kept with its content.
        if (rootView == null) {
            rootView = (RelativeLayout) inflater.inflate(R.layout.main_view_maingame,
                    null);
        }
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // Detaching rootView from its old parent is needed before the system adds it to a
                // new container, since a view that already has a parent can't be added again.
                parent.removeAllViewsInLayout();
            }

            this.isPrepared = true;
            lazyLoad();
        }

        return rootView;
    }


    @Override
    protected void lazyLoad() {
        // initViews runs at most once, and only when the view exists, the page is visible and
        // nothing was loaded before; initViews sets mHasLoadedOnce first, so repeated calls return
        // here.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        initViews();
    }

    private void initViews() {
        mHasLoadedOnce = true;
        items = new ArrayList<EditorFavData>();
        if (rootView != null) {
            page = 1;
            refreshLayout = (SwipeRefreshLayout) rootView
                    .findViewById(R.id.main_game_currency_refresh);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setColorScheme(R.color.swip_color_1, R.color.swip_color_2, R.color.swip_color_3,
                    R.color.swip_color_4);
            recyclerView = (RecyclerView) rootView
                    .findViewById(R.id.main_game_currency_recyclerview);
            recyclerView.addOnScrollListener(new ClassicalScrollListener(this));
            GridLayoutManager layout = new GridLayoutManager(context, 2);
            adapter = new ClassicalAdapter(context, items);
            recyclerView.setLayoutManager(layout);
            recyclerView.setAdapter(adapter);
            // 第一次进来的时候刷新
            refreshLayout.setRefreshing(true);
            // Pulling is switched off during the first load so the user can't start a second
            // request while the spinner is already on.
            refreshLayout.setEnabled(false);
            requestPage();
        }
    }

    /**
     * 请求某页数据
     */
    final void requestPage() {
        loading = true;
        // For example, with levelId "3" on page 2 the query reads
        // ?action=get_classic_gamelist_bylevel&level_id=3&page=2&token= followed by the login
        // token; the values are joined as they are, without URL encoding.
        String url = DWebConfig.apiBase + "?action=" + actionName
                + "&level_id=" + levelId + "&page=" + page + "&token=" + DRemberValue.Login.token;

        ClassicalLoadTask task = new ClassicalLoadTask(this, url, actionName);
        task.load();
    }

    /**
     * 判断是否已全部加载
     */
    final boolean isAllLoaded() {

        // With 20 items and totalCount 40 this returns false; with no items and totalCount still 0
        // it returns true (0 >= 0).
        return this.items.size() >= this.totalCount;
    }

    @Override
    public void onRefresh() {
        // A pull that arrives while a page request is in flight is dropped here rather than being
        // queued.
        if (loading) {
            return;
        }
        page = startPage;
        // 下拉刷新，清理原有数据
        items.clear();
        if (adapter != null) {
            // The adapter is told right away so the grid empties before the first page of the new
            // load arrives.
            adapter.notifyDataSetChanged();
        }
        // As on the first load, pulling is disabled and the spinner shown while the fresh first
        // page is requested.
        refreshLayout.setEnabled(false);
        refreshLayout.setRefreshing(true);

        requestPage();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {

        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent event) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putString(this.getClass().getName(), this.getClass().getName());
        super.onSaveInstanceState(outState);
    }
}
