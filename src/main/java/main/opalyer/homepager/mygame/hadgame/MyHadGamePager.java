/*
 * Shows the user's owned games a page at a time and lets the user send games to the recycle bin.
 * HadGamePresenter.loadGiftGames fetches a page, and its reply arrives in onGetDataSucess or
 * onGetDataFail, which fill gameList, the very list the adapter draws. The adapter's footer asks
 * for the next page through onLoadMore, and isLoading, isBottom and pageIndex decide whether a
 * request actually goes out. Edit mode marks rows in adapter.selectedFlags; the marked games'
 * indexes go to changeGameStatus, and a successful change reloads the list from page one.
 */
package main.opalyer.homepager.mygame.hadgame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.CustomDialog;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.H5GamePlayer.H5PlayerDialog;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.homepager.mygame.hadgame.adapter.MyHadGameAdapter;
import main.opalyer.homepager.mygame.hadgame.data.HadGameData;
import main.opalyer.homepager.mygame.hadgame.dialog.MoreEditDialog;
import main.opalyer.homepager.mygame.hadgame.presenter.HadGamePresenter;
import main.opalyer.homepager.mygame.hadgame.presenter.HadGameView;

/**
 * Des: 已拥有游戏页. The games the user owns, ten a page, all kinds. The title's edit button opens
 * MoreEditDialog: batch edit marks games to move into the recycle bin, the other entry opens the
 * bin (MyHadRecycleGamePager); coming back from the bin reloads the list.
 */
public class MyHadGamePager extends BaseBusinessActivity implements MyHadGameAdapter.ItemActionListener, HadGameView {
    /**
     * Request code for the recycle bin screen; onActivityResult reloads on it whatever result code
     * comes back.
     */
    private static final int TO_RECYCLE = 1;

    LinearLayout emptyLl;
    RelativeLayout rlTitle;
    RecyclerView myGameRv;
    TextView tvHadGameCount;
    /**
     * Bar holding the select-all and move-to-bin buttons; it is visible only while the adapter is
     * in edit mode.
     */
    LinearLayout moreEditLl;
    TextView selectAllTv;
    TextView setInRecycleTv;

    /**
     * Set just before each request and cleared by both data callbacks, so refreshPage and
     * onLoadMore never run two list requests at once.
     */
    private boolean isLoading = false;
    /**
     * True once no further page is expected; onLoadMore then does nothing, and the footer shows
     * its end text.
     */
    private boolean isBottom = false;
    /**
     * Mirrors the select-all button; onGetDataSucess reads it to select newly loaded games as
     * well.
     */
    private boolean isSelectAll = false;
    /**
     * Next page to request, 1-based; it advances only after a non-empty page arrives.
     */
    private int pageIndex = 1;
    private HadGamePresenter presenter;
    private MyHadGameAdapter adapter;
    /**
     * Handed to the adapter, which keeps this same list object, so appending here and notifying is
     * how rows appear.
     */
    private List<HadGameData.HadGameItem> gameList = new ArrayList<>();
    private ProgressDialogHelper loadingDialog;
    private CustomDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = getLayoutInflater().inflate(R.layout.home_mygame_hadgame, null);
        emptyLl = (LinearLayout) mainView.findViewById(R.id.hadgame_empty_ll);
        rlTitle = (RelativeLayout) mainView.findViewById(R.id.hadgame_title_rl);
        myGameRv = (RecyclerView) mainView.findViewById(R.id.my_game_had_rv);
        tvHadGameCount = (TextView) mainView.findViewById(R.id.tv_hadgame_count);
        moreEditLl = (LinearLayout) mainView.findViewById(R.id.more_edit_ll);
        selectAllTv = (TextView) mainView.findViewById(R.id.select_all_tv);
        setInRecycleTv = (TextView) mainView.findViewById(R.id.set_in_recycle_tv);
        setTitle(ResourceUtil.getString2(R.string.mygame_had_title));
        setLayout(mainView);
        presenter = new HadGamePresenter();
        presenter.attachHadGameView(this);
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.operating));
        adapter = new MyHadGameAdapter(this);
        // From here on, gameList and the adapter's items are one list; replacing gameList with a
        // new object would cut the adapter off from updates.
        adapter.setItems(gameList);
        adapter.setItemListener(this);
        myGameRv.setLayoutManager(new LinearLayoutManager(this));
        myGameRv.setAdapter(adapter);
        setupViews();
        // First load, through the same path as a manual reload.
        refreshPage();
    }

    private void setupViews() {
        // Tapping the empty view loads the list again.
        emptyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPage();
            }
        });
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText(ResourceUtil.getString2(R.string.more_edit));
        titleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While editing, the title button reads "cancel" and only leaves edit mode;
                // otherwise it offers the two MoreEditDialog actions.
                if (adapter.isEditMode()) {
                    leaveEditMode();
                    adapter.notifyDataSetChanged();
                    return;
                }
                MoreEditDialog moreEditDialog = new MoreEditDialog(MyHadGamePager.this);
                moreEditDialog.setDialogCallBack(new MoreEditDialog.DialogCallBack() {
                    @Override
                    public void moreEdit() {
                        moreEditLl.setVisibility(View.VISIBLE);
                        titleRightTv.setText(ResourceUtil.getString2(R.string.cancel));
                        adapter.setEditMode(true);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void openRecycleActivity() {
                        // The reply comes back in onActivityResult under TO_RECYCLE.
                        startActivityForResult(new Intent(MyHadGamePager.this, MyHadRecycleGamePager.class), TO_RECYCLE);
                    }
                });
            }
        });
        selectAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between selecting every loaded game and clearing every flag.
                isSelectAll = !isSelectAll;
                if (isSelectAll) {
                    adapter.selectAll();
                    selectAllTv.setText(ResourceUtil.getString2(R.string.select_all_cancel));
                } else {
                    adapter.clearSelection();
                    selectAllTv.setText(ResourceUtil.getString2(R.string.select_all));
                }
                adapter.notifyDataSetChanged();
            }
        });
        setInRecycleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedCount also resizes selectedFlags to gameList, so the loop below can
                // index both lists by the same i.
                if (adapter.getSelectedCount() == 0) {
                    return;
                }
                // The chosen games' indexes joined with commas, as the recycle bin sends them.
                StringBuffer sender = new StringBuffer();
                // Example: with the games indexed 12 and 40 marked, sender becomes "12,40," with a
                // trailing comma.
                for (int i = 0; i < gameList.size(); i++) {
                    if (adapter.selectedFlags.get(i)) {
                        sender.append(gameList.get(i).getGameIndex() + ",");
                    }
                }
                askToRecycle(String.valueOf(sender));
            }
        });
    }

    /**
     * Shared by the batch button and the long press, so gameIds is either one index or a comma
     * list. The dialog is kept in a field so that its own confirm handler can close it; the
     * outcome arrives in onChangeStatusSuccess or onChangeStatusFail.
     */
    private void askToRecycle(final String gameIds) {
        dialog = new CustomDialog(false, this, ResourceUtil.getString2(R.string.dub_pop_title), ResourceUtil.getString2(R.string.recycle_sure_ask),
                ResourceUtil.getString2(R.string.dub_sure), ResourceUtil.getString2(R.string.thinkagain), new CustomDialog.CustomDialogListener() {
            @Override
            public void onConfirm() {
                dialog.cancel();
                // Status 1 takes a game back out of the bin; 0 puts it in.
                presenter.changeGameStatus(gameIds, "0");
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Resets labels, select-all state and every flag, but does not redraw; callers notify the
     * adapter themselves or wait for the next data callback.
     */
    private void leaveEditMode() {
        moreEditLl.setVisibility(View.GONE);
        titleRightTv.setText(ResourceUtil.getString2(R.string.more_edit));
        isSelectAll = false;
        adapter.clearSelection();
        selectAllTv.setText(ResourceUtil.getString2(R.string.select_all));
        adapter.setEditMode(false);
    }

    /**
     * Reloads from page 1, leaving edit mode; skipped while a request is running.
     */
    public void refreshPage() {
        if (isLoading) return;
        // pageIndex 1 is what makes onGetDataSucess drop the old rows and flags when the reply
        // arrives.
        pageIndex = 1;
        isBottom = false;
        // Leaving edit mode also clears isSelectAll, so the reloaded list comes back unselected.
        leaveEditMode();
        adapter.setLoadEnd(false);
        isLoading = true;
        presenter.loadGiftGames(pageIndex, "");
    }

    @Override
    public void onLoadMore() {
        // The footer calls this on every bind while the list is not at its end; these two flags
        // turn the repeated calls into one request.
        if (!isLoading && !isBottom) {
            isLoading = true;
            presenter.loadGiftGames(pageIndex, "");
        }
    }

    @Override
    public void onGetDataSucess(HadGameData data) {
        isLoading = false;
        cancelLoadingDialog();
        // The reply to page one replaces the list rather than extending it; the flags are cleared
        // with it, and the adapter sizes them again.
        if (pageIndex == 1) {
            gameList.clear();
            adapter.selectedFlags.clear();
        }
        List<HadGameData.HadGameItem> page = data.getGameList();
        if (page != null && page.size() > 0) {
            gameList.addAll(page);
            pageIndex++;
        }
        // Keeps select-all covering games that arrive on later pages.
        if (isSelectAll) adapter.selectAll();
        // Example: with a total of 25 and pages of 10, the third page brings gameList to 25, 25 >=
        // 25, and loading stops; an empty or missing page also stops it.
        isBottom = page == null || page.size() == 0 || gameList.size() >= data.getTotalCount();
        adapter.setLoadEnd(isBottom);
        // The count string holds the placeholder "unit", swapped here for the server's total.
        tvHadGameCount.setText(ResourceUtil.getString2(R.string.havegamecount).replace("unit", data.getTotalCount() + ""));
        showEmpty();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetDataFail() {
        isLoading = false;
        cancelLoadingDialog();
        // A failed page ends paging, so the footer stops asking again; tapping the empty view or a
        // status change starts over from page one.
        isBottom = true;
        adapter.setLoadEnd(true);
        showEmpty();
        adapter.notifyDataSetChanged();
    }

    /**
     * The empty view and the title bar, which carries the count, are never shown together.
     */
    private void showEmpty() {
        emptyLl.setVisibility(gameList.isEmpty() ? View.VISIBLE : View.GONE);
        rlTitle.setVisibility(gameList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onChangeStatusSuccess(String msg) {
        showMsg(msg);
        // A reload from page one also leaves edit mode.
        refreshPage();
    }

    @Override
    public void onChangeStatusFail(String msg) {
        showMsg(msg);
    }

    @Override
    public void onGetRecycleDataSucess(HadGameData data) {
    }

    @Override
    public void onGetRecycleDataFail() {
    }

    @Override
    public void onClickItem(int position, View view) {
        // Stale positions from the adapter are ignored rather than read out of range.
        if (position < 0 || position >= gameList.size()) return;
        HadGameData.HadGameItem item = gameList.get(position);
        ActivityNavigator.openGameDetail(this, item.getGameName(), item.getGameIndex(), "");
    }

    /**
     * A downloaded game starts here (unless it is waiting for an update); any other plays in the
     * H5 player dialog.
     */
    @Override
    public void onClickStartItem(int position) {
        try {
            if (position < 0 || position >= gameList.size()) return;
            HadGameData.HadGameItem item = gameList.get(position);
            // A game index that is not a number throws here and is caught below, so the tap does
            // nothing.
            int gindex = Integer.valueOf(item.getGameIndex());
            // A non-negative index from indexOfOverData counts as found; indexOfWaiting then
            // decides between the update message and openGame.
            if (DownManager.getInstance().indexOfOverData(gindex, "") >= 0) {
                if (DownManager.getInstance().indexOfWaiting(gindex, "") >= 0) {
                    showMsg(ResourceUtil.getString2(R.string.game_is_up_date_now));
                } else {
                    presenter.openGame(this, gindex, 100);
                }
            } else {
                new H5PlayerDialog(this).show("", gindex, item.getVersion(), OrgConfigPath.PathBase + "share.png", item.getGameName(), "", 0, item.getCoverUrl(), true, "", 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLongClickItem(String gameId) {
        // Sends one game index, without the trailing comma the batch path adds.
        askToRecycle(gameId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Games taken back out of the bin belong on this list again.
        if (requestCode == TO_RECYCLE) {
            refreshPage();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Guards keep a second show or cancel from hitting the dialog twice.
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
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onDestroy() {
        // Detaching first keeps the presenter from calling back into a dying activity.
        presenter.detachView();
        super.onDestroy();
    }
}
