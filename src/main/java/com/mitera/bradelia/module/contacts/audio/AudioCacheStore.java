package com.mitera.bradelia.module.contacts.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.MD5;
import com.techwolf.lib.tlog.TLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local copies of chat voice messages, one file per url (named by the url's hash) in the app's
 * cache folder "chat_audio". Downloads run on a background thread; a failed download leaves no
 * file and is tried again the next time.
 */
public class AudioCacheStore {
    private static final String TAG = "AudioCacheStore";
    private static final AudioCacheStore INSTANCE = new AudioCacheStore();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "chat-audio");
        thread.setDaemon(true);
        return thread;
    });
    private MediaPlayer player;

    private AudioCacheStore() {
    }

    public static AudioCacheStore getInstance() {
        return INSTANCE;
    }

    public String getCacheDir() {
        File dir = new File(App.getAppContext().getCacheDir(), "chat_audio");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The file name the url's audio is kept under. */
    public String getFileName(String url) {
        return url == null ? null : MD5.convert(url) + ".amr";
    }

    private File fileOf(String url) {
        String name = getFileName(url);
        return name == null ? null : new File(getCacheDir(), name);
    }

    /** Fetches the url's audio in the background unless it is kept already. */
    public void download(final String url) {
        final File file = fileOf(url);
        if (file == null || file.exists()) {
            return;
        }
        executor.execute(() -> fetch(url, file));
    }

    /** Same as download: the audio is fetched ahead of playing. */
    public void preload(String url) {
        download(url);
    }

    /** Same as download. */
    public void cache(String url) {
        download(url);
    }

    /** Keeps a recorded file as the copy of url, as after uploading it. */
    public void put(File audioFile, String url) {
        File file = fileOf(url);
        if (audioFile == null || file == null || !audioFile.exists()) {
            return;
        }
        if (!audioFile.renameTo(file)) {
            TLog.info(TAG, "put: could not move %s", audioFile);
        }
    }

    /** Removes the kept file of that name. */
    public void delete(String fileName) {
        if (fileName == null) {
            return;
        }
        File file = new File(getCacheDir(), fileName);
        if (file.exists() && !file.delete()) {
            TLog.info(TAG, "delete: could not remove %s", file);
        }
    }

    /**
     * Plays the url's audio, from the kept copy when there is one, else from the network (and
     * keeps a copy for next time). A playback error is logged only.
     */
    public void play(final String url) {
        if (url == null) {
            return;
        }
        File file = fileOf(url);
        final String source = file != null && file.exists() ? file.getAbsolutePath() : url;
        if (!source.equals(url) || url.startsWith("/")) {
            startPlayer(source);
        } else {
            download(url);
            startPlayer(url);
        }
    }

    private synchronized void startPlayer(String source) {
        try {
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(source);
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepareAsync();
            player.setOnPreparedListener(MediaPlayer::start);
        } catch (Exception e) {
            TLog.error(TAG, e, "play %s", source);
        }
    }

    private void fetch(String url, File file) {
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(file)) {
                part.delete();
            }
        } catch (Exception e) {
            part.delete();
            TLog.error(TAG, e, "download %s", url);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
