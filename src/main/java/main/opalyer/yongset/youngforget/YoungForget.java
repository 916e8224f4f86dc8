/*
 * Screen that checks a phone number with a code. Tapping send checks the typed number and asks the
 * presenter for a code, and a successful reply starts SendCodeCountdown on the send button.
 * Tapping submit sends the remembered number and the typed code to the presenter for checking.
 * Both requests show a loading dialog that each presenter callback cancels before reading the
 * result. A successful check sets KEYCODE as the result, notifies ComUOfflineManager when the
 * caller passed showType 1314, and closes the screen.
 */
package main.opalyer.yongset.youngforget;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.util.PhoneUtils;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.yongset.youngforget.mvp.YoungForgetPresenter;
import main.opalyer.yongset.youngforget.mvp.YoungForgetView;

public class YoungForget extends BaseBusinessActivity implements YoungForgetView {
    /**
     * Filled only when the send button is tapped, valid or not. Submit therefore uses the number
     * from the last send tap, not what the field holds now, and it stays empty until the first
     * tap.
     */
    public String phoneNumber="";
    public String code="";
    /**
     * Result code given to setResult after a successful check.
     */
    public static final int KEYCODE = 1002;
    private YoungForgetPresenter presenter;
    private EditText phoneEdit,codeEdit;
    private TextView sendCodeView,submitView;
    private int showType;
    private ProgressDialogHelper loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left,R.anim.activity_stay);
        toolbar.setNavigationIcon(null);
        titleRightTv.setVisibility(View.GONE);
        setTitle(ResourceUtil.getString2(R.string.youngfind_title));

        View view= LayoutInflater.from(this).inflate(R.layout.activity_young_forgetpass,contentLayout);
        presenter=new YoungForgetPresenter();
        presenter.attachView(this);
        bindViews(view);
        initLoadingDialog();
    }

    private void bindViews(View view){
        // 0 when the caller gives no showType extra; only 1314 changes behavior, in
        // getPassCloseFinish.
        showType=getIntent().getIntExtra("showType",0);
        sendCodeView=(TextView)view.findViewById(R.id.youngset_code_txt);
        codeEdit=(EditText)view.findViewById(R.id.youngset_code_edit);
        phoneEdit=(EditText)view.findViewById(R.id.youngset_mobil_edit);
        submitView=(TextView)view.findViewById(R.id.youngset_toopen_txt);
        LinearLayout back=(LinearLayout)view.findViewById(R.id.young_ll_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeStr=codeEdit.getText().toString();
                // The code must be exactly 4 or 6 characters; for example, a 5-character code
                // shows the error toast and sends no request.
                if(TextUtils.isEmpty(phoneNumber)||(!(codeStr.length()==4||codeStr.length()==6))){
                    showMsg(ResourceUtil.getString2(R.string.login_code_error));
                }else {
                    showLoadingDialog();
                    if (presenter!=null) {
                        presenter.verifyCode(phoneNumber, codeStr);
                    }
                }
            }
        });
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumber=phoneEdit.getText().toString();
                // The length check runs first, so a 10-digit entry gets the length message and
                // never reaches PhoneUtils.
                if (phoneNumber.length()!=11) {
                    showMsg(ResourceUtil.getString2(R.string.login_toast_phoneLength));
                }else if(!PhoneUtils.isMobileNumber(phoneNumber)){
                    showMsg(ResourceUtil.getString2(R.string.login_toast_phoneError));
                }else {
                    showLoadingDialog();
                    if (presenter!=null) {
                        presenter.requestCode(phoneNumber);
                    }
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only clickability changes with emptiness; both branches set the same color.
                // While the countdown runs the view is also disabled, which blocks taps whatever
                // this flag says.
                if (s.length()>0){
                    sendCodeView.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                    sendCodeView.setClickable(true);
                }else {
                    sendCodeView.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                    sendCodeView.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    private void initLoadingDialog(){
        loadingDialog = new ProgressDialogHelper(this,R.style.App_Progress_dialog_Theme);
        // Back can dismiss the dialog but a touch outside cannot; the request keeps running, and
        // the isShowing check then skips its callback's cancel.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(getString(R.string.operating));
    }
    @Override
    public void showLoadingDialog() {
        // The isShowing guard keeps repeated taps from showing the dialog twice.
        if (loadingDialog!=null&&!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.cancel();
        }
    }


    @Override
    public void showMsg(String msgDesc) {
        ToastUtil.showToast(this,msgDesc);
    }

    @Override
    public void finish() {
        // The exit animation slides the screen out, mirroring the enter animation set in onCreate.
        super.finish();
        overridePendingTransition(R.anim.activity_stay,R.anim.activity_left_to_right);
    }

    @Override
    public void activeTrackViewScreen() {
        getTrackProperties();
        try {
            // A failure while adding the screen name is only logged, so tracking still reaches the
            // base class.
            activityProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    @Override
    public void getPassCodeFinish(DResult result) {
        cancelLoadingDialog();
        // A null result, which the API returns when the request throws, falls through to the
        // net_error toast.
        if (result!=null&&result.isSuccess()) {
            // The countdown starts only after the server accepts the send, so a failed send leaves
            // the button usable for a retry.
            SendCodeCountdown.startCountdown(sendCodeView,ResourceUtil.getString2(R.string.youngforget_time));
        }else {
            showMsg(result!=null?result.getMsg():ResourceUtil.getString2(R.string.net_error));
        }
    }

    @Override
    public void getPassCloseFinish(DResult result) {
        cancelLoadingDialog();
        if (result!=null&&result.isSuccess()) {
            showMsg(ResourceUtil.getString2(R.string.young_close_sucess));
            // Set before finish so the caller receives KEYCODE in onActivityResult.
            setResult(KEYCODE);
            if (showType==1314){
                ComUOfflineManager.getInstance().sendQsnStatusChange();
            }
            finish();
        }else {
            showMsg(result!=null?result.getMsg():ResourceUtil.getString2(R.string.net_error));
        }
    }
}
