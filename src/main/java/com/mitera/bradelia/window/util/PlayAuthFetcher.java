package com.mitera.bradelia.window.util;

import android.util.Log;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetCoursePlayAuthRequest;
import net.bradelia.api.GetOperateProgressRequest;
import net.bradelia.api.GetVideoPlayAuthResponse;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * Asks the server for the authorisation to play a course item, and reports how far an item was
 * played. An authorisation refused with code 1 is an error that ends playback; other failures
 * only stop the item.
 */
public class PlayAuthFetcher {

    private OnPlayAuthListener listener;

    public void setListener(OnPlayAuthListener listener) {
        this.listener = listener;
    }

    /** Fetches the authorisation of the media; the answer comes with the play id it was for. */
    public void fetch(String mediaId, final String playId) {
        GetCoursePlayAuthRequest request = new GetCoursePlayAuthRequest(new ApiRequestCallback<GetVideoPlayAuthResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetVideoPlayAuthResponse> response) {
                if (listener != null) {
                    listener.onAuthSuccess(response.data, playId);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (listener == null) {
                    return;
                }
                if (error != null && error.getErrorCode() == 1) {
                    listener.onAuthError(error);
                } else {
                    listener.onAuthFailure(error);
                }
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onAuthFinished();
                }
            }
        });
        request.mediaId = mediaId;
        HttpExecutor.execute(request);
    }

    /** Reports the position (milliseconds) reached in the item and whether it was finished. */
    public void report(long progressMillis, int hasFinished, String playId, String subTitle) {
        GetOperateProgressRequest request = new GetOperateProgressRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
            }

            @Override
            public void onFailed(HttpError error) {
                Log.w("PlayAuthFetcher", "progress of " + subTitle + " not reported");
            }

            @Override
            public void onComplete() {
            }
        });
        request.resourceId = playId;
        request.doneDuration = progressMillis / 1000;
        request.isEnd = hasFinished;
        HttpExecutor.execute(request);
    }

    /** Told how an authorisation request ended. */
    public interface OnPlayAuthListener {
        void onAuthSuccess(GetVideoPlayAuthResponse response, String playId);

        /** The request failed; the item cannot play now. */
        void onAuthFailure(HttpError e);

        /** The server refused (code 1): playback ends. */
        void onAuthError(HttpError e);

        void onAuthFinished();
    }
}
