/*
 * Creates the shared FloatViewManager lazily, on the first getManager call, through a nested
 * holder class.
 */
package com.lordera.analysis.dac;

public class FloatManagerHolder {

    public static FloatViewManager getManager() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static FloatViewManager instance = new FloatViewManager();
    }

}
