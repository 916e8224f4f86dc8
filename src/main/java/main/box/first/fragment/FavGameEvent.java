/*
 * Handles a tap on a row's favorite control. A logged-in user gets a loading dialog and a FavGame
 * task, if the position is within AppState.rankItems; anyone else gets a toast about logging in.
 */
package main.box.first.fragment;

import android.view.View;

import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.opalyer.Root.ToastUtil;

public class FavGameEvent implements View.OnClickListener {
    final RankAdapter adapter;

    private int pos;

    public FavGameEvent(RankAdapter rankAdapter, int pos) {
        super();
        adapter = rankAdapter;
        this.pos = pos;
    }

    @Override
	public void onClick(View v) {
		if (DRemberValue.isLogin) {
			if ((pos >= 0) && (pos < AppState.rankItems.size())) {
				adapter.fragment.showLoad("操作中");
				new FavGame(adapter, pos).execute(new Integer[] { 0 });
			}
		} else {

			ToastUtil.showToast(adapter.fragment.mContext, "没有登录，不可以收藏游戏哦。");
		}
	}

   
}
