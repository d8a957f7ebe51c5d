/*
 * Holds one voice clip's waveform and duration and reports to a single listener. requestWaveform
 * hands over a waveform already in memory straight away. Otherwise it finds the cached file
 * through AudioCacheStore and, if the file exists, schedules a task on HandlerFactory.SCHEDULER.
 * That task calls WaveformDecoder.decode with this object at most once per instance, then reports
 * through a weak reference to the listener. initWaveform sizes the sample array, appendSample
 * fills it in order, and setProgress notifies the listener of each change.
 */
package com.mitera.bradelia.module.contacts.sr.audio;

import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.module.contacts.audio.AudioCacheStore;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 音频的基础信息，包括波形与密度等
 */
public class AudioSummary {
    public interface Listener {
        void onWaveformReady(short[] waveform);

        void onProgress();
    }

    private int channelCount;//通道数

    private String path;

    private short[] waveform;//波形数据
    private long time;//播放时长
    private int density;
    private int writeIndex = 0;
    private String fileName;
    private Listener listener;
    private int progress;
    private AudioCacheStore audioCacheStore;

    boolean decoding = false;
    /**
     * Volatile, so a value written on one thread is seen by the others that read it.
     */
    volatile boolean cancelled = false;


    public AudioSummary() {
        audioCacheStore = AudioCacheStore.getInstance();
    }

    public void setProgress(int p) {
        progress = p;
        if (listener != null) {
            listener.onProgress();
        }
    }

    public int getProgress() {
        return progress;
    }


    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Sets density to samples × 4 × 40 and divides time / 10000 by the smallest divisor l,
     * starting at 4, that leaves at most 600 slots; it returns that divisor. For example, time
     * 30,000,000 gives len 3000: l = 4 yields 750, l = 5 yields 600, so the array gets 600 entries
     * and 5 is returned.
     */
    int initWaveform(int samples, long time) {
        this.channelCount = samples;
        this.time = time / 1000000;
        int density = 4;
        this.density = samples * density * 40;
        int len = (int) (time / 10000);

        int l = 4;
        int v = len / l;
        while (v > 600) {
            v = len / ++l;
        }
        waveform = new short[v];
        return l;
    }

    /** The voice's url, under which its file is cached; same as setFileName. */
    public void setUrl(String url) {
        setFileName(url);
    }

    public String getFileName() {
        return fileName;
    }

    public int getDensity() {
        return density;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void requestWaveform() {
        if (listener == null) {
            return;
        }
        // A waveform already in memory is delivered synchronously on the caller's thread; the
        // decode path reports later, from the scheduler's thread.
        if (waveform != null) {
            listener.onWaveformReady(waveform);
        } else {
            String cacheDir = audioCacheStore.getCacheDir();
            String fileName = audioCacheStore.getFileName(getFileName());
            File file = new File(cacheDir, fileName);
            path = file.toString();
            // With no cached file there is no callback at all; the cache entry keyed by the file
            // name is deleted instead.
            if (!file.exists()) {
                AudioCacheStore.getInstance().delete(getFileName());
                return;
            }
            // Held weakly so the pending task does not keep the listener reachable; if it has been
            // collected by the time the task runs, nothing is reported.
            final WeakReference<Listener> temp = new WeakReference<>(listener);
            HandlerFactory.SCHEDULER.schedule(() -> deliverWaveform(temp), 0, TimeUnit.MILLISECONDS);
        }
    }

    private void deliverWaveform(final WeakReference<Listener> temp) {
        ensureWaveform();

        Listener t = temp.get();
        // Reported only when the waveform exists once ensureWaveform returns and the listener is
        // still reachable.
        if (waveform != null && t != null)
            t.onWaveformReady(waveform);
    }

    public String getPath() {
        return path;
    }

    private void ensureWaveform() {
        if (waveform != null) {
            return;
        }
        startDecode();
    }

    private void startDecode() {
        if (!decoding) {
            WaveformDecoder.decode(this);
            decoding = true;
        }
    }

    public void appendSample(short sample) {
        // Samples that arrive before initWaveform, or after the array is full, are dropped.
        if (waveform != null) {
            if (writeIndex < waveform.length) {
                waveform[writeIndex++] = sample;
            }
        }
    }

    @Override
    public String toString() {
        return "AudioSummary{" +
                "path='" + path + '\'' +
                ", channelCount=" + channelCount +
                ", waveform=" + (waveform == null ? "null" : waveform.length) +
                ", time=" + time +
                ", density=" + density +
                ", mDecode=" + decoding +
                ", mCancel=" + cancelled +
                '}';
    }


}
