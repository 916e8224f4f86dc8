package main.opalyer.cmscontrol;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.cmscontrol.theme.CmsResourceCache;
import main.opalyer.util.ScreenUtil;

/**
 * Converts string attribute values from CMS layout configuration into Android values: layout
 * sizes, dp and screen-ratio widths, colors, gravity, orientation, resource ids, typefaces and
 * localized placeholder text. The parsers return 0, or a transparent color or transparent mipmap,
 * on empty or unparseable input instead of throwing. Static state is shared across calls:
 * screenWidth is measured lazily once, typefaceCache holds one Typeface per asset name, and
 * resourceCache keeps style lookups until clearCache drops it.
 */
public class CmsValueParser {

	/**
	 * Placeholder tokens that replacePlaceholders swaps for localized strings.
	 */
	public static final String wordTag = "${字}";
	public static final String rightTag = "${>}";

	public static String matchParent="match_parent";
	public static String wrapContent="wrap_content";
	public static String transparentColor = "#00000000";
	public static String horizontalOrientation = "horizontal";
	public static String verticalOrientation = "vertical";
	public static int verticalOrientationValue = 1;
	/**
	 * -1 means the screen has not been measured yet; parseWidthSpec fills it on first use and
	 * keeps the value afterwards.
	 */
	public static int screenWidth = -1;
	/** Typeface字体缓存*/
	public static HashMap<String, Typeface> typefaceCache;

	/**
	 * 解析xml属性值
	 *
	 * @param attr 原属性值字符串
	 * @return 解析后的属性值
	 */
	public static int parseLayoutSize(String attr) {
		try {
			// "match_parent" and "wrap_content" map to the LayoutParams constants, and digits-only
			// text such as "120" is used as raw pixels. "-5" and "1.5" fail isDigitsOnly and give
			// 0, and an int-overflowing value like "99999999999" throws NumberFormatException,
			// which is caught and gives 0.
			if (TextUtils.equals(matchParent, attr)) {
				return ViewGroup.LayoutParams.MATCH_PARENT;
			} else if (TextUtils.equals(wrapContent, attr)) {
				return ViewGroup.LayoutParams.WRAP_CONTENT;
			} else if (!TextUtils.isEmpty(attr) && TextUtils.isDigitsOnly(attr)) {
				return Integer.valueOf(attr);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * CMS值计算 dp解析
	 */
	public static int parseLayoutDp(String attrValue) {
		try {
			if (TextUtils.equals(matchParent, attrValue)) {
				return ViewGroup.LayoutParams.MATCH_PARENT;
			} else if (TextUtils.equals(wrapContent, attrValue)) {
				return ViewGroup.LayoutParams.WRAP_CONTENT;
			} else if (!TextUtils.isEmpty(attrValue) && TextUtils.isDigitsOnly(attrValue)) {
				// Same rules as parseLayoutSize, except that a digits-only value is treated as dp
				// and converted through ResourceUtil.dpToPx.
				return ResourceUtil.dpToPx((float) Integer.valueOf(attrValue));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 按屏幕宽度比例（及可选的 dp 偏移）计算宽度，格式为 "比例" 或 "比例,dp"
	 */
	private static int parseWidthSpec(String spec) {
		try {
			if (screenWidth <= -1) {
				screenWidth = ScreenUtil.getScreenWidth(MyApplication.AppContext);
			}
			if (TextUtils.isEmpty(spec)) {
				return 0;
			}
			String[] split = spec.split(",");
			// A spec made only of commas, such as ",", splits to an empty array.
			if (split.length < 1) {
				return 0;
			}
			if (split.length == 1) {
				// With screenWidth 1080, "0.5" gives 540, and "0.5,10" gives 540 plus dpToPx(10),
				// truncated as one sum. Non-numeric parts throw and fall through to 0.
				return (int) (screenWidth * Float.valueOf(split[0]));
			}
			return (int) (screenWidth * Float.valueOf(split[0]) + ResourceUtil.dpToPx(Float.valueOf(split[1])));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 解析尺寸属性，match_parent 或 "0" 时按 spec 计算
	 */
	public static int resolveSize(String attr, String spec) {
		try {
			long now = System.currentTimeMillis();
			// "0" is treated like match_parent, so both are sized from the width spec rather than
			// from the parent.
			if (TextUtils.equals(matchParent, attr) || TextUtils.equals("0", attr)) {
				return parseWidthSpec(spec);
			} else if (TextUtils.equals(wrapContent, attr)) {
				return ViewGroup.LayoutParams.WRAP_CONTENT;
			} else if (!TextUtils.isEmpty(attr) && isNumeric(attr)) {
				return ResourceUtil.dpToPx(Float.valueOf(attr));
			}
			// Reached only when no branch returned, so the timing log covers just the unrecognised
			// values.
			Logger.debug("time", "time_in:" + (System.currentTimeMillis() - now));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * int数值转换
	 */
	public static int parseIntValue(String attrValue) {
		try {
			if (!TextUtils.isEmpty(attrValue) && TextUtils.isDigitsOnly(attrValue)) {
				return Integer.valueOf(attrValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * color属性值
	 */
	@ColorInt
	public static int parseColor(String color) {
		try {
			if (!TextUtils.isEmpty(color)) {
				// Color.parseColor throws for unknown formats or names, which lands on the
				// transparent fallback below.
				return Color.parseColor(color);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Color.parseColor(transparentColor);
	}

	/**
	 * 解析重力属性常量
	 */
	public static int parseGravity(String attr) {
		return GravityParser.parseGravity(attr);
	}

	/**
	 * 解析layout_orientation属性 LinearLayout排列方式
	 */
	public static int parseOrientation(String attr) {
		if (TextUtils.equals(horizontalOrientation, attr)) {
			return LinearLayout.HORIZONTAL;
		} else if (TextUtils.equals(verticalOrientation, attr)) {
			return LinearLayout.VERTICAL;
		}
		// 0 equals LinearLayout.HORIZONTAL, so unknown text lays out horizontally.
		return 0;
	}

	/**
	 * 解析mipmap下 图片资源，找不到时再查drawable
	 */
	@DrawableRes
	public static int resolveImageResId(String drawableName) {
		if (TextUtils.isEmpty(drawableName)) {
			return R.mipmap.transparent;
		}
		int resourceId = -1;
		if (!TextUtils.isEmpty(drawableName)) {
			// The mipmap lookup runs first and drawable is tried second; if neither has the name,
			// the result is the transparent mipmap.
			resourceId = getResourceId(drawableName, R.mipmap.class);
		}
		if (resourceId == -1) {
			resourceId = getResourceId(drawableName, R.drawable.class);
		}
		if (resourceId == -1) {
			return R.mipmap.transparent;
		}
		return resourceId;
	}

	/**
	 * 根据 资源文件名 获取对应资源ID
	 */
	public static int getResourceId(String resourceName, Class<?> clz) {
		try {
			Field field = clz.getDeclaredField(resourceName);
			// R resource fields are static, so the object argument to getInt is ignored. A missing
			// name throws NoSuchFieldException and gives -1.
			return field.getInt(field);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public static Typeface getTypeface(String name) {
		if (typefaceCache == null) {
			typefaceCache = new HashMap<>();
		}
		// The first request for a name loads it from assets, and later requests reuse the cached
		// instance.
		if (typefaceCache.get(name) == null) {
			typefaceCache.put(name, Typeface.createFromAsset(MyApplication.AppContext.getAssets(), name));
		}
		return typefaceCache.get(name);
	}

	/**
	 * 解析drawable下 资源比如shape
	 */
	@DrawableRes
	public static int getDrawableResId(String drawableName) {
		if (TextUtils.isEmpty(drawableName)) {
			return R.mipmap.transparent;
		}
		// Unlike resolveImageResId, a name that is not found returns -1 here instead of the
		// transparent mipmap.
		return getResourceId(drawableName, R.drawable.class);
	}


	//=================================基类布局 引用解析取值===============================//

	/**引用解析缓存*/
	private static CmsResourceCache resourceCache;

	/**先查缓存，未命中时加载后再查*/
	public static CmsResourceCache.ChildStyle resolveCmsEntry(String attrName, String referenceKey) {
		if (resourceCache == null) {
			resourceCache = new CmsResourceCache();
		}
		CmsResourceCache.ChildStyle childStyle = resourceCache.getStyle(referenceKey);
		if (childStyle != null) {
			return childStyle;
		}
		// attrName is used only on a cache miss, to load styles; the second lookup returns null if
		// loading did not produce referenceKey.
		resourceCache.loadStyles(attrName, referenceKey);
		childStyle = resourceCache.getStyle(referenceKey);
		if (childStyle != null) {
			return childStyle;
		}
		return null;
	}

	/**
	 * 用于缓存的清理
	 */
	public static void clearCache() {
		// The next resolveCmsEntry builds a fresh, empty cache.
		resourceCache = null;
	}

	/**
	 * 粗略判断是否为数字
	 */
	public static boolean isNumeric(String str) {
		// The unescaped "." matches any character, so any text that starts with optional "-" and a
		// digit passes, for example "3px".
		String validatePattern = "-?[0-9]+.*[0-9]*";
		return str.matches(validatePattern);
	}

	/**针对配置文件上出现的固定字符：进行替换*/
	public static String replacePlaceholders(String originalValue){
		try {
			if(TextUtils.isEmpty(originalValue)){
				return originalValue;
			}
			// Because of the else-if, a value containing both tags has only ${字} replaced.
			if(originalValue.contains(wordTag)){
				return originalValue.replace(wordTag, ResourceUtil.getString2(R.string.cms_word));
			}else  if(originalValue.contains(rightTag)){
				return originalValue.replace(rightTag, ResourceUtil.getString2(R.string.cms_right));
			}
			return originalValue;
		}catch (Exception e){
			e.printStackTrace();
		}
		return originalValue;
	}

}
