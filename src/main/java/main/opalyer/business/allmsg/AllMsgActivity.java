/*
 * Screen that lists notices page by page and turns taps on them into navigation dialogs. The
 * presenter fetches pages and calls back with success, failure or messages. The adapter's loadMore
 * callback triggers the first page and each later page, while pull-to-refresh resets to page 1 and
 * replaces the list. loadMode decides whether results replace the list and whether empty or failed
 * results are shown in the empty panel or in the adapter's footer. The title's right button asks
 * the presenter to mark every loaded notice read. On resume, the last tapped unread notice is
 * flipped to read locally.
 */
package main.opalyer.business.allmsg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.GridDividerDecoration;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.accountsafe.AccountSafeActivity;
import main.opalyer.business.mynews.systemmessages.adapter.AllMsgAdapter;
import main.opalyer.business.mynews.systemmessages.data.DNotice;
import main.opalyer.business.mynews.systemmessages.data.NoticesBean;
import main.opalyer.business.mynews.systemmessages.mvp.AllMsgPresenter;
import main.opalyer.business.mynews.systemmessages.mvp.AllMsgView;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.detail.ui.activity.GameDetailActivity;
import main.opalyer.business.login.LoginActivity;
import main.opalyer.util.CommonUtils;

public class AllMsgActivity extends BaseBusinessActivity implements SwipeRefreshLayout.OnRefreshListener, AllMsgView, AllMsgAdapter.OnItemActionListener {
    private RecyclerView noticeRecycler;
    private AllMsgAdapter noticeAdapter;
    private SwipeRefreshLayout refreshLayout;
    private AllMsgPresenter presenter;
    private ProgressDialogHelper progressDialog;
    public RelativeLayout rootLayout;
    /**
     * Named constants used as the first page number and as the refresh mode or the empty-list
     * size.
     */
    private final int fixedOne = 1;
    private final int fixedZero = 0;
    /**
     * Starts at 1 and advances after every successful load, including an empty page; failures
     * leave it unchanged, so the next request asks for the same page again.
     */
    private int pageIndex = fixedOne;
    /**
     * Mirrors the adapter's items in the same order, so positions from itemClicked and onResume
     * index straight into it.
     */
    private List<NoticesBean> notices = new ArrayList<>();
    /**
     * Set while a request is in flight; loadMore ignores calls while it is set, but onRefresh does
     * not check it.
     */
    private boolean loading = false;
    /**
     * The first page is requested from the first loadMore call, not from onCreate.
     */
    private boolean firstLoad = true;
    /**
     * Set when a page comes back empty and cleared only by onRefresh; while it is set, loadMore
     * only updates the footer text.
     */
    private boolean noMoreData = false;
    private int loadMode = fixedZero;//0-表示下拉刷新，1-表示底部上拉加载
    /**
     * Footer views handed over by the adapter in loadMore; they stay null until the first call,
     * which is why each use is null-checked.
     */
    private ProgressBar footerProgress;
    private TextView footerText;
    /**
     * Starts at 0 and is updated on each tap; onResume uses it to mark that item read.
     */
    private int clickedPosition = 0;
    private LinearLayout emptyLayout;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left,R.anim.activity_stay);
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated into the base activity's contentLayout, and every view lookup
        // below goes through rootLayout.
        View inflated = inflater.inflate(R.layout.activity_all_msg, contentLayout);

        rootLayout= (RelativeLayout) inflated.findViewById(R.id.all_msg_ll);
        setTitle(ResourceUtil.getString3(AllMsgActivity.this,R.string.all_msg));
        // The read-all button is shown only when the caller passes isHaveMsg as true; its text and
        // click listener are set either way.
        if (getIntent().getBooleanExtra("isHaveMsg",false)) {
            titleRightTv.setVisibility(View.VISIBLE);
        }
        titleRightTv.setText(ResourceUtil.getString3(AllMsgActivity.this,R.string.readall_title));
        titleRightTv.setOnClickListener(this);

        // The adapter must exist before findview, which attaches it to the RecyclerView, and the
        // presenter must be attached before any load request.
        presenter = new AllMsgPresenter();
        presenter.attachView(this);
        noticeAdapter = new AllMsgAdapter(this, this);
        findview();
        setListener();
        initLoadingDialog();
    }

    @Override
    protected void findview() {
        super.findview();
        emptyLayout= (LinearLayout) rootLayout.findViewById(R.id.empty_ll);
        emptyText= (TextView) rootLayout.findViewById(R.id.empty_tv);
        noticeRecycler = (RecyclerView) rootLayout.findViewById(R.id.all_msg_rv);
        noticeRecycler.setAdapter(noticeAdapter);
        noticeRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 1 dp divider between rows in the color_ebecee color.
        GridDividerDecoration divider = new GridDividerDecoration(1);
        divider.setDividerColor(ResourceUtil.getColor3(this,R.color.color_ebecee));
        divider.setDividerWidth(CommonUtils.dpToPx(this, 1f));
        noticeRecycler.addItemDecoration(divider);
        refreshLayout = (SwipeRefreshLayout) rootLayout.findViewById(R.id.all_msg_refresh);
        refreshLayout.setColorSchemeResources(R.color.orange_1,R.color.orange_2,R.color.orange_3);
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 请求消息数据
     * 0-表示下拉刷新，1-表示底部上拉加载
     */
    private void requestNotices() {
        // Asks for the current pageIndex in the category passed by the starting intent, which
        // defaults to 0 when absent.
        loading = true;
        presenter.loadNotices(pageIndex, getIntent().getIntExtra("category_id", 0));
    }

    @Override
    public void onGetListNoticeSuccess(DNotice data) {
        // Clears the loading state first; if the notice list is null, nothing else changes and the
        // page does not advance.
        loading = false;
        refreshLayout.setRefreshing(false);
        if (data.getNotices() != null) {
            //数据返回为空
            if (data.getNotices().size() == fixedZero) {
                // An empty page ends paging: in refresh mode the empty panel replaces the list,
                // and in load-more mode only the footer says there is nothing more.
                noMoreData = true;
                if (loadMode == fixedZero) {//下拉刷新没得数据
                    noticeRecycler.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(ResourceUtil.getString3(this,R.string.all_msg_no_data_tip));
                } else {//已经加载到最后一页了
                    if (footerText != null) {
                        footerText.setText(ResourceUtil.getString3(this, R.string.no_more_load));
                    }
                    if (footerProgress != null) {
                        footerProgress.setVisibility(View.GONE);
                    }
                }
            } else {//返回有数据
                // Visibility is read from the text, but the whole empty panel is hidden.
                if (emptyText.getVisibility() == View.VISIBLE) {
                    emptyLayout.setVisibility(View.GONE);
                }
                if (noticeRecycler.getVisibility() == View.GONE) {
                    noticeRecycler.setVisibility(View.VISIBLE);
                }
            }

            // For example, a refresh requests page 1 and success moves pageIndex to 2, so the next
            // loadMore asks for page 2.
            pageIndex++;
            // In refresh mode both the field list and the adapter are cleared before the add,
            // which keeps their positions in step.
            if (loadMode == fixedZero) {
                noticeAdapter.clearNotices();
                notices.clear();
            }
            notices.addAll(data.getNotices());
            noticeAdapter.addNotices(data.getNotices());
        }
    }

    @Override
    public void onGetListNoticeFail() {
        // A refresh failure shows the no-network text in the empty panel in place of the list; a
        // load-more failure shows a toast and an error in the footer and keeps the loaded items.
        loading = false;
        refreshLayout.setRefreshing(false);
        if (loadMode == fixedZero) {
            noticeRecycler.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(ResourceUtil.getString3(this,R.string.no_net));
        } else {
            showMsg(ResourceUtil.getString3(this,R.string.no_net));
            if (footerText != null) {
                footerText.setText(ResourceUtil.getString3(this, R.string.net_work_error));
            }
            if (footerProgress != null) {
                footerProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the unread marks on all rows and the read-all button, then confirms with a dialog;
     * nothing happens if the title view is null.
     */
    public void onMarkReadSucess() {
        if (titleRightTv != null) {
            noticeAdapter.setSignHidden(true);
            noticeAdapter.notifyDataSetChanged();
            titleRightTv.setVisibility(View.GONE);
            new MaterialDialog.Builder(this).title(ResourceUtil.getString3(this,R.string.home_self_title)).content(R.string.readall_sucess)
                    .positiveColor(ResourceUtil.getColor2(R.color.orange_2)).positiveText(R.string.readall_sure).show();
        }
    }

    /**
     * 下拉刷新加载数据
     */
    @Override
    public void onRefresh() {
        // Resets paging to page 1 in replace mode and re-enables the unread marks before
        // requesting.
        pageIndex = fixedOne;
        noMoreData = false;
        loadMode = fixedZero;
        if (noticeAdapter != null) {
            noticeAdapter.setSignHidden(false);
        }
        requestNotices();
    }

    @Override
    public void showMsg(String msg) {
        // Also ends the loading state and the refresh spinner, so messages sent by the presenter
        // close a pending load.
        loading = false;
        refreshLayout.setRefreshing(false);
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void itemClicked(int position) {
        // init() is called before any field below is read; the position is stored so onResume can
        // update this item.
        NoticesBean notice = notices.get(position);
        if (notice != null) {
            notice.init();
            //记录当前view的位置
            clickedPosition = position;
            //根据消息类型
            switch (notice.type){
                // Type 0 shows a dynamic dialog when the notice has link entries; otherwise
                // hrefType picks the action: 0 does nothing, 2 and 3 show the series dialog, 4
                // shows the bind dialog, and any other value, such as 1, shows the look-up dialog
                // for hrefUrl.
                case 0:
                    //判断自定义的类型跳转
                    if (notice.hrefMapBeenList.size()>0){
                        showItemsDialog(notice.getImtesNew(), notice.hrefMapBeenList);
                    }else{
                        switch (notice.hrefType){
                            case 0:
                                break;
                            case 2:
                            case 3:
                                showMessageDialog(notice.getImtes(), notice.comment1, notice.items,notice.hrefType,notice.comment2);
                                break;
                            case 4:
                                showBindDialog();
                                break;
                            default:
                                showLookUpDialog(notice.hrefUrl);
                                break;
                        }
                    }
                    break;
                // These types and the group below both open the same series dialog whatever their
                // hrefType.
                case 100:
                case 101:
                case 202:
                case 500:
                case 700:
                case 800:
                case 900:
                    showMessageDialog(notice.getImtes(), notice.comment1, notice.items,notice.hrefType,notice.comment2);
                    break;
                case 201:
                case 300:
                case 600:
                case 801:
                    showMessageDialog(notice.getImtes(), notice.comment1, notice.items,notice.hrefType,notice.comment2);
                    break;
                // For type 400, hrefType -1, 1, 2 and 3 open the series dialog; 4 and any other
                // value do nothing.
                case 400:
                    switch (notice.hrefType){
                        case -1:
                        case 1:
                        case 2:
                        case 3:
                            showMessageDialog(notice.getImtes(), notice.comment1, notice.items,notice.hrefType,notice.comment2);
                            break;
                        case 4:
                            break;
                    }
                    break;
                // Type 702 does nothing, and so does any type not listed above.
                case 702:
                    break;
            }
        }


    }

    /**
     * 列表动态显示的dialog （动态配置item）
     * @param itmes dialog列表项文本
     * @param hrefMapBean 列表项对应的链接类型和名字
     */
    private void showItemsDialog(String[] itmes,final List<NoticesBean.HrefMapBean> hrefMapBean){
        // Each row at position i acts on hrefMapBean entry i: hrefCate 0 opens hrefUrl as a web
        // page, 1 opens a game using hrefName as the name and hrefUrl as the id, 2 opens a user
        // using hrefUrl as the uid, 3 opens the account or login page, and any other value does
        // nothing. The bounds check covers lists shorter than the row texts, and any exception is
        // logged.
        new MaterialDialog.Builder(this)
                .items(itmes)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        try {
                            if (position >= 0 && position < hrefMapBean.size()) {
                                if (hrefMapBean.get(position).hrefCate==0){
                                    //跳转到web
                                    openWebPage(hrefMapBean.get(position).hrefUrl);
                                }else if (hrefMapBean.get(position).hrefCate==2){
                                    //跳转到用户
                                    openFriendPage(hrefMapBean.get(position).hrefUrl, hrefMapBean.get(position).hrefName);
                                }else if (hrefMapBean.get(position).hrefCate==1){
                                    //打开游戏详情
                                    openGamePage(hrefMapBean.get(position).hrefName, hrefMapBean.get(position).hrefUrl);
                                }else if (hrefMapBean.get(position).hrefCate==3){
                                    openAccountOrLogin();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build().show();
    }

    /**
     * 系列dialog
     */
    private void showMessageDialog(final String[] leftText, final String gName, final String[] items, final int type, final String uName) {
        // gName comes from comment1 and uName from comment2. Row 0 opens the game page with
        // items[0], except when type is 3, where it opens the user in items[1]; row 1 always opens
        // the user in items[1]; later rows do nothing. Index errors inside are caught and logged.
        new MaterialDialog.Builder(this)
                .items(leftText)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        try {
                            // For example, with type 2, tapping row 0 opens the game named by
                            // gName with id items[0].
                            if (position >= 0 && position < leftText.length) {
                                if (position == 0) {
                                    if (type == 3) {
                                        openFriendPage(items[1], uName);
                                    } else {
                                        openGamePage(gName, items[0]);
                                    }
                                } else if (position == 1) {
                                    //查看
                                    openFriendPage(items[1], uName);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build().show();
    }

    /**
     * 查看dialog
     */
    private void showLookUpDialog(final String webUrl) {
        // A single-row dialog whose only row opens webUrl in the web page.
        final String[] items = new String[]{ResourceUtil.getString3(this,R.string.look_up)};
        new MaterialDialog.Builder(this)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        //查看
                        try {
                            if (position >= 0 && position < items.length) {
                                openWebPage(webUrl);
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }).build().show();
    }

    /**
     * 绑定账号dialog
     */
    private void showBindDialog() {
        // A single-row dialog whose row leads to the account page or the login page.
        final String[] items = new String[]{ResourceUtil.getString3(this,R.string.bind_now)};
        new MaterialDialog.Builder(this)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        try {
                            if (position >= 0 && position < items.length) {
                                openAccountOrLogin();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build().show();
    }

    /**
     * 如果登录，进入账号管理，否则进入登录页面
     */
    private void openAccountOrLogin() {
        // Login state is read at tap time, not when the dialog was built.
        if (MyApplication.userData.login.isLogin) {
            startActivity(new Intent(this, AccountSafeActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 进入个人页面
     *
     * @param toUid    用户id
     * @param userName 用户名称
     */
    private void openFriendPage(String toUid, String userName) {
        // The analytics event is sent before the user page is launched.
        ChannelHelper.onEvent(AllMsgActivity.this,"消息编辑:查看用户");
        Intent intent = new Intent(this, FriendlyActivity.class);
        intent.putExtra("uid", toUid);
        intent.putExtra("userName", userName);
        startActivity(intent);
    }

    /**
     * 进入web页面
     *
     * @param webUrl web链接地址
     */
    private void openWebPage(String webUrl) {
        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        // The web page gets its data as one serialized TranBundleData under the extra_bundle key,
        // with the app name as the title.
        bundle.putSerializable("extra_bundle", new TranBundleData(2, webUrl, ResourceUtil.getString3(AllMsgActivity.this,R.string.app_name)));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 打开到游戏详情界面
     *
     * @param gName 游戏名字
     * @param index 游戏id
     */
    private void openGamePage(String gName, String index) {
        ChannelHelper.onEvent(AllMsgActivity.this,"消息编辑:查看游戏");
        String originName = gName;
        // Cuts the name at the first full-width parenthesis, so "Name（x）" becomes "Name"; an ASCII
        // "(" is not matched, and a name without the mark passes unchanged.
        if (gName.contains("（")) {
            originName = gName.substring(0, gName.indexOf("（"));
        }
        Intent intent = new Intent(this, GameDetailActivity.class);
        intent.putExtra("gindex", index);
        intent.putExtra("gName", originName);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Detaches the view from the presenter before the activity is torn down.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void loadMore(ProgressBar footerProgress, TextView footerText) {
        // The adapter supplies its footer views on every call, and they are stored for the success
        // and failure callbacks.
        this.footerProgress = footerProgress;
        this.footerText = footerText;
        // The first call requests page 1 while loadMode is still 0, so that result replaces the
        // list.
        if (firstLoad) {
            //第一次加载
            firstLoad = false;
            requestNotices();
        } else {
            if (noMoreData) {
                //没有更多数据
                footerProgress.setVisibility(View.GONE);
                // Once paging has ended, the footer says there is no data when nothing was ever
                // loaded, and that there is nothing more otherwise.
                if(notices.size()==fixedZero){
                    footerText.setText(ResourceUtil.getString3(this,R.string.no_data));
                }else {
                    footerText.setText(ResourceUtil.getString3(this,R.string.no_more_load));
                }
            } else if (!loading) {
                //有更多数据
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(ResourceUtil.getString3(this,R.string.loading));
                loadMode = 1;
                requestNotices();
            }
        }
    }

    @Override
    protected void onResume() {
        // Returning to this screen flips the last tapped notice from status 1 to 0 and redraws, so
        // an unread item shows as read without a reload; the checks skip an empty list or a stale
        // position.
        if(notices!=null&&notices.size()>0&&clickedPosition<notices.size()){
            //如果是未读消息,那么刷新item
            if(notices.get(clickedPosition)!=null&&notices.get(clickedPosition).status==1){
                // Only the local copy is changed; the server is not called here.
                notices.get(clickedPosition).status=0;
                noticeAdapter.notifyDataSetChanged();
            }
        }
        super.onResume();
    }

    /**
     * 展示加载进度条
     */
    public void showLoadingDialog() {
        // Depends on initLoadingDialog having run in onCreate, since progressDialog is not
        // null-checked here.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭加载进度条
     */
    @Override
    public void cancelLoadingDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with the enter animation in onCreate, so the screen slides back out to the right.
        this.overridePendingTransition(R.anim.activity_stay,R.anim.activity_left_to_right);
    }

    @Override
    protected void clickEvent(int id) {
        // Shows the progress dialog and sends every loaded notice to the presenter to be marked
        // read.
        if (id == titleRightTv.getId()) {//设置所有消息已读
            showLoadingDialog();
            presenter.markAllRead(notices);
        }
    }

    private void initLoadingDialog() {
        // The dialog can be dismissed with Back but not by touching outside it.
        progressDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.operating));
    }
}
