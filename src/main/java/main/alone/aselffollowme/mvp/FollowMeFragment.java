/*
 * Shows the list of users who follow this user as a paged RecyclerView, driven by a
 * FollowPresenter that loads pages and follows or unfollows users. Unlike the focus list, rows are
 * never removed here. A follow or unfollow only flips the row's status between 4 and 101 in place
 * and redraws. onCreateView wires the views, builds the adapter and requests page 1.
 * appendFollowList merges each page and clears the presenter's loading flag. Every status change
 * also calls FollowCallback.onChanged when a callback is set.
 */
package main.alone.aselffollowme.mvp;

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

import main.alone.aselffocuslist.adapter.FollowListAdapter;
import main.alone.aselffocuslist.model.FocusItem;
import main.alone.aselffocuslist.model.FocusStatus;
import main.opalyer.Root.ToastUtil;

public class FollowMeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private View rootView;
    private FollowPresenter presenter;
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    int page;
    FollowListAdapter adapter;
    View loadingView;
    List<FocusItem> followList = new ArrayList<>();
    int total;
    private FollowCallback callback;
    private Dialog dialog;
    /**
     * Row whose unfollow waits on the activity started for request 5203; -1 means none is pending.
     */
    public int pendingPosition = -1;


    Handler successHandler = new ReloadHandler(this);
    Handler updateHandler = new UpdateHandler(this);

    public FollowMeFragment() {
    }

    /**
     * The lint check is suppressed because the callback is passed only here. Every use of callback
     * is null-guarded, so the empty constructor still works.
     */
    @SuppressLint("ValidFragment")
    public FollowMeFragment(FollowCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_mvp_list, null);
        page = 1;
        initProgressBar();
        initPresenter();
        initViews();
        setupAdapter();
        return rootView;
    }

    private void initProgressBar() {
        ((ProgressBar) rootView.findViewById(R.id.progress_bar)).setIndeterminateDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.progressbar_loading));

    }

    private void setupAdapter() {
        // The adapter holds the same followList object, so changes made here show after
        // notifyDataSetChanged. page and total are copied at construction.
        adapter = new FollowListAdapter(getContext(), followList, presenter, page, total, this);
        recyclerView.setAdapter(adapter);
        initData(false);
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
        presenter = new FollowPresenter(this);
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            // The loading flag blocks overlapping refreshes. Only page is reset here;
            // initData(false) then requests page 1.
            if (!presenter.loading) {
                page = 1;
                presenter.loading = true;
                initData(false);
            }
        }
        // Swipe is disabled and the spinner stopped even when no load was started.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setRefreshing(false);
    }

    public void reloadList() {
        successHandler.sendMessage(successHandler.obtainMessage());
        presenter.loading = false;
    }

    public void appendFollowList(List<FocusItem> infos, int total) {
        this.total = total;
        // Page 1 replaces the rows and any later page appends. The loading flag is cleared here as
        // well as in reloadList.
        if (page == 1) {
            followList.clear();
        }
        followList.addAll(infos);
        updateHandler.sendMessage(updateHandler.obtainMessage());
        presenter.loading = false;
    }

    /**
     * pos must be in range; it is not checked here. After a restore the empty constructor leaves
     * the callback null, and then nobody is told.
     */
    public void loadFocusSucess(int pos) {
        followList.get(pos).status = 4;
        if (callback != null) {
            callback.onChanged();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void loadFocusFail(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    public void showDialog(String msg) {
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
        // Only an empty list is guarded; pos is not range-checked. The row stays in the list with
        // status 101, and the host is told first.
        if (followList.size() > 0) {
            if(callback!=null){
                callback.onChanged();
            }
            followList.get(pos).status = 101;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void deletFocusFail(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    public void initData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        // presenter is not null-checked here, so this must run after onCreateView has created it.
        presenter.ongetFollowMeData(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored. A valid pending row is unfollowed through the presenter;
        // otherwise the list reloads from page 1 and the host is told.
        if (requestCode == 5203) {
            if (pendingPosition != -1 && followList.size() > pendingPosition) {
                presenter.deleteFollow(followList.get(pendingPosition).userId, pendingPosition);
                pendingPosition = -1;
            } else {
                initData(true);
                if (callback != null) {
                    callback.onChanged();
                }
            }
        }
    }

    public void onFollowStatusChecked(FocusStatus status, int pos) {
        // Two transitions are handled. Status 4 unchecked becomes 101, and any other status
        // checked becomes 4. Example: status 101 with a checked box calls loadFocusSucess. Any
        // other pairing leaves the row unchanged.
        if (followList.size() > pos) {
            if (followList.get(pos).status == 4 && !status.isChecked()) {
                deletFocusSucess(pos);
            } else if (followList.get(pos).status != 4 && status.isChecked()) {
                loadFocusSucess(pos);
            }
        }
    }
}
