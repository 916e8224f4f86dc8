/*
 * Opens the game screen for a tapped ranking row. The position captured at bind time is checked
 * against AppState.rankItems, the row's gindex string is parsed into an Integer extra, and
 * AppState's pending-page fields are reset before the activity starts.
 */
package main.box.first.fragment;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import main.alone.MainAlone;
import main.box.data.AppState;

/**
 * 打开游戏			
 */
public class ClickOpenGameOnEvent implements View.OnClickListener {
    final RankAdapter adapter;

    private int pos;

    public ClickOpenGameOnEvent(RankAdapter rankAdapter, int pos) {
        super();
        adapter = rankAdapter;
        this.pos = pos;
    }

    @Override
	public void onClick(View v) {
		if ((pos >= 0) && (pos < AppState.rankItems.size())) {
			Intent intent = new Intent();
			intent.setClass(adapter.fragment.mContext, MainAlone.class);
			intent.putExtra("type", 0);
			intent.putExtra("gindex", Integer.valueOf(AppState.rankItems
					.get(pos).gindex));
			AppState.pendingPage = null;
			AppState.pendingIndex = 0;
			AppState.pendingPosition = -1;
			AppState.pendingItems = new ArrayList<>();
			AppState.pendingLastIndex = -1;
			AppState.pendingLastItems = new ArrayList<>();
			adapter.fragment.mContext.startActivity(intent);
		}
	}

}
