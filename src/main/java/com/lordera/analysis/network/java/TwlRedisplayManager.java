/*
 * Fetches per-screen redisplay settings and passes them to one shared Listener, keeping results in
 * memory keyed by screen name. requestRedisplay answers from the cache when it can; otherwise it
 * builds a TwlRedisplayRequest with platform, user type, app version and screen, and executes it.
 * Only responses whose element_data is non-empty are cached, so an empty result is fetched again
 * on the next call.
 */
package com.lordera.analysis.network.java;

import com.lordera.analysis.TwlAnalysisClient;
import com.lordera.analysis.network.java.bean.ElementDataBean;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 埋点排查
 */
public class TwlRedisplayManager {
    private Listener listener;
    /**
     * Never evicted, so once a screen is cached its settings stay fixed for the life of the
     * singleton.
     */
    private Map<String, TwlRedisplayResponse> cache = new HashMap<>();


    private TwlRedisplayManager() {

    }

    public static TwlRedisplayManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        /**
         * The holder class delays creation until getInstance is first called.
         */
        private static TwlRedisplayManager instance = new TwlRedisplayManager();
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSuccess(String screen, TwlRedisplayResponse rsp);

        void onFailed(int code, String message);

        void onComplete();
    }


    /**
     * 请求埋点设置
     */
    public void requestRedisplay(String screen) {

        // A cache hit calls onSuccess synchronously and never calls onComplete, so callers must
        // not wait for onComplete.
        if (cache.containsKey(screen)) {
            if (listener != null) {
                listener.onSuccess(screen, cache.get(screen));
            }

        } else {
            TwlRedisplayRequest request = new TwlRedisplayRequest(new ApiRequestCallback<TwlRedisplayResponse>() {


                @Override
                public void onSuccess(HttpResponse2<TwlRedisplayResponse> rsp) {
                    // The cache write sits inside this check, so with no listener the response is
                    // neither cached nor delivered; a null data object also reaches neither.
                    if (rsp.data != null && listener != null) {
                        List<ElementDataBean> eles = rsp.data.element_data;
                        if (eles != null && eles.size() > 0) {
                            //成功才缓存
                            cache.put(screen, rsp.data);
                        }

                        listener.onSuccess(screen, rsp.data);
                    }
                }

                @Override
                public void onComplete() {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    if (listener != null) {
                        // Failures are not cached, so the next call for this screen sends a new
                        // request.
                        listener.onFailed(error.getErrorCode(), error.getErrorReason());
                    }
                }
            });
            request.platform = "Android";
            request.bg = TwlAnalysisClient.get().getUserInfoProvider().getType();
            request.version = TwlAnalysisClient.get().getVersionName();
            request.screen = screen;

            HttpExecutor.execute(request);
        }


    }
}
