/*
 * Shows a head comment and its replies, loading through CommentPresenter. onCreate reads the
 * intent and requests the head comment at the start page. The head's success binds the adapter and
 * sets the total count and pageCount. Reply pages then arrive in onGetInfoSucess, forward via
 * loadMore and backward via loadPrePage. nextPage and prePage bracket the pages loaded so far, and
 * loadingMore allows one request at a time. Praise, reply, report, delete and block actions come
 * back through the adapter listener and change comments or headComment in place. finish, and
 * deleting the head, return the result from buildResult.
 */
package main.opalyer.business.detailspager.comments.commentstorey;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.comments.commentstorey.adapter.CommentStoreyAdapter;
import main.opalyer.business.detailspager.comments.commentstorey.mvp.CommentPresenter;
import main.opalyer.business.detailspager.comments.commentstorey.mvp.CommentView;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;
import main.opalyer.business.gamedetail.comment.reportcomment.ReportCommentActivity;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;

/**
 * One comment with its replies (a "storey"). Opened by CommentStoreyLauncher with the game, the
 * root comment's cid and the page, limit and sort to start at; intentcid names a reply to
 * highlight. Pages before the start page load through the check-more row, later ones through the
 * footer. On leaving, the head comment's praise state, whether it was deleted and the users
 * blocked here go back to the opener under the extras CommentPager reads.
 */
public class CommentStoreyActivity extends BaseBusinessActivity implements CommentView, CommentStoreyAdapter.CommentActionListener {

    /**
     * Request code for CommentReplyActivity. onActivityResult checks it before reading a new
     * comment from the result.
     */
    private static final int REQUEST_REPLY = 1;

    private RecyclerView storeyRv;
    private CommentStoreyAdapter adapter;
    private CommentPresenter presenter;
    private ProgressDialogHelper loadingDialog;
    /**
     * Given to the adapter at construction. Positions from adapter callbacks are used as indices
     * into this list.
     */
    private List<CommentBean> comments = new ArrayList<>();
    private CommentBean headComment;

    private int gameIndex;
    private String gameName;
    private int position;
    private int cid;
    private int limit;
    private int sort;
    /**
     * nextPage is the page loadMore asks for next. prePage is the page just before the earliest
     * one loaded, and 0 means nothing earlier remains.
     */
    private int nextPage;
    private int prePage;
    /**
     * Reply page count worked out from the head's count, never below 1. loadMore stops once
     * nextPage passes it.
     */
    private int pageCount = 1;
    /**
     * Raised before the head request. Cleared by a failure, by a head that carries msgInfo, or by
     * a reply page arriving.
     */
    private boolean loadingMore = false;
    /**
     * Set when a praise starts, because the success callback gets only a position and cannot tell
     * the head from a reply.
     */
    private boolean headPraiseOp = false;
    private ProgressBar loadBar;
    private TextView loadText;
    /**
     * Uids blocked on this page, collected for the pullbackuid extra.
     */
    private ArrayList<Integer> pullBackUids = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setTitle(ResourceUtil.getString2(R.string.introduce_game_comment_title));
        Intent intent = getIntent();
        gameIndex = intent.getIntExtra("gindex", 0);
        gameName = intent.getStringExtra("gname");
        position = intent.getIntExtra("posintent", -1);
        cid = intent.getIntExtra("cid", 0);
        limit = intent.getIntExtra("limit", 10);
        int page = intent.getIntExtra("page", 1);
        sort = intent.getIntExtra("sort", 0);
        // Non-positive extras fall back to defaults, so the start page is at least 1. Example: a
        // page extra of 3 gives nextPage 4 and prePage 2.
        if (limit <= 0) {
            limit = 10;
        }
        if (page <= 0) {
            page = 1;
        }
        nextPage = page + 1;
        prePage = page - 1;

        storeyRv = new RecyclerView(this);
        setLayout(storeyRv);
        storeyRv.setLayoutManager(new MyLinearLayoutManager(this));
        adapter = new CommentStoreyAdapter(this, comments, null);
        // When no intentcid extra is present, 0 is passed.
        adapter.setSelectedCid(intent.getIntExtra("intentcid", 0));
        adapter.sortType = sort;
        adapter.prePageCount = prePage;
        adapter.setListener(this);

        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.loading_text));

        presenter = new CommentPresenter();
        presenter.attachView(this);
        loadingMore = true;
        presenter.loadMainComment(gameIndex, page, limit, sort, cid);
    }

    @Override
    public void onGetInfoMainSucess(CommentBean commentBean, int currentPage) {
        // A non-empty msgInfo counts as a failure: the message is shown, loading is cleared and
        // nothing is bound.
        if (!TextUtils.isEmpty(commentBean.msgInfo)) {
            loadingMore = false;
            showMsg(commentBean.msgInfo);
            return;
        }
        headComment = commentBean;
        adapter.setHeadComment(commentBean);
        // The head row binds the head comment, so the list is shown only once it is here.
        if (storeyRv.getAdapter() == null) {
            storeyRv.setAdapter(adapter);
        }
        // A missing or non-numeric count leaves total at 0.
        int total = 0;
        try {
            total = TextUtils.isEmpty(commentBean.count) ? 0 : Integer.parseInt(commentBean.count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        adapter.totalCount = total;
        // Ceiling division: a total of 25 with limit 10 gives (25 + 9) / 10 = 3 pages. A total of
        // 0 still gives 1.
        pageCount = Math.max(1, (total + limit - 1) / limit);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetInfoMainFail(String msg, int currentPage) {
        loadingMore = false;
        showMsg(msg);
    }

    @Override
    public void onGetInfoSucess(List<CommentBean> commentBeanList, int currentPage, boolean isPull) {
        loadingMore = false;
        // A backward page moves prePage one further back. Loading page 2 leaves prePage 1, so the
        // check-more row can ask for page 1 next.
        if (isPull) {
            prePage = currentPage - 1;
            adapter.updateComments(commentBeanList, pageCount, prePage, adapter.totalCount, true);
        } else {
            adapter.updateComments(commentBeanList, pageCount, currentPage, adapter.totalCount, false);
            // An empty page means no more replies, so nextPage jumps past pageCount and the footer
            // then shows no more data.
            if (commentBeanList.isEmpty()) {
                nextPage = pageCount + 1;
            } else {
                nextPage = currentPage + 1;
            }
        }
        showLoadState();
    }

    @Override
    public void onGetInfoessFail(String msg, int currentPage) {
        loadingMore = false;
        showMsg(msg);
    }

    private void showLoadState() {
        // The footer views are known only after the adapter has called loadMore at least once.
        if (loadBar == null || loadText == null) {
            return;
        }
        loadBar.setVisibility(View.GONE);
        // Example: with pageCount 3, a nextPage of 4 shows no more data and a nextPage of 3 offers
        // to load more.
        if (nextPage > pageCount) {
            loadText.setText(ResourceUtil.getString2(R.string.no_more_data));
        } else {
            loadText.setText(ResourceUtil.getString2(R.string.record_detail_load_more));
        }
    }

    @Override
    public void loadMore(ProgressBar bar, TextView text) {
        loadBar = bar;
        loadText = text;
        // Stops when every page is in, a request is running, or the head has not arrived. The
        // footer still shows the current state.
        if (nextPage > pageCount || loadingMore || headComment == null) {
            showLoadState();
            return;
        }
        loadingMore = true;
        bar.setVisibility(View.VISIBLE);
        text.setText(ResourceUtil.getString2(R.string.comment_loading));
        presenter.loadChildComments(gameIndex, nextPage, limit, cid, sort, false);
    }

    @Override
    public void loadPrePage() {
        // A prePage of 0 means the start page was page 1, so there is nothing earlier to load.
        if (prePage >= 1 && !loadingMore) {
            loadingMore = true;
            presenter.loadChildComments(gameIndex, prePage, limit, cid, sort, true);
        }
    }

    @Override
    public void changeChooseSort() {
        if (loadingMore) {
            return;
        }
        // Switches between sort 0 and 1 and restarts at page 1, with no earlier page and 2 as the
        // next page.
        sort = sort == 0 ? 1 : 0;
        adapter.setSortType(sort);
        prePage = 0;
        adapter.setPrePageCount(0);
        nextPage = 2;
        loadingMore = true;
        presenter.loadChildComments(gameIndex, 1, limit, cid, sort, false);
    }

    @Override
    public void moveToPos(int posiont) {
        storeyRv.scrollToPosition(posiont);
    }

    @Override
    public void openFriendly(int uid, String userName) {
        Intent intent = new Intent(this, FriendlyActivity.class);
        intent.putExtra("uid", uid + "");
        intent.putExtra("userName", userName);
        startActivity(intent);
    }

    @Override
    public void clickPrice(boolean status, int cid, int pisition, boolean isHead) {
        // Praising needs a logged-in user. Otherwise only a tip is shown and nothing is sent.
        if (!MyApplication.userData.login.isLogin) {
            showMsg(ResourceUtil.getString2(R.string.vote_to_login_tip));
            return;
        }
        headPraiseOp = isHead;
        showLoadingDialog();
        // Status is the current praise state. A praised comment sends 0 with the new state false,
        // and an unpraised one sends 1 with true.
        presenter.praiseComment(cid, gameIndex, status ? 0 : 1, pisition, !status);
    }

    @Override
    public void onAddpriseSucess(DResult result, int position, boolean isPrise) {
        cancelLoadingDialog();
        // The target is chosen by headPraiseOp from when the request began. A reply position
        // outside the list changes no bean but still refreshes the view.
        CommentBean bean = headPraiseOp ? headComment : (position >= 0 && position < comments.size() ? comments.get(position) : null);
        if (bean != null) {
            bean.praiseStatus = isPrise;
            // Example: praising a comment with 4 praises gives 5, and taking the praise back gives
            // 3.
            bean.praiseTimes += isPrise ? 1 : -1;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Resolves a callback target: the head when isHead is true, otherwise the reply at position.
     * Returns null for a position outside comments.
     */
    private CommentBean commentAt(int position, boolean isHead) {
        if (isHead) {
            return headComment;
        }
        return position >= 0 && position < comments.size() ? comments.get(position) : null;
    }

    @Override
    public void clickCommReply(int position, boolean isHead, boolean isShowInput) {
        CommentBean bean = commentAt(position, isHead);
        if (bean == null) {
            return;
        }
        // The ids go as strings in the extras. The new reply returns through onActivityResult
        // under REQUEST_REPLY.
        Intent intent = new Intent(this, CommentReplyActivity.class);
        intent.putExtra("userName", bean.username);
        intent.putExtra("gindex", gameIndex + "");
        intent.putExtra("cid", bean.cid + "");
        intent.putExtra("gameName", gameName);
        intent.putExtra("uid", bean.uid + "");
        startActivityForResult(intent, REQUEST_REPLY);
    }

    /**
     * The comment menu: copy, reply and report; the writer of a comment may also delete it.
     */
    @Override
    public void itemClick(final int position, final boolean isHead) {
        final CommentBean bean = commentAt(position, isHead);
        if (bean == null) {
            return;
        }
        // Compares the logged-in uid string with the comment's uid. Only the writer gets delete,
        // added as the fourth item.
        final boolean own = MyApplication.userData.login.uid.equals(String.valueOf(bean.uid));
        List<String> menus = new ArrayList<>();
        menus.add(ResourceUtil.getString2(R.string.introduce_game_comment_copy));
        menus.add(ResourceUtil.getString2(R.string.introduce_game_comment_replay));
        menus.add(ResourceUtil.getString2(R.string.report_title));
        if (own) {
            menus.add(ResourceUtil.getString2(R.string.introduce_game_comment_delete));
        }
        new MaterialDialog.Builder(this).title(gameName).items(menus).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                // The indexes follow the order the menu was built in: copy 0, reply 1, report 2,
                // delete 3, and only writers see 3.
                switch (which) {
                    case 0:
                        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(bean.content.trim());
                        ToastUtil.showToast(CommentStoreyActivity.this, ResourceUtil.getString2(R.string.share_copy_to_clipboard));
                        break;
                    case 1:
                        clickCommReply(position, isHead, true);
                        break;
                    case 2:
                        Intent intent = new Intent(CommentStoreyActivity.this, ReportCommentActivity.class);
                        intent.putExtra("gindex", gameIndex + "");
                        intent.putExtra("cid", bean.cid + "");
                        startActivity(intent);
                        break;
                    case 3:
                        // The outcome arrives in onGetDelete with the same position and isHead.
                        presenter.deleteComment(bean.cid, gameIndex, position, isHead);
                        break;
                }
            }
        }).show();
    }

    /**
     * A blocked writer is reported back to the opener; the reply at position leaves the list.
     */
    @Override
    public void onGetPullBlcak(int point, int position, boolean isPull) {
        // Only replies are looked up, so position indexes comments directly.
        CommentBean bean = commentAt(position, false);
        if (bean != null) {
            // The uid is kept for buildResult before the reply leaves the list.
            pullBackUids.add(bean.uid);
            comments.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetDelete(int position, boolean isDelMain) {
        // Deleting the head returns the result with isdelmain added. super.finish bypasses this
        // class's finish, so the result is not set twice and no exit animation runs.
        if (isDelMain) {
            Intent data = buildResult();
            data.putExtra("isdelmain", true);
            setResult(Activity.RESULT_OK, data);
            super.finish();
            return;
        }
        if (position >= 0 && position < comments.size()) {
            comments.remove(position);
            adapter.notifyDataSetChanged();
        }
        ToastUtil.showToast(this, ResourceUtil.getString2(R.string.delete_success));
    }

    @Override
    public void getFineCommentTypeSucess(FineCommentTypeData fineCommentTypeData) {
    }

    @Override
    public void onGetAddFine() {
        showMsg(ResourceUtil.getString2(R.string.update_success));
    }

    @Override
    public void onGetAddFineFail(String msg) {
        showMsg(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REPLY && data != null) {
            CommentBean comment = (CommentBean) data.getSerializableExtra("comment");
            if (comment != null) {
                // A new reply from CommentReplyActivity goes to the top of the list.
                comments.add(0, comment);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private Intent buildResult() {
        Intent data = new Intent();
        data.putExtra("posintent", position);
        if (headComment != null) {
            data.putExtra("prisenum", headComment.praiseTimes);
            data.putExtra("prisestatus", headComment.praiseStatus);
        }
        // Copied into an int array for the pullbackuid extra. With no one blocked, the extra is an
        // empty array.
        int[] uids = new int[pullBackUids.size()];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = pullBackUids.get(i);
        }
        data.putExtra("pullbackuid", uids);
        return data;
    }

    @Override
    public void finish() {
        // The result is set only once the head has arrived. Before that, the opener gets no data
        // back.
        if (headComment != null) {
            setResult(Activity.RESULT_OK, buildResult());
        }
        super.finish();
        this.overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMsg(String msg) {
        // Closing the dialog here means every failure shown as a message also ends the praise
        // progress dialog.
        cancelLoadingDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.isOnDestroy = true;
    }
}
