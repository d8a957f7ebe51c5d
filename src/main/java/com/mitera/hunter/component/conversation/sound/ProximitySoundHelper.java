/*
 * Drives voice-message playback on top of a SoundPlayer and reports each change to a
 * PlayStateListener as a numeric status. While a sound plays, the proximity sensor is registered
 * so that covering it switches output to in-call mode and uncovering it returns to the
 * loudspeaker. Progress and completion events flow from the player through this class to the
 * listener.
 */
package com.mitera.hunter.component.conversation.sound;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.mitera.hunter.foundation.model.chat.MessageSound;

public class ProximitySoundHelper implements SensorEventListener,
        SoundPlayer.SoundProgressListener, SoundPlayer.SoundCompletionListener {
    private Context context;
    private SoundPlayer soundPlayer;
    private SensorManager sensorManager;
    private Sensor proximitySensor;

    PlayStateListener listener;

    public void setListener(PlayStateListener listener) {
        this.listener = listener;
    }


    public ProximitySoundHelper(Context context) {
        this.context = context;
        initialize();
    }


    private void initialize() {
        soundPlayer = new SoundPlayer(context.getApplicationContext());
        soundPlayer.setCompletionListener(this);
        soundPlayer.setProgressListener(this);

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }


    /**
     * The decision depends on sound.playing being kept current by the listener. If a different
     * sound is current, it is stopped first and reported as -1. A sound not marked playing is
     * started on the loudspeaker and reported as 1, or as 3 when its file is not cached and a
     * download was started instead. In both cases the sensor is registered at delay 3,
     * SensorManager's normal rate. A sound already marked playing is stopped, reported as 2, and
     * the sensor is released.
     */
    public boolean toggleSound(MessageSound.Sound sound) {
        MessageSound.Sound currentSound = soundPlayer.getCurrentSound();

        if (currentSound != null) {
            if (sound.tag != currentSound.tag) {
                soundPlayer.stop();

                if (listener != null) {
                    listener.onStateChanged(-1, currentSound);
                }
            }
        }

        if (!sound.playing) {
            if (soundPlayer.playLoudspeaker(sound)) {
                if (listener != null) {
                    listener.onStateChanged(1, sound);
                }
            } else {
                if (listener != null) {
                    listener.onStateChanged(3, sound);
                }
            }

            sensorManager.registerListener(this, proximitySensor, 3);
        } else {
            soundPlayer.stop();
            if (listener != null) {
                listener.onStateChanged(2, sound);
            }

            sensorManager.unregisterListener(this);
        }
        return false;
    }

    public void stopPlayback() {
        if (soundPlayer != null) {
            MessageSound.Sound currentSound = soundPlayer.getCurrentSound();
            if (currentSound != null) {
                soundPlayer.stop();
                if (listener != null) {
                    listener.onStateChanged(2, currentSound);
                }
            }
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onComplete(MessageSound.Sound currentSound) {
        if (listener != null) {
            listener.onStateChanged(4, currentSound);
            soundPlayer.stop();
        }
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onProgress(int progress) {
        if (listener != null)
            listener.onProgressChanged(progress, soundPlayer.getCurrentSound());
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (soundPlayer == null) {
            return;
        }

        // A reading equal to the sensor's maximum range counts as nothing near. Any lower value,
        // for example 0 on a sensor whose maximum is 5, switches to in-call mode.
        if (event.values[0] == proximitySensor.getMaximumRange()) {
            soundPlayer.switchToNormalMode();
        } else {
            soundPlayer.switchToInCallMode();
        }
    }


    /**
     * Leaves soundPlayer and sensorManager null, so toggleSound must not be called afterwards.
     */
    public void release() {
        soundPlayer.stop();
        soundPlayer.setCompletionListener(null);
        soundPlayer = null;
        sensorManager.unregisterListener(this);
        sensorManager = null;

    }

    public interface PlayStateListener {
        void onStateChanged(int status, MessageSound.Sound sound);

        void onProgressChanged(int progress, MessageSound.Sound sound);
    }
}
