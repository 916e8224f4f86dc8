package main.honor;

import main.badge.Badge;
import main.badge.mYHuiZhangPage;

import android.content.Context;

/**
 * "徽章" (MainAlone type 38): every badge of the list, received or not, each with how it is
 * earned.
 */
public class BadgePage extends mYHuiZhangPage {

	public BadgePage(Context context) {
		super(context);
	}

	@Override
	protected String title() {
		return "徽章";
	}

	@Override
	protected boolean keep(Badge badge) {
		return true;
	}

	@Override
	protected String detail(Badge badge) {
		return (badge.receiveStatus == 1 ? "已获得 · " : "") + badge.conditionDesc;
	}
}
