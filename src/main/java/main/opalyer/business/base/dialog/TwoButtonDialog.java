/*
 * Shows a modal yes/no style prompt with a title, a body and two labels, and routes presses and
 * cancels to a ChoiceListener set after construction. Neither button closes the dialog by itself;
 * the listener decides when to call dismiss. setContent can replace the plain body with styled
 * text whose clickable spans respond to taps. dismiss calls cancel, so it also reports canelEvent.
 * isShowing lets callers avoid showing the same prompt twice.
 */
package main.opalyer.business.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;

public class TwoButtonDialog {
	private TextView titleText,contentText , leftText , rightText ;
	private Dialog dialog;
	
	/**
	 * Null until setListener is called; each handler checks it first, so presses before that are
	 * ignored.
	 */
	private ChoiceListener listener;

	public TwoButtonDialog(Context content , String title , String msg, String left, String right, boolean EnableOnBackPressedEvent , boolean touchOutside ) {
		RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(content)
				.inflate(R.layout.pop_two_btm_dialog, null);
		bindViews(dialogView);
		titleText.setText(title);
		contentText.setText(msg);
		leftText.setText(left);
		rightText.setText(right);
		leftText.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View arg0) {
				// The dialog stays open after the press unless the listener dismisses it.
				if (listener != null) listener.chooseLeft();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});

		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View arg0) {
				if (listener != null) listener.chooseright();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		dialog = new Dialog(content, R.style.Theme_dialog);
		dialog.addContentView(dialogView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The first flag sets cancelling on an outside touch, and touchOutside is passed to
		// setCancelable. Since setCancelable runs last, false there also stops outside-touch
		// cancelling.
		dialog.setCanceledOnTouchOutside(EnableOnBackPressedEvent);
		dialog.setCancelable(touchOutside);
		// Reached by user cancels and by dismiss, so canelEvent also follows a programmatic close.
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
		leftText = (TextView) root.findViewById(R.id.pop_choose_left_txt);
		rightText = (TextView) root.findViewById(R.id.pop_choose_right_txt);
	}



	public void show(){
		if(null != dialog && !dialog.isShowing()){
			dialog.show();
		}
	}

	public void dismiss(){
		// Uses cancel, which triggers canelEvent through the listener set above; calling it while
		// hidden does nothing.
		if(null != dialog && dialog.isShowing()){
			dialog.cancel();
		}
	}


	public void setListener(ChoiceListener listener){
		this.listener = listener;
	}

	/**
	 * Replaces the body set in the constructor. LinkMovementMethod is required for clickable spans
	 * inside the builder to receive taps, and the gravity switches to left for longer text.
	 */
	public void setContent(SpannableStringBuilder builder){
		if(null != contentText){
			contentText.setMovementMethod(LinkMovementMethod.getInstance());
			contentText.setGravity(Gravity.LEFT);
			contentText.setText(builder);
		}
	}

	public boolean isShowing(){
		// Also false when the dialog was never created.
		return (dialog != null && dialog.isShowing());
	}

	public interface ChoiceListener {
		void canelEvent();
		void chooseLeft();
		void chooseright();
	}
	
}
