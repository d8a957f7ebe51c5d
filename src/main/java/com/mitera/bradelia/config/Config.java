package com.mitera.bradelia.config;

/**
 * The app's package name, the prefix of intent extra names.
 */
public class Config {
    public static final String packageName = ConfigKeys.packageName;
}
