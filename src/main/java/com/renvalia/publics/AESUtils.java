package com.renvalia.publics;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 链接参数的 AES 加密(AES/ECB/PKCS5Padding，结果为大写十六进制，可直接放进链接)
 */
public class AESUtils {

    /** 与网页端约定的 16 字节密钥(占位，发布时换成服务器给的密钥) */
    public static final String KEY = "AESKEY0000000000";

    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /** 加密；null 按空串加密，出错时得 "" */
    public static String encrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key bytes must be 16, 24 or 32 long for AES. Any other length makes init throw,
            // and encrypt then returns "".
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = cipher.doFinal((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(out.length * 2);
            for (byte b : out) {
                // Each byte becomes two uppercase hex digits. PKCS5 padding rounds input up to
                // whole 16-byte blocks: a 5-byte input gives 16 bytes, which is 32 characters.
                // Empty input also gives 32 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
