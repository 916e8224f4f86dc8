/*
 * Shows the user's notice categories in a list and keeps their unread state in step with the
 * server. initView builds the views, the dialog, the adapter and a NoticePresenter bound to this
 * fragment. initData asks the presenter for the list, and showNotices fills the adapter or shows
 * an empty or error text. Tapping a row opens AllMsgActivity and remembers that category's id. On
 * return, that category is marked read and the list is reloaded. After loads and read-all,
 * readListener learns whether anything is still unread.
 */
package main.opalyer.business.mynews.noticepage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.mycard.BaseV4FragmentCanDestroy;
import main.opalyer.business.mynews.noticepage.adapter.NoticeInfoAdapter;
import main.opalyer.business.mynews.noticepage.mvp.NoticePresenter;
import main.opalyer.business.mynews.noticepage.mvp.NoticeView;
import main.opalyer.business.allmsg.AllMsgActivity;

public class NoticeFragment extends BaseV4FragmentCanDestroy implements NoticeView {

    private RecyclerView recyclerView;
    private NoticeInfoAdapter adapter;
    private NoticePresenter presenter;
    /**
     * Starts empty and is handed to the adapter; showNotices replaces it with the response list,
     * so row indexes in openCategory match the adapter's rows.
     */
    private List<NoticeList.NoticeCategory> notices = new ArrayList<>();
    /**
     * Empty means no category is selected. openCategory sets it, onActivityResult and initData
     * pass it on, and onReadAllSuccess resets it to empty.
     */
    private String selectedCategoryId = "";

    private LinearLayout emptyLayout;
    private TextView emptyText;
    public LinearLayout loadingLayout;
    public ProgressDialog progressDialog;

    /**
     * Receives false while any category has unread items and true when none has, or after a
     * read-all succeeds.
     */
    ReadStateListener readListener;

    public interface ReadStateListener{
        void onnoticeReadSucess(boolean success);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the inherited index across recreation so onCreate can restore it from the same
        // "index" key.
        outState.putInt("index", index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index");
        }
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragemnet_notice, null);
        presenter = new NoticePresenter();
        // The presenter must be bound before initData runs, or the load results would have no view
        // to reach.
        presenter.bindView(this);
        // Must run before initLoadingAnimation and initAdapter, which use loadingLayout and
        // recyclerView found here.
        initViews();
        initLoadingAnimation();
        initProgressDialog();
        initAdapter();
    }

    @Override
    protected void onLazyLoad() {

    }


    public void initViews() {
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_ll);
        emptyText = (TextView) rootView.findViewById(R.id.empty_tv);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_animation_ll);
        // The loading animation stays visible until the first showNotices call hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragemnet_notice_rv);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
    }

    public void initLoadingAnimation() {
        ProgressBar progressBar = (ProgressBar) loadingLayout.findViewById(R.id.loading_animation);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.org_girl_loading));
    }

    public void initProgressDialog() {
        progressDialog = new ProgressDialog(getActivity(), R.style.App_Progress_dialog_Theme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(ResourceUtil.getString2(R.string.web_loading));
        progressDialog.setIndeterminate(false);
        // The user cannot dismiss the dialog, so only cancelLoadingDialog closes it, which the
        // presenter calls after each read request.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showLoadingDialog() {
        // The dialog exists only after initView, so calls made earlier do nothing.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }


    protected void initAdapter() {
        adapter = new NoticeInfoAdapter(notices);
        adapter.setOnItemClickListener(new NoticeInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                openCategory(index);
            }
        });
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        // Passing the selected id makes the API report that category's unread count as 0 in the
        // returned list.
        presenter.loadNotices(selectedCategoryId);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Detaching sets the presenter's destroyed flag, so Rx results that arrive after the
            // view is gone are dropped.
            presenter.detachView();
        }
    }


    @Override
    public void showNotices(NoticeList noticeList) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        cancelLoadingDialog();
        // A null list means the load failed, so a network error text replaces the list.
        if(noticeList == null){
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(ResourceUtil.getString2(R.string.net_error));
            return;
        }
        // A list with no categories shows the no-data text and leaves the adapter's old rows
        // unchanged.
        if (noticeList.getCategories() == null || noticeList.getCategories().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(ResourceUtil.getString2(R.string.net_error_no_data));
        } else {
            this.notices = noticeList.getCategories();
            emptyLayout.setVisibility(View.GONE);
            adapter.setData(noticeList.getCategories());
            // Runs after notices is replaced, so the read state reflects the new response.
            updateReadState();
        }
    }

    @Override
    public void onReadAllSuccess() {
        cancelLoadingDialog();
        // No selected category means every category was marked as read
        if (TextUtils.isEmpty(selectedCategoryId)) {
            if (notices != null) {
                for (int i = 0; i < notices.size(); i++) {
                    // Zeroes counts only in the local list; the server was already updated by the
                    // read request.
                    notices.get(i).setUnread(0);
                }
            }
            if (adapter != null) {
                adapter.setData(notices);
            }
            // requireNonNull throws if the fragment is no longer attached to a context.
            new MaterialDialog.Builder(Objects.requireNonNull(getContext()))
                    .title(ResourceUtil.getString2(R.string.home_self_title))
                    .content(R.string.readall_sucess)
                    .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                    .positiveText(R.string.readall_sure)
                    .show();

            if(readListener != null) {
                readListener.onnoticeReadSucess(true);
            }
        }
        // Cleared in both branches, so a later initData no longer forces any category to read.
        selectedCategoryId = "";
    }

    public void markCategoryRead(String categoryId) {
        if (presenter != null) {
            // The presenter cancels this dialog once the request returns, whether it succeeded or
            // not.
            showLoadingDialog();
            presenter.markCategoryRead(categoryId);
        }
    }

    public void setReadListener(ReadStateListener l) {
        this.readListener = l;
    }

    private void openCategory(int index) {
        Intent intent = new Intent(getContext(), AllMsgActivity.class);
        if (adapter != null && notices != null) {
            // An out-of-range index still opens the activity, but with no extras and with
            // selectedCategoryId left unchanged.
            if (notices.size() > index) {
                intent.putExtra("category_id", notices.get(index).getCategoryId());
                intent.putExtra("title", notices.get(index).getTitle());
                // The int id becomes a string, e.g. 12 becomes "12", matching the string
                // comparison in the API's getNoticeList.
                selectedCategoryId = "" + notices.get(index).getCategoryId();
            }
        }
        startActivityForResult(intent, 199);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code is handled. Both calls are asynchronous, so the reload may return before
        // the read request. Because initData still sends the selected id, the reloaded list
        // already shows that category with 0 unread.
        if (requestCode == 199) {
            markCategoryRead("" + selectedCategoryId);
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateReadState() {
        if(notices == null){
            return ;
        }
        // The listener gets true only if every count is 0 or below; for example, counts [0, 3]
        // give false.
        boolean readState = true;
        for (int i = 0; i < notices.size(); i++) {
            if(notices.get(i).getUnread() > 0) {
                readState = false;
            }
        }
        if(readListener != null){
            readListener.onnoticeReadSucess(readState);
        }
    }
}
