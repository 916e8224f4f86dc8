/*
 * Shows one of the user's game lists, the type read from the fragment's "type" argument, with
 * pull-to-refresh. MyGamesOthersPresenter holds the games and the type; each page it reports makes
 * stopLoadMore hand the presenter's list to OtherGamesAdapter. Pulling down, the first lazyLoad
 * and every BROADCAST_ACTION broadcast all call presenter.refresh. The receiver is registered
 * once, in lazyLoad, and unregistered in onDestroy, so a broadcast reaches the presenter only
 * between those two calls.
 */
package main.opalyer.homepager.mygame.othersgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.homepager.mygame.othersgame.adapter.OtherGamesAdapter;
import main.opalyer.homepager.mygame.othersgame.data.MyGameData;
import main.opalyer.homepager.mygame.othersgame.mvp.MyGamesOthersPresenter;
import main.opalyer.homepager.mygame.othersgame.mvp.MyGamesOthersView;

/**
 * One of "my games" lists: type 5 my works, 2 favourites, 1 bought (argument "type"). The list
 * loads again whenever BROADCAST_ACTION is sent, as sign-in, sign-out and favourite changes do.
 */
public class MyGamesOthersPager extends BaseV4Fragment implements MyGamesOthersView, OtherGamesAdapter.OnGameItemClickListener {

    /**
     * The action the refresh receiver's IntentFilter matches.
     */
    public static final String BROADCAST_ACTION = "main.opalyer.homepager.mygame.othersgame.REFRESH";

    public OtherGamesAdapter adapter;
    private MyGamesOthersPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private BroadcastReceiver refreshReceiver;

    @Override
    protected void initView(LayoutInflater inflater) {
        Context context = inflater.getContext();
        // The views are built in code with no layout: a RecyclerView inside a SwipeRefreshLayout.
        refreshLayout = new SwipeRefreshLayout(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OtherGamesAdapter(context);
        adapter.setOnGameItemClickListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.addView(recyclerView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When refresh returns false, the spinner the pull started is turned off here.
                if (!presenter.refresh()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        // Hands the built view to the base fragment as its content.
        contentView = refreshLayout;

        presenter = new MyGamesOthersPresenter();
        presenter.attachView(this);
        // A missing argument or missing key leaves the type at 0.
        presenter.setType(getArguments() != null ? getArguments().getInt("type", 0) : 0);
    }

    @Override
    protected void lazyLoad() {
        // The null check keeps repeated lazyLoad calls from registering a second receiver.
        if (refreshReceiver == null && getContext() != null) {
            refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    presenter.refresh();
                }
            };
            getContext().registerReceiver(refreshReceiver, new IntentFilter(BROADCAST_ACTION));
        }
        // The spinner stays on until stopLoadMore or finishLoadMore turns it off.
        showLoadingDialog();
        presenter.refresh();
    }

    /**
     * A page came back: the adapter shows the presenter's list as it now stands.
     */
    @Override
    public void stopLoadMore() {
        cancelLoadingDialog();
        // The adapter is given the presenter's current list each time, first page or later.
        adapter.setItems(presenter.getGames());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoadMore() {
        stopLoadMore();
    }

    @Override
    public void showLoadingDialog() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showMsg(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A downloaded game starts; any other opens its detail page.
     */
    @Override
    public void onItemClick(int index) {
        // index is a position in the presenter's list, the same list the adapter was last given.
        MyGameData game = presenter.getGames().get(index);
        if (DownManager.getInstance().indexOfOverData(game.gindex, "") >= 0) {
            // The presenter's type goes along when the game is started.
            presenter.startGame(this, game.gindex, presenter.getType());
        } else {
            ActivityNavigator.openGameDetail(getContext(), game.name, String.valueOf(game.gindex), "");
        }
    }

    @Override
    public void onItemViewClick(int index, View button) {
        MyGameData game = presenter.getGames().get(index);
        ActivityNavigator.openGameDetail(getContext(), game.name, String.valueOf(game.gindex), "");
    }

    @Override
    public void onLoadMore() {
        // Paging is left entirely to the presenter.
        presenter.loadNextPage();
    }

    @Override
    public void onDestroy() {
        if (refreshReceiver != null && getContext() != null) {
            // Unregistered with the same context it was registered on; clearing the field keeps
            // this from running twice.
            getContext().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        presenter.detachView();
        super.onDestroy();
    }
}
