/*
 * Drives a rank filter panel with three radio groups: channel, rank type and time range. The
 * chosen values live in static fields, so every instance reads the same tagId, type and time, and
 * each check changes them at once through onCheckedChanged. show() slides the panel in or out, and
 * before showing it, updateRb sets the buttons from the static state. The confirm button hides the
 * panel and calls OnFinishDo, and getConditionText joins the three labels for display.
 */
package main.poplayout;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import main.box.data.DNewCatalog;
import main.box.data.DRemberValue;
import main.opalyer.R;

public class BFirstRankScreen implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	/**
	 * Shared filter state: tagId is the channel id, with 0 meaning all channels; type is 1 or 2;
	 * time is 10, 30, 40 or 50, one code per time button in order.
	 */
	public static String tagId = "0";
	public static int type = 1;
	public static int time = 10;
	private static String tagNameS = "全部";
	private static String rankTypeS = "鲜花";
	private static String timeRankS = "今日";
	private View rankScreenView;
	private OnfinishEvent finishEvent;
	
	private LinearLayout aRankScreen;
	private ImageView bg;
	private RadioButton[] chanels;
	private RadioButton[] rankTypes;
	private RadioButton[] timeRb;
	private List<String> rankType;
	private List<String> timeS;
	
	private Button reset;
	private Button sure;
	
	public BFirstRankScreen(View rankScreenView){
		this.rankScreenView = rankScreenView;
		
		rankType = new ArrayList<String>();
		rankType.add("鲜花");
		rankType.add("人气");
		timeS = new ArrayList<String>();
		timeS.add("今日");
		timeS.add("一周");
		timeS.add("一月");
		timeS.add("总榜");
		initLayout();
	}
	
	/**
	 * Checking the first button of each group reaches onCheckedChanged only when that changes the
	 * button's state. In that case the statics go back to all channels, type 1 and time 10, and
	 * the panel stays open.
	 */
	private void reset(){
		for (int i = 0; i < rankTypes.length; i++) {
			if(i==0){
				rankTypes[i].setChecked(true);
			}else{
				rankTypes[i].setChecked(false);
			}
		}
		for (int i = 0; i < timeRb.length; i++) {
			if(i==0){
				timeRb[i].setChecked(true);
			}else{
				timeRb[i].setChecked(false);
			}
		}
		for (int i = 0; i < chanels.length; i++) {
			if(i==0){
				chanels[i].setChecked(true);
			}else{
				chanels[i].setChecked(false);
			}
		}
	}
	public void SetOnFinishEvent(OnfinishEvent finishEvent) {
		this.finishEvent = finishEvent;
	}
	/**
	 * Joins the channel, rank type and time labels with two separators and a trailing suffix, for
	 * example 全部－鲜花－今日榜 for the defaults.
	 */
	public String getConditionText(){
		String text = "";
		try {
			text = new StringBuilder().append(tagNameS).append("－").append(rankTypeS).append("－").append(timeRankS).append("榜").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}
	public void initLayout() {
		bg = (ImageView) rankScreenView.findViewById(R.id.shadow_layout);
		bg.setOnClickListener(this);
		aRankScreen = (LinearLayout) rankScreenView.findViewById(R.id.a_rank_screen);
		aRankScreen.setOnClickListener(this);
		reset = (Button) rankScreenView.findViewById(R.id.b_f_rank_screening_reset);
		reset.setOnClickListener(this);
		sure = (Button) rankScreenView.findViewById(R.id.b_f_rank_screening_sure);
		sure.setOnClickListener(this);
		// Slot 0 is the all-channels button, and slot i maps to xBigWorldData.get(i-1). With 3
		// catalogs and enough buttons there are 4 slots, and button 2 maps to get(1).
		chanels = new RadioButton[DRemberValue.xBigWorldData.size()+1];
		chanels[0] = (RadioButton) rankScreenView.findViewById(R.id.a_rank_rag0);
		chanels[0].setText("全部");
		chanels[0].setVisibility(View.VISIBLE);
		chanels[0].setOnCheckedChangeListener(this);
		for (int i = 0; i < DRemberValue.xBigWorldData.size(); i++) {
			// channel buttons use consecutive view ids; catalogs past the last button get none
			chanels[i+1] = (RadioButton) rankScreenView.findViewById(2131231716 + i);
			if (chanels[i+1] == null) {
				chanels = Arrays.copyOf(chanels, i + 1);
				break;
			}
			chanels[i+1].setText(DRemberValue.xBigWorldData.get(i).tName);
			chanels[i+1].setVisibility(View.VISIBLE);
			chanels[i+1].setOnCheckedChangeListener(this);
		}
		
		// The two rank-type buttons and four time buttons get their labels from rankType and timeS
		// by index, so those lists must not be longer than the arrays.
		rankTypes = new RadioButton[2];
		rankTypes[0] =  (RadioButton) rankScreenView.findViewById(R.id.a_rank_type0);
		rankTypes[1] =  (RadioButton) rankScreenView.findViewById(R.id.a_rank_type1);
		rankTypes[0].setOnCheckedChangeListener(this);
		rankTypes[1].setOnCheckedChangeListener(this);
		
		timeRb = new RadioButton[4];
		timeRb[0] =  (RadioButton) rankScreenView.findViewById(R.id.a_rank_time0);
		timeRb[1] =  (RadioButton) rankScreenView.findViewById(R.id.a_rank_time1);
		timeRb[2] =  (RadioButton) rankScreenView.findViewById(R.id.a_rank_time2);
		timeRb[3] =  (RadioButton) rankScreenView.findViewById(R.id.a_rank_time3);
		timeRb[0].setOnCheckedChangeListener(this);
		timeRb[1].setOnCheckedChangeListener(this);
		timeRb[2].setOnCheckedChangeListener(this);
		timeRb[3].setOnCheckedChangeListener(this);
		
		for (int i = 0; i < rankType.size(); i++) {
			rankTypes[i].setText(rankType.get(i));
		}
		for (int i = 0; i < timeS.size(); i++) {
			timeRb[i].setText(timeS.get(i));
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecks are ignored, so only the newly checked button writes state. Channel buttons are
		// matched by view id against chanels, with slot i taking catalog i-1, and the method
		// returns early for them; the other two groups are matched by fixed ids.
		if(isChecked){
			for (int i = 0; i < chanels.length; i++) {
				if(buttonView.getId() == chanels[i].getId()){
					if(i == 0){
						tagId = "0";
						tagNameS = "全部";
					}else{
						tagId = DRemberValue.xBigWorldData.get(i-1).tid;	
						tagNameS = DRemberValue.xBigWorldData.get(i-1).tName;
					}	
					return;
				}
			}
			
			for (int i = 0; i < rankTypes.length; i++) {
				if(buttonView.getId() == R.id.a_rank_type0){
					type = 1;
					rankTypeS = "鲜花";
				}else if(buttonView.getId() == R.id.a_rank_type1){
					type = 2;
					rankTypeS ="人气";
				}
			}
			
			for (int i = 0; i < timeRb.length; i++) {
				if(buttonView.getId() == R.id.a_rank_time0){
					time = 10;
					timeRankS = "今日";
				}else if(buttonView.getId() == R.id.a_rank_time1){
					time = 30;
					timeRankS = "本周";
				}else if(buttonView.getId() == R.id.a_rank_time2){
					time = 40;
					timeRankS = "一月";
				}else if(buttonView.getId() == R.id.a_rank_time3){
					time = 50;
					timeRankS = "总";
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.shadow_layout){
			show();
		}else if(v.getId() == R.id.b_f_rank_screening_reset){
			reset();
		}else if(v.getId() == R.id.b_f_rank_screening_sure){
			show();
			if(this.finishEvent !=null){
				finishEvent.OnFinishDo();
			}
		}
	}
	
	private TranslateAnimation mShowAction;
	/**
	 * Opening first syncs the buttons, then slides the panel down from one full view height above
	 * over 300 ms and shows the shadow. Closing slides it up by the same height and hides the
	 * shadow.
	 */
	public void show(){
		if(aRankScreen.getVisibility() == View.GONE){
			updateRb();
			aRankScreen.clearAnimation();	
			mShowAction = new TranslateAnimation(0, 0, -rankScreenView.getHeight(), 0);
			mShowAction.setDuration(300);
			aRankScreen.setAnimation(mShowAction);
			aRankScreen.setVisibility(View.VISIBLE);
			bg.setVisibility(View.VISIBLE);
		}else if(aRankScreen.getVisibility() == View.VISIBLE){
			aRankScreen.clearAnimation();	
			mShowAction = new TranslateAnimation(0, 0, 0, -rankScreenView.getHeight());
			mShowAction.setDuration(300);
			aRankScreen.setAnimation(mShowAction);
			aRankScreen.setVisibility(View.GONE);
			bg.setVisibility(View.GONE);
		}
	}
	
	public interface OnfinishEvent{		
		public void OnFinishDo();
	}

	public void updateRb() {
		// Turns tagNameS back into a channel slot. The counter rises once for each catalog passed
		// and once more on the match, so a match at list position p gives slot p+1. With catalogs
		// A, B, C and tagNameS B: A adds 1, B adds 1 and the loop stops, giving slot 2. A name
		// that matches nothing leaves the counter at the catalog count.
		int index = 0;
		if(!tagNameS.equals("全部")){
			for (DNewCatalog dNewCatalog:DRemberValue.xBigWorldData) {
				if(dNewCatalog.tName.equals(tagNameS)){
					index ++;
					break;
				}
				index ++;
			}
		}
		// For a matched name, a check that changes state re-enters onCheckedChanged, which writes
		// the same catalog's values again. A slot at or past chanels.length leaves no channel
		// button checked.
		int len = chanels.length;
		for (int i = 0; i < len; i++) {
			if(i == index){
				chanels[i].setChecked(true);
			}else{
				chanels[i].setChecked(false);
			}
		}

		// Any type other than 1 checks the second button, and a time outside the four codes leaves
		// the time buttons as they were.
		if(type == 1){
			rankTypes[0].setChecked(true);
			rankTypes[1].setChecked(false);
		}else{
			rankTypes[0].setChecked(false);
			rankTypes[1].setChecked(true);
		}
		
		if(time == 10){
			timeRb[0].setChecked(true);
			timeRb[1].setChecked(false);
			timeRb[2].setChecked(false);
			timeRb[3].setChecked(false);
		}else if(time == 30){
			timeRb[0].setChecked(false);
			timeRb[1].setChecked(true);
			timeRb[2].setChecked(false);
			timeRb[3].setChecked(false);
		}else if(time == 40){
			timeRb[0].setChecked(false);
			timeRb[1].setChecked(false);
			timeRb[2].setChecked(true);
			timeRb[3].setChecked(false);
		}else if(time == 50){
			timeRb[0].setChecked(false);
			timeRb[1].setChecked(false);
			timeRb[2].setChecked(false);
			timeRb[3].setChecked(true);
		}
	}
}
