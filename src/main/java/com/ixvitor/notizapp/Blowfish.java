package com.ixvitor.notizapp;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts the text of an encrypted note with the Blowfish cipher. The text is padded
 * with spaces to the cipher's block, so a wrong password gives a wrong text instead of an error.
 * The encrypted text is Base64, so that it fits the note's TEXT column.
 */
public class Blowfish {

    public static final String LOG_TAG = Blowfish.class.getSimpleName();

    private static final int BLOCK_SIZE = 8;

    /**
     * @param iv the initialization vector for CBC mode, or null for ECB mode
     */
    public String encrypt(String password, String text, byte[] iv) {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[(plain.length + BLOCK_SIZE - 1) / BLOCK_SIZE * BLOCK_SIZE];
        Arrays.fill(padded, (byte) ' ');
        System.arraycopy(plain, 0, padded, 0, plain.length);

        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, password, padded, iv), Base64.NO_WRAP);
    }

    /**
     * @param iv the initialization vector that encrypt was given, or null for ECB mode
     */
    public String decrypt(String password, String encrypted, byte[] iv) {
        byte[] decrypted = crypt(Cipher.DECRYPT_MODE, password, Base64.decode(encrypted, Base64.NO_WRAP), iv);
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    /**
     * The key is the SHA-256 digest of the password, so a password of any length gives a valid key.
     */
    private byte[] crypt(int mode, String password, byte[] input, byte[] iv) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(key, "Blowfish");
            Cipher cipher = Cipher.getInstance(iv == null ? "Blowfish/ECB/NoPadding" : "Blowfish/CBC/NoPadding");
            if (iv == null) {
                cipher.init(mode, keySpec);
            } else {
                cipher.init(mode, keySpec, new IvParameterSpec(iv));
            }
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
