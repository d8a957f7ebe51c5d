package com.lordera.signer;

import android.util.Base64;

import net.bradelia.base.ResponseCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Undoes the transport steps the reply headers name: Base64 encoding and gzip compression.
 * Encrypted bodies are not supported on this build: they give null, which the caller turns into
 * an error reply.
 */
public final class Signer {

    private Signer() {
    }

    public static byte[] decodeBytes(byte[] data, String secretKey, ResponseCodec.EncodingType encoding,
                                     ResponseCodec.EncryptingType encrypting, ResponseCodec.CompressingType compressing) {
        if (data == null) {
            return null;
        }
        try {
            byte[] bytes = data;
            if (encoding == ResponseCodec.EncodingType.BASE64) {
                bytes = Base64.decode(bytes, Base64.DEFAULT);
            }
            if (encrypting == ResponseCodec.EncryptingType.ENCRYPTED) {
                return null;
            }
            if (compressing == ResponseCodec.CompressingType.GZIP) {
                bytes = gunzip(bytes);
            }
            return bytes;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Bytes of a content-encrypted body: plain JSON is passed through; anything else cannot be
     * read on this build and gives an empty result.
     */
    public static byte[] getResultBytes(String body, String secretKey) {
        if (body == null) {
            return new byte[0];
        }
        String trimmed = body.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            return trimmed.getBytes(StandardCharsets.UTF_8);
        }
        return new byte[0];
    }

    private static byte[] gunzip(byte[] bytes) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes));
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
