/*
 * Opens MainAlone with type 25 for the label chip tapped in an expanded row. position indexes
 * fragment.mData's labels, the list RankAdapter built the chips from, so id and name match the
 * chip while mData is unchanged.
 */
package main.box.first.fragment;

import android.content.Intent;
import android.os.Bundle;

import main.alone.MainAlone;

class LabelSelectListener implements FlowLayout.OnLabelSelectedListener {
    final RankAdapter adapter;

	LabelSelectListener(RankAdapter rankAdapter) {
        super();
        adapter = rankAdapter;
    }
	//打开标签图册
	@Override
	public void onSelected(int position) {
		Intent intent = new Intent();
		intent.setClass(adapter.fragment.mContext, MainAlone.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 25);
		bundle.putString("tid", adapter.fragment.mData.getLabels().get(position).getId());
		bundle.putString("tname", adapter.fragment.mData.getLabels().get(position).getName());
		intent.putExtras(bundle);
		adapter.fragment.mContext.startActivity(intent);
		
	}
}
