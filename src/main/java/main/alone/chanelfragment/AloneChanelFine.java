/*
 * A fragment for a featured channel page. It builds its views lazily inside a custom nested scroll
 * view with pull-to-refresh, and keeps the root view across recreations so built content survives.
 * setupViews collects the price and sort bar widgets and hands them to four controllers: header,
 * price, sort and list. The header load runs first, and a FinishListener receives its result. A
 * pre-draw listener on the content is set up to supply the scroll bounds that OnDo uses to choose
 * which filter bar to show while scrolling. formatCount turns large counts into a short form with
 * one decimal place for the controllers to use.
 */
package main.alone.chanelfragment;

import main.opalyer.R;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import main.alone.chanelfragment.fine.ChannelHeaderLoader;
import main.alone.chanelfragment.fine.ListController;
import main.alone.chanelfragment.fine.PriceController;
import main.alone.chanelfragment.fine.SortController;
import main.box.MainActive;
import main.opalyer.CustomControl.BCScrollViewNestOut;
import main.box.control.BaseFragment;

public class AloneChanelFine extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,BCScrollViewNestOut.ScrollCallback {

	SwipeRefreshLayout refreshLayout;
	private LayoutInflater inflater;
	private View rootView;
	private Context context;
	private ChannelHeaderLoader headerController;
	public PriceController priceController;
	public SortController sortController;
	public ListController listController;

	private BCScrollViewNestOut scrollView;
	LinearLayout contentLayout;

	LinearLayout filterLayout;
	private LinearLayout priceLayout;
	private LinearLayout sortLayout;

	private LinearLayout[] priceItems;
	private ImageView[] priceArrows;
	private TextView priceText;
	private RadioButton[] sortRadios;
	private LinearLayout sortMore;
	private ImageView sortArrow;
	
	/**
	 * Both start at Integer.MAX_VALUE, so OnDo hides both bars until these are given real values.
	 */
	int minScrollY=Integer.MAX_VALUE,maxScrollY=Integer.MAX_VALUE;
	
	private String channelId;
	private String channelName;
	public AloneChanelFine(String id,String name){
		this.channelId=id;
		this.channelName=name;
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
		// A view made again (the page scrolled away and back) is the built one, kept with its content.
		if (rootView == null) {
			this.rootView = (RelativeLayout) inflater.inflate(R.layout.alone_chanel_fine, null);
		}
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				// The root may still be attached from an earlier creation, so it is taken off its
				// old parent before it is returned again.
				parent.removeAllViewsInLayout();
			}
			isPrepared = true;
			lazyLoad();
		}
		return rootView;
	}

	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		setupViews();
	}

	private void setupViews() {
		// Set first so setupViews runs once for the life of the fragment, even though onCreateView
		// can run many times.
		mHasLoadedOnce = true; 
		
		scrollView=(BCScrollViewNestOut) rootView.findViewById(R.id.alone_fine_scroll);
		
		scrollView.setScrollCallback(this);
		
		refreshLayout=(SwipeRefreshLayout) rootView.findViewById(R.id.alone_chanel_refresh);
		refreshLayout.setColorScheme(R.color.swip_color_1, R.color.swip_color_2,
                R.color.swip_color_3, R.color.swip_color_4);
		refreshLayout.setOnRefreshListener(this);
		// The spinner shows right away, during the first header load.
		refreshLayout.setRefreshing(true);
		
		contentLayout=(LinearLayout) rootView.findViewById(R.id.alone_fine_content);
		filterLayout=(LinearLayout) rootView.findViewById(R.id.alone_fine_filter);
		priceLayout=(LinearLayout) rootView.findViewById(R.id.alone_fine_price_bar);
		sortLayout=(LinearLayout) rootView.findViewById(R.id.alone_fine_sort_bar);

		// Index order matches the layout ids: 0 is all, 1 is free, 2 is paid. PriceController
		// receives these arrays as they are.
		priceItems=new LinearLayout[3];
		priceItems[0]=(LinearLayout) priceLayout.findViewById(R.id.alone_fine_price_all);
		priceItems[1]=(LinearLayout) priceLayout.findViewById(R.id.alone_fine_price_free);
		priceItems[2]=(LinearLayout) priceLayout.findViewById(R.id.alone_fine_price_paid);
		priceArrows=new ImageView[2];
		priceArrows[0]=(ImageView) priceLayout.findViewById(R.id.alone_fine_price_arrow1);
		priceArrows[1]=(ImageView) priceLayout.findViewById(R.id.alone_fine_price_arrow2);
		priceText=(TextView) priceLayout.findViewById(R.id.alone_fine_price_text);

		sortRadios=new RadioButton[2];
		sortRadios[0]=(RadioButton) sortLayout.findViewById(R.id.alone_fine_sort_new);
		sortRadios[1]=(RadioButton) sortLayout.findViewById(R.id.alone_fine_sort_flower);
		sortMore=(LinearLayout) sortLayout.findViewById(R.id.alone_fine_sort_more);
		sortArrow=(ImageView) sortLayout.findViewById(R.id.alone_fine_sort_arrow);
		
		headerController=new ChannelHeaderLoader(rootView, channelId, context,scrollView,refreshLayout,channelName,inflater);
		priceController=new PriceController(rootView, channelId, context,
                priceItems, priceArrows, priceText,this);
		sortController=new SortController(rootView, channelId, context, sortRadios, sortMore, sortArrow,this);
		listController=new ListController(rootView, channelId, inflater, context, this);
		loadData();
		// The pre-draw listener is added after the loads start, so the bounds are measured against
		// the content being drawn.
		addScrollListener();
	}
	public  void addScrollListener(){
		contentLayout.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
	}
	public  void loadData(){
		headerController.setOnFinish(new FinishListener(this));
		headerController.load();
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			// If the fragment is destroyed before setupViews ran, these controllers are null; the
			// catch stops the NullPointerException and the later destroy calls are skipped.
			this.headerController.destroy();
			priceController.destroy();
			sortController.destroy();
			listController.destroy();
			System.gc();
		}catch (Exception err){
			err.printStackTrace();
		}

	}

	@Override
	public void onRefresh() {
		refreshLayout.setRefreshing(true);
		this.sortController.refresh();
		// A new finish listener replaces the old one on each refresh, after the refresh has been
		// started.
		this.sortController.setOnFinish(new FinishListenerOfFine(this));	 	
	}

	public String formatCount(String count){
		int nCount;
		// An empty string counts as 0 and comes back as is. Other non-numeric text throws
		// NumberFormatException.
		if(!count.equals("")){
			nCount=Integer.valueOf(count);
		}else{
			nCount=0;
		}
		// Example: "12345" gives x=1 and y=2345/1000=2, so the result is 1.2 with the unit suffix.
		// "20500" gives y=0 and no decimal. "10000" is not above the limit and is returned
		// unchanged.
		if(nCount>10000){
			int x=nCount/10000;//取整
			int y=Math.abs(x*10000-nCount)/1000;//取余，保留一位小数
			if(y==0){
				return Integer.toString(x)+"万";
			}else{
				return Integer.toString(x)+"."+Integer.toString(y)+"万";
			}
		}
		return count;
	}
	@Override
	public void OnDo(int nowY) {
		// Example with minScrollY=300, maxScrollY=800 and 45 dp equal to 90 px: nowY=500 shows the
		// price bar. nowY=750 falls in the gap and hides both bars. nowY=900 shows the sort bar.
		if(nowY>=minScrollY&&nowY<maxScrollY-MainActive.dpToPixels(45)){
			 priceLayout.setVisibility(View.VISIBLE);
	         sortLayout.setVisibility(View.GONE);
	    }else if(nowY>=maxScrollY){
	    	priceLayout.setVisibility(View.GONE);
	        sortLayout.setVisibility(View.VISIBLE);
	    }else{
	    	 priceLayout.setVisibility(View.GONE);
	         sortLayout.setVisibility(View.GONE);
	    }
	}
	
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        	outState.putString(getClass().getName(), getClass().getName());
            super.onSaveInstanceState(outState);
    }

 }
