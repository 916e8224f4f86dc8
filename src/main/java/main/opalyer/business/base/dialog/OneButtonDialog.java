/*
 * Shows a modal message with a title, a body and one confirm label, and reports events through a
 * ButtonListener set after construction. The confirm label only notifies the listener and does not
 * close the dialog, so the listener must call dismiss itself. Every cancel reports canelEvent,
 * whether it comes from the user or from dismiss, because dismiss calls cancel on the Dialog.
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

public class OneButtonDialog {
	private TextView titleText,contentText,confirmText;
	private Dialog dialog;

	/**
	 * May be null; each callback checks it, so events that happen before setListener is called are
	 * dropped.
	 */
	private ButtonListener listener;

	public OneButtonDialog(Context content ,String title , String msg, String confirm, boolean EnableOnBackPressedEvent , boolean touchOutside ) {
		RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(content)
				.inflate(R.layout.pop_msg_one_btm_dialog, null);
		// Must run before the setText calls below, because it fills the label fields they use.
		bindViews(dialogView);
		titleText.setText(title);
		contentText.setText(msg);
		confirmText.setText(confirm);
		confirmText.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View arg0) {
				// The dialog stays open after a confirm press unless the listener dismisses it.
				if (listener != null) listener.chooseBtm();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});

		dialog = new Dialog(content, R.style.Theme_dialog);
		dialog.addContentView(dialogView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The parameter named EnableOnBackPressedEvent controls cancelling on an outside touch,
		// and touchOutside is passed to setCancelable. setCancelable runs last, so touchOutside
		// false blocks both the back key and outside-touch cancelling.
		dialog.setCanceledOnTouchOutside(EnableOnBackPressedEvent);
		dialog.setCancelable(touchOutside);
		// Also fires when dismiss is called, so canelEvent is not only a user action.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				if(null != listener){
					listener.canelEvent();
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
		confirmText = (TextView) root.findViewById(R.id.pop_choose_right_txt);
	}



	public void show(){
		if(null != dialog && !dialog.isShowing()){
			dialog.show();
		}
	}

	/**
	 * Cancels instead of dismissing, so the listener's canelEvent runs here too; it does nothing
	 * when the dialog is hidden.
	 */
	public void dismiss(){
		if(null != dialog && dialog.isShowing()){
			dialog.cancel();
		}
	}


	public void setListener(ButtonListener listener){
		this.listener = listener;
	}

	public interface ButtonListener {
		void canelEvent();
		void chooseBtm();
	}

}
