/*
 * Binds ranking rows to one of two layouts. View type 5 gets a detailed layout with trend, best
 * rank, play count and an expandable stats panel; every other type gets a basic layout with
 * status, update time and a favorite button. The rows sit in the adapter's own list, ranks, which
 * addAll refills. currentItem marks the single open panel. Listeners are made on each bind, so
 * they capture the current position.
 */
package main.box.first.fragment;

import main.opalyer.R;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.box.b.RankItem;

class RankAdapter extends BaseAdapter {
    final BFirstRank fragment;

    /**
     * Position of the row whose panel is open, or -1 for none; onScroll and LoadData reset it to
     * -1.
     */
    int currentItem = -1;

    /**
     * The adapter's own list; changes to AppState.rankItems show up only after addAll.
     */
    List<RankItem> ranks = new ArrayList<RankItem>();
    public RankAdapter(BFirstRank rank, List list) {
        super();
        fragment = rank;
        addAll(list);
    }
    /**
     * Per position, true or absent makes that row's next expanded bind rebuild its chips.
     */
    HashMap<Integer,Boolean> isFirst = new HashMap<Integer,Boolean>();

	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
	}
    @Override
    public int getCount() {
        // Same as ranks.size(); an empty list gives 0 either way.
        return ranks.size() != 0 ? ranks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 替换全部元素
    public void addAll(List<RankItem> data) {
        ranks.clear();
        ranks.addAll(data);
    }

    /**
     * Appends without clearing, unlike addAll.
     */
    public void addBottom(List<RankItem> data) {
        ranks.addAll(data);
    }

	@Override
	public int getViewTypeCount() {
		// ListView keeps a recycle pool per type and needs every getItemViewType value to lie in 0
		// to 5.
		return 6;
	}
	@Override
	public int getItemViewType(int position) {
		// With its own type for 5, a recycled view handed to getView always has the matching
		// layout, so the tag cast to Holder finds the right fields.
		return ranks.get(position).viewType;
	}

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
    	//向view里注入数据
    	RankItem rankItem = ranks.get(position);

		// A new Holder is made on each bind and is replaced by the tagged one when a view is
		// recycled.
		fragment.holder = new Holder(RankAdapter.this);

		// 设置排名
		int rankNum = position + 1;
		// Type 5 rows take the detailed layout in the else branch; all other types share the basic
		// layout. The rank is position + 1, not a server value.
		if(getItemViewType(position)!=5){
			if (view == null) {
				view = (LinearLayout) fragment.inflater.inflate(R.layout.rank_listview_item, null);
				// 标识
				fragment.holder.rankSign = (ImageView) view.findViewById(R.id.rankSign);
				// 图片
				fragment.holder.gameImg = (ImageView) view.findViewById(R.id.gameImg);
				// 游戏名
				fragment.holder.gameName = (TextView) view.findViewById(R.id.gameName);
				// 作者
				fragment.holder.authorName = (TextView) view.findViewById(R.id.authorName);
				// 状态
				fragment.holder.status = (TextView) view.findViewById(R.id.status);
				// 更新
				fragment.holder.update = (TextView) view.findViewById(R.id.update);
				// 排名
				fragment.holder.rankText = (TextView) view.findViewById(R.id.rankText);
				//排名数字
				fragment.holder.rankr = (TextView) view.findViewById(R.id.rankr);
				fragment.holder.favButton = (RelativeLayout)view.findViewById(R.id.favButton);
				fragment.holder.mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
				// 星标
				fragment.holder.starImg = (ImageView) view.findViewById(R.id.starImg);
				// 收藏
				fragment.holder.favTextView = (TextView) view.findViewById(R.id.favTextView);
				view.setTag(fragment.holder);
			}else{
				fragment.holder = (Holder) view.getTag();
			}
			
			fragment.holder.mainLayout.setOnClickListener(new ClickOpenGameOnEvent(RankAdapter.this,position));
			// Example: position 99 is rank 100, which sets the number to 10sp; rank 99 and below
			// use 12sp.
			if(rankNum>=100){
				fragment.holder.rankr.setTextSize(10f);
			}else{
				fragment.holder.rankr.setTextSize(12f);
			}
			fragment.holder.rankr.setText(String.valueOf(rankNum));
			
			// Positions 0 to 2 show a medal drawable and hide the number. Each branch sets
			// visibility, so a recycled view never keeps the state of the row it showed before.
			if (position == 0) {
				fragment.holder.rankSign.setImageResource(R.drawable.bfirst_rank);
				fragment.holder.rankr.setVisibility(View.GONE);
			}else if (position == 1) {
				fragment.holder.rankSign.setImageResource(R.drawable.bfirst_rank2);
				fragment.holder.rankr.setVisibility(View.GONE);
			}else if (position == 2) {
				fragment.holder.rankSign.setImageResource(R.drawable.bfirst_rank3);
				fragment.holder.rankr.setVisibility(View.GONE);
			}else{
				fragment.holder.rankSign.setImageResource(R.drawable.bfirst_icon_rank);
				fragment.holder.rankr.setVisibility(View.VISIBLE);
			}
			
			

			fragment.holder.gameImg.setImageBitmap(rankItem.cover());

			fragment.holder.gameName.setText(rankItem.name);

			fragment.holder.authorName.setText("作者："+rankItem.author);

			// 游戏状态
			String finished;
			if (rankItem.finished.equals("1"))
				finished = "状态：完结";
			else {
				finished = "状态：未完结";
			}
			fragment.holder.status.setText(finished);

			fragment.holder.update.setText("更新："+rankItem.updateTime);

			// viewType 1 shows status and flowers; the other basic types hide status and show
			// popularity.
			if(rankItem.viewType==1){
				//显示游戏的完结状态
				fragment.holder.rankText.setVisibility(View.VISIBLE);
				fragment.holder.status.setVisibility(View.VISIBLE);
				// The label is 3 characters, so for flowers "128" the text "鲜花：128" is orange on
				// characters 3–6.
				SpannableStringBuilder builder = new SpannableStringBuilder(
						"鲜花："+rankItem.flowers);  
				ForegroundColorSpan orange = new ForegroundColorSpan(Color.rgb(255, 102, 0));
				builder.setSpan(orange, 3, 3+rankItem.flowers.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				fragment.holder.rankText.setText(builder);
			}else{
				//不显示游戏的完结状态
				fragment.holder.rankText.setVisibility(View.GONE);
				fragment.holder.status.setVisibility(View.GONE);
				SpannableStringBuilder builder = new SpannableStringBuilder(
						"人气："+rankItem.popularity);  
				ForegroundColorSpan orange = new ForegroundColorSpan(Color.rgb(255, 102, 0));
				builder.setSpan(orange, 3, 3+rankItem.popularity.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				fragment.holder.rankText.setText(builder);
			}
			
			// 判断用户是否收藏游戏
			if (DRemberValue.Login.isFavListCotains(rankItem.gindex)) {
				fragment.holder.starImg.setImageResource(R.drawable.b_first_favorited_star);
				fragment.holder.favTextView.setText("已收藏");
				fragment.holder.favButton.setBackgroundResource(R.drawable.b_first_listview_favorited_bg_selector);
			} else {
				fragment.holder.starImg.setImageResource(R.drawable.b_first_favorite_star);
				fragment.holder.favTextView.setText("收藏");
				fragment.holder.favButton.setBackgroundResource(R.drawable.b_first_listview_favorite_bg_selector);
			}
			// The position is resolved against AppState.rankItems when tapped.
			fragment.holder.favButton.setOnClickListener(new FavGameEvent(RankAdapter.this,position));

		}else {
			
			if (view == null) {
				view = fragment.inflater.inflate(R.layout.rank_listview_item_for_web, null);
				// 标识
				fragment.holder.rankSign = (ImageView) view.findViewById(R.id.webRankSign);
				fragment.holder.mainLayout = (LinearLayout) view.findViewById(R.id.webMainLayout);
				//排名数字
				fragment.holder.rankr = (TextView) view.findViewById(R.id.webRankr);
				// 游戏封面
				fragment.holder.gameImg = (ImageView) view.findViewById(R.id.webGameImg);
				// 上周排行
				fragment.holder.lastRanking = (TextView) view.findViewById(R.id.lastRanking);
				// 排行趋势
				fragment.holder.ranktrend = (ImageView) view.findViewById(R.id.ranktrend);
				// 游戏名
				fragment.holder.gameName = (TextView)view.findViewById(R.id.webGameName);
				// 作者
				fragment.holder.authorName = (TextView)view.findViewById(R.id.webAuthorName);
				
				//上次出现距今时间
				fragment.holder.passedTime = (TextView)view.findViewById(R.id.passedTime);
				//获取游戏的出现频次
				fragment.holder.playTime = (TextView)view.findViewById(R.id.playTime);
				// 历史最高排名
				fragment.holder.bestRanking = (TextView)view.findViewById(R.id.bestRanking);
				// 上榜周数
				fragment.holder.listWeek = (TextView)view.findViewById(R.id.listWeek);
				// 鲜花
				fragment.holder.flower = (TextView)view.findViewById(R.id.flower);
				// 星标
				fragment.holder.starImg = (ImageView) view.findViewById(R.id.webStarImg);
				// 标签数据展开按钮
				fragment.holder.tagData = (ImageView) view.findViewById(R.id.tagData);
				// 统计数据
				fragment.holder.gameTag = (TextView) view.findViewById(R.id.gameTag);
				
				fragment.holder.gameTagLayout = (LinearLayout) view.findViewById(R.id.gameTagLayout);
				
				fragment.holder.flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);
				
				fragment.holder.playIv = (ImageView) view.findViewById(R.id.playIv);
				view.setTag(fragment.holder);
			}else{
				fragment.holder = (Holder) view.getTag();
			}
			// Both tags hold the position; TagClickListener reads the tag of tagData to know which
			// row to toggle.
			fragment.holder.mainLayout.setOnClickListener(new ClickOpenGameOnEvent(RankAdapter.this,position));
			fragment.holder.tagData.setTag(position);
			fragment.holder.gameTag.setTag(position);
			//排名数字
			if(rankNum>=100){
				fragment.holder.rankr.setTextSize(10f);
			}else{
				fragment.holder.rankr.setTextSize(12f);
			}
			fragment.holder.rankr.setText(String.valueOf(rankNum));
			//排名标识
			if (position == 0) {
				fragment.holder.rankSign.setImageResource(R.drawable.bfirst_rank);
				fragment.holder.rankr.setVisibility(View.GONE);
			}else if (position == 1) {
				fragment.holder.rankSign.setImageResource(R.drawable.bfirst_rank2);
				fragment.holder.rankr.setVisibility(View.GONE);
			}else if (position == 2) {
				fragment.holder.rankSign.setImageResource(R.drawable.bfirst_rank3);
				fragment.holder.rankr.setVisibility(View.GONE);
			}else{
				fragment.holder.rankSign.setImageResource(R.drawable.bfirst_icon_rank);
				fragment.holder.rankr.setVisibility(View.VISIBLE);
			}
			
			// After the cover, the trend compares the rank with lastRanking parsed as an int,
			// where a non-numeric value throws NumberFormatException. Because the rank is at least
			// 1, a last ranking of 0 skips the first test and shows as not listed. Example: rank 3
			// shows up for last 7, equal for last 3 and down for last 2.
			fragment.holder.gameImg.setImageBitmap(rankItem.cover());
			
			//上周榜单排名
			if(rankNum<Integer.parseInt(rankItem.lastRanking)){
				//即比上周排名高
				fragment.holder.lastRanking.setText("上周："+rankItem.lastRanking);
				fragment.holder.ranktrend.setImageResource(R.drawable.bfirst_ranktrend_up);
			}else if(Integer.parseInt(rankItem.lastRanking)==0){
				//上周排名为0
				fragment.holder.lastRanking.setText("上周："+"未上榜");
				fragment.holder.ranktrend.setImageResource(R.drawable.bfirst_ranktrend_up);
			}else if(rankNum==Integer.parseInt(rankItem.lastRanking)){
				//即上周排名 = 本周排名
				fragment.holder.lastRanking.setText("上周："+rankItem.lastRanking);
				fragment.holder.ranktrend.setImageResource(R.drawable.bfirst_ranktrend_equal);
			}else{
				//即上周排名低于本周排名
				fragment.holder.lastRanking.setText("上周："+rankItem.lastRanking);
				fragment.holder.ranktrend.setImageResource(R.drawable.bfirst_ranktrend_down);
			}
			// Every detailed row gets the same fragment.mData stats, but only the expanded row's
			// panel is visible.
			fragment.setTagMsg(fragment.holder.gameTag,fragment.mData);
			//控制标签数据收缩显示
			if(currentItem==position){
				fragment.holder.gameTagLayout.setVisibility(View.VISIBLE);
				fragment.holder.tagData.setImageResource(R.drawable.bfirst_icon_collapse);
				
				// Chips are rebuilt when the flag is absent or true, or when this view has no chips;
				// setting it false afterwards keeps the existing children on later binds.
				if(isFirst.get(position)==null||isFirst.get(position)||fragment.holder.flowLayout.getChildCount()==0){
					// removeAllViewsInLayout drops the old chips without requesting a layout, and
					// the addView calls below request one. The chips follow fragment.mData's label
					// order, which LabelSelectListener relies on.
					fragment.holder.flowLayout.removeAllViewsInLayout();
					int i = fragment.mData.getLabels().size();
					for (int j = 0; j < i; j++) {
						TextView textView =new TextView(fragment.mContext);
						ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						// Margins and padding here are in pixels, not dp.
						layoutParams.leftMargin = 1;
						layoutParams.rightMargin = 1;
						layoutParams.topMargin = 1;
						layoutParams.bottomMargin = 1;
						textView.setTextSize(10f);
						textView.setTextColor(Color.parseColor("#989898"));
						textView.setText(fragment.mData.getLabels().get(j).getName());
						textView.setPadding(5, 5, 5, 5);
						fragment.holder.flowLayout.addView(textView, layoutParams);
					}
				}
				isFirst.put(position, false);
				
				
			}else {
				fragment.holder.tagData.setImageResource(R.drawable.bfirst_icon_expand);
				fragment.holder.gameTagLayout.setVisibility(View.GONE);
			}
			
			
			//游戏完结状态
			fragment.setTitleName(fragment.holder.gameName, rankItem);
			
			fragment.holder.authorName.setText("作者："+rankItem.author);
			
			//上榜周数
			fragment.holder.listWeek.setText(rankItem.listWeek);
			
			
			//上一次游戏出现时间
			fragment.holder.passedTime.setText(rankItem.passedTime);
			
			//鲜花
			fragment.holder.flower.setText(rankItem.flowers);
			
			//历史最高排名
			if(rankNum<Integer.parseInt(rankItem.bestRanking)){
				// Shows the lower of the current rank and the stored best: rank 4 with best 9
				// shows 4, and rank 12 with best 9 shows 9.
				fragment.holder.bestRanking.setText(rankNum+"");
			}else{
				fragment.holder.bestRanking.setText(rankItem.bestRanking);
			}
			
			//未登陆时不显示出现频次
			if(!DRemberValue.isLogin){
				fragment.holder.playTime.setVisibility(View.GONE);
				fragment.holder.playIv.setVisibility(View.GONE);		
			}else{
				// A row past the end of play_timesList, a one-character entry or an entry starting
				// with "0" reads as not played. Example: "3次" shows "玩过3次", while "0次" or "5"
				// shows "我还没玩过".
				if(position<fragment.play_timesList.size()){
					if(fragment.play_timesList.get(position).length()>1&&!fragment.play_timesList.get(position).substring(0,1).equals("0")){
						fragment.holder.playTime.setText("玩过"+fragment.play_timesList.get(position));
					}else{
						fragment.holder.playTime.setText("我还没玩过");
					}	
				}else{
					fragment.holder.playTime.setText("我还没玩过");
				}
				fragment.holder.playTime.setVisibility(View.VISIBLE);
				fragment.holder.playIv.setVisibility(View.VISIBLE);
			}

			//判断用户是否收藏游戏
			if (DRemberValue.Login.isFavListCotains(rankItem.gindex)) {
				fragment.holder.starImg.setImageResource(R.drawable.bfirst_icon_tag_favyellow);
			} else {
				fragment.holder.starImg.setImageResource(R.drawable.bfirst_icon_statis_favority);
			}
			// In this layout the star itself toggles the favorite.
			fragment.holder.starImg.setOnClickListener(new FavGameEvent(RankAdapter.this, position));
			// Gets the RankItem so it can request that game's stats by gindex.
			fragment.holder.tagData.setOnClickListener(new TagClickListener(RankAdapter.this,rankItem));
			fragment.holder.flowLayout.setOnLabelSelectedListener(new LabelSelectListener(RankAdapter.this));
		}
		return view;
    }

	
    
   
}
