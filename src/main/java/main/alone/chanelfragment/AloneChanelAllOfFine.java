/*
 * A RelativeLayout that shows a channel's featured games in an XListView with pull-to-refresh and
 * paging. initChannel must run first: it stores the activity, logs a channel event and inflates
 * the layout. initViews then finds the list, refresh layout, back button and title through that
 * activity, sets up a 10-thread pool and starts the first load. Pages load through FineLoadTask,
 * gated by the loading flag. Images load on the pool in index ranges through loadImages, and
 * recycleItems frees bitmaps outside the visible range. A scroll listener and a handler both get
 * this view so they can reach its fields.
 */
package main.alone.chanelfragment;

import main.opalyer.R;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import main.alone.MainAlone;
import main.box.data.DGameDataFine;
import main.box.control.adapter.FineAdapter;
import main.tools.ActivityStack;

import mian.box.control.waterfull.LoadMoreListener;
import mian.box.control.waterfull.XListView;
import mian.box.control.waterfull.pla.lib.ScrollListener;

public class AloneChanelAllOfFine extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,LoadMoreListener {

    MainAlone mainActivity;
    public AloneChanelAllOfFine(Context context) {
        super(context);
    }
    public void initChannel(LayoutInflater inflater,MainAlone mainActivity,String channelId, String channelName){
    	this.mainActivity=mainActivity;
    
    	try {
			// Analytics failure is caught and printed, so setup continues without the event.
			TCAgent.onEvent(mainActivity, "导航-频道-"+channelName);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	this.channelId=channelId;
    	this.channelName=channelName;
    	LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    	// Fills this view with the channel layout at full width and height.
    	this.addView((LinearLayout)inflater.inflate(R.layout.alone_chanel_all_of_fine, null),lp);
    }
    
    public void initViews(){
    	// Views are looked up through the activity, not this layout. mainActivity must already be
    	// set by initChannel, or this throws a NullPointerException.
    	listView=(XListView) mainActivity.findViewById(R.id.alone_chanel_list);
    	items = new ArrayList<DGameDataFine>();
        adapter=new FineAdapter(mainActivity,true);
        
        listView.setPullLoadEnable(true);
        listView.setOnScrollListener(scrollListener);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        refreshLayout=((SwipeRefreshLayout) mainActivity.findViewById(R.id.alone_chanel_refresh));
        refreshLayout.setColorScheme(R.color.swip_color_1, R.color.swip_color_2,
                R.color.swip_color_3, R.color.swip_color_4);
        refreshLayout.setOnRefreshListener(this);
        // Each initViews call shuts the previous pool down (its queued loads still run) and creates a
        // new 10-thread pool. loadImages submits its work there.
        if(executor!=null){
        	executor.shutdown();
        }
        executor=Executors.newFixedThreadPool(10);
        backButton=(Button)mainActivity.findViewById(R.id.alone_channel_back);
        backButton.setOnClickListener(this);
        
        titleText=(TextView)mainActivity.findViewById(R.id.alone_channel_title);
        titleText.setText(channelName);
        // The first page request runs as soon as the views are wired.
        loadData(stateInit);
    };
    
    
    @Override
    public void onRefresh() {
        loadData(stateRefresh);
    }


    private void loadData(int type) {
        if (!loading) {
            // The spinner is shown before the task starts, so each request started here shows it,
            // including load-more.
            refreshLayout.setRefreshing(true);
            new FineLoadTask(this, type).execute(0);
        }
    }
    
    
    public void loadImages(int start,int end){
    	// executor is created in initViews; calling this before initViews throws a
    	// NullPointerException.
    	executor.submit(new LoadImagesTask(this,start,end));
    }
    // recycles the items before start and from end onwards
    public void recycleItems(int start,int end){
    	
    	// Runs from start down to index 0, start included. With 20 items, start=5 and end=15, it
    	// frees 0 to 5 and 15 to 19 and keeps 6 to 14. An index past the end throws, and the
    	// per-item catch prints the error and moves on.
    	for(int i=start;i>=0;i--){
    		try {
    			items.get(i).DisposeBitmap();
    		}catch(Exception err){
    			err.printStackTrace();
    		}
    	}
    	System.gc();
    	for(int i=end;i<items.size();i++){
    		try {
    			items.get(i).DisposeBitmap();
    		}catch(Exception err){
    			err.printStackTrace();
    		}
    	}
    	System.gc();
    }
	@Override
	public void onLoadMore() {
		if(noMore){
        	listView.getFooterView().setState(3);
        }else{
        	// Unlike the fragment version, there is no first-load flag; every load-more asks for
        	// the next page.
        	loadData(stateLoadMore);
		}
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.alone_channel_back){
			goBack();
		}
	}
	
	// finishes the topmost activity and drops it from the stack
	private void goBack(){
		
		// Finishes the activity on top of ActivityStack, then removes that entry. With an empty
		// stack, get(-1) throws IndexOutOfBoundsException.
		ActivityStack.activities.get(ActivityStack.activities.size()-1).finish();
        
        ActivityStack.activities.remove(ActivityStack.activities.size()-1);
        
	}
	
	public ExecutorService executor;	
	Handler handler=new ChannelHandler(this);
	private final int stateInit =0,stateLoadMore =1,stateRefresh=2;
	SwipeRefreshLayout refreshLayout;
	boolean loading=false,noMore=false;
	private final String netFailedCode="net_failed";
	/**
	 * Pages start at 1 and hold 10 items each.
	 */
	int page=1,loadedCount=0,pageSize=10;
	String channelId;
	List<DGameDataFine> items;
	FineAdapter adapter;
	XListView listView;
	ScrollListener scrollListener=new ScrollListenerOfFine(this);
	private Button backButton;
	private TextView titleText;
	private String channelName;
}
