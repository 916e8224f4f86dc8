package main.opalyer.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests, as raw bytes or as upper-case hex text.
 */
public class Md5Util {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(byte[] data) {
        byte[] d = digest(data);
        char[] out = new char[d.length * 2];
        for (int i = 0; i < d.length; i++) {
            out[i * 2] = HEX[(d[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[d[i] & 0x0f];
        }
        return new String(out);
    }

    public static String md5(String text) {
        return md5(text.getBytes());
    }
}
