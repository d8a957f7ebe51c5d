package com.mitera.bradelia.module.videointerview.video;

import android.content.Context;
import android.view.SurfaceView;

import com.renlebex.Config;
import com.renlebex.FMEventListener;

/**
 * The video call engine as the call screens use it. The engine is a device: this helper is a plain
 * stand-in that keeps the state the screens ask for (surfaces, mute, pause) and never places a real
 * call, so no peer ever joins through it.
 */
public class RtcHelper {

    private static RtcHelper instance;

    private Context context;
    private Config config;
    private String host;
    private FMEventListener listener;
    private SurfaceView mainSurface;
    private SurfaceView smallSurface;
    private boolean audioEnabled = true;
    private boolean videoPaused;
    private boolean frontCamera = true;
    private String boundPeerId;

    private RtcHelper() {
    }

    /** Returns the one engine helper of the process. */
    public static synchronized RtcHelper getInstance() {
        if (instance == null) {
            instance = new RtcHelper();
        }
        return instance;
    }

    /** Keeps the settings of a call; the stand-in connects to no server. */
    public void init(Context context, Config config, String host, FMEventListener listener) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("context and config are required");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.host = host;
        this.listener = listener;
    }

    /** The surface of the main (large) window. */
    public SurfaceView createMainSurface() {
        if (context == null) {
            return null;
        }
        if (mainSurface == null) {
            mainSurface = new SurfaceView(context);
        }
        return mainSurface;
    }

    /** The surface of the small window. */
    public SurfaceView createSmallSurface() {
        if (context == null) {
            return null;
        }
        if (smallSurface == null) {
            smallSurface = new SurfaceView(context);
        }
        return smallSurface;
    }

    /** The full-screen preview surface of the receive screen. */
    public SurfaceView getSurfaceView() {
        return createMainSurface();
    }

    /** Binds the video of a peer (null: the local camera) to its surface. */
    public void bindVideo(String peerId) {
        if (peerId != null) {
            boundPeerId = peerId;
        }
    }

    /** Gets ready to receive the remote stream. */
    public void prepareRemote() {
    }

    /** Connects to the peer; the stand-in has no peer, so nothing is received. */
    public void connectPeer(String peerId, Object render) {
        boundPeerId = peerId;
    }

    /** Swaps which video is shown in the main window. */
    public void switchView(String peerId) {
        SurfaceView s = mainSurface;
        mainSurface = smallSurface;
        smallSurface = s;
    }

    /** Switches between the front and the back camera. */
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** Mutes or unmutes the microphone. */
    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void pauseVideo() {
        videoPaused = true;
    }

    public void resumeVideo() {
        videoPaused = false;
    }

    public void pause() {
        pauseVideo();
    }

    public void resume() {
        resumeVideo();
    }

    /** Stops the preview. */
    public void stop() {
        videoPaused = true;
    }

    /** Ends the call and frees the surfaces. */
    public void release() {
        mainSurface = null;
        smallSurface = null;
        boundPeerId = null;
        listener = null;
        config = null;
        context = null;
        videoPaused = false;
        audioEnabled = true;
    }

    public void destroy() {
        release();
    }
}
