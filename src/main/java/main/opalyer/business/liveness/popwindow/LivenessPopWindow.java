/*
 * Shows exchange records in a dialog and pages through them from the remote source. show opens the
 * dialog and asks for a page; after that the adapter's loading row calls onLoading, which asks for
 * the next page or shows the end text. Each page is fetched on an IO thread and merged on the main
 * thread, where loading, hasMore, page and the shared records list are all changed, and the
 * loading flag keeps two requests from overlapping.
 */
package main.opalyer.business.liveness.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.business.liveness.data.ExchangeRecordInfo;
import main.opalyer.business.liveness.mvp.LivenessRemoteDataSource;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Dialog listing the user's exchange records, ten a page. Reaching the loading row asks for the
 * next page; a page with fewer than ten records ends the list.
 */
public class LivenessPopWindow implements HistoryDialogItem.LoadingListener {
    /**
     * A page of this size means more may follow; a shorter page ends the list.
     */
    private static final int PAGE_SIZE = 10;
    private Dialog dialog;
    private HistoryDialogItem adapter;
    /**
     * The adapter gets this same list instance, so pages are appended in place and
     * notifyDataSetChanged is enough to show them.
     */
    private List<ExchangeRecordInfo.MyRecordBean> records = new ArrayList<>();
    private LivenessRemoteDataSource dataSource = new LivenessRemoteDataSource();
    /**
     * Next page to request, starting at 1; it only advances after a page arrives with a list.
     */
    private int page = 1;
    /**
     * True while a request is in flight, so a loading row that is bound again does not start a
     * second one.
     */
    private boolean loading;
    private boolean hasMore = true;

    public LivenessPopWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_liveness_history, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.liveness_history_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(view);
        adapter = new HistoryDialogItem(records, dialog);
        adapter.setCallback(this);
        recyclerView.setAdapter(adapter);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            // page and records survive dismiss, so reopening the dialog fetches the next page
            // instead of reloading page 1: after page 1 arrives page is 2, and the next show
            // requests page 2 if hasMore is still true.
            loadPage();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onLoading(ProgressBar progress, TextView text, LinearLayout loadingView) {
        if (hasMore) {
            progress.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
            // loadPage returns at once while a request is running, so the spinner may show while
            // the earlier request finishes.
            loadPage();
        } else {
            progress.setVisibility(View.GONE);
            text.setText(R.string.load_btm);
            text.setVisibility(View.VISIBLE);
        }
    }

    private void loadPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // Copied into a final local because the map function runs later on another thread and must
        // use the page number as it was when asked.
        final int requestPage = page;
        Observable.just("")
                .map(new Func1<String, ExchangeRecordInfo>() {
                    @Override
                    public ExchangeRecordInfo call(String s) {
                        // The blocking fetch runs on the IO scheduler; its result is delivered on
                        // the main thread below, where every field is touched.
                        return dataSource.getExchangeRecord(requestPage);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ExchangeRecordInfo>() {
                    @Override
                    public void call(ExchangeRecordInfo info) {
                        loading = false;
                        // A failed page ends the list so the loading row does not ask again.
                        if (info == null || info.getMyRecord() == null) {
                            hasMore = false;
                        } else {
                            records.addAll(info.getMyRecord());
                            // For example 10 records leave hasMore true and move page to 2, while
                            // 7 records set hasMore false, so the next onLoading shows the end
                            // text.
                            hasMore = info.getMyRecord().size() >= PAGE_SIZE;
                            page++;
                        }
                        // Skips the refresh when the dialog was closed during the request; the
                        // records stay in the list and appear on the next opening.
                        if (dialog != null && dialog.isShowing()) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
