/*
 * Shows the user's focus list as a paged RecyclerView and keeps it in step with a FocusPresenter,
 * which loads pages and deletes entries. onCreateView wires the views, builds the adapter and asks
 * for page 1. appendFocusList takes each page together with the server total, and reloadList ends
 * a load; both post to handlers bound to this fragment instead of touching views directly. Each
 * removal lowers total and raises offset, so later pages can be shifted by the number of rows
 * already gone. Changes the host cares about are reported through FocusCallback.onChanged.
 */
package main.alone.aselffocuson.mvp;

import main.opalyer.R;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.alone.aselffocuslist.adapter.FocusListAdapter;
import main.alone.aselffocuslist.model.FocusItem;
import main.alone.aselffocuslist.model.FocusStatus;
import main.opalyer.Root.ToastUtil;

public class FocusOnFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private View rootView;
    FocusPresenter presenter;
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    FocusListAdapter adapter;
    View loadingView;
    List<FocusItem> focusList = new ArrayList<>();
    int total = 0;
    /**
     * Row whose delete waits on the activity started for request 5202; -1 means none is pending.
     */
    public int pendingPosition = -1;
    public int offset=0;//已移除的条数，用于分页偏移

    private FocusCallback callback;
    public int page;//加载页数

    private Dialog dialog;

    /**
     * Both handlers receive empty messages; what they do to the views is decided by the handler
     * classes.
     */
    Handler successHandler = new ReloadHandler(this);
    Handler updateHandler = new UpdateHandler(this);

    /**
     * Public no-argument constructor that Android uses when it recreates the fragment.
     */
    public FocusOnFragment() {
    }

    /**
     * The callback is passed only through this constructor, so the lint check for fragment
     * constructors is suppressed. After a restore the empty constructor leaves it null.
     */
    @SuppressLint("ValidFragment")
    public FocusOnFragment(FocusCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_mvp_list, null);
        page = 1;
        // Order matters: setupAdapter needs both the presenter and the RecyclerView, and it starts
        // the first load.
        initProgressBar();
        initPresenter();
        initViews();
        setupAdapter();
        return rootView;
    }

    private void setupAdapter() {
        // page and total are ints passed by value, so the adapter gets 1 and 0 here; later total
        // changes reach it through setCount.
        adapter = new FocusListAdapter(getContext(), focusList, presenter, page, total, this);
        recyclerView.setAdapter(adapter);
        initData(false);
    }

    private void initProgressBar() {
        ((ProgressBar) rootView.findViewById(R.id.progress_bar)).setIndeterminateDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.progressbar_loading));

    }

    /**
     * Passing true starts again from page 1 with no offset. Passing false requests whatever page
     * is current.
     */
    public void initData(boolean isRefresh) {
        if (isRefresh) {
            page=1;
            offset = 0;
        }
        if (presenter != null) presenter.ongetFocusonData(page);
    }

    private void initViews() {
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorScheme(R.color.swipe_1, R.color.swipe_2, R.color.swipe_3, R.color.swipe_4);
        swipeRefresh.setVisibility(View.GONE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager subLlm = new LinearLayoutManager(getContext());
        subLlm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(subLlm);
    }

    private void initPresenter() {
        presenter = new FocusPresenter(this);
    }

    public void reloadList() {
        successHandler.sendMessage(successHandler.obtainMessage());
        // Clearing the flag is what lets the next pull-to-refresh start a new request.
        presenter.loading = false;
    }

    public void appendFocusList(List<FocusItem> infos, int total) {
        this.total = total;
        // Page 1 replaces the list and appends nothing onto old rows; any other page is added to
        // the end. Example: 10 rows held, page 2 brings 10 more, and the list holds 20.
        if (page == 1) {
            focusList.clear();
            offset = 0;
        }
        focusList.addAll(infos);
        updateHandler.sendMessage(updateHandler.obtainMessage());
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            // A refresh is skipped while a load is running. The flag is raised before the request,
            // so a second swipe cannot start another one.
            if (!presenter.loading) {
                page = 1;
                offset = 0;
                presenter.loading = true;
                initData(false);
            }
        }
        // Runs whether or not a load started, so the spinner never stays visible.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setRefreshing(false);
    }

    public void showDialog(String msg) {
        // Only the newest dialog is kept, so dismissDialog closes only the last one shown.
        // setCancelable(false) means the back key cannot close it.
        dialog = null;
        RelativeLayout layout = (RelativeLayout) getActivity().getLayoutInflater().inflate(
                R.layout.dlg_loading, null);
        TextView text = (TextView) layout.findViewById(R.id.text_msg);
        text.setText(msg);

        dialog = new Dialog(getActivity(), R.style.MyLoadingDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public void deletFocusSucess(int pos) {
        if (focusList.size() > pos) {
            // The status is read before removeFocusItem drops the row. Only rows with status 4
            // notify the host.
            if (focusList.get(pos).status == 4 && callback != null) {
                callback.onChanged();
            }
            removeFocusItem(pos);
        }
    }

    private void removeFocusItem(int pos) {
        if (focusList.size() > pos) {
            focusList.remove(pos);
            // total is never taken below zero, and offset rises only together with it. Example:
            // total 25, one removal gives total 24 and offset 1.
            if (total > 0) {
                total--;
                offset ++;
            }

            if (adapter != null) {
                adapter.setCount(total);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void deletFocusFail(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    public void onFocusStatusChecked(FocusStatus status, int pos) {
        if (focusList.size() > pos) {
            // An unchecked row is always removed, but only a status-4 row also notifies the host.
            // A checked status leaves the list as it is.
            if (focusList.get(pos).status == 4 && !status.isChecked()) {
                removeFocusItem(pos);
                if (callback != null) {
                    callback.onChanged();
                }
            } else if (focusList.get(pos).status != 4 && !status.isChecked()) {
                removeFocusItem(pos);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not looked at. With a valid pending row, that row's user is deleted and
        // the marker cleared. Otherwise the list reloads from page 1 and the host is told.
        if (requestCode == 5202) {
            if (pendingPosition != -1 && focusList.size() > pendingPosition) {
                presenter.deleteFocus(focusList.get(pendingPosition).userId, pendingPosition);
                pendingPosition = -1;
            } else {
                initData(true);
                if (callback != null) {
                    callback.onChanged();
                }
            }
        }
    }
}
