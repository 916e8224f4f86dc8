/*
 * Encrypts upload check data with AES/ECB/PKCS5Padding. The key is the 16-byte MD5 digest of the
 * resource key string's UTF-8 bytes. createKey builds the key, and encrypt then takes it as its
 * second argument.
 */
package main.opalyer.file;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 上传校验数据的加密：以资源密钥的 MD5 作 AES 密钥
 */
public class CryptoUtil {

    public static SecretKeySpec createKey(String resKey) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(resKey.getBytes("utf-8"));
        return new SecretKeySpec(digest, "AES");
    }

    public static byte[] encrypt(byte[] data, SecretKeySpec key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
