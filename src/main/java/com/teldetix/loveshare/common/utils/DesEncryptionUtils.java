package com.teldetix.loveshare.common.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of the values kept in the preferences (login token, password, member group).
 * The cipher text is Base64 without line breaks.
 */
@Deprecated
public final class DesEncryptionUtils {

    private static final String KEY = "ls#2018!";
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static Cipher getCipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(UTF_8))));
        return cipher;
    }

    public static String encrypt(String plain) throws Exception {
        return Base64.encodeToString(getCipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    /**
     * An empty text, as read for an entry that was never stored, gives "".
     */
    public static String decrypt(String cipher) throws Exception {
        if (cipher.isEmpty()) {
            return "";
        }
        return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipher, Base64.NO_WRAP)), UTF_8);
    }
}
