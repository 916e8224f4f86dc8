/*
 * Builds the dialog once in the constructor and keeps the gift's item, count and picture id for
 * later callbacks. The listener is read only when an event fires, so it can be set after
 * construction and before the user acts. Pressing Done dismisses the dialog and then passes the
 * typed text with the stored item and count to the listener. Every dismissal, including the one
 * Done triggers, also reports onDismiss.
 */
package main.opalyer.business.forlove.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

/**
 * Asks for the short message that goes with a gift (itemId 10 flowers, 11 tickets). Done hands
 * the item, the message and the gift's count to the listener; closing the dialog in any way
 * reports onDismiss.
 */
public class ForLoveSendEditDialog {
    /**
     * Enforced by the LengthFilter on the input field, which stops input at 10 characters instead
     * of rejecting a longer message afterwards.
     */
    private static final int MAX_MESSAGE_LENGTH = 10;
    private Dialog dialog;
    private int picId;
    private int itemId;
    private int voteNum;
    private EditCompleteListener listener;

    /**
     * The cancelable flag only controls whether a touch outside the dialog closes it.
     */
    public ForLoveSendEditDialog(Context context, int picId, int itemId, int voteNum, boolean cancelable) {
        this.picId = picId;
        this.itemId = itemId;
        this.voteNum = voteNum;
        View view = LayoutInflater.from(context).inflate(R.layout.male_vote_edit_dialog, null);
        final EditText content = (EditText) view.findViewById(R.id.content_et);
        content.setHint(ResourceUtil.getString2(R.string.male_vote_msg));
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_MESSAGE_LENGTH)});
        TextView complete = (TextView) view.findViewById(R.id.edit_complete_tv);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is called. The dismiss listener
                // therefore fires on Done as well, and the caller gets both editComplete and
                // onDismiss for a single Done.
                dialog.dismiss();
                if (listener != null) {
                    // The third argument is the voteNum given to the constructor. The text is
                    // passed as typed, possibly empty, and never longer than MAX_MESSAGE_LENGTH.
                    listener.editComplete(ForLoveSendEditDialog.this.itemId, content.getText().toString(),
                            ForLoveSendEditDialog.this.voteNum);
                }
            }
        });
        // The click handler above refers to this field. That works because a click can only happen
        // after show, by which time the dialog exists.
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(cancelable);
        // This fires for every way the dialog closes, whether through Done, an outside touch or
        // the back key.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void setEditCompleteListener(EditCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * The isShowing guard makes repeated calls harmless while the dialog is already open.
     */
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface EditCompleteListener {
        void editComplete(int itemId, String message, int giftId);

        void onDismiss();
    }
}
