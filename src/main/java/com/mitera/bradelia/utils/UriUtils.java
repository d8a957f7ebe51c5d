package com.mitera.bradelia.utils;

import android.net.Uri;

import java.io.File;

/**
 * Addresses of local files.
 */
public class UriUtils {
    /** The "file://" address of the path; an empty address for a null path. */
    public static Uri fromFile(String path) {
        if (path == null) return Uri.EMPTY;
        return Uri.fromFile(new File(path));
    }
}
