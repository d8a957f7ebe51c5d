/*
 * Plays one cached voice file at a time with MediaPlayer. play looks up the sound's file in the
 * audio cache; when the file is missing, it starts a download and returns false. Otherwise it
 * tears down any previous player, builds a new one with the audio mode chosen by loudspeakerMode,
 * and prepares it asynchronously. Once prepared, a handler message starts playback and a
 * main-thread runnable reports percentage progress every second. Completion and errors clear the
 * keep-screen-on flag, report 100 and notify the completion listener, and switching output mode
 * while playing restarts the current sound from the beginning.
 */
package com.mitera.hunter.component.conversation.sound;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.module.contacts.audio.AudioCacheStore;
import com.mitera.bradelia.module.contacts.audio.AudioFocusHelper;
import com.mitera.bradelia.module.contacts.audio.AudioPlayConfig;
import com.mitera.hunter.foundation.model.chat.MessageSound;
import com.zalsara.lbase.widget.T;
import com.techwolf.lib.tlog.TLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SoundPlayer {
    private Context context;

    private MediaPlayer mediaPlayer;
    /**
     * 是否是扬声器播放
     */
    private boolean loudspeakerMode = true;

    private SoundProgressListener progressListener;
    private SoundCompletionListener completionListener;
    private AudioManager audioManager;
    /**
     * Set by every play call, including one that only starts a download, and never cleared by
     * stop, so it keeps naming the last requested sound.
     */
    private MessageSound.Sound currentSound;

    public SoundPlayer(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setProgressListener(SoundProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setCompletionListener(SoundCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public MessageSound.Sound getCurrentSound() {
        return currentSound;
    }

    public boolean playLoudspeaker(MessageSound.Sound sound) {
        loudspeakerMode = true;
        return play(sound);
    }

    /**
     * Unlike playLoudspeaker, this keeps the current loudspeakerMode, which is how the mode
     * switches replay the sound with the new routing.
     */
    public boolean play(MessageSound.Sound sound) {
        TLog.info("SoundPlayer", "player() called with: mLoudSpeaker = [%b]", loudspeakerMode);
        currentSound = sound;
        String path = AudioCacheStore.getInstance().getCacheDir();
        String audioLocalName = AudioCacheStore.getInstance().getFileName(sound.url);
        File audioFile = new File(path, audioLocalName);
        if (!audioFile.exists()) {
            AudioCacheStore.getInstance().download(sound.url);
            T.ss("正在下载语音...");
            return false;
        } else {
            startPlayer(audioFile.getPath());
            return true;
        }
    }

    /**
     * stop runs first to release any earlier player and cancel its progress updates, so at most
     * one MediaPlayer exists at a time.
     */
    private void startPlayer(String filePath) {
        stop();
        AudioFocusHelper.setAudioFocus(context, true);
        mediaPlayer = new MediaPlayer();
        playFile(filePath);
    }

    /**
     * Does nothing when no player exists. Mode, speakerphone and stream type are applied before
     * the data source is set. The stream is closed in finally once prepareAsync has been called,
     * since MediaPlayer lets the caller close the descriptor after setDataSource returns.
     */
    public void playFile(String path) {
        FileInputStream fis = null;
        try {
            if (mediaPlayer != null) {
                AudioPlayConfig audioConfig = createAudioConfig();
                audioManager.setMode(audioConfig.mode);
                audioManager.setSpeakerphoneOn(audioConfig.speakerOn);
                mediaPlayer.setAudioStreamType(audioConfig.streamType);
                mediaPlayer.setOnPreparedListener(null);

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (context instanceof Activity) {
                            ((Activity) context).getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        // make sure progress update to 100%
                        if (progressListener != null) {
                            progressListener.onProgress(100);
                        }
                        if (completionListener != null) {
                            completionListener.onComplete(currentSound);
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (context instanceof Activity) {
                            ((Activity) context).getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        // make sure progress update to 100%
                        if (progressListener != null) {
                            progressListener.onProgress(100);
                        }
                        stop();
                        if (completionListener != null) {
                            completionListener.onComplete(currentSound);
                        }
                        return false;
                    }
                });
                // On prepare, the screen is kept on for the length of playback and progress is
                // reset to 0. Any pending start message is replaced by a new one, and the progress
                // loop begins.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        if (context instanceof Activity) {
                            ((Activity) context).getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        if (progressListener != null) {
                            progressListener.onProgress(0);
                        }
                        handler.removeMessages(0);
                        Message msg = handler.obtainMessage(0);
                        handler.sendMessageDelayed(msg, 0);
                        scheduleProgress();
                    }
                });
                File file = new File(path);
                // If the file vanished after play's existence check, a failure toast is shown and
                // the new player is left unprepared.
                if (!file.exists()) {
                    T.ss("语音播放失败");
                    return;
                }
                fis = new FileInputStream(file);
                mediaPlayer.setDataSource(fis.getFD());
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            // Any failure while configuring or preparing shows the same toast and is reported to
            // crash reporting instead of propagating.
            T.ss("语音播放失败");
            CrashReport.postCatchedException(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Message 0 posted from onPrepared lands here; it turns looping off and starts the player.
     */
    private Handler handler = HandlerFactory.create(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            setLooping(false);
            startPlayback();
            return true;
        }
    });

    private void scheduleProgress() {
        App.get().getMainHandler().post(progressRunnable);
    }

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressListener != null && mediaPlayer != null) {
                float totalDuration = mediaPlayer.getDuration();
                // Computes the share of the duration played, truncated to an int: 2500 ms of 10000
                // ms gives 25. The loop reposts itself every second until the value is exactly
                // 100, and stop removes it.
                int wholePercent = (int) (mediaPlayer.getCurrentPosition() / totalDuration * 100.0f);
                progressListener.onProgress(wholePercent);
                if (wholePercent != 100) {
                    App.get().getMainHandler().postDelayed(progressRunnable, 1000L);
                }
            }
        }
    };

    public interface SoundProgressListener {
        void onProgress(int progress);
    }

    public interface SoundCompletionListener {
        void onComplete(MessageSound.Sound currentSound);
    }

    public void setLooping(boolean loop) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    private void startPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Also runs when no player exists, still cancelling the progress loop and resetting the audio
     * mode; currentSound is left untouched.
     */
    public void stop() {
        App.get().getMainHandler().removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = null;
        resetAudioMode();
    }

    private void resetAudioMode() {
        try {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the player is already in loudspeaker mode. Otherwise it flips the mode and,
     * only while audio is playing, replays the current sound so the new routing takes effect,
     * starting again from the beginning.
     */
    public void switchToNormalMode() {
        TLog.info("SoundPlayer", "setNormalPlayMode() called: mLoudSpeaker = [%b]", loudspeakerMode);
        if (!loudspeakerMode) {
            loudspeakerMode = true;
            if (isPlaying()) {
                play(currentSound);
            }
        }
    }

    /**
     * Mirrors switchToNormalMode: only a change from loudspeaker to in-call mode replays a playing
     * sound, and it restarts from the beginning.
     */
    public void switchToInCallMode() {
        TLog.info("SoundPlayer", "setInCallPlayMode() called: mLoudSpeaker = [%b]", loudspeakerMode);
        if (loudspeakerMode) {
            loudspeakerMode = false;
            if (isPlaying()) {
                play(currentSound);
            }
        }
    }

    /**
     * A missing player counts as not playing.
     */
    private boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * loudspeakerMode true gives normal mode, the music stream and speakerphone on.
     * false gives communication mode, the voice-call stream and speakerphone off.
     */
    private AudioPlayConfig createAudioConfig() {
        if (loudspeakerMode) {
            return new AudioPlayConfig(AudioManager.MODE_NORMAL, AudioManager.STREAM_MUSIC, true);
        } else {
            return new AudioPlayConfig(AudioManager.MODE_IN_COMMUNICATION, AudioManager.STREAM_VOICE_CALL, false);
        }
    }
}
