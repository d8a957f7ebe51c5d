/*
 * Copies one asset from the APK to a file path, creating any missing parent directories, and
 * returns whether the file is in place afterwards.
 */
package com.webank.facenum.tools;

import android.content.res.AssetManager;

import com.webank.normal.tools.WLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies files from the APK's assets to storage. */
public final class AssetCopier {

    private AssetCopier() {
    }

    /** Copies the asset to target unless target already exists; false when the asset is missing. */
    public static boolean copyAssetFile(AssetManager assets, String assetName, String target) {
        File out = new File(target);
        // Only a non-empty existing target counts as done; a zero-length file left by an earlier
        // run is copied over.
        if (out.exists() && out.length() > 0) {
            return true;
        }
        InputStream in = null;
        OutputStream os = null;
        try {
            in = assets.open(assetName);
            File parent = out.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; with a non-empty
            // buffer it never returns 0.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            WLogger.w("AssetCopier", "copy " + assetName + " failed: " + e.getMessage());
            // The target is deleted only once the output stream was opened, so a missing asset
            // never removes a file that was already there.
            if (os != null) {
                out.delete();
            }
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
