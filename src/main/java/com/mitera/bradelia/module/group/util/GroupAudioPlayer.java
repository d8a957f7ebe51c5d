/*
 * Plays one voice clip at a time through a single MediaPlayer and reports its state and percent
 * progress to listeners on the main looper. Callers add listeners first, then call play. play
 * releases any current player, whose listeners hear progress 100 and state false and are dropped,
 * and then moves the pending listeners into the active lists so they belong to the new clip.
 * Progress is polled every 200 ms once preparation finishes and is capped at 99, so 100 comes only
 * from releasePlayer. The ChatSoundBean's playing and progress fields are shared state, written
 * here and read by isPlaying and by callers.
 */
package com.mitera.bradelia.module.group.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.group.chat.VoiceStateListener;
import com.techwolf.lib.tlog.TLog;
import com.zalsara.lbase.util.LText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The one voice player of the group and gravitation-wave chats. Playing a clip that is already
 * playing stops it; playing another stops the current one first. Listeners added before a play
 * belong to the clip that play starts: they hear its state changes and its progress (0-100, 100
 * at the end) and are dropped when it stops.
 */
public final class GroupAudioPlayer {
    private static final String TAG = "GroupAudioPlayer";
    /**
     * Milliseconds between progress polls, so a 10 s clip gets about 50 updates.
     */
    private static final long PROGRESS_INTERVAL = 200;

    /** Hears the playing progress of the current clip, in percent. */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    /**
     * Eager singleton, so every caller shares one player and one current clip.
     */
    private static final GroupAudioPlayer INSTANCE = new GroupAudioPlayer();

    /**
     * Bound to the main looper, so progressTask and the listener callbacks it makes run on the UI
     * thread whichever thread calls play.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Listeners of the clip playing now. */
    private final List<VoiceStateListener> stateListeners = new ArrayList<>();
    /**
     * Guarded by this, like the other three listener lists.
     */
    private final List<ProgressListener> progressListeners = new ArrayList<>();
    /** Listeners added for the next clip to start. */
    private final List<VoiceStateListener> pendingStateListeners = new ArrayList<>();
    private final List<ProgressListener> pendingProgressListeners = new ArrayList<>();
    /**
     * Null when nothing is playing; a new instance is made on each play.
     */
    private MediaPlayer player;
    /**
     * The bean that play last started; releasePlayer resets its fields and clears this.
     */
    private ChatSoundBean current;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Ends the polling chain once the clip is released, since the task only reposts itself
            // further down.
            if (player == null || current == null) {
                return;
            }
            try {
                // Before the media knows its length, duration can be 0 or negative; then nothing
                // is sent, but polling goes on.
                int duration = player.getDuration();
                if (duration > 0) {
                    // Position 4300 of 10000 ms gives 43; position 10000 gives 100, which is
                    // capped to 99.
                    int progress = Math.min(99, player.getCurrentPosition() * 100 / duration);
                    current.progress = progress;
                    notifyProgress(progress);
                }
            } catch (IllegalStateException e) {
                // The player cannot report its position in this state, so polling stops without
                // reposting.
                return;
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private GroupAudioPlayer() {
    }

    public static GroupAudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * Goes to the pending list: the listener joins the next clip that play starts, not the one
     * playing now. A listener already pending is not added twice.
     */
    public synchronized void addVoiceStateListener(VoiceStateListener listener) {
        if (listener != null && !pendingStateListeners.contains(listener)) {
            pendingStateListeners.add(listener);
        }
    }

    public synchronized void addProgressListener(ProgressListener listener) {
        if (listener != null && !pendingProgressListeners.contains(listener)) {
            pendingProgressListeners.add(listener);
        }
    }

    /** Whether sound is the clip playing now. */
    public boolean isPlaying(ChatSoundBean sound) {
        // Compares by identity, so an equal but different bean is never reported as playing.
        return sound != null && sound == current && sound.playing;
    }

    /** Plays sound, or stops it when it is the clip playing now. */
    public void play(ChatSoundBean sound) {
        if (sound == null) {
            return;
        }
        // Same bean while it plays means toggle off. Pending listeners are discarded so they
        // cannot attach to a later clip.
        if (sound == current && sound.playing) {
            synchronized (this) {
                pendingStateListeners.clear();
                pendingProgressListeners.clear();
            }
            stop();
            return;
        }
        // Releasing before the move lets the old listeners hear 100 and false, while the new ones
        // hear nothing about the old clip.
        releasePlayer();
        synchronized (this) {
            stateListeners.addAll(pendingStateListeners);
            progressListeners.addAll(pendingProgressListeners);
            pendingStateListeners.clear();
            pendingProgressListeners.clear();
        }
        // Prefers the local file when it exists, else the remote url.
        String source = sourceOf(sound);
        if (LText.empty(source)) {
            TLog.error(TAG, "no source for the clip");
            // Nothing was started and current is already null, so the listeners just attached are
            // dropped.
            synchronized (this) {
                stateListeners.clear();
                progressListeners.clear();
            }
            return;
        }
        current = sound;
        sound.playing = true;
        sound.progress = 0;
        // Listeners hear true at once, before preparation; any failure below goes through stop,
        // which sends 100 and then false.
        notifyState(true);
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(source);
            player.setOnPreparedListener(mp -> {
                // Playback and polling begin only after the asynchronous prepare finishes.
                mp.start();
                handler.post(progressTask);
            });
            player.setOnCompletionListener(mp -> stop());
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            player.setOnErrorListener((mp, what, extra) -> {
                TLog.error(TAG, "play error %d/%d", what, extra);
                stop();
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            TLog.error(TAG, "play failed: %s", e.getMessage());
            stop();
        }
    }

    /** Stops the clip playing now, if any: its listeners hear the end and are dropped. */
    public void stop() {
        releasePlayer();
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            try {
                // stop throws while the player is still preparing or in error; release runs either
                // way.
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            player.release();
            player = null;
        }
        // Only a clip that was current gets its fields reset and hears progress 100 before state
        // false.
        if (current != null) {
            current.playing = false;
            current.progress = 0;
            current = null;
            notifyProgress(100);
            notifyState(false);
        }
        synchronized (this) {
            stateListeners.clear();
            progressListeners.clear();
        }
    }

    private static String sourceOf(ChatSoundBean sound) {
        if (!LText.empty(sound.localUrl) && new File(sound.localUrl).exists()) {
            return sound.localUrl;
        }
        return sound.url;
    }

    private void notifyState(boolean playing) {
        List<VoiceStateListener> copy;
        // The snapshot is taken under the lock and the calls run outside it, so a listener can add
        // listeners or call stop without disturbing the loop.
        synchronized (this) {
            copy = new ArrayList<>(stateListeners);
        }
        for (VoiceStateListener listener : copy) {
            listener.onStateChanged(playing);
        }
    }

    private void notifyProgress(int progress) {
        List<ProgressListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(progressListeners);
        }
        for (ProgressListener listener : copy) {
            listener.onProgress(progress);
        }
    }
}
