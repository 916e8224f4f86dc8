/*
 * Shows a screen listing ways to earn points for free. SetMakeLayout must run first: it stores the
 * inflater and activity, records an analytics event and adds the goods layout, whose views Init
 * then finds through the activity to set the title, hook the back button and attach a BCFreeGoods
 * adapter.
 */
package main.alone;

import android.content.Context;
import main.tools.ActivityStack;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import main.box.control.adapter.BCFreeGoods;
import main.opalyer.R;

public class AFreeScore extends RelativeLayout implements View.OnClickListener{
	private LayoutInflater inflater;
	private MainAlone mainAlone;

	public AFreeScore(Context context) {
		super(context);
	}

	public void Init(){
		String[] title={"点击下面可以免费获得积分哦。","免费获取万普积分"};
		// The two strings are handed to the adapter as its caption texts.
		BCFreeGoods freeGoods=new BCFreeGoods(mainAlone, title);
		
		((TextView)mainAlone.findViewById(R.id.textView1)).setText("免费获得积分");
		((Button)mainAlone.findViewById(R.id.a_goodsback)).setOnClickListener(this);
		((ListView)mainAlone.findViewById(R.id.goodslist)).setAdapter(freeGoods);
	}
	
	public void SetMakeLayout(LayoutInflater inflater,MainAlone mainAlone){
		this.inflater=inflater;
		this.mainAlone=mainAlone;
		TCAgent.onEvent(mainAlone, "主界面-个人中心-免费赚取积分");

		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		addView((LinearLayout)this.inflater.inflate(R.layout.alone_goods, null).findViewById(R.id.a_shoplayout),params);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.a_goodsback){
			// Back closes and pops the top entry of ActivityStack, which must not be empty.
			ActivityStack.activities.get(ActivityStack.activities.size()-1).finish();
			ActivityStack.activities.remove(ActivityStack.activities.size()-1);
		}
		
	}
}
