/*
 * Shows one channel, identified by tid. init logs an analytics event and builds a frame with a
 * title and a back button, and refresh asks ChannelTypeLoader for the channel's type data using
 * the login token. Two other layouts can then replace that frame. showNewTidPage hands the whole
 * view to AloneChannelNewTid, while initTabs builds a two-tab pager of an all-items fragment and a
 * fine-items fragment. Tabs and pager keep each other in step through onCheckedChanged and
 * onPageSelected, and the back button finishes the top activity in ActivityStack.
 */
package main.alone;

import main.opalyer.R;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

import main.alone.chanelfragment.AloneChanelAll;
import main.alone.chanelfragment.AloneChanelFine;
import main.alone.chanelfragment.AloneChannelNewTid;
import main.box.data.DRemberValue;
import main.box.data.ChannelInfo;
import main.box.data.DWebConfig;
import main.tools.ActivityStack;

public class AChannelType extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	
	private AloneChanelAll allFragment;
	private AloneChanelFine fineFragment;
	private RadioButton[] tabButtons;
	private ViewPager viewPager;
	private Button backButton;
	private TextView titleView;
	private LayoutInflater inflater;
	private String tid, channelName;
	ArrayList<Fragment> fragments;
	private MainAlone activity;
	ChannelInfo channelInfo;
	
	Handler handler = new ChannelTypeHandler(this);

	public AChannelType(Context context) {
		super(context);
	}
	
	/**
	 * Analytics failures are caught and printed, so they never stop the frame from being built.
	 * The custom progress drawable is applied only when the bar and the drawable are both found,
	 * and any error there is ignored the same way.
	 */
	public void init(LayoutInflater inf, MainAlone act, String tid, String channelName){
		
		activity = act;
		try{
			TCAgent.onEvent(activity, "导航-频道-" + channelName);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		inflater = inf;
		this.tid = tid;
		this.channelName = channelName;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		View l = inflater.inflate(R.layout.f_channel_frame, null);
		LinearLayout ll = (LinearLayout)l.findViewById(R.id.all_channel_out);
		addView(ll, params);
		
		try{
			ProgressBar bar = (ProgressBar)ll.findViewById(R.id.home_progress);
			if(bar != null && act != null && act.getResources().getDrawable(R.drawable.style_progress_horizon) != null)
				bar.setIndeterminateDrawable(act.getResources().getDrawable(R.drawable.style_progress_horizon));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		Button back = (Button)ll.findViewById(R.id.ab_back);
		back.setOnClickListener(new ChannelTypeBackListener(AChannelType.this));
		
		TextView view = (TextView)ll.findViewById(R.id.ab_title);
		view.setText(channelName);
		
	}
	
	public void refresh(){
		loadTypes();
	}
	
	private void loadTypes(){
		// Needs DRemberValue.Login to be set; the token and tid go into the query string.
		String url = DWebConfig.apiBase + "?action=get_tag_tpl_type" + "&token=" + DRemberValue.Login.token + "&tid=" + tid;
		// The same key is passed twice to the loader; for tid 12 it is chooseTid12, so each
		// channel gets its own key.
		String cache = "chooseTid" + tid;
		new ChannelTypeLoader(this, url, cache, cache).load();
	}
	
	/**
	 * Clears every child first, so whatever init or initTabs built is replaced. channelInfo is
	 * handed over as it stands when this runs.
	 */
	final void showNewTidPage(){
		
		this.removeAllViews();
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout l = (RelativeLayout)inflater.inflate(R.layout.a_channel_new_tid, null);
		addView(l, params);
		new AloneChannelNewTid(inflater, activity, tid, channelName, channelInfo);
		
	}
	
	/**
	 * Also clears every child first. Views are found through activity, so this layout must already
	 * be attached to the activity's window. The fragment order, all at 0 and fine at 1, is the
	 * index mapping that onCheckedChanged and onPageSelected use.
	 */
	public void initTabs(){
		
		this.removeAllViews();
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout l = (LinearLayout)inflater.inflate(R.layout.f_channel_nav_lay, null);
		addView(l, params);
		
		tabButtons = new RadioButton[2];
		tabButtons[0] = (RadioButton)activity.findViewById(R.id.home_ser_dir);
		tabButtons[0].setOnCheckedChangeListener(this);
		tabButtons[1] = (RadioButton)activity.findViewById(R.id.home_all_fine);
		tabButtons[1].setOnCheckedChangeListener(this);
		// onClick compares against the same id the back button is looked up by, so the two must
		// change together.
		backButton = (Button)activity.findViewById(R.id.alone_channel_back);
		backButton.setOnClickListener(this);
		titleView = (TextView)activity.findViewById(R.id.alone_channel_title);
		titleView.setText(channelName);
		fragments = new ArrayList<Fragment>();
		viewPager = (ViewPager)activity.findViewById(R.id.home_viewpager);
		viewPager.setOnPageChangeListener(this);
		allFragment = new AloneChanelAll(tid);
		fineFragment = new AloneChanelFine(tid, channelName);
		fragments.add(allFragment);
		fragments.add(fineFragment);
		// The adapter is set before the default tab is checked just below. Because the listener is
		// already attached, that check moves the pager to page 1 through onCheckedChanged.
		viewPager.setAdapter(new ChannelTypePagerAdapter(this, activity.getSupportFragmentManager()));
		//默认选中精品专区
		tabButtons[1].setChecked(true);
	}
	
	/**
	 * Only the newly checked button acts; uncheck events are ignored. A checked button whose id
	 * matches neither tab leaves the page as it is.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			if(buttonView.getId() == R.id.home_ser_dir)
				viewPager.setCurrentItem(0);
			else if(buttonView.getId() == R.id.home_all_fine)
				viewPager.setCurrentItem(1);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}
	/**
	 * Checks the tab at the selected index. setChecked on a button that is already checked fires
	 * no listener, so this does not loop back through onCheckedChanged.
	 */
	@Override
	public void onPageSelected(int position) {
		if(position < tabButtons.length){
			for(int i=0; i<tabButtons.length; i++){
				if(position == i)
					tabButtons[position].setChecked(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.alone_channel_back)
			finishTop();
	}
	
	/**
	 * ActivityStack must hold at least one activity here, or get(-1) throws.
	 */
	private void finishTop(){
		ActivityStack.activities.get(ActivityStack.activities.size()-1).finish();
		ActivityStack.activities.remove(ActivityStack.activities.size()-1);
	}
	
}
