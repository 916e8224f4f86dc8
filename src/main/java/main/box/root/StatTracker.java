package main.box.root;

import android.content.Context;

import main.box.data.DDeviceInfor;
import main.opalyer.Root.StatisticsManager;

/**
 * The older version's name for the channel statistics (StatisticsManager): the old home's start
 * and end and its page and game events, logged and sent nowhere like the rest of them.
 */
public class StatTracker extends StatisticsManager {

	private static StatTracker instance;

	public static synchronized StatTracker getInstance() {
		if (instance == null) {
			instance = new StatTracker();
		}
		return instance;
	}

	/** The app started: its version and the device it runs on. */
	public void init(Context context, String version, DDeviceInfor device) {
		report(0, 0, "init", version + " " + (device == null ? "" : device.BeString()), true, false);
	}

	/** A step of the app's run (kind 1, step 1: the home closed). */
	public void report(int kind, int step) {
		report(kind, step, "", "", false, true);
	}

	public void onDestroy(Context context) {
		report(0, 1, "destroy", "", false, true);
	}

	/** A page or game opened: its event id and the page or game index. */
	public void trackPage(int kind, int step, String eventId, String index, boolean isStart, boolean isEnd) {
		report(kind, step, eventId, index, isStart, isEnd);
	}

	public void trackPageEnd(int kind, int step, String eventId, int index, boolean isEnd) {
		report(kind, step, eventId, String.valueOf(index), false, isEnd);
	}

	public void track(int kind, int step, String eventId, String index, boolean isStart) {
		report(kind, step, eventId, index, isStart, false);
	}
}
