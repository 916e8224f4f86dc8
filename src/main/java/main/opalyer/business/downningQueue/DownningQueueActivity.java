/*
 * Shows the download queue through DownningQueueAdapter, while the presenter loads stored
 * downloads, opens games, deletes selections and calls back into this view. Downloading entries
 * come first, so DownManager's downloading count is also the offset from a finished game's
 * position to its adapter row. Edit mode lives in the adapter, and after each change the activity
 * keeps the title button, the select-all label and the delete button in step with the adapter's
 * selected array. A periodic refresh redraws only the downloading rows unless the row count
 * changed; in that case the selection is rebuilt.
 */
package main.opalyer.business.downningQueue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downningQueue.adapter.DownningQueueAdapter;
import main.opalyer.business.downningQueue.presenter.DownningQueuePresenter;
import main.opalyer.business.downningQueue.presenter.DownningQueueView;

/**
 * The download queue: games still downloading above the finished ones, with an edit mode (the
 * title bar's right button) to select rows and delete them. Uses the batch-delete page's layout,
 * whose list, select-all and delete views it needs.
 */
public class DownningQueueActivity extends BaseBusinessActivity implements DownningQueueView, DownningQueueAdapter.QueueActionListener {

    /**
     * Request code handed to the presenter when a finished game is started from its row.
     */
    private static final int GAME_START_REQUEST_CODE = 290;

    RecyclerView queueRv;
    TextView emptyTv;
    LinearLayout emptyLl;
    TextView storageTv;
    TextView selectAllTv;
    TextView deleteTc;
    LinearLayout funButtonLl;
    ProgressBar sdStorePb;

    private DownningQueueAdapter adapter;
    private DownningQueuePresenter presenter;
    private ProgressDialogHelper loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        View view = this.getLayoutInflater().inflate(R.layout.home_mygame_downgame_batch, null);
        setLayout(view);
        setTitle(ResourceUtil.getString3(this, R.string.download));
        // init must run first, because findview and setListener use the adapter and presenter it
        // creates. Loading starts only after the list is wired up.
        init();
        findview();
        setListener();
        presenter.loadDownList();
    }

    @Override
    protected void init() {
        super.init();
        presenter = new DownningQueuePresenter();
        presenter.attachView(this);
        adapter = new DownningQueueAdapter(this);
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setTitle(ResourceUtil.getString3(this, R.string.delete_ing));
        // Neither a touch outside nor back can close the dialog, so the deletion progress stays on
        // screen until cancelLoadingDialog.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    @Override
    protected void findview() {
        super.findview();
        queueRv = (RecyclerView) ButterKnife.findById(contentView, R.id.my_game_d_b_rv);
        emptyTv = (TextView) ButterKnife.findById(contentView, R.id.empty_tv);
        emptyLl = (LinearLayout) ButterKnife.findById(contentView, R.id.empty_ll);
        storageTv = (TextView) ButterKnife.findById(contentView, R.id.storage_tv);
        selectAllTv = (TextView) ButterKnife.findById(contentView, R.id.select_all_tv);
        deleteTc = (TextView) ButterKnife.findById(contentView, R.id.delete_tc);
        funButtonLl = (LinearLayout) ButterKnife.findById(contentView, R.id.fun_button_ll);
        sdStorePb = (ProgressBar) ButterKnife.findById(contentView, R.id.sd_store_pb);
    }

    @Override
    protected void setListener() {
        super.setListener();
        queueRv.setLayoutManager(new MyLinearLayoutManager(this));
        queueRv.setAdapter(adapter);
        adapter.setListener(this);
        // The storage bar of the shared batch-delete layout is not used on this page.
        storageTv.setVisibility(View.GONE);
        sdStorePb.setVisibility(View.GONE);
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText(ResourceUtil.getString3(this, R.string.more_edit));
        titleRightTv.setOnClickListener(this);
        selectAllTv.setText(ResourceUtil.getString3(this, R.string.select_all));
        selectAllTv.setOnClickListener(this);
        deleteTc.setText(ResourceUtil.getString3(this, R.string.delete_s));
        deleteTc.setOnClickListener(this);
        // Stays disabled until a row is selected; resetDeleteCount enables it.
        deleteTc.setEnabled(false);
        showEditViews(false);
    }

    private void showEditViews(boolean editMode) {
        int visibility = editMode ? View.VISIBLE : View.GONE;
        funButtonLl.setVisibility(visibility);
        selectAllTv.setVisibility(visibility);
        deleteTc.setVisibility(visibility);
        titleRightTv.setText(ResourceUtil.getString3(this, editMode ? R.string.cancel : R.string.more_edit));
    }

    private void toggleEditMode() {
        // The selection is cleared before switching, so entering or leaving edit mode starts with
        // no row selected and the delete button back at its plain label.
        adapter.deselectAll();
        adapter.toggleEditMode();
        showEditViews(adapter.editMode);
        resetDeleteCount(false);
        selectAllTv.setText(ResourceUtil.getString3(this, R.string.select_all));
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        if (id == titleRightTv.getId()) {
            toggleEditMode();
        } else if (id == R.id.delete_tc) {
            // All four selected lists come from the same selection, so their entries line up row
            // by row.
            presenter.deleteGames(adapter.getSelectedKeys(), adapter.getSelectedGindexes(),
                    adapter.getSelectedIdRecords(), adapter.getSelectedGroupIds());
        } else if (id == R.id.select_all_tv) {
            if (adapter.isAllSelected()) {
                adapter.deselectAll();
                selectAllTv.setText(ResourceUtil.getString3(this, R.string.select_all));
            } else {
                adapter.selectAll();
                selectAllTv.setText(ResourceUtil.getString3(this, R.string.select_all_cancel));
            }
            // Any row's check state may have changed, so all rows are rebound.
            adapter.notifyDataSetChanged();
            resetDeleteCount(false);
        }
    }

    /**
     * Called once the stored downloads are loaded: shows them and starts loading their game data.
     */
    public void onGetDownListFinish() {
        refresh();
        presenter.loadDownloadList(0, DownManager.getInstance().getDownloadingList().size(), false);
    }

    /**
     * Rebinds every row. The selection is resized (and so cleared) only when the number of rows
     * changed.
     */
    @Override
    public void refresh() {
        if (adapter == null) {
            return;
        }
        // A selected array of the wrong length would mark the wrong rows, so it is rebuilt and the
        // delete count is reset. When the length matches, the user's selection survives the
        // refresh.
        if (adapter.selected == null || adapter.selected.length != adapter.getItemCount()) {
            adapter.initSelection();
            resetDeleteCount(false);
        }
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() <= 0) {
            emptyLl.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.VISIBLE);
            emptyTv.setText(ResourceUtil.getString3(this, R.string.no_local_game));
        } else {
            emptyLl.setVisibility(View.GONE);
            emptyTv.setVisibility(View.GONE);
        }
    }

    /**
     * Called every second while the page is open: redraws the rows still downloading, so their
     * progress moves; a change in the number of rows rebinds the whole list.
     */
    @Override
    public void refreshLastItem() {
        if (adapter == null) {
            return;
        }
        // If downloads finished or were added since the last tick, the row count changed, and a
        // full refresh resizes the selection.
        if (adapter.selected == null || adapter.selected.length != adapter.getItemCount()) {
            refresh();
            return;
        }
        int downloading = DownManager.getInstance().getDownloadingList().size();
        if (downloading > 0) {
            // Downloading entries sit at positions 0 to downloading - 1. With three running, rows
            // 0, 1 and 2 are redrawn and finished rows keep their state.
            adapter.notifyItemRangeChanged(0, downloading);
        }
    }

    /**
     * With clearSelection true every row is unselected first; the delete button then shows the
     * selected count and is enabled only when a row is selected.
     */
    public void resetDeleteCount(boolean clearSelection) {
        if (adapter == null || deleteTc == null) {
            return;
        }
        if (clearSelection) {
            adapter.deselectAll();
        }
        int count = adapter.getSelectedCount();
        if (count > 0) {
            // With two rows selected, the label reads the delete text followed by "( 2 )".
            deleteTc.setText(ResourceUtil.getString3(this, R.string.delete_s) + "( " + count + " )");
            deleteTc.setEnabled(true);
        } else {
            deleteTc.setText(ResourceUtil.getString3(this, R.string.delete_s));
            deleteTc.setEnabled(false);
        }
    }

    public void showDeleteDalog(int all, int counts) {
        if (loadingDialog != null) {
            loadingDialog.setMax(all);
            loadingDialog.setProgress(counts);
            loadingDialog.setMessage(counts + " / " + all);
            // Repeated calls during a deletion only update the max, the progress and the counts
            // text, such as 3 / 10, on the dialog that is already open.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void showMsg(String str) {
        ToastUtil.showToast(this, str);
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onItemClick(int position, int gindex, String title, View view) {
        ActivityNavigator.openGameDetail(this, title, String.valueOf(gindex), "");
    }

    /**
     * A long press on a finished game enters edit mode with that game selected.
     */
    @Override
    public void onItemLongClick(int position, int gindex, String idRecord, String groupId) {
        if (!adapter.editMode) {
            toggleEditMode();
        }
        // position counts finished games only, so adding the downloading count gives the adapter
        // row: with two downloading, position 1 becomes row 3. toggleEditMode has cleared the
        // selection, so entering edit mode leaves just this row marked. The bounds check skips the
        // mark if the list changed size.
        int index = position + DownManager.getInstance().getDownloadingList().size();
        if (index >= 0 && index < adapter.selected.length) {
            adapter.selected[index] = true;
            adapter.notifyItemChanged(index);
        }
        resetDeleteCount(false);
    }

    @Override
    public void onStartClick(int position, int gindex, String idRecord, String groupId, String title) {
        presenter.openGame(this, gindex, GAME_START_REQUEST_CODE, idRecord, groupId);
    }

    @Override
    public void onSelectionChanged(int position) {
        resetDeleteCount(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view the presenter was attached to in init.
        presenter.detachView();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation mirrors the enter animation set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
