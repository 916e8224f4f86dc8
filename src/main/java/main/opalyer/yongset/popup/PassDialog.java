/*
 * Shows a dialog that asks for a four-character password and sends a complete entry to
 * PassPresenter for checking. The presenter reports back through the PassView2 callbacks that this
 * class implements. All setup happens in the constructor: it inflates the layout, attaches itself
 * to the presenter, builds the loading spinner and wires the confirm and forget actions. A
 * successful check shows the server message, notifies the OnFinishListener and closes the dialog.
 * A failed check only shows a toast, so the dialog stays open for another try. Callers construct
 * it, may set a listener, and then call show().
 */
package main.opalyer.yongset.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import main.opalyer.CustomControl.PassView;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.util.CommonUtils;
import main.opalyer.yongset.youngfindPass.mvp.PassPresenter;
import main.opalyer.yongset.youngfindPass.mvp.PassView2;
import main.opalyer.yongset.youngforget.YoungForget;

public class PassDialog implements PassView2 {

    private Dialog dialog;
    /**
     * Passed as the "showType" extra when the forget link opens YoungForget.
     */
    public final static int FORGET_SHOW_TYPE = 1314;
    private PassPresenter presenter;
    /**
     * Package-private and may be null; in that case a successful check closes the dialog without
     * notifying anyone.
     */
    OnFinishListener listener;
    private Context context;

    private ProgressDialogHelper loadingDialog;

    /**
     * A showType of 1 selects the first prompt text; any other value, including FORGET_SHOW_TYPE,
     * selects the second.
     */
    public PassDialog(final Context context, final int showType) {
        this.context = context;

        View popView = LayoutInflater.from(context).inflate(R.layout.pop_younginputpass, null);
        // The view is attached before any listener is wired, so the presenter already has its view
        // when the first confirm click calls verifyPass.
        presenter = new PassPresenter();
        presenter.attachView(this);

        // Built before the confirm listener exists; if it were skipped, showLoadingDialog would
        // find it null and show nothing.
        initLoadingDialog();

        final PassView passView = (PassView)popView.findViewById(R.id.pop_younginputpass_pass_view);
        TextView knowTxt = (TextView)popView.findViewById(R.id.pop_younginputpass_know_txt);
        TextView contentTxt = (TextView)popView.findViewById(R.id.pop_younginputpass_content);
        TextView forgetTxt = (TextView)popView.findViewById(R.id.pop_younginputpass_pass_forget);

        if(showType == 1){
            contentTxt.setText(ResourceUtil.getString2(R.string.youngset_content_overtime_input_pass));
        }else {
            contentTxt.setText(ResourceUtil.getString2(R.string.youngset_content_overtime_input_pass2));
        }

        knowTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An entry that is not exactly four characters is ignored with no toast, so the
                // user gets no feedback until the length is right.
                if(passView.getText().toString().length() == 4){
                    //验证密码
                    showLoadingDialog();
                    // The spinner is shown before the request; getQSNColseFinish closes it again
                    // whether the result succeeded or failed.
                    presenter.verifyPass(passView.getText().toString(), 1);
                }
            }
        });
        dialog = new Dialog(context, R.style.Theme_dialog);
        // The width is 265dp converted to pixels for the current screen density, matching the
        // fallback width that the show listener applies later.
        dialog.addContentView(popView, new ViewGroup.LayoutParams(CommonUtils.dpToPx(context, 265.0F), ViewGroup.LayoutParams.MATCH_PARENT));
        // With both touch-outside and back disabled, the dialog has no cancel listener and closes
        // only through dismiss().
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        // Starts YoungForget from the given context while the password dialog stays open
        // underneath.
        forgetTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, YoungForget.class);
                intent.putExtra("showType", FORGET_SHOW_TYPE);
                context.startActivity(intent);
            }
        });

        // Once the dialog is shown, the posted runnable runs after the decor view has been laid
        // out. If its width is still 0, the window is forced to 265dp wide and wrap-content tall.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                try {
                    // requireNonNull throws when the dialog has no window; the outer catch prints
                    // that error and the layout fallback is skipped.
                    Objects.requireNonNull(dialog.getWindow()).getDecorView().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialog.getWindow().getDecorView().getWidth() == 0) {
                                    dialog.getWindow().setLayout(CommonUtils.dpToPx(context, 265.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                                }

                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    /**
     * Uses cancel, which also dismisses. Only an empty dismiss listener is registered, so nothing
     * else runs.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void getQSNColseFinish(DResult result) {
        cancelLoadingDialog();
        if(result != null && result.isSuccess()){
            showMsg(result.getMsg());
            if(listener != null){
                listener.onFinished();
            }
            dismiss();
        }else {
            String msg = ResourceUtil.getString2(R.string.net_error);
            if(result != null){
                msg = result.getMsg();
            }
            showMsg(msg);
        }
    }

    /**
     * Left empty; this dialog acts only on the result delivered to getQSNColseFinish.
     */
    @Override
    public void getQSNOpeneFinish(DResult result) {

    }

    /**
     * The spinner closes on the back key but not on an outside touch, and shows the "operating"
     * text.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.operating));
    }

    @Override
    public void showLoadingDialog() {
        // The isShowing checks here and in cancelLoadingDialog make repeated show or cancel calls
        // harmless.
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
        ToastUtil.showToast(context, msg);
    }

    public interface OnFinishListener {
        void onFinished();
    }
}
