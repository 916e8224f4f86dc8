package main.opalyer.business.detailspager.wmod.status;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;

/**
 * The voice-mod (dub) state of a game page: whether a group still needs its config from the
 * server, and how the dub button shows the group's download.
 */
public class WmodStatusHelper {

    /**
     * A group without its mod list has not had its config fetched yet.
     */
    public static boolean needsConfigFetch(GroupData group) {
        return group == null || group.modDatas == null || group.modDatas.isEmpty();
    }

    /**
     * Shows the dub button as idle (no group, or the group is complete), downloading (progress
     * visible) or paused (pause mark and progress visible). isDowning is the caller's own
     * knowledge that a download runs; the download manager is asked as well.
     */
    public static void updateDownStatus(boolean isDowning, GroupData group, ImageView imgDub, ImageView imgDubPause,
                                        ProgressBar processDub, int gameIndex, Context context) {
        if (imgDub == null || imgDubPause == null || processDub == null) {
            return;
        }
        if (group == null || needsConfigFetch(group) || group.isFinish()) {
            imgDub.setVisibility(View.VISIBLE);
            imgDubPause.setVisibility(View.GONE);
            processDub.setVisibility(View.GONE);
            return;
        }
        boolean active = isDowning || DownWmodManager.getInstance().isGroupActive(String.valueOf(gameIndex), group.groupId);
        int progress = group.getProgress();
        imgDub.setVisibility(View.VISIBLE);
        if (active) {
            imgDubPause.setVisibility(View.GONE);
            processDub.setVisibility(View.VISIBLE);
            processDub.setProgress(progress);
        } else if (progress > 0) {
            imgDubPause.setVisibility(View.VISIBLE);
            processDub.setVisibility(View.VISIBLE);
            processDub.setProgress(progress);
        } else {
            imgDubPause.setVisibility(View.GONE);
            processDub.setVisibility(View.GONE);
        }
    }
}
