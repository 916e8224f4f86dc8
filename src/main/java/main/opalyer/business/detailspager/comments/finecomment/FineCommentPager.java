/*
 * Shows a game's fine comments: a horizontal row of fine types on top and a paged comment list
 * below, with a per-comment menu whose entries depend on whether the viewer is the game's author,
 * an assistant or anyone else. Requests go through a CommentPresenter, and this activity, as its
 * CommentView, gets the results back in callbacks such as showFineCommentType, showComments,
 * onDestroySuccess, onPraiseSuccess and showPraiseResult. Paging is driven by showLoadingState,
 * which loads the next page for the type at selectedTypeIndex unless a load is running or the end
 * was reached. tempList and the adapter's list are kept side by side and indexed by the same
 * positions, so inserts and removals are applied to both. Operations store the target position in
 * pendingCid and the fine mode in addFineMode, and the success callbacks read them.
 */
package main.opalyer.business.detailspager.comments.finecomment;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.MyRecyclerView;
import main.opalyer.CustomControl.VerticalTextView;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import engine.game.async.NetworkUtil;
import main.opalyer.util.StringUtils;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.gamedetail.comment.mvp.CommentPresenter;
import main.opalyer.business.gamedetail.comment.mvp.CommentView;
import main.opalyer.business.detailspager.comments.adapter.CommentAdapterNew;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.dialogs.PreciseCommentDialog;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import main.opalyer.business.gamedetail.checkdialog.ui.activity.CheckDialogActivity;
import main.opalyer.business.gamedetail.comment.adapter.CommentFineHeadAdapter;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.CommentWallBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;
import main.opalyer.business.gamedetail.comment.reportcomment.ReportCommentActivity;
import main.opalyer.business.gamedetail.comment.setfinetype.FineTypeDialog;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import main.opalyer.business.loginnew.LoginNewActivity;

import org.json.JSONObject;

public class FineCommentPager extends BaseBusinessActivity implements CommentView, CommentAdapterNew.OnCommentActionListener {
    /**
     * Horizontal row of fine types; it gets its adapter only when showFineCommentType receives a
     * type list.
     */
    MyRecyclerView gameFineCommentRv;
    /**
     * Vertical list of the comments for the selected type; onCollapseItem scrolls it back to a
     * position.
     */
    RecyclerView fineCommentRv;

    private CommentPresenter commentPresenter;
    /**
     * Created in showFineCommentType, so it is null until the type list arrives; type taps call
     * setSelectedPosition on it.
     */
    private CommentFineHeadAdapter fineHeadAdapter;
    private LinearLayout emptyLayout;    //容错界面
    private TextView emptyTipsTv;
    private TextView emptyTipsTwoTv;
    /**
     * Footer text of the comment list, handed in by showLoadingState; it stays null until then,
     * which is why several writers check it before use.
     */
    public TextView mLaodTv;
    /**
     * Footer progress bar, also handed in by showLoadingState; it is hidden when a page comes back
     * empty and shown again by resetCommentList.
     */
    private ProgressBar progressBar;

    //评论，头部数据
    private List<FineCommentTypeData.FineTypeListBean> fineTypeList = new ArrayList<>();

    /**
     * Read by onStatusChanged to find the blacklisted comment in both lists once the blacklist
     * request reports back.
     */
    private int selectedCid; //拉黑的cid
    /**
     * Despite its name this holds a list position, set by operate; onDestroySuccess and
     * onPraiseSuccess use it as an index into tempList and the adapter's list.
     */
    private int pendingCid;  //被操作评论的位置
    /**
     * Set just before a praiseComment request, so that onPraiseSuccess knows whether to mark the
     * comment as fine (status 2) or to remove it from the list.
     */
    private boolean addFineMode;  //是否加精

    /**
     * Parsed from the "gindex" extra and sent with every presenter request made here; it stays 0
     * when the extra is missing or not numeric.
     */
    private int gameIndex;
    private String gameName;
    /**
     * Compared, as a string, with the logged-in uid in itemClick to decide whether the viewer gets
     * the author's menus; it defaults to 0 when the extra is absent.
     */
    private int authorId;

    /**
     * Guards against overlapping page requests: showLoadingState sets it when a load starts, and
     * showComments, showErrorMsg and resetCommentList clear it. While it is set, a tap on a fine
     * type shows only a loading message.
     */
    private boolean loadingMore = false;

    /**
     * Next page number to request, starting at 1; it goes up by one after each non-empty page and
     * goes back to 1 in resetCommentList.
     */
    private int page = 1;
    private CommentAdapterNew commentAdapter;
    private List<CommentBean> commentList = new ArrayList<>();
    /**
     * Mirror of the adapter's list, in the same order; menus and reply lookups index into it by
     * position, so it must change together with the adapter's list or the positions drift apart.
     */
    public List<CommentBean> tempList = new ArrayList<>();
    /**
     * Modal progress shown around praise requests; it is closed by showPraiseResult and showMsg.
     * It is created in init, and the null checks cover calls made before that.
     */
    private ProgressDialogHelper loadingDialog;

    /**
     * Becomes 1 once a later page comes back empty, after which showLoadingState only shows the
     * end text instead of loading; resetCommentList sets it back to 0.
     */
    private int endReached = 0;

    //首次加载评论
    private boolean firstPage = true;

    //默认加载评论
    private final int defaultLoadType = 1;

    //选择精选的类型
    private int selectedTypeIndex = 0;

    //操作的文本
    private String[] operateItems = null;

    //是否是助理
    private boolean isAssistant = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Slides in from the right, inflates the layout into contentLayout, wires the presenter
        // and reads the extras before loading starts.
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setTitle(ResourceUtil.getString2(R.string.org_menu_fine_comment));
        View v = LayoutInflater.from(this).inflate(R.layout.activity_fine_comment_pager, contentLayout);
        gameFineCommentRv = (MyRecyclerView) v.findViewById(R.id.game_fine_comment_rv);
        fineCommentRv = (RecyclerView) v.findViewById(R.id.fine_comment_rv);
        emptyLayout = (LinearLayout) v.findViewById(R.id.empty_linearlayout);
        emptyTipsTv = (TextView) v.findViewById(R.id.iv_empty_tips);
        emptyTipsTwoTv = (TextView) v.findViewById(R.id.tv_empty_tips_two);

        // attachView runs before any request, so the presenter has a view to call back into.
        commentPresenter = new CommentPresenter();
        commentPresenter.attachView(this);
        String gindexStr = getIntent().getStringExtra("gindex");
        // A missing or non-numeric extra leaves gameIndex at 0, and that 0 is what the presenter
        // receives.
        if (gindexStr != null && GameDetailHelper.isNumeric(gindexStr))   //检查数字
            gameIndex = Integer.parseInt(gindexStr);
        commentPresenter.setGindex(gameIndex);
        gameName = getIntent().getStringExtra("gName");
        authorId = getIntent().getIntExtra("authorId", 0);
        isAssistant = getIntent().getBooleanExtra("isAssistant", false);
        // Indexed by the operation codes 0 to 3 that showOperateDialog uses as its confirmation
        // text.
        operateItems = getResources().getStringArray(R.array.operate_comment);
        // The extras and operateItems are read before init, which sends the first request for
        // gameIndex; the comment menus read authorId and isAssistant.
        init();
        // Reports the page view once at creation; onResume decides when later resumes report
        // again.
        activeTrackViewScreen();
    }

    @Override
    protected void init() {
        // bindAdapterListener has to follow initCommentList because it uses commentAdapter;
        // initHeadList only requests the type list, so it can run before the comment adapter
        // exists.
        super.init();
        initHeadList();
        initCommentList();
        bindAdapterListener();
        initLoadingDialog();
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(MyApplication.AppContext.getString(R.string.loading));
        // The dialog can be dismissed with the back key but not by touching outside it.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化被精选的类型列表
     */
    private void initHeadList() {
        // A span count of 1 with horizontal orientation lays the fine types out as one scrolling
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        gameFineCommentRv.setLayoutManager(gridLayoutManager);
        // Only the type list is requested here; comment pages are requested from showLoadingState.
        loadComments(0);
    }

    /**
     * 初始化精选的评论列表
     */
    private void initCommentList() {
        // The adapter shares commentList by reference. Changes made through getComments must be
        // followed by notifyDataSetChanged.
        commentAdapter = new CommentAdapterNew(commentList, this, 1);
        fineCommentRv.setLayoutManager(new MyLinearLayoutManager(this));
        fineCommentRv.setAdapter(commentAdapter);
    }

    /**
     * 绑定评论列表适配器事件的监听
     */
    private void bindAdapterListener() {
        // Routes the adapter's item, praise, reply, collapse and menu events to this activity;
        // showFineCommentEmpty runs it again.
        commentAdapter.setListener(this);
    }

    /**
     * 弹窗提示 确定拉黑、删除或取消精选
     */
    private void showOperateDialog(final int operation, final int position) {
        //被操作的item对象
        final CommentBean commentBean = (CommentBean) commentAdapter.getComments().get(position);
        // operation picks both the confirmation text from operateItems and the action: 0
        // blacklists the comment's author, 1 deletes the comment, 2 adds it to the fine list and 3
        // removes it from there. The comment is looked up in the adapter's list when the dialog
        // opens, and nothing is sent until the positive button is pressed.
        new MaterialDialog.Builder(this).title(ResourceUtil.getString2(R.string.home_self_title))
                .content(operateItems[operation]).positiveText(R.string.home_self_yes)
                .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                .negativeText(R.string.home_self_no)
                .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (operation == 0) {
                            // Blacklisting oneself is refused locally by comparing the logged-in
                            // uid with the comment's uid as strings.
                            if (MyApplication.userData.login.uid.equals("" + commentBean.uid)) {
                                ToastUtil.showToast(FineCommentPager.this, ResourceUtil.getString2(R.string.can_not_pull_self_black));
                            } else {
                                commentPresenter.addToBlacklist(commentBean.cid, gameIndex, commentBean.uid, commentBean.status, commentBean.typeId);
                                // Kept so that onStatusChanged can find the comment to drop when
                                // the blacklist result arrives.
                                selectedCid = commentBean.cid;
                            }
                        } else if (operation == 1) {
                            commentPresenter.destroyComment(commentBean.cid, gameIndex);
                        }else if (operation == 2){
                            // The two praiseComment calls differ only in their last argument; the
                            // flag set before each one tells onPraiseSuccess which of them
                            // succeeded.
                            addFineMode = true;
                            commentPresenter.praiseComment(commentBean.cid, gameIndex,"",true);
                        }else if (operation == 3){
                            addFineMode = false;
                            commentPresenter.praiseComment(commentBean.cid, gameIndex,"",false);
                        }
                    }
                }).show();
    }

    /**
     * 检查被精选评论
     */
    private void openCheckDialog(int cid, int gameIndex) {
        // Ids go into the extras as strings; checkDialog and the menus both come here.
        Intent intent = new Intent(this, CheckDialogActivity.class);
        intent.putExtra("cid", cid + "");
        intent.putExtra("gindex", gameIndex + "");
        startActivity(intent);
    }


    /**
     * 打开用户空间
     */
    private void openUserSpace(int uid, String username) {
        // Opens the user's space, passing uid as a string together with the display name.
        Intent intent = new Intent(this, FriendlyActivity.class);
        intent.putExtra("uid", uid + "");
        intent.putExtra("userName", username);
        this.startActivity(intent);
    }

    /**
     * 回复某条评论
     */
    private void openReply(String userName, int gameIndex, int cid, int uid) {
        // Started with request code 1; onActivityResult takes the "comment" extra from the result
        // and puts it at the top of both lists.
        Intent intent = new Intent(this, CommentReplyActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("gindex", gameIndex + "");
        intent.putExtra("cid", cid + "");
        intent.putExtra("gameName", gameName);
        intent.putExtra("uid", uid + "");
        startActivityForResult(intent, 1);
    }

    /**
     * 复制评论内容
     */
    private void copyToClipboard(String copyContent) {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(copyContent.trim());
        // The text was trimmed of leading and trailing whitespace before it went to the clipboard.
        ToastUtil.showToast(this, ResourceUtil.getString2(R.string.share_copy_to_clipboard));
    }

    /**
     * 举报评论
     */
    private void openReport(int gameIndex, int cid) {
        // A guest gets a login prompt instead. That login is started without a request code, so
        // coming back from it does not reset the list, unlike the prompt in onPraiseClick.
        if (!MyApplication.userData.login.isLogin) {
            new MaterialDialog.Builder(this).title(ResourceUtil.getString2(R.string.home_self_title)).content(ResourceUtil.getString2(R.string.vote_to_login_tip)).positiveText(R.string.home_self_yes).positiveColor(ResourceUtil.getColor2(R.color.orange_2)).negativeText(R.string.home_self_no).negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5)).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    Intent intent = new Intent(FineCommentPager.this, LoginNewActivity.class);
                    FineCommentPager.this.startActivity(intent);
                }
            }).show();
        } else {
            Intent intent = new Intent(this, ReportCommentActivity.class);
            intent.putExtra("gindex", gameIndex + "");
            intent.putExtra("cid", cid + "");
            startActivity(intent);
        }
    }

    /**
     * 加载精选列表数据
     */
    private void loadComments(int loadType) {
        // Type 0 requests the fine type list, and type 1 requests the next page of 10 comments for
        // the selected type. Before the types arrive, or when selectedTypeIndex lies past the
        // list, the type id falls back to 0; for example, with an empty list and index 0 the
        // request uses type 0.
        switch (loadType) {
            case 0:
                commentPresenter.loadFineCommentType(gameIndex);
                break;
            case 1:
                int currentType = 0;
                if (fineTypeList.size() > selectedTypeIndex)
                    currentType = fineTypeList.get(selectedTypeIndex).getTypeId();
                // The adapter's current list goes along with the page number; page is advanced
                // only in showComments, after data arrives.
                commentPresenter.loadComments(gameIndex, page, 10, currentType, 1, commentAdapter.getComments());
                break;
        }
    }

    @Override
    public void showComments(List<CommentBean> commentBeanList) {
        // The first response after a reset is handled apart: an empty one shows the empty layout
        // and "no more data", while an empty later page only sets endReached and shows the end
        // text. A non-empty page is added to tempList and the adapter, and page advances by one,
        // so after page 1 loads the next request asks for page 2.
        if (firstPage) {
            //到首页获取到内容
            if (commentBeanList.size() == 0) {      //如果返回的评论没有内容
                showFaultTolerant(false);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (mLaodTv != null) {
                    mLaodTv.setText(ResourceUtil.getString2(R.string.no_more_data));
                }
            } else {                       //评论列表有内容
                tempList.addAll(commentBeanList);
                commentAdapter.addComments(commentBeanList, page);
                page = page + 1;
            }
            // Cleared even when the first page was empty, so the next footer request is handled as
            // a follow-up page.
            firstPage = false;
        } else {
            if (commentBeanList.size() == 0) {      //没有更多的数据
                endReached = 1;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (mLaodTv != null) {
                    mLaodTv.setText(ResourceUtil.getString2(R.string.gamedetail_game_detail_btm));
                }
            } else {
                loadingMore = false;
                tempList.addAll(commentBeanList);
                commentAdapter.addComments(commentBeanList, page);
                page++;
            }
        }
        // Cleared in every case so that the footer can ask for more.
        loadingMore = false;
    }

    @Override
    public void showErrorMsg(String message) {
        ToastUtil.showToast(this, message);
        // page was not advanced, so clearing the flag lets the next footer request retry the same
        // page.
        loadingMore = false;
    }

    @Override
    public void onStatusChanged(int cid, int[] targetUids) {
        // Result of the blacklist request. A first argument of 1 removes the entries whose cid
        // equals selectedCid from tempList and, at the same index, from the adapter's list; any
        // other value only shows the network toast.
        if (cid == 1) {
            if (commentAdapter != null) {
                for (int count = 0; count < tempList.size(); count++) {
                    if (selectedCid == tempList.get(count).cid) {
                        tempList.remove(count);
                        commentAdapter.getComments().remove(count);
                    }
                }
                // Once both lists are empty, the footer switches to "no more data".
                if (tempList.isEmpty() && commentAdapter.getComments().isEmpty())
                    mLaodTv.setText(ResourceUtil.getString2(R.string.no_more_data));
                commentAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showToast(this, ResourceUtil.getString2(R.string.network_abnormal));
        }

    }

    @Override
    public void onDestroySuccess() {
        // Deletion succeeded, so the entry at pendingCid, the position that operate recorded,
        // leaves both lists; if no entries remain, the empty layout is shown.
        removeCommentAt(pendingCid);
        if (tempList.isEmpty() && commentAdapter.getComments().isEmpty()) {
            showFaultTolerant(false);
            mLaodTv.setText(ResourceUtil.getString2(R.string.no_more_data));
        }
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * 删除指定位置的评论
     */
    private void removeCommentAt(int cid) {
        // The argument is a position, not a comment id; the same index is removed from both lists
        // so that they stay aligned.
        commentAdapter.getComments().remove(cid);
        tempList.remove(cid);
    }

    @Override
    public void onPraiseSuccess() {
        // Adding to fine keeps the entry and sets its status to 2, which itemClick reads to give
        // the author the fine-comment menu. Removing from fine drops the entry at pendingCid from
        // both lists and shows the empty layout if none remain.
        if (addFineMode) {
            tempList.get(pendingCid).status = 2;
            commentAdapter.notifyDataSetChanged();
            ToastUtil.showToast(this,ResourceUtil.getString2(R.string.add_fine_comment_success));
            return;
        }
        removeCommentAt(pendingCid);
        if (tempList.isEmpty() && commentAdapter.getComments().isEmpty()) {
            showFaultTolerant(false);
            mLaodTv.setText(ResourceUtil.getString2(R.string.no_more_data));
        }
        commentAdapter.notifyDataSetChanged();
        ToastUtil.showToast(this,ResourceUtil.getString2(R.string.cancel_fine_comment_success));
    }

    @Override
    public void showToggleError(String msg) {
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void showFineCommentType(FineCommentTypeData fineCommentTypeData) {
        // A null result or a null type list leaves the head untouched. Otherwise the field takes
        // the received list, and the local variable declared below refers to that same list.
        if (null != fineCommentTypeData && null != fineCommentTypeData.getFineTypeList()) {
            fineTypeList = fineCommentTypeData.getFineTypeList();
            List<FineCommentTypeData.FineTypeListBean> fineTypeList1 = new ArrayList<>();
            List<FineCommentTypeData.FineTypeListBean> fineTypeList = fineCommentTypeData.getFineTypeList();
            // count is fixed when the listener is made: a tapped position at or past it opens the
            // add-type dialog, and a lower one selects that type.
            final int count = fineTypeList.size();
            fineHeadAdapter = new CommentFineHeadAdapter(this, fineTypeList);
            gameFineCommentRv.setAdapter(fineHeadAdapter);
            fineHeadAdapter.setOnTypeClickListener(new CommentFineHeadAdapter.FineTypeClickListener() {
                @Override
                public void onTypeClick(int position) {
                    if (position >= count) {
                        //添加类型
                        new PreciseCommentDialog(FineCommentPager.this, gameIndex, gameName).show();
                    } else {
                        // Any type tap hides the empty layout. The switch is refused while a page
                        // is loading; otherwise the list is reset first and then the new index is
                        // stored, so the next load from showLoadingState asks for the new type.
                        HideFaultTolerant();
                        if (!loadingMore) {
                            resetCommentList();
                            selectedTypeIndex = position;
                            fineHeadAdapter.setSelectedPosition(position);
                        } else {
                            showMsg(ResourceUtil.getString2(R.string.data_loading));
                        }
                    }
                }
            });
        }
    }

    /**
     * 重置列表数据
     */
    private void resetCommentList() {
        // Returns paging to its start state: page 1, no end reached, first-page handling on, no
        // load running, footer showing its loading look, and both lists emptied.
        if (tempList != null) {
            tempList.clear();
        }
        page = 1;
        endReached = 0;
        firstPage = true;
        loadingMore = false;
        if (progressBar != null && progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The current text is compared with the loading string so that setText runs only when the
        // text differs.
        if (mLaodTv != null && !mLaodTv.getText().equals(ResourceUtil.getString2(R.string.loading))) {
            mLaodTv.setText(ResourceUtil.getString2(R.string.loading));
        }
        if (commentAdapter != null) {
            commentAdapter.clearComments();
        }
    }

    @Override
    public void showFineCommentEmpty() {
        // Only re-attaches the adapter listener; the head row and the lists are left as they are.
        bindAdapterListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10010 comes from the login that onPraiseClick starts; a matching result
        // code resets the list.
        if (requestCode == 10010 && resultCode == 10010) {
            resetCommentList();
        } else if (requestCode == 1 && data != null) {
            // Request code 1 is the reply screen: its "comment" extra goes to position 0 of both
            // lists, and a "no more data" footer turns into the end text because the list is no
            // longer empty.
            CommentBean comment = (CommentBean) data.getSerializableExtra("comment");
            if (comment != null) {
                if (commentAdapter != null && tempList != null) {
                    tempList.add(0, comment);
                    commentAdapter.getComments().add(0, comment);
                    if (mLaodTv.getText().equals(ResourceUtil.getString2(R.string.no_more_data)))
                        mLaodTv.setText(ResourceUtil.getString2(R.string.gamedetail_game_detail_btm));
                    commentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 显示容错界面
     */
    public void showFaultTolerant(boolean showTipsLogin) {
        // With true, the first tip reads as a network problem and tapping it hides the layout;
        // with false, the two tips depend on whether type index 0 or another type is selected.
        if (emptyLayout != null) {
            if (showTipsLogin) {
                emptyTipsTv.setText(ResourceUtil.getString2(R.string.net_not_good));
                emptyTipsTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The text is checked again at tap time because the listener stays
                        // attached after the false branch writes other tips into the same view.
                        if (emptyTipsTv.getText().equals(ResourceUtil.getString2(R.string.net_not_good)))
                            HideFaultTolerant();
                        // Reports the click to the Sensors Data auto-tracking.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                //切换类型的时候，不同的提示语
                if (selectedTypeIndex == 0) {
                    emptyTipsTv.setText(ResourceUtil.getString2(R.string.fine_comment_empty_tips_one));
                    emptyTipsTwoTv.setText(ResourceUtil.getString2(R.string.fine_comment_empty_tips_two));
                } else {
                    emptyTipsTv.setText(ResourceUtil.getString2(R.string.fine_comment_empty_tips_three));
                    emptyTipsTwoTv.setText(ResourceUtil.getString2(R.string.fine_comment_empty_tips_four));
                }
            }
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏容错界面
     */
    public void HideFaultTolerant() {
        // Visibility changes only when the layout is currently showing.
        if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set right after super.finish, pairing with the entry animation set
        // in onCreate.
        this.overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    /**
     * 展示加载中dialog
     */
    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * 取消显示加载中dialog
     */
    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 操作发生错误的提示语
     */
    @Override
    public void showMsg(String msg) {
        // Closes the loading dialog before the message is shown.
        cancelLoadingDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onJumpFineComment() {
    }

    /**
     * 点赞或取消点赞请求数据
     */
    public void addPrice(int cid, int status,int position) {
        // The loading dialog stays up until showPraiseResult or showMsg closes it. status is the
        // target state chosen in onPraiseClick, and position comes back in showPraiseResult.
        showLoadingDialog();
        if (commentPresenter != null) {
            commentPresenter.loadCommentPraise(cid, gameIndex, status, position);
        }
    }

    /**
     * 点赞或取消点赞的回调接口
     */
    @Override
    public void showPraiseResult(DResult result, int position) {
        // The stored state is flipped locally rather than read from result: a praised comment with
        // 5 praises becomes unpraised with 4, and an unpraised one with 5 becomes praised with 6.
        // A position past the end of the adapter's list changes nothing, but the list is still
        // refreshed.
        cancelLoadingDialog();
        try {
            if (commentAdapter != null) {
                if (commentAdapter.getComments().size() > position) {
                    //改变状态
                    if (((CommentBean) commentAdapter.getComments().get(position)).praiseStatus) {
                        ((CommentBean) commentAdapter.getComments().get(position)).praiseTimes -= 1;
                        ((CommentBean) commentAdapter.getComments().get(position)).praiseStatus = false;
                    } else {
                        ((CommentBean) commentAdapter.getComments().get(position)).praiseTimes += 1;
                        ((CommentBean) commentAdapter.getComments().get(position)).praiseStatus = true;
                    }
                }
                commentAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commentPresenter != null) {
            // Detaches this view from the presenter once the activity is torn down.
            commentPresenter.detachView();
        }
    }

    /**
     * 主动埋点调用一 获取Properties
     */
    @Override
    public JSONObject getTrackProperties() {
        // Creates the property object on first use, then writes the page title and the game index
        // as a key and value pair before the base class returns its properties.
        if (activityProperties == null) {
            activityProperties = new JSONObject();
        }

        try {
            activityProperties.put("$title", getPageTitle())
                    .put("view_key", "gindex")
                    .put("view_value", String.valueOf(gameIndex));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getTrackProperties();
    }

    /**
     * 神策SDK获取当前页面标题
     */
    public String getPageTitle() {
        return SensorsDataUtils.getActivityTitle(this);
    }

    /**
     * 神策SDK页面浏览相关
     */
    @Override
    public void activeTrackViewScreen() {
        // The page properties are filled first, so the screen name lands in the same object that
        // the base call reports.
        getTrackProperties();
        try {
            activityProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking is skipped when returning from the background and while isFirstToPager is set;
        // the flag is cleared after the check, so later resumes are tracked.
        if (!isFromBackToForeward && !isFirstToPager) {
            activeTrackViewScreen();
        }
        isFirstToPager = false;
    }

    /**
     * 加载更多
     */
    @Override
    public void showLoadingState(ProgressBar progressBar, TextView tv_more) {
        // Keeps the footer views for the other callbacks. It then shows the end text if endReached
        // is 1, or else starts the next page load if none is running.
        this.progressBar = progressBar;
        this.mLaodTv = tv_more;
        if (endReached == 1) {
            this.progressBar.setVisibility(View.GONE);
            this.mLaodTv.setText(ResourceUtil.getString3(this, R.string.gamedetail_game_detail_btm));
        } else {
            if (!loadingMore) {
                loadingMore = true;
                this.progressBar.setVisibility(View.VISIBLE);
                this.mLaodTv.setText(ResourceUtil.getString3(this, R.string.comment_loading));
                //开始加载更多
                loadComments(defaultLoadType);
            }
        }
    }

    /**
     * 查看历史
     *
     * @param cid
     */
    public void checkDialog(int cid) {
        openCheckDialog(cid, gameIndex);
    }

    /**
     * 回复
     *
     * @param name
     * @param id
     * @param uid
     */
    public void replyComment(String name, int id, int uid) {
        openReply(name, gameIndex, id, uid);
    }

    /**
     * 拉黑、删除或取消精选
     *
     * @param position
     * @param identify
     */
    public void operate(int position, final int identify) {
        // The position is stored before the network check, so pendingCid changes even when no
        // dialog opens. identify is the operation code that showOperateDialog understands: 0
        // blacklist, 1 delete, 2 add fine, 3 cancel fine.
        pendingCid = position;
        boolean hasNet = NetworkUtil.isNetworkAvailable(this);
        if (hasNet) {
            showOperateDialog(identify, position);
        } else {
            //无网络
            ToastUtil.showToast(this, ResourceUtil.getString2(R.string.network_abnormal));
        }
    }

    /**
     * position(评论在列表中的位置)
     * option(评论item上的按钮码)
     */
    public void itemClick(final int position, final int option) {
        // Out-of-range positions and null entries are ignored.
        if (position < 0 || position >= tempList.size()) {
            return;
        }
        final CommentBean comment = tempList.get(position);
        if (comment == null) {
            return;
        }
        // The author check runs before the assistant check, so an author who is also flagged as
        // assistant gets the author menus; which author menu appears depends on whether the
        // comment is already fine (status 2).
        if (MyApplication.userData.login.uid.equals(StringUtils.intToString(authorId))) { // 当前用户是作者
            if (comment.status == 2) { // 已精选的评论
                showOwnCommentMenu(comment, option, position);
                return;
            } else { // 未精选的评论
                showMemberCommentMenu(comment, option, position);
                return;
            }
        }
        if (isAssistant) { // 助理
            showGuestCommentMenu(comment, option, position);
            return;
        }
        // 其他用户
        showStrangerCommentMenu(comment, option, position);
    }

    @Override
    public void showFineType(final int cid, final int position) {
        // Opens the type picker for the comment. On success the entry is removed only when a type
        // other than index 0 is selected, and only if the position still lies inside both lists.
        FineTypeDialog fineTypeDialog = new FineTypeDialog(this, fineTypeList, gameIndex, cid);
        fineTypeDialog.show();
        fineTypeDialog.setListener(new FineTypeDialog.OnSuccessListener() {
            @Override
            public void onSuccess() {
                //删除评论
                if (selectedTypeIndex != 0) {
                    // The bounds are checked again because the lists may have changed while the
                    // dialog was open.
                    if (commentAdapter.getComments().size() > position && tempList.size() > position) {
                        removeCommentAt(position);
                        if (tempList.isEmpty() && commentAdapter.getComments().isEmpty()) {
                            showFaultTolerant(false);
                            mLaodTv.setText(ResourceUtil.getString2(R.string.no_more_data));
                        }
                        commentAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 点赞或取消点赞
     *
     * @param praise
     */
    @Override
    public void onPraiseClick(boolean praise, int cid, int position) {
        // A guest gets a login prompt started with request code 10010, which onActivityResult
        // answers by resetting the list.
        if (!MyApplication.userData.login.isLogin) {
            new MaterialDialog.Builder(this).
                    title(ResourceUtil.getString2(R.string.home_self_title)).
                    content(ResourceUtil.getString2(R.string.vote_to_login_tip)).
                    positiveText(R.string.home_self_yes).
                    positiveColor(ResourceUtil.getColor2(R.color.orange_2)).
                    negativeText(R.string.home_self_no).
                    negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5)).
                    onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(FineCommentPager.this, LoginNewActivity.class);
                            startActivityForResult(intent, 10010);
                        }
                    }).show();
            return;
        }
        // The request carries the target state: an unpraised comment sends 1, a praised one 0.
        addPrice(cid, (praise ? 0 : 1), position);
    }

    /**
     * 作者操作已精选评论的菜单项
     */
    private void showOwnCommentMenu(final CommentBean comment, final int option, final int position) {
        // option 1 adds the check entry at index 4 and moves each later entry one place down, so
        // cases 4 to 7 branch on option. For example, which 4 checks words with option 1 but opens
        // the type picker with option 0, and which 8 occurs only with option 1.
        String[] menus = option == 1 ? new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.introduce_game_comment_pull_ablck), ResourceUtil.getString2(R.string.introduce_game_comment_delete), ResourceUtil.getString2(R.string.introduce_game_comment_check_word), ResourceUtil.getString2(R.string.fine_comment_type), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.cancel_fine_comment), ResourceUtil.getString2(R.string.report_title)} : new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.introduce_game_comment_pull_ablck), ResourceUtil.getString2(R.string.introduce_game_comment_delete), ResourceUtil.getString2(R.string.fine_comment_type), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.cancel_fine_comment), ResourceUtil.getString2(R.string.report_title)};
        new MaterialDialog.Builder(this).title(gameName).items((CharSequence[]) menus).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                // An exception thrown by any action is caught and printed, so the dialog callback
                // never throws.
                try {
                    switch (which) {
                        case 0: //复制
                            copyToClipboard(comment.content);
                            break;
                        case 1: //回复
                            openReply(comment.username, comment.gindex, comment.cid, comment.uid);
                            break;
                        case 2: //拉黑
                            operate(position, 0);
                            break;
                        case 3: //删除
                            operate(position, 1);
                            break;
                        case 4://检查字词 || 精选类型
                            if (option == 1) {
                                openCheckDialog(comment.cid, comment.gindex);
                            } else {
                                showFineType(comment.cid, position);
                            }
                            break;
                        case 5://精选类型 || 个人详情
                            if (option == 1) {
                                showFineType(comment.cid, position);
                            } else {
                                openUserSpace(comment.uid, comment.username);
                            }
                            break;
                        case 6://个人详情 || 取消精选
                            if (option == 1) {
                                openUserSpace(comment.uid, comment.username);
                            } else {
                                operate(position, 3);
                            }
                            break;
                        case 7://取消精选 || 举报
                            if (option == 1) {
                                operate(position, 3);
                            } else {
                                openReport(comment.gindex, comment.cid);
                            }
                            break;
                        case 8://举报
                            openReport(comment.gindex, comment.cid);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).build().show();
    }

    /**
     * 作者操作未精选评论的菜单项
     */
    private void showMemberCommentMenu(final CommentBean comment, final int option, final int position) {
        // Same layout as the fine-comment menu, but with an add-fine entry in place of the
        // fine-type and cancel-fine entries; option 1 again inserts the check entry at index 4.
        // For example, with option 0 which 5 adds the comment to fine (operation 2), while with
        // option 1 that entry sits at 6.
        String[] menus = option == 1 ? new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.introduce_game_comment_pull_ablck), ResourceUtil.getString2(R.string.introduce_game_comment_delete), ResourceUtil.getString2(R.string.introduce_game_comment_check_word), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.add_fine_comment), ResourceUtil.getString2(R.string.report_title)} : new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.introduce_game_comment_pull_ablck), ResourceUtil.getString2(R.string.introduce_game_comment_delete), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.add_fine_comment), ResourceUtil.getString2(R.string.report_title)};
        new MaterialDialog.Builder(this).title(gameName).items((CharSequence[]) menus).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                try {
                    switch (which) {
                        case 0:
                            copyToClipboard(comment.content);
                            break;
                        case 1:
                            openReply(comment.username, comment.gindex, comment.cid, comment.uid);
                            break;
                        case 2:
                            operate(position, 0);
                            break;
                        case 3:
                            operate(position, 1);
                            break;
                        case 4:
                            if (option == 1) {
                                openCheckDialog(comment.cid, comment.gindex);
                            } else {
                                openUserSpace(comment.uid, comment.username);
                            }
                            break;
                        case 5:
                            if (option == 1) {
                                openUserSpace(comment.uid, comment.username);
                            } else {
                                operate(position, 2);
                            }
                            break;
                        case 6:
                            if (option == 1) {
                                operate(position, 2);
                            } else {
                                openReport(comment.gindex, comment.cid);
                            }
                            break;
                        case 7:
                            openReport(comment.gindex, comment.cid);
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).build().show();
    }

    /**
     * 助理操作评论的菜单项
     */
    private void showGuestCommentMenu(final CommentBean comment, final int option, final int position) {
        // Assistants get no blacklist and no fine actions: delete sits at index 2, and option 1
        // inserts the check entry at index 3, so report is at 4 with option 0 and at 5 with option
        // 1.
        String[] menus = option == 1 ? new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.introduce_game_comment_delete), ResourceUtil.getString2(R.string.introduce_game_comment_check_word), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.report_title)} : new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.introduce_game_comment_delete), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.report_title)};
        new MaterialDialog.Builder(this).title(gameName).items((CharSequence[]) menus).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                try {
                    switch (which) {
                        case 0:
                            copyToClipboard(comment.content);
                            break;
                        case 1:
                            openReply(comment.username, comment.gindex, comment.cid, comment.uid);
                            break;
                        case 2:
                            operate(position, 1);
                            break;
                        case 3:
                            if (option == 1) {
                                openCheckDialog(comment.cid, comment.gindex);
                            } else {
                                openUserSpace(comment.uid, comment.username);
                            }
                            break;
                        case 4:
                            if (option == 1) {
                                openUserSpace(comment.uid, comment.username);
                            } else {
                                openReport(comment.gindex, comment.cid);
                            }
                            break;
                        case 5:
                            openReport(comment.gindex, comment.cid);
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).build().show();
    }

    /**
     * 其他用户操作评论的菜单项
     */
    private void showStrangerCommentMenu(final CommentBean comment, final int option, final int position) {
        // Other users can only copy, reply, view the user and report. option 1 inserts the check
        // entry at index 2, so report is at 3 with option 0 and at 4 with option 1.
        String[] menus = option == 1 ? new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.introduce_game_comment_check_word), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.report_title)} : new String[]{ResourceUtil.getString2(R.string.introduce_game_comment_copy), ResourceUtil.getString2(R.string.introduce_game_comment_replay), ResourceUtil.getString2(R.string.check_text) + " " + comment.username, ResourceUtil.getString2(R.string.report_title)};
        new MaterialDialog.Builder(this).title(gameName).items((CharSequence[]) menus).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                try {
                    switch (which) {
                        case 0:
                            copyToClipboard(comment.content);
                            break;
                        case 1:
                            openReply(comment.username, comment.gindex, comment.cid, comment.uid);
                            break;
                        case 2:
                            if (option == 1) {
                                openCheckDialog(comment.cid, comment.gindex);
                            } else {
                                openUserSpace(comment.uid, comment.username);
                            }
                            break;
                        case 3:
                            if (option == 1) {
                                openUserSpace(comment.uid, comment.username);
                            } else {
                                openReport(comment.gindex, comment.cid);
                            }
                            break;
                        case 4:
                            openReport(comment.gindex, comment.cid);
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).build().show();
    }
    /**
     * Empty results of the list request show the empty layout.
     */
    @Override
    public void showEmptyView() {
        showFaultTolerant(false);
    }

    /**
     * This page loads no comment wall.
     */
    @Override
    public void showCommentWall(ArrayList<CommentWallBean> data) {
    }

    @Override
    public void showCommentWallEmpty() {
    }

    @Override
    public void onItemClick(int position, int type) {
        // The adapter's type is passed on as the operation code, so it goes through the network
        // check and the confirmation dialog like a menu choice.
        operate(position, type);
    }

    /**
     * Both the reply button and the child replies open the reply screen for that comment.
     */
    @Override
    public void onReplyClick(int position, int i) {
        // Positions outside tempList are ignored.
        if (position >= 0 && position < tempList.size()) {
            CommentBean comment = tempList.get(position);
            replyComment(comment.username, comment.cid, comment.uid);
        }
    }

    @Override
    public void onCollapseItem(int position) {
        // Brings the collapsed comment back into view.
        if (fineCommentRv != null) {
            fineCommentRv.scrollToPosition(position);
        }
    }

    @Override
    public void bindCardWall(VerticalTextView tv) {
    }

    /**
     * A tap on a comment's text or its "more" button opens the comment menu; a comment with a
     * conversation gets the check entry (option 1).
     */
    @Override
    public void setItemExpanded(int position, boolean prised) {
        if (position >= 0 && position < tempList.size()) {
            itemClick(position, tempList.get(position).dialogFlag ? 1 : 0);
        }
    }

    /**
     * Every comment here is a fine comment, so the normal/fine switch of the list head does
     * nothing.
     */
    @Override
    public void selectFineType(int fineType) {
    }

    @Override
    public void openFriendly(int uid, String uName) {
        // Opens the user's space with the given uid and name.
        openUserSpace(uid, uName);
    }
}
