/*
 * Builds its form in code, sends the chosen option and cause through EndVoteSelectPresenter, and
 * takes the reply through the IEndVoteSelectView callbacks. The presenter is attached at the end
 * of onCreate, once the views and loading dialog exist, and detached in onDestroy. The loading
 * dialog is shown before each request and dismissed when any reply returns, whether it succeeded
 * or failed.
 */
package main.opalyer.business.detailspager.detailnewinfo.endvote;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.detailnewinfo.endvote.impl.EndVoteSelectPresenter;
import main.opalyer.business.detailspager.detailnewinfo.endvote.impl.IEndVoteSelectView;
import main.opalyer.business.gamedetail.support.GameDetailHelper;

/**
 * The ending vote of a game (extra "gindex"): the two vote options the check dialog shows for a
 * user's vote (1 and 2, under end_vote_select1 and end_vote_select2), a cause, and a submit
 * button. A successful vote closes the page with RESULT_OK.
 */
public class EndVoteSelectActivity extends BaseBusinessActivity implements IEndVoteSelectView {

    private EndVoteSelectPresenter presenter;
    private ProgressDialogHelper loadingDialog;
    private RadioGroup optionGroup;
    private EditText causeEdit;
    private int gameIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResourceUtil.getString2(R.string.end_vote));
        // The index may arrive as a string or an int extra. A numeric string is parsed, so "123"
        // gives 123; otherwise the int extra is read, and 0 is used when neither is present.
        String gindex = getIntent().getStringExtra("gindex");
        if (gindex != null && GameDetailHelper.isNumeric(gindex)) {
            gameIndex = Integer.parseInt(gindex);
        } else {
            gameIndex = getIntent().getIntExtra("gindex", 0);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = ResourceUtil.dpToPx(15, this);
        root.setPadding(padding, padding, padding, padding);
        optionGroup = new RadioGroup(this);
        // Each button's id is its vote number, so the checked id is itself the value to send.
        optionGroup.addView(optionButton(1, R.string.end_vote_select1));
        optionGroup.addView(optionButton(2, R.string.end_vote_select2));
        root.addView(optionGroup);
        causeEdit = new EditText(this);
        causeEdit.setHint(ResourceUtil.getString2(R.string.end_vote_my_reason));
        root.addView(causeEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button submit = new Button(this);
        submit.setText(ResourceUtil.getString2(R.string.commit_self_profile));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVote();
            }
        });
        root.addView(submit);
        setLayout(root);

        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.loading_text));
        presenter = new EndVoteSelectPresenter();
        presenter.attachView(this);
    }

    private RadioButton optionButton(int option, int textRes) {
        RadioButton button = new RadioButton(this);
        // RadioGroup reports -1 when nothing is checked, so these ids must stay 1 and 2 for
        // submitVote's check to work.
        button.setId(option);
        button.setText(ResourceUtil.getString2(textRes));
        return button;
    }

    private void submitVote() {
        int option = optionGroup.getCheckedRadioButtonId();
        // With nothing checked the id is -1: a toast is shown and no request is sent.
        if (option != 1 && option != 2) {
            showMsg(ResourceUtil.getString2(R.string.end_vote_select1));
            return;
        }
        showLoadingDialog();
        // The option is sent as the string "1" or "2". The cause is trimmed and may be empty.
        presenter.requestEndVoteSelect(gameIndex, String.valueOf(option), causeEdit.getText().toString().trim());
    }

    @Override
    public void onGetEndVoteSelectResultSuccess(DResult<Object> result) {
        cancelLoadingDialog();
        // A null result is reported as a network problem, and the page stays open.
        if (result == null) {
            showMsg(ResourceUtil.getString2(R.string.network_abnormal));
            return;
        }
        if (result.isSuccess()) {
            showMsg(result.getMsg());
            // RESULT_OK is set only on success. A failed vote keeps the page open with the
            // server's message, so the user can submit again.
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            showMsg(result.getMsg());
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
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter as the page is destroyed.
        presenter.detachView();
    }
}
