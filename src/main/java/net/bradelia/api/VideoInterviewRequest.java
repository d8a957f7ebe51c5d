/*
 * A POST request that applies for a video interview for one job with one friend. It sends both IDs
 * as Strings and expects a success-typed response. The callback passed to the constructor receives
 * the outcome.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 视频面试申请
 */

public class VideoInterviewRequest extends BaseApiRequest<SuccessResponse> {

    public VideoInterviewRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_VIDEO_INTERVIEW;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    /**
     * 朋友的ID：发起视频面试人的ID
     */
    @Expose
    public String friendId;

    /**
     * 职位ID：发起视频面试职位的ID
     */
    @Expose
    public String jobId;

}
