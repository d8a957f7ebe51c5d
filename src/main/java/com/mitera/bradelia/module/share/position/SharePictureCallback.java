package com.mitera.bradelia.module.share.position;

import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetWjdSharePictureResponse;

/**
 * Callback of fetching a position share picture. By default success does nothing more and a
 * failure shows the error's reason as a toast.
 */
public abstract class SharePictureCallback {

    public void onStart() {
    }

    public void onSuccess(HttpResponse2<GetWjdSharePictureResponse> response) {
    }

    public void onComplete() {
    }

    public void onFailed(HttpError error) {
        if (error != null) {
            T.ss(error.getErrorReason());
        }
    }
}
