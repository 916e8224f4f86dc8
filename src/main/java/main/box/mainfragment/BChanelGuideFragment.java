/*
 * Shows two lists, boards and tags, that read the shared static lists in DRemberValue, and opens
 * MainAlone with an extra "type" code when a row or the search bar is tapped. The root view is
 * inflated once in onCreate, and Init binds it. If AppInforRead has not finished loading tags,
 * Init starts the load and, through a Handler, runs itself again when the load callback fires.
 * Once tags are loaded, Init attaches both adapters and starts LoadWorldImage, which loads board
 * bitmaps in the background and refreshes the list after each one. With no network and no tags,
 * haveNoWeb shows a placeholder image whose tap retries the load.
 */
package main.box.mainfragment;

import main.opalyer.R;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import main.box.MainActive;
import main.box.data.AppState;
import main.box.data.DNewCatalog;
import main.box.data.DRemberValue;
import main.box.root.AppInforRead;
import main.opalyer.Root.ToastUtil;

/**
 * 这个类是所有大小板块和标签的列表
 */
public class BChanelGuideFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	/**
	 * Inflated in onCreate, before any view exists, so every later lookup in Init and haveNoWeb
	 * searches this tree.
	 */
	private View mainView;
	private LayoutRipple search;
	/**
	 * Kept as a field because both adapters use it to inflate their row layouts.
	 */
	LayoutInflater inflater;
	MainActive mainActive;
	
	private ListView xBigWorld;
	BigWorldAdapter xBigWorldAdapter;
	
	private ListView typeTag;
	private TagAdapter tagAdapter;

	/**
	 * Stays null until haveNoWeb has run. Init checks this to tell whether the placeholder must be
	 * hidden again or the search bar still needs wiring.
	 */
	private ImageView imgNoWeb;
	private ImageView imgBack;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getActivity().getLayoutInflater();
		mainActive = (MainActive)getActivity();
		// Inflated with a null parent and cached, so onCreateView can hand back the same view each
		// time it is called.
		mainView = (RelativeLayout)inflater.inflate(R.layout.layout_tab_xboard_guide, null);
		
		Init();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return mainView;
		
	}

	public void Init() {
		
		// Tags not loaded yet. The lists are left unbound, and Init runs again when the loader
		// reports back.
		if(!AppInforRead.IsTagLoadOver){
			// Created on the thread running Init, so handleMessage, and the Init or haveNoWeb call
			// it makes, runs on that thread whatever thread the loader callback uses.
			final Handler loadTypeHandler = new Handler(){

				@Override
				public void handleMessage(Message msg) {
					// On a callback with network, Init runs again and, once IsTagLoadOver is true,
					// takes the final branch and binds the lists. Without network, the placeholder
					// is shown instead.
					if(DRemberValue.HaveWeb){
						Init();
						
					}else {
						haveNoWeb();
					}
				}
			};
			
			AppInforRead.LoadOrgTag();
			AppInforRead.SetLoadTagOverEvent(new AppInforRead.LoadTagOver() {
				
				@Override
				public void OnLocalTagOver() {
					// Posts an empty message rather than touching views here, so all UI work goes
					// through the Handler.
					loadTypeHandler.sendMessage(loadTypeHandler.obtainMessage());
					
				}
			});
			
		} else if(!AppInforRead.IsTagLoadOver) {
			
			final Handler loadTagHandler = new Handler(){

				@Override
				public void handleMessage(Message msg) {
					if(AppInforRead.IsTagLoadOver){
						Init();
						
					}else {
						haveNoWeb();
					}
				}
			};
			AppInforRead.SetLoadTagOverEvent(new AppInforRead.LoadTagOver() {
				
				@Override
				public void OnLocalTagOver() {
					loadTagHandler.sendMessage(loadTagHandler.obtainMessage());
					
				}
			});
			
			
		} else{
			// haveNoWeb has run before. It already wired the search bar, so only the placeholder
			// and back image need swapping back.
			if(imgNoWeb != null){
				imgNoWeb.setVisibility(View.GONE);
				imgBack.setVisibility(View.VISIBLE);
			}else {
				search = (LayoutRipple)mainView.findViewById(R.id.m_search_open);
				search.setOnClickListener(this);
				// A fully transparent background (alpha 00), so only the ripple is drawn when the
				// bar is pressed.
				search.setBackgroundColor(Color.parseColor("#00ffffff"));
				search.setRippleColor(Color.parseColor("#f0f0f0"));
				search.setRippleSpeed(100);
			}
			
			xBigWorld = (ListView) mainView.findViewById(R.id.bcg_xboard);
			typeTag = (ListView)mainView.findViewById(R.id.bcg_tag);

			// The adapters hold no data of their own. Every count and row reads DRemberValue
			// directly, so notifyDataSetChanged is enough to show changes.
			xBigWorldAdapter = new BigWorldAdapter(this);
			tagAdapter = new TagAdapter(this);
			
			xBigWorld.setAdapter(xBigWorldAdapter);
			typeTag.setAdapter(tagAdapter);

			xBigWorld.setOnItemClickListener(this);
			typeTag.setOnItemClickListener(this);
			
			LoadIamge();
			
		}
		
		// Runs after any branch. When there is neither network nor loaded tags, the placeholder is
		// shown right away, without waiting for the load callback.
		if(!DRemberValue.HaveWeb && !AppInforRead.IsTagLoadOver){
			
			haveNoWeb();
		}
		
		
	}
	
	
	private void LoadIamge(){

		new LoadWorldImage(this).execute("");
	}
	
	/**
	 * Walks the shared board list in doInBackground and publishes each index once its bitmap is
	 * loaded. onProgressUpdate then redraws on the UI thread, so icons appear one by one.
	 */
	class LoadWorldImage extends AsyncTask<String , Integer, String>{
		private final BChanelGuideFragment fragment;

		LoadWorldImage(BChanelGuideFragment fragment) {
			this.fragment = fragment;
		}
		@Override
		protected String doInBackground(String... params) {
			// The size is read again on every pass, so the loop follows the list as it is at each
			// step.
			for (int i = 0; i < DRemberValue.xBigWorldData.size(); i++) {
				DRemberValue.xBigWorldData.get(i).LoadBitmap();
				publishProgress(i);
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Guards against a refresh before Init has created the adapter.
			if (fragment.xBigWorldAdapter != null) {
				fragment.xBigWorldAdapter.notifyDataSetChanged();
			}
			
		}
		
		@Override
		protected void onCancelled(String result) {
			super.onCancelled(result);
		}
	}


	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.m_search_open) {

			Intent intent = new Intent();
			intent.setClass(mainActive, MainAlone.class);
			// Search is opened with type code 9. Row taps use 25 and 27.
			intent.putExtra("type", 9);
			mainActive.startActivity(intent);
		}
	}
	
	public class BigWorldAdapter extends BaseAdapter {
		private final BChanelGuideFragment fragment;

		public BigWorldAdapter(BChanelGuideFragment fragment) {
			this.fragment = fragment;
		}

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

		public class Holder {
			private final BigWorldAdapter adapter;
			public ImageView icon;
			public TextView tName;
			public TextView tips;
			public TextView tips2;
			public Holder(BigWorldAdapter adapter) {
				this.adapter = adapter;
			}
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new Holder is built on every call, but it is replaced by the stored one when a row
			// is recycled.
			Holder holder = new Holder(this);
			DNewCatalog w = DRemberValue.xBigWorldData.get(position);
			
			// Only a fresh row needs its child views looked up. The holder is stored as the view
			// tag so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = (LinearLayout)fragment.inflater.inflate(R.layout.list_item_bcg_boardworld, null);
				holder.icon = (ImageView)convertView.findViewById(R.id.bcg_board_icon);
				holder.tName = (TextView)convertView.findViewById(R.id.bcg_board_tname);
				holder.tips = (TextView)convertView.findViewById(R.id.bcg_board_tips);
				holder.tips2 = (TextView)convertView.findViewById(R.id.bcg_board_tips2);
				convertView.setTag(holder);
			}else {
				holder = (Holder)convertView.getTag();
			}
			
			// Rows are filled on every call, recycled or not, so a reused row never shows the
			// previous board's icon or text.
			holder.icon.setImageBitmap(w.UseBitmap());
			holder.tName.setText(w.tName);
			
			holder.tips.setText(w.tenAbstract);
			// Total-count label built from the board's gameCount.
			holder.tips2.setText("总 " +w.gameCount + " 款");
			
			return convertView;
		}
		
	}
	
	public class TagAdapter extends BaseAdapter {
		private final BChanelGuideFragment fragment;

		public TagAdapter(BChanelGuideFragment fragment) {
			this.fragment = fragment;
		}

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

		public class Holder {
			private final TagAdapter adapter;
			public TextView tName;
			public TextView conut;
			public Holder(TagAdapter adapter) {
				this.adapter = adapter;
			}
		}
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = new Holder(this);
			DNewCatalog t = DRemberValue.tagData.get(position);
			
			if (convertView == null) {
				convertView = (LinearLayout)fragment.inflater.inflate(R.layout.list_item_bcg_tag, null);

				holder.tName = (TextView)convertView.findViewById(R.id.bcg_tag_name);
				holder.conut = (TextView)convertView.findViewById(R.id.bcg_tag_conut);
				convertView.setTag(holder);
				
			}else {
				holder = (Holder)convertView.getTag();
				
			}
			
			holder.tName.setText(t.tName);
			// Appending an empty string makes the count a CharSequence. Passing a bare int to
			// setText would treat it as a resource id.
			holder.conut.setText(t.gameCount + "");
			
			return convertView;
		}
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both lists share this listener, and the list's view id tells which one was tapped. The
		// row position is also the index into the list behind that adapter.
		if (parent.getId() == R.id.bcg_xboard) {

			Intent intent = new Intent();
			intent.setClass(mainActive, MainAlone.class);
			intent.putExtra("type", 25);
			intent.putExtra("tname", DRemberValue.xBigWorldData.get(position).tName);
			intent.putExtra("tid", DRemberValue.xBigWorldData.get(position).tid);
			mainActive.startActivity(intent);
			
			
		}else if (parent.getId() == R.id.bcg_tag) {
			
			// The first tag row opens MainAlone with type 27. Every other tag row and every board
			// row uses 25, with the same tname and tid extras.
			if (position == 0) {
				
				Intent intent = new Intent();
				intent.setClass(mainActive, MainAlone.class);
				intent.putExtra("type", 27);
				intent.putExtra("tname", DRemberValue.tagData.get(position).tName);
				intent.putExtra("tid", DRemberValue.tagData.get(position).tid);
				mainActive.startActivity(intent);
				
				
			}else {

				Intent intent = new Intent();
				intent.setClass(mainActive, MainAlone.class);
				intent.putExtra("type", 25);
				intent.putExtra("tname", DRemberValue.tagData.get(position).tName);
				intent.putExtra("tid", DRemberValue.tagData.get(position).tid);
				mainActive.startActivity(intent);
			}
			
			
		}
		
	}

	@Override
	public void onDestroy() {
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
	
	final void haveNoWeb(){
		// Views are looked up here, not in Init, because this can run before the final branch of
		// Init ever has.
		imgBack = (ImageView)mainView.findViewById(R.id.bcg_board_love_layout);
		imgNoWeb = (ImageView)mainView.findViewById(R.id.bcg_board_nowebimg);
		imgNoWeb.setVisibility(View.VISIBLE);
		imgBack.setVisibility(View.GONE);
		
		
		search = (LayoutRipple)mainView.findViewById(R.id.m_search_open);
		search.setOnClickListener(this);
		search.setBackgroundColor(Color.parseColor("#00ffffff"));
		search.setRippleColor(Color.parseColor("#f0f0f0"));
		search.setRippleSpeed(100);
		
		// Tapping the placeholder retries the tag load only when HaveWeb is set. Otherwise a
		// network-error toast is shown and nothing else changes.
		imgNoWeb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(DRemberValue.HaveWeb){
					AppInforRead.LoadOrgTag();
					
				}else {
					ToastUtil.showToast(mainActive, "网络异常，请检查您的网络！");
				}
				
			}
		});
		
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		//这里增加自身的UI ID
		outState.putString(getClass().getName(), getClass().getName());
		// The class-name entry is written before the superclass saves its own state.
		super.onSaveInstanceState(outState);
	}
	
}
