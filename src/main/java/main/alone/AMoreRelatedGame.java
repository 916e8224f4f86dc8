/*
 * Shows related games for one game: first a loading screen with a retry button and a title, then,
 * once setupRecycler runs, a two-column grid of games with pull-to-refresh. Pages are fetched by
 * requestPage, which builds a query URL from the API base, the login token, the current page and
 * gameIndex, and passes it to RelatedGameListRequest. init must run before loadData and
 * setupRecycler, because it sets the inflater, activity and lists they rely on. The loading flag
 * is shared between requestPage and onRefresh, and it stops a new request from being sent while it
 * is true. gameItems is the same list the adapter shows, and isAllLoaded compares its size against
 * totalCount.
 */
package main.alone;

import main.opalyer.R;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.data.GameInfo;
import main.box.control.adapter.RelatedGameAdapter;
import main.box.root.ApiRequest;
import main.tools.ActivityStack;

public class AMoreRelatedGame extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{

    /**
     * Sent to the server as the gindex query parameter for every page.
     */
    private int gameIndex;

    //主Activity
    private MainAlone mainActivity;
    //游戏列表
    List<GameInfo> gameItems;

    List<GameInfo> recommendedGames;

        //展示游戏的RecyclerView
    private RecyclerView recyclerView;

    //下拉刷新View
    SwipeRefreshLayout refreshLayout;


    /**
     * Built in setupRecycler over gameItems itself, so gameItems must stay the same list instance
     * for new items to reach the grid.
     */
    RelatedGameAdapter adapter;
    private LayoutInflater inflater;


    public AMoreRelatedGame(Context context) {
        super(context);
    }

    /**
     * 初始化
     * @param i_gameIndex 游戏index
     */
    public void init(LayoutInflater i_layoutInflater, MainAlone i_mainActivity,int i_gameIndex){
        // All three values are needed later: the inflater by setupRecycler, the activity for view
        // lookups and the adapter, and the index for each request.
        inflater = i_layoutInflater;
        mainActivity = i_mainActivity;
        gameIndex = i_gameIndex;

        gameItems = new ArrayList<>();
        recommendedGames = new ArrayList<>();

//第一步，先设置loading页面，并显示
        LayoutParams bannerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View relatedLayout = i_layoutInflater.inflate(R.layout.homeloading_layout, null);

        LinearLayout relatedLL = (LinearLayout)relatedLayout.findViewById(R.id.general_main);
        this.addView(relatedLL, bannerParams);
        try {
            ProgressBar pb = (ProgressBar)relatedLL.findViewById(R.id.general_progress);

            // getDrawable is called once for the null check and again for the real value; any
            // exception here is only logged, and the bar keeps its default drawable.
            if (pb != null && mainActivity != null && mainActivity.getResources().getDrawable(R.drawable.progress_loading) != null)
            {
                pb.setIndeterminateDrawable(mainActivity.getResources().getDrawable(R.drawable.progress_loading));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //重试监听
        Button errorRetryButton = (Button) relatedLL.findViewById(R.id.general_button_retry);
        // Retrying is handled by RelatedRetryListener, which is given this view so it can call
        // back into it.
        errorRetryButton.setOnClickListener(new RelatedRetryListener(this));


        TextView backValues = (TextView)relatedLL.findViewById(R.id.custom_back_values);
        backValues.setText("相关游戏");
    }

    /**
     * 加载数据
     */
    public void loadData (){

        requestPage();
    }


    /**
     * 第三步，加载列表
     */
    final void setupRecycler(){
        // Drops the loading layout so that only the list layout fills this view.
        removeAllViews();
        LayoutParams bannerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View more_layout = inflater.inflate(R.layout.bc_gdetail_more_layout, null);
        LinearLayout moreLayout = (LinearLayout)more_layout.findViewById(R.id.more_games_layout);
        this.addView(moreLayout, bannerParams);

        //Back
        mainActivity.findViewById(R.id.custom_back_button).setOnClickListener(this);


        //刷新
        refreshLayout = (SwipeRefreshLayout) mainActivity.findViewById(R.id.swiperFresh);
        refreshLayout.setColorScheme(R.color.primary_holo_blue_light,R.color.primary_yellow,R.color.holo_green_light,R.color.holo_red_light);//颜色改变


        refreshLayout.setOnRefreshListener(this);//添加刷新监听器

        recyclerView = (RecyclerView) mainActivity.findViewById(R.id.recyclerView);
        // Two columns per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(mainActivity,2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RelatedGameAdapter(mainActivity,gameItems);

        // The scroll listener gets the layout manager so it can read scroll positions from it.
        recyclerView.addOnScrollListener(new RelatedScrollListener(this,layoutManager));

        recyclerView.setAdapter(adapter);//设置适配器
    }



    /**
     * onRefresh sets this back to 1 before it requests the first page again.
     */
    int page =  1;//页数索引,从1开始计算
    /**
     * Defaults to 0, so isAllLoaded returns true until a response sets a real total.
     */
    int totalCount;//主列表的总个数

    /**
     * 网络请求数据开关
     */
    boolean ready = true;
    /**
     * Set to true once a request is sent; while it stays true, requestPage and onRefresh send
     * nothing.
     */
    boolean loading = false;
    boolean paused = false;//判断activity是否暂停，paused是否暂停

    /**
     * Created when the view is constructed, so it is bound to the constructing thread's looper.
     */
    Handler handler = new RelatedGameHandler(this);



    /**
     * 网络请求 列表
     */
    final void requestPage(){
        StringBuilder builder = new StringBuilder(String.valueOf(DWebConfig.apiBase));
        builder.append("?action=").append("get_related_game_list");
        builder.append("&token=").append(DRemberValue.Login.token);
        builder.append("&page=").append(page);
        builder.append("&gindex=").append(gameIndex);

        String url = builder.toString();
        ApiRequest rootRequest = new RelatedGameListRequest(this,url,"get_related_game_list");
        // For page 2 and gameIndex 7 the URL ends in
        // "?action=get_related_game_list&token=<token>&page=2&gindex=7". The request object is
        // built even when it is not sent.
        if (!loading) {
            rootRequest.load();
            loading = true;
        }
    }


    /**
     * 刷新的回调
     */
    @Override
    public void onRefresh() {
        // A pull made while a load is in progress does nothing. Otherwise the layout is disabled
        // so it cannot be pulled again, and the spinner is shown until the response handling turns
        // it off.
        if (!loading) {
        // 1.设置不能重复加载
            refreshLayout.setEnabled(false);

            // 2.使下拉刷新进度条显示
            refreshLayout.setRefreshing(true);

            page = 1;
            // 3.获取新数据
            requestPage();
        }
    }

    /**
     * 是否加载完主列表所有数据
     */
    final boolean isAllLoaded() {
        // Uses >= so that a total of 0, or more items than the reported total, both count as fully
        // loaded.
        return gameItems.size() >= totalCount;
    }



    /**
     * 处理用户点击
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.custom_back_button){
            // The top activity is the last element of ActivityStack; it is finished and then
            // removed, so the stack and the live activities stay in step. An empty stack would
            // throw.
            Activity lastActivity = ActivityStack.activities.get(ActivityStack.activities.size() - 1);
            lastActivity.finish();
            ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
        }
    }


}
