package com.beltevio.android.csmsrenewal.inapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.beltevio.android.csmsrenewal.constants.BaseConstants;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void acceptsOnlyDataSignedWithTheKeysPrivateHalf() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        KeyPair other = generator.generateKeyPair();
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String data = "{\"orderId\":\"GPA.1\",\"purchaseToken\":\"t1\"}";

        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(Security.verifyPurchase(key, data, signature));
        assertFalse(Security.verifyPurchase(key, data.replace("t1", "t2"), signature));
        assertFalse(Security.verifyPurchase(Base64.encodeToString(other.getPublic().getEncoded(), Base64.NO_WRAP), data, signature));
        assertFalse(Security.verifyPurchase(BaseConstants.SUBSCRIPTION_ENCODED_PUBLIC_KEY, data, signature));
        assertFalse(Security.verifyPurchase("not a key", data, signature));
    }
}
