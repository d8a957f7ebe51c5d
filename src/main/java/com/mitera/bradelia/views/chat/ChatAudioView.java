/*
 * Extends FrameLayout into a hold-to-talk recorder built around one round button. ACTION_DOWN
 * starts a MediaRecorder writing AMR into the cache directory. Moving the finger up further than
 * the button's height marks the recording as cancelled. ACTION_UP or ACTION_CANCEL stops the
 * recorder, then either deletes the file or passes its path and whole seconds to the callback.
 * Detaching while recording cancels the take.
 */
package com.mitera.bradelia.views.chat;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import java.io.File;

/**
 * The voice panel of the chat input: hold the button to record a voice message, release to send
 * it, slide up before releasing to cancel. The finished recording (a file and its length in
 * seconds) goes to the callback; recordings under a second are dropped.
 */
public class ChatAudioView extends FrameLayout {

    private static final String TAG = "ChatAudioView";
    /**
     * Recordings shorter than this many whole seconds are deleted instead of sent.
     */
    static final int MIN_SECONDS = 1;
    /**
     * Caps both the recorder's duration and the seconds reported to the callback.
     */
    static final int MAX_SECONDS = 60;

    private final MTextView button;
    private long friendId;
    private long jobId;
    private RecordFileCallback callback;
    private MediaRecorder recorder;
    private File recordFile;
    /**
     * Read from elapsedRealtime, so changes to the wall clock do not affect the measured length.
     */
    private long startTime;
    /**
     * The finger's screen y at ACTION_DOWN; the cancel check measures the upward slide from here.
     */
    private float downY;
    private boolean canceled;

    public ChatAudioView(Context context) {
        this(context, null);
    }

    public ChatAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#F8F8F8"));
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics());
        button = new MTextView(context);
        button.setGravity(Gravity.CENTER);
        button.setText(R.string.views_audio_hold_to_talk);
        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(R.drawable.views_audio_button_bg);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER);
        // The margin is a quarter of the 96 dp button, 24 dp above and below, which sets the
        // panel's height.
        int margin = size / 4;
        params.topMargin = margin;
        params.bottomMargin = margin;
        addView(button, params);
        button.setOnTouchListener((v, event) -> onButtonTouch(event));
    }

    /** The chat partner the recording is for. */
    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public long getFriendId() {
        return friendId;
    }

    /** The job the chat is about. */
    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public long getJobId() {
        return jobId;
    }

    public void setRecordFileCallBack(RecordFileCallback callback) {
        this.callback = callback;
    }

    private boolean onButtonTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                canceled = false;
                startRecording();
                button.setText(R.string.views_audio_release_to_send);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The value is recomputed on every move, so sliding back down before release
                // clears the cancel. With a 288 px button, the finger must rise more than 288 px.
                canceled = downY - event.getRawY() > button.getHeight();
                button.setText(canceled ? R.string.views_audio_release_to_cancel : R.string.views_audio_release_to_send);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A system ACTION_CANCEL, such as a parent taking over the gesture, always
                // discards the recording.
                boolean cancel = canceled || event.getActionMasked() == MotionEvent.ACTION_CANCEL;
                stopRecording(cancel);
                button.setText(R.string.views_audio_hold_to_talk);
                return true;
            default:
                return false;
        }
    }

    private void startRecording() {
        if (callback != null) {
            callback.onRecordStart();
        }
        // The name combines the friend id and the current time, so each take gets its own file.
        recordFile = new File(getContext().getCacheDir(), "voice_" + friendId + "_" + System.currentTimeMillis() + ".amr");
        startTime = SystemClock.elapsedRealtime();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // After 60 000 ms the recorder stops writing even if the button is still held.
            recorder.setMaxDuration(MAX_SECONDS * 1000);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.w(TAG, "recording did not start", e);
            // When start fails the recorder is released and set to null, so the later
            // stopRecording sees no recording and deletes the file.
            releaseRecorder();
        }
    }

    private void stopRecording(boolean cancel) {
        // Whole seconds rounded down: a 2.7 s hold reports 2, and a 0.8 s hold gives 0 and is
        // dropped.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        boolean recorded = recorder != null;
        if (recorder != null) {
            try {
                // stop() throws when no valid data was captured, for instance right after start;
                // that counts as no recording.
                recorder.stop();
            } catch (RuntimeException e) {
                recorded = false;
            }
        }
        releaseRecorder();
        if (cancel || !recorded || seconds < MIN_SECONDS) {
            if (recordFile != null && recordFile.exists()) {
                recordFile.delete();
            }
            return;
        }
        if (callback != null) {
            // A hold longer than the limit still reports 60, matching the file's capped length.
            callback.onRecordFinish(recordFile.getAbsolutePath(), Math.min(seconds, MAX_SECONDS));
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only an active recording is stopped, so detaching while idle deletes nothing.
        if (recorder != null) {
            stopRecording(true);
        }
        super.onDetachedFromWindow();
    }

    /** Told about a recording: its start, its finished file, or text recognised from it. */
    public interface RecordFileCallback {
        default void onRecordStart() {
        }

        default void onTextResult(String text) {
        }

        /** The recording's file and its length in seconds. */
        void onRecordFinish(String path, int duration);
    }

    /** Same as {@link RecordFileCallback}. */
    public interface RecordFileCallBack extends RecordFileCallback {
    }

    /** Same as {@link RecordFileCallback}. */
    public interface OnAudioRecordListener extends RecordFileCallback {
    }
}
