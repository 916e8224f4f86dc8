/*
 * Builds a sort-option list overlay inside BAllGameNew and shows or hides it on request. The
 * constructor marks the entry whose key equals BAllGameNew.sortStatus as selected, inflates the
 * layout, fills the ListView through SortAdapter, adds the view at full size and starts it hidden.
 * show() places and toggles it. A tap on the shadow calls back into BAllGameNew. A tap on a row
 * stores that row's key, then closes the overlay about 100 ms later through a Handler, which fires
 * the registered onFinishEvent.
 */
package main.poplayout;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.box.BAllGameNew;
import main.box.MainActive;
import main.box.data.DRemberValue;
import main.box.data.DSortData;
import main.box.root.GameLocalInfor;
import main.opalyer.R;
import main.opalyer.file.ArgbColor;

public class BAllGameSort {
	public View gameSortView;
	private LayoutInflater inflater;
	private MainActive mainActive;
	private BAllGameNew bAllGame;
	private ListView sortList;
	private List<DSortData> sortDatas;
	private SortAdapter sortAdapter;
	private onFinishEvent fEvent;
	
	public BAllGameSort(LayoutInflater inflater,MainActive mainActive,LinearLayout regionNoInternetV,BAllGameNew bAllGame){	
		this.inflater = inflater;
		this.mainActive = mainActive;
		this.bAllGame = bAllGame;
		sortDatas = new ArrayList<DSortData>();
		
		// The list is the shared DRemberValue.dSortDatas object itself, so other holders of that
		// list also see the isSelect flags set below.
		sortDatas = DRemberValue.dSortDatas;
		
		if(BAllGameNew.sortStatus.equals("0")){
			try {
				sortDatas.get(0).isSelect = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Leaves selected only the entries whose key equals sortStatus and clears all others; if
		// no key matches, nothing is selected.
		for (int i = 0; i < sortDatas.size(); i++) {
			if(BAllGameNew.sortStatus.equals(sortDatas.get(i).key)){
				sortDatas.get(i).isSelect =  true;
			}else{
				sortDatas.get(i).isSelect =  false;
			}
		}
		
		gameSortView = this.inflater.inflate(R.layout.pop_game_sort, null);
	
		sortAdapter = new SortAdapter();
		sortList = (ListView) gameSortView.findViewById(R.id.ball_sort_list);
		sortList.setAdapter(sortAdapter);
		
		LinearLayout.LayoutParams para=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.bAllGame.addView(gameSortView,para);
		loadGameTypeLayout();
		
		gameSortView.findViewById(R.id.shadow_layout).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bAllGame.ClearTopBStatus(false);
			}
		});
		
		gameSortView.setVisibility(View.GONE);
	}
	public void SetOnFinish(onFinishEvent fEevent){
		this.fEvent = fEevent;
	}
	/**
	 * Does nothing when the overlay is already hidden, so the finish callback fires at most once
	 * per opening; isFinish false hides the overlay without notifying.
	 */
	public void cancel(boolean isFinish){
		if(gameSortView.getVisibility() == View.VISIBLE){
			gameSortView.setVisibility(View.GONE);
			if(isFinish){
				if(this.fEvent !=null){
					this.fEvent.OnFinishE();
				}
			}
		}
	}
	
	
	
	public class SortAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return sortDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return sortDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams") @Override
		public View getView(final int pos, View arg1, ViewGroup parent) {
			View  view = inflater.inflate(R.layout.box_ball_game_sort_item, null);
			RelativeLayout button = (RelativeLayout) view.findViewById(R.id.ball_game_sort_b);
			TextView txt = (TextView) view.findViewById(R.id.ball_game_sort_t);
			ImageView img = (ImageView) view.findViewById(R.id.ball_game_sort_i);
			
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// The key is saved under SortStatus, and the delay runs on a new thread so the
					// click returns at once. The close is posted to closeHandler instead of being
					// done on that thread, because views may only be changed on the UI thread.
					GameLocalInfor.getInstance().SetGameInfor("SortStatus", sortDatas.get(pos).key);
					notifyDataSetChanged();
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							closeHandler.sendMessage(closeHandler.obtainMessage());
						}
					}).start();
					
				}
			});
			
			txt.setText(sortDatas.get(pos).name);
			if(!sortDatas.get(pos).isSelect){
				img.setImageResource(R.drawable.sort_select_nomal);
				txt.setTextColor(new ArgbColor(66,58,52).toArgb());
			}else{
				img.setImageResource(R.drawable.sort_select);
				txt.setTextColor(new ArgbColor(255,102,0).toArgb());
			}
			return view;
		}
		
		/**
		 * Created with the no-argument constructor, the Handler belongs to the looper of the
		 * thread that builds the adapter, and it runs cancel(true) there: the overlay is hidden
		 * and the finish callback fires.
		 */
		Handler closeHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				cancel(true);
			}
		};
	}
	
	public void loadGameTypeLayout() {
	}

	public interface onFinishEvent{
		void OnFinishE();
	}
	/**
	 * Sets the vertical offset first, then flips visibility. Opening redraws the rows so the
	 * selection marks are current, and closing fires the finish callback; an INVISIBLE view
	 * matches neither branch.
	 */
	public void show(int localY) {	
		gameSortView.setY(localY);
		if(gameSortView.getVisibility() == View.GONE){
			gameSortView.setVisibility(View.VISIBLE);
			sortAdapter.notifyDataSetChanged();
		}else if(gameSortView.getVisibility() == View.VISIBLE){
			gameSortView.setVisibility(View.GONE);
			if(this.fEvent !=null){
				this.fEvent.OnFinishE();
			}
		}
	}
}
