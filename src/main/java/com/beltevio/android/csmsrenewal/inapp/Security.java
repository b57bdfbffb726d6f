package com.beltevio.android.csmsrenewal.inapp;

import android.text.TextUtils;
import android.util.Base64;

import com.beltevio.android.csmsrenewal.utils.MPSLog;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Signature check of purchase data (RSA, SHA1withRSA, X.509 public key).
 */
public class Security {

    private static final String TAG = ">> BILLING/Security";

    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * Checks that signedData was signed with the private key of base64PublicKey.
     * An empty or unusable key, empty data or an empty or malformed signature all refuse.
     *
     * @return true only for a valid signature.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            MPSLog.d(TAG, "Purchase verification failed: missing key, data or signature.");
            return false;
        }

        try {
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generatePublic(new X509EncodedKeySpec(decodedKey));

            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(key);
            verifier.update(signedData.getBytes("UTF-8"));
            if (!verifier.verify(signatureBytes)) {
                MPSLog.d(TAG, "Signature verification failed.");
                return false;
            }
            return true;
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            MPSLog.d(TAG, "Purchase verification failed: " + e);
            return false;
        }
    }
}
