/*
 * Reads gindex, role_id and role_nick from the intent, then asks CardSpecialPresenter for the init
 * data of that game and role. The reply fills SpecialCardAdapter with the card list and the user's
 * heart and flower totals, or shows the empty text. The activity's callbacks set a card as cover,
 * play or stop a voice, or show a card picture. Setting a cover shows the progress dialog and, on
 * success, reloads all the data. A VoicePlayer created here plays the voices and is released in
 * onDestroy.
 */
package main.opalyer.business.mycard.specialcard;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.malevote.VoicePlayer;
import main.opalyer.business.mycard.specialcard.adapter.SpecialCardAdapter;
import main.opalyer.business.mycard.specialcard.data.CardSpecialPresenter;
import main.opalyer.business.mycard.specialcard.data.ICardSpecialView;
import main.opalyer.business.mycard.specialcard.dialog.CardShowDialog;
import main.opalyer.business.newmalevote.bean.MaleVoteInitData;
import main.opalyer.business.newmalevote.bean.SpecialCardData;

/**
 * The special cards of one role ("gindex", "role_id", "role_nick"): each card with its unlock
 * progress (hearts or flowers the user gave the role), its voices, and for an unlocked card the
 * choice of making it the role's cover. An unlocked card's picture opens in CardShowDialog. Nothing
 * in the app starts this screen yet.
 */
public class CardSpecialActivity extends BaseBusinessActivity implements ICardSpecialView, SpecialCardAdapter.SpecialCardClickCallBack, VoicePlayer.PlayerCallback {

    private RecyclerView cardRv;
    private TextView emptyTv;
    private SpecialCardAdapter adapter;
    private CardSpecialPresenter presenter;
    private ProgressDialogHelper loadingDialog;
    private VoicePlayer voicePlayer;
    /**
     * Defaults to an empty string, so a missing extra never passes null to the presenter.
     */
    private String gindex = "";
    private String roleId = "";
    private String roleNick = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = getLayoutInflater().inflate(R.layout.activity_card_special, null);
        setTitle(getString(R.string.friend_card_title_special));
        setLayout(mainView);
        if (getIntent().getStringExtra("gindex") != null) {
            gindex = getIntent().getStringExtra("gindex");
        }
        if (getIntent().getStringExtra("role_id") != null) {
            roleId = getIntent().getStringExtra("role_id");
        }
        if (getIntent().getStringExtra("role_nick") != null) {
            roleNick = getIntent().getStringExtra("role_nick");
        }
        cardRv = (RecyclerView) mainView.findViewById(R.id.card_special_rv);
        emptyTv = (TextView) mainView.findViewById(R.id.card_special_empty_tv);
        cardRv.setLayoutManager(new LinearLayoutManager(this));
        // Can be closed with back but not by touching outside, so a stray tap does not hide it
        // while a cover is being set.
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(getString(R.string.operating));
        // This activity is the player's PlayerCallback.
        voicePlayer = new VoicePlayer(this);
        presenter = new CardSpecialPresenter();
        presenter.attachView(this);
        // The first load; setCoverSuccess repeats the same call.
        presenter.getInitData(gindex, roleId);
    }

    @Override
    public void getMaleCardInitDataSuccess(MaleVoteInitData data) {
        // A null or empty card list is treated like a failed load and shows the empty text.
        if (data.getSpecialCardData().cardList == null || data.getSpecialCardData().cardList.isEmpty()) {
            getMaleCardInitDataFail();
            return;
        }
        emptyTv.setVisibility(View.GONE);
        cardRv.setVisibility(View.VISIBLE);
        // Copied into a new ArrayList, so the adapter gets its own list rather than the bean's.
        ArrayList<SpecialCardData.CardBean> cards = new ArrayList<>(data.getSpecialCardData().cardList);
        // The first reply builds the adapter and sets the callback. Later reloads, e.g. after a
        // cover change, update the same adapter with the new list and totals.
        if (adapter == null) {
            adapter = new SpecialCardAdapter(cards, data.getVoteNum().heartNum, data.getVoteNum().flowerNum, roleNick);
            adapter.setSpecialCardClickCallBack(this);
            cardRv.setAdapter(adapter);
        } else {
            adapter.setList(cards);
            // heartNum goes to setTotalVote, the same value the constructor receives in that slot.
            adapter.setTotalVote(data.getVoteNum().heartNum);
            adapter.setTotalFlower(data.getVoteNum().flowerNum);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getMaleCardInitDataFail() {
        emptyTv.setVisibility(View.VISIBLE);
        cardRv.setVisibility(View.GONE);
    }

    /**
     * The cover shows on every card, so the list is loaded again.
     */
    @Override
    public void setCoverSuccess() {
        presenter.getInitData(gindex, roleId);
    }

    @Override
    public void setCardCover(String cardId, String cover) {
        // Shown before the cover request; cancelLoadingDialog closes it.
        showLoadingDialog();
        presenter.setCover(cardId, cover);
    }

    @Override
    public void playVoice(String voiceUrl) {
        // Passes only the URL; VoicePlayer handles the loading.
        voicePlayer.load(voiceUrl);
    }

    @Override
    public void stopVoice() {
        voicePlayer.stop();
    }

    @Override
    public void showCard(String imageUrl, String imageName) {
        new CardShowDialog(this, R.style.Theme_dialog, imageUrl, imageName, false);
    }

    @Override
    public void catchException() {
        // A player error stops the adapter's music. The adapter is null before the first
        // successful load, so the error is then ignored.
        if (adapter != null) {
            adapter.stopMusic();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Guarded so repeated calls do not show the dialog twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        // Only a dialog that is showing is cancelled, so an extra call does nothing.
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
        // The presenter is detached first and the player released after, both before the base
        // class's teardown.
        if (presenter != null) {
            presenter.detachView();
        }
        if (voicePlayer != null) {
            voicePlayer.releasePlayer();
        }
        super.onDestroy();
    }
}
