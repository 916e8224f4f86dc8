/*
 * Shows a full-screen translucent dialog announcing a new app version, with a list of update notes
 * and two download routes: the system browser or ApkDownloader. A backdrop tap, a back press and
 * the cancel button all pass through canceldialog and the dialog's cancel into onCancel.
 * forceSwitch from DUpdateActivityData sets the outcome: "0" only closes, and "1" clears
 * notifications, finishes each activity in ActivityStack and exits the process. Any other value
 * makes the cancel button do nothing.
 */
package main.poplayout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import main.box.MainActive;
import main.box.data.DRemberValue;
import main.box.data.DUpdateActivityData;
import main.opalyer.business.update.ApkDownloader;
import main.opalyer.R;
import main.opalyer.file.ArgbColor;
import main.tools.ActivityStack;

/**
 * 应用更新提示对话框
 *
 */
public class AUpdateWin extends Dialog implements DialogInterface.OnCancelListener{

	public Button sure1,sure2,cancel;
	public TextView title,tip;
	public LinearLayout layout;
	public ListView listView;
	public RelativeLayout mainLayout;
	public UpdateItems updateItems;
	public Context mContext;
	public CancelEvent cancelEvent;
	public String[] updateTips;
	/**
	 * Orange as a packed ARGB int, applied to every note row.
	 */
	public int colorOrange=new ArgbColor(255, 102, 0).toArgb();

	public DUpdateActivityData updateAcData=null;
	/**
	 * data and its updateContent, tip and forceSwitch must be non-null, because the list, the tip
	 * check and both cancel paths use them without checks.
	 */
	public AUpdateWin(Context context,DUpdateActivityData data){
		super(context,android.R.style.Theme_Translucent);
		mContext=context;
		this.updateAcData=data;
		this.updateTips=data.updateContent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.pop_win_update_prompt);
		// Touching outside the content cancels, which runs onCancel and so the forceSwitch rules.
		setCanceledOnTouchOutside(true);
		setOnCancelListener(this);
		
		mainLayout=(RelativeLayout)findViewById(R.id.main_layout);
		// A tap on the outer layout cancels the same way.
		mainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				canceldialog();
			}
		});
		layout=(LinearLayout)findViewById(R.id.contentDialog);
		title=(TextView)layout.findViewById(R.id.title);
		title.setText("橙光有新版本啦，赶快更新吧。");
		tip=(TextView)layout.findViewById(R.id.tip);
		
		// An empty tip string hides its view instead of leaving a blank line.
		if(updateAcData.tip.equals("")){
			tip.setVisibility(View.GONE);
		}
		tip.setText(updateAcData.tip);
		listView=(ListView)layout.findViewById(R.id.lv);
		updateItems=new UpdateItems();
		listView.setAdapter(updateItems);
		cancel=(Button)layout.findViewById(R.id.button_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// With "1", canceldialog runs first, then notifications are cleared, each activity
				// in ActivityStack is finished and the process ends.
				if(updateAcData.forceSwitch.equals("0")){
					canceldialog();
				}else if(updateAcData.forceSwitch.equals("1")){
					canceldialog();
					MainActive.notificationManager.cancelAll();
					for(Activity activity : ActivityStack.activities){
						activity.finish();
					}
					System.exit(0);
				}
			}
		});
		
		sure1=(Button)layout.findViewById(R.id.button_sure1);
		sure1.setText("浏览器更新");
		sure1.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The download link opens in whatever app handles ACTION_VIEW, started from
				// DRemberValue.BoxContext rather than this dialog's context.
				Uri uri = Uri.parse(updateAcData.appDownUrl);    
				Intent it = new Intent(Intent.ACTION_VIEW, uri);    
				DRemberValue.BoxContext.startActivity(it);   
			}
		});
		sure2=(Button)layout.findViewById(R.id.button_sure2);
		sure2.setText("默认更新");
		sure2.setOnClickListener(new View.OnClickListener() {			
			@SuppressWarnings({"deprecation", "deprecation"})
			@Override
			public void onClick(View v) {
				// The in-app route hands the same URL to ApkDownloader, and the dialog stays open
				// either way.
				ApkDownloader download=new ApkDownloader(mContext);
				download.download(updateAcData.appDownUrl);
			}
		});
		
	}
	/**
	 * Runs on every cancel (back, outside touch, canceldialog), once the dialog is dismissed, and
	 * notifies cancelEvent. It applies the same forceSwitch rules as the cancel button, so a
	 * forced update cannot be dismissed without exiting.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		if(cancelEvent!=null){
			cancelEvent.onCancelEvent();
		}
		if(updateAcData.forceSwitch.equals("0")){
			canceldialog();
		}else if(updateAcData.forceSwitch.equals("1")){
			canceldialog();
	   		MainActive.notificationManager.cancelAll();
			for(Activity activity : ActivityStack.activities){
				activity.finish();
			}
			System.exit(0);
		}	
	}
	
	public void setOnCancel(CancelEvent cancelEvent){
		this.cancelEvent=cancelEvent;
	}
	public void showdialog(){
		if(!isShowing())
		this.show();
	}
	public void canceldialog(){
		// cancel() leads back into onCancel, which notifies cancelEvent and calls this again. The
		// isShowing check stops that second pass.
		if(isShowing()){
			this.cancel();
		}
	}
	
	/**
	 * Feeds updateTips to the ListView as one orange TextView per note, so an empty array shows no
	 * rows.
	 */
	public class UpdateItems extends BaseAdapter{
		private LayoutInflater inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@Override
		public int getCount() {
			return updateTips.length;
		}
		@Override
		public Object getItem(int position) {
			return updateTips[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=inflater.inflate(R.layout.alone_popwin_update_info_item_2, null);
			TextView tv=(TextView)view.findViewById(R.id.tv);
			tv.setText(updateTips[position]);
			tv.setTextColor(colorOrange);
			return view;
		}
		
	}
	
	public interface CancelEvent{
		public void onCancelEvent();
	}
}
