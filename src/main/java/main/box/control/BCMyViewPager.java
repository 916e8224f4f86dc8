/*
 * A ViewPager whose swipe paging can be switched off with setScrollble. When paging is off, it
 * neither intercepts child touches nor reacts to the touches it receives.
 */
package main.box.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 
 * 自定义 可禁止左右滑动的 ViewPager
 */

public class BCMyViewPager extends ViewPager {
	private boolean scrollable = true;

	public BCMyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BCMyViewPager(Context context) {
		super(context);
	}

	/**
	 * 页面限制
	 */
	@Override
	public void setOffscreenPageLimit(int limit) {
		super.setOffscreenPageLimit(limit);
	}

	/**
	 * 是否允许捕获
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true while paging is off consumes the event, so the page does not move.
		if (!scrollable)
			return true;
		return super.onTouchEvent(event);
	}

	public void setScrollble(boolean b) {
		this.scrollable = b;
	}

	/**
	 * 是否捕获事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (scrollable)
			return super.onInterceptTouchEvent(e);
		// Not intercepting lets children keep receiving their touches while paging is off.
		return false;
	}

}
