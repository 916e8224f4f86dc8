/*
 * Runs identity verification before binding: mode 0 asks for the account password, and modes 1 to
 * 3 send and check a code by phone or email. The channel spinner lists only the channels whose
 * status already equals the rebind value. Each click first checks DRemberValue.HaveWeb, then
 * stores the typed value in inputValue and calls submit, which routes to an IdentityPresenter
 * created in initData. The presenter's callbacks go to the hosting ABindSecurity for progress,
 * messages, opening the bind page and updating the title, and setCountdown gates resending through
 * the countdown field.
 */
package main.alone.bundsecurity.identity;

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

import main.alone.ABindSecurity;
import main.box.data.DRemberValue;
import main.opalyer.business.bindsecurity.fragments.bind.data.DQuestionList;
import main.box.control.BaseFragment;

public class IdentityVerifyFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, IdentityView {
    private View rootView;
    private Spinner typeSpinner;
    private ArrayAdapter<String>  adapter;
    private List<String> verifyOptions;
    private TextView hintLabel,valueText,sendCodeView;
    private EditText codeInput;
    private Button submitButton;
    private Spinner optionSpinner;
    private TextView accountText;
    private EditText passwordInput;
    private Button passwordButton;
    private IdentityPresenter presenter;
    /**
     * selectedOption holds the spinner label text that submit and onClick compare against the
     * channel labels; inputValue holds the last password or code submitted.
     */
    private String selectedOption,inputValue;
    /**
     * 0 is the password form; 1, 2 and 3 all share the code form.
     */
    private int mode = 0;
    private ABindSecurity security;
    public IdentityVerifyFragment(){
        super();
    }
    /**
     * The mode goes into the arguments so that a re-created copy can restore it in onCreateView.
     */
    public IdentityVerifyFragment(int mode,ABindSecurity securityActivity){
        super();
        this.mode = mode;
        this.security = securityActivity;
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        setArguments(args);
    }
    @Override
    protected void lazyLoad() {
        // This runs initData once, and only after onCreateView has set isPrepared while the
        // fragment is visible.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            initData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    /**
     * Returns null for a mode outside 0 to 3, and onCreateView then returns no view.
     */
    private View buildView(LayoutInflater inflater){
        View view = null;
        switch (mode){
            case 0:
                view  = (LinearLayout) inflater.inflate(R.layout.alone_identity_password, null);
                accountText = (TextView) view.findViewById(R.id.alone_identity_account);
                // buildView reads security, so it must be set by the constructor or by the parent
                // walk before this is called.
                accountText.setText(security.loginName);
                passwordInput = (EditText) view.findViewById(R.id.alone_identity_password_input);
                passwordButton = (Button) view.findViewById(R.id.alone_identity_password_submit);
                passwordButton.setOnClickListener(this);
                break;
            case 1:
            case 2:
            case 3:
                view  = (LinearLayout) inflater.inflate(R.layout.alone_identity_code, null);
                sendCodeView = (TextView) view.findViewById(R.id.alone_identity_send);
                hintLabel = (TextView) view.findViewById(R.id.alone_identity_hint);
                valueText = (TextView) view.findViewById(R.id.alone_identity_value);
                typeSpinner = (Spinner) view.findViewById(R.id.alone_identity_type);
                optionSpinner = (Spinner) view.findViewById(R.id.alone_identity_option);
                codeInput = (EditText) view.findViewById(R.id.alone_identity_code_input);
                submitButton = (Button) view.findViewById(R.id.alone_identity_code_submit);
                view.findViewById(R.id.alone_identity_type_open).setOnClickListener(this);
                sendCodeView.setOnClickListener(this);
                submitButton.setOnClickListener(this);
                // The options are built before the adapter because the adapter wraps this list.
                buildOptions();
                // With a single channel there is nothing to choose, so the spinner is locked and
                // its open control hidden. With no channel, selectedOption stays null and neither
                // sending nor submitting a code picks a channel.
                if(verifyOptions.size()==1){
                    typeSpinner.setEnabled(false);
                    view.findViewById(R.id.alone_identity_type_open).setVisibility(View.GONE);
                }
                adapter = new ArrayAdapter<String>(getContext(),R.layout.alone_spinner_item,verifyOptions);
                typeSpinner.setAdapter(adapter);
                typeSpinner.setOnItemSelectedListener(this);
                // Email is added before phone, so when both are bound position 0 is email.
                typeSpinner.setSelection(0);
                break;
            default:
                break;
        }
        return view;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment the system re-created has only its arguments: the mode comes from them and
        // the page from the pager's parents.
        if(getArguments()!=null){
            mode = getArguments().getInt("mode");
        }
        // The walk goes up from the container and stops at the first ABindSecurity, or is skipped
        // when the constructor supplied one.
        for(ViewParent p = container; security == null && p != null; p = p.getParent()){
            if(p instanceof ABindSecurity) security = (ABindSecurity) p;
        }
        rootView = buildView(inflater);
        if(rootView!=null){
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeAllViewsInLayout();
            }
            isPrepared = true;
            lazyLoad();
        }
        return rootView;
    }

    private int countdown;
    private void initData(){
        // 1 is the ready value that setCountdown also uses, and the phone branch in onClick
        // requires it before sending.
        countdown = 1;
        TCAgent.onEvent(getContext(),"主界面-个人中心-验证密保:"+mode);
        mHasLoadedOnce = true;
        presenter = new IdentityPresenter(this);
        // The account name is set again when a login is stored.
        if(mode==0 && DRemberValue.Login != null){
            accountText.setText(security.loginName);
        }
    }
    private void buildOptions() {
        verifyOptions = new ArrayList<>();
        // A channel is offered only when its address is not the empty string and its status equals
        // the rebind value; a null address still passes the first test, because "".equals(null) is
        // false.
        if (!"".equals(security.userInfo.getEmail()) && security.userInfo.getEmailStatus() == security.bindStatus.emailReBind)// 已经绑定
            verifyOptions.add("邮箱验证");
        if(!"".equals(security.userInfo.getMobile()) && security.userInfo.getMobileStatus() == security.bindStatus.mobileReBind)
            verifyOptions.add("手机验证");
    }
    @Override
    public void startVerify() {
        security.showProgress();
    }
    @Override
    public void goBack() {
        security.hideProgress();
    }

    @Override
    public void showMsg(String msg) {
        security.showMsg(msg);
    }

    @Override
    public void showLoading() {
        // In this view, showLoading opens the bind page and hideLoading updates the title, rather
        // than showing progress; progress goes through startVerify and goBack.
        security.showBindPage();
    }

    @Override
    public void hideLoading() {
        security.updateTitle();
    }

    @Override
    public void setCountdown(String text,int time) {
        // Besides the button colour, the type spinner is locked while the countdown is not 1, so
        // the channel cannot change while a code is pending.
        countdown = time;
        if(sendCodeView!=null){
            if(countdown==1){
                sendCodeView.setEnabled(true);
                typeSpinner.setEnabled(true);
                sendCodeView.setBackgroundColor(Color.rgb(255, 172, 40));// 橙色
            }else {
                sendCodeView.setEnabled(false);
                typeSpinner.setEnabled(false);
                sendCodeView.setBackgroundColor(Color.rgb(202, 202, 202));// 灰色
            }
            sendCodeView.setText(text);
        }
    }
    @Override
    public void resetSendButton(){
        // The type spinner keeps the state setCountdown last gave it.
        sendCodeView.setEnabled(true);
        sendCodeView.setBackgroundColor(Color.rgb(255, 172, 40));// 橙色
    }

    @Override
    public void getUserQuestionList(DQuestionList questionInfo) {

    }
    /**
     * Password mode sends inputValue together with the shown account name. Code modes recheck
     * HaveWeb and send the code for the channel matching selectedOption, along with the account
     * token and the "ver_binding" purpose; a selectedOption that matches neither label sends
     * nothing.
     */
    public void submit(){
        if(mode == 0){
            String account = accountText.getText().toString();
            presenter.verifyPassword(inputValue,account);
        }else {
            if(DRemberValue.HaveWeb){
                if("手机验证".equals(selectedOption)){
                    presenter.verifyCode("mobile",security.userInfo.getMobileAccount()
                            ,inputValue,security.userInfo.getToken(),"","","ver_binding");
                }else if("邮箱验证".equals(selectedOption)){
                    presenter.verifyCode("email",security.userInfo.getEmailAccount()
                            ,inputValue,security.userInfo.getToken(),"","","ver_binding");
                }
            }else {
                showMsg("网络异常");
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // verify by password
            case R.id.alone_identity_password_submit:
                if(DRemberValue.HaveWeb){
                    if(TextUtils.isEmpty(passwordInput.getText())){
                        showMsg("密码不能为空");
                    }else {
                        inputValue = passwordInput.getText().toString();
                        submit();
                    }
                }else {
                    showMsg("网络异常");
                }
                break;
            // open the verify type list
            case R.id.alone_identity_type_open:
                typeSpinner.performClick();
                break;
            // send code
            case R.id.alone_identity_send:
                if(DRemberValue.HaveWeb){
                    // The button is disabled before the branches run; the phone branch also
                    // requires countdown to be 1, while the email branch does not.
                    sendCodeView.setEnabled(false);
                    if( "手机验证".equals(selectedOption) && countdown == 1){
                        TCAgent.onEvent(security.getContext(),"主界面-个人中心-帐号安全-身份验证-获取手机验证码");
                        presenter.sendCode(security.userInfo.getMobileAccount(),"mobile","ver_binding");
                    }else if("邮箱验证".equals(selectedOption)){
                        presenter.sendCode(security.userInfo.getEmailAccount(),"email","ver_binding");
                    }
                }else {
                    showMsg("网络异常");
                }
                break;
            // verify by code
            case R.id.alone_identity_code_submit:
                if(DRemberValue.HaveWeb){
                    if(TextUtils.isEmpty(codeInput.getText())){
                        showMsg("验证码不能为空");
                    }else {
                        inputValue = codeInput.getText().toString();
                        submit();
                    }
                }else {
                    showMsg("网络异常");
                }
                break;
        }
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) view).setTextColor(Color.BLACK);
        // The label text is stored as given, and the branches below compare it with the same two
        // labels that buildOptions adds.
        selectedOption = (String) ((TextView) view).getText();
        if("手机验证".equals(((TextView) view).getText())){
            hintLabel.setText("您的电话号码：");
            valueText.setVisibility(View.VISIBLE);
            // The visible text comes from getMobile or getEmail, while the requests use
            // getMobileAccount or getEmailAccount.
            valueText.setText(security.userInfo.getMobile());
            optionSpinner.setVisibility(View.GONE);
            sendCodeView.setVisibility(View.VISIBLE);
        }else if("邮箱验证".equals(((TextView) view).getText())){
            hintLabel.setText("您的邮箱：");
            valueText.setVisibility(View.VISIBLE);
            valueText.setText(security.userInfo.getEmail());
            optionSpinner.setVisibility(View.GONE);
            sendCodeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
