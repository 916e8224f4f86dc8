package main.opalyer.business.malevote;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;
import main.opalyer.business.malevote.adapter.MaleVoteRoleAdapter;
import main.opalyer.business.malevote.data.CardData;
import main.opalyer.business.malevote.data.DScoreCountDown;
import main.opalyer.business.malevote.data.RankListData;
import main.opalyer.business.malevote.data.VoteCardInstruction;
import main.opalyer.business.malevote.presenter.VotePresenter;
import main.opalyer.business.malevote.presenter.VoteView;

/**
 * Vote screen for the roles of one game. Opened with "gindex" and "role_id", or from the game
 * detail with "gindex", the detail's "role_list" and the "position" of the tapped role. The roles
 * are loaded from the server for that game and role; a vote for a role is sent through the
 * presenter, and the list is loaded again after a vote went through.
 */
public class MaleVoteActivity extends BaseBusinessActivity implements VoteView, MaleVoteRoleAdapter.VoteCallback {

    private View mainView;
    private RecyclerView roleRv;
    private TextView emptyTv;
    private MaleVoteRoleAdapter adapter;
    private VotePresenter presenter;
    private ProgressDialogHelper loadingDialog;
    private String gindex = "";
    private String roleId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = getLayoutInflater().inflate(R.layout.male_vote_activity, null);
        setTitle(ResourceUtil.getString2(R.string.introduce_game_vote));
        setLayout(mainView);
        readIntent();
        presenter = new VotePresenter();
        presenter.attachView(this);
        findview();
        loadRoles();
    }

    private void readIntent() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getStringExtra("gindex") != null) {
            gindex = getIntent().getStringExtra("gindex");
        }
        if (getIntent().getStringExtra("role_id") != null) {
            roleId = getIntent().getStringExtra("role_id");
        }
        // The game detail hands over its own role list; only the id of the tapped role is taken
        // from it, the roles themselves are loaded again.
        ArrayList<Parcelable> roleList = getIntent().getParcelableArrayListExtra("role_list");
        int position = getIntent().getIntExtra("position", -1);
        if (TextUtils.isEmpty(roleId) && roleList != null && position >= 0 && position < roleList.size()) {
            Parcelable role = roleList.get(position);
            if (role instanceof BastManInfo) {
                roleId = ((BastManInfo) role).roleId;
            } else if (role instanceof main.opalyer.business.gamedetail.detail.data.BastManInfo) {
                roleId = ((main.opalyer.business.gamedetail.detail.data.BastManInfo) role).roleId;
            }
        }
    }

    @Override
    public void findview() {
        roleRv = (RecyclerView) mainView.findViewById(R.id.male_vote_role_rv);
        emptyTv = (TextView) mainView.findViewById(R.id.male_vote_empty_tv);
        roleRv.setLayoutManager(new MyLinearLayoutManager(this));
        adapter = new MaleVoteRoleAdapter(this);
        adapter.setCallback(this);
        roleRv.setAdapter(adapter);
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(getString(R.string.operating));
    }

    private void loadRoles() {
        if (presenter != null) {
            presenter.getBestManList(gindex, roleId);
        }
    }

    @Override
    public void onVote(BastManInfo info) {
        if (info == null || presenter == null || TextUtils.isEmpty(info.roleId)) {
            return;
        }
        int voteRoleId;
        try {
            voteRoleId = Integer.parseInt(info.roleId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        showLoadingDialog();
        presenter.vote(gindex, ResourceUtil.getString2(R.string.forlove_ticketlessvote), voteRoleId,
                MyApplication.userData.login.token);
    }

    @Override
    public void onGetRoleListSuccess(ArrayList<BastManInfo> roleList) {
        if (roleList == null || roleList.isEmpty()) {
            onGetRoleListFail();
            return;
        }
        emptyTv.setVisibility(View.GONE);
        roleRv.setVisibility(View.VISIBLE);
        adapter.setData(roleList, roleId);
        for (int i = 0; i < roleList.size(); i++) {
            if (roleList.get(i) != null && roleId.equals(roleList.get(i).roleId)) {
                roleRv.scrollToPosition(i);
                break;
            }
        }
    }

    @Override
    public void onGetRoleListFail() {
        emptyTv.setVisibility(View.VISIBLE);
        roleRv.setVisibility(View.GONE);
    }

    /**
     * This screen sends no flowers, so there is nothing to hide.
     */
    @Override
    public void setIsHideSendFlower(int checkRes) {
    }

    @Override
    public void voteSucess(CardData cardData) {
        cancelLoadingDialog();
        if (cardData != null && !TextUtils.isEmpty(cardData.msg)) {
            showMsg(cardData.msg);
        }
        loadRoles();
    }

    @Override
    public void voteFailDialog(String message) {
        cancelLoadingDialog();
        new MaterialDialog.Builder(this).content(message).positiveText(R.string.sure).show();
    }

    @Override
    public void voteFail(String msg) {
        cancelLoadingDialog();
        if (!TextUtils.isEmpty(msg)) {
            showMsg(msg);
        }
    }

    // This screen requests no ranks, gifts, countdowns, card introduction or voice, so the
    // presenter never calls these.

    @Override
    public void getWeeklyVoteRankSuccess(List<RankListData.RankBean> rank) {
    }

    @Override
    public void getWeeklyVoteRankFail() {
    }

    @Override
    public void getTotalVoteRankSuccess(List<RankListData.RankBean> rank) {
    }

    @Override
    public void getTotalVoteRankFail() {
    }

    @Override
    public void getWeeklyPkRankSuccess(List<RankListData.RankBean> rank) {
    }

    @Override
    public void getWeeklyPkRankFail() {
    }

    @Override
    public void getTotalPkRankSuccess(List<RankListData.RankBean> rank) {
    }

    @Override
    public void getTotalPkRankFail() {
    }

    @Override
    public void updataVoice() {
    }

    @Override
    public void getGiftConfigSuccess(GiftConfig giftConfig) {
    }

    @Override
    public void getGiftConfigFile() {
    }

    @Override
    public void getScoreCountdownSuccess(DScoreCountDown scoreCountDown, int position) {
    }

    @Override
    public void getScoreCountdownFail(int position) {
    }

    @Override
    public void getCardIntroductionSuccess(VoteCardInstruction voteCardInstruction) {
    }

    @Override
    public void getCardIntroductionFail() {
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
