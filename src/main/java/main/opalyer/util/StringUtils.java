package main.opalyer.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.Normalizer;

/**
 * Small string helpers: emptiness, number to text, regular-expression tests and byte forms.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String valueOf(int value) {
        return String.valueOf(value);
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    public static String fromInt(int value) {
        return String.valueOf(value);
    }

    public static String format(int value) {
        return String.valueOf(value);
    }

    public static String formatCount(int count) {
        return String.valueOf(count);
    }

    public static String formatNumber(int number) {
        return String.valueOf(number);
    }

    /**
     * Puts value into the template's %s, e.g. "大小 %s" and "12MB" give "大小 12MB".
     */
    public static String format(String template, String value) {
        return String.format(template, value);
    }

    /**
     * The count put into the template's %s; a template without %s is followed by the count.
     */
    public static String formatCount(String template, int count) {
        String text = formatCount(count);
        return template.contains("%s") ? String.format(template, text) : template + text;
    }

    /**
     * The prefix followed by the device name; only the prefix when no device is known.
     */
    public static String formatDeviceType(String prefix, String device) {
        return device == null ? prefix : prefix + device;
    }

    public static String coinTypeName(int coinType) {
        return String.valueOf(coinType);
    }

    public static String toTaskType(int taskType) {
        return String.valueOf(taskType);
    }

    public static String buildSpKey(int gameIndex) {
        return String.valueOf(gameIndex);
    }

    public static boolean matches(String str, String regex) {
        return str != null && str.matches(regex);
    }

    public static String removeMatches(String str, String regex) {
        return str.replaceAll(regex, "");
    }

    public static String normalize(String str) {
        return Normalizer.normalize(str, Normalizer.Form.NFC);
    }

    public static InputStream toInputStream(String str) {
        return new ByteArrayInputStream(toBytes(str));
    }

    public static byte[] toBytes(String str) {
        return str.getBytes();
    }
}
