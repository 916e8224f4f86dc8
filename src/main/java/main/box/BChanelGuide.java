/*
 * A RelativeLayout screen that shows channels in two ListViews: the left one backed by
 * DRemberValue.xBigWorldData and the right one by DRemberValue.tagData. SetMakeLayout must run
 * first, because it stores the inflater and the MainActive host and inflates box_chanel_guide;
 * Init then finds views through the host. Init waits on AppInforRead: while catalog or tag loading
 * is unfinished, it registers a callback that posts to a Handler, and the Handler calls Init
 * again. Once both flags are set, it wires up the adapters and listeners, then starts a background
 * task that loads each catalog bitmap and refreshes the left list. Tapping the search row or any
 * list item opens MainAlone.
 */
package main.box;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;

import main.alone.MainAlone;
import main.box.data.DNewCatalog;
import main.box.data.DRemberValue;
import main.box.root.AppInforRead;
import main.opalyer.R;

/************************************************************************************************
 * @说明:分频道显示 
 ***********************************************************************************************/
public class BChanelGuide extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Set by SetMakeLayout and used by both adapters' getView, so SetMakeLayout must precede any
	 * list rendering.
	 */
	private LayoutInflater inflater;
	/**
	 * Host activity, null until SetMakeLayout; it supplies findViewById in Init and the Context
	 * for every Intent.
	 */
	private MainActive main;
	private LayoutRipple search;
	private ListView xBigWorld;
	private BigWorldAdapter xBigWorldAdapter;
	private ListView typeTag;
	private TagAdapter tagAdapter;
 

	/**
	 * Builds no children; the layout arrives only through SetMakeLayout.
	 */
	public BChanelGuide(Context context) {
		super(context);

	}
 

	/********************************************************************************************
	 * @说明:加载效果图片
	 *******************************************************************************************/
	private void LoadIamge() {

		// The argument passed to execute is never read by doInBackground.
		LoadWorldImage testProduct = new LoadWorldImage();
		testProduct.execute("");

	}
	
	public void Init(){
		 
		
		if (!AppInforRead.TypeIsloadOver) {
			// A Handler made without a Looper binds to the calling thread's Looper, so the retried
			// Init runs on the thread that first called Init, whatever thread the callback fires
			// on.
			Handler loadTypeHandler= new Handler() {
				 public void handleMessage(Message msg) { 
					Init();
				 }
			};
			// Starts the catalog load, then registers the listener that reports when the first
			// batch is done.
			AppInforRead.LoadCatalong();
			AppInforRead.SetOnOverEvent(new AppInforRead.loadOver() {
				
				@Override
				public void OnFirstOver() {
					// Posting a message instead of calling Init directly moves the retry onto the
					// Handler's thread.
					loadTypeHandler.sendMessage(
							loadTypeHandler.obtainMessage());
				}
				
				// Only the first-batch signal triggers the retry; the all-games signal is not used
				// here.
				@Override
				public void OnAllGame() {
			 
				}
			});
		} else if (!AppInforRead.IsTagLoadOver) {
			// Unlike the catalog branch, no load is started here; the code only waits for the tag
			// loader to report. The re-run Init checks both flags again, so it reaches setup only
			// when both are true.
			Handler loadTagHandler= new Handler() {
				 public void handleMessage(Message msg) { 
					Init();
				 }
			};
			AppInforRead.SetLoadTagOverEvent(new AppInforRead.LoadTagOver() {
				
				@Override
				public void OnLocalTagOver() {
					loadTagHandler.sendMessage(
							loadTagHandler.obtainMessage());
				}
			});
		}else{
		
		search = (LayoutRipple) main.findViewById(R.id.search_game);
		search.setOnClickListener(this);
	 
		// Alpha 00 makes the background fully transparent, so only the ripple colour shows when
		// pressed.
		search.setBackgroundColor(Color.parseColor("#00ffffff"));
		search.setRippleColor(Color.parseColor("#f0f0f0"));
		search.setRippleSpeed(100);
	 

		xBigWorld = (ListView) main.findViewById(R.id.b_chanel_left);
		typeTag = (ListView) main.findViewById(R.id.b_chanel_right);
		 
		// The adapters read the shared DRemberValue lists on every call, so a data change shows up
		// after notifyDataSetChanged.
		xBigWorldAdapter = new BigWorldAdapter();
		tagAdapter = new TagAdapter();
		
		xBigWorld.setAdapter(xBigWorldAdapter);
		typeTag.setAdapter(tagAdapter);
		
		// Both lists share one listener; onItemClick tells them apart by the parent's view id.
		xBigWorld.setOnItemClickListener(this);
		typeTag.setOnItemClickListener(this);
		
		// Started after the adapters are set, so each progress update has an adapter to refresh.
		LoadIamge();
		}
	}

	public void SetMakeLayout(LayoutInflater inflater, MainActive main) {

		this.inflater = inflater;
		this.main = main;
		 
		RelativeLayout.LayoutParams lpRelativeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// Inflating with a null root drops the XML root's layout params, so MATCH_PARENT is
		// supplied explicitly in addView.
		LinearLayout relative = (LinearLayout) this.inflater.inflate(R.layout.box_chanel_guide, null);

		this.addView(relative, lpRelativeParams);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_game) {
			Intent intent = new Intent();
			intent.setClass(main, MainAlone.class);
			intent.putExtra("type", 9);
			main.startActivity(intent);
		}

	}

	/********************************************************************************************
	 * @task:异步加载图片
	 *******************************************************************************************/
	private class LoadWorldImage extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... arg0) {
			// Size is read once; each item's bitmap loads in order on the background thread, and
			// an index is published after each one, so the left list may redraw up to size times.
			int size = DRemberValue.xBigWorldData.size();
			for (int index = 0; index < size; index++) {
				DRemberValue.xBigWorldData.get(index).LoadBitmap();

				publishProgress(index);// 更新进度

			}

			return null;
		}

		 
		/*************************************************************************************
		 * @后台任务取消
		 ************************************************************************************/
		@Override
		protected void onCancelled(String result) {
			super.onCancelled(result);
 
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Runs on the UI thread, where adapter notifications belong; the published index
			// itself is not read.
			super.onProgressUpdate(progress); 
			if (xBigWorldAdapter != null) {
				xBigWorldAdapter.notifyDataSetChanged();
			}
		}

		 

	}

	/********************************************************************************************
	 * @调用针对的ListView
	 *******************************************************************************************/
	public class BigWorldAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return DRemberValue.xBigWorldData.size();
		}

		@Override
		public Object getItem(int position) {

			return DRemberValue.xBigWorldData.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh Holder is built on every call, but for a recycled row it is replaced by the
			// one stored in the view's tag.
			Holder holder = new Holder();
			DNewCatalog dNewCatalog = DRemberValue.xBigWorldData
					.get(position);

			if (convertView == null) {
				convertView = (LinearLayout) inflater.inflate(
						R.layout.box_chanel_control_world, null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.b_chanel_world_icon);
				holder.tName = (TextView) convertView
						.findViewById(R.id.b_chanel_world_name);
				holder.tips = (TextView) convertView
						.findViewById(R.id.b_chanel_world_tips);
				holder.tips2 = (TextView) convertView
						.findViewById(R.id.b_chanel_world_tips2);               

				convertView.setTag(holder);

			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.icon.setImageBitmap(dNewCatalog.UseBitmap());
			holder.tName.setText(dNewCatalog.tName);
			holder.tips.setText(dNewCatalog.tenAbstract);
			// For example, a gameCount of 12 gives "总 12 款".
			String tips2 = "" + "总 " + dNewCatalog.gameCount + " 款";
			holder.tips2.setText(tips2);
			
			return convertView;
		}

		public class Holder {
			public ImageView icon;
			public TextView tName;
			public TextView tips;
			public TextView tips2;
		}

	}

	/********************************************************************************************
	 * @调用针对的ListView
	 *******************************************************************************************/
	public class TagAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return DRemberValue.tagData.size();
		}

		@Override
		public Object getItem(int position) {

			return DRemberValue.tagData.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder = new Holder();
			DNewCatalog dNewCatalog = DRemberValue.tagData
					.get(position);

			if (convertView == null) {
				convertView = (LinearLayout) inflater.inflate(
						R.layout.box_chanel_control_tag, null);
				holder.tName = (TextView) convertView
						.findViewById(R.id.b_chanel_tag_name);
				holder.conut = (TextView) convertView
						.findViewById(R.id.b_chanel_tag_count);           
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.tName.setText(dNewCatalog.tName);
			// Concatenating with "" turns the count into text, so setText gets a CharSequence and
			// does not treat the number as a resource id.
			holder.conut.setText("" + dNewCatalog.gameCount);
		  
			return convertView;

		}

		public class Holder {
			public TextView tName;
			public TextView conut;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both branches send type 25 with the tapped entry's tname and tid; the position indexes
		// the same list that the clicked adapter reads.
		if(parent.getId()==R.id.b_chanel_left){
			Intent intent = new Intent();
			intent.setClass(main, MainAlone.class);
			intent.putExtra("type", 25);
			intent.putExtra("tname", DRemberValue.xBigWorldData.get(position).tName);
			intent.putExtra("tid", DRemberValue.xBigWorldData.get(position).tid);
			main.startActivity(intent);
		}else if(parent.getId()==R.id.b_chanel_right){
			Intent intent = new Intent();
			intent.setClass(main, MainAlone.class);
			intent.putExtra("type", 25);
			intent.putExtra("tname", DRemberValue.tagData.get(position).tName);
			intent.putExtra("tid", DRemberValue.tagData.get(position).tid);
			main.startActivity(intent);
		}
		
	}

}
