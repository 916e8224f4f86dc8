// Stand-in for com.yeepay.DigestUtil (yeepay payment signing helper, not served by any registry):
// the request MAC is HMAC-MD5, keyed with the merchant key, over the fields joined in order, as
// lowercase hex. Null fields are skipped.
package com.yeepay;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DigestUtil {

    public static String getHmac(String[] args, String key) {
        if (args == null || key == null) {
            return null;
        }
        StringBuilder data = new StringBuilder();
        for (String arg : args) {
            if (arg != null) {
                data.append(arg);
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            byte[] digest = mac.doFinal(data.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
