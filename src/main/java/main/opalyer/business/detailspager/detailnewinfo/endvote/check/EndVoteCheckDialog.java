/*
 * Builds an end-vote dialog from an EndVoteBean and shows it straight away, centred. The
 * constructor inflates the layout and fills the voter count and end date. It then uses the bean's
 * state to pick either the check-question panel or the panel with the user's earlier vote. Cancel
 * and close only dismiss the dialog, while confirm is handed to ConfirmClickListener, which reads
 * the bean, the checked radio button and the callback through this class's accessors when tapped.
 * The callback can therefore be set after construction, even though the dialog is already showing
 * by then.
 */
package main.opalyer.business.detailspager.detailnewinfo.endvote.check;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.detailspager.detailnewinfo.data.EndVoteBean;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.CommonUtils;

public final class EndVoteCheckDialog {
    /**
     * Set after construction and may stay null; in that case a correct answer only closes the
     * dialog.
     */
    private EndVoteCheckDialog.EndVoteCallBack endVoteCallBack;
    private EndVoteBean endVoteBean;
    /**
     * Inflated once in the constructor and shared with ConfirmClickListener, which finds the radio
     * buttons in it.
     */
    private final View contentView;
    private Dialog endVoteCheckDialog;
    /**
     * Used to build the dialog, inflate the layout, measure the screen width and show the error
     * toast.
     */
    private Context mContext;

    /**
     * Cancels only while showing, so a second call does nothing.
     */
    public final void cancelDialog() {
        if (this.endVoteCheckDialog.isShowing()) {
            this.endVoteCheckDialog.cancel();
        }

    }

    /**
     * Fills the state 1 panel, which shows the user's earlier choice and reason, and sets the
     * title to the end-vote text.
     */
    private final void setEndVoteResultLayout() {
        View root = this.contentView;
        TextView titleView = (TextView)root.findViewById(R.id.textView_dialog_title);
        titleView.setText(ResourceUtil.getString2(R.string.end_vote));
        LinearLayout checkLayout = (LinearLayout)root.findViewById(R.id.end_vote_check_ll);
        // The check and result panels are swapped so that only one of them shows.
        checkLayout.setVisibility(View.GONE);
        LinearLayout resultLayout = (LinearLayout)root.findViewById(R.id.end_vote_result_ll);
        resultLayout.setVisibility(View.VISIBLE);
        TextView reasonView;
        // Vote 1 and vote 2 both replace an empty or null cause with a placeholder string. Any
        // other vote value leaves both text views as the layout
        // defines them.
        if(this.endVoteBean.getUserVote() == 1) {
            TextView selectView = (TextView)root.findViewById(R.id.end_vote_select_tv);
            selectView.setText(ResourceUtil.getString2(R.string.end_vote_select1));
            if(TextUtils.isEmpty(this.endVoteBean.getUserCause())) {
                reasonView = (TextView)root.findViewById(R.id.end_vote_reason_tv);
                reasonView.setText(ResourceUtil.getString2(R.string.end_vote_my_reason) + ResourceUtil.getString2(R.string.end_vote_null));
            } else {
                reasonView = (TextView)root.findViewById(R.id.end_vote_reason_tv);
                reasonView.setText(ResourceUtil.getString2(R.string.end_vote_my_reason) + this.endVoteBean.getUserCause());
            }
        } else if(this.endVoteBean.getUserVote() == 2) {
            reasonView = (TextView)root.findViewById(R.id.end_vote_select_tv);
            reasonView.setText(ResourceUtil.getString2(R.string.end_vote_select2));
            TextView causeView = (TextView)root.findViewById(R.id.end_vote_reason_tv);
            // For example, vote 2 with a null cause shows the reason label followed by the
            // placeholder text; with a cause of "too short" it shows the label followed by "too
            // short".
            causeView.setText(ResourceUtil.getString2(R.string.end_vote_my_reason) + (TextUtils.isEmpty(this.endVoteBean.getUserCause()) ? ResourceUtil.getString2(R.string.end_vote_null) : this.endVoteBean.getUserCause()));
        }

    }

    /**
     * Fills the state 0 panel with the question and its options. Options 1 and 2 are always read,
     * so the option list needs at least two entries or get(1) throws IndexOutOfBoundsException.
     */
    private final void setEndVoteCheckLayout() {
        View root = this.contentView;
        TextView titleView = (TextView)root.findViewById(R.id.textView_dialog_title);
        titleView.setText(ResourceUtil.getString2(R.string.end_vote_check));
        LinearLayout checkLayout = (LinearLayout)root.findViewById(R.id.end_vote_check_ll);
        checkLayout.setVisibility(View.VISIBLE);
        LinearLayout resultLayout = (LinearLayout)root.findViewById(R.id.end_vote_result_ll);
        resultLayout.setVisibility(View.GONE);
        TextView questionView = (TextView)root.findViewById(R.id.end_vote_check_question_tv);
        questionView.setText(this.endVoteBean.getVoteVerify().getProblem());
        RadioButton optionButton = (RadioButton)root.findViewById(R.id.end_vote_btn_1);
        optionButton.setText(this.endVoteBean.getVoteVerify().getOption().get(0));
        optionButton = (RadioButton)root.findViewById(R.id.end_vote_btn_2);
        optionButton.setText(this.endVoteBean.getVoteVerify().getOption().get(1));
        // The third and fourth buttons are only shown when the question has that many options
        if(this.endVoteBean.getVoteVerify().getOption().size() == 3) {
            optionButton = (RadioButton)root.findViewById(R.id.end_vote_btn_3);
            optionButton.setVisibility(View.VISIBLE);
            optionButton = (RadioButton)root.findViewById(R.id.end_vote_btn_3);
            optionButton.setText(this.endVoteBean.getVoteVerify().getOption().get(2));
        }

        // A list of five or more entries matches neither size test, so only the first two buttons
        // get text and buttons 3 and 4 keep their layout visibility.
        if(this.endVoteBean.getVoteVerify().getOption().size() == 4) {
            optionButton = (RadioButton)root.findViewById(R.id.end_vote_btn_3);
            optionButton.setVisibility(View.VISIBLE);
            optionButton = (RadioButton)root.findViewById(R.id.end_vote_btn_3);
            optionButton.setText(this.endVoteBean.getVoteVerify().getOption().get(2));
            optionButton = (RadioButton)root.findViewById(R.id.end_vote_btn_4);
            optionButton.setVisibility(View.VISIBLE);
            optionButton = (RadioButton)root.findViewById(R.id.end_vote_btn_4);
            optionButton.setText(this.endVoteBean.getVoteVerify().getOption().get(3));
        }

    }

    /**
     * Wires the three buttons. Cancel and close both just dismiss, and confirm gets this same
     * content view, so it checks the buttons that setEndVoteCheckLayout filled.
     */
    private final void initListener() {
        View root = this.contentView;
        TextView buttonView = (TextView)root.findViewById(R.id.end_vote_dialog_cancel);
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @SensorsDataInstrumented
            public final void onClick(View v) {
                EndVoteCheckDialog.this.cancelDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        buttonView.setOnClickListener(cancelListener);
        buttonView = (TextView)root.findViewById(R.id.end_vote_dialog_confirm);
        View.OnClickListener confirmListener = new ConfirmClickListener(root, this);
        buttonView.setOnClickListener(confirmListener);
        TextView closeView = (TextView)root.findViewById(R.id.end_vote_dialog_close);
        View.OnClickListener closeListener = new View.OnClickListener() {
            @SensorsDataInstrumented
            public final void onClick(View v) {
                EndVoteCheckDialog.this.cancelDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        closeView.setOnClickListener(closeListener);
    }

    // Gives the confirm listener access to the private bean
    public static final EndVoteBean getEndVoteBean(EndVoteCheckDialog dialog) {
        return dialog.endVoteBean;
    }

    /**
     * Swapping the bean does not redraw either panel, but ConfirmClickListener reads the correct
     * option from whichever bean is set when confirm is tapped.
     */
    public static final void setEndVoteBean(EndVoteCheckDialog dialog, EndVoteBean endVoteBean) {
        dialog.endVoteBean = endVoteBean;
    }

    public final Context getMContext() {
        return this.mContext;
    }

    public final void setMContext(Context context) {
        this.mContext = context;
    }

    public final View getContentView() {
        return this.contentView;
    }

    public final EndVoteCheckDialog.EndVoteCallBack getEndVoteCallBack() {
        return this.endVoteCallBack;
    }

    public final void setEndVoteCallBack(EndVoteCheckDialog.EndVoteCallBack callBack) {
        this.endVoteCallBack = callBack;
    }

    /**
     * The bean must be non-null before the panel methods run, since they read it; the constructor
     * ends by showing the dialog.
     */
    public EndVoteCheckDialog(Context mContext, EndVoteBean endVoteBean) {
        this.mContext = mContext;
        this.endVoteBean = endVoteBean;
        this.endVoteCheckDialog = new Dialog(this.mContext, R.style.Theme_dialog);
        // Inflating with a null parent drops the XML root's layout params, so addContentView below
        // supplies them instead.
        this.contentView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_end_vote, (ViewGroup)null);
        // The content is full width and as tall as it needs.
        this.endVoteCheckDialog.addContentView(this.contentView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        View root = this.contentView;
        TextView textView = (TextView)root.findViewById(R.id.end_vote_person_num_tv);
        // String.valueOf turns the count into text before it goes into the view.
        textView.setText(String.valueOf(endVoteBean.getVoteNum()));
        textView = (TextView)root.findViewById(R.id.end_vote_date_tv);
        textView.setText(endVoteBean.getVoteEndDate());
        // State 0 shows the check question, state 1 shows the user's vote
        if(endVoteBean.getState() == 0) {
            textView = (TextView)root.findViewById(R.id.textView_desc_dialog);
            textView.setVisibility(View.VISIBLE);
            this.setEndVoteCheckLayout();
        } else if(endVoteBean.getState() == 1) {
            textView = (TextView)root.findViewById(R.id.textView_desc_dialog);
            textView.setVisibility(View.GONE);
            this.setEndVoteResultLayout();
        }

        this.initListener();
        Dialog dialog = this.endVoteCheckDialog;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes;
        // getWindow can return null; then the width and gravity keep the theme's values.
        if(window != null) {
            attributes = window.getAttributes();
        } else {
            attributes = null;
        }

        if(attributes != null) {
            // The dialog is the screen width minus 36 dp, centred.
            // On a 1080 px screen where 36 dp is 108 px, it is 972 px wide with 54 px on each
            // side.
            attributes.width = ScreenUtil.getScreenWidth(this.mContext) - CommonUtils.dpToPx(this.mContext, 36.0F);
            attributes.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(attributes);
        }

        // The back key and taps outside cancel the dialog too, just as the cancel and close
        // buttons do.
        this.endVoteCheckDialog.setCancelable(true);
        this.endVoteCheckDialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Implemented by the host to move on to vote selection. ConfirmClickListener calls it after a
     * correct answer, just before it cancels the dialog.
     */
    public interface EndVoteCallBack {
        void jumpToEndVoteSelectActivity();
    }
}
