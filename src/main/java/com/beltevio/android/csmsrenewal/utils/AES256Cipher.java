/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, producing and taking
 * Base64 text. The private constructor, reached through getInstance(), derives the key once into a
 * static field that both static methods read, so getInstance() has to be called before AES_Encode
 * or AES_Decode. Both methods take the IV from the first 16 characters of a constant and choose a
 * Base64 codec by Android API level.
 */
package com.beltevio.android.csmsrenewal.utils;

import android.os.Build;

import com.beltevio.android.csmsrenewal.constants.BaseConstants;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class AES256Cipher {

    // 싱글톤
    private static volatile AES256Cipher INSTANCE = null;
    /**
     * Static so the static encode and decode methods can use it; it is written only by the
     * constructor, so it stays null until the first getInstance() call.
     */
    private static SecretKeySpec mSecretKeySpec = null;

    // 인스턴스 생성
    public static AES256Cipher getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // volatile field makes the fully built instance visible to other threads.
        if (INSTANCE == null) {
            synchronized (AES256Cipher.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AES256Cipher();
                }
            }
        }

        return INSTANCE;
    }

    private AES256Cipher() {
        try {
            byte[] keyBytes = new byte[32];
            byte[] secretBytes = BaseConstants.AES_SECRET_KEY.getBytes("UTF-8");
            int secretLength = secretBytes.length;
            int keyLength = keyBytes.length;
            // The key is always 32 bytes: a 20-byte secret fills bytes 0 to 19 and leaves the rest
            // zero, while a 40-byte secret is cut to its first 32 bytes.
            System.arraycopy(secretBytes, 0, keyBytes, 0, secretLength > keyLength ? keyLength : secretLength);
            mSecretKeySpec = new SecretKeySpec(keyBytes, "AES");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * aes 암호화
     *
     * @param plainText
     * @return aes 암호화 문자열
     */
    public static String AES_Encode(String plainText) throws Exception {
        MPSLog.d(BaseConstants.AES_IV);
        // The constant must have at least 16 characters or substring throws; CBC needs an IV of
        // one 16-byte AES block.
        String sAesIv = BaseConstants.AES_IV.substring(0, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(sAesIv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, mSecretKeySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
        String base64;
        // java.util.Base64 exists only from API 26, so older devices use the Commons Codec encoder
        // instead.
        if (Build.VERSION.SDK_INT < 26) {
            base64 = new String(Base64.encodeBase64(encrypted));
        } else {
            base64 = java.util.Base64.getEncoder().encodeToString(encrypted);
        }

        return base64;
    }

    /**
     * aes 복호화
     *
     * @param cipherText
     * @return aes 복호화 문자열
     */
    public static String AES_Decode(String cipherText) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        String sAesIv = BaseConstants.AES_IV.substring(0, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

        IvParameterSpec ivParameterSpec = new IvParameterSpec(sAesIv.getBytes("UTF-8"));
        cipher.init(Cipher.DECRYPT_MODE, mSecretKeySpec, ivParameterSpec);

        byte[] decodeBase64;
        if (Build.VERSION.SDK_INT < 26) {
            decodeBase64 = Base64.decodeBase64(cipherText.getBytes("UTF-8"));
        } else {
            decodeBase64 = java.util.Base64.getDecoder().decode(cipherText.getBytes("UTF-8"));
        }

        byte[] decrypted = cipher.doFinal(decodeBase64);
        return new String(decrypted, "UTF-8");
    }
}
