// Stand-in for the WebRTC video engine renderer (org.webrtc.videoengine, not served by Maven
// Central): the video call engine is a device service; it gets a plain surface to draw into.
package org.webrtc.videoengine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

/** Makes the views remote video is drawn on. */
public final class ViERenderer {

    private ViERenderer() {
    }

    /** A GL surface when useOpenGLES2, else a plain SurfaceView. */
    public static SurfaceView CreateRenderer(Context context, boolean useOpenGLES2) {
        return useOpenGLES2 ? new GLSurfaceView(context) : new SurfaceView(context);
    }
}
