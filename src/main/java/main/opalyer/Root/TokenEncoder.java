/*
 * Turns raw token bytes into one line of Base64 text.
 */
package main.opalyer.Root;

import android.util.Base64;

/**
 * 把 token 编码成可放进链接的文本
 */
public class TokenEncoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
