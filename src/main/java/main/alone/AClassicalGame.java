/*
 * Shows the classic-games area as a scrollable row of tabs over a pager, with one tab and one
 * AloneClassicalCurrency page per level. init logs an analytics event and inflates the layout.
 * loadLevels then finds the views and starts ClassicalLevelLoader with the login token. buildTabs
 * creates tabs and pages from whatever levels holds when it runs. Checking a tab moves the pager,
 * and changing the page checks the matching tab and scrolls the tab row.
 */
package main.alone;

import main.opalyer.R;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import main.alone.classical.AloneClassicalCurrency;
import main.box.MainActive;
import main.box.control.BaseFragment;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.tools.ActivityStack;

public class AClassicalGame extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	private LayoutInflater inflater;
	List<BaseFragment> fragments;
	MainAlone activity;
	private RadioButton[] tabButtons;
	private HorizontalScrollView tabScroll;
	private RadioGroup tabGroup;
	private Button backButton;
	private TextView titleView;
	private ViewPager viewPager;
	/**
	 * Each entry supplies a tab label (name) and the levelId for its page; loadLevels replaces
	 * this with an empty list before starting the load.
	 */
	List<StateListener> levels;
	public final String levelAction = "get_classic_level_list";
	private final int defaultTab = 0;
	private final int noTab = -1;
	
	Handler handler = new GameSession(AClassicalGame.this);
	
	public AClassicalGame(Context context) {
		super(context);
	}
	
	public void init(LayoutInflater inf, MainAlone act){
		
		inflater = inf;
		activity = act;
		TCAgent.onEvent(activity, "经典游戏界面");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout l = (LinearLayout)inflater.inflate(R.layout.a_classical_game, null);
		addView(l, params);
	}
	
	/**
	 * Needs init to have run and the layout to be attached, since every view here is found through
	 * activity.
	 */
	public void loadLevels(){
		this.levels = new ArrayList<StateListener>();
		tabScroll = (HorizontalScrollView)activity.findViewById(R.id.ag_tab_scroll);
		tabGroup = (RadioGroup)activity.findViewById(R.id.ag_tab_group);
		backButton = (Button)activity.findViewById(R.id.ag_tab_back);
		backButton.setOnClickListener(this);
		titleView = (TextView)activity.findViewById(R.id.ab_title);
		titleView.setText("经典区");
		
		viewPager = (ViewPager)activity.findViewById(R.id.ag_viewpager);
		// Needs DRemberValue.Login to be set. levelAction serves as both the query action and the
		// loader's last argument.
		String url = DWebConfig.apiBase + "?action=" + levelAction + "&token=" + DRemberValue.Login.token;
		new ClassicalLevelLoader(AClassicalGame.this, url, levelAction).load();
	}
	
	/**
	 * One pass builds button i and fragment i together, so tab index and page index always match.
	 * Each tab's id is set to its index i, which onCheckedChanged relies on. Tabs are 40 dp tall
	 * with 15 dp of side padding.
	 */
	final void buildTabs(){
		int length = levels.size();
		tabButtons = new RadioButton[length];
		fragments = new ArrayList<BaseFragment>();
		for(int i=0; i<length; i++){
			tabButtons[i] = (RadioButton)inflater.inflate(R.layout.f_square_radio, null);
			tabButtons[i].setId(i);
			tabButtons[i].setText(levels.get(i).name);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, MainActive.dpToPixels(40));
			tabButtons[i].setPadding(MainActive.dpToPixels(15), MainActive.dpToPixels(0), 
					MainActive.dpToPixels(15), MainActive.dpToPixels(0));
			tabGroup.addView(tabButtons[i], params);
			
			// The default tab is checked before its listener is attached, so no callback fires;
			// the pager is sent to page 0 explicitly at the end instead.
			if(i == defaultTab){
				tabButtons[i].setChecked(true);
			}else{
				tabButtons[i].setChecked(false);
			}
			tabButtons[i].setOnCheckedChangeListener(this);
			AloneClassicalCurrency fragment = new AloneClassicalCurrency(levels.get(i).levelId);
			fragments.add(fragment);
			
		}
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(new AllClassicalAdapter(this, activity.getSupportFragmentManager()));
		// An offscreen limit equal to the level count keeps every level page alive once it is
		// created.
		viewPager.setOffscreenPageLimit(length);
		viewPager.setCurrentItem(0);
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ag_tab_back)
			finishTop();
	}
	
	/**
	 * ActivityStack must be non-empty here, or get(-1) throws.
	 */
	private void finishTop(){
		ActivityStack.activities.get(ActivityStack.activities.size()-1).finish();
		ActivityStack.activities.remove(ActivityStack.activities.size()-1);
	}


	/**
	 * Finds the checked button by id; since ids equal indexes, the matching i is the page to show.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			for(int i=0; i<this.tabButtons.length; i++){
				if(buttonView.getId() == tabButtons[i].getId()){
					viewPager.setCurrentItem(i);
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	/**
	 * With equal tab widths, this scrolls so the selected tab sits third from the left: width 100
	 * and page 3 give scrollTo(100, 0), leaving tabs 1 and 2 to its left. Pages 0 and 1 give a
	 * negative x, which HorizontalScrollView.scrollTo clamps to 0.
	 */
	@Override
	public void onPageSelected(int arg0) {
		int length = tabButtons.length;
		if(arg0 < length){
			for(int i=0; i<length; i++){
				if(arg0 == i){
					tabButtons[arg0].setChecked(true);
					tabScroll.scrollTo(tabButtons[arg0].getWidth() * (arg0-2), 0);
				}
			}
		}
	}
	
}
