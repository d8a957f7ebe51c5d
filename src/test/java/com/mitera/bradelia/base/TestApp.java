package com.mitera.bradelia.base;

import com.facebook.soloader.SoLoader;

/**
 * The program's App as the host (Robolectric on the JVM) runs it: the host has no Android native
 * libraries, so SoLoader is told so before App starts, as SoLoader's own test mode does.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
