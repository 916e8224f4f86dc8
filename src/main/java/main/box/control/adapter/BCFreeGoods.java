/*
 * Adapts a fixed array of labels into list rows and also receives callbacks from a points SDK.
 * getView matches each label by its exact text: one label gives a centred text row, and another
 * gives a row whose button opens the points wall through WarpScore. The points callbacks show
 * their results or failures as short toasts on the context given to the constructor, so that
 * context must stay usable for as long as callbacks can arrive.
 */
package main.box.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.immob.sdk.listener.AdUtilityListener;

import main.opalyer.R;
import cn.waps.UpdatePointsNotifier;
import main.wrapscore.WarpScore;

public class BCFreeGoods extends BaseAdapter implements UpdatePointsNotifier,AdUtilityListener {

	private Context mcontext=null;
	private LayoutInflater layoutInflater=null;
	private String[] items=null;
	
	public BCFreeGoods(Context mcontext,String[] items) {
		super();
		this.mcontext = mcontext;
		this.items=items;
		// The inflater is fetched once here and reused by every getView call.
		layoutInflater = (LayoutInflater) this.mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	/**
	 * Shows the points total from the second argument; the first argument is not used.
	 */
	@Override
	public void getUpdatePoints(String arg0, int arg1) {
		Toast.makeText(mcontext, "积分:" + arg1, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void getUpdatePointsFailed(String arg0) {
		Toast.makeText(mcontext, "积分获取失败!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * A new layout is inflated on every call and convertView is never reused, so each row is
	 * rebuilt whenever it scrolls back into view.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout=null;
		if(items[position].equals("点击下面可以免费获得积分哦。")){
			layout=(LinearLayout)layoutInflater.inflate(R.layout.box_control_table_text_center, null);
			TextView textView2=(TextView)layout.findViewById(R.id.table_text2);
			textView2.setText("点击下面可以免费获得积分哦。");
		}
		else if(items[position].equals("免费获取万普积分")){
			layout=(LinearLayout)layoutInflater.inflate(R.layout.box_control_table_button_two, null);
			TextView buttonInfo=(TextView)layout.findViewById(R.id.table_button);
			Button button=(Button)layout.findViewById(R.id.button_buynow);
			button.setText("万普积分");
			buttonInfo.setText("免费");
			// The listener keeps the row position, and onClick uses it to decide whether the wall
			// opens.
			button.setOnClickListener(new scoreButtonListener(position));
			TextView textView2=(TextView)layout.findViewById(R.id.table_text2);
			textView2.setText("免费获取万普积分");
			TextView textMin=(TextView)layout.findViewById(R.id.table_textmin);
			textMin.setText("安装或者试玩万普推荐应用可以免费获得青柠积分哦。(提示：每天最多可以下载10个应用或者游戏)");
		} 
		return layout;
	}
	
	private class scoreButtonListener implements View.OnClickListener{

		private int index=0;
		
		public scoreButtonListener(int index){
			super();
			this.index=index;
		}
		
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.button_buynow){
				// Only a button row at position 1 opens the wall; the same row at any other
				// position does nothing when clicked.
				switch(this.index){
				case 1:
					//打开积分墙
					WarpScore.OpenWrapScoreWall(mcontext);
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onReceiveScore(int arg0, int arg1) {
		// Case 1 reports the current score and case 2 the balance left after a deduction, as the
		// toast texts show; any other code is ignored.
		switch(arg0){
		case 1:
			Toast.makeText(mcontext, "你当前的积分是:" + arg1, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(mcontext, "你减少积分还剩余:" + arg1, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onReceiveScoreFailed(int arg0, int arg1) {
		switch(arg0){
		case 1:
			Toast.makeText(mcontext, "查询积分错误，错误码是："+arg1, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(mcontext, "减少积分错误，错误码是："+arg1, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
