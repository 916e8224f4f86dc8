/*
 * Shows a modal prompt with a title, a main message, a second message below it and two labels, and
 * sends presses and cancels to a ButtonListener set after construction. Neither button closes the
 * dialog; the listener decides when to call dismiss. Because dismiss calls cancel, closing it in
 * code also reports onCancel. The constructor must finish binding views before any text is set,
 * and it does this first.
 */
package main.opalyer.business.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;

public class TwoButtonTwoLineDialog {
	private TextView titleText, contentText,contentBottomText, rightText, leftText;
	private Dialog dialog;

	/**
	 * Null until setListener; every callback checks it, so events before then are dropped.
	 */
	private ButtonListener listener;

	public TwoButtonTwoLineDialog(Context content ,String title , String msg, String bottomMsg, String left, String right, boolean EnableOnBackPressedEvent , boolean touchOutside ) {
		RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(content)
				.inflate(R.layout.pop_two_btm_two_line_dialog, null);
		bindViews(dialogView);
		titleText.setText(title);
		contentText.setText(msg);
		// The second message goes into its own label below the main text.
		contentBottomText.setText(bottomMsg);
		leftText.setText(left);
		rightText.setText(right);
		leftText.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View arg0) {
				// The dialog stays open; the listener must dismiss it if needed.
				if (listener != null) listener.onLeftClick();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});

		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View arg0) {
				if (listener != null) listener.onRightClick();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		dialog = new Dialog(content, R.style.Theme_dialog);
		dialog.addContentView(dialogView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The first flag sets cancelling on an outside touch, and touchOutside is passed to
		// setCancelable. Because setCancelable runs last, false there blocks both the back key and
		// outside-touch cancelling.
		dialog.setCanceledOnTouchOutside(EnableOnBackPressedEvent);
		dialog.setCancelable(touchOutside);
		// Fires for user cancels and for dismiss below.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				if(null != listener){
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
		contentBottomText = (TextView) root.findViewById(R.id.pop_content_btm_txt);
		rightText = (TextView) root.findViewById(R.id.pop_choose_right_txt);
		leftText = (TextView) root.findViewById(R.id.pop_choose_left_txt);
	}



	public void show(){
		if(null != dialog && !dialog.isShowing()){
			dialog.show();
		}
	}

	public void dismiss(){
		// Cancels rather than dismisses, so onCancel runs; it does nothing when the dialog is
		// hidden.
		if(null != dialog && dialog.isShowing()){
			dialog.cancel();
		}
	}


	public void setListener(ButtonListener listener){
		this.listener = listener;
	}

	public interface ButtonListener {
		void onLeftClick();
		void onRightClick();
		void onCancel();
	}

}
