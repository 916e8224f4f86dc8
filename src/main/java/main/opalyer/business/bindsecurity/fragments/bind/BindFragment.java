/*
 * Shows one of three binding forms (phone, email or security question), chosen by the host
 * activity's bindType, and turns taps into calls on a BindPresenter. Codes are requested through
 * requestCode and the entered values go out through submitBind. The presenter answers on the main
 * thread through the BindView2 callbacks such as onCodeSent, onBindSuccess and showMsg.
 * createBindView sets questionMode, which lazyLoad then reads to fetch the question list and wire
 * the spinner. The fields account, code and selectedQuestion hold the last entered values and are
 * read again when a bind succeeds, which hands them to the activity as its result before closing
 * it.
 */
package main.opalyer.business.bindsecurity.fragments.bind;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.bindsecurity.BindSecurityActivity;
import main.opalyer.business.bindsecurity.fragments.bind.mvp.BindPresenter;
import main.opalyer.business.bindsecurity.fragments.bind.mvp.BindView2;
import main.opalyer.yongset.youngforget.SendCodeCountdown;

public class BindFragment extends BaseV4Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,BindView2 {
    private TextView getCodeTv;
    private Button submitBtn;
    private EditText accountEt, codeEt;
    /**
     * Set only by createBindView for bindType 2; lazyLoad reads it to decide whether to load
     * questions and set up the spinner.
     */
    private boolean questionMode = false;
    /**
     * Created only in question mode and filled by onQuestionsLoaded; spinner positions index it,
     * so onBindSuccess reads the chosen question's text from here.
     */
    private List<String> questions;
    private ArrayAdapter<String> questionAdapter;
    private Spinner questionSpinner;
    public String account;
    private String code;
    /**
     * Spinner position of the chosen question; submitBind sends it plus one as the question id, so
     * position 0 goes out as "1".
     */
    private int selectedQuestion;
    private BindSecurityActivity activity2;
    /**
     * Copied from the host activity in onCreate: 0 is phone, 1 email and 2 security question. It
     * picks the layout, the request that is sent and the result data.
     */
    private int bindType;
    /**
     * Passed as vstr when binding a phone; requestCode resets it to empty before each phone code
     * request.
     */
    private String extraData = "";
    private boolean destroyed = false;
    private boolean refreshUserInfo = false;  //是否需要刷新用户信息
    private ProgressDialogHelper loadingDialog;
    private BindPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached here and detached in onDestroy.
        presenter = new BindPresenter();
        presenter.attachView(this);
        // The cast requires the host to be a BindSecurityActivity, and its bindType must already
        // be set because it is copied only once, here.
        activity2 = (BindSecurityActivity) getActivity();
        bindType = activity2.bindType;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = createBindView(inflater);
    }

    @Override
    protected void lazyLoad() {
        activity2.setBindTitle();
        // The dialog is created before any request, so the later show and cancel calls, which do
        // not check for null, find it.
        initLoadingDialog();
        if (questionMode) {
            presenter.loadSecurityQuestions();
            // The list and adapter are created right after the request goes out. The reply is
            // posted to the main thread after this method returns, so both exist when
            // onQuestionsLoaded fills them.
            questions = new ArrayList<>();
            questionAdapter = new ArrayAdapter<String>(getContext(), R.layout.arrayadapter_list_item, questions);
            questionSpinner.setAdapter(questionAdapter);
            questionSpinner.setOnItemSelectedListener(this);
        }
    }

    /**
     * 初始化加载弹出框
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString3(getContext(), R.string.operating));
        // Back can dismiss the dialog, while the next line keeps a tap outside it from doing so.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);//保证点击屏幕不消失
    }

    /**
     * Inflates the layout for bindType and binds its views; any other bindType returns null. The
     * question layout has no account field or code button, so accountEt and getCodeTv stay null in
     * that mode and only the submit button is wired.
     */
    public View createBindView(LayoutInflater inflater) {
        View fragmentView = null;
        switch (bindType) {
            case 0:
                fragmentView = inflater.inflate(R.layout.fragment_bind_phone, null);
                accountEt = (EditText) fragmentView.findViewById(R.id.bind_phone_phone_number_et);
                codeEt = (EditText) fragmentView.findViewById(R.id.bind_phone_code_et);
                getCodeTv = (TextView) fragmentView.findViewById(R.id.bind_phone_get_code_tv);
                submitBtn = (Button) fragmentView.findViewById(R.id.bind_phone_put_btn);
                getCodeTv.setOnClickListener(this);
                submitBtn.setOnClickListener(this);
                break;
            case 1:
                fragmentView = inflater.inflate(R.layout.fragment_bind_email, null);
                accountEt = (EditText) fragmentView.findViewById(R.id.bind_email_email_et);
                codeEt = (EditText) fragmentView.findViewById(R.id.bind_email_code_et);
                getCodeTv = (TextView) fragmentView.findViewById(R.id.bind_email_get_code_tv);
                submitBtn = (Button) fragmentView.findViewById(R.id.bind_email_put_btn);
                getCodeTv.setOnClickListener(this);
                submitBtn.setOnClickListener(this);
                break;
            case 2:
                fragmentView = inflater.inflate(R.layout.fragment_bind_question, null);
                questionSpinner = (Spinner) fragmentView.findViewById(R.id.bind_que_question_sp);
                codeEt = (EditText) fragmentView.findViewById(R.id.bind_que_answer_et);
                submitBtn = (Button) fragmentView.findViewById(R.id.bind_que_put_btn);
                submitBtn.setOnClickListener(this);
                questionMode = true;
                break;
        }
        return fragmentView;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The code or answer is read on every click, before the switch, so each submit branch
        // checks the latest text.
        code = codeEt.getText().toString();
        switch (v.getId()) {
            case R.id.bind_phone_get_code_tv:
                account = accountEt.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    showMsg(ResourceUtil.getString3(getContext(), R.string.bind_please_input_phone_number));
                } else {
                    requestCode();
                }
                break;
            case R.id.bind_phone_put_btn:
                if (TextUtils.isEmpty(code)) {
                    showMsg(ResourceUtil.getString3(getContext(), R.string.bind_code_can_not_empty));
                } else {
                    // The account is read again at submit time, so an edit made after requesting
                    // the code is what gets bound.
                    account = accountEt.getText().toString();
                    submitBind();
                }
                break;
            case R.id.bind_email_get_code_tv:
                account = accountEt.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    showMsg(ResourceUtil.getString3(getContext(), R.string.bind_please_input_email));
                } else if (!Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$").matcher(account).matches()) {   //邮箱验证的正则表达式
                    showMsg(ResourceUtil.getString3(getContext(), R.string.bind_input_right_email));
                } else {
                    requestCode();
                }
                break;
            case R.id.bind_email_put_btn:
                if (TextUtils.isEmpty(code)) {
                    showMsg(ResourceUtil.getString3(getContext(), R.string.bind_code_can_not_empty));
                } else {
                    account = accountEt.getText().toString();
                    submitBind();
                }
                break;
            case R.id.bind_que_put_btn:
                if (TextUtils.isEmpty(code)) {
                    showMsg(ResourceUtil.getString3(getContext(), R.string.bind_answer_can_not_empty));
                } else if (code.length() > 16) {
                    showMsg(ResourceUtil.getString3(getContext(), R.string.bind_answer_too_long));
                } else {
                    submitBind();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 提交绑定
     */
    public void submitBind() {
        // The loading dialog shown here is closed by the presenter's reply, either through
        // cancelLoadingDialog or through showMsg.
        showLoadingDialog();
        switch (bindType) {
            case 0:
                // The rebind handler type is used when the user's mobile status already equals it,
                // otherwise the plain bind type. extraData and refreshUserInfo are passed only for
                // phone; email and question always send "" and false.
                if (activity2.userSecurityInfo.mobileStatus == activity2.mBindStatus.mobileReBind) {
                    presenter.bindAccount(account, code, "mobile", activity2.mBindStatus.mobileReBind, extraData, refreshUserInfo);
                } else {
                    presenter.bindAccount(account, code, "mobile", activity2.mBindStatus.mobileBind, extraData, refreshUserInfo);
                }
                break;
            case 1:
                if (activity2.userSecurityInfo.emailStatus == activity2.mBindStatus.emailReBind) {
                    presenter.bindAccount(account, code, "email", activity2.mBindStatus.emailReBind, "",false);
                } else {
                    presenter.bindAccount(account, code, "email", activity2.mBindStatus.emailBind, "",false);
                }
                break;
            case 2:
                // An empty stored question selects the first-time handler type and any other value
                // the rebind one. The question id travels in the account slot.
                if (TextUtils.isEmpty(activity2.userSecurityInfo.userquestion)) {
                    presenter.bindAccount((selectedQuestion + 1) + "", code, "custom", activity2.mBindStatus.queBind, "",false);
                } else {
                    presenter.bindAccount((selectedQuestion + 1) + "", code, "custom", activity2.mBindStatus.queReBind, "",false);
                }
                break;
        }
    }

    /**
     * 请求验证码
     */
    public void requestCode() {
        // bindType 2 has no case, so nothing is sent for the question form, which has no code
        // button.
        switch (bindType) {
            case 0:
                extraData = "";
                // For phone, the presenter first checks whether the number is already bound before
                // a code is sent; email goes straight to the code request.
                presenter.sendBindCode(account, "mobile", "binding");
                break;
            case 1:
                presenter.sendBindCode(account,"email","binding");
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedQuestion = position;
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onCodeSent() {
        // Starts the resend countdown on the get-code view, which exists only in the phone and
        // email modes, the only ones that request codes.
        SendCodeCountdown.startCountdown(getCodeTv, ResourceUtil.getString2(R.string.youngforget_time));
    }

    @Override
    public void onCodeFailed() {
        showMsg(ResourceUtil.getString3(getContext(), R.string.get_code_failed));
    }

    @Override
    public void onBindSuccess() {
        // The result carries bind_type and, under data, the bound phone number or email, or the
        // chosen question's text, for the activity that started this screen.
        Bundle bundleResult = new Bundle();
        bundleResult.putInt("bind_type", bindType);
        switch (bindType) {
            case 0:
            case 1:
                bundleResult.putString("data", account);
                break;
            case 2:
                // questions and selectedQuestion both come from the same spinner, so the index is
                // in range once the questions have loaded.
                bundleResult.putString("data", questions.get(selectedQuestion));
                break;
        }
        Intent intent = new Intent();
        intent.putExtras(bundleResult);
        // Marks on the host that a result was set, then returns code 33 with the intent and closes
        // the activity.
        activity2.setResult = true;
        activity2.setResult(33, intent);
        getActivity().finish();
        showMsg(ResourceUtil.getString3(getContext(), R.string.bind_success));
    }

    @Override
    public void onNetworkError() {
        showMsg(ResourceUtil.getString3(getContext(), R.string.login_tip2));
    }

    @Override
    public void onQuestionsLoaded(List<String> questionList) {
        // Appends to the list the adapter already holds, so notifying the adapter is enough for
        // the spinner to show the questions.
        questions.addAll(questionList);
        questionAdapter.notifyDataSetChanged();
        questionSpinner.setSelection(0);
    }

    @Override
    public void showResultDialog(DResult result, int requestCode) {
        // Shows the server message in a dialog whose single button only closes it.
        MaterialDialog materialDialog = new MaterialDialog.Builder(getContext())
                .title(R.string.app_name)
                .content(result.getMsg())
                .positiveText(ResourceUtil.getString3(getContext(), R.string.my_badge_close))
                .positiveColor(ResourceUtil.getColor3(getContext(), R.color.grey_9FA1A5))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.cancel();
                    }
                })
                .build();
        materialDialog.show();
    }

    @Override
    public void showLoadingDialog() {
        // Checking the showing state keeps repeated calls to a single dialog on screen.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String s) {
        // Every message first ends the loading state, so each error path needs only this one call.
        cancelLoadingDialog();
        ToastUtil.showToast(getContext(), s);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.detachView();
        }
        destroyed = true;
    }
}
