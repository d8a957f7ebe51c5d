// Stand-in for the Aliyun VOD player (com.aliyun.vodplayer, not served by Maven Central): the
// video player is a device service; no video is fetched or decoded on this machine, so
// preparing a video reports prepared, and starting it reports playing, with no picture or sound.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

/**
 * Keeps the settings and listeners; prepareAsync reports prepared (and, with auto play, starts),
 * and a start from prepared reports its first frame. Nothing is drawn; the video never ends.
 */
public class AliyunVodPlayer implements IAliyunVodPlayer {

    private final Handler main = new Handler(Looper.getMainLooper());
    private PlayerState state = PlayerState.Idle;
    private OnPreparedListener onPreparedListener;
    private OnFirstFrameStartListener onFirstFrameStartListener;
    private OnLoadingListener onLoadingListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnStoppedListener onStoppedListener;
    private OnChangeQualityListener onChangeQualityListener;
    private OnCircleStartListener onCircleStartListener;
    private boolean autoPlay;
    private boolean circlePlay;
    private int networkTimeout;
    private Surface surface;

    public AliyunVodPlayer(Context context) {
    }

    /** Reports on the main thread that the video is prepared; with auto play it starts too. */
    public void prepareAsync(AliyunPlayAuth auth) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (state == PlayerState.Released) {
                    return;
                }
                state = PlayerState.Prepared;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (autoPlay) {
                    start();
                }
            }
        });
    }

    /** Plays from prepared (reporting the first frame, though none is drawn) or from paused. */
    public void start() {
        boolean first = state == PlayerState.Prepared;
        if (first || state == PlayerState.Paused) {
            state = PlayerState.Started;
            if (first && onFirstFrameStartListener != null) {
                onFirstFrameStartListener.onFirstFrameStart();
            }
        }
    }

    public void pause() {
        if (state == PlayerState.Started) {
            state = PlayerState.Paused;
        }
    }

    public void stop() {
        if (state != PlayerState.Released && state != PlayerState.Idle) {
            state = PlayerState.Stopped;
            if (onStoppedListener != null) {
                onStoppedListener.onStopped();
            }
        }
    }

    public void reset() {
        state = PlayerState.Idle;
    }

    public void release() {
        state = PlayerState.Released;
        main.removeCallbacksAndMessages(null);
    }

    public void seekTo(int position) {
        if (onSeekCompleteListener != null && state != PlayerState.Released) {
            onSeekCompleteListener.onSeekComplete();
        }
    }

    public boolean isPlaying() {
        return state == PlayerState.Started;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    /** Milliseconds; 0 as nothing is loaded. */
    public long getDuration() {
        return 0;
    }

    /** Milliseconds; 0 as nothing is loaded. */
    public long getCurrentPosition() {
        return 0;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    public void setNetworkTimeout(int timeoutMillis) {
        this.networkTimeout = timeoutMillis;
    }

    /** Caches played video in cachePath (nothing is played here). */
    public void setPlayingCache(boolean enable, String cachePath, int maxDurationSeconds, long maxSizeMb) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        onLoadingListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    /** (The SDK's own spelling.) */
    public void setOnStoppedListner(OnStoppedListener listener) {
        onStoppedListener = listener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        onChangeQualityListener = listener;
    }

    public void setOnCircleStartListener(OnCircleStartListener listener) {
        onCircleStartListener = listener;
    }
}
