package main.opalyer.util;

/**
 * Number and byte size texts, and ints as the little-endian bytes the .oge files hold.
 */
public class DensityHelper {

    public static String formatNumber(long number) {
        return String.valueOf(number);
    }

    /**
     * The byte count in the given unit with two decimals, e.g. 52428800 in MB gives "50.00MB".
     */
    public static String formatByteSize(long bytes, DateUnits.SizeUnit unit) {
        switch (unit) {
            case MB:
            default:
                return String.format("%.2f", bytes / 1024.0 / 1024.0) + "MB";
        }
    }

    /**
     * Four little-endian bytes, the layout FileBuffer.decodeInt reads back: 513 gives 01 02 00 00.
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
