package main.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The older screens' stack of open activities, oldest first. XGameValue.allActivities is the same
 * list object, so both names see every push and pop.
 */
public class ActivityStack {
	public static List<Activity> activities = new ArrayList<Activity>();
	/** Set when the next old-router detail page is to close itself at once instead of showing. */
	public static boolean finishTopOnly;
	/** A game package download started outside a page, if one runs. */
	public static Thread downloader;
	/** The page the old H5 game page reports as the one it was opened from (0 when none). */
	public static int currentPageId;
	/** The old H5 game page while it is open. */
	public static Activity webGame;
}
