/*
 * Shows the games a user has played as a paged list, sorted either by play time or by flowers
 * sent. Each page is built in three requests: `loadGames` asks the presenter for a page,
 * `showGames` sends the page on to fetch per-game actions, and `showGameActions` sends it on to
 * fetch badges. Only `showGameBadges` appends the rows to the adapter. The adapter's footer
 * triggers `onLoadMore`, and the fields `pageIndex`, `loading` and `loadFinished` keep that footer
 * from starting overlapping requests. Changing the sort swaps in a fresh presenter, so replies for
 * the old order are dropped.
 */
package main.opalyer.business.friendly.palygame;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.palygame.mvp.PlayGamePresenter;
import main.opalyer.business.friendly.palygame.mvp.PlayGameView;
import main.opalyer.business.friendly.palygame.adapter.PlayGameAdapter;
import main.opalyer.business.friendly.palygame.data.PlayGameBean;
import main.opalyer.business.friendly.palygame.data.TotalRunTimeBean;
import main.opalyer.business.mycard.BaseV4FragmentCanDestroy;

import org.json.JSONObject;

public class PlayGameFragment extends BaseV4FragmentCanDestroy implements PlayGameView {
    private RecyclerView recyclerView ;
    private PlayGameAdapter adapter ;
    /**
     * Number of the next page to request. It advances only when a non-empty page arrives, so a
     * failed request retries the same page.
     */
    private int pageIndex = 1 ;
    private boolean runtimeMode = true ;
    /**
     * True while a page request is in flight. `onLoadMore` starts nothing while it is set. It is
     * cleared on a non-empty page, on error, or on a sort change.
     */
    private boolean loading = false ;
    /**
     * Set to 1 when a page after the first comes back empty. From then on `onLoadMore` only shows
     * the completion text.
     */
    private int loadFinished = 0 ;
    /**
     * The footer views are handed in by the adapter in `onLoadMore`. `loadGames` is only reached
     * from there, so `showGames` finds them set.
     */
    private ProgressBar progressBar ;
    private TextView footerText ;
    private final int firstPage = 1 ;
    /**
     * Marks the first page reply. An empty first page shows the no-data text and does not set
     * `loadFinished`.
     */
    private boolean firstLoad = true ;
    /**
     * Set once a total run time has been shown, so a sort change does not request it again.
     */
    private boolean runTimeShown = false ;

    private List<PlayGameBean> games = new ArrayList<>() ;
    private String uid ;
    /**
     * Replaced on each sort change, because replies are tied to the presenter that was detached.
     */
    private PlayGamePresenter presenter = new PlayGamePresenter() ;

    @Override
    protected void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_play_game,null) ;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.play_game_recyclerview) ;
        presenter.bindFragment(this);
        // The viewed user's id is read from the fragment arguments. It is sent with every request.
        uid = getArguments().getString("uid") ;
    }

    @Override
    protected void initData() {
        // `setupRecyclerView` must run first, because it creates the adapter that
        // `setupAdapterListener` attaches to.
        ChannelHelper.onPageName(getActivity(),"friendly-玩过的游戏");      setupRecyclerView();
        setupAdapterListener();
    }

    private void setupRecyclerView(){
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));

        adapter = new PlayGameAdapter(games,mContext) ;
        recyclerView.setAdapter(adapter);

        // The total run time is requested once here, separately from the game pages, and goes to
        // the adapter through `showRunTime`.
        presenter.requestRunTime(uid);
    }

    private void setupAdapterListener(){
        adapter.setItemListener(new PlayGameAdapter.PlayGameItemListener() {
            @Override
            public void onGameClick(String gindex,String gName) {
                Intent intent = new Intent(getActivity()
                        , DetailRevisionNewPager.class);
                intent.putExtra("gindex",gindex);
                intent.putExtra("gName",gName);
                startActivity(intent);
                ChannelHelper.onPageName(getActivity(),"玩过的游戏-点击游戏");
            }

            @Override
            public void onLoadMore(ProgressBar progressBar,TextView footerText) {
                // The footer views are kept for `showGames`, which updates them when the reply
                // arrives.
                PlayGameFragment.this.progressBar = progressBar ;
                PlayGameFragment.this.footerText = footerText ;

                // Once the list is finished, only the completion text is shown. Otherwise a
                // request starts only if none is in flight.
                if (loadFinished == 1){
                    progressBar.setVisibility(View.GONE);
                    footerText.setText(ResourceUtil.getString3(mContext,R.string.comment_loading_complete));
                }else if (!loading){
                    loading = true ;
                    progressBar.setVisibility(View.VISIBLE);
                    footerText.setText(ResourceUtil.getString3(mContext,R.string.comment_loading));
                    loadGames();
                }
            }

            @Override
            public void onSortChanged(boolean isRunTime,TextView runTime ,TextView flowerTime) {
                // Colours and paging are reset only when the chosen order differs from the current
                // one. The page-name event is sent on every tap.
                if (isRunTime){
                    if (!runtimeMode){
                        runTime.setTextColor(ResourceUtil.getColor2(R.color.text_color_2E2F31));
                        flowerTime.setTextColor(ResourceUtil.getColor2(R.color.grey_9FA1A5));
                        setRuntimeMode(true);
                    }
                    ChannelHelper.onPageName(getActivity(),"玩过的游戏-游戏时长");
                }else {
                    if (runtimeMode){
                        flowerTime.setTextColor(ResourceUtil.getColor2(R.color.text_color_2E2F31));
                        runTime.setTextColor(ResourceUtil.getColor2(R.color.grey_9FA1A5));
                        setRuntimeMode(false);
                    }
                    ChannelHelper.onPageName(getActivity(),"玩过的游戏-送花数");
                }
            }
        });
    }

    /**
     * Restarts paging for the new order: page 1, not finished, not loading, and an empty list.
     * Requests still in flight for the old order are dropped with the old presenter.
     */
    private void setRuntimeMode(boolean mode){
        presenter.detachView();
        presenter = new PlayGamePresenter() ;
        presenter.bindFragment(this);
        // The old presenter is detached and will drop any pending run-time reply, so it is asked
        // for again unless one was already shown.
        if (!runTimeShown){
            presenter.requestRunTime(uid);
        }
        runtimeMode = mode ;
        loadFinished = 0 ;
        pageIndex = 1 ;
        loading = false ;
        adapter.clearGames();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void loadGames() {
        // The sort mode is sent as the type parameter, either "runtime" or "flower".
        if (runtimeMode){
            //按游戏时长排序
            presenter.requestGames(pageIndex,uid,"runtime");
        }else {
            //按送花数排序
            presenter.requestGames(pageIndex,uid,"flower");
        }
    }

    @Override
    public void showRunTime(TotalRunTimeBean runTime) {
        runTimeShown = true ;
        adapter.setRunTime(runTime);
    }

    @Override
    public void showGames(List<PlayGameBean> games) {
        // Pages are not added to the adapter here. A non-empty page moves on to the actions
        // request, and the rows are appended later in `showGameBadges`.
        if (firstLoad){
            if (games.size() == 0){
                progressBar.setVisibility(View.GONE);
                footerText.setText(ResourceUtil.getString3(mContext,R.string.no_more_data));
            }else {
                pageIndex++ ;
                loading = false ;
                presenter.requestGameActions(uid,joinGindexes(games),games);
            }
            firstLoad = false ;
        }else if (games.size() == 0){
            loadFinished = 1 ;
            progressBar.setVisibility(View.GONE);
            footerText.setText(ResourceUtil.getString3(mContext,R.string.comment_loading_complete));
        }else {
            pageIndex++ ;
            loading = false ;
            presenter.requestGameActions(uid,joinGindexes(games),games);
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(mContext,msg);
        // Only the flag is reset. `pageIndex` stays the same, so the next `onLoadMore` asks for
        // the same page again.
        loading = false ;
    }

    @Override
    public void showRuntimeError(String msg) {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showGameActions(List<PlayGameBean> games) {
        // Second step of the chain. The page, now holding its action fields, is sent on for
        // badges.
        presenter.requestGameBadges(uid,joinGindexes(games),games);
    }

    /**
     * Joins the page's gindex values with commas and no trailing comma. For example, games 12, 34
     * and 56 give "12,34,56", and a single game gives just its gindex.
     */
    public String joinGindexes(List<PlayGameBean> games){
        String gindexes = "" ;
        for (int i = 0; i < games.size();i++){
            if (i == games.size() -1){
                gindexes = gindexes +games.get(i).gindex ;
            }else {
                gindexes = gindexes +games.get(i).gindex +"," ;
            }
        }
        return gindexes ;
    }

    @Override
    public void showGameBadges(List<PlayGameBean> games) {
        // Last step of the chain, and the only place rows are appended to the list.
        adapter.addGames(games);
    }

    @Override
    public void showLoadingDialog() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching marks the presenter as destroyed, so replies that arrive after the view is
        // gone are ignored.
        if(presenter != null){
            presenter.detachView();
        }
    }


    @Override
    public JSONObject getTrackProperties() {
        // Fills the inherited `trackProperties` object with the title and the viewed uid, then
        // returns the parent's value.
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }

        try {
            trackProperties.put("$title", getTrackTitle())
                    .put("view_key", "uid")
                    .put("view_value", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getTrackProperties();
    }

    public String getTrackTitle() {
        // Joins the activity title and this page's title with a dash, for example
        // "Friends-Played".
        String strTitle = String.format("%s-%s", SensorsDataUtils.getActivityTitle(getActivity()), pageTitle);
        return strTitle;
    }

    @Override
    public void trackScreen() {

        // Builds the base properties first, so the screen name is added to a filled object before
        // the parent sends it.
        getTrackProperties();
        try {
            trackProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.trackScreen();
    }
}
