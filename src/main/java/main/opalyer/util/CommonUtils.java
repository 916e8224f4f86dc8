/*
 * Static helpers for converting between dp, sp and px, posting a view to a single shared callback,
 * reading and removing URL query parameters, and formatting large counts and elapsed time into
 * localized strings. The class cannot be instantiated. callback is one static slot: setCallback
 * replaces it, and each posted runnable reads it when it runs.
 */
package main.opalyer.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

public class CommonUtils {

	private static ViewCallback callback;
	private CommonUtils(){
	  throw new UnsupportedOperationException("u can't fuck me...");
  }

	/**
	 * 根据手机的分辨率 dp 转成 px
	 */
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: 10dp at
		// density 2.75 gives 27.5 + 0.5, so 28.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率 px 转成 dp
	 */
	public static int pxToDp(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率 sp 转成 px
	 */
	public static int spToPx(Context context, float sp) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率 px 转成 sp
	 */
	public static int pxToSp(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (px / scale + 0.5f);
	}

	/**
	 * A point is 1/72 inch and a millimetre is 1/25.4 inch, and both scale by the horizontal xdpi;
	 * 1 inch at xdpi 400 gives 400. Any other unit yields 0.
	 */
	public static float convertDimension(int unit, float value, DisplayMetrics metrics) {
		switch (unit) {
			case TypedValue.COMPLEX_UNIT_PX:
				return value;
			case TypedValue.COMPLEX_UNIT_DIP:
				return value *= metrics.density;
			case TypedValue.COMPLEX_UNIT_SP:
				return value *= metrics.scaledDensity;
			case TypedValue.COMPLEX_UNIT_IN:
				return value *= metrics.xdpi;
			case TypedValue.COMPLEX_UNIT_PT:
				return value *= metrics.xdpi * (1.0f / 72);
			case TypedValue.COMPLEX_UNIT_MM:
				return value *= metrics.xdpi * (1.0f / 25.4f);
		}
		return 0;
	}

	public interface ViewCallback {
		void onCallback(View view);
	}

	public static void postCallback(final View view) {
		// The runnable runs later on the view's message queue, so the callback used is whichever
		// is set at that moment, not at post time.
		view.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onCallback(view);
				}
			}
		});
	}

	public static void setCallback(ViewCallback callback) {
		CommonUtils.callback = callback;
	}

	/**
	 * 输出提示日志
	 */
	public static void showCopyTip(View view) {
		Log.i("tips","U should copy the following code.");
	}

	/**
	 * 获取url某字段的值
	 */
	public static String getQueryParam(String url, String param) {
		String result = "";
		try {
			// Without "?", indexOf gives -1, so the whole URL is scanned as the query. For
			// example, ("a?x=1&y=2", "y") gives "2".
			String query = url.substring(url.indexOf("?") + 1);
			String[] split = query.split("&");
			for (String tmp : split) {
				// The first pair whose name equals param wins; result stays "" when nothing
				// matches.
				if (tmp.startsWith(param + "=")) {
					result = tmp.substring(param.length() + 1);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 移除 url 参数
	 */
	public static String removeQueryParam(String url, String param) {
		String pattern = "";
		try {
			String query = url.substring(url.indexOf("?") + 1);
			String[] split = query.split("&");
			for (String tmp : split) {
				// This finds the current value so that the full "param=value" text can be removed.
				if (tmp.startsWith(param + "=")) {
					pattern = tmp.substring(param.length() + 1);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		pattern = param + "=" + pattern;
		String result = "";
		// Trailing "&" is removed with the pair when present, for example ("a?x=1&y=2", "x") gives
		// "a?y=2". replace removes every occurrence of the pattern.
		if (url.contains(pattern + "&")) {
			result = url.replace(pattern + "&", "");
		} else {
			result = url.replace(pattern, "");
		}
		return result;
	}

	/**
	 * 大于等于一百万的数字返回 x.x + 单位 的形式，否则返回空串
	 *
	 * @param size 需要转换的数字
	 */
	public static String formatCount(int size) {
		String result = "";
		if (size >= 1000000) {
			int thousandth = size / 1000000; // 整数位
			int tmp = size % 1000000;    // 小数位
			int i = tmp / 100000;    // 十万位
			int j = tmp % 100000;    // 十万位以下
			// Rounds on the ten-thousands digit: 1,250,000 gives i=2 and j=50,000, so i becomes 3
			// and the result is 1, point, 3, million. 1,960,000 carries over to 2 with no decimal
			// part.
			if (j / 10000 >= 5) {
				if (i == 9) {
					thousandth++;
					i = 0;
				} else {
					i++;     //超过0.05进位 (十万位的四舍五入)
				}
			}
			if (i != 0) {
				result = thousandth + ResourceUtil.getString2(R.string.detail_point) + i + ResourceUtil.getString2(R.string.detail_million);
			} else {
				result = thousandth + ResourceUtil.getString2(R.string.detail_million);
			}
		}
		return result;
	}

	public static String timeAgo(String serverTime) {
		// The literal "1000000000" yields an empty string before any parsing.
		if (serverTime.equals("1000000000")) return "";
		Date date = new Date();
		// Input must use an underscore between date and time. A parse failure falls back to the
		// just-a-moment text.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
		long differ;
		String result;
		try {
			Date parse = dateFormat.parse(serverTime);
			differ = date.getTime() - parse.getTime();
			// A time in the future gives a negative difference and also lands here.
			if (differ <= 1000 * 60) {      //一分钟以内
				result = ResourceUtil.getString2(R.string.just_amoment);
			} else if (differ <= 1000 * 60 * 60) {   //一小时以内
				result = (int) (differ / (1000 * 60)) + ResourceUtil.getString2(R.string.min_ago);
			} else if (differ <= 1000 * 60 * 60 * 24) { //一天以内
				result = (int) (differ / (1000 * 60 * 60)) + ResourceUtil.getString2(R.string.hour_ago);
			} else {
				// Integer division truncates: 90 minutes is 5,400,000 ms, which falls in the hour
				// branch as 1 hour.
				result = (int) (differ / (1000 * 60 * 60 * 24)) + ResourceUtil.getString2(R.string.day_ago);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = ResourceUtil.getString2(R.string.just_amoment);
		}
		return result;
	}

}
