/*
 * Hosts the main page: a four-page ViewPager paired with four title radio buttons, plus a search
 * button. onCreate inflates the view and runs Init, which builds the page list and the adapter;
 * onCreateView only hands back that view. Checking a radio button moves the pager, and swiping the
 * pager checks the matching button; both paths update current. When isFirst is set, the guide
 * dialog is drawn after the first layout pass; otherwise guideLoadFinish is told at once.
 */
package main.box.mainfragment;

import main.opalyer.R;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;

import main.alone.MainAlone;
import main.box.MainActive;
import main.box.data.DWebConfig;
import main.box.control.BCMyViewPager;
import main.box.first.fragment.BFirstAlbum;
import main.box.first.fragment.BFirstHall;
import main.box.first.fragment.BFirstHallNew;
import main.box.first.fragment.BFirstPlayerGuide;
import main.box.first.fragment.BFirstRank;
import main.noviceGuide.NewPlayerGuide;

//-----主页启动时展示的游戏主菜单
public class BFirstPageFragment extends Fragment implements ViewPager.OnPageChangeListener,View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	Context mContext;			//	环境
	private MainActive mainActive;		//  主画面
	
	/**
	 * Index of the selected page and title button, from 0 to 3. Init resets it to 0 after onCreate
	 * has set it to 1.
	 */
	public  int current=1;				//界面位置
	private View mainView;				//  视图
	LayoutInflater inflater;			//	布局加载
	
	private  BCMyViewPager maimViewPager;		//超级页卡
	private ImageView search;
	private BFirstHall hallBack;					//早期的上线后的玩法 
	public BFirstHallNew hall;						//游戏大厅(新的版本)
	private BFirstRank rank;					//游戏排行榜
	private BFirstAlbum album;					//游戏投稿
	public NewPlayerGuide playerGuideOld;			//专区-早期的
	public BFirstPlayerGuide playerGuide;			//专区-改动后的
	/**
	 * Page order is hall, rank, album, guide, matching titleRadioButtons indices 0 to 3. MyAdapter
	 * reads this list directly.
	 */
	ArrayList<Fragment> fragmentList;			//管理页面

	RadioButton [] titleRadioButtons;

	private boolean isFirst;//是否为第一次给引导到主界面
	private BFirstPageFragment$OnGuideLoadFinish guideLoadFinish;//引导层加载完成后的回调
	private String TAG="BFirstPageFragment";  

	/**
	 * Collaborators come through the constructor. guideLoadFinish must be non-null, because Init
	 * or onGuideDraw calls it without a check.
	 */
	public BFirstPageFragment(MainActive mainActive,boolean isFirst,final BFirstPageFragment$OnGuideLoadFinish guideLoadFinish){
		this.mainActive=mainActive; 
		this.isFirst=isFirst;
		this.guideLoadFinish=guideLoadFinish;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getActivity().getLayoutInflater();
		mContext = getActivity();
		// Inflated here rather than in onCreateView so Init can wire the views early; onCreateView
		// then returns this same view.
		mainView = (LinearLayout) inflater.inflate(R.layout.bcd_mainpage,null);
		current=1;
		Init();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		return mainView;
	}
	
	public void Init(){
		titleRadioButtons =new RadioButton[4]; 
		titleRadioButtons[0]=(RadioButton)mainView.findViewById(R.id.title_radio_hall);
		titleRadioButtons[0].setOnCheckedChangeListener(this); 
		titleRadioButtons[1]=(RadioButton)mainView.findViewById(R.id.title_radio_rank);
		titleRadioButtons[1].setOnCheckedChangeListener(this); 
		titleRadioButtons[2]=(RadioButton)mainView.findViewById(R.id.title_radio_album);
		titleRadioButtons[2].setOnCheckedChangeListener(this); 
		titleRadioButtons[3]=(RadioButton)mainView.findViewById(R.id.title_radio_playerguide);
		titleRadioButtons[3].setOnCheckedChangeListener(this); 
		// The fourth button also gets the click listener, but onClick acts only on the search id.
		titleRadioButtons[3].setOnClickListener(this); 
		//加载显示新手引导
		if (isFirst) {
			// Waits for layout so the button's position and size are known. The listener removes
			// itself on its first call, so the guide is drawn once.
			titleRadioButtons[3].getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					titleRadioButtons[3].getViewTreeObserver().removeGlobalOnLayoutListener(this);
					int[] location = new int[2];
					int[] location_now = new int[2];
					titleRadioButtons[3].getLocationInWindow(location_now); 				// 获取在窗口内的坐标
					titleRadioButtons[3].getLocationOnScreen(location); 					// 获取在整个屏幕内的绝对坐标
					onGuideDraw(location, location_now, titleRadioButtons[3].getWidth(), titleRadioButtons[3].getHeight());
				}
			});
		}else {
			guideLoadFinish.onFnish();
		}
		//默认选择到大厅
		current=0;
		rank=new BFirstRank();  
		album=new BFirstAlbum(); 
		playerGuideOld= new NewPlayerGuide();
		playerGuide= new BFirstPlayerGuide();
		
		fragmentList=new ArrayList<Fragment>();
		
		// A hallMode of "1" selects BFirstHall and leaves hall null, so onActivityResult and
		// dispose skip the hall work.
		if (DWebConfig.hallMode.equals("1")) {
			hallBack=new BFirstHall();	
			fragmentList.add(hallBack);
		}else {
			 hall=new BFirstHallNew(mainActive, this);	
			 fragmentList.add(hall);
		} 
		 
		fragmentList.add(rank);
		fragmentList.add(album);
		// An empty guide setting selects the older NewPlayerGuide page.
		if (DWebConfig.guide.equals("")) {
			fragmentList.add(playerGuideOld);
		}else {
			fragmentList.add(playerGuide);
		}
		
		
		maimViewPager=(BCMyViewPager)mainView.findViewById(R.id.viewpager);
		maimViewPager.setOnPageChangeListener(this);
		// The adapter uses the activity's support FragmentManager and reads fragmentList, so the
		// list must be filled first.
		maimViewPager.setAdapter(new BFirstPageFragment$MyAdapter(this,((FragmentActivity)mContext).getSupportFragmentManager()));
		maimViewPager.setScrollble(true);
		
		// With only four pages, a limit of 4 keeps all of them created and alive at once.
		maimViewPager.setOffscreenPageLimit(4);			//同时缓存4页 
		search=(ImageView)mainView.findViewById(R.id.search);
		search.setOnClickListener(this);
		
		// Must run after the pager is set up: checking the button calls onCheckedChanged, which
		// calls setCurrentItem on the pager.
		titleRadioButtons[current].setChecked(true);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { 
		// Unchecked events are ignored; each button id maps to the page with the same index.
		if (isChecked) {
			if (buttonView.getId()==titleRadioButtons[0].getId()) {
				maimViewPager.setCurrentItem(0);
				current=0;
			}else if (buttonView.getId()==titleRadioButtons[1].getId()) {
				maimViewPager.setCurrentItem(1);
				current=1;
			}else if (buttonView.getId()==titleRadioButtons[2].getId()){
				maimViewPager.setCurrentItem(2); 
				current=2;
			}else if (buttonView.getId()==titleRadioButtons[3].getId()){
				maimViewPager.setCurrentItem(3); 
				current=3;
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) { 
		 
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) { 
		 
	}

	@Override
	public void onPageSelected(int position) {
		
		// Guards the array bound. Checking the button re-enters onCheckedChanged, which sets the
		// same page and current again.
		if (position<titleRadioButtons.length) {
			for(int i=0;i<titleRadioButtons.length;i++){
				if (position==i) {
					titleRadioButtons[position].setChecked(true); 
				}
			} 
		}
	}

	@Override
	public void onClick(View view) { 
		if (view.getId()==R.id.search) { 
			Intent intent = new Intent();
			intent.setClass(mContext, MainAlone.class);
			intent.putExtra("type",9);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * Releases page references and empties fragmentList, after which the adapter reports zero
	 * pages. Exceptions are printed, not thrown.
	 */
	public void dispose(){
		try {			
			if (hall!=null) {hall.dispose();}
			rank=null;
			hall=null;
			album=null;
			fragmentList.clear();
			System.gc();
		} catch (Exception e) {  
			e.printStackTrace();
		}
	}
	
	 
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 35 with RESULT_OK reloads the new hall's game data; nothing happens when
		// the old hall is in use.
		if(requestCode==35&&resultCode==Activity.RESULT_OK&&hall!=null){
			hall.LoadGameData();
		}
	}
	
	@Override
	public void onDestroy() {
		// Dismisses a guide that is still showing before the fragment goes, so the dialog window
		// is not left attached to a finishing activity.
		if (dialogForNoviceGuide != null && dialogForNoviceGuide.isShowing()) {
			dialogForNoviceGuide.dismiss();
		}
		super.onDestroy();
	} 
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	BFirstPageFragment$ShowDialogForNoviceGuide dialogForNoviceGuide;
	BFirstPageFragment$OnNoviceGuideDisMiss guideDisMiss;
	/**绘制引导界面
	 * 
	 * @param aLocation
	 * @param aLocation_now
	 * @param aWidth
	 * @param aHeight
	 */
	final void onGuideDraw(int[] aLocation, int[] aLocation_now, int aWidth, int aHeight) {
		// Builds and shows the dialog only once. Back closes it, but outside touches do not.
		// guideDisMiss is read at dismiss time, so setDisMissListener may be called after the
		// dialog appears.
		if (dialogForNoviceGuide==null) {
			dialogForNoviceGuide = new BFirstPageFragment$ShowDialogForNoviceGuide(this,mContext,aLocation,aLocation_now,aWidth,aHeight);
			dialogForNoviceGuide.setCancelable(true);
			dialogForNoviceGuide.setCanceledOnTouchOutside(false);
			dialogForNoviceGuide.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					if(guideDisMiss!=null){
						guideDisMiss.OnDisMiss();
					}
				}
			});
			dialogForNoviceGuide.show();
			// On the isFirst path, load-finished is signalled only after the dialog is shown.
			guideLoadFinish.onFnish();
		}
		 			
	}
	
	/**设置引导层消失以后要处理的内容
	 * 
	 */
	public  void setDisMissListener(BFirstPageFragment$OnNoviceGuideDisMiss aGuideDisMiss) {
		guideDisMiss=aGuideDisMiss; 
	}
	
	//保存状态
	public void onSaveInstanceState(Bundle outState) {
		// Stores the class name under its own name, as both key and value.
		outState.putString(this.getClass().getName(), this.getClass().getName());
		super.onSaveInstanceState(outState);
	}

}
