/*
 * Lists games in ranked rows. Clicking a row opens the game screen, and the favourite button adds
 * the game to or removes it from the logged-in user's favourites. The adapter keeps its own copy
 * of the games list, and each click listener holds a position that it checks against that list
 * when it fires. A favourite click shows a loading dialog and starts FavGame, which calls the
 * fav_game API in the background; on success it edits both favourite lists in DRemberValue.Login,
 * saves them through GameRache and refreshes the rows. The dialog field is shared, so showLoad
 * must run before each FavGame so that onPostExecute has a dialog to cancel.
 */
package main.box.control.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.alone.MainAlone;
import main.box.data.DFriendlyGames;
import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.GameRache;
import main.opalyer.R;
import main.poplayout.APopToastTip;
import main.rbrs.OWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class BCFriendlyGames extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<DFriendlyGames> games;
	/**
	 * Set by showLoad and cancelled in FavGame.onPostExecute; each showLoad call replaces the
	 * previous reference.
	 */
	private Dialog loadDialog=null;
	private class Holder{
		public ImageView rankSign,gameImg,starImg;
		public TextView gameName,authorName,status,update,rankText,rankr,favTextView;
		public RelativeLayout favButton;
		public LinearLayout mainLayout;
	}
	
	public BCFriendlyGames(LayoutInflater inflater, Context mContext,
			List<DFriendlyGames> games){
		super();
		this.inflater = inflater;
		this.mContext = mContext;
		// The list is created here, so later addAll and addBottom calls change only this copy and
		// not the caller's list object.
		this.games=new ArrayList<DFriendlyGames>();
		addAll(games);
	}
	/**
	 * The timestamp is read as seconds: appending "000" turns "1700000000" into the millisecond
	 * value 1700000000000, which is then formatted as year-month-day. A null or non-numeric input
	 * fails to parse and returns the fallback text instead.
	 */
	private String timeLineToTime(String isdata){
		isdata+="000";
		String time="";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try{
			time = sdf.format(new Date(Long.parseLong(isdata)));
		}catch(Exception e){
			e.printStackTrace();
			time="时间获取异常";
		}
		return time;
	}

	/**
	 * Replaces the contents rather than appending. Neither this method nor addBottom calls
	 * notifyDataSetChanged, so callers must refresh the view themselves.
	 */
	public void addAll(List<DFriendlyGames> news){
		this.games.clear();
		this.games.addAll(news);
	}
	public void addBottom(List<DFriendlyGames> news){
		this.games.addAll(news);
	}
	
	public void clearAll(){
		this.games.clear();
	}
	
	public int getCount() {
		return this.games.size();
	}
	
	public Object getItem(int position) {
		return this.games.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		DFriendlyGames game=this.games.get(position);
		// A fresh holder is created each time, but it is discarded when a recycled view supplies
		// its tagged holder.
		Holder holder=new BCFriendlyGames.Holder();
		if (convertView == null) {
			convertView = (LinearLayout) this.inflater
					.inflate(R.layout.b_f_rank_items, null);
			holder.rankSign=(ImageView)convertView.findViewById(R.id.f_p_game1_sign);
			holder.gameImg=(ImageView)convertView.findViewById(R.id.f_p_game1);
			holder.gameName=(TextView)convertView.findViewById(R.id.f_p_game1_name);
			holder.authorName=(TextView)convertView.findViewById(R.id.f_p_game1_author);
			holder.status=(TextView)convertView.findViewById(R.id.f_p_game1_status);
			holder.update=(TextView)convertView.findViewById(R.id.f_p_game1_update);
			holder.rankText=(TextView)convertView.findViewById(R.id.f_p_game1_rank);
			holder.rankr=(TextView)convertView.findViewById(R.id.f_p_game1_rank_r);
			holder.favButton=(RelativeLayout)convertView.findViewById(R.id.f_p_game1_fav_button);
			holder.mainLayout=(LinearLayout)convertView.findViewById(R.id.f_p_layout_c);
			holder.starImg=(ImageView)convertView.findViewById(R.id.f_p_game1_fav_img);
			holder.favTextView=(TextView)convertView.findViewById(R.id.f_p_game1_fav_text);
			convertView.setTag(holder);
		}else{
			holder=(BCFriendlyGames.Holder)convertView.getTag();
		}
		// Listeners are bound again on every call because a recycled view may have belonged to
		// another position.
		holder.mainLayout.setOnClickListener(new ClickOpenGameOnEvent(position));
		// The rank badge is hidden for every row; the branches below only choose the image it
		// holds, a ranked image for positions 0 to 2 and a default one for the rest.
		holder.rankSign.setVisibility(View.GONE);
		if(position==0){
			holder.rankSign.setImageResource(R.drawable.rank1);
			holder.rankr.setVisibility(View.GONE);
		}
		else if(position==1){
			holder.rankSign.setImageResource(R.drawable.rank2);
			holder.rankr.setVisibility(View.GONE);
		}
		else if(position==2){
			holder.rankSign.setImageResource(R.drawable.rank3);
			holder.rankr.setVisibility(View.GONE);
		}
		else {
			holder.rankSign.setImageResource(R.drawable.rank_default);
			holder.rankr.setVisibility(View.GONE);
		}
		
		holder.gameImg.setImageBitmap(game.UseBitmap());
		holder.gameName.setText(game.gName);
		holder.authorName.setText("作者："+game.authorName);
		String isC="状态：未完结";
		if(game.isComplete!=null){
			if(game.isComplete.equals("1")){
				isC="状态：完结";
			}
			else{isC="状态：未完结";}
		}else{isC="状态：未完结";}
		holder.status.setText(isC);
		holder.update.setText("更新："+timeLineToTime(game.pubTime));
		
		SpannableStringBuilder builder = new SpannableStringBuilder("鲜花："+game.flower);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(255, 102, 0));//前景色颜色
		// The span starts at 3, the length of the flower label prefix, so only the count is
		// coloured: for flower "120" the text is six characters long and characters 3 to 6 turn
		// orange.
		builder.setSpan(redSpan, 3, game.flower.length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.rankText.setText(builder);
		// The favourite look comes from the logged-in user's favourite list, so it changes once
		// FavGame edits that list and calls notifyDataSetChanged.
		if(DRemberValue.Login.isFavListCotains(game.gindex))
		{
			holder.starImg.setImageResource(R.drawable.star_write);
			holder.favTextView.setText("已收藏");
			holder.favButton.setBackgroundResource(R.drawable.xml_b_f_collect_off);
		}
		else
		{
			holder.starImg.setImageResource(R.drawable.star_write_border);
			holder.favTextView.setText("收藏");
			holder.favButton.setBackgroundResource(R.drawable.xml_b_f_collect);
		}
		holder.favButton.setOnClickListener(new FavGameEvent(position));
		return convertView;
	}

	public void showLoad(String text){
		loadDialog=null;
		// The context is cast to Activity here, so this adapter must be built with an Activity
		// context.
		RelativeLayout lay=(RelativeLayout)((Activity) mContext).getLayoutInflater().inflate(R.layout.pop_loading, null);
		TextView textv=(TextView)lay.findViewById(R.id.loadtext);
		textv.setText(text);
		loadDialog=new Dialog(mContext, R.style.loading_dialog);
		// The back key can dismiss the dialog, but a touch outside it cannot.
		loadDialog.setCancelable(true);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setContentView(lay,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		loadDialog.show();
	}
	
	//进入游戏
	public class ClickOpenGameOnEvent implements View.OnClickListener{
		
		
		private int pos=0;
		public ClickOpenGameOnEvent(int pos){
			super();
			this.pos=pos;
		}
		
		public void onClick(View v) {
			// The position is checked again because addAll or clearAll can shrink the list after
			// this listener was bound.
			if (pos>=0&&pos<games.size()) {
				Intent intent=new Intent();
				intent.setClass(mContext, MainAlone.class);
				intent.putExtra("type", 0);
				intent.putExtra("gindex", Integer.valueOf(games.get(pos).gindex));
				// Shared detail-screen state is reset before launching: no vote, tab index 0,
				// comment and competitive counts set to -1 and empty lists, so nothing carries
				// over from a previously opened game.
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
	
	//收藏
	public class FavGameEvent implements View.OnClickListener{
		
		private int pos=0;
		public FavGameEvent(int pos){
			super();
			this.pos=pos;
		}
		
		public void onClick(View v) {
			// Favouriting needs a login because the request carries the login token.
			if (DRemberValue.isLogin) {
				if (pos>=0&&pos<games.size()) {
					showLoad("操作中");
					new FavGame(pos).execute(0);
				}
			}else{
				APopToastTip.showTextToast(mContext, "没有登录，不可以收藏游戏哦。");
			}
		}
	}
		
	public class FavGame extends AsyncTask<Integer, Integer, Integer>{
		
		private final int SUCCESS=1;
		private final int FAILED=0;
		private int index=0;
		private int type=0;//fav_type：1 添加喜爱游戏，0 删除喜爱游戏
		private DFriendlyGames data;
		private int gindex=0;
		
		public FavGame(int index){
			super();
			this.index=index;
			// The action is fixed when the task is built, from the current favourite state: a game
			// already in favourites is removed (type 0), otherwise it is added (type 1).
			data=games.get(this.index);
			if(DRemberValue.Login.isFavListCotains(data.gindex)){
				type=0;
			}
			else {
				type=1;
			}
		}
		
		@Override
		protected Integer doInBackground(Integer... params) {
			int values=FAILED;
			try{
				// If the id does not parse, gindex stays 0 and the request is sent with that
				// value.
				gindex=Integer.valueOf(data.gindex);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			String url=DWebConfig.apiBase+"?action=fav_game"
			+"&fav_type="+type
			+"&gindex="+gindex
			+"&token="+DRemberValue.Login.token;
			String jsonstr=OWeb.GetUrl(url);
			if(jsonstr!=null){
				try {
					JSONObject jsonObject=new JSONObject(jsonstr);
					// Only a JSON status of 1 counts as success; a null response, bad JSON or any
					// other status returns FAILED.
					if(jsonObject.getInt("status")==1){
						values=SUCCESS;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return values;
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The dialog opened by showLoad is cancelled before the result is handled, on both
			// success and failure.
			loadDialog.cancel();
			if(result==SUCCESS){
				if(type!=1){//删除喜爱游戏
					//先删除--游戏列表
					for(int i=DRemberValue.Login.FavGame.size()-1;i>=0;i--)
					{
						// Walking from the end means a removal never shifts an index that is still
						// to be checked, so every matching entry is removed.
						if(gindex==DRemberValue.Login.FavGame.get(i)){
							DRemberValue.Login.FavGame.remove(i);
						}
					}
					//再删除--游戏详细
					for(int i=DRemberValue.Login.Favorites.size()-1;i>=0;i--)
					{
						if(gindex==DRemberValue.Login.Favorites.get(i).gindex){
							DRemberValue.Login.Favorites.remove(i);
						}
					}
				}
				else{//添加喜爱游戏
					//先加入--游戏列表
					DRemberValue.Login.FavGame.add(0,gindex);
					//再加入--游戏详细
					DGameDataRe gameData=new DGameDataRe(
							data.authorName, data.gName, "","",0,
							data.picPath, data.picPath, gindex, 0, 0, 0, 0);
					// New favourites go to the front of both lists; the detail entry is built from
					// the row data, with empty and zero values for fields the row does not have.
					DRemberValue.Login.Favorites.add(0,gameData);
				}
				// Saves the changed login data; notifyDataSetChanged then redraws the stars from
				// the updated list.
				GameRache.WriteOrgLoginInfor();
				APopToastTip.showTextToast(mContext, "操作成功");
				notifyDataSetChanged();
			}
			else {
				APopToastTip.showTextToast(mContext, "操作失败");
			}
		}
	}
	
}
