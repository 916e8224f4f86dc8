/*
 * Shows a modal message with a title, a body, an optional left label and a clickable right label;
 * results go to a ButtonListener set after construction. Only the right label gets a click
 * handler. The left text is shown only when a non-empty string is given, and a null or "" left
 * hides it entirely. Pressing the right label does not close the dialog. Every cancel reports
 * onCancel, including one from dismiss, which calls cancel.
 */
package main.opalyer.business.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;

public class OneButtonTwoLineDialog {
    private TextView titleText, contentText, rightText, leftText;
    private Dialog dialog;

    /**
     * Null until setListener is called; every callback checks it, so earlier events are lost.
     */
    private ButtonListener listener;

    public OneButtonTwoLineDialog(Context content, String title, String msg, String left, String right, boolean EnableOnBackPressedEvent,
                                  boolean touchOutside) {
        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(content)
                .inflate(R.layout.pop_one_btm_two_line_dialog, null);
        bindViews(dialogView);
        titleText.setText(title);
        contentText.setText(msg);
        // For example, left "OK" shows the label with that text, while left "" or null sets it to
        // GONE so it takes no space in the layout.
        if(!TextUtils.isEmpty(left)){
            leftText.setText(left);
            leftText.setVisibility(View.VISIBLE);
        }else{
            leftText.setVisibility(View.GONE);
        }
        // The right label is always visible and carries the only click handler in this dialog.
        rightText.setText(right);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View arg0) {
                // The listener must call dismiss if the press should close the dialog.
                if (listener != null) listener.onRightClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        dialog = new Dialog(content, R.style.Theme_dialog);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The first flag enables cancelling on an outside touch, and touchOutside sets general
        // cancelability. Because setCancelable runs last, touchOutside false also stops
        // outside-touch cancelling.
        dialog.setCanceledOnTouchOutside(EnableOnBackPressedEvent);
        dialog.setCancelable(touchOutside);
        // Runs for both user cancels and dismiss, so onCancel cannot tell the two apart.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                if (null != listener) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * 绑定控件
     *
     * @param root 宿主对象
     */
    private void bindViews(RelativeLayout root) {
        titleText = (TextView) root.findViewById(R.id.pop_title_txt);
        contentText = (TextView) root.findViewById(R.id.pop_content_txt);
        leftText = (TextView) root.findViewById(R.id.pop_choose_left_txt);
        rightText = (TextView) root.findViewById(R.id.pop_choose_right_txt);
    }


    public void show() {
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Calls cancel, which triggers the onCancel callback above; it does nothing when the dialog is
     * not showing.
     */
    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.cancel();
        }
    }


    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    public interface ButtonListener {
        void onRightClick();
        void onCancel();
    }

}
