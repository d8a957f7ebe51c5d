/*
 * Compresses a string with gzip in memory and returns the compressed bytes as Base64 text.
 */
package com.lordera.analysis.support;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipCompressor {
    /**
     * Gzips the string and returns it Base64-encoded; null or empty input is returned unchanged.
     */
    public static String compressToBase64(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            // getBytes uses the platform default charset, so decoding must use the same charset.
            gzip.write(str.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (gzip != null) {
                try {
                    // Closing finishes the gzip stream and writes its trailer into out; reading
                    // out before this point would give incomplete data.
                    gzip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Base64.DEFAULT inserts line breaks into longer output.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
