/*
 * Encrypts and decrypts byte arrays with DES in ECB mode and PKCS7 padding through the "BC"
 * provider, and makes random keys as hex text. encode returns Base64 text, while decode expects
 * the raw cipher bytes, so the caller must Base64-decode encode's output before passing it back.
 * Both return null on any exception.
 */
package com.symevel.themysticpuzzland;

import android.os.Build;
import android.util.Base64;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Utills {

    private static final String TRANSFORMATION = "DES/ECB/PKCS7Padding";
    private static final String ALGORITHM = "DES";

    /**
     * Any failure, such as a key length DES rejects, bad padding or a missing provider, returns
     * null instead of throwing.
     */
    public static String decode(byte[] secretkey, byte[] decodedBytes) {
        try {
            Cipher di = Cipher.getInstance(TRANSFORMATION, "BC");
            Key key = new SecretKeySpec(secretkey, ALGORITHM);
            di.init(Cipher.DECRYPT_MODE, key);

            byte[] decrypted = di.doFinal(decodedBytes);
            // Builds the text with the platform default charset.
            return new String(decrypted);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encode(byte[] secretkey, byte[] data) {
        try {
            Cipher ci = Cipher.getInstance(TRANSFORMATION, "BC");
            Key key = new SecretKeySpec(secretkey, ALGORITHM);
            ci.init(Cipher.ENCRYPT_MODE, key);

            byte[] encrypted = ci.doFinal(data);
            // Base64.DEFAULT inserts line breaks into the output, so the text can contain
            // newlines.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }


    private final static String HEX = "0123456789ABCDEF";
    private static final String SHA1PRNG = "SHA1PRNG";

    /**
     * Twenty random bytes become 40 hex characters; null is returned if the generator cannot be
     * created.
     */
    public static String generateKey() {
        try {
            SecureRandom sr = SecureRandom.getInstance(SHA1PRNG);
            byte[] seed = new byte[20];
            sr.nextBytes(seed);
            return toHex(seed);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }



    private static Key getRawKey(String seed)
            throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM);
        SecureRandom sr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) //value 17
        {
            sr = SecureRandom.getInstance(SHA1PRNG, "Crypto");
        } else {
            sr = SecureRandom.getInstance(SHA1PRNG);
        }
        sr.setSeed(seed.getBytes());
        keyGenerator.init(64, sr);
        SecretKey key = keyGenerator.generateKey();
        byte[] raw = key.getEncoded();
        return new SecretKeySpec(raw, ALGORITHM);
    }

    /**
     * A null array gives ""; each byte becomes two uppercase hex digits, so {0x0A, (byte) 0xFF}
     * gives "0AFF".
     */
    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // The mask drops sign extension: for byte -1, b >> 4 is still -1, and & 0x0f turns it into
        // 15, which selects 'F'.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }


}
