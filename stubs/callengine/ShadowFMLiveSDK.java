/*
 * Stand-in for the call engine's native library (libFMLiveSDK behind com.renlebex.FMLiveSDK), a
 * device that these machines lack. The host (Robolectric) loads this shadow of the binding's
 * native methods in their place: it is named in src/test/resources/robolectric.properties, which
 * the start command and every test read. It answers as an engine that joins its room and
 * connects, and carries no media: there is no camera (StartCamera fails) and no sound; mute and
 * loudspeaker are kept as set. No other side exists on this machine, so a peer joins only when a
 * run or test calls peerJoins, and leaves with peerLeaves. Native methods not written here answer
 * 0 (success), false or null.
 */
package callengine;

import android.content.Context;

import com.renlebex.Config;
import com.renlebex.FMEventListener;
import com.renlebex.FMLiveSDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FMLiveSDK.class)
public class ShadowFMLiveSDK {

    /** The engine that joined a room last and is not yet terminated. */
    private static ShadowFMLiveSDK current;

    private FMEventListener listener;
    private Config config;
    private boolean inRoom;
    private boolean selfMute;
    private boolean loudspeaker;

    /** The room of the engine in a call, or null when no engine is in a room. */
    public static synchronized String currentRoom() {
        return current != null && current.inRoom ? current.config.roomId : null;
    }

    /** The other side joins the current room and its connection comes up, as the engine reports it. */
    public static void peerJoins(String peerId) {
        ShadowFMLiveSDK engine = inCall();
        engine.listener.onPeerJoined(peerId);
        engine.listener.onPeerConnected(peerId);
    }

    /** The other side leaves the current room. */
    public static void peerLeaves(String peerId) {
        inCall().listener.onPeerLeaved(peerId, 0);
    }

    private static synchronized ShadowFMLiveSDK inCall() {
        if (current == null || !current.inRoom) {
            throw new IllegalStateException("no engine is in a room");
        }
        return current;
    }

    @Implementation
    protected boolean NativeInit(Context context) {
        return true;
    }

    @Implementation
    protected int Init(Context context, FMEventListener listener, Config config) {
        if (listener == null || config == null) {
            return -1;
        }
        this.listener = listener;
        this.config = config;
        loudspeaker = config.openLoudSpeaker;
        return 0;
    }

    @Implementation
    protected int JoinRoom(Config config) {
        if (listener == null) {
            return -1;
        }
        this.config = config;
        synchronized (ShadowFMLiveSDK.class) {
            inRoom = true;
            current = this;
        }
        listener.onSelfJoined();
        listener.onSelfConnected(true);
        return 0;
    }

    @Implementation
    protected int LeaveRoom() {
        if (!inRoom) {
            return -1;
        }
        inRoom = false;
        listener.onSelfLeaved();
        return 0;
    }

    @Implementation
    protected int Terminate() {
        synchronized (ShadowFMLiveSDK.class) {
            inRoom = false;
            if (current == this) {
                current = null;
            }
        }
        return 0;
    }

    @Implementation
    protected int NumberOfCaptureDevices() {
        return 0;
    }

    @Implementation
    protected int StartCamera(int captureId, int cameraNum, int width, int height, int maxFPS) {
        return -1;
    }

    @Implementation
    protected boolean GetSelfOutputMute() {
        return selfMute;
    }

    @Implementation
    protected int SetSelfOutputMute(boolean mute) {
        selfMute = mute;
        return 0;
    }

    @Implementation
    protected boolean GetLoudspeakerStatus() {
        return loudspeaker;
    }

    @Implementation
    protected int SetLoudspeakerStatus(boolean loudspeaker) {
        this.loudspeaker = loudspeaker;
        return 0;
    }
}
