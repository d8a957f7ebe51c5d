package com.lordera.http.error;

/**
 * Saving a downloaded file failed.
 */
public class DownloadException extends Exception {
    public DownloadException() {
        super("download failed");
    }
}
