/*
 * Builds the home page as a RelativeLayout whose content depends on the shared recommend list in
 * DRemberValue. SetMakeLayout must be called first: it stores the inflater and activity, then adds
 * the index layout when the list has entries or the loading layout when it does not. Init then
 * binds the gallery, if data exists, and starts a daemon thread. When the list was empty, that
 * thread reads it and posts to newLoadHandler so ReLoad swaps in the index layout. It then loads
 * item bitmaps, posting to updateHandler after each one to refresh the adapter.
 */
package main.box;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import main.box.control.BCGameIndexList;
import main.box.control.BCIndexGallery;
import main.box.data.DRemberValue;
import main.box.root.RCache;
import main.opalyer.R;

public class BIndex extends RelativeLayout{
	private LayoutInflater inflater;
	private BCIndexGallery list;
	private BCGameIndexList recommandList;
	private MainActive mainActive;
	private boolean isNoData;
	public BIndex(Context context) {
		super(context);
	}

	public void SetMakeLayout(LayoutInflater layoutInflater,MainActive mactive){
		inflater=layoutInflater;
		mainActive=mactive;
		if(DRemberValue.RecommendList!=null&&DRemberValue.RecommendList.size()>0){
			LayoutParams rlp=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			LinearLayout rl=(LinearLayout)inflater.inflate(R.layout.box_index, null).findViewById(R.id.bindex);
			this.addView(rl,rlp);
		}else{
			LayoutParams rlp=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			LinearLayout rl=(LinearLayout)inflater.inflate(R.layout.box_loading, null).findViewById(R.id.b_loadinglayout);
			this.addView(rl,rlp);	
		}
		
	}
	
	public void Init(){
		RCache.RemoveCache();
		DRemberValue.ShowList=DRemberValue.RecommendList;
		if(DRemberValue.ShowList!=null&&DRemberValue.ShowList.size()>0){
			isNoData=false;
			recommandList=new BCGameIndexList(mainActive);
			list=(BCIndexGallery) mainActive.findViewById(R.id.b_indexgallery);
			if(list!=null){
				list.pointCount=DRemberValue.RecommendList.size();
				list.setAdapter(recommandList);
				// The selection starts at pointCount*100 rather than 0, e.g. 500 for five items.
				list.setSelection(list.pointCount*100);
			}
		}else{
			isNoData=true;
		}
		// The loader thread starts in both branches: it fetches the list only when isNoData is
		// set, but it always loads bitmaps.
		Thread initload=new Thread(newLoad);
		initload.setDaemon(true);
		initload.start();
	}
	
	/**
	 * Runs off the UI thread, so view changes go through the two handlers. Any exception,
	 * including an empty or null list, ends the whole run silently.
	 */
	Runnable newLoad=new Runnable(){

		@Override
		public void run() {
			try{
				if(isNoData){
					DRemberValue.ReadRecommendList();
					DRemberValue.ShowList=DRemberValue.RecommendList;
					Thread.sleep(100);
					newLoadHandler.sendMessage(newLoadHandler.obtainMessage());
					Thread.sleep(100);
				}
				for(int i=0;i<DRemberValue.RecommendList.size();i++){
					// Only items whose UseBitmap() is the same object as the shared LoadBitmap are
					// loaded. Each load is followed by one refresh message.
					if(DRemberValue.RecommendList.get(i).UseBitmap()==DRemberValue.LoadBitmap){
						DRemberValue.RecommendList.get(i).LoadBitmap();
						Thread.sleep(100);
						updateHandler.sendMessage(updateHandler.obtainMessage());
					}
					
				}
			}catch(Exception e){}
		}
	};
	
	/**
	 * Uses the inflater stored by SetMakeLayout, so SetMakeLayout must have run first. All
	 * children are removed before the index layout is added.
	 */
	public void ReLoad(){
		this.removeAllViews();
		LayoutParams rlp=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		LinearLayout rl=(LinearLayout)inflater.inflate(R.layout.box_index, null).findViewById(R.id.bindex);
		this.addView(rl,rlp);
		recommandList=new BCGameIndexList(mainActive);
		list=(BCIndexGallery) mainActive.findViewById(R.id.b_indexgallery);
		if(list!=null&&DRemberValue.RecommendList!=null){
			list.pointCount=DRemberValue.RecommendList.size();
			list.setAdapter(recommandList);
			list.setSelection(list.pointCount*100);
		}
	}
	/**
	 * Both handlers are created along with this view, so handleMessage runs on the looper of the
	 * thread that built it.
	 */
	final Handler newLoadHandler = new Handler() {
		public void handleMessage(Message msg) {
			ReLoad();
		}
	};
					
	final Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(recommandList!=null&&list!=null){
				recommandList.notifyDataSetChanged();
			}
		}
	};


}
