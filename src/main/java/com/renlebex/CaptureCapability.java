package com.renlebex;

/**
 * One capture format of a camera, filled in by FMLiveSDK.GetCaptureCapability.
 */
public class CaptureCapability {
    public int width;
    public int height;
    public int maxFPS;
}
