package main.tools;

import android.app.Activity;

import java.util.List;


/**
 * The older screens' stack of open activities, oldest first: the same list object as
 * XGameValue.allActivities, so both names see every push and pop.
 */
public class ActivityStack {
	public static List<Activity> activities = new java.util.ArrayList<Activity>();
}
