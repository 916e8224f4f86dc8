/*
 * Backs a list of offer-wall rows described by an array of display strings. The text of each
 * string picks its row: a centered header line, or a row with a button that opens the AppConnect
 * offer wall. The constructor derives the account id sent to the offer wall from the logged-in
 * uid. The score callbacks report query, deduction and point-update results to the user as short
 * toasts.
 */
package main.box.control;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.immob.sdk.listener.AdUtilityListener;
import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import main.box.data.DRemberValue;
import main.opalyer.R;

public class BCFreeGoods extends BaseAdapter implements UpdatePointsNotifier,AdUtilityListener{
	private String[] s1;
	private Context mcontext;
	private LayoutInflater layoutInflater;
	public BCFreeGoods(Context c,String[] s){
		mcontext=c;
		s1=s;
		// If the login data is missing, the exception is only logged and ac_u_id stays null.
		try{
			u_id=DRemberValue.Login.uid;
			ac_u_id=AcAdd(u_id);
		}catch(Exception e){
			Log.e("WEB", "BCFreeGoods:44:"+e.toString());
		}
		layoutInflater=(LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return s1.length;
	}

	@Override
	public Object getItem(int index) {
		return s1[index];
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		LinearLayout linearLayout=null;
		// Rows are chosen by exact text comparison, so the strings in s1 must match these
		// literals.
		if(s1[index].equals("点击下面可以免费获得积分哦！")){
			 linearLayout=(LinearLayout)layoutInflater.inflate(R.layout.box_control_table_text_center, null);
			TextView text=(TextView)linearLayout.findViewById(R.id.table_text2);
			text.setText("点击下面可以免费获得积分哦！");
		}else if(s1[index].equals("免费获取万普积分")){
			//积分墙
			 linearLayout=(LinearLayout)layoutInflater.inflate(R.layout.box_control_table_button, null);
			Button b1=(Button)linearLayout.findViewById(R.id.table_button);
			b1.setOnClickListener(new scoreButtonListener(index));
			b1.setText("获取");
			TextView text=(TextView)linearLayout.findViewById(R.id.table_text2);
			text.setText("免费获取万普积分");
			text=(TextView)linearLayout.findViewById(R.id.table_textmin);
			text.setText("安装或者试玩万普推荐应用可以免费获得橙光积分哦！(提示：每天最多可以下载10个应用或者游戏)");
		}
		return linearLayout;
	}

	public String ac_u_id;
	private String u_id;
	
	/**
	 * Prefixes a non-empty uid with "ac", e.g. "123" becomes "ac123"; otherwise the result is left
	 * empty.
	 */
	private String AcAdd(String s){
		String s1="";
		if(!s.equals("")){
			s1="ac"+s;
		}
		return s1;
	}
	private class scoreButtonListener implements View.OnClickListener{
		private int index;
		public scoreButtonListener(int in){
			index=in;
		}

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.table_button){
				// Only position 1 opens the offer wall, so the offer-wall string must be the
				// second entry of s1.
				if(index==1){
					Log.d("WEB", "万普积分");
					Log.d("WEB", "ac_u_id:"+ac_u_id);
					// ac_u_id is passed as the offer wall's user id, so points are credited
					// against the prefixed uid.
					AppConnect.getInstance("WAPS_APP_ID_PLACEHOLDER", "baidu", mcontext).showOffers(mcontext,ac_u_id);
				}
			}			
		}
	}
	
	@Override
	public void onReceiveScore(int i, int j) {
		switch(i){
		case 1:
		Toast.makeText(mcontext, "你当前的积分是:"+j, Toast.LENGTH_SHORT).show();
		break;
		case 2:
			Toast.makeText(mcontext, "你减少积分还剩余:"+j, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onReceiveScoreFailed(int i, int j) {
		switch(i){
		case 1:
			Toast.makeText(mcontext, "查询积分错误，错误码是："+j, Toast.LENGTH_SHORT).show();
			break;
			case 2:
				Toast.makeText(mcontext, "减少积分错误，错误码是："+j, Toast.LENGTH_SHORT).show();
				break;
		}
	}

	
	   /**
	    * Reports the total that AppConnect returns when points are refreshed.
	    */
	   public void getUpdatePoints(java.lang.String currencyName, int pointTotal){  
           Log.d("WEB", "分数获取成功:"+pointTotal);
           Toast.makeText(mcontext, "积分:"+pointTotal, Toast.LENGTH_SHORT).show();  
       }  
       public void getUpdatePointsFailed(java.lang.String error) {  
    	   Toast.makeText(mcontext, "积分获取失败!", Toast.LENGTH_SHORT).show();
       }

}
