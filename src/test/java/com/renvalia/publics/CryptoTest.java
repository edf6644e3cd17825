package com.renvalia.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the consume-code QR codes (DES) and the bank page link (AES) carry decrypts back with the shared key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoTest {

    @Test
    public void desConsumeCodeDecryptsBack() throws Exception {
        String content = "storeId=12&ticketSn=123456789";
        String encoded = DES.encode(content);
        assertNotEquals(content, encoded);

        // The same key bytes serve as the IV, so both have to be used to decrypt.
        byte[] key = DES.KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance(DES.TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key));
        // encode returns Base64 without line breaks, so NO_WRAP undoes it.
        byte[] plain = cipher.doFinal(Base64.decode(encoded, Base64.NO_WRAP));
        assertEquals(content, new String(plain, StandardCharsets.UTF_8));
    }

    @Test
    public void aesPhoneNumberIsHexAndDecryptsBack() throws Exception {
        String encrypted = AESUtils.encrypt("13800000000");
        // The ciphertext is written as upper-case hex.
        assertEquals(encrypted.toUpperCase(), encrypted);
        // Two hex digits make one byte, e.g. 32 digits give 16 bytes.
        byte[] bytes = new byte[encrypted.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(encrypted.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance(AESUtils.TRANSFORMATION);
        // Initialising without an IV only works for a transformation that takes none.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AESUtils.KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        assertEquals("13800000000", new String(cipher.doFinal(bytes), StandardCharsets.UTF_8));
        // a missing number encrypts as the empty string, not as "null"
        assertEquals(AESUtils.encrypt(""), AESUtils.encrypt(null));
    }
}
