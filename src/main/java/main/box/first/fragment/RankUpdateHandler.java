/*
 * Redraws the ranking list on any message, whatever its content, once the adapter exists; the
 * fragment holds one of these as updateImage.
 */
package main.box.first.fragment;

import android.os.Handler;
import android.os.Message;

class RankUpdateHandler extends Handler {
    final BFirstRank fragment;

	RankUpdateHandler(BFirstRank rank) {
        super();
        fragment = rank;
    }

    @Override
    public void handleMessage(Message message) {
        if (fragment.rankAdapter != null) {
            fragment.rankAdapter.notifyDataSetChanged();
        }
    }
}
