/*
 * Provides an activity base class with helpers that make the status bar translucent or colored.
 * setImmerseLayout and setImmerseLayoutHiehght turn on the translucent status bar on API 19+. The
 * first pads a content view down by the status-bar height; the second sizes a placeholder view to
 * that height. setStatusBarColor paints the bar on API 21+ and picks dark or light icons from the
 * color's brightness. It applies that choice through the platform flag and the two reflection
 * helpers. onSaveInstanceState keeps exceptions from the framework's state saving from escaping.
 */
package main.box.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import main.opalyer.util.ScreenUtil;

public class BaseActivity extends FragmentActivity {
	
	/**
	 * Once the bar is translucent, content starts at the top of the screen, so the top padding
	 * moves the view's children below the bar. A null view only sets the flag, and below API 19
	 * nothing changes.
	 */
	protected void setImmerseLayout(View view) {
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if(view!=null){
				int statusBarHeight = ScreenUtil.getStatusBarHeight(getBaseContext());
				view.setPadding(0, statusBarHeight, 0, 0);
			}
		}
	}

	// 为占位状态栏设置高度
	protected void setImmerseLayoutHiehght(View view) {
		// The view must not be null. On API 19+ it gets exactly the bar's height; below that it
		// gets height 0, so the placeholder takes no room where the bar stays opaque.
		if (Build.VERSION.SDK_INT >= 19) {
			// 获取到顶挂件，设置矫正高度。
			Window window = getWindow();
			int statusBarHeight = ScreenUtil.getStatusBarHeight(getBaseContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					statusBarHeight
					);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			view.setLayoutParams(params);
		}else{
			// 获取到顶挂件，设置矫正高度。
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					0
					);
			view.setLayoutParams(params);
		}
	}
	protected void setStatusBarColor(int statusColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            // The translucent flag is cleared and the system-bar-background flag added because
            // Window.setStatusBarColor is only drawn under those flags.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
            // The first child of the content frame is set to fit system windows, so it is padded
            // below the now opaque bar instead of being drawn under it.
            ViewGroup mContentView = (ViewGroup) this.findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
        try {
        	// deep is true when the bar color is light, which is when dark icons are wanted.
        	boolean deep = getColorIsLight(statusColor);
        	if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        		if(deep){
        			// setSystemUiVisibility replaces the whole flag set, so any other visibility
        			// flags set earlier on the decor view are dropped here.
        			getWindow().getDecorView().setSystemUiVisibility(  
        					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
        					View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        		}else{
        			getWindow().getDecorView().setSystemUiVisibility(  
        					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        		}
            }
        	if (Build.VERSION.SDK_INT >= 21) {
	        	// Each vendor helper returns false on windows without its hidden fields or
	        	// methods, so on other devices these calls change nothing. Their results are
	        	// ignored.
	        	FlymeSetStatusBarLightMode(getWindow(),deep);
	        	MIUISetStatusBarLightMode(getWindow(),deep);
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	/**
	 * The three channels are summed (range 0 to 765), and sums of 455 or more count as light.
	 * White gives 765, so it is light; (255,97,3) gives 355, so it is dark.
	 */
	private boolean getColorIsLight(int color){
		try {
			double sn;
			sn = Color.red(color) + Color.green(color) + Color.blue(color);
			if(!(sn < 455)){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 设置Flyme状态栏黑色字体图标
	 *
	 * @param window 需要设置的窗口
	 * @param dark   是否把状态栏字体及图标颜色设置为深色
	 * @return boolean 成功执行返回true
	 *
	 */
	public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
		boolean result = false;
		if (window != null) {
			try {
				WindowManager.LayoutParams lp = window.getAttributes();
				// Both names are looked up by reflection, and a missing one throws, which makes
				// the result false.
				Field darkFlag = WindowManager.LayoutParams.class
						.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class
						.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				// The flag constant is static, so it is read with a null target. The bit is set or
				// cleared in the attributes copy, and setAttributes then applies it to the window.
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				if (dark) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				window.setAttributes(lp);
				result = true;
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}
	/**
	 * 设置MIUI状态栏黑色字体图标
	 *
	 * @param window 需要设置的窗口
	 * @param dark   是否把状态栏字体及图标颜色设置为深色
	 * @return boolean 成功执行返回true
	 */
	public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
		boolean result = false;
		if (window != null) {
			Class clazz = window.getClass();
			try {
				int darkModeFlag = 0;
				// Class.forName throws when the class is absent, which leaves result false.
				Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
				Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				darkModeFlag = field.getInt(layoutParams);
				Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
				if(dark){
					// Both calls pass darkModeFlag as the second argument. The first argument is
					// the same flag to turn dark icons on, or 0 to turn them off.
					extraFlagField.invoke(window,darkModeFlag,darkModeFlag);//黑色字体
				}else{
					extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
				}
				result=true;
			}catch (Exception e){

			}
		}
		return result;
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Exceptions from saving state are printed and dropped, so the activity continues without
		// rethrowing them.
		try {
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
