package com.lordera.signer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Turns a password into the signed form the login and reset requests carry instead of the
 * password itself: the lowercase hex SHA-256 of its UTF-8 bytes.
 */
public final class PasswordSigner {

    private PasswordSigner() {
    }

    public static String sign(String password) throws Exception {
        if (password == null) {
            throw new IllegalArgumentException("password is null");
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(password.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
