/*
 * Toggles a detailed row's stats panel using the position stored in the tapped view's tag. Tapping
 * the open row closes it at once. Tapping any other row marks it open and requests its stats, and
 * the panel appears when onGetRankingPeakGindexInfoSuccess redraws the list.
 */
package main.box.first.fragment;

import android.view.View;

import main.box.b.RankItem;

/**
 * 展开或收起标签数据
 */
class TagClickListener implements View.OnClickListener {
    final RankAdapter adapter;

    private final RankItem rankItem;

	TagClickListener(RankAdapter rankAdapter, RankItem rankItem) {
        super();
        adapter = rankAdapter;
        this.rankItem = rankItem;
    }

    @Override
	public void onClick(View v) {
		int who = (Integer) v.getTag();
		if(who == adapter.currentItem){
			
			adapter.currentItem  = -1;
			adapter.notifyDataSetChanged();
		}else{
			adapter.fragment.index = who;
			adapter.currentItem  = who;
			adapter.isFirst.put(who, true);
			adapter.fragment.mPresenter.getRankingPeakGindexInfo(rankItem.gindex);
		}
	}
   
}
