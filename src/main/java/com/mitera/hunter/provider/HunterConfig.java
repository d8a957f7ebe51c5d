/*
 * App-level settings contract: the activities treated as launch pages, and storage for a mid
 * value.
 */
package com.mitera.hunter.provider;

import android.app.Activity;

import java.util.List;

/**
 * 和应用相关的一些配置
 */
public interface HunterConfig {

    void saveDelete30Mid(long mid);

    /**
     * 应用启动的页面
     */
    List<Class<? extends Activity>> getLaunchActivities();
}
