/*
 * Shows a paged list of role-back entries with pull-to-refresh, load-more and per-row delete. The
 * presenter does the network work and calls back into getAllInfoFinish, getDeleteRoleFinish and
 * showMsg. The activity holds the page index, the isLoading guard and the noMoreData flag that the
 * list callbacks share. Both add buttons open the search screen for a result. A matching result
 * code restarts paging from page 1. Empty results swap the list for an empty view.
 */
package main.opalyer.business.setroleback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.setroleback.adapter.SettingRoleBackAdapter;
import main.opalyer.business.setroleback.data.RoleBackItem;
import main.opalyer.business.setroleback.data.RoleBackPage;
import main.opalyer.business.setroleback.mvp.SettingRoleBackPresenter;
import main.opalyer.business.setroleback.mvp.SettingRoleBackView;
import main.opalyer.business.setrolebacksearch.SettingRoleBackSearchActivity;

/*
* Description:    设置退版
* */
public class SettingRoleBackActivity extends BaseBusinessActivity implements SwipeRefreshLayout.OnRefreshListener, SettingRoleBackAdapter.OnRoleActionListener,
        SettingRoleBackView {

    public View mainView;

    private RecyclerView recyclerView;
    private SettingRoleBackPresenter presenter;
    private SettingRoleBackAdapter adapter;
    private RelativeLayout topLayout;
    private LinearLayout emptyLayout;
    private TextView topMsgText;
    private TextView topAddText;
    private TextView emptyAddText;
    private SwipeRefreshLayout refreshLayout;
    private View loadingView;
    private TextView loadText;
    private ProgressBar loadProgress;

    private ProgressDialogHelper loadDialog;

    /**
     * Set by loadData. It is cleared when a page result or any message arrives, and it blocks
     * overlapping page requests.
     */
    private boolean isLoading = false;
    /**
     * Set when a page comes back empty; loadMore then stops asking for pages until onRefresh
     * clears it.
     */
    private boolean noMoreData = false;
    private List<RoleBackItem> roleList = new ArrayList<>();
    /**
     * Page number of the next request, starting at 1; page 1 also means the list is replaced
     * rather than extended.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        mainView = getLayoutInflater().inflate(R.layout.activity_set_role_back, null);
        setTitle(ResourceUtil.getString2(R.string.setting_role_back));
        setLayout(mainView);
        presenter = new SettingRoleBackPresenter();
        presenter.attachView(this);
        findview();
        setListener();
        loadData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The listeners are wired only if findview has already found all three views.
        if (refreshLayout != null && topAddText != null && emptyAddText != null) {
            refreshLayout.setOnRefreshListener(this);
            // The activity itself is registered as the click listener for both add buttons;
            // clickEvent handles their ids.
            topAddText.setOnClickListener(this);
            emptyAddText.setOnClickListener(this);
        }
    }

    @Override
    public void findview() {
        loadingView = mainView.findViewById(R.id.set_role_back_loading);
        // Stays visible until the first page result arrives, when getAllInfoFinish hides it.
        loadingView.setVisibility(View.VISIBLE);
        ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.loading_pro_img);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.org_girl_loading));
//        头部
        topLayout = (RelativeLayout) mainView.findViewById(R.id.set_role_back_top_rl);
        topMsgText = (TextView) mainView.findViewById(R.id.set_role_back_top_msg_txt);
        topAddText = (TextView) mainView.findViewById(R.id.set_role_back_top_add_txt);
//        为空显示
        emptyLayout = (LinearLayout) mainView.findViewById(R.id.set_role_backempty_ll);
        emptyAddText = (TextView) mainView.findViewById(R.id.set_role_backempty_add_txt);
//        列表内容
        refreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.set_role_back_refresh);
        refreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.set_role_back_rv);
        // The adapter is given the same roleList instance that paging and deletion change in
        // place.
        adapter = new SettingRoleBackAdapter(this, roleList);
        adapter.setOnRoleActionListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        initLoadDialog();
    }

    public void initLoadDialog(){
        loadDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadDialog.setCancelable(true);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setMessage(getString(R.string.operating));
    }

    @Override
    public void getAllInfoFinish(RoleBackPage data) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (loadingView != null){
            loadingView.setVisibility(View.GONE);
        }
        // A null page counts as a failure, but isLoading is still cleared so that later refreshes
        // are not blocked.
        if (data == null) {
            getInfoFail();
            isLoading = false;
            return;
        }
        if (data.getList() != null) {
            // An empty page ends paging. On page 1 it shows the empty view; on later pages it
            // changes the footer to "no more" and hides its spinner.
            if (data.getList().size() == 0) {
                noMoreData = true;
                if (pageIndex == 1) {
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (loadText != null) {
                        loadText.setText(ResourceUtil.getString2(R.string.no_more_load));
                    }
                    if (loadProgress != null) {
                        loadProgress.setVisibility(View.GONE);
                    }
                }
            }else {
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
                if (refreshLayout != null) {
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }

            // Example: page 1 returns 10 rows, so the list is cleared, 10 rows are added and
            // pageIndex becomes 2. Page 2 then appends. Page 3 coming back empty adds nothing but
            // still moves pageIndex to 4.
            if (pageIndex == 1) {
                roleList.clear();
            }
            roleList.addAll(data.getList());
            adapter.setData(roleList);
            pageIndex++;
        } else {
            getInfoFail();
        }
        isLoading = false;
    }

    @Override
    public void getDeleteRoleFinish(DResult result, int position) {
        if (result != null && result.isSuccess()) {
            // The bounds check skips rows that are already gone. The position comes from
            // deleteInfo, so it indexes the list as it stood when the request was made.
            if (roleList != null && roleList.size() > position) {
                roleList.remove(position);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                showMsg(result.getMsg());
                // When the last row is removed, the empty view replaces the list, matching what an
                // empty first page shows.
                if (roleList.size() == 0 && emptyLayout != null && refreshLayout != null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        } else {
            String s = ResourceUtil.getString2(R.string.net_error);
            // Shows the server's message if there is one, otherwise a generic network-error text.
            showMsg(result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : s);
        }
        cancelLoadingDialog();
    }

    public void getInfoFail() {
        if (recyclerView != null && emptyLayout != null) {
            // A failure after page 1 leaves the rows already loaded on screen.
            if (pageIndex == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                if (refreshLayout != null) {
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void clickEvent(int v) {
        super.clickEvent(v);
        // Both add buttons open the search screen and wait for its result in onActivityResult.
        if (v == R.id.set_role_backempty_add_txt || v == R.id.set_role_back_top_add_txt) {
            Intent intent = new Intent(this, SettingRoleBackSearchActivity.class);
            startActivityForResult(intent, SettingRoleBackSearchActivity.KEYCODE);
        }
    }

    @Override
    public void showLoadingDialog() {
        // There is no null check, so this needs findview to have created loadDialog first.
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        // Any message also ends the loading state and stops the refresh spinner, since the
        // presenter reports errors through here.
        isLoading = false;

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        cancelLoadingDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onRefresh() {
        // A pull while a load is in flight is ignored, and pageIndex is left unchanged.
        if (!isLoading) {
            pageIndex = 1;
            noMoreData = false;
            loadData();
        }
    }

    private void loadData() {
        // This is the only place that starts a page request, so isLoading guards both refresh and
        // load-more.
        if (!isLoading) {
            isLoading = true;
            if (presenter != null) {
                presenter.loadAllInfo(pageIndex);
            }
        }
    }

    @Override
    public void loadMore(ProgressBar loadProgress, TextView loadText) {
        // The footer views are kept so that getAllInfoFinish can later show "no more" on them.
        this.loadProgress = loadProgress;
        this.loadText = loadText;
        if (noMoreData) {
            loadProgress.setVisibility(View.GONE);
            // After paging has ended, the footer shows "no data" if no rows loaded at all, and "no
            // more" otherwise.
            if (roleList.size() == 0){
                loadText.setText(ResourceUtil.getString2(R.string.no_data));
            }else {
                loadText.setText(ResourceUtil.getString2(R.string.no_more_load));
            }
        } else {
            if (!isLoading) {
                loadProgress.setVisibility(View.VISIBLE);
                loadText.setText(ResourceUtil.getString2(R.string.loading));
                loadData();
            }
        }
    }

    @Override
    public void deleteInfo(int position) {
        if (presenter != null) {
            // The dialog is shown first and is closed by getDeleteRoleFinish or by showMsg.
            showLoadingDialog();
            if (roleList != null && roleList.size() > position) {
                // Sends the row's id as a string. The position is passed along so the callback can
                // remove the same row.
                presenter.deleteRole("" + roleList.get(position).getId(), position);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when both the request code and the result code equal the search screen's
        // KEYCODE.
        if (requestCode == SettingRoleBackSearchActivity.KEYCODE && resultCode == SettingRoleBackSearchActivity.KEYCODE) {
            onRefresh();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the reverse of the slide animation set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
