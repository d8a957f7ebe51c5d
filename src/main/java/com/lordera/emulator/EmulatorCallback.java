package com.lordera.emulator;

/**
 * Told when the device looks like an emulator.
 */
public interface EmulatorCallback {

    void onEmulatorDetected();
}
