package main.opalyer.util;

import android.text.TextUtils;

/**
 * Number values read from CMS layout attributes.
 */
public class DimenUtils {

    /**
     * The attribute as a float, or 0 when it is empty or not a number.
     */
    public static float parseFloat(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                return Float.valueOf(value.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
