package com.mitera.apm.common.util;

import android.content.Context;

import java.io.File;

/**
 * Where the SDK keeps its downloads (patches, new versions).
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** The app's external files folder, or its internal one when there is no external storage. */
    public static File getStorageDir(Context context) {
        File external = context.getExternalFilesDir(null);
        return external != null ? external : context.getFilesDir();
    }
}
