/*
 * Builds a one-button message dialog from an inflated layout, optionally with a picture loaded
 * from a URL. Everything is set up in the constructor, so show and dismiss only toggle the Dialog.
 * The button press is handed to a listener read at press time, so it can be set any time before
 * the press.
 */
package main.opalyer.business.liveness.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;

/**
 * A title, an optional picture, a message and one button. A styled message, when given, replaces
 * the plain one. The button only reports to the listener, which dismisses the pop itself.
 */
public class PopWindowDialog {
    private Dialog dialog;
    private OnPopupClickListener listener;

    public PopWindowDialog(Context context, String title, String imageUrl, String content,
                           CharSequence spannableContent, boolean showImage) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_dialog, null);
        ((TextView) view.findViewById(R.id.pop_window_title)).setText(title);
        ImageView imageView = (ImageView) view.findViewById(R.id.pop_window_img);
        // The picture loads only when showImage is true and imageUrl is non-empty; otherwise the
        // view is set to GONE so it takes no space in the layout.
        if (showImage && !TextUtils.isEmpty(imageUrl)) {
            ImageLoad.getInstance().loadImage(context, 1, imageUrl, imageView, true);
        } else {
            imageView.setVisibility(View.GONE);
        }
        TextView contentView = (TextView) view.findViewById(R.id.pop_window_content);
        // Any CharSequence is accepted here, unlike ConfirmPopWindow, which takes a
        // SpannableStringBuilder; null falls back to the plain content.
        if (spannableContent != null) {
            contentView.setText(spannableContent);
        } else {
            contentView.setText(content);
        }
        view.findViewById(R.id.pop_window_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without a listener the button does nothing visible and the dialog stays open.
                if (listener != null) {
                    listener.onPopupClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The Dialog is built only after every view is filled, so the first show already has its
        // final content.
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(view);
    }

    public void setListener(OnPopupClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The isShowing guard makes repeated show calls harmless.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnPopupClickListener {
        void onPopupClick();
    }
}
