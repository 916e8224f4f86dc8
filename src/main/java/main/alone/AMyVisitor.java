/*
 * A RelativeLayout panel that shows who has visited a given game. setMakeLayout must run first: it
 * clears DRemberValue.visitors, stores the inflater, host activity and game index, and shows a
 * loading view. init then fetches the visitor list on a background thread and posts a result code
 * to handler. reload builds the list with a pinned header and then either starts avatar loading
 * or, on failure, adds a tappable header that reruns setMakeLayout and init. After each successful
 * fetch, the signed-in user is moved to the top of the shared visitor list.
 */
package main.alone;

import android.content.Context;
import main.tools.ActivityStack;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import main.box.MainActive;
import main.box.control.BCPullListView;
import main.box.control.adapter.BCGameVisitor;
import main.box.data.DRemberValue;
import main.box.data.DVisitor;
import main.box.data.DWebConfig;
import main.opalyer.R;
import main.rbrs.OWeb;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁来看我
 */
public class AMyVisitor extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	private LayoutInflater inflater;
    private MainAlone mainAlone;
    private Button backButton;
    private BCPullListView listView;
    private BCGameVisitor visitor;
    private int gindex;
    private String gameName;
    private final String action="visit_game_list";
    /**
     * Message code for a successful fetch; every failure posts -999, which reload treats as an
     * error.
     */
    private final int SUCCESS_CODE=1;
    public static final int MYVISITOR_CODE=21;

	public AMyVisitor(Context context) {
		super(context);
	}

	 /**
     * 按请求结果载入布局
     */
     Handler handler= new Handler(){
    	// Runs reload with the fetch result code on the thread whose looper built this handler.
    	@Override
		public void handleMessage(Message msg){
    		reload(msg.what);
    	}

     };

    /**
     * 刷新访客列表
     */
    Handler updatelistHandler=new Handler(){
    	public void handleMessage(Message msg){
    		// Posted after each avatar loads so the rows repaint.
    		if(visitor!=null)visitor.notifyDataSetChanged();
        }
    };

    /**
     * Builds an entry for the current user stamped with epoch seconds and removes every entry with
     * the same userName; the i-- keeps the index on the element that slid into the removed slot.
     * If logged in, the new entry is put first, e.g. [A, me, B] becomes [me, A, B].
     */
    public void formatVisitor(){

    	String time=new StringBuilder(String.valueOf(System.currentTimeMillis()/1000)).toString();
		DVisitor visitor1=new DVisitor(gindex,DRemberValue.Login.uid,DRemberValue.Login.userName,time,DRemberValue.Login.facePath);

		for(int i=0;i<DRemberValue.visitors.size();i++){
			
			if(DRemberValue.visitors.get(i).userName.equals(visitor1.userName)){
				DRemberValue.visitors.remove(i);
				i--;
			}
		}
		if(DRemberValue.isLogin)  DRemberValue.visitors.add(0, visitor1);

    }

    /**
     * 载入布局
     */
    private void reload(int code){
    	
    	removeAllViews();
    	RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The layout is inflated with no parent and its main_layout is added to fill this view.
        RelativeLayout layout = (RelativeLayout)this.inflater.inflate(R.layout.alone_my_visitor, null).findViewById(R.id.main_layout);
        this.addView(layout,viewParam);
        backButton = (Button) mainAlone.findViewById(R.id.a_gameoptionback);
		backButton.setOnClickListener(this);
		listView = (BCPullListView)mainAlone.findViewById(R.id.visitor_list);
		visitor = new BCGameVisitor(DRemberValue.visitors,this.mainAlone);
		// The header is inflated against listView for its layout params but not attached;
		// setPinnedHeader takes it.
		View title = this.inflater.inflate(R.layout.alone_visitor_title, listView, false);
		listView.setPinnedHeader(title);
		listView.setAdapter(visitor);
		listView.setOnItemClickListener(this);
		// On success, an empty list gets a centred 100dp message header and avatars start loading;
		// on failure, a message header that acts as a retry button is added instead.
		if(code==SUCCESS_CODE){
			if(DRemberValue.visitors.size()==0){
    			TextView tview=new TextView(mainAlone);
    			tview.setText("暂时没有人查看该游戏 T.T");
    			tview.setHeight(MainActive.dpToPx(100f));
    			tview.setGravity(Gravity.CENTER);
    			try{
    				listView.addHeaderView(tview);
    			}
    			catch(Exception e){
    				e.printStackTrace();
    			}
			}
			loadImage();
		}
		else{
			if(listView!=null){
				TextView tview=new TextView(mainAlone);
    			tview.setText("网络异常，网络恢复后戳我可以刷新哦");
    			tview.setHeight(MainActive.dpToPx(100f));
    			tview.setGravity(Gravity.CENTER);
                // Id 1 is what onClick matches to retry.
                tview.setId(1);
                tview.setOnClickListener(this);
    			try{
    				listView.addHeaderView(tview);
    			}
    			catch(Exception e){
    				e.printStackTrace();
    			}
			}
		}
    }

    /**
     * 异步加载访客数据
     */
    public void init(){
    	
    	new Thread(new Runnable() {
		     public void run() {
		    	String url=DWebConfig.apiBase+"?action="+action+"&gindex="+gindex+"&token="+DRemberValue.Login.token;
		    	String webString=OWeb.GetUrl(url,10000);
		    	Message msg=handler.obtainMessage();
		    	if(webString!=null){
		    		try{
			    		JSONObject jo=new JSONObject(webString);
			    		if(jo!=null){
			    			// Status 1 means data.visitInfo holds the visitors; each is appended
			    			// to the shared list, and formatVisitor then puts the current user
			    			// first.
			    			if(jo.getInt("status")==1){
					        	JSONArray ja = jo.getJSONObject("data").getJSONArray("visitInfo");
					        	for(int i=0;i<ja.length();i++){
					        		DRemberValue.visitors.add(new DVisitor(ja.getJSONObject(i)));
					        	}
					        	formatVisitor();

					        	msg.what=SUCCESS_CODE;
					        	handler.sendMessage(msg);
			    			}
			    			else{
			    				// A non-1 status, a parse error and a null response are all
			    				// reported as -999.
			    				msg.what=-999;
			    				handler.sendMessage(msg);
			    			}
			    		}
		    		}
		    		catch(Exception e){
		    			e.printStackTrace();
		    			msg.what=-999;
	    				handler.sendMessage(msg);
		    		}
		    	}
		    	else{
		    		msg.what=-999;
    				handler.sendMessage(msg);
		    	}
		     }
    	}).start();
    }

     /**
      * 逐个加载访客头像
      */
     public void loadImage() {
 		// Copies the list so the thread walks a fixed snapshot even if a retry clears
 		// DRemberValue.visitors.
 		final List<DVisitor> visitorList = new ArrayList<DVisitor>(DRemberValue.visitors);
 		new Thread(new Runnable() {
 		     public void run() {
 		    	for(int i=0;i<visitorList.size();i++){
 		    		try {
 						// Pauses 50 ms between avatars; after each load the adapter is told to
 						// repaint.
 						Thread.sleep(50);
 					} 
 		    		catch (InterruptedException e) {
 						e.printStackTrace();
 					}
 		    		visitorList.get(i).LoadBitmap();
 		    		updatelistHandler.sendMessage(updatelistHandler.obtainMessage());
 		    	}
 		     }
 		}).start();
    }

	@Override
	public void onClick(View v) {
		
		if(v.getId()==R.id.a_gameoptionback){
			// Finishes the last activity in ActivityStack.activities and removes it, keeping the
			// list in step.
			ActivityStack.activities.get(ActivityStack.activities.size()-1).finish();
			ActivityStack.activities.remove(ActivityStack.activities.size()-1);
		}
		else if(v.getId()==1){
			// Retry: shows the loading view again and refetches.
			setMakeLayout(inflater, mainAlone, gindex, gameName);
			this.init();
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> vp, View view, int position,
			long id) {
		// Position 0 is ignored and the rest are shifted down by one before indexing visitors,
		// e.g. position 3 reads visitors[2].
		if(position-1>=0){
			position--;
			try{
	    		if(position<DRemberValue.visitors.size()){
		    		Intent intent=new Intent();
		    		intent.setClass(mainAlone, MainAlone.class);
		    		// Opens MainAlone with type 28, the visitor's userName as gname and userId as
		    		// uid.
		    		intent.putExtra("type", 28);
		    		intent.putExtra("gname", DRemberValue.visitors.get(position).userName);
		    		intent.putExtra("uid", Integer.valueOf(DRemberValue.visitors.get(position).userId));
		    		mainAlone.startActivity(intent);
	    		}
	        }
	        catch(Exception e){
		         e.printStackTrace();
	        }
		}
	}

	/**
     * 初始化Layout
     * @param inflater
     * @param mainAlone
     */
    public void setMakeLayout(LayoutInflater inflater, MainAlone mainAlone, int gindex, String gname) {
    	
    	// The shared list is emptied on each entry, so another game's visitors never show and init
    	// appends to an empty list.
    	DRemberValue.visitors.clear();
    	
        this.inflater = inflater;
        this.mainAlone = mainAlone;
        this.gindex=gindex;
        this.gameName=gname;
     	// Backslashes are stripped from the name before it is sent with the analytics event.
     	TCAgent.onEvent(mainAlone,"游戏详情界面-谁来看我页面",gname.replaceAll("\\\\", ""));

        if(DRemberValue.visitors==null||DRemberValue.visitors.size()==0){
	     	RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    	 View root = this.inflater.inflate(R.layout.box_loading, null);
	         LinearLayout layout=(LinearLayout) root.findViewById(R.id.b_loadinglayout);
	         this.addView(layout,viewParam);
        }
        else{
    		reload(1);
        }

    }

}
