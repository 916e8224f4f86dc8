/*
 * Shows a paged list of AtsBean entries with pull-to-refresh, loaded through AtMeCmtPresenter, and
 * turns a tapped row into a choice of replying, opening the game or opening the commenter's page.
 * onCreate makes no request. The adapter's footer row calls attachFooter each time it is bound,
 * and that issues the first page and each later page through requestPage. onRefresh restarts from
 * page one. The presenter answers through onListAtSuccess or onListAtFail, which read and update
 * the shared page, loadMode, loading and noMoreData fields. atsList is kept in step with the
 * adapter's rows so that a clicked position resolves to the same bean.
 */
package main.opalyer.business.atmecmt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.GridDividerDecoration;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.mynews.getcomments.mvp.AtMeCmtPresenter;
import main.opalyer.business.mynews.getcomments.mvp.AtMeCmtView;
import main.opalyer.business.atmecmt.adapter.AtMeCmtAdapter;
import main.opalyer.business.mynews.getcomments.data.AtsBean;
import main.opalyer.business.mynews.getcomments.data.DAtData;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.detail.ui.activity.GameDetailActivity;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import main.opalyer.util.CommonUtils;

/**
 * @我的评论 activity
 */
public class AtMeCmtActivity extends BaseBusinessActivity
        implements SwipeRefreshLayout.OnRefreshListener, AtMeCmtView, AtMeCmtAdapter.ItemListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private AtMeCmtPresenter presenter;
    private AtMeCmtAdapter adapter;
    private ProgressBar progressBar;
    private TextView footerText;
    public RelativeLayout rootView;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    /**
     * refreshMode (0) means a response replaces all rows, and any other loadMode appends. pageSize
     * is both the request size and the threshold: a response shorter than it ends paging.
     */
    private final int
            firstPage = 1,
            refreshMode = 0,
            pageSize = 10;
    /**
     * The first footer bind uses this flag to start the initial load instead of appending.
     */
    private boolean
            firstLoad = true;
    /**
     * page is the next page number to ask for and only advances after a successful response.
     * loadMode records whether that response should replace or append.
     */
    private int
            page = 1,
            loadMode = refreshMode;
    /**
     * noMoreData stops footer binds from requesting further pages. loading keeps a footer bind or
     * a pull from starting a second request while one is pending.
     */
    private boolean
            noMoreData = false,
            loading = false;
    /**
     * Mirrors the adapter's rows in the same order, so a row position from onItemClick indexes the
     * bean shown at that row.
     */
    private List<AtsBean> atsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // Inflates the screen into the base class's contentLayout and keeps the root so findview
        // can look up children under it.
        rootView = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.activity_at_me_cmt, contentLayout)
                .findViewById(R.id.at_me_cmt_ll);
        setTitle(ResourceUtil.getString3(this, R.string.at_me_cmt));

        // The presenter is attached before findview installs the adapter, because binding the
        // footer row starts the first request through it.
        presenter = new AtMeCmtPresenter();
        presenter.attachView(this);

        adapter = new AtMeCmtAdapter(this, this);

        findview();
    }

    @Override
    protected void findview() {
        super.findview();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.at_me_cmt_rv);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_ll);
        emptyText = (TextView) rootView.findViewById(R.id.empty_tv);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        GridDividerDecoration divider = new GridDividerDecoration(1);
        divider.setDividerColor(ResourceUtil.getColor3(this, R.color.color_ebecee));
        divider.setDividerWidth(CommonUtils.dpToPx(this, 1.0F));
        recyclerView.addItemDecoration(divider);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.at_me_cmt_refresh);
        refreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * loading is set before the call, so any footer bind that happens while the response is
     * pending is ignored by attachFooter.
     */
    private void requestPage() {
        loading = true;
        presenter.loadAtList(page, pageSize);
    }

    @Override
    public void onListAtSuccess(DAtData datas) {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (datas.getAts() != null) {
            if (loadMode == refreshMode && datas.getAts().size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(ResourceUtil.getString3(this, R.string.at_me_cmt_no_data));
            } else {
                if (emptyText.getVisibility() == View.VISIBLE) {
                    emptyLayout.setVisibility(View.GONE);
                }
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            // With pageSize 10, a page of 7 rows sets noMoreData and shows the no-more text. A
            // full page of 10 leaves paging open, so the next footer bind asks for page + 1.
            if (datas.getAts().size() < pageSize) {
                noMoreData = true;
                if (footerText != null)
                    footerText.setText(ResourceUtil.getString3(this, R.string.no_more_load));
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
            page++;
            // Old rows are cleared only once the replacement arrives, so they stay on screen
            // during a refresh. Both lists are cleared together to keep positions aligned.
            if (loadMode == refreshMode) {
                adapter.clearItems();
                atsList.clear();
            }
            atsList.addAll(datas.getAts());
            adapter.addItems(datas.getAts());
        }
    }

    @Override
    public void onListAtFail() {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (loadMode == refreshMode) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(ResourceUtil.getString3(this, R.string.no_net));
        } else {
            showMsg(ResourceUtil.getString3(this, R.string.no_net));
            if (footerText != null)
                footerText.setText(ResourceUtil.getString3(this, R.string.net_work_error));
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Restarts from page 1 in refresh mode, so the response replaces every row. A pull made while
     * another request is pending is dropped, so that request's response is not taken as this one's.
     */
    @Override
    public void onRefresh() {
        if (loading) {
            refreshLayout.setRefreshing(false);
            return;
        }
        page = firstPage;
        noMoreData = false;
        loadMode = refreshMode;
        requestPage();
    }

    @Override
    public void onItemClick(int position) {
        if (position < 0 || position >= atsList.size())
            return;
        if (atsList.get(position) == null)
            return;
        final AtsBean ats = atsList.get(position);

        String[] actions = {
                ResourceUtil.getString3(this, R.string.reply_text) + " " + ats.getUname(),
                ResourceUtil.getString3(this, R.string.check_text) + " " + ats.getGname(),
                ResourceUtil.getString3(this, R.string.check_text) + " " + ats.getUname()
        };
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(ResourceUtil.getString3(this, R.string.app_name))
                .items(actions)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        switch (which) {
                            case 0:
                                // Each navigation is wrapped so that an exception thrown while
                                // building or starting the Intent is printed rather than escaping
                                // the dialog callback.
                                try {
                                    openReply(ats.getCid(), ats.getUname(), ats.getGindex());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    openGameDetail(ats.getGname(), ats.getGindex());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                try {
                                    openFriendly(ats.getUid(), ats.getUname());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Logs a ChannelHelper event, then opens FriendlyActivity with the commenter's uid and name as
     * extras.
     */
    private void openFriendly(String uid, String username) {
        ChannelHelper.onEvent(this, "@我的评论：查看评论者");
        Intent friendlyIntent = new Intent(this, FriendlyActivity.class);
        friendlyIntent.putExtra("uid", uid);
        friendlyIntent.putExtra("userName", username);
        startActivity(friendlyIntent);
    }

    private void openGameDetail(String gName, String gIndex) {
        ChannelHelper.onEvent(this, "@我的评论：查看游戏");
        Intent i = new Intent(this, GameDetailActivity.class);
        i.putExtra("gindex", gIndex);
        i.putExtra("gName", gName);
        startActivity(i);
    }

    /**
     * The reply screen receives the comment id, game index and user name as extras, after the
     * event is logged.
     */
    private void openReply(String cid, String userName, String gIndex) {
        ChannelHelper.onEvent(this, "@我的评论：回复评论");
        Intent replyIntent = new Intent(this, CommentReplyActivity.class);
        replyIntent.putExtra("cid", cid);
        replyIntent.putExtra("gindex", gIndex);
        replyIntent.putExtra("userName", userName);
        startActivity(replyIntent);
    }

    @Override
    public void onReplyClick(String cid, String userName, String gindex) {
        openReply(cid, userName, gindex);
    }

    @Override
    public void attachFooter(ProgressBar progressBar, TextView footerText) {
        this.progressBar = progressBar;
        this.footerText = footerText;
        if (firstLoad) {
            firstLoad = false;
            requestPage();
        } else if (noMoreData) {
            progressBar.setVisibility(View.GONE);
            if (atsList.size() == 0)
                footerText.setText(ResourceUtil.getString3(this, R.string.no_data));
            else
                footerText.setText(ResourceUtil.getString3(this, R.string.no_more_load));
        } else if (!loading) {
            progressBar.setVisibility(View.VISIBLE);
            footerText.setText(ResourceUtil.getString3(this, R.string.loading));
            loadMode = 1;
            requestPage();
        }
    }

    @Override
    public void showMsg(String str) {
        loading = false;
        refreshLayout.setRefreshing(false);
        ToastUtil.showToast(this, str);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
