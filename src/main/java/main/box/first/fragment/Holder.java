/*
 * Caches a ranking row's child views so that a recycled row skips findViewById; each row view
 * keeps one Holder as its tag. RankAdapter fills some fields for the basic layout and others for
 * the view type 5 layout; rank, cover, name, author and star are filled in both. Fields the row's
 * layout doesn't use stay null.
 */
package main.box.first.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Holder {
    final RankAdapter adapter;

    public LinearLayout mainLayout;
	// 标识
	public ImageView rankSign;
	// 图片
	public ImageView gameImg;
	// 游戏名
	public TextView gameName;
	// 作者
	public TextView authorName;
	// 状态
	public TextView status;
	// 鲜花
	public TextView flower;
	// 更新
	public TextView update;

	// 收藏
	public RelativeLayout favButton;
	// 星标
	public ImageView starImg;
	// 收藏
	public TextView favTextView;
	// 排名数字
	public TextView rankr;
	// 排名
	public TextView rankText;
	
	public LinearLayout gameTagLayout;
	
	//标签
	public TextView gameTag;
	public ImageView tagData;
	public FlowLayout flowLayout;
	
	
	//上周排行
	public TextView lastRanking;
	//排行趋势标志
	public ImageView ranktrend;
	
	//历史最高排名
	public TextView bestRanking;
	
	//上榜周数
	public TextView listWeek;
	
	//出现频次
	public TextView playTime;
	public ImageView playIv;
	//上次出现距今时间
	public TextView passedTime;

	public Holder(RankAdapter rankAdapter) {
        super();
        adapter = rankAdapter;
    }
}
