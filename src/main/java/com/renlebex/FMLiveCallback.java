package com.renlebex;

/**
 * Listener handed to FMLiveSDK.SetCallback for a camera channel. The native engine calls it back;
 * no Java code in the app implements it.
 */
public interface FMLiveCallback {
}
