package com.mitera.bradelia.module.company.views;

import com.zalsara.lbase.util.L;

import net.bradelia.api.GeekFeedbackRquest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

/**
 * The feedback strip of the brand page; {@link #submit} sends a feedback to the server.
 */
public class FeedbackView {

    /**
     * Posts a feedback on the brand: addition is the kind ("1" liked, "2" disliked with text), url
     * the page it is about (may be empty), feedback the user's words.
     */
    public static void submit(String brandId, String addition, String url, String feedback) {
        GeekFeedbackRquest request = new GeekFeedbackRquest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                L.e("FeedbackView", error.getErrorReason());
            }
        });
        request.brandId = brandId;
        request.addition = addition;
        request.url = url;
        request.feedback = feedback;
        HttpExecutor.execute(request);
    }
}
