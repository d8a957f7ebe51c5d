// Stand-in for the Youtu voice volume detector (com.music.voice, native, not served by Maven
// Central): measures the loudness of 16-bit PCM audio in Java.
package com.music.voice;

/** Says whether recorded audio is loud enough. */
public class YoutuVolumnDetectSDKJNI {

    /** RMS level (of 32767) at or above which the audio counts as loud enough. */
    private static final double LOUD_ENOUGH = 500;

    private double sumSquares;
    private long samples;

    /** Forgets the audio given so far. */
    public void Reset() {
        sumSquares = 0;
        samples = 0;
    }

    /**
     * Adds little-endian 16-bit PCM audio and judges all audio given since Reset.
     *
     * @return 1 loud enough, 0 too quiet, -1 bad arguments
     */
    public int Process(byte[] data, int length, int channels) {
        if (data == null || length <= 0 || length > data.length || channels <= 0) {
            return -1;
        }
        for (int i = 0; i + 1 < length; i += 2) {
            short sample = (short) ((data[i] & 0xFF) | (data[i + 1] << 8));
            sumSquares += (double) sample * sample;
            samples++;
        }
        if (samples == 0) {
            return -1;
        }
        double rms = Math.sqrt(sumSquares / samples);
        return rms >= LOUD_ENOUGH ? 1 : 0;
    }
}
