package main.opalyer.util;

import com.blankj.utilcode.util.RegexUtils;

import java.text.Normalizer;

/**
 * Phone number checks and the user agent text check.
 */
public class PhoneUtils {

    /**
     * An 11-digit number starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && RegexUtils.isMobileSimple(phone);
    }

    public static boolean isPhoneNumber(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isMobileNumber(String phone) {
        return isValidPhone(phone);
    }

    /**
     * True when the text is not in Unicode NFC form, the form StringUtils.normalize gives.
     */
    public static boolean isMalformed(String text) {
        return text != null && !Normalizer.isNormalized(text, Normalizer.Form.NFC);
    }
}
