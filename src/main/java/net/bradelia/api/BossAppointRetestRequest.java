/*
 * Posts a reschedule request. The interview chain ids, job, expectation, geek and new appointment
 * time are set as fields before sending, and the reply maps to BossAppointRetestResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 约牛1v1及电话沟通，面试改期接口
 */
public class BossAppointRetestRequest extends BaseApiRequest<BossAppointRetestResponse> {

    //分别是约牛聊天中的聊天id，聊天结束时候的聊天id，约牛电话沟通的语音播放id，
    // 原始聊天中取不同对应值 如果是约牛面试约面试的id
    @Expose
    public long parentInterviewId;

    //所有情况和parentInterviewId都相同 ，当聊天后连续面试情况下，不等于父面试id
    @Expose
    public long rootInterviewId;

    //岗位号  约牛聊天等情况下是对应的岗位号
    //约牛面试是-1001
    @Expose
    public long jobId;

    //期望id 一级期望id
    @Expose
    public long expectId;

    //时间戳
    @Expose
    public long appointmentTime;

    //牛人id
    @Expose
    public long geekId;


    /**
     * Passes the callback straight to the base constructor; this class has no no-argument variant.
     */
    public BossAppointRetestRequest(HttpCallback<BossAppointRetestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_APPOINT_RETEST;
    }

    @Override
    public RequestMethod getMethod() {
        // Uses POST, like the other write-style requests here such as the complaint and answer
        // submissions.
        return RequestMethod.POST;
    }
}
