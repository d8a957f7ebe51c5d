/*
 * Downloads the picture of the cached advert on one background thread and, once the download
 * succeeds, records in the cache that it finished. startupAdvertService looks up the valid advert
 * and skips it when there is no advert or picture URL, or when the picture is already complete. It
 * then writes the picture to the path getPhotoFile gives, and download streams the bytes there.
 * Failures inside the task are logged rather than passed to the caller.
 */
package com.mitera.bradelia.module.contacts.service;

import android.content.Context;

import com.mitera.bradelia.module.contacts.entity.AdvertBean;
import com.mitera.bradelia.module.contacts.entity.actions.AdvertCache;
import com.techwolf.lib.tlog.TLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Readies the stored chat advert: its picture is downloaded into the app's files (folder
 * "advert") in the background and the advert is marked complete, so it can be shown without
 * waiting.
 */
public class AdvertService {
    private static final String TAG = "AdvertService";
    /**
     * A single thread runs the downloads one after another, so two startup calls never write the
     * same file at once; as a daemon thread it does not keep the JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "chat-advert");
        thread.setDaemon(true);
        return thread;
    });

    private AdvertService() {
    }

    /** The file the picture of an advert is kept in. */
    public static File getPhotoFile(Context context, AdvertBean bean) {
        File dir = new File(context.getFilesDir(), "advert");
        // The file name comes from the advert id, so the advert with id 42 is kept at
        // files/advert/advert_42.
        return new File(dir, "advert_" + bean.id);
    }

    public static void startupAdvertService(Context context) {
        // Takes the application context so the queued task holds no activity.
        final Context app = context.getApplicationContext();
        EXECUTOR.execute(() -> {
            try {
                AdvertBean bean = AdvertCache.getInstance().getValidAdvert();
                if (bean == null || bean.photoDownloadComplete || bean.photoUrl == null || bean.photoUrl.isEmpty()) {
                    return;
                }
                File file = getPhotoFile(app, bean);
                if (download(bean.photoUrl, file)) {
                    // Marks the advert complete only after the whole file is written, then saves
                    // it so later startups skip the download.
                    bean.photoDownloadComplete = true;
                    AdvertCache.getInstance().saveAdvert(bean);
                }
            } catch (Exception e) {
                TLog.error(TAG, e, "advert");
            }
        });
    }

    private static boolean download(String url, File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 15 seconds, so a stalled server fails the
            // task instead of blocking the single thread.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            // Deletes whatever was written, so a partial picture is not left behind for a later
            // reader.
            file.delete();
            TLog.error(TAG, e, "download %s", url);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
