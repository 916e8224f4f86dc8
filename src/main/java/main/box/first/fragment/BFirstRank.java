/*
 * Shows a paged game ranking list with a filter panel, a week picker and an expandable detail
 * panel per row. lazyLoad builds the layout once the fragment is prepared and visible. loadData
 * then runs a LoadData task, which fills the static AppState.rankItems and copies it into
 * RankAdapter. The presenter supplies the week list, peak dates, per-game stats and play counts
 * through the ITopRankView callbacks. Filters live in static RankScreen fields, isLoading allows
 * one page request at a time, and covers load on a thread pool once scrolling stops.
 */
package main.box.first.fragment;

import main.opalyer.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import main.box.MainActive;
import main.box.data.AppState;
import main.box.b.GindexInfo;
import main.box.b.RankItem;
import main.box.b.RankingYearWeek;
import main.box.control.BaseFragment;
import main.opalyer.CustomControl.CenteredImageSpan;
import main.box.control.XYListView.XYListView;
import main.box.control.XYListView.XYListViewListener;
import main.box.first.fragment.toprank.ITopRankView;
import main.box.first.fragment.toprank.TopRankPresenter;
import main.poplayout.DateSelector;
import main.poplayout.RankScreen;
import main.opalyer.Root.ToastUtil;

/**
 * Serves as its own listener for swipe refresh, clicks, scrolling, the list's load-more and the
 * presenter's callbacks, so all those events arrive at the methods below.
 */
public class BFirstRank extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener, AbsListView.OnScrollListener,XYListViewListener,ITopRankView{

	/**
	 * Set from getActivity in onCreate and nulled in onDestroy; the adapter, tasks and listeners
	 * all reach the context through this field.
	 */
	Context mContext;
	XYListView bFListView;
	
	SwipeRefreshLayout refreshLayout;
	RankAdapter rankAdapter;
	/**
	 * Pool of ten threads created in loadLayout and shut down in onDestroy.
	 */
	public ExecutorService loafImage;
	/**
	 * Next page to request. Refresh, a week pick and a finished filter reset it to 1, and LoadData
	 * increments it after each successful page.
	 */
	int page = 1;
	TextView screenTextView;
	private RankScreen rankScreen;

	/**
	 * startPos and endPos are data indices of the rows on screen, with endPos exclusive; onScroll
	 * updates them and cover loading reads them.
	 */
	int startPos = 0;
	private int endPos = 10;
	private LinearLayout screenTitleLayout;
	private View headView;
	private View mMainView ;
	
	private  RelativeLayout relativeLayoutTop2;
	/**
	 * gindex strings of the page just loaded, sent for play counts; cleared on refresh and when
	 * the counts arrive.
	 */
	List<String> gindexList;
	RelativeLayout relativeLayoutTop;
	private  ImageView hQue;
	private Button screenShowButton;
	private TextView screenTextView2;
	private Button screenShowButton2;
	private DateSelector dateSelector;
	private  Animation mAnimation;
	TopRankPresenter mPresenter;
	TextView hYearAndWeek;
	TextView fYearAndWeek;
	
	/**
	 * Play-count strings in row order; RankAdapter reads entry i for row i.
	 */
	List<String> play_timesList;
	/**
	 * Holds one parsed page until LoadData.onPostExecute merges it into AppState.rankItems and
	 * clears it.
	 */
	List<RankItem> dataCache;

	Dialog loadDialog;
	/**
	 * Set by loadData and cleared at the end of LoadData.onPostExecute; while it is true, further
	 * loadData calls are dropped, not queued.
	 */
	boolean isLoading;
	
	LayoutInflater inflater;
	/**
	 * RankAdapter.getView overwrites this on every bind, so it points at the row bound last.
	 */
	Holder holder;
	/**
	 * Data position of the row whose panel was opened last; onScroll closes the panel once that
	 * row leaves the screen.
	 */
	int index;
	/**
	 * Stats and labels of the game last requested by TagClickListener; every detailed row reads
	 * this one object.
	 */
	GindexInfo mData=new GindexInfo();
	
	/**
	 * The selected ranking week, kept as strings; for rank type 5 LoadData joins them with no
	 * separator.
	 */
	String year,week;

	private List<RankingYearWeek> dateList;

	private List<String> weekList;

	/**
	 * Redraws the list on any message; built at field initialisation, so it runs on the Looper of
	 * the thread that constructs the fragment.
	 */
	Handler updateImage = new RankUpdateHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    mContext = getActivity();
	    // Created here, before onCreateView, because initLayout calls mPresenter.getWeekAndDate.
	    mPresenter = new TopRankPresenter(BFirstRank.this);
	}
	
	/**
	 * Logs an analytics event through TCAgent, makes sure the shared row list exists, starts the
	 * image pool and clears isLoading, then builds the views. AppState.rankItems is static, so
	 * rows left by an earlier instance stay and seed the adapter.
	 */
	private void loadLayout() {
		
		TCAgent.onEvent(mContext, "主界面-首页-排行榜"); 
		if (AppState.rankItems == null) {
			AppState.rankItems = new ArrayList<RankItem>();
		}
		loafImage = Executors.newFixedThreadPool(10);
		isLoading = false;
		initLayout();

	}
	private void initLayout() {
		// Set first so lazyLoad never builds the views twice. The filter title, filter button,
		// week label and help icon each exist twice, once in the fixed bar of mMainView and once
		// in the list header, and both copies get the same listeners.
		mHasLoadedOnce = true;
		inflater = ((Activity)mContext).getLayoutInflater();
		rankAdapter = new RankAdapter(this,AppState.rankItems);
		
		// Inflated with no parent; it must exist before the findViewById calls on it and before
		// addHeaderView.
		headView = (LinearLayout) inflater.inflate(
				R.layout.b_first_rank_date_sel_head, null);

		bFListView = (XYListView) mMainView.findViewById(R.id.xyListView1);
		bFListView.setAdapter( rankAdapter);
		bFListView.setPullLoadEnable(true);
		
		bFListView.setXListViewListener(this); 
		
		bFListView.addHeaderView(headView);
		
		bFListView.setOnScrollListener(this);

		refreshLayout = (SwipeRefreshLayout) mMainView.findViewById(R.id.b_rank_swipe_container);
		refreshLayout.setColorScheme(R.color.swipe_color_1, R.color.swipe_color_2,
				R.color.swipe_color_3, R.color.swipe_color_4);
		refreshLayout.setOnRefreshListener(this);
		
		screenTextView = (TextView) mMainView.findViewById(R.id.textView1);
		screenTextView.setOnClickListener(this);
		screenTitleLayout = (LinearLayout) mMainView.findViewById(R.id.linearLayout1);
		
		screenShowButton2 = (Button) headView.findViewById(R.id.button2);
		screenShowButton2.setOnClickListener(this);
		screenTextView2 = (TextView) headView.findViewById(R.id.textView2);
		
		screenShowButton = (Button) mMainView.findViewById(R.id.button1);
		screenShowButton.setOnClickListener(this);

		mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.wave_scale); 
		gindexList = new  ArrayList<String>();
		play_timesList  = new ArrayList<String>();	
		dataCache = new ArrayList<RankItem>();
		
		relativeLayoutTop = (RelativeLayout) mMainView.findViewById(R.id.relativeLayout2);
		relativeLayoutTop2 = (RelativeLayout)headView.findViewById(R.id.relativeLayout4);
		mMainView.findViewById(R.id.fYearAndWeekLayout).setOnClickListener(this);
		headView.findViewById(R.id.hYearAndWeekLayout).setOnClickListener(this);
		fYearAndWeek = (TextView)mMainView.findViewById(R.id.fYearAndWeek);
		hYearAndWeek = (TextView)headView.findViewById(R.id.hYearAndWeek);
		mMainView.findViewById(R.id.fQue).setOnClickListener(this);
		headView.findViewById(R.id.hQue).setOnClickListener(this);
		
		// rankScreen must exist before changeScreen, which reads its title text.
		rankScreen = new RankScreen((RelativeLayout) mMainView.findViewById(R.id.relativeLayout1));
		changeScreen();
		rankScreen.SetOnFinishEvent(new RankFinishListener(BFirstRank.this));
		// Requests the week list. initLayout loads no page itself; in this class the first
		// loadData(0) comes from onGetYearAndWeekSuccess or from a pull to refresh.
		mPresenter.getWeekAndDate();
		rankScreen.SetOnRankScreenStatusChangeListener(new RankScreenListener(BFirstRank.this));
	}
	// 读取指定范围内数据单元的图像资源
	public void StartLoadImage(int start, int end) {
		// Submitting to a shut-down executor throws RejectedExecutionException, so after onDestroy
		// this call does nothing.
		if (loafImage.isShutdown()) return;
		loafImage.submit(new LoadImage(BFirstRank.this,start, end));
	}
	/**
	 * Recycles cover bitmaps from start down to index 0 and from end up to the last row, so only
	 * rows start+1 to end-1 keep covers. An exception on one item is printed and the loop goes on,
	 * and System.gc is requested after each pass. Example: start 4 and end 10 in 30 rows recycles
	 * rows 0–4 and 10–29.
	 */
	public void releseImage(int start, int end) {
		for (int i = start; i >= 0; i--) {
			try {
				AppState.rankItems.get(i).recycleCover();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		System.gc();

		int size = AppState.rankItems.size();
		for (int i = end; i < size; i++) {
			try {
				AppState.rankItems.get(i).recycleCover();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		System.gc();

	}

	/**
	 * Copies the filter title into both title views and shows both top bars only when the title
	 * contains 巅峰. It reads rankScreen and views set up in initLayout, so it must run after them.
	 */
	final  void changeScreen(){

        screenTextView.setText(rankScreen.getTitleText());
        screenTextView2.setText(rankScreen.getTitleText());
        if(rankScreen.getTitleText().contains("巅峰")){
        	relativeLayoutTop.setVisibility(View.VISIBLE);
            relativeLayoutTop2.setVisibility(View.VISIBLE);
        }else{
        	relativeLayoutTop.setVisibility(View.GONE);
            relativeLayoutTop2.setVisibility(View.GONE);
        }

	}

	
	/**
	 * type 0 replaces the rows and type 1 appends a page, as decided in LoadData.onPostExecute.
	 * The argument given to execute is not read by doInBackground.
	 */
	final void loadData(int type) {

		if (!isLoading) {
			isLoading = true;
			changeScreen();
			new LoadData(BFirstRank.this,type).execute(0);
		}
	}

	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates a new root, marks the fragment prepared and tries lazyLoad; lazyLoad also needs
		// isVisible, so the layout may instead be built on a later lazyLoad call.
		mMainView =  (RelativeLayout) inflater.inflate(
				R.layout.b_first_rank, null);
		if (mMainView != null) {
            ViewGroup parent = (ViewGroup) mMainView.getParent();
            if (parent != null) {
                parent.removeAllViewsInLayout();
            }
            isPrepared = true;
            lazyLoad();
        }
        return mMainView;
    }
	@Override
	public void onResume() {

		super.onResume();
		
		// Rows read favorite state from DRemberValue at bind time, so a redraw on resume shows
		// changes made while the fragment was paused.
		if(rankAdapter!=null){
			rankAdapter.notifyDataSetChanged();
		}

	}
	@Override
	public void onPause(){
		super.onPause();
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		page = 1;
		mContext = null;
		inflater = null;
		// Tasks already queued may still run, but StartLoadImage queues no new ones after this.
		if (loafImage != null) {
			loafImage.shutdown();
		}
	}
	@Override
	public void onRefresh() {

		// Rank type 5 needs a week; if the week list never arrived, it is requested again.
		if(RankScreen.rankType==5&&dateSelector== null){
			mPresenter.getWeekAndDate();
		}
		page=1;
		gindexList.clear();
		play_timesList.clear();
		loadData(0);
	}
	public void showLoad(String msg) {

		// Builds a new dialog on every call and keeps it in loadDialog, where LoadData and FavGame
		// cancel it. Back can cancel it but a touch outside cannot. mContext is cast to Activity,
		// so the fragment must be attached.
		loadDialog = null;
		LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
		RelativeLayout view = (RelativeLayout) inflater
				.inflate(R.layout.toast_loading, null);
		TextView content = (TextView) view.findViewById(R.id.CustomToastText);
		content.setText(msg);
		loadDialog = new Dialog(mContext,R.style.loadDialogStyle);
		loadDialog.setCancelable(true);
		loadDialog.setCanceledOnTouchOutside(false);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
		loadDialog.setContentView(view, mLayoutParams);
		loadDialog.show();
	}
	@Override
	public void onLoadMore() {
		if(RankScreen.rankType==5&&dateSelector== null){
			mPresenter.getWeekAndDate();
		}
		// Appends the page that the last successful load pointed page at.
		loadData(1);
	}
	@Override
	public void onClick(View v) {
		// Each view in the fixed bar falls through to the case of its copy in the list header, so
		// both behave the same.
		switch (v.getId()) {
		case R.id.button1:
			
		case R.id.button2:
			if (rankScreen != null)
            rankScreen.toggle();
			break;
		case R.id.fYearAndWeekLayout:
			
		case R.id.hYearAndWeekLayout:	
			if(dateSelector!= null){
	    		dateSelector.show();
	    	}
			break;
		case R.id.fQue:
			
		case R.id.hQue:
			if(mPresenter!= null){
				// year and week stay null until the week list arrives.
				mPresenter.getRankingPeakDate(year,week);
			}
			break;
		default:

			break;
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		//滚动离开当前位置时将收缩气泡
		if(index<firstVisibleItem-1||index>firstVisibleItem + visibleItemCount-2){
			rankAdapter.setCurrentItem(-1);
		}
		// Turns list positions into data indices by subtracting header rows. Example: first
		// visible 3, 6 visible, 1 header and 40 rows gives startPos 2 and endPos 8, and the check
		// above keeps an open panel only for index 2 to 7.
		this.startPos = Math.max(firstVisibleItem - bFListView.getHeaderViewsCount(), 0);
		this.endPos = Math.min(firstVisibleItem + visibleItemCount - bFListView.getHeaderViewsCount(), AppState.rankItems.size());

		// Shows the fixed filter bar once list position 0 is no longer the first visible.
		if(firstVisibleItem >= 1){

			screenTitleLayout.setVisibility(View.VISIBLE);

		}else{

			screenTitleLayout.setVisibility(View.GONE);

		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			// Covers load only when scrolling stops, for the range the last onScroll computed.
			if(bFListView!=null){
				StartLoadImage(startPos, endPos);
			}		
			break;
		default:
			break;
		}
	}
	@Override
    protected void lazyLoad() {
        // isPrepared, isVisible and mHasLoadedOnce come from BaseFragment; together they allow
        // loadLayout to run once.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
                Log.d("WEB", "f__LOAD");
                return;
        }
        loadLayout();
        Log.d("WEB", "f_NOT_LOAD");
    }
 
    @Override
    public void onSaveInstanceState(Bundle outState) {
       // Puts the class name into the bundle under the class name as its key.
       outState.putString(this.getClass().getName(), this.getClass().getName());       
		super.onSaveInstanceState(outState);
    }

	@Override
	public void onGetYearAndWeekSuccess(List<RankingYearWeek> list) {
		// Reverses the caller's list in place and takes element 0, the last one received, as the
		// default week; the selector is built from the reversed list. An empty list makes get(0)
		// throw IndexOutOfBoundsException.
		Collections.reverse(list);
		this.dateSelector = new DateSelector(mContext, list, new RankDateListener(BFirstRank.this));
		this.year = list.get(0).getYear()+"";
		this.week = list.get(0).getWeek()+"";
		hYearAndWeek.setText(year+" 年  第 "+week+" 周");
		fYearAndWeek.setText(year+" 年  第 "+week+" 周");
		play_timesList.clear();
		loadData(0);
	}

	@Override
	public void onGetRankingPeakDateSuccess(String date) {
		// Shows the returned date string in a centred TextView inside an untitled-button
		// AlertDialog.
		TextView tv = new TextView(mContext);
		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 30, 0, 30);
		tv.setTextSize(15f);
		tv.setText(date);
		new AlertDialog.Builder(mContext)
		.setTitle("当前榜单日期：")
		.setView(tv).show();
	}

	@Override
	public void onGetRankingPeakGindexInfoSuccess(GindexInfo data) {
		// The panel of the row TagClickListener chose opens on this redraw, because currentItem
		// was already set before the request.
		this.mData = data;
		rankAdapter.notifyDataSetChanged();
	}
	@Override
	public void onGetDataFail(String msg) {
		ToastUtil.showToast(mContext, msg);
	}
	
	/**
	 * 拼接不同状态的图标到游戏名称textView前
	 */
	final void setTitleName(TextView textView, RankItem item) {
		// Prefixes the tags for finished, editing and classic in the order [完结], [编推], [经典]. If
		// any of the three fields is not "0" or "1", no branch matches and the plain name is
		// shown. Each tag is 5 characters with its space, and the span covers the first 4, so an
		// icon replaces the bracketed text and the space stays. Example: all three "1" gives "[完结]
		// [编推] [经典] name" with spans 0–4, 5–9 and 10–14.
		String tag = "";
		String tag2 = "[完结] ";
		String tag3 = "[经典] ";
		String tag4 = "[编推] ";
		if ((item.finished.equals("1")) & item.editing.equals("0")
				& item.classic.equals("0")) {
			tag = tag2 + item.name;
		} else if ((item.finished.equals("1")) & item.editing.equals("0")
				& item.classic.equals("1")) {
			tag = tag2 + tag3 + item.name;
		} else if ((item.finished.equals("1")) & item.editing.equals("1")
				& item.classic.equals("0")) {
			tag = tag2 + tag4 + item.name;
		} else if ((item.finished.equals("1")) & item.editing.equals("1")
				& item.classic.equals("1")) {
			tag = tag2 + tag4 + tag3 + item.name;
		} else if ((item.finished.equals("0")) & item.editing.equals("0")
				& item.classic.equals("1")) {
			tag = tag3 + item.name;
		} else if ((item.finished.equals("0")) & item.editing.equals("1")
				& item.classic.equals("0")) {
			tag = tag4 + item.name;
		} else if ((item.finished.equals("0")) & item.editing.equals("1")
				& item.classic.equals("1")) {
			tag = tag4 + tag3 + item.name;
		} else {
			tag = item.name;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(tag);
		if (tag.indexOf(tag2) >= 0) {
			Drawable d = getResources().getDrawable(R.drawable.bfirst_icon_finished);
			d.setBounds(0, 0, MainActive.dpToPixels(30f), MainActive.dpToPixels(15f));
			CenteredImageSpan span = new CenteredImageSpan(d);
			builder.setSpan(span, tag.indexOf(tag2), tag.indexOf(tag2) + 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (tag.indexOf(tag4) >= 0) {
			Drawable d = getResources().getDrawable(R.drawable.bfirst_icon_editing);
			d.setBounds(0, 0, MainActive.dpToPixels(30f), MainActive.dpToPixels(15f));
			CenteredImageSpan span = new CenteredImageSpan(d);
			builder.setSpan(span, tag.indexOf(tag4), tag.indexOf(tag4) + 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (tag.indexOf(tag3) >= 0) {
			Drawable d = getResources().getDrawable(R.drawable.bfirst_icon_classic);
			d.setBounds(0, 0, MainActive.dpToPixels(30f), MainActive.dpToPixels(15f));
			CenteredImageSpan span = new CenteredImageSpan(d);
			builder.setSpan(span, tag.indexOf(tag3), tag.indexOf(tag3) + 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(builder);
	}

	final void setTagMsg(TextView textView,GindexInfo item) {
		
		// Joins six labelled counts into one line and swaps each 4-character bracket label for a
		// 10×10 dp icon, keeping its space. Example: a word count of 1200 makes the text start
		// "[字数] 1200" with the first icon on characters 0–4.
		String tag="";
		String tag2="[字数] ";
		String tag3="[鲜花] ";
		String tag4="[评论] ";
		String tag5="[收藏] ";
		String tag6="[点赞] ";
		String tag7="[人气] ";
		
		tag = tag2+item.getWordCount()+"   "+tag3+item.getFlowers()+"  "+tag4+item.getComments()+"   "+tag5+item.getFavorites()+"   "+tag6+item.getLikes()+"   "+tag7+item.getPopularity();
		
		SpannableStringBuilder builder = new SpannableStringBuilder(tag);
		if(tag.indexOf(tag2)>=0){
			Drawable d = getResources().getDrawable(R.drawable.bfirst_icon_statis_word);
	    	d.setBounds(0, 0, MainActive.dpToPixels(10f), MainActive.dpToPixels(10f));
	    	CenteredImageSpan span = new CenteredImageSpan(d);
			builder.setSpan(span, tag.indexOf(tag2), tag.indexOf(tag2)+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if(tag.indexOf(tag3)>=0){
			Drawable d = getResources().getDrawable(R.drawable.bfirst_icon_statis_flower);
	    	d.setBounds(0, 0, MainActive.dpToPixels(10f), MainActive.dpToPixels(10f));
	    	CenteredImageSpan span = new CenteredImageSpan(d);
			builder.setSpan(span, tag.indexOf(tag3), tag.indexOf(tag3)+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if(tag.indexOf(tag4)>=0){
			Drawable d = getResources().getDrawable(R.drawable.bfirst_icon_statis_commnet);
	    	d.setBounds(0, 0, MainActive.dpToPixels(10f), MainActive.dpToPixels(10f));
	    	CenteredImageSpan span = new CenteredImageSpan(d);
			builder.setSpan(span, tag.indexOf(tag4), tag.indexOf(tag4)+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if(tag.indexOf(tag5)>=0){
			Drawable d = getResources().getDrawable(R.drawable.bfirst_icon_statis_favority);
	    	d.setBounds(0, 0, MainActive.dpToPixels(10f), MainActive.dpToPixels(10f));
	    	CenteredImageSpan span = new CenteredImageSpan(d);
			builder.setSpan(span, tag.indexOf(tag5), tag.indexOf(tag5)+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if(tag.indexOf(tag6)>=0){
			Drawable d = getResources().getDrawable(R.drawable.bfirst_icon_statis_good);
	    	d.setBounds(0, 0, MainActive.dpToPixels(10f), MainActive.dpToPixels(10f));
	    	CenteredImageSpan span = new CenteredImageSpan(d);
			builder.setSpan(span, tag.indexOf(tag6), tag.indexOf(tag6)+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if(tag.indexOf(tag7)>=0){
			Drawable d = getResources().getDrawable(R.drawable.bfirst_icon_statis_popular);
	    	d.setBounds(0, 0, MainActive.dpToPixels(10f), MainActive.dpToPixels(10f));
	    	CenteredImageSpan span = new CenteredImageSpan(d);
			builder.setSpan(span, tag.indexOf(tag7), tag.indexOf(tag7)+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(builder);
	}
	@Override
	public void onGetPalyTimesInfoSuccess(List<String> ts) {
		// Appends, so counts for each page follow the earlier ones and entry i lines up with row i
		// while pages answer in order. gindexList is cleared so the next page sends only its own
		// games.
		play_timesList.addAll(ts);
		gindexList.clear();
		Log.i("play_timesList", "喵\t\t\t\t"+play_timesList.toString());
		rankAdapter.notifyDataSetChanged();
	}
	@Override
	public void onGetPalyTimesInfoFail(String msg) {
		ToastUtil.showToast(mContext ,msg);
	}
}
