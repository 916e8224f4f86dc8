// Stand-in for com.gc.materialdesign.widgets.Dialog (a modified fork of the MaterialDesign widgets
// library, not served by any registry): a plain dialog with a title, a message and up to three
// buttons (accept, cancel, other). A button closes the dialog, then calls its listener. An empty
// title or button text leaves that view out.
package com.gc.materialdesign.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Dialog extends android.app.Dialog {

    private final String title;
    private final String message;
    private final String acceptText;
    private final String cancelText;
    private final String otherText;
    private View.OnClickListener onAcceptButtonClickListener;
    private View.OnClickListener onCancelButtonClickListener;
    private View.OnClickListener onOtherButtonClickListener;

    public Dialog(Context context, String title, String message, String acceptText, String cancelText,
                  String otherText) {
        super(context);
        this.title = title;
        this.message = message;
        this.acceptText = acceptText;
        this.cancelText = cancelText;
        this.otherText = otherText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(18);
            content.addView(titleView);
        }
        TextView messageView = new TextView(getContext());
        messageView.setText(message);
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        content.addView(messageView);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        addButton(buttons, otherText, 0);
        addButton(buttons, cancelText, 1);
        addButton(buttons, acceptText, 2);
        content.addView(buttons);
        setContentView(content);
    }

    private void addButton(LinearLayout buttons, String text, final int which) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                View.OnClickListener listener = which == 0 ? onOtherButtonClickListener
                        : which == 1 ? onCancelButtonClickListener : onAcceptButtonClickListener;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        buttons.addView(button);
    }

    public void setOnAcceptButtonClickListener(View.OnClickListener listener) {
        this.onAcceptButtonClickListener = listener;
    }

    public void setOnCancelButtonClickListener(View.OnClickListener listener) {
        this.onCancelButtonClickListener = listener;
    }

    public void setOnOtherButtonClickListener(View.OnClickListener listener) {
        this.onOtherButtonClickListener = listener;
    }
}
