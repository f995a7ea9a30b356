package com.zalvinix.slble.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {
    /**
     * Public half of the key pair the server decrypts passwords with (X.509, base64).
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBZq9JLdssTSP2bA3UM6tWJhYMjyfZdFEXVl1G6l81ukhStSwMRhEPyNCmVO/a8fvip7qGuQS+v4d8rEJLUaxwtyRdth/8499AF0EUF42HEY/K7P5Q0WILcg4sMCmqqDM4hjpKJs999U4BSCvhoaXwU0s/Qc8dptG8N0n0a3r3awIDAQAB";

    /**
     * Encrypts text with RSA/ECB/PKCS1Padding; the result is base64 without line breaks, or "" on failure.
     */
    public static String encrypt2(String text) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
