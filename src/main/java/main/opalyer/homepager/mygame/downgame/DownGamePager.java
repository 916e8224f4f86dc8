/*
 * A fragment that builds its own layout in code: a hidden update-all text above a list drawn by
 * DownningQueueAdapter. It forwards row actions (open, long-press delete, start) and the
 * update-all tap to DownGamePresenter, and draws what the presenter reports through DownGameView.
 * The presenter is attached in initView and detached in onDestroy; lazyLoad only resets the order,
 * and the later call to loadData asks for the details of every finished game.
 */
package main.opalyer.homepager.mygame.downgame;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downningQueue.adapter.DownningQueueAdapter;
import main.opalyer.homepager.mygame.downgame.gamelist.DownGamePresenter;
import main.opalyer.homepager.mygame.downgame.gamelist.DownGameView;

/**
 * One of "my games" lists: the downloaded games (rows as the download queue draws them).
 * DownGamePresenter sorts them, loads their details, says whether any has an update, and deletes,
 * starts and updates them.
 */
public class DownGamePager extends BaseV4Fragment implements DownGameView, DownningQueueAdapter.QueueActionListener {

    /**
     * Passed with each game launch so the result of the started game can be told apart.
     */
    private static final int GAME_START_REQUEST_CODE = 290;

    private DownGamePresenter presenter;
    private DownningQueueAdapter adapter;
    /**
     * Hidden until the presenter reports through showNeedUpdate that some game has an update.
     */
    private TextView updateAllTv;
    private ProgressDialogHelper loadingDialog;

    @Override
    protected void initView(LayoutInflater inflater) {
        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        updateAllTv = new TextView(context);
        updateAllTv.setText(R.string.update);
        updateAllTv.setVisibility(View.GONE);
        updateAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides which games need updating; the fragment only forwards the
                // tap.
                presenter.updateAllGames();
            }
        });
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DownningQueueAdapter(context);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        layout.addView(updateAllTv);
        layout.addView(recyclerView);
        // The layout becomes the fragment's view through the contentView field of its base class.
        contentView = layout;
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);

        // Created and attached here so it exists before lazyLoad and any row callback can reach
        // it.
        presenter = new DownGamePresenter();
        presenter.attachView(this);
    }

    @Override
    protected void lazyLoad() {
        // Only the order is reset here; the games are loaded when loadData is called afterwards.
        presenter.resetOrder();
    }

    /**
     * The finished games were sorted again: their details are loaded for the whole list.
     */
    public void loadData() {
        // The list is redrawn first, then details are asked for from 0 with the finished-game
        // count, for example loadGames(0, 5) for five games.
        refreshList();
        presenter.loadGames(0, DownManager.getInstance().getOverCount());
    }

    @Override
    public void refreshList() {
        // initSelection runs before the redraw; refreshData treats a row count that differs from
        // selected.length as a changed list and comes here.
        adapter.initSelection();
        adapter.notifyDataSetChanged();
    }

    /**
     * A download moved on: the rows still downloading are drawn again.
     */
    @Override
    public void refreshData() {
        // A changed row count, for example after a download finishes, needs a full refresh rather
        // than a partial one.
        if (adapter.getItemCount() != adapter.selected.length) {
            refreshList();
            return;
        }
        // Only positions 0 up to the downloading count are redrawn, so this relies on downloading
        // rows being at the top: three downloads redraw rows 0, 1 and 2.
        int downloading = DownManager.getInstance().getDownloadingList().size();
        if (downloading > 0) {
            adapter.notifyItemRangeChanged(0, downloading);
        }
    }

    @Override
    public void showNeedUpdate(boolean hasUpdate) {
        updateAllTv.setVisibility(hasUpdate ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void showLoadingDialog() {
        // The check keeps the dialog from being shown twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        // Cancelling only a showing dialog makes repeated calls harmless.
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onItemClick(int position, int gindex, String title, View view) {
        // The game index is passed to the detail page as a string; the last argument is empty.
        ActivityNavigator.openGameDetail(getContext(), title, String.valueOf(gindex), "");
    }

    /**
     * A long press deletes the finished game with its files.
     */
    @Override
    public void onItemLongClick(int position, int gindex, String idRecord, String groupId) {
        // Passes the game's index, record id and group id to the presenter, which does the delete.
        presenter.deleteGame(gindex, idRecord, groupId);
    }

    @Override
    public void onStartClick(int position, int gindex, String idRecord, String groupId, String title) {
        // The fragment itself is passed, together with GAME_START_REQUEST_CODE, so the launch can
        // report back to it.
        presenter.launchGame(this, gindex, GAME_START_REQUEST_CODE, idRecord, title);
    }

    @Override
    public void onSelectionChanged(int position) {
    }

    @Override
    public void onDestroy() {
        // Detached before the base teardown so later presenter results find no view to touch.
        presenter.detachView();
        super.onDestroy();
    }
}
