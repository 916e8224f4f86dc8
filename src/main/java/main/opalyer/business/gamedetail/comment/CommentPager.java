/*
 * A fragment that lists a game's comments page by page and lets the user praise, reply to, report,
 * blacklist, delete and mark them as fine. It has two modes. Normal mode filters by two kinds
 * built in initView; fine mode filters by tags that the presenter returns. setPageInfo attaches
 * the presenter. lazyLoad builds the adapter, list and listeners. Each showLoadingState call with
 * the footer views asks for the next page through showEmptyView, and showComments appends the
 * result and advances pageIndex. commentList and the adapter's list are edited in parallel at the
 * same index. selectedPosition is recorded before an operation and read by the success callbacks.
 * reloadComments resets the paging state.
 */
package main.opalyer.business.gamedetail.comment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import java.util.Objects;

import main.opalyer.R;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.VerticalTextView;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.base.view.ivew.HeaderViewPagerFragment;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.detailspager.comments.adapter.CommentAdapterNew;
import main.opalyer.business.detailspager.comments.commentstorey.CommentStoreyLauncher;
import main.opalyer.business.detailspager.comments.dialog.CommentKindPopup;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.comment.mvp.CommentPresenter;
import main.opalyer.business.gamedetail.comment.mvp.CommentView;
import main.opalyer.business.gamedetail.comment.setfinetype.FineTypeDialog;
import main.opalyer.business.gamedetail.dialogs.PreciseCommentDialog;
import main.opalyer.business.gamedetail.checkdialog.ui.activity.CheckDialogActivity;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.CommentWallBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;
import main.opalyer.business.gamedetail.comment.reportcomment.ReportCommentActivity;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import main.opalyer.business.loginnew.LoginNewActivity;
import engine.game.async.NetworkUtil;

import org.json.JSONObject;

/**
 * Acts as the adapter's action listener, the menu dialogs' listener and the presenter's view.
 * Other CommentPager instances in the same host reach into its public commentAdapter, commentList
 * and loadMoreText through updateCommentInPager.
 */
public class CommentPager extends HeaderViewPagerFragment implements CommentAdapterNew.OnCommentActionListener, CommentDialogs.CommentMenuListener , CommentView {


    //--------view------
    private RecyclerView commentRecycler;
    private LinearLayout emptyLayout;
    private TextView emptyTipsText, emptyTipsTwo, goCommentView;
    /**
     * Footer text, set only when showLoadingState hands it over, so it is null before the first
     * footer bind. Its current text is compared with the no-more-data string to detect the empty
     * state.
     */
    public TextView loadMoreText;
    /**
     * Footer progress bar, also received through showLoadingState. Every use checks it for null
     * except inside showLoadingState itself.
     */
    private ProgressBar loadProgress;

    /**
     * Built in initView. It is shown while a praise request runs and closed by showPraiseResult or
     * showMsg.
     */
    private ProgressDialogHelper loadingDialog;

    //--------data------

    public CommentAdapterNew commentAdapter;
    /**
     * Rows the fragment knows about, kept index-aligned with commentAdapter.getComments(). Any
     * insert or removal must hit both lists at the same position, or later index-based removals
     * take out the wrong row.
     */
    public List<CommentBean> commentList = new ArrayList<>();

    /**
     * The host activity's fragment list, taken in onAttach. It is null when the host is not a
     * DetailRevisionNewPager, and updateCommentInPager then does nothing.
     */
    private List<HeaderViewPagerFragment> pagerFragments;
    /**
     * Used to push the comment count to the host and to open the write-comment screen. It is null
     * for other hosts.
     */
    private DetailRevisionNewPager detailPager;

    /**
     * True until the first showComments after a reset. It decides whether an empty page means "no
     * comments at all" or "end of the list".
     */
    private boolean firstPage = true;
    /**
     * Set by showLoadingState when a page request goes out. showComments, showErrorMsg and
     * reloadComments clear it. While it is set, a second page request and any switch of mode or
     * kind are refused.
     */
    private boolean loading = false;
    private int pendingCid;
    /**
     * List handed to the adapter's constructor. Rows are read and edited afterwards only through
     * commentAdapter.getComments().
     */
    private List<CommentBean> comments = new ArrayList<>();
    /**
     * Read from the "gindex" argument, and replaced in onResume when the activity intent carries a
     * different numeric index.
     */
    private int gameIndex;
    private String gameName;
    /**
     * Next page number to request, starting at 1. It grows only when a page returns rows, so after
     * a first page of 10 rows it is 2.
     */
    private int pageIndex = 1;
    /**
     * Set to 1 once a later page comes back empty. showLoadingState then shows the bottom text
     * instead of requesting again. reloadComments puts it back to 0.
     */
    private int endReached = 0;
    private final int startPage = 1;
    /**
     * Row index recorded by onItemClick or taken from a result intent. onDestroySuccess and
     * onPraiseSuccess act on this index.
     */
    private int selectedPosition;
    /**
     * Stamped as gameAuthorUid into comments inserted by addComment. showCommentMenu compares that
     * field with the user's uid.
     */
    private int authorUid;
    /**
     * Confirmation texts indexed by operateIndex 0 to 3. Each may hold the placeholder "unit",
     * which showOperateDialog replaces with a point value.
     */
    private String[] operateItems = null;
    /**
     * Written just before praiseComment is sent, so that onPraiseSuccess knows which toast to show
     * and which status to set.
     */
    private boolean addFineMode = true;//是否加精

    /**
     * Created in the constructor so that setPageInfo and onCreate always find a presenter.
     */
    private CommentPresenter presenter;
    /**
     * Filled by showFineCommentType with only the tags whose count is above zero. When no tag
     * qualifies, it falls back to the tag with type id 0.
     */
    private List<FineCommentTypeData.FineTypeListBean> fineTypes;//有评论的精华标签
    /**
     * After showFineCommentType this is the very list object returned in the data. It is the full
     * tag set offered by FineTypeDialog.
     */
    private List<FineCommentTypeData.FineTypeListBean> allFineTypes;//全部标签用于展示
    /**
     * Holds the two normal-mode kinds. selectedTypeIndex picks one, and its type id goes with each
     * page request.
     */
    private List<FineCommentTypeData.FineTypeListBean> commentTypes;//评论类型

    /**
     * Index into fineTypes. Every read first checks it against the list size, and showFineType
     * resets it to 0 when the filtered list empties.
     */
    private int selectedFineIndex = 0;//已选则精华评论下标
    /**
     * Index into commentTypes, changed only through the kind popup while no page is loading.
     */
    private int selectedTypeIndex = 0;//已选则普通评论下标
    /**
     * Set by setAssistantMode. It selects the third role branch in showCommentMenu.
     */
    private boolean assistantMode = false;//小助手模式
    /**
     * Also mirrored into commentAdapter.fineType by selectFineType. It decides which index and
     * type list showEmptyView and reloadComments read.
     */
    private int commentMode = 0;//0为普通模式，1位精评模式
    /**
     * A fresh copy of the last list passed to showCommentWall.
     */
    public List<CommentWallBean> wallBeans = new ArrayList<>();
    /**
     * Time of the last accepted onJumpFineComment call, used to drop taps that come within 1000 ms
     * of it.
     */
    private long lastClickTime;


    public CommentPager() {
        presenter = new CommentPresenter();
    }

    /**
     * Must run before lazyLoad, because it fills the views, game arguments and type lists that
     * lazyLoad and the callbacks use.
     */
    @Override
    protected void initView(LayoutInflater inflater) {

        contentView = inflater.inflate(R.layout.fragment_game_comment, null);

        //--------view------
        commentRecycler = (RecyclerView) contentView.findViewById(R.id.comment_recyclerview);
        emptyLayout = (LinearLayout) contentView.findViewById(R.id.empty_linearlayout);
        emptyTipsText = (TextView) contentView.findViewById(R.id.iv_empty_tips);
        emptyTipsTwo = (TextView) contentView.findViewById(R.id.tv_empty_tips_two);
        goCommentView = (TextView) contentView.findViewById(R.id.tv_go_comment);

        // Requires arguments to be set. Bundle.getInt returns 0 when "gindex" is absent.
        gameIndex = getArguments().getInt("gindex");
        gameName = getArguments().getString("gName");

        fineTypes = new ArrayList<>();
        allFineTypes = new ArrayList<>();
        commentTypes = new ArrayList<>();
        // Builds the two kinds offered in normal mode. Their order fixes what indices 0 and 1 of
        // selectedTypeIndex mean.
        FineCommentTypeData.FineTypeListBean hotType =
                new FineCommentTypeData.FineTypeListBean(0, 0, ResourceUtil.getString2(R.string.gamedetail_game_communication_newcomm), 100);
        FineCommentTypeData.FineTypeListBean masterType =
                new FineCommentTypeData.FineTypeListBean(1, 1, ResourceUtil.getString2(R.string.comm_hoster), 100);
        commentTypes.add(hotType);
        commentTypes.add(masterType);


        // Uses the base class's activity field, so it needs the fragment to be attached.
        operateItems = activity.getResources().getStringArray(R.array.operate_comment);

        initLoadingDialog();
    }

    /**
     * The dialog can be dismissed with back but not by a touch outside it. showLoadingDialog and
     * cancelLoadingDialog skip it while it is null.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(MyApplication.AppContext.getString(R.string.loading));
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Passes state to the presenter as its game index and attaches this fragment as the view,
     * before the base class stores the page info.
     */
    @Override
    public BaseV4Fragment setPageInfo(int state, String value) {
        presenter.setGindex(state);
        presenter.attachCommentView(this);
        return super.setPageInfo(state, value);
    }

    /**
     * The order matters: the adapter must exist before the RecyclerView takes it and before
     * bindListeners sets its listener. The fine-type request goes last.
     */
    @Override
    protected void lazyLoad() {


        initAdapter();
        initRecyclerView();
        bindListeners();
        presenter.loadFineCommentType(gameIndex);

        // Records a fixed page name with ChannelHelper. Each menu action below records its own
        // variant of it.
        ChannelHelper.onPageName(activity,"\u8bc4\u8bba\u754c\u9762");
    }

    /**
     * Builds the adapter over the comments list in the current mode. The header shows the selected
     * normal kind when the index is in range. The clock-in list request is also sent from here.
     */
    private void initAdapter() {
        commentAdapter = new CommentAdapterNew(comments, activity, commentMode);
        if(commentTypes.size() > selectedTypeIndex){
            commentAdapter.setHeaderText(commentTypes.get(selectedTypeIndex).getTypeName());
        }
        presenter.loadClockInList(gameIndex);


    }


    private void initRecyclerView() {

        commentRecycler.setLayoutManager(new MyLinearLayoutManager(activity));
        commentRecycler.setAdapter(commentAdapter);

    }

    /**
     * Routes every adapter action back into this fragment's listener methods. The empty-state
     * button opens the reply page.
     */
    private   void bindListeners(){
        commentAdapter.setListener(this);
        goCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                openReplyPage();
                // Reports the click to SensorsData after the page has opened.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Opens a blank new comment with empty uname, cid and uid and request code 1. onActivityResult
     * puts the comment that comes back at the top of pager index 1.
     */
    private void openReplyPage() {
        Intent replyIntent = new Intent(getContext(), CommentReplyActivity.class);
        replyIntent.putExtra("uname", "");
        replyIntent.putExtra("gindex", gameIndex + "");
        replyIntent.putExtra("cid", "");
        replyIntent.putExtra("gameName", gameName);
        replyIntent.putExtra("uid", "");
        startActivityForResult(replyIntent, 1);

    }

    /**
     * Trims the text before it goes to the clipboard, then shows a toast.
     */
    private void copyComment(String content) {
        ChannelHelper.onPageName(activity,"\u8bc4\u8bba\u754c\u9762-\u590d\u5236");
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.share_copy_to_clipboard));
    }

    /**
     * Needs a logged-in user. The ids travel as strings because the activity reads them as string
     * extras.
     */
    @Override
    public void openReportComment(int gameIndex, int cid, int commentUid) {
        ChannelHelper.onPageName(activity,"\u8bc4\u8bba\u754c\u9762-\u4e3e\u62a5");
        // When the user is not logged in, the dialog starts login with startActivity and no
        // request code, unlike onPraiseClick. Nothing is reloaded when it returns.
        if (!MyApplication.userData.login.isLogin){
            new MaterialDialog.Builder(getContext())
                    .title(ResourceUtil.getString2(R.string.home_self_title))
                    .content(ResourceUtil.getString2(R.string.vote_to_login_tip))
                    .positiveText(R.string.home_self_yes)
                    .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                    .negativeText(R.string.home_self_no)
                    .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(getContext(), LoginNewActivity.class);
                            startActivity(intent);
                        }
                    }).show();

        }else {
            Intent reportIntent = new Intent(activity, ReportCommentActivity.class);
            reportIntent.putExtra("gindex", gameIndex + "");
            reportIntent.putExtra("cid", cid + "");
            reportIntent.putExtra("uid", commentUid + "");
            startActivity(reportIntent);
        }
    }

    /**
     * Opens the user page for uid, with pageTitle passed as the user name.
     */
    @Override
    public void openFriendly(int uid, String pageTitle) {
        ChannelHelper.onPageName(activity,"\u8bc4\u8bba\u754c\u9762-\u67e5\u770b\u7528\u6237\u4fe1\u606f");
        Intent intent = new Intent(activity, FriendlyActivity.class);
        intent.putExtra("uid", uid + "");
        intent.putExtra("userName", pageTitle);
        startActivity(intent);
    }

    /**
     * Opens the conversation view for one comment. Both ids are sent as strings.
     */
    @Override
    public void openCheckDialog(int cid, int gindex) {
        ChannelHelper.onPageName(activity,"\u8bc4\u8bba\u754c\u9762-\u67e5\u770b\u5bf9\u8bdd");
        Intent checkIntent = new Intent(activity, CheckDialogActivity.class);
        checkIntent.putExtra("cid", cid + "");
        checkIntent.putExtra("gindex", gindex + "");
        startActivity(checkIntent);

    }


    /**
     * Despite its name, this sends the page request. The type id comes from commentTypes in mode 0
     * or fineTypes in mode 1 and stays 0 when the index is out of range. For example, in mode 1
     * with an empty fineTypes, type 0 is sent with page pageIndex and size 10.
     */
    @Override
    public void showEmptyView() {
        int type = 0;
        if(commentMode==0){
            if(commentTypes.size() > selectedTypeIndex){
                type = commentTypes.get(selectedTypeIndex).getTypeId();
            }
        }else{
            if(fineTypes.size() > selectedFineIndex){
                type = fineTypes.get(selectedFineIndex).getTypeId();
            }
        }
        presenter.loadComments(gameIndex, pageIndex, 10,type,commentMode,commentList);

    }

    /**
     * Handles a page result. Rows are appended to both lists and pageIndex advances only when rows
     * arrive, so a failed or empty page is requested again at the same number.
     */
    @Override
    public void showComments(final List<CommentBean> commentBeans) {

        if(firstPage){

            // An empty first page switches the adapter to its empty state. pageIndex stays 1, so
            // the next footer bind asks for page 1 again; that result is now handled as a later
            // page and sets endReached.
            if(commentBeans.size() == 0){
                if (loadProgress!=null){
                    loadProgress.setVisibility(View.GONE);
                }
                if(commentAdapter!=null){
                    commentAdapter.setEmptyState(true);
                    commentAdapter.notifyDataSetChanged();
                }
                if (loadMoreText!=null){
                    loadMoreText.setText(ResourceUtil.getString3(activity,R.string.no_more_data));
                }
            }else{
                commentList.addAll(commentBeans);
                commentAdapter.setEmptyState(false);
                commentAdapter.addComments(commentBeans,pageIndex);
                pageIndex ++;
            }
            // Cleared in both branches, so from here on an empty result means the end of the list.
            firstPage = false;

        }else{
            // An empty later page marks the end. showLoadingState will then only show the bottom
            // text.
            if(commentBeans.size()==0){
                endReached=1;
                if (loadProgress!=null){
                    loadProgress.setVisibility(View.GONE);
                }
                if(loadMoreText != null){
                    loadMoreText.setText(ResourceUtil.getString3(activity,R.string.gamedetail_game_detail_btm));
                }

            }else{
                loading = false;
                commentList.addAll(commentBeans);
                commentAdapter.addComments(commentBeans,pageIndex);
                pageIndex++;
            }
        }
        // Cleared on every path so that the next footer bind can request again.
        loading = false;

        //更新最上方评论计数器
        if(detailPager != null && commentBeans.size() > 0&&commentMode == 0){
            detailPager.setCommentCount(commentBeans.get(0).commCount);
        }
    }

    /**
     * Clears loading so that the next footer bind can retry the same page.
     */
    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.showToast(activity, msg);
        loading = false;

    }

    /**
     * Status 1 means the blacklist call succeeded, and each returned uid loses all its rows. Any
     * other status only shows a network toast.
     */
    @Override
    public void onStatusChanged(int status, int[] pullBackUid) {//如果有黑名单，会抛出用户的uid值
        if (status == 1) {

            if(commentAdapter == null || commentAdapter.getComments() == null || commentList == null){
                return;
            }

            if (pullBackUid != null && pullBackUid.length > 0) {
                for (int clufpuid : pullBackUid) {

                    // Indices are gathered from the adapter's list, then removed from the highest
                    // down so that earlier removals do not shift the rest. Matches at 2 and 5
                    // remove 5 first, then 2. The same indices are removed from commentList
                    // because the two lists are kept aligned.
                    List<Integer> targetCommentIndexs = new ArrayList<>();
                    for (int i = 0; i < commentAdapter.getComments().size(); i++) {
                        if (commentAdapter.getComments().get(i).uid == clufpuid) {
                            targetCommentIndexs.add(i);
                        }
                    }
                    for (int i = 0; i < targetCommentIndexs.size(); i++) {
                        int targetCommentIndex = targetCommentIndexs.get(targetCommentIndexs.size() - i - 1);
                        if(commentAdapter.getComments().size() > targetCommentIndex)
                            commentAdapter.getComments().remove(targetCommentIndex);
                        if(commentList.size() > targetCommentIndex)
                            commentList.remove(targetCommentIndex);
                    }
                    // Once both lists are empty, the footer reads no-more-data, which
                    // updateCommentInPager later checks to restore it.
                    if (commentList.isEmpty() && commentAdapter.getComments().isEmpty()) {
                        loadMoreText.setText(ResourceUtil.getString2(R.string.no_more_data));
                    }
                    commentAdapter.notifyDataSetChanged();
                }
            }
        } else {
            ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.network_abnormal));
        }
    }

    /**
     * Removes the row at selectedPosition from both lists. Each list is checked against its own
     * size, so a short list is simply left alone.
     */
    @Override
    public void onDestroySuccess() {
        if(commentAdapter == null
                || commentAdapter.getComments() == null
                ||commentList == null){
            return;
        }
        if(commentAdapter.getComments().size() > selectedPosition){
            commentAdapter.getComments().remove(selectedPosition);
        }
        if(commentList.size() > selectedPosition){
            commentList.remove(selectedPosition);
        }
        if (commentList.isEmpty() && commentAdapter.getComments().isEmpty()) {
            loadMoreText.setText(ResourceUtil.getString2(R.string.no_more_data));
        }

        commentAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter's row at selectedPosition gets status 2 after adding fine and status 1 after
     * cancelling. Status 2 is what showCommentMenu treats as a fine comment.
     */
    @Override
    public void onPraiseSuccess() {
        CommentBean bean = commentAdapter.getComments().get(selectedPosition);
        if (addFineMode) {
            ToastUtil.showToast(activity, ResourceUtil.getString3(activity, R.string.add_fine_comment_success));
            bean.status = 2;
            commentAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(activity, ResourceUtil.getString3(activity, R.string.cancel_fine_comment_success));
            bean.status = 1;
            commentAdapter.notifyDataSetChanged();
            // After a cancel, pager index 1 is updated with notFineMode true, so its copy of the
            // comment is set to status 1 rather than removed.
            updateCommentInPager(bean, 1,false,true);
        }

    }

    /**
     * 更新各分栏的数据
     * @param bean 评论数据
     * @param pagerIndex 要更新的选项卡索引
     */
    private void updateCommentInPager(CommentBean bean, int pagerIndex,boolean isAdd,boolean notFineMode) {//更新其他tab中的数据
        // Needs at least three pagers and a non-null entry at pagerIndex. The entry is cast to
        // CommentPager. With isAdd, the bean goes to the top of that pager's commentList, and to
        // its adapter only when its selectedFineIndex is 0. Otherwise the comment is found by cid
        // and either removed or set to status 1. That pager's adapter is refreshed on every path
        // that gets past the guards.
        if(pagerFragments == null || pagerFragments.size() < 3)
            return;
        if(pagerFragments.get(pagerIndex) == null)
            return;
        CommentPager pager = (CommentPager) pagerFragments.get(pagerIndex);
        if(pager.commentAdapter == null || pager.commentList == null){
            return;
        }

        if (isAdd){
            pager.commentList.add(0,bean);
            if(pager.selectedFineIndex == 0){
                pager.commentAdapter.getComments().add(0,bean);
                // A footer reading no-more-data means the pager had been empty. The new row brings
                // back its bottom text and hides its empty layout.
                if(pager.loadMoreText.getText().equals(ResourceUtil.getString2(R.string.no_more_data))){
                    pager.hideEmptyView();
                    pager.loadMoreText.setText(ResourceUtil.getString2(R.string.gamedetail_game_detail_btm));
                }
            }
        }else{
            // A negative index means that pager does not hold the comment, and nothing is changed.
            int deleteIndex = CommentDialogs.findCommentIndex(bean.cid,pager.commentList);
            if(deleteIndex >= 0){
                if(!notFineMode){
                    if(pager.commentList.size() > deleteIndex && pager.commentAdapter.getComments().size() > deleteIndex){
                        pager.commentList.remove(deleteIndex);
                        pager.commentAdapter.getComments().remove(deleteIndex);
                        if (pager.commentList.isEmpty()) {
                            pager.loadMoreText.setText(ResourceUtil.getString2(R.string.no_more_data));
                        }
                    }
                }else{
                    if(pager.commentList.size() > deleteIndex && pager.commentAdapter.getComments().size() > deleteIndex) {
                        pager.commentList.get(deleteIndex).status = 1;
                        pager.commentAdapter.getComments().get(deleteIndex).status = 1;
                    }
                }
            }
        }


        pager.commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToggleError(String message) {
        ToastUtil.showToast(activity, message);
    }

    /**
     * 得到精华评论的标签与评论数量信息
     * @param data
     */
    @Override
    public void showFineCommentType(FineCommentTypeData data) {
        // A null payload or null list leaves all tags untouched. Otherwise fineTypes keeps only
        // tags with a count above zero; for example, counts of 0 for id 0, 3 for id 5 and 0 for id
        // 7 give just id 5. When every count is zero, the id 0 tag is used alone.
        if(data == null || data.getFineTypeList() == null)
            return;
        // These clear calls act on the previous lists. After the next line, allFineTypes is the
        // same object as data's list, so a later clear also empties that list.
        allFineTypes.clear();
        fineTypes.clear();
        allFineTypes = data.getFineTypeList();
        FineCommentTypeData.FineTypeListBean others = null;
        for(int i = 0 ; i < data.getFineTypeList().size() ; i++){
            if(data.getFineTypeList().get(i).getCount() > 0)
                fineTypes.add(data.getFineTypeList().get(i));
            if(data.getFineTypeList().get(i).getTypeId() == 0){
                others = data.getFineTypeList().get(i);
            }
        }
        if(fineTypes.size() == 0 && others!=null){//没有各项图鉴标签的话就显示其他标签
            fineTypes.add(others);
        }

        //更新头标签
        if(commentMode==1&&fineTypes.size() > selectedFineIndex){
            commentAdapter.setHeaderText(fineTypes.get(selectedFineIndex).getTypeName());
        }

    }

    /**
     * No type list came back: the tags stay as they are, as showFineCommentType does for no data.
     */
    @Override
    public void showFineCommentEmpty() {
    }

    /**
     * 弹出操作确认框
     *
     * @param operateIndex
     * @param position
     */
    private void showOperateDialog(final int operateIndex, int position) {
        // Reads the row from commentList, so position must be valid there. The dialog is confirmed
        // before anything is sent.
        final CommentBean bean = commentList.get(position);
        // finePoint replaces "unit" when it is above zero, so 50 gives "50". A value of 0 or less
        // leaves the text "600" in its place.
        String pointText = "600";
        if(bean.finePoint > 0){
            pointText = bean.finePoint + "";
        }
        String content = operateItems[operateIndex].replace("unit", pointText);
        // requireNonNull throws when the fragment is no longer attached to an activity.
        new MaterialDialog.Builder(Objects.requireNonNull(getActivity()))
                .title(ResourceUtil.getString2(R.string.home_self_title))
                .content(content)
                .positiveText(R.string.home_self_yes)
                .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                .negativeText(R.string.home_self_no)
                .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Operation 0 blacklists the comment's writer, but not the user
                        // themselves; the uids are compared as strings. Operation 1 deletes the
                        // comment. Operations 2 and 3 set addFineMode before praiseComment so that
                        // onPraiseSuccess reads the matching value.
                        if (operateIndex == 0) {
                            if (MyApplication.userData.login.uid.equals(bean.uid + "")) {
                                ToastUtil.showToast(activity, ResourceUtil.getString3(activity, R.string.can_not_pull_self_black));
                            } else {
                                presenter.addToBlacklist(bean.cid, gameIndex, bean.uid, bean.status,bean.typeId);
                                pendingCid = bean.cid;
                            }
                        } else if (operateIndex == 1) {
                            presenter.destroyComment(bean.cid, gameIndex);
                        } else if (operateIndex == 2) {//加精

                            addFineMode = true;
                            presenter.praiseComment(bean.cid, gameIndex, "", true);

                        } else if (operateIndex == 3) {//取消加精
                            addFineMode = false;
                            presenter.praiseComment(bean.cid, gameIndex, "", false);
                        }
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 10010 comes from the login started in onPraiseClick and reloads the list
        // when the login succeeds. Request code 1 comes from openReplyPage.
        if (requestCode == 10010 && resultCode == LoginNewActivity.KEY_LOGIN_CODE) {
            reloadComments();
        } else if (requestCode == 211 && resultCode == Activity.RESULT_OK) {

            if (intent != null) {
                int pos = intent.getIntExtra("posintent", -1);
                int praiseTime = intent.getIntExtra("prisenum", -1);
                boolean praiseStatus = intent.getBooleanExtra("prisestatus", false);
                // The praise fields are only written when the position is inside the adapter's
                // list. -1 stands for an absent extra and is skipped.
                if(commentAdapter != null && pos >= 0 && pos < commentAdapter.getComments().size()){
                    commentAdapter.getComments().get(pos).praiseStatus = praiseStatus;
                    commentAdapter.getComments().get(pos).praiseTimes = praiseTime;
                    if(commentAdapter != null){
                        commentAdapter.notifyDataSetChanged();
                    }
                }
                boolean isDelMain = intent.getBooleanExtra("isdelmain", false);
                int position = intent.getIntExtra("posintent", -1);
                int[] pullBackUid = intent.getIntArrayExtra("pullbackuid");
                // A deleted main comment reuses onDestroySuccess by first pointing
                // selectedPosition at the returned row.
                if (isDelMain) {
                    selectedPosition = position;
                    onDestroySuccess();
                } else {

                    // Any blacklisted uids go through the same removal as a successful blacklist
                    // call, with status 1.
                    if (pullBackUid.length > 0) {
                        onStatusChanged(1, pullBackUid);
                    }
                }
            }
        } else if (requestCode == 1 && intent != null) {
            CommentBean bean = (CommentBean) intent.getSerializableExtra("comment");
            if (bean == null)
                return;
          // The returned comment is put at the top of pager index 1, which is only this fragment
          // when it sits at that index.
          updateCommentInPager(bean,1,true,false);
        }
    }

    /**
     * Any state other than 1 reloads the list unless a page is loading. State 1 only refreshes the
     * clock-in list.
     */
    public void onPageStateChanged(int pageState) {
        if (pageState != 1) {
            if(!loading)//加载中时不刷新
                reloadComments();
        } else if (presenter != null) {
            presenter.loadClockInList(gameIndex);
        }
    }

    /**
     * 在列表顶部插入新评论
     *
     * @param bean
     */
    public void addComment(CommentBean bean) {


        // Ignored in fine mode. Otherwise the bean is stamped with authorUid and put at index 0 of
        // both lists, and the list scrolls to the top.
        if(commentMode == 1){
            return;
        }
        if (bean != null) {
            bean.gameAuthorUid = authorUid+"";
            if(commentAdapter!=null&&commentAdapter.getComments() != null){//防空
                commentAdapter.getComments().add(0, bean);
                commentList.add(0, bean);
                commentAdapter.notifyDataSetChanged();
                if(commentRecycler != null){
                    commentRecycler.scrollToPosition(0);
                }
            }

        }

    }

    /**
     * 重设页面后刷新
     */
    public void reloadComments() {
        // Resets paging so the next request starts at page 1 and the first-page rules apply again.
        // No page is requested here; with loading now false, the next showLoadingState call sends
        // it.
        if (commentList != null) commentList.clear();
        pageIndex = 1;
        endReached=0;
        firstPage = true;
        loading = false;
        if(loadProgress != null){
            if(loadProgress.getVisibility() == View.GONE){
                loadProgress.setVisibility(View.VISIBLE);
            }
        }
        if(loadMoreText != null){
            // The text is only set when it differs from the loading string, which avoids a
            // needless redraw.
            if(!loadMoreText.getText().equals(ResourceUtil.getString2(R.string.loading)))
                loadMoreText.setText(ResourceUtil.getString2(R.string.loading));
        }

        if(commentAdapter!=null){
            commentAdapter.clearComments();
        }

        //修改头标签
        if(commentAdapter!=null){
            if(commentMode==0){
                if(commentTypes.size() > selectedTypeIndex){
                    commentAdapter.setHeaderText(commentTypes.get(selectedTypeIndex).getTypeName());
                }
            }else{
                if(fineTypes.size() > selectedFineIndex){
                    commentAdapter.setHeaderText(fineTypes.get(selectedFineIndex).getTypeName());
                }
            }
        }

        // Refreshes the tag counts, so fineTypes may change before the new first page arrives.
        if(presenter!=null)
            presenter.loadFineCommentType(gameIndex);

    }

    /**
     * Works out the host once per attach. Both fields stay null unless the activity is a
     * DetailRevisionNewPager.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        detailPager = getActivity() instanceof DetailRevisionNewPager ? (DetailRevisionNewPager) getActivity() : null;
        pagerFragments = detailPager != null ? detailPager.mFragments : null;
    }


    /**
     * Restores the base class's index field saved in onSaveInstanceState and gives it back to the
     * presenter as the game index.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            if(presenter != null){
                index = savedInstanceState.getInt("index");
                presenter.setGindex(index);
            }
        }
    }



    /**
     * Compares the activity intent's "gindex" with the one this page shows. For example, an intent
     * value "123" while gameIndex is 45 switches to game 123, takes its "gName" and reloads.
     * Values that are missing or not numeric are ignored.
     */
    @Override
    public void onResume() {
        super.onResume();

        String currentGameIndex = getActivity().getIntent().getStringExtra("gindex");
        if(currentGameIndex != null && GameDetailHelper.isNumeric(currentGameIndex)){
            int idx = Integer.parseInt(currentGameIndex);
            if(gameIndex != idx){
                gameIndex = idx;
                gameName = getActivity().getIntent().getStringExtra("gName");
                reloadComments();
            }
        }

    }

    public void hideEmptyView(){
        if(emptyLayout!=null){
            if(emptyLayout.getVisibility() == View.VISIBLE){
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Saves index so that onCreate can restore it for the presenter after the fragment is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", index);
    }

    /**
     * Detaches the presenter and drops runnables already queued on handler by setItemExpanded and
     * onReplyClick.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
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
            loadingDialog.cancel();
        }
    }

    /**
     * Closes the loading dialog before the toast, so error paths that end in showMsg do not leave
     * it open.
     */
    @Override
    public void showMsg(String string) {
        cancelLoadingDialog();
        ToastUtil.showToast(getActivity(), string);
    }

    /**
     * Gives the header pager the list it tracks for scrolling.
     */
    @Override
    public View getScrollableView() {
        return commentRecycler;
    }

    /**
     * like is 1 to praise and 0 to take the praise back, as onPraiseClick chooses. The dialog
     * stays open until showPraiseResult.
     */
    public void sendPraise(int cid, int like, int rui) {
        showLoadingDialog();
        if (presenter != null) {
            presenter.loadCommentPraise(cid, gameIndex, like, rui);
        }
    }

    /**
     * Flips the row's praise state locally without looking at dResult. For example, praised with 5
     * becomes not praised with 4. An index outside the list only triggers a refresh.
     */
    @Override
    public void showPraiseResult(DResult dResult, int index) {

        cancelLoadingDialog();

        try {

            if(commentAdapter != null){
                if(commentAdapter.getComments().size() > index){
                    if (commentAdapter.getComments().get(index).praiseStatus) {
                        commentAdapter.getComments().get(index).praiseTimes -= 1;
                        commentAdapter.getComments().get(index).praiseStatus = false;

                    } else {
                        commentAdapter.getComments().get(index).praiseTimes += 1;
                        commentAdapter.getComments().get(index).praiseStatus = true;
                    }
                }
                commentAdapter.notifyDataSetChanged();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Selects the assistant branch of showCommentMenu for users who are neither the game author
     * nor an editor.
     */
    public void setAssistantMode(boolean mode) {
        assistantMode = mode;
    }


    /*
     * 关联sensorsdata统计
     */
    @Override
    public JSONObject getTrackProperties() {
        // Creates the properties object on first use. It adds the title and the game index as
        // view_key and view_value, then returns the base class's result.
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }
        try {
            trackProperties.put("$title", getTrackTitle())
                    .put("view_key", "gindex")
                    .put("view_value", String.valueOf(gameIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    /**
     * Joins the activity title and screenUrl with a hyphen.
     */
    public String getTrackTitle() {
        return String.format("%s-%s", SensorsDataUtils.getActivityTitle(getActivity()), screenUrl);
    }

    /**
     * The screen name is added before getTrackProperties adds the title and view keys, and only
     * then does the base class send the screen event.
     */
    @Override
    public void trackScreen() {
        try {
            trackProperties.put("$screen_name", getClass().getCanonicalName());
        }catch (Exception e){
            e.printStackTrace();
        }
        getTrackProperties();
        super.trackScreen();
    }


    /**
     * Empty or null titles keep the previous name.
     */
    public void setGameName(String title) {
        if (!TextUtils.isEmpty(title)){
            gameName = title;
        }
    }

    /**
     * Keeps the footer views for later use. When the end was reached, it only shows the bottom
     * text. Otherwise, if nothing is loading, it sets loading and asks for the next page, so a
     * second bind during a request does not send a duplicate.
     */
    @Override
    public void showLoadingState(ProgressBar bar, TextView text) {
        loadProgress = bar;
        loadMoreText = text;
        if(endReached==1){
            loadProgress.setVisibility(View.GONE);
            loadMoreText.setText(ResourceUtil.getString3(activity,R.string.gamedetail_game_detail_btm));
        }else{
            if(!loading){
                loading = true;
                loadProgress.setVisibility(View.VISIBLE);
                loadMoreText.setText(ResourceUtil.getString3(activity,R.string.comment_loading));
                showEmptyView();
            }
        }
    }

    /**
     * Tied to the main looper so that the background threads in setItemExpanded and onReplyClick
     * can post UI work back to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A long press shows the menu at once. With aggressive set, the menu is shown only if the list
     * is idle now and still idle 100 ms later, then posted to the main thread; a scroll at either
     * check drops the press.
     */
    @Override
    public void setItemExpanded(final int position, boolean aggressive) {

        if (aggressive) {
            if(commentRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if(commentRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && handler != null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        showCommentMenu(position);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }).start();
            }
        } else {
            try {
                showCommentMenu(position);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * 评论菜单项弹出修改
     * @param position
     */
    private void showCommentMenu(int position){
        // Invalid positions and a detached fragment are ignored. The roles are checked in order:
        // game author, editor with editorFlag "1", assistant mode, then everyone else. Status 2
        // picks the fine-menu variants.
        if(position >= 0 && position < commentList.size()){
            if(getContext() == null)
                return;
            if(commentList.get(position) != null){
                CommentBean bean = commentList.get(position);
                if(MyApplication.userData.login.uid.equals(bean.gameAuthorUid)){//1.游戏作者

                    // A game author gets the variants that include delete when the comment's
                    // superLv is 1 or more.
                    if(bean.superLv >= 1){
                        if(bean.status == 2){
                            CommentDialogs.showFineMenuWithDelete(bean,getContext(),gameName,position,this);
                        }else{
                            CommentDialogs.showAddFineMenuWithDelete(bean,getContext(),gameName,position,this);
                        }
                    }else{
                        if(bean.status == 2){
                            CommentDialogs.showFineCommentMenu(bean,getContext(),gameName,position,this);
                        }else{
                            CommentDialogs.showAddFineCommentMenu(bean,getContext(),gameName,position,this);
                        }
                    }

                } else if(MyApplication.userData.login.editorFlag.equals("1")){//2.编辑

                    // An editor gets the delete variants only for comments written by the game
                    // author.
                    if(bean.gameAuthorUid.equals(bean.uid+"")){
                        if(bean.status == 2){
                            CommentDialogs.showFineMenuWithDelete(bean,getContext(),gameName,position,this);
                        }else{
                            CommentDialogs.showAddFineMenuWithDelete(bean,getContext(),gameName,position,this);
                        }
                    }else{
                        if(bean.status == 2){
                            CommentDialogs.showFineCommentMenu(bean,getContext(),gameName,position,this);
                        }else{
                            CommentDialogs.showAddFineCommentMenu(bean,getContext(),gameName,position,this);
                        }
                    }

                }  else if(assistantMode){//3.小助手

                    // An assistant gets just the basic menu for another assistant's comment, the
                    // game author's comment or a comment with superLv of 1 or more. Otherwise it
                    // can delete, and add fine to non-fine comments.
                    if((!MyApplication.userData.login.uid.equals(bean.uid + "") && bean.authorAassistant == 1)
                            ||(bean.gameAuthorUid .equals(bean.uid + "")) || bean.superLv >= 1){
                        CommentDialogs.showBasicMenu(bean,getContext(),gameName,this,position);
                    }else{
                        if (bean.status == 2){
                            CommentDialogs.showDeleteMenu(bean,getContext(),gameName,this,position);
                        }else{
                            CommentDialogs.showAddFineMenuWithDelete(bean,getContext(),gameName,position,this);
                        }

                    }

                }else{//4.普通模式

                    // A commentAuthor value of 1 on the row gives the delete menu; every other row
                    // gets the basic menu.
                    if(bean.commentAuthor == 1){
                        CommentDialogs.showDeleteMenu(bean,getContext(),gameName,this,position);
                    }else{
                        CommentDialogs.showBasicMenu(bean,getContext(),gameName,this,position);
                    }

                }
            }

        }
    }

    /**
     * Offers every tag, including those with no comments. After a successful change, when a
     * specific tag is selected, the row leaves this filtered list; if the list then empties, the
     * page falls back to tag 0 and reloads. The tag counts are requested again in every case.
     */
    @Override
    public void showFineType(int cid, final int position) {
        FineTypeDialog fitTypeDialog = new FineTypeDialog(activity, allFineTypes, gameIndex,cid);
        fitTypeDialog.show();
        fitTypeDialog.setListener(new FineTypeDialog.OnSuccessListener() {
            @Override
            public void onSuccess() {

                if(selectedFineIndex != 0){
                    if(commentAdapter.getComments().size() > position && commentList.size() > position){
                        commentAdapter.getComments().remove(position);
                        commentList.remove(position);
                        if(commentList.isEmpty() && commentAdapter.getComments().isEmpty())
                        {
                            selectedFineIndex = 0;
                            commentAdapter.setHeaderText(fineTypes.get(0).getTypeName());
                            reloadComments();

                        }
                        commentAdapter.notifyDataSetChanged();
                    }

                }

                if(presenter!=null){
                    presenter.loadFineCommentType(gameIndex);
                }
            }
        });

    }

    /**
     * Needs a logged-in user. Login is started with request code 10010, so a successful login
     * reloads the list. A row already praised sends like 0, otherwise 1.
     */
    @Override
    public void onPraiseClick(boolean praiseStatus, int cid, int replyUid ) {
        if (!MyApplication.userData.login.isLogin){
            new MaterialDialog.Builder(getContext())
                    .title(ResourceUtil.getString2(R.string.home_self_title))
                    .content(ResourceUtil.getString2(R.string.vote_to_login_tip))
                    .positiveText(R.string.home_self_yes)
                    .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                    .negativeText(R.string.home_self_no)
                    .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent mIntent = new Intent(getContext(), LoginNewActivity.class);
                            startActivityForResult(mIntent, 10010);
                        }
                    }).show();

        }else{
            sendPraise(cid,praiseStatus?0:1,replyUid);
        }
    }

    /**
     * Keeps a copy of the list and refreshes only adapter position 1.
     */
    @Override
    public void showCommentWall(ArrayList<CommentWallBean> list) {
        if (commentAdapter!=null){
            wallBeans = new ArrayList<>();
            wallBeans.addAll(list);
            commentAdapter.setCardWallData(list);
            commentAdapter.notifyItemChanged(1);
        }
    }

    /**
     * Refreshes adapter position 1 only, without changing wallBeans.
     */
    @Override
    public void showCommentWallEmpty() {
        if (commentAdapter!=null){
            commentAdapter.notifyItemChanged(1);
        }
    }

    /**
     * 打开评论楼层
     *
     * @param position
     * @param aggressive 敏感的
     */
    @Override
    public void onReplyClick(final int position, int aggressive) {
        // A value of 1 uses the same idle check and 100 ms delay as setItemExpanded before opening
        // the comment's thread. An out-of-range position throws inside the try and is only
        // printed.
        if (aggressive == 1) {
            if(commentRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if(commentRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && handler != null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        CommentBean bean = commentList.get(position);
                                        new CommentStoreyLauncher(getContext(),CommentPager.this).open(gameIndex,bean.cid,gameName,position);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    }
                }).start();
            }

        } else {
            try {
                CommentBean bean = commentList.get(position);
                new CommentStoreyLauncher(getContext(),this).open(gameIndex,bean.cid,gameName,position);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onJumpFineComment() {
        // Drops taps within 1000 ms of the last accepted one. Taps at 5000 ms and 5600 ms keep
        // only the first; one at 6100 ms is accepted, since only accepted taps move lastClickTime.
        long time = System.currentTimeMillis();
        if(time-lastClickTime<1000){
            return;
        }
        lastClickTime = time;

        // Normal mode offers commentTypes. Picking the current kind does nothing, and picking
        // while a page loads only shows a message.
        if(commentMode == 0){
            CommentKindPopup kindPopup = new CommentKindPopup(activity,commentTypes,selectedTypeIndex,false);
            kindPopup.setOnKindSelectListener(new CommentKindPopup.OnKindSelectListener() {
                @Override
                public void onKindSelected(int index) {
                    if(selectedTypeIndex == index){
                        return;
                    }else {
                        if(!loading){
                            selectedTypeIndex = index;
                            reloadComments();
                        }else{
                            showMsg(ResourceUtil.getString2(R.string.data_loading));
                        }
                    }
                }
            });
            kindPopup.show();
        }else{
            CommentKindPopup precisePopup = new CommentKindPopup(activity,fineTypes,selectedFineIndex,true);
            precisePopup.setOnKindSelectListener(new CommentKindPopup.OnKindSelectListener() {
                @Override
                public void onKindSelected(int index) {
                    // An index past the end of fineTypes is an extra popup entry that opens the
                    // fine-comment write dialog instead of filtering.
                    if(index >= fineTypes.size()){
                        if(getContext()==null)
                            return;
                        final PreciseCommentDialog writeDialog = new PreciseCommentDialog(getContext(), gameIndex, gameName);
                        writeDialog.setListener(new PreciseCommentDialog.OnWriteClickListener() {
                            @Override
                            public void onWriteClick() {
                                if(detailPager != null){
                                    detailPager.openComment();
                                }
                            }
                        });
                        writeDialog.show();
                    }else{
                        if(selectedFineIndex == index){
                            return;
                        }else{
                            if(!loading){
                                selectedFineIndex = index;
                                reloadComments();
                            }else{
                                showMsg(ResourceUtil.getString2(R.string.data_loading));
                            }
                        }
                    }
                }
            });
            precisePopup.show();
        }


    }

    /**
     * Scrolls so the collapsed row is in view again.
     */
    @Override
    public void onCollapseItem(final int position) {
        if(commentRecycler != null){
            commentRecycler.scrollToPosition(position);
        }

    }

    /**
     * Ignored when the mode is unchanged or a page is loading. The adapter's fineType is kept in
     * step and position 1 is redrawn before the list reloads in the new mode.
     */
    @Override
    public void selectFineType(int type) {
        if(commentMode == type
            ||loading){
            return;
        }
        commentMode = type;

        if(commentAdapter != null && commentMode != commentAdapter.fineType){
            commentAdapter.fineType = commentMode;
            commentAdapter.notifyItemChanged(1);//头刷新
        }
        reloadComments();//重信息

    }

    /**
     * Opens the thread without the idle check. typeId and isStared are not read.
     */
    @Override
    public void clickCommReply(int position,boolean typeId,boolean isStared) {
        onReplyClick(position,0);
    }


    /**
     * Forwards to onItemClick; status is not read.
     */
    @Override
    public void operate(int position, int operateIndex, boolean status) {
        onItemClick(position,operateIndex);
    }

    @Override
    public void onItemClick(int position, int operateIndex) {
        // Stored before the network check so that the success callbacks can find the row after the
        // confirmation dialog.
        selectedPosition = position;
        if (NetworkUtil.isNetworkAvailable(activity)) {
            showOperateDialog(operateIndex, position);
        } else {
            ToastUtil.showToast(activity, ResourceUtil.getString3(activity, R.string.network_abnormal));
        }
    }

    /**
     * The uid written into gameAuthorUid of comments added through addComment.
     */
    public void setAuthorUid(int uid) {
        this.authorUid = uid;
    }

    @Override
    public void bindCardWall(VerticalTextView vtv) {
    }

    public void onCommentWallClick() {
    }
}
