/*
 * Drives a folder picker for copying or moving favorites: loadNextPage fetches folder pages on an
 * IO thread and returns to the main thread. There, page 1 opens a CopyMoveDialog and each later
 * page is appended to it. The dialog's footer callback calls loadNextPage again, guarded by the
 * shared loading flag and page counter, until the loaded folders reach the first page's count.
 * Choices made in the dialog go through copyOrMove, whose reply may be toasted and is passed to
 * the CopyMoveView set with setView. Each constructor builds a progress dialog that is hidden
 * whenever a reply arrives or a toast is shown.
 */
package main.opalyer.business.celdialog.copymove;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.celdialog.copymove.dialog.CopyMoveDialog;
import main.opalyer.business.celdialog.copymove.dialog.FavoriteRequest;
import main.opalyer.business.celdialog.copymove.model.CopyMoveResponse;
import main.opalyer.business.celdialog.copymove.model.CopyMoveResponse.CopyMoveItem;
import main.opalyer.business.celdialog.file.CollectionItem;
import main.opalyer.business.celdialog.file.CreateFileDialog;
import main.opalyer.util.CommonUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CopyMovePresenter {
    CopyMoveView view;
    private Context context;
    /**
     * In mode 1 or 2, showData and refreshList drop the folder whose id equals targetId; favType
     * is only passed on to CopyMoveDialog.
     */
    private int mode,favType;
    private String targetId;
    /**
     * 1-based page for the next fetch: page 1 opens the dialog and higher pages append, and it
     * advances after every reply, successful or not.
     */
    private int page = 1;
    private FavoriteRequest fetcher;
    private int actionType;
    private boolean showMsg;
    private CopyMoveResponse favData;
    /**
     * First-page response, kept so refreshList can lower its count when the target turns up on a
     * later page; the footer check in showData reads this same object.
     */
    private CopyMoveResponse firstPage;
    /**
     * Set from the start of a fetch until its reply is handled on the main thread; the footer
     * callback skips loadNextPage while it is set, so it never starts a second request while one
     * is pending.
     */
    private boolean loading = false;
    private boolean isFav;

    public CopyMovePresenter(Context context, int mode, int favType,int actionType,String reqId,boolean showMsg,boolean isFav) {
        this.context = context;
        this.favType = favType;
        this.mode = mode;
        this.targetId = reqId;
        this.actionType = actionType;
        this.showMsg = showMsg;
        this.isFav = isFav;
        initLoadingDialog();
        fetcher = new FavoriteRequest();
    }
    /**
     * With this constructor actionType stays 0 and isFav stays false, so copyOrMove sends those
     * defaults and toasts by the non-favorite status rules.
     */
    public CopyMovePresenter(Context context, int mode, int favType,String reqId,boolean showMsg) {
        this.context = context;
        this.favType = favType;
        this.mode = mode;
        this.targetId = reqId;
        this.showMsg = showMsg;
        initLoadingDialog();
        fetcher = new FavoriteRequest();
    }

    /**
     * Call it with page at 1 to open the dialog; the spinner appears only for that first page,
     * because later pages show the dialog's footer progress bar instead.
     */
    public void loadNextPage() {
        loading = true;
        if (page==1) {
            showLoading();
        }
        Observable.just("").map(new Func1() {
            @Override
            public Object call(Object o) {
                DResult favData = null;
                if (fetcher != null) {
                    // Runs on the IO scheduler, so fetchFolderInfo may block here; a null reply
                    // passes through to handleResult.
                    favData = fetcher.fetchFolderInfo( page,actionType,targetId);
                }
                return favData;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {

                handleResult((DResult) o);
            }

            void handleResult(DResult r) {
                hideLoading();
                // Starts as an empty response, so a null, non-1 or unparsable reply still reaches
                // showData or refreshList, which decide what to do from its items.
                CopyMoveResponse response = new CopyMoveResponse();
                try {
                    if (r != null) {
                        if(r.getStatus()==1){
                            Gson mGson = new Gson();
                            // Round-trips the untyped data through Gson JSON to map it onto
                            // CopyMoveResponse.
                            response = mGson.fromJson(mGson.toJson(r.getData()), CopyMoveResponse.class);
                            // favData is parsed separately from response. Removing the target in
                            // showData or refreshList therefore changes response.items but not
                            // favData.items. Later pages add their folders to favData, so it holds
                            // every page loaded.
                            CopyMoveResponse pageData = mGson.fromJson(mGson.toJson(r.getData()), CopyMoveResponse.class);
                            if (page == 1) {
                                favData = pageData;
                            } else if (pageData.items != null) {
                                favData.items.addAll(pageData.items);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (page == 1) {
                    showData(response);
                } else {
                    refreshList(response);
                }
                page++;
                loading = false;

            }
        });
    }

    private CopyMoveDialog adapter;

    /**
     * Sends the chosen folder list with actionType and isFav through editFavoriteFolders on the IO
     * thread. It does not show the spinner itself: onCollect and the create-folder callback show
     * it first, and handleResult hides it.
     */
    public void copyOrMove(final List<CopyMoveItem> items) {
        Observable.just("").map(new Func1() {
            @Override
            public Object call(Object o) {
                DResult favData = null;
                if (fetcher != null) {

                    favData = fetcher.editFavoriteFolders(items, actionType,isFav);
                }
                return favData;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleResult((DResult) o);
            }

            void handleResult(DResult r) {
                hideLoading();
                if (r != null) {
                    // With showMsg on, non-favorite actions toast the server message for statuses
                    // 1 and 6 and a local can-not-favorite-self text for -2, while favorite
                    // actions toast only status 2; every other status stays silent.
                    if (showMsg) {
                        if(!isFav){
                            if (r.getStatus() == 1) {
                                showToast(r.getMsg());
                            } else if (r.getStatus() == 6) {
                                showToast(r.getMsg());
                            }else if (r.getStatus() == -2) {
                                showToast(ResourceUtil.getString2(R.string.can_not_fav_self));
                            }
                        }else if (r.getStatus() == 2) {
                            showToast(r.getMsg());
                        }
                    }
                }

                // The view gets every reply, null included, together with the list that was sent.
                if(view!=null){
                    view.onResultWithList(r,items);
                }
            }
        });

    }

    /**
     * Handles page 1. With a non-empty list it strips the target in modes 1 and 2, keeps the
     * response as firstPage, then builds, wires and shows the dialog; an empty or failed page only
     * toasts a network error.
     */
    private void showData(CopyMoveResponse r) {


        if (r != null && r.items != null && r.items.size() > 0) {

            //模式1、2时从列表中移除目标自身
            if(mode==1||mode==2) {
                // Each match also lowers count: for example, 20 folders with the target among them
                // leave count at 19, the figure the footer compares against.
                for (int i = 0; i < r.items.size(); i++) {
                    if(TextUtils.equals(String.valueOf(r.items.get(i).id),targetId)) {
                        r.items.remove(i);
                        r.count--;
                    }
                }
            }
            firstPage = r;
            adapter = new CopyMoveDialog(context, mode, favType, r.items);
            adapter.setListener(new CopyMoveDialog.OperateListener() {

                @Override
                public void onProgress(ProgressBar progressBar, TextView view, LinearLayout layout) {

                    // r is the first-page response, and r.count is the total less the target removed
                    // above or in refreshList. Once the loaded folders reach it, the footer is hidden
                    // and collapsed to 0 height. Otherwise the footer shows and the next page loads
                    // unless one is already in flight.
                    if(r.count<=adapter.getFolders().size()){
                        progressBar.setVisibility(View.GONE);
                        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                CommonUtils.dpToPx(context, 0.0f)));
                        layout.setVisibility(View.GONE);
                    }else{
                        progressBar.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.VISIBLE);
                        if (!loading) {
                            loading = true;
                            loadNextPage();
                        }
                    }
                }

                @Override
                public void onCancel() {
                    // Number of folders loaded so far across all pages, 0 when the list is null or
                    // empty; it is passed to the create dialog.
                    int size = favData.items != null && favData.items.size() != 0 ? favData.items.size() : 0;
                    CreateFileDialog dialog = new CreateFileDialog(context, 1,
                            "", "", true,size);
                    dialog.setCallback(new CreateFileDialog.CreateFileListener() {
                        @Override
                        public void onCreated(DResult r, String name, String notice) {
                            if(view!=null) {
                                view.onResult(r);
                            }
                            try {
                                if (r != null) {
                                    if (r.getStatus() == 1) {
                                        showLoading();
                                        Gson mGson = new Gson();
                                        // The new folder's id comes from the reply;
                                        // Integer.valueOf throws on a non-numeric id, and the
                                        // catch below then hides the spinner.
                                        CollectionItem collectionItem = mGson.fromJson(mGson.toJson(r.getData()), CollectionItem.class);
                                        // Appends to favData's own list, so the new entry stays in
                                        // it afterwards. Example: 3 loaded folders plus the new
                                        // one send 4 items to copyOrMove, with the new one marked
                                        // exist = 1.
                                        List<CopyMoveItem> items = favData.items;
                                        CopyMoveItem c = new CopyMoveItem();
                                        c.id = Integer.valueOf(collectionItem.getCollectionId());
                                        c.exist = 1;
                                        items.add(c);
                                        copyOrMove(items);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                hideLoading();
                            }
                        }
                    });
                    dialog.show();
                }

                @Override
                public void onCollect(List<CopyMoveItem> items) {
                    // Shows the spinner that copyOrMove's reply handler hides.
                    showLoading();
                    copyOrMove(items);
                }

                @Override
                public void onMove(List<CopyMoveItem> items) {
                    // Makes no request here; it passes the first-page response to the view.
                    if(view!=null){
                        view.onData(r);
                    }
                }
            });
            adapter.show();
        } else {
            showToast(ResourceUtil.getString2(R.string.net_error));
        }
    }


    /**
     * Handles pages after the first by appending their folders to the open dialog.
     */
    private void refreshList(CopyMoveResponse response) {
        // Ignored when no dialog was opened for page 1, or when the page failed and has no list.
        if (adapter != null && response.items != null) {
            //模式1、2时从列表中移除目标自身, as on the first page
            if(mode==1||mode==2) {
                for (int i = 0; i < response.items.size(); i++) {
                    if(TextUtils.equals(String.valueOf(response.items.get(i).id),targetId)) {
                        response.items.remove(i);
                        // Lowers the first page's count, because the footer check in showData
                        // reads count from that object.
                        firstPage.count--;
                    }
                }
            }
            adapter.addFolders(response.items);
        }
    }

    public void setView(CopyMoveView view) {
        this.view = view;
    }

    //loading
    private ProgressDialogHelper loadingDialog;

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.loading_text));
    }

    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /**
     * Hides the spinner before toasting, so every toasted reply also ends the loading state.
     */
    public void showToast(String msg) {
        hideLoading();
        ToastUtil.showToast(context, msg);
    }

    //更新本地收藏的游戏列表
    public static void updateFavGameList(boolean add,int gameId ){
        // Static and independent of any presenter: it edits the logged-in user's FavGame list in
        // MyApplication and returns quietly when the user, login or list is missing.
        try {
            if(MyApplication.userData==null||MyApplication.userData.login==null||MyApplication.userData.login.FavGame==null){
                return;
            }
            if(add){
                MyApplication.userData.login.FavGame.add(gameId);
            } else {
                // Walks backward so a removal doesn't shift indexes not yet visited, and every
                // entry equal to gameId is removed.
                for (int i = MyApplication.userData.login.FavGame.size() - 1; i >= 0; i--) {
                    if(MyApplication.userData.login.FavGame.get(i)==gameId){
                        MyApplication.userData.login.FavGame.remove(i);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Presenter callbacks, run on the main thread: onResult after a create-folder attempt,
     * onResultWithList after copyOrMove, and onData when a move is picked.
     */
    public interface CopyMoveView {
        void onResult(DResult r);

        void onResultWithList(DResult r, List<CopyMoveItem> items);

        void onData(CopyMoveResponse r);
    }
}
