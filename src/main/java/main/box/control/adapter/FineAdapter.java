/*
 * Shows found-game entries (DGameDataFine) in recycled rows. addItemLast replaces the items and
 * addItemTBottom appends to them. getView binds the image, title and favourite text, plus
 * popularity and word counts shortened by renqiNum and wordsNum. Whether rows respond to taps is
 * fixed at construction. A tapped row resets the shared DRemberValue detail fields and starts
 * MainAlone for that game.
 */
package main.box.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.data.DGameDataFine;
import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;
import main.opalyer.R;

/** 
* @Description: 发现适配器
*/
public class FineAdapter extends  BaseAdapter{

	private Context mContext;
	private List<DGameDataFine> datas;
	/**
	 * Set once in the constructor. When it is false, rows never get a click listener.
	 */
	private boolean  click=false;   //是否可以点击
	
	/**
	 * Cross-fades from DRemberValue.LoadBitmap to the given bitmap over time milliseconds. It runs
	 * at most once per game because imageShowed is set afterwards, and it is skipped when the new
	 * bitmap is the placeholder itself.
	 */
	private void startFade(final ImageView imageView,int time ,Bitmap TransitonBitmap,DGameDataRe gamdata){
		
		if(	gamdata.imageShowed==false&&TransitonBitmap!=DRemberValue.LoadBitmap){  
		  Drawable[] ds = new Drawable[2];
		  //开始时候无图标，需要先把图标设置到ImageView中
		  ds[0] = new BitmapDrawable(mContext.getResources(), DRemberValue.LoadBitmap);
		  //后张是我们新的图片
		  ds[1] = new BitmapDrawable(mContext.getResources(), TransitonBitmap);
		   TransitionDrawable  drawable = new TransitionDrawable(ds);
		   imageView.setImageDrawable(drawable);
		   drawable.startTransition(time);
		   gamdata.imageShowed=true;
		}
	}
	public FineAdapter(Context context,boolean isCanClick){
		this.mContext=context;
		datas=new ArrayList<DGameDataFine>();
		click=isCanClick;
	}
	class ViewHolder {  
      LinearLayout  bLayout;
		 ImageView imageView;
		 TextView title ;
	    TextView  fvTimes;
	    TextView  downTimes;
	    TextView wordNum;
	}
	/**
	 * Clears first and then copies the given items, so this replaces the contents rather than
	 * appending to them.
	 */
	public void addItemLast(List<DGameDataFine> datas) {
		this.datas.clear();
		this.datas.addAll(datas);
	}
	/**
	 * Appends after the existing items without clearing them.
	 */
	public void addItemTBottom(List<DGameDataFine> datas){
		this.datas.addAll(datas);
	}	
	@Override
	 public int getCount() {
	  return datas.size();
	 }
	 /**
	  * Returns the adapter's own list, so changes made through it change the rows.
	  */
	 public List<DGameDataFine>  getDatas(){
		 return datas;
	 }
	@Override
	 public Object getItem(int position) {
	  return datas.get(position);
	 }

	 @Override
	 public long getItemId(int position) {
	  return position;
	 }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DGameDataFine pdd = datas.get(position);
		View view ;
		if (convertView == null){  
			 ViewHolder viewHolder=null;
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alone_channel_fine_item, null);
			viewHolder = new ViewHolder();
			viewHolder.bLayout=(LinearLayout) view.findViewById(R.id.fine_game_layout1);
			viewHolder.imageView=  (ImageView) view.findViewById(R.id.fine_gamename);
			  viewHolder.title=(TextView)view.findViewById(R.id.fine_game_name1);
			  viewHolder.fvTimes=(TextView) view.findViewById(R.id.fine_game_fav1);    
			  viewHolder.downTimes=(TextView) view.findViewById(R.id.fine_donw_time);
			  viewHolder.wordNum=(TextView) view.findViewById(R.id.fine_word_num);
			view.setTag(viewHolder);
		  }else{
			  view = convertView;
		  }     

			   // The holder is read from the tag on both paths; a newly inflated row has just had
			   // its holder stored there.
			   ViewHolder  holder = (ViewHolder) view.getTag();
			   if(click){
				   holder.bLayout.setOnClickListener(new OpenGameDetail(pdd,position));
			   }
			 	holder.imageView.setImageBitmap(pdd.UseBitmap());
				holder.title.setText(pdd.gname);
				holder.fvTimes.setText(pdd.fvTimes);
				holder.imageView.setImageBitmap(pdd.UseBitmap());
				holder.downTimes.setText("人气:"+renqiNum(Integer.valueOf(pdd.playTimes)));
				holder.wordNum.setText("字数:"+wordsNum(Integer.valueOf(pdd.wordSum)));     
		  return view;  
	}
	/**
	 * Values below 10000 are shown as they are. Below 100000, one truncated decimal is shown in
	 * units of 10000: 56789 gives 5 and a point digit of 6. Larger values show whole units only:
	 * 123456 gives 12.
	 */
	public String renqiNum(int num){
		String f="";
		if(num<10000){
			f=num+"";
		}else if(num<100000){
			int now=num/10000;
			int point=num%10000/1000;
			f =now+"."+point+"万" ;	
		}else {
			int now=num/10000;
			f=now+"万";
		}
		return f;
		
	}

	/**
	 * Applies the same shortening rule as renqiNum, here to the word count.
	 */
	public String wordsNum(int num){
		String f="";
		if(num<10000){
			f=num+"";
		}else if(num<100000){
			int now=num/10000;
			int point=num%10000/1000;
			f =now+"."+point+"万" ;	
		}else {
			int now=num/10000;
			f=now+"万";
		}
		return f;
		
	}
	/** 
	* @ClassName: OpenGameDetail 
	* @Description: 进入游戏详情
	*/
	public class OpenGameDetail implements View.OnClickListener{
		/**
		 * Stored on the listener, but onClick reads the entry at index from datas instead.
		 */
		public DGameDataFine gameData;
		public int index;
		public OpenGameDetail(DGameDataFine data,int i) {
			gameData=data;
			index=i;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(mContext, MainAlone.class);
			intent.putExtra("type",0);
			// gindex is taken from whatever item is at index in datas when the tap happens, not
			// when the row was bound.
			intent.putExtra("gindex", Integer.valueOf(datas.get(index).gindex));
			//游戏详情
			DRemberValue.gameVote=null;
			DRemberValue.gameDetailTab=0;
			DRemberValue.commentCount=-1;
			DRemberValue.commentList=new ArrayList<>();
			DRemberValue.competitiveCount=-1;
			DRemberValue.competitiveList=new ArrayList<>();
			mContext.startActivity(intent);
		}
	}
}
