/*
 * Shows a cancelable loading dialog with a message, built from pop_loading in the loading_dialog
 * style, and closes it on request. Call showLoad before Cancel: with no dialog yet, loadDialog is
 * null and the caught exception is only printed.
 */
package main.poplayout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import main.opalyer.R;

public class AProgressDialog {

	Dialog loadDialog;
	private Context mContext;
	public AProgressDialog(Context context){
		mContext=context;
	}
	public void Cancel() {
		try{
			if (loadDialog.isShowing()){
				loadDialog.cancel();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void showLoad(String msg)
	{
		try{
			loadDialog=null;
			// mContext must be an Activity; otherwise the cast fails, the exception is printed and
			// no dialog appears.
			RelativeLayout loadView=(RelativeLayout)((Activity)mContext).getLayoutInflater().inflate(R.layout.pop_loading, null);
			TextView load_text=(TextView)loadView.findViewById(R.id.loadtext);
			load_text.setText(msg);
			// Each call creates a new Dialog, and Cancel reaches only the most recent one.
			loadDialog=new Dialog(mContext,R.style.loading_dialog);
			loadDialog.setCancelable(true);
			loadDialog.setCanceledOnTouchOutside(true);
			loadDialog.setContentView(loadView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			loadDialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
