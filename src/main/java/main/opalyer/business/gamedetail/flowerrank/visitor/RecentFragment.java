/*
 * Shows a game's recent visitors, grouped by date two to a row, and lets the user follow or
 * unfollow them. initView reads the game index from the arguments and asks the presenter for
 * visitors. The presenter answers through showVisitors, which puts the current user first, hands
 * the list to the adapter and starts an attention check, or through showMessage, which shows the
 * no-network view. A click on a follow button or a user slot stores that visitor's list index in
 * position. onFollowResult, or a profile screen that returns, then applies the resulting status
 * code to the visitor at that index.
 */
package main.opalyer.business.gamedetail.flowerrank.visitor;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.GridDividerDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import main.opalyer.business.gamedetail.flowerrank.visitor.adapter.VisitorAdapter;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;
import main.opalyer.business.gamedetail.flowerrank.visitor.mvp.VisitorPresenter;
import main.opalyer.business.gamedetail.flowerrank.visitor.mvp.VisitorView;
import main.opalyer.util.CommonUtils;

public class RecentFragment extends BaseV4Fragment implements VisitorView{

    private RecyclerView visitorRecyclerView;
    private VisitorAdapter adapter;
    private List<VisitorBean> visitors = new ArrayList<>();
    private VisitorPresenter presenter;
    /**
     * Game index from the "gindex" argument; stays 0 when the fragment has no arguments.
     */
    private int gameIndex;
    LinearLayout faultTolerantLayout;
    TextView faultTolerantText;
    private LinearLayout loadingView;
    private TextView loadingText;
    private Material1ProgressBar loadingProgress;
    private ProgressDialogHelper loadingDialog;
    /**
     * List index of the visitor last clicked, written before a follow request or profile launch
     * and read when the result arrives.
     */
    private int position;
    /**
     * Last follow status code received; updateAttentionStatus acts on 11 and 22 only.
     */
    private int status;

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.fragment_game_recent_visitor,null);
        Bundle bundle = getArguments();
        if (bundle != null){
            gameIndex = bundle.getInt("gindex");
        }
        // Order matters: the presenter and loading dialog must exist before any callback, the
        // views before the recycler setup, and the adapter before its listener is attached;
        // loading starts last.
        initPresenter();
        initLoadingDialog();
        initViews();
        initRecyclerView();
        setAdapterListener();
        loadData();
    }

    private void initPresenter() {
        presenter = new VisitorPresenter();
        presenter.bindView(this);
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(activity,R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.operating));
    }

    private void initViews() {
        visitorRecyclerView = (RecyclerView) contentView.findViewById(R.id.visitor_recyclerview);
        faultTolerantText = (TextView) contentView.findViewById(R.id.tv_fault_tolerant);
        faultTolerantLayout = (LinearLayout) contentView.findViewById(R.id.fault_tolerant_layout);
        loadingView = (LinearLayout) contentView.findViewById(R.id.loading_view);
        loadingProgress = (Material1ProgressBar) contentView.findViewById(R.id.loading_progress);
        loadingText = (TextView) contentView.findViewById(R.id.loading_text);
    }

    private void initRecyclerView() {
        // A one-column grid divider of 1 dp in light grey separates the rows, which the linear
        // layout manager stacks vertically.
        GridDividerDecoration visitorDecoration = new GridDividerDecoration(VisitorUtils.SPAN_SIZE);
        visitorDecoration.setDividerColor(Color.argb(0xff, 0xf5, 0xf5, 0xf5));
        visitorDecoration.setDividerWidth(CommonUtils.dpToPx(activity, 1f));
        visitorRecyclerView.addItemDecoration(visitorDecoration);
        visitorRecyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
        // The adapter keeps this same list object, so visitors added through addVisitors land in
        // the fragment's field too.
        adapter = new VisitorAdapter(visitors,activity);
        visitorRecyclerView.setAdapter(adapter);
    }

    //显示已加载的数据
    @Override
    public void showVisitors(List<VisitorBean> visitors) {
        loadingView.setVisibility(View.GONE);
        // insertSelfVisitor edits the incoming list in place, so the list then passed to
        // checkAttention already starts with the current user; computeRows must follow addVisitors
        // because row offsets depend on the full list.
        adapter.addVisitors(VisitorUtils.insertSelfVisitor(visitors,gameIndex));
        adapter.computeRows();
        presenter.checkAttention(visitors);
    }

    @Override
    public void showMessage(String msg) {
        // The message text is not shown; any failure displays the generic no-network view.
        hideLoadingView();
        showFaultTolerantView();
    }

    @Override
    public void onAttentionLoaded(int result) {
        // A positive result only refreshes the rows; zero or less is reported as a network
        // problem.
        if (result > 0){
            adapter.notifyDataSetChanged();
        }else {
            ToastUtil.showToast(activity, ResourceUtil.getString2(R.string.network_abnormal));
        }
    }

    @Override
    public void onFollowResult(int status) {
        // -999 marks a failed request and leaves the stored status and the visitor untouched; the
        // dialog closes in either case.
        if (status == -999){
            ToastUtil.showToast(activity,ResourceUtil.getString2(R.string.network_abnormal));
        }else{
            this.status = status;
            updateAttentionStatus(position,true);
        }
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.cancel();
        }
    }

    @Override
    protected void lazyLoad() {

    }


    private void updateAttentionStatus(int position,boolean showSuccessMessage){
        // 11 marks the visitor as followed with typeAttention "1" and 22 as not followed with
        // "101", the codes the adapter turns into button text; any other status only redraws.
        if ( status == 11){
            if (showSuccessMessage){
                ToastUtil.showToast(activity,ResourceUtil.getString3(activity,
                        R.string.flower_rank_add_attention_success));
            }
            adapter.getVisitors().get(position).typeAttention = "1";
        }else if (status == 22){
            if (showSuccessMessage){
                ToastUtil.showToast(activity,ResourceUtil.getString3(activity,
                        R.string.flower_rank_cancel_attention_success));
            }
            adapter.getVisitors().get(position).typeAttention = "101";
        }
        adapter.notifyDataSetChanged();
    }

    private void setAdapterListener() {
        adapter.setActionListener(new VisitorAdapter.VisitorActionListener() {
            @Override
            public void onItemClick(int action, int status, String talkId) {
                ChannelHelper.onPageName(getActivity(),"最近访客-关注");
                // The first argument is the visitor's list index; non-numeric ids and indexes
                // beyond the list are dropped before the dialog opens.
                if (!GameDetailHelper.isNumeric(talkId)){
                    return;
                }
                if (action < adapter.getVisitors().size()){
                    position = action;
                    if (GameDetailHelper.isNumeric(talkId)) {
                        int uid = Integer.parseInt(talkId);
                        if (loadingDialog == null) {
                            initLoadingDialog();
                        }
                        loadingDialog.show();
                        // The dialog stays up until onFollowResult cancels it.
                        presenter.setFollow(uid, status);
                    }
                }

            }

            @Override
            public void onUserClick(String uid,int position, String userName) {
                // Stored so a follow change made on the profile screen can be applied to this
                // visitor on return.
                RecentFragment.this.position = position;
                openUserProfile(uid,userName);
            }
        });
    }

    private void loadData(){
        presenter.loadVisitors(gameIndex);
    }

    //打开个人主页
    private void openUserProfile(String uid,String nickName) {
        Intent intent = new Intent(activity, FriendlyActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", nickName);
        // Request code 291 is matched in onActivityResult.
        startActivityForResult(intent, 291);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with a numeric "status" extra applies, and it updates the stored
        // visitor silently, without the success toast.
        if (resultCode == 1 && requestCode == 291) {
            if (data != null) {
                String status = data.getStringExtra("status");
                if (GameDetailHelper.isNumeric(status)){
                    this.status= Integer.parseInt(status);
                    updateAttentionStatus(position,false);
                }
            }
        }
    }

    private void hideLoadingView(){
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE){
            loadingView.setVisibility(View.GONE);
        }
    }

    private void showFaultTolerantView(){
        // The text is set only when the layout turns visible from GONE; a layout already visible
        // is left as is.
        if (faultTolerantLayout != null && faultTolerantLayout.getVisibility() == View.GONE){
            faultTolerantLayout.setVisibility(View.VISIBLE);
            faultTolerantText.setText(ResourceUtil.getString2(R.string.no_net));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null){
            // Pairs with bindView in initPresenter.
            presenter.detachView();
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {

    }
}
