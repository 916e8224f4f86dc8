/*
 * Turns a pipe-separated gravity string such as "top|center_horizontal" into Android Gravity flags
 * by OR-ing together the constant for each recognised token. CmsValueParser.parseGravity delegates
 * here.
 */
package main.opalyer.cmscontrol;

import android.text.TextUtils;
import android.view.Gravity;

/**
 * Description : gravity属性常量搜集
 */
public class GravityParser {

	public static String gravityTop = "top";
	public static String gravityBottom = "bottom";
	public static String gravityLeft = "left";
	public static String gravityRight = "right";
	public static String gravityCenterVertical = "center_vertical";
	public static String gravityFillVertical = "fill_vertical";
	public static String gravityCenterHorizontal = "center_horizontal";
	public static String gravityFillHorizontal = "fill_horizontal";
	public static String gravityCenter = "center";
	public static String gravityFill = "fill";
	public static String gravityClipVertical = "clip_vertical";
	public static String gravityClipHorizontal = "clip_horizontal";

	/**
	 * 获取gravity属性，多个值以 | 分隔
	 */
	static int parseGravity(String attr){
		// Null or empty input means no gravity flags.
		if(TextUtils.isEmpty(attr)){
			return 0;
		}
		int result = 0;
		try {
			// The pipe is escaped because split takes a regex. Tokens are compared exactly, so "
			// top" or "TOP" adds nothing and is silently ignored.
			String[] split = attr.split("\\|");
			for (String temp : split) {
				if (TextUtils.equals(gravityTop, temp)) {
					result |= Gravity.TOP;
				} else if (TextUtils.equals(gravityBottom, temp)) {
					result |= Gravity.BOTTOM;
				} else if (TextUtils.equals(gravityLeft, temp)) {
					// left and right map to START and END, which follow layout direction, so in a
					// right-to-left layout "left" aligns to the right. For example,
					// "left|center_vertical" gives START | CENTER_VERTICAL.
					result |= Gravity.START;
				} else if (TextUtils.equals(gravityRight, temp)) {
					result |= Gravity.END;
				} else if (TextUtils.equals(gravityCenterVertical, temp)) {
					result |= Gravity.CENTER_VERTICAL;
				} else if (TextUtils.equals(gravityFillVertical, temp)) {
					result |= Gravity.FILL_VERTICAL;
				} else if (TextUtils.equals(gravityCenterHorizontal, temp)) {
					result |= Gravity.CENTER_HORIZONTAL;
				} else if (TextUtils.equals(gravityFillHorizontal, temp)) {
					result |= Gravity.FILL_HORIZONTAL;
				} else if (TextUtils.equals(gravityCenter, temp)) {
					result |= Gravity.CENTER;
				} else if (TextUtils.equals(gravityFill, temp)) {
					result |= Gravity.FILL;
				} else if (TextUtils.equals(gravityClipVertical, temp)) {
					result |= Gravity.CLIP_VERTICAL;
				} else if (TextUtils.equals(gravityClipHorizontal, temp)) {
					result |= Gravity.CLIP_HORIZONTAL;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
