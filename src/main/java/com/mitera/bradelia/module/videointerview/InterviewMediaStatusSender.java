/*
 * Reports an interview call's media status for a room to the server as a fire-and-forget request.
 * The status and room id are set on an InterviewMediaStatusRequest, which is handed to
 * HttpExecutor. The success, failure and completion callbacks all do nothing, so callers never see
 * the result.
 */
package com.mitera.bradelia.module.videointerview;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.InterviewMediaStatusRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class InterviewMediaStatusSender {

    //发送面试音视频状态
    public static void sendMediaStatus(String status, String mediaRoomId) {
        InterviewMediaStatusRequest request = new InterviewMediaStatusRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {

            }

            @Override
            public void onComplete() {

            }
        });
        request.status = status;
        request.mediaRoomId = mediaRoomId;
        HttpExecutor.execute(request);
    }
}
