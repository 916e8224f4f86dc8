package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import main.badge.Badge;

/**
 * Sorts the user's fetched badges into the badge tab's groups: received system badges (type 1),
 * received game badges (type 2), official ones (type 3) and those not yet received; the count is
 * what the user holds. The badge tab is then redrawn.
 */
class BadgeHandler extends Handler {

	private final AFriendly page;

	BadgeHandler(AFriendly page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		page.badgeLoading = false;
		List<Badge> badges = (List<Badge>) msg.obj;
		if (badges != null) {
			page.badgeList.clear();
			page.badgeListA.clear();
			page.badgeListB.clear();
			page.badgeListC.clear();
			page.badgeListD.clear();
			page.badgeListE.clear();
			page.badgeCount = 0;
			for (Badge badge : badges) {
				page.badgeList.add(badge);
				if (badge.receiveStatus != 1) {
					page.badgeListE.add(badge);
					continue;
				}
				page.badgeCount++;
				page.badgeListA.add(badge);
				if (badge.type == 3) {
					page.badgeListB.add(badge);
				} else if (badge.type == 2) {
					page.badgeListD.add(badge);
				} else {
					page.badgeListC.add(badge);
				}
			}
		}
		if (page.badgeAdapter != null) {
			page.badgeAdapter.notifyDataSetChanged();
		}
		if (page.tabType == 2) {
			page.switchTab(2);
		}
	}
}
