/*
 * Shows a modal dialog that collects a real name and an ID card number, and acts as the view for a
 * RealNamePresenter. The confirm button submits through the presenter when a user is logged in,
 * and otherwise opens a prompt asking the user to log in. The presenter reports back through
 * onRegisterCardSuccess or onRegisterCardFail, which hide the loading spinner and show a toast.
 * Every close path goes through Dialog.cancel, so the DialogCallback set with setListener hears
 * onDialogCancel each time, including after a successful submission. The useDefaults flag switches
 * on the input hints, the fallback values and the analytics events together.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.realnameverify;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.registernew.realname.RealNamePresenter;
import main.opalyer.business.registernew.realname.RealNameView;

public class RealNameDialog implements RealNameView {
    private Context context;
    private Dialog dialog;
    private RealNamePresenter presenter;
    private DialogCallback listener;
    private ProgressDialogHelper loadingDialog;

    private EditText nameInput;
    private EditText idCardInput;
    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * Resource defaults are set before the constructor body runs, so the web-config override can
     * replace them before bindViews reads them for the hints.
     */
    private String defaultName = ResourceUtil.getString2(R.string.default_realname);
    private String defaultId = ResourceUtil.getString2(R.string.default_realnum);

    public interface DialogCallback {
        void onDialogCancel();

        void onLoginConfirm();
    }

    /**
     * When useDefaults is true, the inputs show the default name and ID as hints, empty inputs are
     * replaced by those defaults on confirm, and the cancel and verify clicks are reported.
     */
    public RealNameDialog(Context context, final boolean useDefaults) {
        this.context = context;
        // The server-supplied pair replaces the resource defaults only when both values are
        // non-empty, so a name and an ID from different sources are never mixed.
        if (MyApplication.webConfig != null && MyApplication.webConfig.realNameInfoBean != null &&
                !TextUtils.isEmpty(MyApplication.webConfig.realNameInfoBean.defaultId) && !TextUtils.isEmpty(MyApplication.webConfig.realNameInfoBean.defaultName)) {
            defaultName = MyApplication.webConfig.realNameInfoBean.defaultName;
            defaultId = MyApplication.webConfig.realNameInfoBean.defaultId;
        }

        // The layout is inflated without a parent and attached later through addContentView with
        // MATCH_PARENT in both dimensions.
        RelativeLayout nameDialog = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.real_name_dialog_new, null);

        // This must come after the default override above, because bindViews copies defaultName
        // and defaultId into the hints at this point.
        bindViews(nameDialog, useDefaults);

        initLoadingDialog();

        presenter = new RealNamePresenter();
        presenter.attachView(this);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The cancel event is reported only in the useDefaults flow. dismissDialog then
                // cancels the dialog, which also fires listener.onDialogCancel.
                if (useDefaults) {
                    reportCancelEvent();
                }
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A user who is not logged in never reaches the presenter and gets the login
                // prompt instead.
                if (MyApplication.userData != null && MyApplication.userData.login != null && MyApplication.userData.login.isLogin) {
                    if (nameInput != null && idCardInput != null && presenter != null) {
                        String realname = nameInput.getText().toString();
                        String realCard = idCardInput.getText().toString();

                        // Without useDefaults, empty fields are submitted as empty strings. With
                        // useDefaults, an empty name becomes defaultName and an empty ID becomes
                        // defaultId, each checked on its own.
                        if (useDefaults) {
                            if (TextUtils.isEmpty(realname))
                                realname = defaultName;

                            if (TextUtils.isEmpty(realCard))
                                realCard = defaultId;
                        }

                        // The spinner stays up until the presenter calls back;
                        // onRegisterCardSuccess, onRegisterCardFail and showMsg all close it.
                        showLoadingDialog();

                        if (useDefaults) reportVerifyEvent();

                        presenter.submitRealName(realname, realCard, true);
                    }
                } else {
                    showUnverifiedDialog(context);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(nameDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The back key cancels the dialog and so reaches onDialogCancel, but a touch outside the
        // dialog is ignored.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != listener)
                    listener.onDialogCancel();
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The parameter named dialog is the inflated layout root, not the Dialog field.
     */
    private void bindViews(RelativeLayout dialog, boolean useDefaults) {
        cancelButton = dialog.findViewById(R.id.pop_choose_left_txt);
        confirmButton = dialog.findViewById(R.id.pop_choose_right_txt);

        nameInput = dialog.findViewById(R.id.tv_register_realname_name);
        idCardInput = dialog.findViewById(R.id.tv_register_realname_name_card);

        if (useDefaults) {
            nameInput.setHint(defaultName);
            idCardInput.setHint(defaultId);
        }
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * This uses cancel rather than dismiss so that the OnCancelListener runs and the callback
     * hears onDialogCancel.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public void setListener(DialogCallback callback) {
        listener = callback;
    }

    @Override
    public void onRegisterCardSuccess(String msg) {
        cancelLoadingDialog();

        // An empty server message falls back to the bundled success text. Either way the dialog is
        // closed afterwards, which notifies onDialogCancel.
        if (TextUtils.isEmpty(msg)) {
            msg = ResourceUtil.getString2(R.string.real_sucess_content);
            showMsg(msg);
        } else {
            showMsg(msg);
        }

        dismissDialog();
    }

    @Override
    public void onRegisterCardFail(String error) {
        cancelLoadingDialog();
        showMsg(error);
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
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String message) {
        // The spinner is closed here as well, so any message shown through the view interface also
        // ends the loading state.
        cancelLoadingDialog();
        ToastUtil.showToast(context, message);
    }

    /**
     * 上报取消事件
     */
    public void reportCancelEvent() {
        // The two reports sit in separate try blocks so a failure in the click event does not stop
        // the second report. That second report reads the uid from the global login data, and any
        // exception there is caught and printed.
        try {
            HashMap<String, String> pros = SensorsTracker.getClickProperties();
            pros.put("$element_content", "取消");
            pros.put("profile_name", "充值前实名点击取消");
            SensorsTracker.trackAppClick(pros);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SensorsTracker.trackDoSomething(16, 4, MyApplication.userData.login.uid, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报实名认证按钮点击
     */
    public void reportVerifyEvent() {
        try {
            SensorsTracker.trackDoSomething(16, 3, MyApplication.userData.login.uid, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling this prompt also cancels the real-name dialog, which ends in onDialogCancel. The
     * positive button forwards to onLoginConfirm, and the negative button has no callback here.
     */
    public void showUnverifiedDialog(Context context) {
        new MaterialDialog.Builder(context)
                .title(ResourceUtil.getString2(R.string.home_self_title))
                .content(ResourceUtil.getString2(R.string.login_tip_realname))
                .positiveText(R.string.home_self_yes)
                .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                .negativeText(R.string.home_self_no)
                .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dismissDialog();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (null != listener) {
                            listener.onLoginConfirm();
                        }
                    }
                })
                .show();
    }

}
