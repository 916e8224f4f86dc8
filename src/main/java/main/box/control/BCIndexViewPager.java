/*
 * Subclasses ViewPager without adding behavior; both constructors only pass their arguments to
 * ViewPager.
 */
package main.box.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class BCIndexViewPager extends ViewPager {

	public BCIndexViewPager(Context context, AttributeSet set) {
		super(context,set);
	}
	public BCIndexViewPager(Context context) {
		super(context);
	}
}
