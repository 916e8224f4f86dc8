/*
 * Shows one game's detail screen: a looping picture gallery with a dot indicator, two copies of a
 * tab bar (detail, comments, star rating) and a comment input box. SetMakeLayout must run first to
 * store the inflater, activity and game data, then Init wires the views through load and, while
 * the shared comment count is still -1, fetches the first comment page. Worker threads read
 * picture bytes from RCache, poll the scroll offset, fetch comments and post a comment, and hand
 * view changes back through Handlers or post. The open tab and the comment count live in
 * DRemberValue, so a later instance reuses them, and dispose stops the pollers and recycles the
 * decoded pictures.
 */
package main.alone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnScrollListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.net.URLEncoder;

import main.box.control.BCGameDetail;
import main.box.control.BCIndexGallery;
import main.box.control.BCSmallPoint;
import main.box.control.MyScrollView;
import main.box.data.DGameComment;
import main.box.data.DGameData;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.RCache;
import main.opalyer.R;
import main.rbrs.OBitmap;
import main.rbrs.OWeb;
import main.tools.ActivityStack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐游戏的详情
 */
public class ADetail extends RelativeLayout implements OnClickListener,OnItemClickListener,OnScrollListener,OnFocusChangeListener,OnTouchListener,OnItemSelectedListener{
	private LayoutInflater inflater;// 获得布局构造器
	private MainAlone mainAlone;
	/**
	 * Slot 0 holds the cover picture and slots 1..n hold the bigPicList entries; every slot starts
	 * as the DRemberValue.LoadBitmap placeholder until the run thread decodes its picture.
	 */
	private Bitmap[] bmps=null;
	private DGameData data;//数据源
	/**
	 * True only when bigPicList had entries, so dispose walks only arrays that were built from
	 * that list.
	 */
	private boolean needDispose = false;
	private BCGameDetail imagelist ;
	private BCIndexGallery list ;
	private GridView listPoint;
	private BCSmallPoint   pointlist;
	/**
	 * Page number sent with the comments request; load sets it to 1 before the comment thread
	 * reads it.
	 */
	private int count;//记录评论当前页

	
	//评论tab
	private RelativeLayout spitLayout;
	private Button sendBtn;
	private EditText spitText;
	
	//当前界面标签
	private RelativeLayout nowRelativeLayout;
	
	/**
	 * Builds nothing by itself; SetMakeLayout and then Init must follow before the view is usable.
	 */
	public ADetail(Context context) {
		super(context);
	}
	
	/**
	 * 创建布局
	 * @param li
	 */
	public void SetMakeLayout(LayoutInflater li,MainAlone main,DGameData data) {
		// 获取布局构造器
		this.inflater = li;
		// These fields must be set before Init, because load, the worker threads and the tab
		// listener all read them.
		this.mainAlone = main;
		this.data  = data;
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

		// 获取启动界面布局
		View view = (View) inflater.inflate( R.layout.alone_gamedetailed, null);
		// The child found here is attached to fill this view; load then finds its views through
		// mainAlone.findViewById, which only reaches them once this view is inside that activity's
		// window.
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.a_detaillinear);
		ADetail.this.addView(rl,rlp);
	}
	
	/**
	 * 游戏信息
	 */
	public void Init(){
		// load runs first so the views, handlers and count exist before the comment thread uses
		// them.
		load();
		// -1 means no comment page has been fetched yet; once a count is stored, later screens
		// skip the fetch and load shows the stored count instead.
		if(DRemberValue.commentCount == -1){
			Thread loadCommentThread = new Thread(loadComment);
			loadCommentThread.setDaemon(true);
			loadCommentThread.start();
		}
	}
	
	/**
	 * Requests one page of 10 comments; for gindex 42 the URL ends in
	 * "?action=comments&gindex=42&page=1&limit=10&token=..." and is appended to
	 * DWebConfig.apiBase. Any failure, such as a null response or bad JSON, is swallowed and the
	 * count stays -1.
	 */
	Runnable loadComment = new Runnable() {
		
		@Override
		public void run() {
			//评论总数的数字
			
			try {
				String url = DWebConfig.apiBase+"?action=comments"
						+"&gindex="+data.gindex
						+"&page="+count
						+"&limit="+10
						+"&token="+DRemberValue.Login.token;
				
				String rs = OWeb.GetUrl(url);
				if(rs!=null){
					JSONObject json = new JSONObject(rs);
					if(json.getInt("status")==1){
						json = json.getJSONObject("data");
						// The total count is stored before the list is filled, but the tabs are
						// relabelled only after the loop ends.
						DRemberValue.commentCount = json.getInt("count");
						JSONArray gamesArray = json.getJSONArray("comment");
						for(int i=0;i<gamesArray.length();i++){
							JSONObject js = gamesArray.getJSONObject(i);
							//创建推荐游戏详情数据对象
							DGameComment mydata = new DGameComment(js);
							//添加项目
							DRemberValue.commentList.add(mydata);
						}
						
						// One message for the whole page, sent after every comment has been added
						// to the shared list.
						loadCommentHandler.sendMessage(loadCommentHandler.obtainMessage());
					}else{
						json.getInt("status");//返回错误信息
					}
				}
			} catch (Exception e) {
				
			}
		}
	};
	
	/**
	 * Gives the comment button in both tab bars the same label, for example "评论（7）" when the count
	 * is 7.
	 */
	Handler loadCommentHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton)).setText("评论（"+String.valueOf(DRemberValue.commentCount)+"）");
			((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton_1)).setText("评论（"+String.valueOf(DRemberValue.commentCount)+"）");
		}
	};
	
	/**
	 * 载入图片资源
	 */
	public void load(){
		//退出
		((Button)mainAlone.findViewById(R.id.a_detailback)).setOnClickListener(this);
		
		// With 3 entries in bigPicList the array gets 4 slots; slot 0 takes the cover bitmap only
		// if it is a real, unrecycled picture wider than 320 px, and every other slot gets the
		// placeholder.
		if(data.bigPicList!=null && data.bigPicList.length>0)
		{
			needDispose=true;
			bmps = new Bitmap[data.bigPicList.length+1];
			for(int i=0;i<bmps.length;i++){
				// The null test comes before isRecycled and getWidth, so a missing cover falls
				// through to the placeholder instead of throwing.
				if(i==0 && data.UseBitmap() != DRemberValue.LoadBitmap && data.UseBitmap() != null && !data.UseBitmap().isRecycled() && data.UseBitmap().getWidth()>320)
					bmps[0] = data.UseBitmap();
				else
					bmps[i] = DRemberValue.LoadBitmap;
			}
		}
		else
			bmps = new Bitmap[]{DRemberValue.LoadBitmap};
		//启动线程
		Thread thread = new Thread(run);
		// The decoding thread writes into bmps and then asks the gallery adapter to refresh
		// through loadbigPic.
		thread.setDaemon(true);
		thread.start();
		
		
		imagelist = new BCGameDetail(mainAlone,bmps);
		list=(BCIndexGallery) mainAlone.findViewById(R.id.a_detailimages);
		listPoint=(GridView) mainAlone.findViewById(R.id.a_round_point);
		listPoint.setClickable(true);
		listPoint.setFastScrollEnabled(false);
		pointlist = new BCSmallPoint(mainAlone, bmps);
		
		listPoint.setAdapter(pointlist);	
		
		// One column per picture, so all the dots sit in a single row.
		listPoint.setNumColumns(bmps.length);
				
		//不显示滚动数
		list.hidePoint(true);
		//作用是点击某个Item就会执行OnItemClick函数  
		list.setOnItemClickListener(this);
		// onItemSelected takes the selected id modulo this value to find the dot to light.
		list.pointCount = bmps.length;
		list.setAdapter(imagelist);
		//起始位置为 bmps.length*100
		list.setSelection(bmps.length*100);
		list.setOnItemSelectedListener(this);
		
		//加载评论
		count =1;
		
		
		((LinearLayout)mainAlone.findViewById(R.id.radio_button_layout)).bringToFront(); 
		
		((LinearLayout)mainAlone.findViewById(R.id.a_scroll_space)).setOnTouchListener(this);
		// detailGroup sits in the scrolled content and detailGroup1 is a copy hidden at first; the
		// two poller threads swap which one is shown.
		detailGroup = (RadioGroup)mainAlone.findViewById(R.id.gameTabRadioGroup);
		detailGroup1 = (RadioGroup)mainAlone.findViewById(R.id.gameTabRadioGroup_1);
		detailGroup1.setVisibility(View.GONE);
		scroll = (MyScrollView)mainAlone.findViewById(R.id.a_detailscroll);
		// Starting at the top keeps the pollers from swapping the bars before the user scrolls.
		scroll.setScrollY(0);
		
		spitLayout = (RelativeLayout) mainAlone.findViewById(R.id.spit_layout);
		
		
		// True while the first bar is shown; scrollRun acts only while it is true and scrollRun1
		// only while it is false, so the two threads take turns.
		btnGroupflag = true;
		Thread threadScrol = new Thread(scrollRun);
		threadScrol.setDaemon(true);
		threadScrol.start();
		Thread threadScrol1 = new Thread(scrollRun1);
		threadScrol1.setDaemon(true);
		threadScrol1.start();
		
		((RadioButton)mainAlone.findViewById(R.id.gameDetailRadioButton)).setOnClickListener(onGameTabClick);
		((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton)).setOnClickListener(onGameTabClick);
		((RadioButton)mainAlone.findViewById(R.id.gameStarRadioButton)).setOnClickListener(onGameTabClick);
		((RadioButton)mainAlone.findViewById(R.id.gameDetailRadioButton_1)).setOnClickListener(onGameTabClick);
		((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton_1)).setOnClickListener(onGameTabClick);
		((RadioButton)mainAlone.findViewById(R.id.gameStarRadioButton_1)).setOnClickListener(onGameTabClick);
		
		spitText = (EditText)mainAlone.findViewById(R.id.comment_self_text);
		spitText.setOnFocusChangeListener(this);
		textViewChange();
		sendBtn = (Button) mainAlone.findViewById(R.id.send_self_comment_button);
		sendBtn.setOnClickListener(this);

		// A count fetched by an earlier screen is shown at once instead of waiting for a new
		// request.
		if(DRemberValue.commentCount >= 0){
			((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton)).setText("评论（"+String.valueOf(DRemberValue.commentCount)+"）");
			((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton_1)).setText("评论（"+String.valueOf(DRemberValue.commentCount)+"）");
		}
		
		// Reopens the last used tab: callOnClick runs onGameTabClick to build the tab content, and
		// setChecked marks the button in its group.
		if(DRemberValue.gameDetailTab == 1){
			((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton)).callOnClick();
			((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton)).setChecked(true);
		}else{
			((RadioButton)mainAlone.findViewById(R.id.gameDetailRadioButton)).callOnClick();
			((RadioButton)mainAlone.findViewById(R.id.gameDetailRadioButton)).setChecked(true);
		}
		
	}
	
	/**
	 * Makes the comment box take several lines of text, starting at the top edge.
	 */
	private void textViewChange(){
		spitText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		spitText.setGravity(Gravity.TOP);
		spitText.setSingleLine(false);
	}

	private MyScrollView scroll;
	private RadioGroup detailGroup;
	private RadioGroup detailGroup1;
	private Boolean btnGroupflag;
	/**
	 * volatile so the false written by dispose is seen by both poller threads.
	 */
	private volatile boolean scrollPolling = true;
	//游戏详情的按钮
	Runnable scrollRun = new Runnable(){
		public void run(){
			while(scrollPolling){
				// With the bar at Y 500 and the scroll offset at 480, 477 < 480 means the bar has
				// scrolled out of view, so the copy is shown.
				if(btnGroupflag && detailGroup.getY()-23<scroll.getScrollY()&&detailGroup.getY()-23>0)
				{
					radioButtonChangge.sendMessage(radioButtonChangge.obtainMessage());
					// Clearing the flag means one message is sent per crossing and hands control
					// to scrollRun1.
					btnGroupflag = false;
				}
				try {
					// Both pollers check every 100 ms until dispose() stops them. Being daemon
					// threads, they do not keep the process alive.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	//游戏详情的按钮副本
	Handler radioButtonChangge = new Handler(){
		public void handleMessage(Message msg){
			// INVISIBLE keeps the original bar's space, so the content below does not shift when
			// the copy appears.
			detailGroup.setVisibility(View.INVISIBLE);
			detailGroup1.setVisibility(View.VISIBLE);
		}
	};
	
	//下一线程
	//游戏详情的按钮
	Runnable scrollRun1 = new Runnable(){
		public void run(){
			while(scrollPolling){
				// The reverse test: with the bar at Y 500 and the offset back at 400, 477 > 400,
				// so the original bar returns.
				if(!btnGroupflag  && detailGroup.getY()-23>scroll.getScrollY())
				{
					radioButtonChangge1.sendMessage(radioButtonChangge1.obtainMessage());
					btnGroupflag = true;
					
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	//游戏详情的按钮副本
	Handler radioButtonChangge1 = new Handler(){
		public void handleMessage(Message msg){
			detailGroup.setVisibility(View.VISIBLE);
			// GONE, unlike the INVISIBLE above, frees the copy's space.
			detailGroup1.setVisibility(View.GONE);
		}
	};
		
		//图集的解析线程
		Runnable run = new Runnable()
		{

			// The cover is decoded from the picPathBig cache only when slot 0 still holds the
			// placeholder or an unusable bitmap; a cache miss leaves it unchanged and sends no
			// refresh.
			public void run() {
				if(bmps[0]==DRemberValue.LoadBitmap
					||bmps[0]==null
					||bmps[0].isRecycled())
				{
					byte[] byt = RCache.ReadCache(data.picPathBig);
					if(byt!=null)
					{
						bmps[0]= OBitmap.LoadBitmap(byt);
						Message msg = loadbigPic.obtainMessage();
						loadbigPic.sendMessage(msg);
					}
				}
				
				if(data.bigPicList!=null)
				{
					// bmps has one more slot than bigPicList, so i+1 is always in range; an empty
					// list skips the loop.
					for(int i=0;i<data.bigPicList.length;i++)
					{
						try {
							Thread.sleep(10);
							byte[] byt = RCache.ReadCache(data.bigPicList[i]);
							if(byt!=null)
							{
								bmps[i+1]= OBitmap.LoadBitmap(byt);
							}
							// A refresh is sent for each entry even on a cache miss, in which case
							// that slot keeps the placeholder.
							Message msg = loadbigPic.obtainMessage();
							loadbigPic.sendMessage(msg);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
			
		Handler loadbigPic = new Handler()
		{
			public void handleMessage(Message msg) {
				// Only the gallery adapter is refreshed; the dot adapter keeps its own state.
				imagelist.notifyDataSetChanged();
			}
		};
	
		//处理按钮点击事件
		OnClickListener onGameTabClick = new OnClickListener(){
			// Each tab has a button in both bars; clicking one checks its twin so the bars agree,
			// then the chosen tab's text turns white and the others orange.
			public void onClick(View buttonId) {

				// Looked up on this view rather than through mainAlone, so game_detail_fill must
				// be inside the layout added in SetMakeLayout.
				LinearLayout mainlayout = (LinearLayout) findViewById(R.id.game_detail_fill);
				nowRelativeLayout = null;
				LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
				
				if(buttonId.getId() == R.id.gameDetailRadioButton || buttonId.getId() == R.id.gameDetailRadioButton_1){//点击了详情
					//加载游戏详情

					Log.d("WEB", "点击了详情");
					
					scroll.setBottomMove(true);
					scroll.setLoadComment(false);
					
					// Saved so the next load reopens this tab.
					DRemberValue.gameDetailTab = 0;
					
					((RadioButton)mainAlone.findViewById(R.id.gameStarRadioButton)).setClickable(true);
					if(buttonId.getId() == R.id.gameDetailRadioButton)
						((RadioButton)mainAlone.findViewById(R.id.gameDetailRadioButton_1)).setChecked(true);
					else
						((RadioButton)mainAlone.findViewById(R.id.gameDetailRadioButton)).setChecked(true);
					
					((RadioButton)mainAlone.findViewById(R.id.gameDetailRadioButton)).setTextColor(0xffffffff);
					((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton)).setTextColor(0xffeead0e);
					((RadioButton)mainAlone.findViewById(R.id.gameStarRadioButton)).setTextColor(0xffeead0e);
					((RadioButton)mainAlone.findViewById(R.id.gameDetailRadioButton_1)).setTextColor(0xffffffff);
					((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton_1)).setTextColor(0xffeead0e);
					((RadioButton)mainAlone.findViewById(R.id.gameStarRadioButton_1)).setTextColor(0xffeead0e);
					
					((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton)).setBackgroundColor(0xffffffff);
					((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton_1)).setBackgroundColor(0xffffffff);
					
					// The old tab view is removed first so only one tab view fills the container.
					mainlayout.removeAllViews();
					
					spitLayout.setVisibility(View.GONE);
					
					// A new tab view is built on every click; SetMakeLayout runs before addView
					// and Init after it.
					nowRelativeLayout = new AGameDetailTabDetail(mainAlone);
					((AGameDetailTabDetail)nowRelativeLayout).SetMakeLayout(inflater, mainAlone,data);
					mainlayout.addView(nowRelativeLayout,rlp);
					((AGameDetailTabDetail)nowRelativeLayout).Init();
				}else if(buttonId.getId() == R.id.gameCommentRadioButton || buttonId.getId() == R.id.gameCommentRadioButton_1){//点击了评论
					mainlayout.removeAllViews();
					Log.d("WEB", "点击了评论");
					
					scroll.setBottomMove(false);
					scroll.setLoadComment(true);
					
					((RadioButton)mainAlone.findViewById(R.id.gameStarRadioButton)).setClickable(true);
					
					DRemberValue.gameDetailTab = 1;
					
					if(buttonId.getId() == R.id.gameCommentRadioButton)
						((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton_1)).setChecked(true);
					else
						((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton)).setChecked(true);
					
					((RadioButton)mainAlone.findViewById(R.id.gameDetailRadioButton)).setTextColor(0xffeead0e);
					((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton)).setTextColor(0xffffffff);
					((RadioButton)mainAlone.findViewById(R.id.gameStarRadioButton)).setTextColor(0xffeead0e);
					((RadioButton)mainAlone.findViewById(R.id.gameDetailRadioButton_1)).setTextColor(0xffeead0e);
					((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton_1)).setTextColor(0xffffffff);
					((RadioButton)mainAlone.findViewById(R.id.gameStarRadioButton_1)).setTextColor(0xffeead0e);
					
					((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton)).setBackgroundColor(0xffeead0e);
					((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton_1)).setBackgroundColor(0xffeead0e);
					
					spitLayout.setVisibility(View.VISIBLE);
					
					
					// The comment tab is given the input box and the scroll view along with the
					// inflater and activity.
					nowRelativeLayout = new AGameDetailTabComment(mainAlone);
					((AGameDetailTabComment)nowRelativeLayout).SetMakeLayout(inflater, mainAlone,spitText,scroll);
					mainlayout.addView(nowRelativeLayout,rlp);
					((AGameDetailTabComment)nowRelativeLayout).Init();
					
				}else if(buttonId.getId() == R.id.gameStarRadioButton || buttonId.getId() == R.id.gameStarRadioButton_1){//点击了评星
					Log.d("WEB", "点击了评星");
					((RadioButton)mainAlone.findViewById(R.id.gameStarRadioButton)).setClickable(false);//让无法连续点击
					spitLayout.setVisibility(View.VISIBLE);
					
					if(buttonId.getId() == R.id.gameStarRadioButton)
						((RadioButton)mainAlone.findViewById(R.id.gameStarRadioButton_1)).setChecked(true);
					else
						((RadioButton)mainAlone.findViewById(R.id.gameStarRadioButton)).setChecked(true);
					
					((RadioButton)mainAlone.findViewById(R.id.gameDetailRadioButton)).setTextColor(0xffeead0e);
					((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton)).setTextColor(0xffeead0e);
					((RadioButton)mainAlone.findViewById(R.id.gameStarRadioButton)).setTextColor(0xffffffff);
					((RadioButton)mainAlone.findViewById(R.id.gameDetailRadioButton_1)).setTextColor(0xffeead0e);
					((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton_1)).setTextColor(0xffeead0e);
					((RadioButton)mainAlone.findViewById(R.id.gameStarRadioButton_1)).setTextColor(0xffffffff);
					
					((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton)).setBackgroundColor(0xffffffff);
					((RadioButton)mainAlone.findViewById(R.id.gameCommentRadioButton_1)).setBackgroundColor(0xffffffff);
					
					// This GONE overrides the VISIBLE set above, so the input box is hidden while
					// the rating screen opens.
					spitLayout.setVisibility(View.GONE);
					
					//加载评星窗口
					mainlayout.removeAllViews();
					
					// Opens a new MainAlone activity with type 11 and the game index; the
					// container cleared above stays empty and gameDetailTab keeps its old value.
					Intent commentIntent = new Intent();
					commentIntent.setClass(mainAlone, MainAlone.class);
					commentIntent.putExtra("type", 11);
					commentIntent.putExtra("gindex", data.gindex);
					mainAlone.startActivity(commentIntent);
				}
				
				
				
			}
		};
		
		@Override
		public void onClick(View v) {
			if(v.getId() ==R.id.a_detailback)
			{
				// This finishes and drops the most recent activity in ActivityStack.activities. The
				// list must not be empty here.
				ActivityStack.activities.get(ActivityStack.activities.size()-1).finish();
				// The list must not be empty here; the activity is finished and then dropped from
				// the stack.
				ActivityStack.activities.remove(ActivityStack.activities.size()-1);
			}
			else if(v.getId()==R.id.a_detailimages)
			{
				//图片点击由 onItemClick 处理
			}
			else if(v.getId() == R.id.send_self_comment_button){
				sendComment();
			}
		}
		
		/**
		 * Empty input shows a toast; otherwise the text is sent on a worker thread, and only a
		 * status of 1 gives feedback, a toast plus a cleared box. Other statuses and any exception
		 * show nothing.
		 */
		public void sendComment(){
			
			// Only an exactly empty string is refused; text made of spaces is sent.
			if(spitText.getText().toString().equals("")){
				Toast.makeText(mainAlone, "发送内容不能为空", Toast.LENGTH_SHORT).show();
			}else{
				// Read on the UI thread before the worker starts, and final so the inner Runnable
				// can use it.
				final String content = spitText.getText().toString();
				// The request runs on a worker thread; the result is shown on the UI thread.
				Thread sendThread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							String url = DWebConfig.apiBase+"?action=comment_post"
									+"&gindex="+URLEncoder.encode(String.valueOf(data.gindex))
									+"&content="+URLEncoder.encode(content)
									+"&token="+DRemberValue.Login.token;
							
							String rs = OWeb.GetUrl(url);
							//检查网络
							if(rs!=null){
								//整理数据源
								JSONObject json = new JSONObject(rs);
								if(json.getInt("status") == 1){
									// post runs the toast and the clearing of the box on the UI
									// thread, since the worker may not touch views.
									ADetail.this.post(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(mainAlone, "发送成功", Toast.LENGTH_SHORT).show();
											spitText.setText("");
										}
									});
								}
							}
						} catch (Exception e) {
							
						}
					}
				});
				sendThread.setDaemon(true);
				sendThread.start();
			}
		}

	/**
	 * 滚动选中
	 */
	@Override
	public void onScrollStateChange(NumberPicker picker, int scrollState) {
		
	}


	/**
	 * 清理资源
	 */
	public void dispose(){
		// Set first so both pollers leave their loops within one 100 ms sleep.
		scrollPolling = false;
		if(needDispose)
		{
			for(int i=0;i<bmps.length;i++){
				// The placeholder and the cover bitmap from data are skipped because those objects
				// are held by DRemberValue and data, not by this view.
				if(bmps[i]!=null && bmps[i]!=DRemberValue.LoadBitmap && bmps[i]!=data.UseBitmap() && !bmps[i].isRecycled())
				{
					bmps[i].recycle();
					// The slot is cleared so nothing here reuses a recycled bitmap.
					bmps[i] = null;
				}
			}
		}
	}
	
	
	/**
	 * 点击图形响应
	 */
	@Override
	public void onItemClick(AdapterView<?> p, View arg1, int arg2, long arg3) {
		// A tap on the gallery moves it to the next position.
		if(p.getId() ==R.id.a_detailimages)
		{
			((BCIndexGallery) mainAlone.findViewById(R.id.a_detailimages)).setSelection(((BCIndexGallery) mainAlone.findViewById(R.id.a_detailimages)).getSelectedItemPosition()+1);
		}
		else
		{
			((BCIndexGallery) mainAlone.findViewById(R.id.a_round_point)).setSelection(((BCIndexGallery) mainAlone.findViewById(R.id.a_round_point)).getSelectedItemPosition()+1 );
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	/**
	 * Returning true consumes every touch on a_scroll_space, so it never reaches the views behind
	 * it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//劫持事件响应
		return true;
	}

	/**
	 * 监听滚动，SELECT的ITME变化
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// The null test covers selection events that arrive before load has set up the dots.
		if(listPoint!=null)
		{
			// With 4 pictures and selected id 401, 401 % 4 is 1, so the second dot is lit;
			// invalidating the dot adapter makes it redraw.
			this.pointlist.setItem((int)(list.getSelectedItemId())%list.pointCount);
			pointlist.notifyDataSetInvalidated();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
}
