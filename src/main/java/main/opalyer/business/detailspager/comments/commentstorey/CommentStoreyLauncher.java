/*
 * Opens the comment floor screen for a given comment, either directly or after asking the server
 * where that comment sits. When the host is a CommentPager, it starts CommentStoreyActivity for a
 * result with fixed paging: limit 10, page 1, sort 1. Otherwise it shows a loading dialog and
 * calls findCommentIndex on an io thread. The reply is parsed on the main thread into a
 * CommentThread, and showResult opens the activity at the root comment with the page and limit the
 * server sent. The open arguments are kept in fields because showResult reads them later, and
 * failures are shown as a toast.
 */
package main.opalyer.business.detailspager.comments.commentstorey;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.detailspager.comments.commentstorey.data.CommentThread;
import main.opalyer.business.detailspager.comments.commentstorey.mvp.CommentNetApi;
import main.opalyer.business.gamedetail.comment.CommentPager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * <p> 评论楼层进入
 */
public class CommentStoreyLauncher {

    private Context context;
    private CommentNetApi model;
    /**
     * Only checked against CommentPager; a host of any other type, or null, takes the network
     * path.
     */
    Object host;
    private ProgressDialogHelper loadingDialog;
    private int commentId;
    private int gameIndex;
    private String gameName;
    private int position;

    /**
     * The loading dialog is created once here and reused by every open call.
     */
    public CommentStoreyLauncher(Context context,Object host){
        this.context = context;
        this.host = host;
        model = new CommentNetApi();
        initLoadingDialog();
    }



    /**
     *
     * @param commentId 根据子评论获取到根评论id
     */
    public void open(final int gameIndex,final int commentId, final String gameName, final int position){
        this.gameIndex = gameIndex;
        this.gameName = gameName;
        this.position = position;
        this.commentId = commentId;

        if (host instanceof CommentPager){
            // Request code 211 is what the pager later receives with the activity's result.
            Intent intent = new Intent(context,CommentStoreyActivity.class);
            intent.putExtra("gindex",gameIndex);
            intent.putExtra("gname",gameName);
            intent.putExtra("posintent",position);
            intent.putExtra("cid",commentId);
            intent.putExtra("limit",10);
            intent.putExtra("page",1);
            intent.putExtra("sort",1);
            ((CommentPager)host).startActivityForResult(intent,211);
        }else {
            showLoading();
            // The empty string only starts the chain and is ignored; fetchComment runs on the io
            // scheduler, so the network call stays off the main thread.
            Observable.just("")
                    .map(new Func1<String, DResult>() {
                        @Override
                        public DResult call(String s) {
                            return fetchComment(s);
                        }

                        public DResult fetchComment(String s) {
                            DResult result = null;
                            // A null result travels on and ends up reported as a network error.
                            if (model!=null){
                                result = model.findCommentIndex(gameIndex,commentId);
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DResult>() {
                        @Override
                        public void call(DResult result) {
                            onResult(result);
                        }

                        public void onResult(DResult result) {
                            String errMsg = "";
                            CommentThread commentThread = null;
                            if (result!=null){
                                try {
                                    // Only status 1 is parsed; any other status keeps the server
                                    // message as errMsg.
                                    if (result.getStatus()==1){
                                        Gson gson = new Gson();
                                        // Data is converted to JSON and back to turn the generic
                                        // payload into a CommentThread; check() then runs on the
                                        // parsed object before use.
                                        commentThread = gson.fromJson(gson.toJson(result.getData()),CommentThread.class);
                                        if (commentThread!=null)
                                            commentThread.check();
                                    }else {
                                        errMsg = result.getMsg();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (commentThread==null||commentThread.getJump()==null){
                                if (!TextUtils.isEmpty(errMsg))
                                    showError(errMsg);
                                else
                                    showError(ResourceUtil.getString2(R.string.net_error));
                            }else {
                                showResult(commentThread);
                            }
                            // Runs after both branches, so the dialog closes once a result is
                            // shown or an error is toasted.
                            hideLoading();
                        }
                    });
        }
    }


    /**
     * 展示结果
     */
    private void showResult(CommentThread commentThread) {
        if (commentThread!=null&&commentThread.getJump()!=null){
            CommentThread.CommentRelation.CommentItem selectComment = null;
            String errorMsg = "";
            // For a root comment the page is forced to 1, overriding what the server sent; a child
            // keeps its own page and limit so the floor opens where the child sits.
            if (commentThread.getJump().getRoot()){//当前是根评论
                selectComment = commentThread.getJump().getRootComment();
                selectComment.setPage(1);
                errorMsg = commentThread.getJump().getRootComment().getMsg();
            }else{
                selectComment = commentThread.getJump().getChildComment();
                errorMsg = commentThread.getJump().getChildComment().getMsg();
            }
            // A non-empty msg on the selected comment is shown as an error instead of opening the
            // floor.
            if (TextUtils.isEmpty(errorMsg)){
                if (null!=selectComment){
                    Intent intent = new Intent(context,CommentStoreyActivity.class);
                    intent.putExtra("gindex",gameIndex);
                    intent.putExtra("gname",gameName);
                    intent.putExtra("posintent",position);
                    // The activity always gets the root's cid, even for a child, and sort 0 here
                    // against 1 on the CommentPager path.
                    intent.putExtra("cid",commentThread.getJump().getRootComment().getCid());
                    intent.putExtra("limit",selectComment.getLimit());
                    intent.putExtra("page",selectComment.getPage());
                    intent.putExtra("sort",0);
                    // Only for a child comment, its own id is also passed as intentcid.
                    if (!commentThread.getJump().getRoot())
                        intent.putExtra("intentcid",commentId);
                    // Started with startActivity, not for a result, so nothing comes back to this
                    // launcher.
                    context.startActivity(intent);
                }
            }else{
                showError(errorMsg);
            }

        }
    }


    private void initLoadingDialog(){
        loadingDialog = new ProgressDialogHelper(context,R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.loading_text));
    }

    public void showLoading(){
        if (null!=loadingDialog)
            loadingDialog.show();
    }

    public void hideLoading(){
        if (null!=loadingDialog)
            loadingDialog.cancel();
    }

    /**
     * Also closes the loading dialog, so calling it alone ends the loading state.
     */
    public void showError(String error){
        hideLoading();
        ToastUtil.showToast(context,error);
    }
}
