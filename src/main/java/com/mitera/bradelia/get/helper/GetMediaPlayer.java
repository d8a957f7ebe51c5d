/*
 * Tracks which single media a shared Android MediaPlayer holds, through current, and answers every
 * per-media query by comparing the caller's media to it. prepare resets the player to a new
 * source, play resumes or prepares, and the player's callbacks move the state. Every state change
 * goes through setState, which restarts the main-thread progress ticks and notifies the listener.
 * init is run by prepare itself, and release drops the player so that a later prepare builds a new
 * one.
 */
package com.mitera.bradelia.get.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.zalsara.lbase.util.L;

/**
 * Plays the audio or video of one feed at a time. Each call names the media it is about; a call
 * about a media other than the current one sees it as idle.
 * <p>
 * States: 1 playing, 2 paused, 3 idle (not started or stopped), 4 preparing, 5 completed.
 */
public class GetMediaPlayer {

    private static final String TAG = "GetMediaPlayer";

    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_IDLE = 3;
    public static final int STATE_PREPARING = 4;
    public static final int STATE_COMPLETED = 5;

    /**
     * One playable file: its url and the id of the content it belongs to.
     */
    public static class Media {
        public String url;
        public String id;

        public Media(String url, String id) {
            this.url = url;
            this.id = id;
        }

        /** Points this media at another file. */
        public void set(String url, String id) {
            this.url = url;
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public String getId() {
            return id;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Media)) return false;
            Media other = (Media) o;
            // TextUtils.equals treats two nulls as equal, so two medias with null url and id
            // match.
            return TextUtils.equals(url, other.url) && TextUtils.equals(id, other.id);
        }

        @Override
        public int hashCode() {
            // Combines the same two fields equals compares, so equal medias always hash alike;
            // changing them through set also changes both results.
            return (url == null ? 0 : url.hashCode()) * 31 + (id == null ? 0 : id.hashCode());
        }
    }

    /**
     * Told of state changes and, every progress interval while playing, of the position (ms).
     */
    public interface MediaStateListener {
        void onStateChanged(Media media, int state);

        void onProgressChanged(Media media, int position);
    }

    private final Context context;
    /** 0 audio, 1 video. */
    private final int type;
    /**
     * Bound to the main looper, so progress ticks and their listener calls run on the main thread
     * whichever thread started playback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    /**
     * The media the player is loaded with; null before the first prepare and after release.
     */
    private Media current;
    private int state = STATE_IDLE;
    /**
     * Read when preparation ends, so the last prepare call before that decides whether playback
     * starts.
     */
    private boolean playWhenPrepared;
    private int progressInterval = 1000;
    private MediaStateListener stateListener;
    private Surface surface;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The tick reposts itself only while playing; setState removes any pending tick first,
            // so only one chain runs, e.g. one report each 1000 ms by default.
            if (state == STATE_PLAYING && stateListener != null && current != null) {
                stateListener.onProgressChanged(current, getPosition(current));
            }
            if (state == STATE_PLAYING) {
                handler.postDelayed(this, progressInterval);
            }
        }
    };

    public GetMediaPlayer(Context context, int type) {
        // Keeps only the application context; a null context stays null.
        this.context = context == null ? null : context.getApplicationContext();
        this.type = type;
    }

    /** Creates the underlying player. */
    public void init() {
        if (player != null) {
            return;
        }
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Once the async prepare finishes, playback either starts or waits as paused, so play or
        // resume can later start it without loading again.
        player.setOnPreparedListener(mp -> {
            if (playWhenPrepared) {
                mp.start();
                setState(STATE_PLAYING);
            } else {
                setState(STATE_PAUSED);
            }
        });
        player.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener; the media drops to idle and play reloads it.
        player.setOnErrorListener((mp, what, extra) -> {
            L.e(TAG, "play error " + what + "/" + extra);
            setState(STATE_IDLE);
            return true;
        });
        // A surface set before init, or before a release and re-init, is attached to the new
        // player here.
        if (surface != null) {
            player.setSurface(surface);
        }
    }

    public void setStateListener(MediaStateListener listener) {
        this.stateListener = listener;
    }

    public void setProgressInterval(int millis) {
        // Values under 100 ms become 100, e.g. 50 gives 100; the new interval applies from the
        // next tick.
        this.progressInterval = Math.max(100, millis);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    /** Loads the media; plays it once loaded when autoPlay. */
    public void prepare(Media media, boolean autoPlay) {
        if (media == null || TextUtils.isEmpty(media.url)) {
            return;
        }
        init();
        // Set before the early return so a play during preparation still starts: prepare(m,
        // false), then play(m) while preparing, returns at the next check yet starts when
        // prepared.
        playWhenPrepared = autoPlay;
        if (media.equals(current) && state != STATE_IDLE) {
            return;
        }
        Media previous = current;
        // The old media is reported idle while current still names it, so listeners see which one
        // stopped.
        if (previous != null && state != STATE_IDLE) {
            setState(STATE_IDLE);
        }
        current = media;
        try {
            // reset is needed before setDataSource, since the player may hold a previous source.
            player.reset();
            player.setDataSource(media.url);
            setState(STATE_PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            L.e(TAG, "cannot play " + media.url + ": " + e);
            setState(STATE_IDLE);
        }
    }

    /** Plays the media from the start, or resumes it if it is the paused current one. */
    public void play(Media media) {
        // Paused or completed current media restarts from its position (or end) without reloading;
        // any other case goes through prepare.
        if (media != null && media.equals(current)
                && (state == STATE_PAUSED || state == STATE_COMPLETED)) {
            resume(media);
            return;
        }
        prepare(media, true);
    }

    public void start(Media media) {
        play(media);
    }

    public void pause(Media media) {
        if (media != null && media.equals(current)) {
            pause();
        }
    }

    /** Pauses whatever plays. */
    public void pause() {
        if (player != null && state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    public void resume(Media media) {
        if (player != null && media != null && media.equals(current)
                && (state == STATE_PAUSED || state == STATE_COMPLETED)) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    /** Stops whatever plays; the current media becomes idle. */
    public void stop() {
        // If stop throws, the failure is only logged and the media is still marked idle, so the
        // next play reloads it.
        if (player != null && state != STATE_IDLE) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                L.e(TAG, e.toString());
            }
            setState(STATE_IDLE);
        }
    }

    public void seekTo(Media media, int position) {
        if (player != null && media != null && media.equals(current)
                && (state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED)) {
            player.seekTo(position);
            // The listener learns the new position at once instead of waiting for the next tick.
            if (stateListener != null) {
                stateListener.onProgressChanged(current, position);
            }
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getState(Media media) {
        return media != null && media.equals(current) ? state : STATE_IDLE;
    }

    public int getPlayState(Media media) {
        return getState(media);
    }

    /** Position in ms of the media; 0 when it is not the current one. */
    public int getPosition(Media media) {
        int s = getState(media);
        if (player == null || s == STATE_IDLE || s == STATE_PREPARING) {
            return 0;
        }
        try {
            return player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public int getCurrentPosition(Media media) {
        return getPosition(media);
    }

    /** Length in ms of the media; 0 while it is not loaded. */
    public int getDuration(Media media) {
        int s = getState(media);
        if (player == null || s == STATE_IDLE || s == STATE_PREPARING) {
            return 0;
        }
        try {
            // MediaPlayer may report -1 when the length is unknown; that becomes 0.
            return Math.max(0, player.getDuration());
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void release() {
        // The state is set directly, without setState, so the listener is not told of this change.
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        current = null;
        state = STATE_IDLE;
    }

    private void setState(int newState) {
        state = newState;
        handler.removeCallbacks(progressTask);
        if (newState == STATE_PLAYING) {
            handler.postDelayed(progressTask, progressInterval);
        }
        if (stateListener != null) {
            stateListener.onStateChanged(current, newState);
        }
    }
}
