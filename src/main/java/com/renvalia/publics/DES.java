package com.renvalia.publics;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 消费码二维码内容的 DES 加密(DES/CBC/PKCS5Padding，向量同密钥，结果 Base64)，
 * 核销端用同一密钥解开
 */
public class DES {

    /** 与核销端约定的 8 字节密钥(占位，发布时换成服务器给的密钥) */
    public static final String KEY = "DESKEY00";

    public static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    /**
     * data must not be null; with PKCS5 padding, n input bytes give ((n / 8) + 1) * 8 cipher
     * bytes, e.g. 5 gives 8 and 8 gives 16.
     */
    public static String encode(String data) throws Exception {
        byte[] key = KEY.getBytes(StandardCharsets.UTF_8);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        // DESKeySpec reads the first 8 bytes and throws InvalidKeyException if KEY has fewer.
        SecretKey secretKey = factory.generateSecret(new DESKeySpec(key));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(key));
        byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 on one line, so the QR content has no line breaks.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
