/*
 * Shows one of three binding forms, chosen by the integer type: phone (0), email (1) or security
 * question (2). Clicks check the input, store it in the account, code and answer fields, and hand
 * it to a BindPresenter through sendCode and submit. The presenter reports back through the
 * BindView callbacks, which pass progress and messages on to the hosting ABindSecurity and drive
 * the send button's countdown. The presenter exists only after initData runs, and lazyLoad runs
 * initData once the view is built and the fragment is visible.
 */
package main.alone.bundsecurity.bind;

import main.opalyer.R;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import main.alone.ABindSecurity;
import main.opalyer.business.bindsecurity.fragments.bind.data.DQuestionList;
import main.box.control.BaseFragment;

public class BindFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, BindView {

    private View rootView;
    /**
     * 0 is phone, 1 is email and 2 is security question; this value picks both the layout and the
     * channel name sent to the presenter.
     */
    int type;
    private EditText accountInput,codeInput;
    private TextView sendCodeView;
    private Button submitButton;
    private Spinner questionSpinner;
    @Override
    protected void lazyLoad() {
        // isPrepared is set only at the end of onCreateView, and initData sets mHasLoadedOnce, so
        // this runs initData at most once and never before the views exist.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            initData();
        }
    }
    public BindFragment(){
    }
    /**
     * The type goes into the arguments so that a copy the system re-creates through the empty
     * constructor can read it back in onCreateView; the ABindSecurity reference cannot go in the
     * bundle.
     */
    public BindFragment(int type, ABindSecurity context){
        this.type = type;
        this.security = context;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Set only for type 2; initData reads it to decide whether to fetch the question list.
     */
    private boolean questionMode = false;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment the system re-created has only its arguments: the type comes from them and
        // the page from the pager's parents.
        if(getArguments()!=null){
            type = getArguments().getInt("type");
        }
        // The loop condition stops at the first ABindSecurity ancestor, and the loop is skipped
        // entirely when the constructor already supplied one.
        for(ViewParent p = container; security == null && p != null; p = p.getParent()){
            if(p instanceof ABindSecurity) security = (ABindSecurity) p;
        }
        // Each case binds the ids of its own layout, and onClick tells the layouts apart by those
        // ids; any other type leaves rootView null, so no view is returned and lazyLoad never
        // runs.
        switch (type){
            case 0:// 绑定手机
                rootView = (LinearLayout) inflater.inflate(R.layout.alone_bind_phone, null);
                accountInput  = (EditText) rootView.findViewById(R.id.alone_bind_phone_account);
                codeInput  = (EditText) rootView.findViewById(R.id.alone_bind_phone_code);
                sendCodeView = (TextView) rootView.findViewById(R.id.alone_bind_phone_send);
                submitButton = (Button) rootView.findViewById(R.id.alone_bind_phone_submit);
                sendCodeView.setOnClickListener(this);
                submitButton.setOnClickListener(this);
                break;
            case 1:// 绑定邮箱
                rootView = (LinearLayout) inflater.inflate(R.layout.alone_bind_email, null);
                accountInput  = (EditText) rootView.findViewById(R.id.alone_bind_email_account);
                codeInput  = (EditText) rootView.findViewById(R.id.alone_bind_email_code);
                sendCodeView = (TextView) rootView.findViewById(R.id.alone_bind_email_send);
                submitButton = (Button) rootView.findViewById(R.id.alone_bind_email_submit);
                sendCodeView.setOnClickListener(this);
                submitButton.setOnClickListener(this);
                break;
            case 2:// 绑定密保
                rootView = (LinearLayout) inflater.inflate(R.layout.alone_bind_question, null);
                questionSpinner = (Spinner) rootView.findViewById(R.id.alone_bind_question_spinner);
                // The question layout has no account field and no send button, so accountInput and
                // sendCodeView stay null for type 2.
                rootView.findViewById(R.id.alone_bind_question_open).setOnClickListener(this);
                codeInput = (EditText) rootView.findViewById(R.id.alone_bind_question_answer);
                submitButton = (Button) rootView.findViewById(R.id.alone_bind_question_submit);
                submitButton.setOnClickListener(this);
                questionMode = true;
                break;
            default:
                break;
        }
        if(rootView!=null){
            // If the inflated view already sits in a parent, that parent's children are cleared
            // before the view is handed back to the container.
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeAllViewsInLayout();
            }
            isPrepared = true;
            // A fragment that is already visible loads at once; otherwise loading waits until
            // lazyLoad is called again.
            lazyLoad();
        }
        return rootView;
    }
    private void initData(){
        TCAgent.onEvent(getContext(),"主界面-个人中心-绑定密保:"+type);
        mHasLoadedOnce = true;
        // The click paths reach the presenter through submit and sendCode, so they rely on
        // initData having run first.
        presenter = new BindPresenter(this);
        if(questionMode){
            presenter.loadQuestionList();//获取问题列表
        }
    }
    private BindPresenter presenter;
    private String account,code,answer;
    private ABindSecurity security;
    /**
     * Email and phone pass the rebind status when the user's current status already equals it, and
     * the plain bind status otherwise. The question form passes answer, the 1-based question
     * number, as the account and the typed answer as the code; an empty saved question selects
     * queBind.
     */
    public void submit() {
        switch (type){
            case 1:// 绑定邮箱
                if(security.userInfo.getEmailStatus()== security.bindStatus.emailReBind){
                    presenter.bind(account,"email",code,security.bindStatus.emailReBind);
                }else {
                    presenter.bind(account,"email",code, security.bindStatus.emailBind);
                }
                break;
            case 0:// 绑定手机
                if(security.userInfo.getMobileStatus() == security.bindStatus.mobileReBind){
                    presenter.bind(account,"mobile",code, security.bindStatus.mobileReBind);
                }else {
                    presenter.bind(account,"mobile",code, security.bindStatus.mobileBind);
                }
                break;
            case 2:// 绑定密保
                if(TextUtils.isEmpty(security.userInfo.getQuestion())){
                    presenter.bind(answer,"custom",code, security.bindStatus.queBind);
                }else {
                    presenter.bind(answer,"custom",code, security.bindStatus.queReBind);
                }
                break;
        }
    }
    /**
     * Only email and phone request a code; type 2 does nothing here.
     */
    public void sendCode() {
        switch (type){
            case 1:// 绑定邮箱
                presenter.sendCode(account,"email","binding");
                break;
            case 0:// 绑定手机
                presenter.sendCode(account,"mobile","binding");
                break;
            case 2:// 绑定密保
                break;
        }
    }

    @Override
    public void showLoading() {
        security.showProgress();
    }

    @Override
    public void hideLoading() {
        security.hideProgress();
    }
    @Override
    public void showMsg(String msg) {
        security.showMsg(msg);
    }

    @Override
    public void onClick(View v) {
        // The code is read before the switch on every click, so both submit branches see the
        // current text.
        code = codeInput.getText().toString();
        switch (v.getId()){
            // send code: email layout / mobile layout
            case R.id.alone_bind_email_send:
            case R.id.alone_bind_phone_send:
                account = accountInput.getText().toString();
                if(TextUtils.isEmpty(account)){
                    showMsg("请填写" +((type==0)?"手机号":"邮箱"));
                    return;
                }
                // Only email gets a pattern check; a phone number is only checked for being empty.
                // For example, "a@b" fails because the pattern needs a dot and letters after the
                // domain. Spaces around the address pass the pattern and stay in account.
                if(type==1 ){
                    Pattern pattern = Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
                    Matcher matcher = pattern.matcher(account);
                    if(!matcher.matches()){
                        showMsg("请填写正确的邮箱");
                        return;
                    }
                }
                // The button is disabled before the request and becomes usable again through
                // setCountdown reaching 1 or through resetSendButton.
                sendCodeView.setEnabled(false);
                sendCode();
                break;
            // submit: email layout / mobile layout
            case R.id.alone_bind_email_submit:
            case R.id.alone_bind_phone_submit:
                if(TextUtils.isEmpty(code))
                {
                    showMsg("验证码不能为空");
                    return;
                }
                // The account is read again here, so an edit made after sending the code is the
                // value that gets bound.
                account = accountInput.getText().toString();
                submit();
                break;
            // open the question list
            case R.id.alone_bind_question_open:
                questionSpinner.performClick();
                break;
            // submit the question answer
            case R.id.alone_bind_question_submit:
                if(TextUtils.isEmpty(code)) {
                    showMsg("密保答案不能为空");
                    return;
                }else if(code.length() > 16) {
                    showMsg("密保答案不能超过16字符");
                    return;
                }
                submit();
                break;
        }
    }
    private int countdown;
    @Override
    public void setCountdown(String text,int time) {
        // A time of 1 is the ready state: the button is enabled and orange. Any other value
        // disables it and turns it grey, and the text is shown in both cases. The null check
        // covers the question layout, which has no send view.
        countdown = time;
        if(sendCodeView!=null){
            if(countdown==1){
                sendCodeView.setEnabled(true);
                sendCodeView.setBackgroundColor(Color.rgb(255, 172, 40));// 橙色
            }else {
                sendCodeView.setEnabled(false);
                sendCodeView.setBackgroundColor(Color.rgb(202, 202, 202));// 灰色
            }
            sendCodeView.setText(text);
        }
    }
    @Override
    public void onRetry() {
        security.finishTop();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) view).setTextColor(Color.BLACK);
        // The answer is stored as the 1-based position, so the third question becomes "3".
        answer = (position+1)+"";
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    private List<String> questionList;
    private ArrayAdapter<String > questionAdapter;
    @Override
    public void getUserQuestionList(DQuestionList questionInfo) {
        // The seven values are added in a fixed order, so spinner position i is question i+1,
        // which matches the number built in onItemSelected.
        questionList = new ArrayList<String>();
        questionList.add(questionInfo.getValue1());
        questionList.add(questionInfo.getValue2());
        questionList.add(questionInfo.getValue3());
        questionList.add(questionInfo.getValue4());
        questionList.add(questionInfo.getValue5());
        questionList.add(questionInfo.getValue6());
        questionList.add(questionInfo.getValue7());
        questionAdapter = new ArrayAdapter<String>(getContext(),
                R.layout.alone_spinner_item,
                questionList);
        questionSpinner.setAdapter(questionAdapter);
        questionSpinner.setSelection(0);
        questionSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void resetSendButton() {
        // Unlike setCountdown, this leaves the button's text unchanged.
        sendCodeView.setEnabled(true);
        sendCodeView.setBackgroundColor(Color.rgb(255, 172, 40));// 橙色
    }

}
