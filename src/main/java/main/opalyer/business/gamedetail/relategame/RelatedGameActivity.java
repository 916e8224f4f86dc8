/*
 * Shows the games related to one game, named by the "gindex" extra, in a two-column grid that
 * loads one page at a time. Pages are requested through RelatedGamePresenter and come back through
 * the RelatedGameView callbacks onRelatedLoaded and showError. The adapter's footer row drives
 * loading: each time the footer is bound, its callback asks for the next page unless a request is
 * running or an empty page has been seen. Pull-to-refresh resets the page counter and the flags,
 * and the next page that arrives replaces the list instead of extending it.
 */
package main.opalyer.business.gamedetail.relategame;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.gamedetail.relategame.mvp.RelatedGamePresenter;
import main.opalyer.business.gamedetail.relategame.mvp.RelatedGameView;
import main.opalyer.business.gamedetail.relategame.adapter.RelatedAdapter;
import main.opalyer.business.gamedetail.relategame.data.RelatedGameBean;
import main.opalyer.business.gamedetail.relategame.data.RelatedListBean;

public class RelatedGameActivity extends BaseBusinessActivity implements RelatedGameView{

    /**
     * Game id from the "gindex" extra, sent with every page request.
     */
    private String gameIndex;
    private View contentView;
    private RelatedGamePresenter presenter;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private RelatedAdapter adapter;
    private ProgressBar loadingBar;
    private TextView loadingText;

    /**
     * Either refreshMode or loadMoreMode, set just before each request and read in onRelatedLoaded
     * to decide whether the arriving page replaces the rows or extends them.
     */
    private int currentMode;
    private int pageStart = 1;
    /**
     * Page number sent with the next request: it starts at 1, rises by one after each non-empty
     * page and is reset to 1 by a refresh, so after pages 1 and 2 arrive it is 3.
     */
    private int pageNum =  pageStart  ;
    private static final int refreshMode = 0 ;
    private static final int loadMoreMode = 1 ;
    /**
     * The adapter is given this same list object, so its clearData and addData change this list.
     */
    private List<RelatedListBean> relatedList = new ArrayList<>();
    /**
     * True while a load-more request is out, so a rebound footer does not send a second one.
     */
    private boolean isLoading = false ;
    /**
     * Set to 1 once an empty page arrives; the footer then shows the completion text and asks for
     * nothing more until a refresh sets it back to 0.
     */
    private int noMoreData = 0 ;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left,R.anim.activity_stay);
        setTitle(R.string.related_game);
        gameIndex = getIntent().getStringExtra("gindex");
        // Inflated into the base activity's contentLayout. findview reads from contentView, so this
        // must run before init().
        contentView = getLayoutInflater().inflate(R.layout.activity_related_game, contentLayout);
        presenter = new RelatedGamePresenter();
        // Results reach this activity through its RelatedGameView methods; onDestroy undoes this.
        presenter.attachView(this);
        // No request is sent here: the empty list still shows the footer row, and binding that row
        // triggers the first page load.
        init();
    }

    @Override
    protected void init() {
        super.init();
        // findview must run first because the later steps use the views it finds, and initLoadMore
        // needs the adapter that initRecyclerView builds.
        findview();
        initRefreshLayout();
        initRecyclerView();
        initLoadMore();
    }

    @Override
    protected void findview() {
        super.findview();
        swipeRefresh = (SwipeRefreshLayout) contentView.findViewById(R.id.related_swipe);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.related_reclclerview);
    }

    private void initRefreshLayout(){
        swipeRefresh.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flags are cleared so that loading can start again after an earlier empty
                // page or a pending request.
                pageNum = 1;
                isLoading = false ;
                noMoreData = 0 ;
                // refreshMode makes onRelatedLoaded drop the old rows before it adds page 1.
                currentMode = refreshMode;
                loadData();
            }
        });
    }

    private void initRecyclerView(){
        adapter = new RelatedAdapter(relatedList, this);
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        // the loading footer spans both columns
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter's last position is always the footer, so it takes both columns and
                // every data row takes one; with 4 games, positions 0-3 take a column each and
                // position 4 spans 2.
                return (position != adapter.getItemCount()-1)? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void initLoadMore(){
        adapter.setLoadingCallback(new RelatedAdapter.LoadingCallback() {
            @Override
            public void onBindLoading(ProgressBar progressBar, TextView loadingTv) {
                // The footer views are kept so onRelatedLoaded can show the completion state
                // later; they stay null until the footer is first bound, which is why
                // onRelatedLoaded checks them.
                loadingBar = progressBar;
                loadingText = loadingTv;

                if(noMoreData==1){
                    loadingBar.setVisibility(View.GONE);
                    loadingText.setText(ResourceUtil.getString3(RelatedGameActivity.this,R.string.comment_loading_complete));
                    return;
                }
                // Only one request runs at a time. isLoading is cleared in onRelatedLoaded after a
                // non-empty page, and in showError.
                if(!isLoading){
                    isLoading = true ;
                    loadingBar.setVisibility(View.VISIBLE);
                    loadingText.setText(ResourceUtil.getString3(RelatedGameActivity.this,R.string.comment_loading));
                    // The mode is set before loadData so the arriving page is appended.
                    currentMode = loadMoreMode;
                    loadData();
                }
            }
        });
    }

    public void loadData(){
        // Asks for page pageNum of the games related to gameIndex; the answer arrives in
        // onRelatedLoaded or showError.
        presenter.loadRelatedGames(gameIndex,pageNum);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onRelatedLoaded(RelatedGameBean relatedGameBean) {
        // A non-null empty list marks the end of the data, and only a refresh clears noMoreData
        // again.
        if(relatedGameBean.mList != null && relatedGameBean.mList.isEmpty()){
            noMoreData = 1 ;
            // A refresh that returns nothing must still remove the rows shown before, and addData
            // is not called on this path, so the adapter is notified here.
            if(currentMode==refreshMode){
                adapter.clearData();
                adapter.notifyDataSetChanged();
            }
            if(loadingBar!=null) loadingBar.setVisibility(View.GONE);
            if(loadingText!=null) loadingText.setText(ResourceUtil.getString3(this,R.string.comment_loading_complete));
        }else {
            // The page advances only after a page with data; a failed request leaves pageNum as it
            // is, so the next request asks for the same page.
            pageNum ++ ;
            isLoading = false ;
            if(currentMode==refreshMode){
                // In refresh mode the old rows are removed first, and addData then notifies the
                // adapter once for both changes.
                adapter.clearData();
            }
            adapter.addData(relatedGameBean.mList);
        }
        // This runs on both paths, so the refresh spinner stops whichever mode started the
        // request.
        stopRefreshing();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(RelatedGameActivity.this,msg);
        // Clearing isLoading lets the next footer bind try again, and because pageNum is unchanged
        // the same page is requested.
        isLoading = false ;
        stopRefreshing();
    }

    @Override
    public void cancelLoadingDialog() {

    }

    private void stopRefreshing(){
        if(swipeRefresh.isRefreshing()){
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the attachView done in onCreate.
        presenter.detachView();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse of the entering transition set in onCreate.
        overridePendingTransition(R.anim.activity_stay,R.anim.activity_left_to_right);
    }
}
