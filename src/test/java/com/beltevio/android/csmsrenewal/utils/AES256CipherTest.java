/*
 * Checks that AES256Cipher's static AES_Encode and AES_Decode give back a string with Hangul
 * characters, and that decoding text not made by AES_Encode throws a GeneralSecurityException;
 * each test calls getInstance before the static methods.
 */
package com.beltevio.android.csmsrenewal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AES256CipherTest {

    @Test
    public void encodeThenDecodeGivesTheTextBack() throws Exception {
        AES256Cipher.getInstance();
        String encoded = AES256Cipher.AES_Encode("member01:비밀번호");

        // The encoded form has to differ from the input, so an encoder that returned its input
        // unchanged fails here.
        assertNotEquals("member01:비밀번호", encoded);
        assertEquals("member01:비밀번호", AES256Cipher.AES_Decode(encoded));
    }

    @Test(expected = java.security.GeneralSecurityException.class)
    public void textThatIsNotCipherOutputIsRefused() throws Exception {
        AES256Cipher.getInstance();
        AES256Cipher.AES_Decode("bm90IGEgY2lwaGVyIHRleHQhIQ==");
    }
}
