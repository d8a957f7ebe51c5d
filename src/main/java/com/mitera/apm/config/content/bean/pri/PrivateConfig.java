package com.mitera.apm.config.content.bean.pri;

/**
 * The user's own configuration.
 */
public class PrivateConfig {
    public Upgrade upgrade;
}
