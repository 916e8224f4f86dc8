/*
 * Loads the play history page by page on an io thread and appends each page to MyBrowseGameAdapter
 * on the main thread. isLoading and noMoreData gate loadPage, so footer taps during a request or
 * after the end do nothing. The list ends on an empty or failed page, or once the adapter holds at
 * least the count the server reports. Row and cover taps are checked against the game list before
 * opening the detail page or starting the game.
 */
package main.opalyer.homepager.mygame.browsegame;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.homepager.mygame.browsegame.adapter.MyBrowseGameAdapter;
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameConstants;
import main.opalyer.homepager.mygame.browsegame.model.PlayedGameList;
import main.opalyer.splash.gamestart.GameStarter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Des: 浏览历史页. The games the user played, last played first, a page at a time; tapping the
 * footer asks for the next page. A row opens the game's detail page, its cover starts the game.
 */
public class MyBrowseGamePager extends BaseBusinessActivity implements MyBrowseGameAdapter.ItemClickListener {

    /**
     * Shown only while the adapter has no games at all.
     */
    private View emptyTv;
    private MyBrowseGameAdapter adapter;
    /**
     * Next page to request, 1-based.
     */
    private int page = 1;
    /**
     * Blocks a second request while one runs, so repeated footer taps cannot ask for the same page
     * twice.
     */
    private boolean isLoading = false;
    /**
     * Once true it is never reset, so the screen asks for nothing more until it is opened again.
     */
    private boolean noMoreData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = getLayoutInflater().inflate(R.layout.home_mygame_browsegame, null);
        emptyTv = mainView.findViewById(R.id.browsegame_empty_tv);
        RecyclerView recyclerView = (RecyclerView) mainView.findViewById(R.id.my_game_browse_rv);
        setTitle(ResourceUtil.getString2(R.string.mygame_browse_title));
        setLayout(mainView);
        adapter = new MyBrowseGameAdapter(this);
        adapter.setItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The first page is asked for at once when the screen is created.
        loadPage();
    }

    private void loadPage() {
        if (isLoading || noMoreData) return;
        isLoading = true;
        // The page number is captured now; page itself only moves on in onPageLoaded after a page
        // with games.
        final int requested = page;
        Observable.just("").map(new Func1<String, PlayedGameList>() {
            @Override
            public PlayedGameList call(String s) {
                return fetchPlayedGames(requested);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PlayedGameList>() {
            @Override
            public void call(PlayedGameList list) {
                // A result arriving after the activity is destroyed is dropped; isLoading then
                // stays true, which no longer matters.
                if (!isDestroyed()) {
                    onPageLoaded(list);
                }
            }
        });
    }

    /**
     * One page of the play history, last played first; null when the request fails.
     */
    private PlayedGameList fetchPlayedGames(int page) {
        try {
            HashMap<String, String> param = new HashMap<>();
            // Sent as a string, for example "2" for the second page.
            param.put(BrowseGameConstants.pageKey, "" + page);
            param.put(BrowseGameConstants.typeKey, BrowseGameConstants.overtimeKey);
            param.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.apiApart + BrowseGameConstants.historyUrl;
            DResult result = new DefaultHttp().createGet().url(url).setParam(param).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                PlayedGameList list = gson.fromJson(gson.toJson(result.getData()), PlayedGameList.class);
                if (list != null) {
                    list.check();
                }
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A page with games is appended; an empty page or a failure ends the list. The list ends too
     * once it holds as many games as the history counts.
     */
    private void onPageLoaded(PlayedGameList list) {
        // Cleared first so a later footer tap can load again unless noMoreData is set below.
        isLoading = false;
        if (list != null && list.getGames() != null && list.getGames().size() > 0) {
            adapter.appendGames(list.getGames());
            page++;
            // With a count of 25 and pages of 10, the totals after each page are 10, 20 and 25, so
            // the list ends after the third page.
            noMoreData = adapter.getGames().size() >= list.getCount();
        } else {
            // A failed page also ends the list, so there is no retry from the footer.
            noMoreData = true;
        }
        adapter.setNoMoreData(noMoreData);
        // A failure after earlier pages keeps the rows already shown and leaves the empty text
        // hidden.
        emptyTv.setVisibility(adapter.getGames().isEmpty() ? View.VISIBLE : View.GONE);
        // A full refresh, so the footer redraws with the new noMoreData state as well as the new
        // rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickItem(int position, View view) {
        // Drops positions outside the game list, such as the footer row.
        if (position < 0 || position >= adapter.getGames().size()) return;
        PlayedGameList.PlayedGame game = adapter.getGames().get(position);
        // The last argument is passed as an empty string.
        ActivityNavigator.openGameDetail(this, game.getGName(), game.getGIndex(), "");
    }

    @Override
    public void onClickStartItem(int position) {
        if (position < 0 || position >= adapter.getGames().size()) return;
        // The cover starts the played game directly through GameStarter.
        new GameStarter(this).startGame(adapter.getGames().get(position));
    }

    @Override
    public void onLoadMore() {
        loadPage();
    }
}
