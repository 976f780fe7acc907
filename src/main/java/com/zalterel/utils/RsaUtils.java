package com.zalterel.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of request parameters with the server's public key: RSA/ECB/PKCS1Padding over
 * the UTF-8 text in 117-byte blocks, the ciphertext blocks joined and Base64-encoded.
 */
public class RsaUtils {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5wRYQWxU+rhKNaVUy1TlSxBfdPdrS1jH11GupoA/Jz7Q3x4oaXx6uM0saH1N4mMmz/LqklgtqZ00Zchdd9ayAptYYDxrpq2d95ZLQXnVh6jkmSm4X1Wb8ziUlDobhIQOoB9ZEOGcyRqzn1sIPncY47F3OAeAz/b7dNeqGUfZ38QIDAQAB";
    /** The largest plain block PKCS#1 v1.5 padding allows with a 1024-bit key. */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    public static String rsaEncrypt(String text) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < plain.length; off += MAX_ENCRYPT_BLOCK) {
            out.write(cipher.doFinal(plain, off, Math.min(MAX_ENCRYPT_BLOCK, plain.length - off)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
