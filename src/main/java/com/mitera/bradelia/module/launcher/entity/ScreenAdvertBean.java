package com.mitera.bradelia.module.launcher.entity;

import java.io.Serializable;

/**
 * A full-screen launch advert, handed to LauncherPopActivity under ConfigKeys.dataEntity.
 */
public class ScreenAdvertBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Seconds the advert stays up; zero or less means the default of 3. */
    public int showTime;
    /** Image URL of the advert. */
    public String photo;
    /** Protocol URL opened on the main screen when a signed-in user taps the advert. */
    public String target;
}
