package message.core.connection;

/**
 * Told by the connection manager about the app and the chat connection: the app going to the
 * background (onPause), coming back (onResume), the connection being closed on purpose (onStop),
 * and every change of the connection status (1 connected, 2 not connected, 3 connecting).
 */
public interface NetworkStateListener {
    void onPause();

    void onResume();

    void onStop();

    void onStateChanged(int state);
}
