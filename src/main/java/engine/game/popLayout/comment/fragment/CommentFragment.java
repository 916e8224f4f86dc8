/*
 * Shows a game's comments as a list that loads itself page by page from its footer row. initView
 * inflates the layout, attaches the presenter and reads the arguments, and lazyLoad builds the
 * adapter. Whenever the footer is bound, onFooterBind shows the spinner and asks the presenter for
 * the current page, unless a request is already out or the end was reached. onCommentsLoaded
 * appends the page and advances the page number, so the next footer bind fetches the page after
 * it. page, loading and noMoreData carry this state between the callbacks.
 */
package engine.game.popLayout.comment.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import engine.game.popLayout.comment.fragment.adapter.CommentAdapter;
import engine.game.popLayout.comment.fragment.loader.CommentListView;
import engine.game.popLayout.comment.fragment.loader.CommentPresenter;

import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.gamedetail.comment.data.CommentBean;

public class CommentFragment extends BaseV4Fragment implements CommentAdapter.OnFooterLoadListener, CommentListView {
    private CommentPresenter presenter;
    private RecyclerView recyclerView;
    public CommentAdapter adapter;
    /**
     * Next page to request, starting at 1 and advanced only by a non-empty page.
     */
    private int page = 1;
    private int pageSize = 10;
    private boolean noMoreData = false;
    private boolean firstLoad = true;
    /**
     * Stops the same page being requested twice while the footer is rebound during a load; it is
     * cleared when a non-empty page arrives or the request fails.
     */
    private boolean loading = false;
    private int uid;
    private int type;
    private int gindex;
    private boolean isLand;
    /**
     * Footer views handed over in onFooterBind; since that bind starts every request, they are set
     * before any result arrives.
     */
    private ProgressBar progressBar;
    private TextView footerText;

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.fragment_menu_pop_comm, null);
        presenter = new CommentPresenter();
        presenter.attachView(this);
        readArguments();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Absent keys read as false or 0, and with no Bundle at all the fields keep those same
            // defaults.
            isLand = arguments.getBoolean("isLand");
            type = arguments.getInt("type");
            gindex = arguments.getInt("gindex");
            uid = arguments.getInt("uid");
        }
    }

    private void initRecyclerView() {
        adapter = new CommentAdapter(getContext(), this, isLand, uid);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.menu_pop_comm_rv);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        // The new adapter has no comments, so its footer is the only row, and binding it requests
        // page 1.
        initRecyclerView();
    }

    @Override
    public void onCommentsLoaded(List<CommentBean> comments) {
        // An empty first page shows "no data" and marks the end, so rebinding the footer sends
        // no further request and shows "no data" again. An empty later page marks the end too.
        if (firstLoad) {
            if (comments.size() == 0) {
                noMoreData = true;
                progressBar.setVisibility(View.GONE);
                footerText.setText(ResourceUtil.getString3(activity, R.string.no_data));
            } else {
                page++;
                loading = false;
                adapter.addComments(comments);
            }
            firstLoad = false;
        } else {
            if (comments.size() == 0) {
                noMoreData = true;
                progressBar.setVisibility(View.GONE);
                footerText.setText(ResourceUtil.getString3(activity, R.string.comment_loading_complete));
            } else {
                page++;
                loading = false;
                adapter.addComments(comments);
            }
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showNetworkError() {
        // The page was not advanced, so clearing the flag lets the next footer bind retry the same
        // page.
        loading = false;
        showMsg(ResourceUtil.getString3(getContext(), R.string.network_abnormal));
    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // presenter is null only if initView never ran.
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onFooterBind(ProgressBar progressBar, TextView footerText) {
        this.progressBar = progressBar;
        this.footerText = footerText;
        if (noMoreData) {
            progressBar.setVisibility(View.GONE);
            // Example: an empty first page leaves page at 1 and gives no_data; an empty page 3
            // leaves page at 3 and gives no_more_load on later rebinds.
            footerText.setText(ResourceUtil.getString3(getContext(), page == 1 ? R.string.no_data : R.string.no_more_load));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            footerText.setText(ResourceUtil.getString3(getContext(), R.string.loading));
            if (!loading) {
                loading = true;
                loadComments();
            }
        }
    }

    private void loadComments() {
        // pageSize never changes here, so every request asks for 10 comments.
        presenter.loadComments(type, gindex, page, pageSize);
    }


}
