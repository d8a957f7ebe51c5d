package com.mitera.apm.common.util;

import android.util.Base64;

import com.mitera.apm.Apm;
import com.mitera.apm.config.ApmConfig;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values the SDK sends about the user (the user id): AES/CBC/PKCS5Padding with the
 * config's 16-character secret key and its IV parameter (its UTF-8 bytes cut or zero-padded to 16),
 * given as Base64 without line breaks.
 */
public final class Crypto {
    private static final Crypto INSTANCE = new Crypto();

    private Crypto() {
    }

    public static Crypto getInstance() {
        return INSTANCE;
    }

    /** The encrypted value; throws when the SDK has no config or the cipher fails. */
    public String encrypt(String value) throws Exception {
        ApmConfig config = Apm.getInstance().getConfig();
        if (config == null) {
            throw new IllegalStateException("Apm has no config");
        }
        byte[] key = config.getSecretKey().getBytes(StandardCharsets.UTF_8);
        byte[] iv = new byte[16];
        byte[] ivSource = config.getIvParameter().getBytes(StandardCharsets.UTF_8);
        System.arraycopy(ivSource, 0, iv, 0, Math.min(ivSource.length, iv.length));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
