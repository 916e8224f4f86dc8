/*
 * Screen for choosing downloaded games and deleting them in one batch while showing storage use.
 * onCreate sets the layout, then init builds the presenter, adapter and a progress dialog,
 * findview looks up the views, setListener wires the list and buttons, and finally the presenter
 * loads storage info. Checking items in the adapter updates the delete button's label and enabled
 * state through resetDeleteCount. The overridden view-interface methods refresh the list, show
 * messages and show or cancel the loading dialog.
 */
package main.opalyer.business.batchdelete;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ListDividerDecoration;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.batchdelete.adapter.DownGamesBatchAdapter;
import main.opalyer.business.batchdelete.mvp.BatchDeletePresenter;
import main.opalyer.business.batchdelete.mvp.BatchDeleteView;

public class BatchDeleteActivity extends BaseBusinessActivity implements BatchDeleteView {

    @BindView(R.id.my_game_d_b_rv)
    RecyclerView myGameDBRv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.storage_tv)
    TextView storageTv;
    @BindView(R.id.select_all_tv)
    TextView selectAllTv;
    @BindView(R.id.delete_tc)
    TextView deleteTc;
    @BindView(R.id.fun_button_ll)
    LinearLayout funButtonLl;
    @BindView(R.id.sd_store_pb)
    ProgressBar sdStorePb;

    private String tag = "BatchDeleteActivity";

    private DownGamesBatchAdapter adapter;
    private BatchDeletePresenter presenter;

    private ProgressDialogHelper loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(tag, "onCreate");
        // Slides this screen in from the right while the previous one stays; finish plays the
        // reverse.
        overridePendingTransition( R.anim.activity_right_to_left,R.anim.activity_stay);
        View view = this.getLayoutInflater().inflate(R.layout.home_mygame_downgame_batch, null);
        setLayout(view);
        setTitle(ResourceUtil.getString3(this, R.string.edit_all));
        // Order matters: init creates the presenter and adapter, findview fills the view fields,
        // and setListener needs both, so it runs after them; loadStorageInfo runs last because the
        // presenter only exists after init.
        init();
        findview();
        setListener();
        presenter.loadStorageInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setLayout(View view) {
        super.setLayout(view);
    }

    @Override
    protected void init() {
        super.init();
        ChannelHelper.onPageName(this, "批量删除");
        presenter = new BatchDeletePresenter();
        presenter.attachActivity(this);
        adapter = new DownGamesBatchAdapter(this);
        // Neither the back key nor an outside touch can close the dialog, so it stays up until
        // cancelLoadingDialog.
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setTitle(ResourceUtil.getString3(this, R.string.delete_ing));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        myGameDBRv.setLayoutManager(new MyLinearLayoutManager(this));
        myGameDBRv.setAdapter(adapter);
        myGameDBRv.addItemDecoration(new ListDividerDecoration(this, ListDividerDecoration.VERTICAL));
        // The count argument is ignored; resetDeleteCount reads the count again from the adapter.
        adapter.setOnItemCheckedListener(new DownGamesBatchAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(int count) {
                resetDeleteCount(false);
            }
        });
        selectAllTv.setText(ResourceUtil.getString3(this, R.string.select_all));
        selectAllTv.setOnClickListener(this);
        deleteTc.setText(ResourceUtil.getString3(this, R.string.delete_s));
        deleteTc.setOnClickListener(this);
        // Disabled until at least one item is checked.
        deleteTc.setEnabled(false);
    }

    @Override
    protected void findview() {
        super.findview();
        // Looks each view up by id under contentView; the ids match the @BindView annotations
        // above.
        myGameDBRv = (RecyclerView) ButterKnife.findById(contentView, R.id.my_game_d_b_rv);
        emptyTv = (TextView) ButterKnife.findById(contentView, R.id.empty_tv);
        emptyLl = (LinearLayout) ButterKnife.findById(contentView, R.id.empty_ll);
        storageTv = (TextView) ButterKnife.findById(contentView, R.id.storage_tv);
        selectAllTv = (TextView) ButterKnife.findById(contentView, R.id.select_all_tv);
        deleteTc = (TextView) ButterKnife.findById(contentView, R.id.delete_tc);
        funButtonLl = (LinearLayout) ButterKnife.findById(contentView, R.id.fun_button_ll);
        sdStorePb = (ProgressBar) ButterKnife.findById(contentView, R.id.sd_store_pb);

    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        switch (id) {
            case R.id.delete_tc://删除
                // Passes four parallel lists describing the checked items: game indexes, record
                // keys, record ids and group ids.
                presenter.deleteSelectedGames(adapter.getCheckedGameIndexes(), adapter.getCheckedRecordKeys(), adapter.getCheckedRecordIds(), adapter.getCheckedGroupIds());
                break;
            case R.id.select_all_tv://全选
                if (adapter != null) {
                    // Toggles the selection: when every item is selected it clears them and the
                    // label goes back to select-all; otherwise it selects all and the label
                    // becomes cancel.
                    if (adapter.isAllSelected()) {
                        adapter.deselectAll();
                        adapter.notifyDataSetChanged();
                        selectAllTv.setText(ResourceUtil.getString3(this, R.string.select_all));
                    } else {
                        adapter.selectAll();
                        adapter.notifyDataSetChanged();
                        selectAllTv.setText(ResourceUtil.getString3(this, R.string.select_all_cancel));
                    }
                }
                break;
        }

    }

    @Override
    public void refresh() {
        if (adapter != null) {
            // Clears every check, redraws the list, and shows the empty message only when the
            // adapter has no items.
            adapter.resetCheckedStates();
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() <= 0) {
                emptyLl.setVisibility(View.VISIBLE);
                emptyTv.setVisibility(View.VISIBLE);
                emptyTv.setText(ResourceUtil.getString3(this, R.string.no_local_game));
            }
        }
    }

    /**
     * per is handed to the progress bar as its progress value; text shows alongside it.
     */
    public void setSdStoreSpace(int per, String text) {
        sdStorePb.setProgress(per);
        storageTv.setText(text);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * When passed true, resetCheckedStates runs before counting. Example: 3 checked items give the
     * delete label followed by "( 3 )" and enable the button; 0 gives the plain label and disables
     * it.
     */
    public void resetDeleteCount(boolean selectedAll) {
        if (adapter != null) {
            if (selectedAll)
                adapter.resetCheckedStates();
            int count = adapter.getCheckedCount();
            if (count > 0) {
                deleteTc.setText(ResourceUtil.getString3(this, R.string.delete_s) + "( " + count + " )");
                deleteTc.setEnabled(true);
            } else {
                deleteTc.setText(ResourceUtil.getString3(this, R.string.delete_s));
                deleteTc.setEnabled(false);
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Example: all = 5 and counts = 2 set max 5 and progress 2 with the message "2 / 5"; the
     * dialog is shown only if it is not already showing.
     */
    public void showDeleteDalog(int all, int counts) {
        if (loadingDialog != null) {
            loadingDialog.setMax(all);
            loadingDialog.setProgress(counts);
            loadingDialog.setMessage(counts +" / "+ all);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view from the presenter when the activity is destroyed.
        presenter.detachView();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs the exit animation so this screen slides back out to the right.
        overridePendingTransition(R.anim.activity_stay,R.anim.activity_left_to_right);
    }

}
