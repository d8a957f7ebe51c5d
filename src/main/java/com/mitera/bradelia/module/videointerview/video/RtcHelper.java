package com.mitera.bradelia.module.videointerview.video;

import android.content.Context;
import android.view.SurfaceView;

import com.renlebex.Config;
import com.renlebex.FMEventListener;
import com.renlebex.RtcEngine;

/**
 * The video call engine as the call screens use it: the screens' surfaces, mute and pause state
 * over one {@link RtcEngine}. A call (init with a listener) joins the config's room; the ringing
 * screen's preview (no listener) keeps only the surfaces.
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
    private RtcEngine engine;

    private RtcHelper() {
    }

    /** Returns the one engine helper of the process. */
    public static synchronized RtcHelper getInstance() {
        if (instance == null) {
            instance = new RtcHelper();
        }
        return instance;
    }

    /** Keeps the settings of a call; with a listener, the engine starts and joins the call's room. */
    public void init(Context context, Config config, String host, FMEventListener listener) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("context and config are required");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.host = host;
        this.listener = listener;
        if (listener != null) {
            terminate();
            engine = new RtcEngine(this.context, listener, host, config);
            engine.JoinRoom();
        }
    }

    private void terminate() {
        if (engine != null) {
            engine.Terminate();
            engine = null;
        }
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
        } else if (engine != null && engine.StartCamera() > 0) {
            engine.AddLocalRenderer(mainSurface);
            engine.StartRender();
        }
    }

    /** Gets ready to receive the remote stream. */
    public void prepareRemote() {
    }

    /** Receives the peer's media in the call's room. */
    public void connectPeer(String peerId, Object render) {
        boundPeerId = peerId;
        if (engine != null) {
            engine.AttachMedia();
            engine.AddUser(config.roomId, peerId, render);
        }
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
        if (engine != null) {
            engine.SwitchCamera(mainSurface);
        }
    }

    /** Mutes or unmutes the microphone. */
    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
        if (engine != null) {
            engine.SetSelfOutputMute(!enabled);
        }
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
        terminate();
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
