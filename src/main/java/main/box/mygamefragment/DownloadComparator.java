package main.box.mygamefragment;

import java.util.Comparator;

import main.box.data.DDownOverData;

/** Orders the downloaded games: the one opened last first, games never opened by newest download. */
class DownloadComparator implements Comparator<DDownOverData> {

	@Override
	public int compare(DDownOverData a, DDownOverData b) {
		int byOpen = Long.compare(time(b.LGameTime), time(a.LGameTime));
		return byOpen != 0 ? byOpen : b.finishDownTime.compareTo(a.finishDownTime);
	}

	private static long time(String value) {
		try {
			return Long.parseLong(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
