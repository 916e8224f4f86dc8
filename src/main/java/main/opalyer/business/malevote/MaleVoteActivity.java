/*
 * onCreate reads the intent, attaches VotePresenter, builds the views and asks for the role list;
 * the presenter answers through the VoteView methods. Filling the header is a chain: a role list
 * reply creates or updates NewMaleVoteHead and asks for the gift config, that reply asks for card
 * data of the role at the header's position, and the card data finally makes the header visible.
 * The header's role list and position are the shared state that later requests read their role id
 * from. A successful vote reloads the list, which reruns the whole chain.
 */
package main.opalyer.business.malevote;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import main.opalyer.business.newmalevote.NewMaleVoteHead;
import main.opalyer.business.newmalevote.bean.MaleVoteInitData;
import main.opalyer.business.newmalevote.bean.SpecialCardData;
import main.opalyer.business.newmalevote.dialog.GetCardDialog;
import main.opalyer.business.newmalevote.dialog.GetOneCardDialog;
import main.opalyer.business.newmalevote.dialog.GetTwoCardDialog;

/**
 * Vote screen for the roles of one game. Opened with "gindex" and "role_id", or from the game
 * detail with "gindex", the detail's "role_list" and the "position" of the tapped role. The roles
 * are loaded from the server for that game and role; a vote for a role is sent through the
 * presenter, and the list is loaded again after a vote went through. Over the list the header
 * (NewMaleVoteHead) shows the role's cards, counts and rank tabs.
 */
public class MaleVoteActivity extends BaseBusinessActivity implements VoteView, MaleVoteRoleAdapter.VoteCallback,
        NewMaleVoteHead.MaleVoteHeadCallBack, VoicePlayer.PlayerCallback {

    private View mainView;
    private RecyclerView roleRv;
    private TextView emptyTv;
    private MaleVoteRoleAdapter adapter;
    private VotePresenter presenter;
    private ProgressDialogHelper loadingDialog;
    /**
     * Both start empty; readIntent replaces them only with non-null extras or a role's id.
     */
    private String gindex = "";
    private String roleId = "";
    private RelativeLayout headView;
    private NewMaleVoteHead maleVoteHead;
    private GiftConfig giftConfig;
    /**
     * False until the header has been filled once; passed to setViewWithData so the first fill can
     * be told from later refreshes.
     */
    private boolean headShown = false;
    private VoicePlayer voicePlayer;
    /**
     * Set when a vote is sent and read when its reply arrives, so the card dialogs can name the
     * role voted for.
     */
    private String votedRoleNick = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and handed to setLayout; findview later casts it to ViewGroup
        // to add the header, so the layout's root must be one.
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
        // Without an intent both ids stay empty and the list is requested with empty values.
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
        // The list is used only when no role_id came and the position is in range: with three
        // roles and position 2 the third role's id is taken; a missing position (-1) or position 3
        // leaves roleId empty.
        if (TextUtils.isEmpty(roleId) && roleList != null && position >= 0 && position < roleList.size()) {
            Parcelable role = roleList.get(position);
            // Both BastManInfo classes, this package's import and the game detail's, are accepted;
            // any other type is ignored.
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
        // Inflated with mainView for layout params but not attached, then inserted at index 0 so
        // it sits before the list; it stays GONE until card data arrives.
        headView = (RelativeLayout) getLayoutInflater().inflate(R.layout.male_vote_head, (ViewGroup) mainView, false);
        headView.setVisibility(View.GONE);
        ((ViewGroup) mainView).addView(headView, 0);
        voicePlayer = new VoicePlayer(this);
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        // The back key can close the loading dialog, a touch outside cannot.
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
        // Nothing is sent, and no loading dialog shown, for a null role, a missing presenter or an
        // empty id.
        if (info == null || presenter == null || TextUtils.isEmpty(info.roleId)) {
            return;
        }
        int voteRoleId;
        // The id must parse as an int: "12" is sent as 12, while "12a" is dropped here after its
        // stack trace is printed.
        try {
            voteRoleId = Integer.parseInt(info.roleId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        votedRoleNick = info.roleNick == null ? "" : info.roleNick;
        showLoadingDialog();
        // The login token is read from MyApplication.userData at the moment of the tap.
        presenter.vote(gindex, ResourceUtil.getString2(R.string.forlove_ticketlessvote), voteRoleId,
                MyApplication.userData.login.token);
    }

    @Override
    public void onGetRoleListSuccess(ArrayList<BastManInfo> roleList) {
        // A null or empty reply is shown as the empty state, the same as a failed request.
        if (roleList == null || roleList.isEmpty()) {
            onGetRoleListFail();
            return;
        }
        emptyTv.setVisibility(View.GONE);
        roleRv.setVisibility(View.VISIBLE);
        adapter.setData(roleList, roleId);
        // When no role matches roleId, pos stays 0 and the list is not scrolled, so the header
        // shows the first role: with roleId empty and three roles, pos is 0.
        int pos = 0;
        for (int i = 0; i < roleList.size(); i++) {
            if (roleList.get(i) != null && roleId.equals(roleList.get(i).roleId)) {
                roleRv.scrollToPosition(i);
                pos = i;
                break;
            }
        }
        // The header is created on the first list and only updated afterwards, so the reload after
        // a vote keeps the same header object.
        if (maleVoteHead == null) {
            maleVoteHead = new NewMaleVoteHead(this, headView, roleList, pos);
            maleVoteHead.setMaleVoteHeadCallBack(this);
        } else {
            maleVoteHead.setRoleList(roleList);
            maleVoteHead.setPos(pos);
        }
        // Requested on every list load, so each reload also refreshes the header through
        // getGiftConfigSuccess and getCardInitDataSuccess.
        presenter.getGiftConfig(gindex);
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
        // The special cards the vote won are shown: one alone, two side by side, more in a grid.
        if (cardData != null && cardData.data != null && cardData.data.specialData != null) {
            // With an empty list no dialog opens; the dialogs are created here and not held in a
            // field.
            int count = cardData.data.specialData.size();
            if (count == 1) {
                new GetOneCardDialog(this, R.style.Theme_dialog, cardData.data.specialData.get(0));
            } else if (count == 2) {
                new GetTwoCardDialog(this, R.style.Theme_dialog, cardData.data, votedRoleNick);
            } else if (count > 2) {
                new GetCardDialog(this, R.style.Theme_dialog, cardData.data, votedRoleNick);
            }
        }
        // The list is reloaded even when no cards came, so vote counts and the header catch up.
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

    // The ranks and the card introduction are asked for from the header; nothing on this screen
    // shows their entries. The screen asks for no countdowns.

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
        this.giftConfig = giftConfig;
        // maleVoteHead is non-null here because onGetRoleListSuccess sets it before asking for the
        // gift config; the config is kept for the card data reply.
        presenter.getCardInitData(gindex, maleVoteHead.getRoleList().get(maleVoteHead.getPos()).roleId);
    }

    @Override
    public void getCardInitDataSuccess(MaleVoteInitData data) {
        // The header's page 0 is the role itself, its card pages follow.
        SpecialCardData.CardBean rolePage = new SpecialCardData.CardBean();
        rolePage.cardImage = maleVoteHead.getRoleList().get(maleVoteHead.getPos()).roleImgUrl;
        // Inserting at 0 shifts every card page by one and changes the reply's own list.
        data.getSpecialCardData().cardList.add(0, rolePage);
        data.setGiftConfig(giftConfig);
        // headShown is false only on the first call.
        maleVoteHead.setViewWithData(data, headShown);
        headShown = true;
        headView.setVisibility(View.VISIBLE);
    }

    /**
     * On failure the header keeps its last state, and stays hidden if it was never filled.
     */
    @Override
    public void getCardInitDataFail() {
    }

    @Override
    public void getCardIntroduction() {
        presenter.getCardIntroduction();
    }

    @Override
    public void changeRankData(int type) {
        // Types 0 and 1 ask for weekly and total vote ranks, 2 and 3 for weekly and total PK
        // ranks, the PK ones also with the game index; other values send nothing. The role id is
        // the header's current role.
        String rankRoleId = maleVoteHead.getRoleList().get(maleVoteHead.getPos()).roleId;
        if (type == 0) {
            presenter.getWeeklyVoteRank(rankRoleId);
        } else if (type == 1) {
            presenter.getTotalVoteRank(rankRoleId);
        } else if (type == 2) {
            presenter.getWeeklyPkRank(rankRoleId, gindex);
        } else if (type == 3) {
            presenter.getTotalPkRank(rankRoleId, gindex);
        }
    }

    @Override
    public void playVoice(String voiceUrl) {
        // VoicePlayer starts the clip itself once it is prepared.
        voicePlayer.load(voiceUrl);
    }

    @Override
    public void stopVoice() {
        voicePlayer.stop();
    }

    @Override
    public void setVoteImage(boolean unlock) {
    }

    @Override
    public void catchException() {
        // VoicePlayer calls this on a load, play or player error; the header is told to stop its
        // music.
        if (maleVoteHead != null) {
            maleVoteHead.stopMusic();
        }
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
        // Both loading methods tolerate a missing dialog and check isShowing, so repeated calls
        // neither stack nor fail.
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
        // The presenter is detached and the player released before super.onDestroy; destroy also
        // turns off auto start.
        if (presenter != null) {
            presenter.detachView();
        }
        if (voicePlayer != null) {
            voicePlayer.destroy();
        }
        super.onDestroy();
    }
}
