/*
 * Describes one page to open: the class to instantiate, a mode where 1 allows one page of that
 * class, a tag for removal, and the arguments.
 */
package com.lordera.analysis.dac;

import android.os.Bundle;

/**
 * 打开悬浮窗参数
 */
public class ViewParams {

    public int mode = 0;
    public Class<? extends FloatWindowPage> viewClass;
    public String tag;
    /**
     * 传参，在{@link FloatWindowPage#setArguments(Bundle)}方法中处理
     */
    public Bundle args;

    public ViewParams() {
    }

    public ViewParams(Class<? extends FloatWindowPage> viewClass) {
        this.viewClass = viewClass;
    }
}
