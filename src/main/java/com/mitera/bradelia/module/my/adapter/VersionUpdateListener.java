package com.mitera.bradelia.module.my.adapter;

/**
 * Told when the user taps the version-update entry of the settings list.
 */
public interface VersionUpdateListener {

    /** The version-update entry was tapped. */
    void onUpgradeClick();
}
