/*
 * Keeps static registries of view ids and view instances, each split by a shared current page key,
 * plus helpers that classify widget names and climb the view tree. Every store and lookup reads
 * pageKey, so callers set it with setPageKey first; a null key is still a valid map key, so calls
 * made before any key is set share one bucket. clearPage drops only the current page's entries.
 * The two findAncestor methods turn a registered name into an id through getId, then climb parents
 * until a view carries that id.
 */
package main.opalyer.cmscontrol.cms;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Random;

/**
 * CmsViewUtils
 * PackageName : main.opalyer.cmscontrol.cms
 */
public class CmsViewUtils {

	public static final int ID_OFFSET        = 100000;//控件的id偏移量

	public static final String MODULE_NAME   = "twochange";


	/**
	 * Codes returned by getTypeFromSuffix, which uses -1 for "no match".
	 */
	public static final int TYPE_LINEAR              = 0;
	public static final int TYPE_RELATIVE            = 1;
	public static final int TYPE_IMAGE               = 2;
	public static final int TYPE_TEXT                = 3;
	public static final int TYPE_LIST                = 4;
	public static final int TYPE_RADIO_GROUP         = 5;
	public static final int TYPE_RADIO               = 6;

	//可用的控件名字。
	public static final String[] WIDGET_TYPES = new String[]{
			"LinearLayout", "RelativeLayout", "ImageView", "TextView", "ListView", "RadioButtonGroup"
			, "RadioButton","Button","ImageViewButton","ListViewChangeGroup","CustRadioButton","CarouselIndicator"};

	/**
	 * Outer key is the page key; the inner map goes from control name to view id.
	 */
	private static HashMap<String, HashMap<String, Integer>> idCache                    = new HashMap<>();
	/**
	 * Holds references to the Views until clearPage runs with the same page key set.
	 */
	private static HashMap<String, HashMap<String, View>> viewCache                     = new HashMap<>();


	/**
	 * A single static value shared by every method, so only one page is current at a time across
	 * the process.
	 */
	private static String pageKey            = null;

	/**
	 * First registration wins: the id is stored and true returned only if the name is absent on
	 * the current page; later ids for that name are ignored and false is returned.
	 */
	public static boolean putIdIfAbsent(String name, int id) {
		if (idCache == null) {
			idCache = new HashMap<>();
		}

		HashMap<String, Integer> hashMap = idCache.get(pageKey);

		if (hashMap == null) {
			hashMap = new HashMap<>();
			idCache.put(pageKey, hashMap);
		}

		if (!hashMap.containsKey(name)) {
			hashMap.put(name, id);
			return true;
		}

		return false;
	}

	/**
	 * Returns -1 when the page or the name is unregistered; -1 equals View.NO_ID, so in the
	 * ancestor searches an unregistered name matches the first view that has no id.
	 */
	public static int getId(String name) {
		if (idCache == null) {
			return -1;
		}

		HashMap<String, Integer> hashMap = idCache.get(pageKey);

		if (hashMap == null) {
			return -1;
		}

		if (hashMap.get(name) == null) {
			return -1;
		}

		return hashMap.get(name);
	}




	/**
	 * Unlike putIdIfAbsent, the last registration wins, and a second view under the same name
	 * replaces the first.
	 */
	public static void putView(String name, View view) {
		if (viewCache == null) {
			viewCache = new HashMap<>();
		}

		HashMap<String, View> hashMap = viewCache.get(pageKey);

		if (hashMap == null) {
			hashMap = new HashMap<>();
			viewCache.put(pageKey, hashMap);
		}

		hashMap.remove(name);

		hashMap.put(name, view);
	}

	/**
	 * Only the current page's entries go; other pages remain cached.
	 */
	public static void clearPage() {
		if(viewCache != null){
			viewCache.remove(pageKey);
		}
		if(idCache != null){
			idCache.remove(pageKey);
		}
	}

	public static View getView(String name) {
		if (viewCache == null) {
			return null;
		}

		HashMap<String, View> hashMap = viewCache.get(pageKey);

		if (hashMap == null) {
			return null;
		}

		if (hashMap.get(name) == null) {
			return null;
		}

		return hashMap.get(name);
	}

	/**
	 * Exact, case-sensitive match against WIDGET_TYPES; a null type matches nothing because no
	 * entry is null.
	 */
	public static boolean isWidgetType(String type) {
		boolean result = false;

		for (String widgetType : WIDGET_TYPES) {
			if (TextUtils.equals(type, widgetType)) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * For example, "title_tv" gives TYPE_TEXT (3), "group_rbg" gives TYPE_RADIO_GROUP (5) and
	 * "x_btn" gives -1; null or empty also gives -1.
	 */
	public static int getTypeFromSuffix(String suffix) {
		if (TextUtils.isEmpty(suffix)) {
			return -1;
		}

		if (suffix.endsWith("_ll")) {
			return TYPE_LINEAR;
		}
		if (suffix.endsWith("_rl")) {
			return TYPE_RELATIVE;
		}
		if (suffix.endsWith("_iv")) {
			return TYPE_IMAGE;
		}
		if (suffix.endsWith("_tv")) {
			return TYPE_TEXT;
		}
		if (suffix.endsWith("_lv")) {
			return TYPE_LIST;
		}
		if (suffix.endsWith("_rbg")) {
			return TYPE_RADIO_GROUP;
		}
		if (suffix.endsWith("_rb")) {
			return TYPE_RADIO;
		}
		return -1;
	}

	/**
	 * From API 17, View.generateViewId supplies the id; older versions draw a random non-negative
	 * int, which can repeat an existing id.
	 */
	public static int generateId() {
		if (Build.VERSION.SDK_INT >= 17) {
			return View.generateViewId();
		}

		return new Random().nextInt(Integer.MAX_VALUE);
	}

	//向上最多查找20层父控件
	public static View findAncestorWithId(View view, String packageName) {
		int id = getId(packageName);
		int index = 0;
		// With index starting at 0, the loop climbs at most 21 parents. It returns the last view
		// reached even without a match, so the caller must check that view's id. A top parent that
		// is not a View makes the cast throw, and the catch stops the climb there.
		while (view.getId() != id && index <= 20 && view.getParent() != null) {
			try {
				view = (View) view.getParent();
				index++;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}

		return view;
	}

	/**
	 * Has no depth limit and returns null once it passes a view whose parent is not a View without
	 * finding the id.
	 */
	public static View findAncestorRecursive(View view, String packageName) {
		if (view == null) {
			return null;
		}

		int id = getId(packageName);

		if (view.getId() == id) {
			return view;
		}

		View parent = view.getParent() instanceof View ? (View) view.getParent() : null;

		return findAncestorRecursive(parent, packageName);
	}

	public static String getPageKey() {
		return pageKey;
	}

	/**
	 * Changing the key does not clear the previous page, whose entries stay until clearPage runs
	 * while that key is set.
	 */
	public static void setPageKey(String key) {
		pageKey = key;
	}
}
