/*
 * NO_WRAP keeps the Base64 output on one line, without a trailing newline.
 */
package engine.oplayer;

import android.util.Base64;

/**
 * 把字节编码成可上传的文本
 */
class ByteEncoder {

    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
