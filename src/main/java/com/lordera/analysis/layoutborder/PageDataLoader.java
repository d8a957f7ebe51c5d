/*
 * Fetches screen data for a given text and passes it to ActivityTracker.showPageData in a Bundle
 * under "screenData". A cached entry is shown at once; otherwise a listener is set on the shared
 * TwlRedisplayManager and a request is sent. The manager holds one listener, so a later
 * setListener call by another caller, as BorderManager.onPageStart makes right after this,
 * replaces this one.
 */
package com.lordera.analysis.layoutborder;

import android.os.Bundle;

import com.lordera.analysis.dac.ActivityTracker;
import com.lordera.analysis.network.java.TwlRedisplayManager;
import com.lordera.analysis.network.java.TwlRedisplayResponse;
import com.lordera.analysis.network.java.bean.ScreenDataBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面埋点数据加载
 *
 */
public class PageDataLoader {

    /**
     * Keyed by the text passed to loadScreenData.
     */
    private Map<String, ScreenDataBean> screenDataCache = new HashMap<>();

    private PageDataLoader() {

    }

    private static class InstanceHolder {
        private static PageDataLoader instance = new PageDataLoader();
    }

    public static PageDataLoader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 加载屏幕埋点数据
     */
    public void loadScreenData(final String text) {

        ScreenDataBean screenDataBean;
        // This uses containsKey rather than a null check, so a key mapped to null still counts as
        // cached and shows a Bundle holding null.
        if (screenDataCache.containsKey(text)) {
            screenDataBean = screenDataCache.get(text);
            Bundle data = new Bundle();
            data.putSerializable("screenData", screenDataBean);
            ActivityTracker.getInstance().showPageData(data);
        } else {
            TwlRedisplayManager manager = TwlRedisplayManager.getInstance();
            // Failure and completion do nothing, so a failed request shows nothing.
            manager.setListener(new TwlRedisplayManager.Listener() {
                @Override
                public void onSuccess(String screenName, TwlRedisplayResponse response) {
                    // Whatever screen data the reply carries, possibly null, is shown; it is not
                    // put into screenDataCache.
                    ScreenDataBean newScreenData = response.screen_data;
                    Bundle data = new Bundle();
                    data.putSerializable("screenData", newScreenData);
                    ActivityTracker.getInstance().showPageData(data);
                }

                @Override
                public void onFailed(int code, String error) {

                }

                @Override
                public void onComplete() {

                }
            });
            manager.requestRedisplay(text);
        }
    }


}
