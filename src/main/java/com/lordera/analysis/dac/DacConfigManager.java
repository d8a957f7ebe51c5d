/*
 * Holds one instance, created when the class loads, that exposes an ActivityListProvider through
 * getConfig.
 */
package com.lordera.analysis.dac;

/**
 * 悬浮窗配置信息管理 单例
 */
public class DacConfigManager {

    private static DacConfigManager instance = new DacConfigManager();

    private ActivityListProvider config;

    private DacConfigManager() {
    }

    public static DacConfigManager getInstance() {
        return instance;
    }

    public ActivityListProvider getConfig() {
        return config;
    }
}
