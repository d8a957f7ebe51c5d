/*
 * Callbacks for room, peer and media events. RtcEngine hands the listener to the native Init, and
 * itself forwards audio focus changes and phone call state changes to onAudioFocusChange and
 * onCallStateChanged.
 */
package com.renlebex;

public interface FMEventListener {
	void onSelfJoined();
	void onSelfConnected(boolean reconnect);
	void onSelfLeaved();
	void onSelfOffline();
	void onPeerJoined(String peerId);
	void onPeerConnected(String peerId);
	void onPeerLeaved(String peerId, int code);
	void onPeerOffline(String peerId);
	void onPeerConnectTimeout(String peerId);
	void onSelfConnectTimeout();
	void onRtcError(String error);
	void onServerMessage(String message, String peerId);
	void onPeerAudioProgress(String peerId, int level);
	void onClientStats(String stats, int type);
	void onAudioFocusChange(int reason);
	void onCallStateChanged(int state, String incomingNumber);
}
