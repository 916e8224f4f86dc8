/*
 * Shows one channel's game list, filtered by a DGameScreening built from the tid passed to the
 * constructor. onCreateView marks the fragment prepared and calls lazyLoad, which builds the page
 * only while the fragment is visible and has not loaded before; a page built earlier is re-added
 * to each new root. setupViews wires a pull-to-refresh layout, an XListView with a header, and two
 * AChanelSortScreen instances that share dGameScreen and one change listener. Loading goes through
 * loadPage, which starts a LoadTask; the first load comes from the list's load-more callback, and
 * only after it do refresh and further pages load. Helper listener and handler objects get this
 * fragment so they can reach its fields.
 */
package main.alone.chanelfragment;

import main.opalyer.R;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.box.data.DGameScreening;
import main.box.data.DGameDataRe;
import main.box.control.BaseFragment;
import main.box.control.adapter.ChannelAdapter;
import main.box.root.GameLocalInfor;
import main.poplayout.AChanelSortScreen.OnChange;
import main.poplayout.AChanelSortScreen;

import mian.box.control.waterfull.LoadMoreListener;
import mian.box.control.waterfull.XListView;
import mian.box.control.waterfull.pla.lib.ScrollListener;

public class AloneChanelAll extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,LoadMoreListener {

	private LayoutInflater inflater;
	private RelativeLayout rootLayout;
	XListView listView;
	Context context;
	/**
	 * Request kinds passed to LoadTask: 0 is the first load, 1 is the next page, 2 is
	 * pull-to-refresh.
	 */
	private final int stateInit =0,stateLoadMore =1,stateRefresh=2;
	public void showLoad(String loadinfo){
	}
	private final String successCode="success",zeroCode="zero",netFailedCode="net_failed";
	private View pageView;
	SwipeRefreshLayout refreshLayout;
	boolean loading=false,noMore=false;
	/**
	 * initData resets page to 1 before the first request, so the 0 here is never used for a load.
	 */
	int page=0,loadedCount=0,pageSize=12;
	TextView hintText;
	View sortButton;
	/**
	 * Stays true until the first onLoadMore. Until then onRefresh does nothing, and that first
	 * onLoadMore runs a stateInit load instead of stateLoadMore.
	 */
	boolean firstLoad=true;
	ChannelAdapter adapter;
	private ImageView closeButton;
	private TranslateAnimation slideAnimation;
	private AChanelSortScreen headerPopup,sortPopup ;

	private View headerView,sortPanel;
	List<DGameDataRe> items;
	int scrollOffset=0;
	String tid;
	public AloneChanelAll(String ann){
		this.tid=ann;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater=getActivity().getLayoutInflater();
		context=getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A new root is inflated on every call, so a pageView built earlier must be taken off its
		// old parent before it is added here; a view can have only one parent.
		this.rootLayout = (RelativeLayout) inflater.inflate(R.layout.alone_chanel_all_root, null);
		if (rootLayout != null) {
			ViewGroup parent = (ViewGroup) rootLayout.getParent();
			if (parent != null) {
				parent.removeAllViewsInLayout();
			}
			isPrepared = true;
			if (pageView != null) {
				ViewGroup oldParent = (ViewGroup) pageView.getParent();
				if (oldParent != null) {
					oldParent.removeView(pageView);
				}
				rootLayout.addView(pageView);
			}
			// Builds the page only on the first visible creation. Later calls return at once and
			// rely on the pageView re-added above.
			lazyLoad();
		}
		return rootLayout;
	}

	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}

		// load
		loadView();

	}

	private void loadView() {
		// Set before inflating so a second lazyLoad cannot build the page twice.
		mHasLoadedOnce = true;
		// create view
		pageView = (RelativeLayout) inflater.inflate(R.layout.alone_chanel_all_page, null);

		initData();

		setupViews();

	}

	private void initData() {
		
		// Each call gives this fragment a fresh screening with its own tid.
		page=1;
		items = new ArrayList<DGameDataRe>();
		updateSortStatus();
		dGameScreen=new DGameScreening();
		// Throws NumberFormatException if tid is not a decimal integer. This must run before
		// setupViews, which reads dGameScreen for the hint text and both sort screens.
		dGameScreen.setTid(Integer.valueOf(this.tid));
	}

	private void setupViews() {
		// Clears whatever the root held, so the page view is its only child; setupViews also runs
		// again from the retry click.
		rootLayout.removeAllViews();
		rootLayout.addView(pageView);
		
		refreshLayout=(SwipeRefreshLayout) pageView.findViewById(R.id.alone_chanel_refresh);
		refreshLayout.setColorScheme(R.color.swip_color_1, R.color.swip_color_2,
                R.color.swip_color_3, R.color.swip_color_4);
		refreshLayout.setOnRefreshListener(this);
		
		sortButton = ((LinearLayout) pageView.findViewById(R.id.alone_chanel_sort_button));
		sortButton.setVisibility(View.GONE);
		sortButton.setOnClickListener(this);
		
		hintText = (TextView) pageView.findViewById(R.id.alone_chanel_hint);
		hintText.setText(dGameScreen.beContdionText());
		
		listView = ((XListView) pageView.findViewById(R.id.alone_chanel_list));

		listView.setPullLoadEnable(true);
        listView.setOnScrollListener(scrollListener);
        listView.setXListViewListener(this);
       
        listView.getFooterView().setStateText(1, "点此检索");
		
		// A new adapter is made on every setup. The list is found in the same pageView, so a retry
		// reuses the same list with a fresh adapter.
		adapter = new ChannelAdapter(context,listView,true,false);
		
		// The header is added only once because a retry reuses the same list; adding it again
		// would show two headers.
		if (headerView == null) {
			headerView=(LinearLayout) inflater.inflate(R.layout.alone_chanel_all_header, null);
			listView.addHeaderView(headerView);
		}
		// Both sort screens get the same dGameScreen object, so a choice made in one is seen by
		// the other once updateSort runs.
		headerPopup=new AChanelSortScreen(headerView, inflater,dGameScreen);
		headerPopup.SetOnChange(onChangeListener);
		headerPopup.updateSort();
		listView.setAdapter(adapter);

		sortPanel = (LinearLayout) pageView.findViewById(R.id.alone_chanel_sort_panel);
		sortPanel.setVisibility(View.GONE);
		
		sortPopup=new AChanelSortScreen(sortPanel, inflater,dGameScreen);
		sortPopup.SetOnChange(onChangeListener);
		
		closeButton=(ImageView) rootLayout.findViewById(R.id.alone_chanel_close);
		closeButton.setVisibility(View.GONE);
		closeButton.setOnClickListener(this);

	}
	OnChange onChangeListener=new PopChangeHandler(this);
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		if(!firstLoad){
			loadPage(stateRefresh);
		}
	}


	/**
	 * The loading check drops a request made while another is in flight. For example, onLoadMore
	 * during a refresh starts nothing.
	 */
	final void loadPage(int type) {
		if (!loading) {
			if (type != stateLoadMore) {
				showLoad("加载中...");
			}
			new LoadTask(this ,type).execute(new String[] { "" });
		}
	}
	/**
	 * This fragment's filters and tid, set by initData.
	 */
	public DGameScreening dGameScreen;
	/**
	 * Static, so the cached value is shared by every instance of this fragment.
	 */
	public static String sortStatus="0";
	// returns true when the stored sort status differs from the cached one
	public boolean updateSortStatus() {
		try{
			// If the stored value is null, equals throws a NullPointerException. The catch then
			// resets the cache to "0" and the method returns false. initData ignores the return
			// value.
			String nss=GameLocalInfor.getInstance().GetGameInfor("SortStatus");
			if(!nss.equals(sortStatus)){
				sortStatus=nss;
				return true;
			}else{
				return false;
			}
		}catch(Exception err){
			sortStatus="0";
			err.printStackTrace();
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases each item's bitmap before dropping the list, so images are freed even if
		// something still holds the items.
		if(items!=null){
			for(DGameDataRe it : items){
				it.DisposeBitmap();
			}
			items.clear();
			items=null;
		}
		System.gc();
	}




	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.alone_chanel_sort_button){
			//sort button click
			if(sortPanel.getVisibility()==View.GONE){
				// Both sort screens are updated from the shared dGameScreen before the panel
				// opens, so they match.
				headerPopup.updateSort();
				sortPopup.updateSort();
				sortPanel.clearAnimation();
				// Slides the panel down from one header height above its place to its resting
				// position over 300 ms. The close branch runs the same slide in reverse.
				slideAnimation=new TranslateAnimation(0, 0,-headerView.getHeight(),0);
				slideAnimation.setDuration(300);
				sortPanel.startAnimation(slideAnimation);
				sortPanel.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.VISIBLE);
			}
		}else if(v.getId()==R.id.alone_chanel_close){
			if(sortPanel.getVisibility()==View.VISIBLE){
				headerPopup.updateSort();
				sortPopup.updateSort();
				sortPanel.clearAnimation();
				slideAnimation=new TranslateAnimation(0, 0,0,-headerView.getHeight());
				slideAnimation.setDuration(300);
				sortPanel.startAnimation(slideAnimation);
				// Set to GONE right after the slide starts; the animation still plays on the panel
				// and the view is hidden when it ends.
				sortPanel.setVisibility(View.GONE);
				closeButton.setVisibility(View.GONE);
			}
		}else if(v.getId()==R.id.alone_chanel_retry){
			//refresh
			initData();
			setupViews();
		}
	}



	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        	// Saves the class name under its own name as the key.
        	outState.putString(getClass().getName(), getClass().getName());
            super.onSaveInstanceState(outState);
    }

	@Override
	public void onLoadMore() {
		if(noMore){
        	// With no more pages, the footer gets state 3 and no request is made.
        	listView.getFooterView().setState(3);
        }else{
			if(!firstLoad){
				loadPage(stateLoadMore);
			}else{
				loadPage(stateInit);
				firstLoad=false;
			}
		}
	}
	
    /**
     * These helpers get the fragment so they can read and update its list, paging and loading
     * fields.
     */
    ScrollListener scrollListener=new ScrollListenerImpl(this);
		
	Handler uiHandler=new ScrollHandler(this);
	Handler dataHandler=new DataHandler(this);
	
 }
