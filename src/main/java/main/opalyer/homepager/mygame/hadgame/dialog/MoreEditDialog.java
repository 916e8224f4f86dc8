/*
 * Builds and immediately shows a full-width action sheet pinned to the bottom of the screen, with
 * three text buttons: edit, recycle bin and cancel. The edit and recycle buttons forward to an
 * optional DialogCallBack and then cancel the dialog, while the cancel button only cancels it.
 * Each click reads the callback field when it happens, so a callback set with setDialogCallBack
 * after construction is still used, even though show() already ran inside the constructor.
 */
package main.opalyer.homepager.mygame.hadgame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.util.ScreenUtil;

public final class MoreEditDialog extends Dialog {
    /**
     * Stays null unless a host sets it; while null, the edit and recycle buttons only close the
     * dialog.
     */
    private DialogCallBack dialogCallBack;
    private Context mContext;
    private final View contentView;

    public MoreEditDialog(Context mContext) {
        super(mContext, R.style.Theme_dialog);
        this.mContext = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.game_had_more_edit_dialog, null);
        contentView = view;
        // The findViewById lookups below search the dialog's window, so they only find the buttons
        // after this view has been added.
        addContentView(contentView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        ((TextView) findViewById(R.id.more_edit_text))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                DialogCallBack dialogCallBack = MoreEditDialog.this.getDialogCallBack();
                if (dialogCallBack != null) {
                    dialogCallBack.moreEdit();
                }
                // The callback runs before cancel(), so the host's handler executes while the
                // dialog is still showing.
                MoreEditDialog.this.cancel();
                // Reports the click to the Sensors Data analytics SDK after the handler's own work
                // is done.
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        });
        ((TextView) findViewById(R.id.recycle_text))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                DialogCallBack dialogCallBack = MoreEditDialog.this.getDialogCallBack();
                if (dialogCallBack != null) {
                    dialogCallBack.openRecycleActivity();
                }
                MoreEditDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        });
        ((TextView) findViewById(R.id.cancel_text))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                MoreEditDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        });
        Window window = getWindow();
        // If the window or its attributes are missing, the constructor returns here and skips the
        // width, gravity, animation and cancel settings as well as show(), so the dialog never
        // appears.
        WindowManager.LayoutParams params = window != null ? window.getAttributes() : null;
        if (params == null) {
            return;
        }
        // 全屏宽，从底部弹出
        params.width = ScreenUtil.getScreenWidth(getContext());
        // Gravity.BOTTOM pins the full-width dialog to the screen bottom.
        params.gravity = Gravity.BOTTOM;
        Window dialogWindow = getWindow();
        dialogWindow.setAttributes(params);
        // The animation style is set before show() below, so the first appearance already uses it.
        getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
        setCancelable(true);
        // Back or a tap outside dismisses the dialog without calling either callback method.
        setCanceledOnTouchOutside(true);
        // Shown from the constructor, so creating the dialog is enough to display it.
        show();
    }

    public final void setMContext(Context mContext) {
        this.mContext = mContext;
    }

    public final Context getMContext() {
        return mContext;
    }

    public final View getContentView() {
        return contentView;
    }

    public final void setDialogCallBack(DialogCallBack dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }

    public final DialogCallBack getDialogCallBack() {
        return dialogCallBack;
    }

    /**
     * Implemented by the host screen: moreEdit answers the edit button and openRecycleActivity
     * answers the recycle button.
     */
    public interface DialogCallBack {
        void moreEdit();

        void openRecycleActivity();
    }
}
