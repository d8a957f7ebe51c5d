/*
 * Mutable settings passed to the native Init, JoinRoom and AttachMedia calls. RtcEngine fills
 * BRAND, MODEL and osVersion from the device before Init.
 */
package com.renlebex;

public class Config {
	public String appName = "live";
	public boolean enableViE = true;
	public int width = 640;
	public int height = 480;
	public int imageWidth = 640;
	public int imageHeight = 480;
	public int framePerSecond = 20;
	public String roomId = "";
	public String userId = "";
	public String token = "";
	public String appInfo = ""; 
	public int enterRoomTimeout = 15000;
	public int getEdgeTimeout = 10000;
	public boolean openLoudSpeaker = false;
	public String BRAND = "";
	public String MODEL = "";
	public String osVersion = "";
}
