/*
 * Describes a POST call to the interview invite URL. Its four exposed fields carry the boss, job,
 * job seeker and interview time. The callback passed to the constructor is typed for a
 * VideoInterviewResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class InterviewInviteRequest extends BaseApiRequest<VideoInterviewResponse> {
    @Expose
    public long bossId;
    @Expose
    public long jobId;           // 职位ID
    @Expose
    public long geekId;          // 牛人ID
    @Expose
    public long interviewTime;   // 面试时间

    public InterviewInviteRequest(HttpCallback<VideoInterviewResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_INTERVIEW_INVITE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
