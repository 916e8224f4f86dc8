/*
 * Shows the games of one collection in a two-column grid. Pages of ten load on an io thread
 * through RxJava and are applied on the main thread. The page and sort fields drive each request:
 * a sort change or a successful edit restarts at page 1, while the adapter's loadMore asks for the
 * next page unless a load is running or the end was reached. Copy, move and remove all end in
 * edit(), which sends the selected gindexes as one comma-joined string. Copy and move first go
 * through CopyMovePresenter, whose onData reply supplies the target folders. A successful edit
 * sets RESULT_OK for the caller.
 */
package main.opalyer.homepager.collection.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.celdialog.copymove.CopyMovePresenter;
import main.opalyer.business.celdialog.copymove.model.CopyMoveResponse;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.homepager.collection.data.CollectionData;
import main.opalyer.homepager.collection.detail.adapter.CollectionDetailAdapter;
import main.opalyer.homepager.collection.detail.dialog.CollectionDetailItemDialog;
import main.opalyer.homepager.collection.detail.mvp.CollectionDetailModel;
import main.opalyer.homepager.collection.detail.sort.SortPopup;
import main.opalyer.homepager.mygame.othersgame.data.MyGameData;
import main.opalyer.homepager.mygame.othersgame.data.TempData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One of the user's own collections: its games ten a page, sorted through SortPopup. The title bar's
 * right text switches edit mode, where the selected games are copied or moved to other collections
 * (through the copy/move dialog) or taken out of this one. A game's "more" opens its item dialog.
 * Opened with the extras "Collection" (CollectionData) and "isMySelect".
 */
public class CollectionDetailActivity extends BaseBusinessActivity implements CollectionDetailAdapter.CollectionDetailCallBack,
        CopyMovePresenter.CopyMoveView, SortPopup.OnSortSelectListener {
    private final CollectionDetailModel model = new CollectionDetailModel();
    private CollectionData collection;
    private boolean isMySelect;
    private CollectionDetailAdapter adapter;
    private SortPopup sortPopup;
    private View editLayout;
    /**
     * The next page to load, and the sort the server and the items use (1 to 3, SortPopup's numbering).
     */
    private int page = 1;
    private int sort = 1;
    /**
     * This is true from the start of a request until its reply reaches the main thread. loadMore
     * checks it so scrolling does not start a second request while one is running.
     */
    private boolean loading;
    /**
     * 1 copies, 2 moves the selected games once the copy/move dialog reports the chosen collections.
     */
    private int copyMoveType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_collection_detail, contentLayout);
        // The extra must be present, because its name is read right away for the title.
        collection = (CollectionData) getIntent().getSerializableExtra("Collection");
        isMySelect = getIntent().getBooleanExtra("isMySelect", false);
        setTitle(collection.getName());
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText(ResourceUtil.getString2(R.string.batch));
        titleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same text toggles edit mode both ways, and setEdit swaps its label between
                // batch and cancel.
                setEdit(!adapter.isEdit());
            }
        });

        adapter = new CollectionDetailAdapter(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.collection_detail_rv);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer row spans both columns, and every game takes one column.
                return adapter.isFooter(position) ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        sortPopup = new SortPopup(this);
        sortPopup.setOnSortSelectListener(this);
        findViewById(R.id.collection_detail_sort_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopup.show(v, sort);
            }
        });

        editLayout = findViewById(R.id.collection_detail_edit_ll);
        findViewById(R.id.collection_detail_copy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyOrMove(1);
            }
        });
        findViewById(R.id.collection_detail_move_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyOrMove(2);
            }
        });
        findViewById(R.id.collection_detail_delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MyGameData> selected = adapter.getSelectedGames();
                if (!selected.isEmpty()) {
                    // Nothing is sent when no game is selected; onSelectChanged also disables the
                    // buttons in that case.
                    edit(gindexes(selected), 0, "");
                }
            }
        });
        loadPage(1);
    }

    private String folder() {
        // Every request here uses the collection's id field as the folder id.
        return String.valueOf(collection.getId());
    }

    private void setEdit(boolean isEdit) {
        adapter.setEdit(isEdit);
        editLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        titleRightTv.setText(ResourceUtil.getString2(isEdit ? R.string.cancel : R.string.batch));
    }

    /**
     * Page 1 replaces the list. A failed page ends the list, and on page 1 also shows the network error.
     */
    private void loadPage(final int loadPage) {
        loading = true;
        Observable.just("").map(new Func1<String, DResult<Object>>() {
            @Override
            public DResult<Object> call(String s) {
                // This runs on an io thread, and sort is read when the request runs rather than
                // when it is queued.
                return model.getCollectionDetailData(loadPage, folder(), String.valueOf(sort), "", "0");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult<Object>>() {
            @Override
            public void call(DResult<Object> r) {
                // The flag is cleared before any check, so a failed reply does not block later
                // loads.
                loading = false;
                TempData data = null;
                if (r != null && r.getStatus() == 1) {
                    Gson gson = new Gson();
                    // DResult<Object> holds the data in Gson's generic map form, so it is written
                    // back to JSON and parsed again as TempData.
                    data = gson.fromJson(gson.toJson(r.getData()), TempData.class);
                }
                if (data == null) {
                    if (loadPage == 1) {
                        ToastUtil.showToast(CollectionDetailActivity.this, r != null && !TextUtils.isEmpty(r.getMsg()) ? r.getMsg() : ResourceUtil.getString2(R.string.net_error));
                    }
                    // Marking the bottom stops loadMore from asking for the failed page again.
                    adapter.setBottom(true);
                    return;
                }
                data.check();
                // page advances only on success. Example: loading page 2 sets page to 3 for the
                // next loadMore.
                page = loadPage + 1;
                adapter.addGames(data.games, loadPage == 1);
                // The end is reached when a page is short or the pages so far cover countAll.
                // Example: with countAll 25, page 3 returns 5 games, and 5 < 10 marks the bottom.
                // With countAll 20, page 2 returns 10 games, and 2*10 >= 20 also marks the bottom.
                adapter.setBottom(data.games.size() < 10 || loadPage * 10 >= data.countAll);
            }
        });
    }

    /**
     * Joins the gindexes with commas and no spaces. Example: games 12, 7 and 30 give "12,7,30",
     * and an empty list gives an empty string.
     */
    private static String gindexes(List<MyGameData> games) {
        StringBuilder builder = new StringBuilder();
        for (MyGameData game : games) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(game.gindex);
        }
        return builder.toString();
    }

    private void copyOrMove(int type) {
        List<MyGameData> selected = adapter.getSelectedGames();
        if (selected.isEmpty()) {
            return;
        }
        // The choice is stored because it is needed again when onData arrives later.
        copyMoveType = type;
        // The presenter reports back through this activity's CopyMoveView methods. onData reads
        // the adapter's selection again at that point, so the games sent are the ones selected
        // when the reply arrives.
        CopyMovePresenter presenter = new CopyMovePresenter(this, type, selected.size(), folder(), true);
        presenter.setView(this);
        presenter.loadNextPage();
    }

    /**
     * Type 0 takes the games out of this collection, 1 copies and 2 moves them into desFolder; on
     * success edit mode ends and the list reloads.
     */
    private void edit(final String gindexes, final int type, final String desFolder) {
        Observable.just("").map(new Func1<String, DResult<Object>>() {
            @Override
            public DResult<Object> call(String s) {
                return model.multiEdit(gindexes, folder(), type, desFolder);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult<Object>>() {
            @Override
            public void call(DResult<Object> r) {
                // A null reply shows the network error and leaves edit mode and the list as they
                // are.
                if (r == null) {
                    ToastUtil.showToast(CollectionDetailActivity.this, ResourceUtil.getString2(R.string.net_error));
                    return;
                }
                // The server's message is shown whether or not the edit succeeded.
                if (!TextUtils.isEmpty(r.getMsg())) {
                    ToastUtil.showToast(CollectionDetailActivity.this, r.getMsg());
                }
                if (r.getStatus() == 1) {
                    setResult(RESULT_OK);
                    setEdit(false);
                    loadPage(1);
                }
            }
        });
    }

    @Override
    public void onSortSelected(int sortType) {
        // The sort is stored first so that loadPage, which reads sort when its request runs, asks
        // for the new order. The adapter is told as well, and the list restarts at page 1.
        sort = sortType;
        adapter.setSort(sortType);
        loadPage(1);
    }

    @Override
    public void onData(CopyMoveResponse r) {
        StringBuilder desFolder = new StringBuilder();
        // Only items with exist equal to 1 become targets, and their ids are comma-joined.
        // Example: ids 4 and 9 give "4,9". If no item qualifies, the edit is still sent with an
        // empty destination.
        for (CopyMoveResponse.CopyMoveItem item : r.items) {
            if (item.exist == 1) {
                if (desFolder.length() > 0) {
                    desFolder.append(",");
                }
                desFolder.append(item.id);
            }
        }
        edit(gindexes(adapter.getSelectedGames()), copyMoveType, desFolder.toString());
    }

    @Override
    public void onResult(DResult r) {
    }

    /**
     * After a game's collections were set through its item dialog.
     */
    @Override
    public void onResultWithList(DResult r, List<CopyMoveResponse.CopyMoveItem> items) {
        // Any non-null reply reloads from page 1, whatever its status.
        if (r != null) {
            loadPage(1);
        }
    }

    @Override
    public void onSelectChanged() {
        // This runs on every selection change, so the three action buttons are enabled only while
        // at least one game is selected.
        boolean any = !adapter.getSelectedGames().isEmpty();
        findViewById(R.id.collection_detail_copy_tv).setEnabled(any);
        findViewById(R.id.collection_detail_move_tv).setEnabled(any);
        findViewById(R.id.collection_detail_delete_tv).setEnabled(any);
    }

    @Override
    public void onGameClick(@NotNull MyGameData data) {
        // Position 0 is passed because openGame does not use it.
        openGame(data.gindex, data.name, 0);
    }

    @Override
    public void onMoreClick(@NotNull final MyGameData data) {
        CollectionDetailItemDialog dialog = new CollectionDetailItemDialog(this, isMySelect);
        dialog.setDialogCallBack(new CollectionDetailItemDialog.DialogCallBack() {
            @Override
            public void itemLike() {
            }

            @Override
            public void itemShare() {
            }

            @Override
            public void itemFlower() {
            }

            @Override
            public void itemCollect() {
                // Reuses the presenter with type 3 for this single game, with this activity as its
                // view.
                CopyMovePresenter presenter = new CopyMovePresenter(CollectionDetailActivity.this, 3, 0, data.gindex, "", true, true);
                presenter.setView(CollectionDetailActivity.this);
                presenter.loadNextPage();
            }

            @Override
            public void itemUnCollect() {
                // Removes only this game from the current collection, the one-game form of the
                // batch delete.
                edit(String.valueOf(data.gindex), 0, "");
            }
        });
    }

    @Override
    public void openGame(int gindex, @NotNull String name, int position) {
        Intent intent = new Intent(this, DetailRevisionNewPager.class);
        Bundle bundle = new Bundle();
        bundle.putString("gindex", "" + gindex);
        bundle.putString("gName", name);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onGameLongClick(int gindex) {
        // A long press only turns edit mode on; it does not select the pressed game here.
        setEdit(true);
    }

    @Override
    public void loadMore() {
        // This guard means a scroll while a page is loading, or after the last page, sends
        // nothing.
        if (!loading && !adapter.isBottom()) {
            loadPage(page);
        }
    }
}
