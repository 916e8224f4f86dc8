package main.opalyer.business.gamedetail.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

/**
 * A message with one confirm button, as the cash desk shows its tips. The kind number and the flag
 * the callers pass pick no look that the callers reveal, so every kind shows the same way; the
 * button says the text given, or the app's "确定".
 */
public class CommonDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final MaterialDialog dialog;
    private OnConfirmListener onConfirmListener;

    public CommonDialog(Context context, int type, String msg) {
        this(context, msg, type, false, ResourceUtil.getString3(context, R.string.sure));
    }

    public CommonDialog(Context context, String msg, int type, boolean flag, String confirmText) {
        dialog = new MaterialDialog.Builder(context)
                .content(msg)
                .positiveText(confirmText)
                .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog d, @NonNull DialogAction which) {
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                })
                .build();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public void show() {
        dialog.show();
    }
}
