/*
 * Describes a GET call that moves the interview appointment named by interviewId to the step given
 * in status, answering with a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class InterviewStatusRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * These int codes are meant for status, which is a long, so assigning one widens it with no
     * loss; for example REJECT_APPOINTMENT gives 3L.
     */
    public static final int ACCEPT_APPOINTMENT = 2;  // 接受面试邀请
    public static final int REJECT_APPOINTMENT = 3;  // 拒绝面试邀请
    public static final int CANCEL_APPOINTMENT = 4;  // 取消面试邀请
    @Expose
    public long interviewId;  // 面试ID
    @Expose
    public long status;       // 约面流程进度

    public InterviewStatusRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_INTERVIEW_STATUS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
