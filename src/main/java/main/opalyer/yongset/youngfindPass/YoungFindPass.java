/*
 * Screen for entering a four-digit password, whose behaviour depends on the showType extra. Type 1
 * takes a first entry and opens a second copy of itself with type 4 and that entry. Type 4 checks
 * that the re-entry matches and asks PassPresenter to open the mode. Type 2 verifies the password
 * to close it. Each step that succeeds sets result 1000 and finishes, and onActivityResult passes
 * that on so the whole chain of screens closes.
 */
package main.opalyer.yongset.youngfindPass;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import main.opalyer.CustomControl.PassView;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.util.KeyboardUtil;
import main.opalyer.yongset.youngfindPass.mvp.PassPresenter;
import main.opalyer.yongset.youngfindPass.mvp.PassView2;
import main.opalyer.yongset.youngforget.YoungForget;

public class YoungFindPass extends BaseBusinessActivity implements PassView2 {

    private PassView passView;
    private TextView forgetText;
    private TextView titleText;
    private TextView contentText;
    private TextView nextText;
    public int showType = 1;// 1首次输入密码，2关闭时验证密码，4再次输入密码
    private PassPresenter presenter;
    private ProgressDialogHelper loadingDialog;
    /**
     * Set from the pass_save extra and compared only on the type 4 screen; it is null when the
     * extra is absent.
     */
    private String savedPass = "";
    /**
     * Used both as the request code for the re-entry screen and as the result code every screen
     * sets on success.
     */
    public static final int KEYCODE=1000;
    /**
     * Key of the extra that selects the screen mode.
     */
    public static final String  TYPECODE="showType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides in from the right, and finish() plays the reverse transition.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        toolbar.setNavigationIcon(null);
        titleRightTv.setVisibility(View.GONE);
        setTitle(ResourceUtil.getString2(R.string.youngset_title_setpass));
        // The layout is inflated into the base activity's contentLayout, and bindViews must run
        // before updateForShowType, which sets texts on the bound views.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_young_setpass, contentLayout);
        initLoadingDialog();
        presenter = new PassPresenter();
        // Attached before any request can start, so the presenter's callbacks reach this activity.
        presenter.attachView(this);
        bindViews(view);
        updateForShowType();
    }

    /**
     * Layout treats every value other than 1 and 2 as the re-entry screen, while the click handler
     * treats every value other than 4 and 2 as a first entry.
     */
    private void updateForShowType() {
        // Defaults to 1 when the extra is missing, so a plain launch starts a first entry.
        showType = getIntent().getIntExtra("showType", 1);
        savedPass = getIntent().getStringExtra("pass_save");
        if (showType == 1) {//首次输入密码
            titleText.setText(ResourceUtil.getString2(R.string.youngset_title_input_pass));
            forgetText.setVisibility(View.GONE);
            contentText.setText(ResourceUtil.getString2(R.string.youngset_content_input_pass));
            nextText.setText(ResourceUtil.getString2(R.string.identity_verify_next_step));
        } else if (showType == 2) {//退出
            titleText.setText(ResourceUtil.getString2(R.string.youngset_title_input_pass));
            forgetText.setVisibility(View.VISIBLE);
            contentText.setText(ResourceUtil.getString2(R.string.youngset_content_input_pass_close));
            nextText.setText(ResourceUtil.getString2(R.string.sure));
        } else {//再次设置
            contentText.setText(ResourceUtil.getString2(R.string.youngset_title_input_pass_again));
            titleText.setText(ResourceUtil.getString2(R.string.anonymity_password_again));
            forgetText.setVisibility(View.GONE);
            nextText.setText(ResourceUtil.getString2(R.string.sure));
        }
    }

    private void bindViews(View view) {
        nextText = (TextView) view.findViewById(R.id.input_next_txt);
        contentText = (TextView) view.findViewById(R.id.input_pass_content_txt);
        titleText = (TextView) view.findViewById(R.id.input_pass_title_txt);
        forgetText = (TextView) view.findViewById(R.id.input_pass_forget);
        passView = (PassView) view.findViewById(R.id.input_pass_view);

        LinearLayout ll_back = (LinearLayout) view.findViewById(R.id.young_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until exactly four characters are entered.
                if (passView.getText().toString().length() == 4) {
                    if (showType == 4) {
                        // isPassEquals shows an error toast itself on a mismatch, so nothing else
                        // happens here.
                        if(isPassEquals()){
                            if(presenter!=null){
                                presenter.openQsn(passView.getText().toString());
                            }
                        }
                    } else if (showType == 2) {
                        if(presenter!=null){
                            // Type 2 tells NetPassModel to also mark the mode closed locally when
                            // the server reports success.
                            presenter.verifyPass(passView.getText().toString(),2);
                        }
                    } else {
                        // Starts this same activity in re-entry mode with the first entry; its
                        // success returns here as 1000 through onActivityResult.
                        Intent intent = new Intent(YoungFindPass.this, YoungFindPass.class);
                        intent.putExtra("showType", 4);
                        intent.putExtra("pass_save", passView.getText().toString());
                        startActivityForResult(intent, KEYCODE);
                    }
                }
            }
        });

        forgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YoungFindPass.this, YoungForget.class);
                // The forget screen receives the current mode, and a 1002 result from it is
                // treated as success.
                intent.putExtra("showType", showType);
                startActivityForResult(intent,1002);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(YoungFindPass.this);
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        // The back key can dismiss the dialog, but touches outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(getString(R.string.operating));
    }

    @Override
    public void showLoadingDialog() {
        // Guarded so repeated calls neither stack dialogs nor cancel one that is not showing.
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation on every finish, including those triggered by results.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    @Override
    public void activeTrackViewScreen() {
        getTrackProperties();
        try {
            // Adds the screen name to the tracking properties before the base class reports the
            // screen view.
            activityProperties.put("$screen_name", YoungFindPass.this.getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Success from the re-entry screen (1000/1000) or from the forget screen (1002/1002) is
        // passed up as 1000 and this screen closes too. For example, the first-entry and re-entry
        // screens close in turn. Any other result leaves this screen open.
        if(requestCode==1000&&resultCode==1000){
            setResult(1000);
            finish();
        }else if(requestCode==1002&&resultCode==1002){
            setResult(1000);
            finish();
        }
    }

    @Override
    public void getQSNColseFinish(DResult result) {
        cancelLoadingDialog();
        // A null result means the request threw before a response arrived, so the generic network
        // error is shown; otherwise the server's message is shown.
        if(result!=null&&result.isSuccess()){
            showMsg(ResourceUtil.getString2(R.string.young_close_sucess));
            setResult(1000);
            finish();
        }else{
            String msg = ResourceUtil.getString2(R.string.net_error);
            showMsg(result!=null?result.getMsg():msg);
        }
    }

    @Override
    public void getQSNOpeneFinish(DResult result) {
        cancelLoadingDialog();
        if(result!=null&&result.isSuccess()){
            showMsg(ResourceUtil.getString2(R.string.young_open_sucess));
            setResult(1000);
            finish();
        }else{
            String msg = ResourceUtil.getString2(R.string.net_error);
            showMsg(result!=null?result.getMsg():msg);
        }
    }

    /**
     * A mismatch or a missing view shows an error toast and returns false; a null savedPass never
     * matches.
     */
    public boolean isPassEquals(){
        if(passView!=null){
            if(passView.getText().toString().equals(savedPass)){
                return true;
            }
        }
        showMsg(ResourceUtil.getString2(R.string.young_pass_error));
        return  false;
    }
}
