/*
 * Handles the confirm tap of the end-vote check dialog. It compares the bean's correct option
 * number against which of the four radio buttons in the dialog's content view is checked. A match
 * asks the dialog's callback, if one is set, to move on to vote selection, and a mismatch shows an
 * error toast. Every path closes the dialog and records the click for analytics exactly once.
 */
package main.opalyer.business.detailspager.detailnewinfo.endvote.check;

import android.view.View;
import android.widget.RadioButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.ResourceUtil;

/**
 * Holds the inflated dialog layout, which it uses to find the radio buttons, and the dialog, which
 * it uses to reach the bean, callback, context and cancel.
 */
final class ConfirmClickListener implements View.OnClickListener {
   final View contentView;
   final EndVoteCheckDialog dialog;

   ConfirmClickListener(View contentView, EndVoteCheckDialog dialog) {
      this.contentView = contentView;
      this.dialog = dialog;
   }

   // Only a checked correct option leads on to the vote; anything else shows an error and closes the dialog
   @SensorsDataInstrumented
   public final void onClick(View view) {
      // The correct option is read from the bean again at each test, so a bean swapped in through
      // setEndVoteBean is honoured. If the correct option is 1 and button 1 is unchecked, the 2
      // and 3 tests fail and the final else shows the error toast.
      if(EndVoteCheckDialog.getEndVoteBean(this.dialog).getVoteVerify().getCorrectOption() == 1) {
         RadioButton firstButton = (RadioButton)this.contentView.findViewById(R.id.end_vote_btn_1);
         if(firstButton.isChecked()) {
            // A null callback still closes the dialog; it just moves nowhere.
            EndVoteCheckDialog.EndVoteCallBack callBack = this.dialog.getEndVoteCallBack();
            if(callBack != null) {
               callBack.jumpToEndVoteSelectActivity();
            }

            this.dialog.cancelDialog();
            // Tracking runs before the early return so a correct answer is recorded like every
            // other click.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
         }
      }

      if(EndVoteCheckDialog.getEndVoteBean(this.dialog).getVoteVerify().getCorrectOption() == 2) {
         RadioButton secondButton = (RadioButton)this.contentView.findViewById(R.id.end_vote_btn_2);
         if(secondButton.isChecked()) {
            EndVoteCheckDialog.EndVoteCallBack callBack = this.dialog.getEndVoteCallBack();
            if(callBack != null) {
               callBack.jumpToEndVoteSelectActivity();
            }

            this.dialog.cancelDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
         }
      }

      if(EndVoteCheckDialog.getEndVoteBean(this.dialog).getVoteVerify().getCorrectOption() == 3) {
         RadioButton thirdButton = (RadioButton)this.contentView.findViewById(R.id.end_vote_btn_3);
         if(thirdButton.isChecked()) {
            EndVoteCheckDialog.EndVoteCallBack callBack = this.dialog.getEndVoteCallBack();
            if(callBack != null) {
               callBack.jumpToEndVoteSelectActivity();
            }

            this.dialog.cancelDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
         }
      }

      // Only this last test has an else. It catches every mismatch that fell through the branches
      // above, and also any correct-option value outside 1 to 4, such as 0 or 5.
      if(EndVoteCheckDialog.getEndVoteBean(this.dialog).getVoteVerify().getCorrectOption() == 4) {
         RadioButton fourthButton = (RadioButton)this.contentView.findViewById(R.id.end_vote_btn_4);
         if(fourthButton.isChecked()) {
            EndVoteCheckDialog.EndVoteCallBack callBack = this.dialog.getEndVoteCallBack();
            if(callBack != null) {
               callBack.jumpToEndVoteSelectActivity();
            }

            this.dialog.cancelDialog();
         } else {
            ToastUtil.showToast(this.dialog.getMContext(), ResourceUtil.getString2(R.string.end_vote_check_error));
            this.dialog.cancelDialog();
         }
      } else {
         ToastUtil.showToast(this.dialog.getMContext(), ResourceUtil.getString2(R.string.end_vote_check_error));
         this.dialog.cancelDialog();
      }

      // Reached by the option 4 paths and by every error path; the three early returns tracked on
      // their own.
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }
}
