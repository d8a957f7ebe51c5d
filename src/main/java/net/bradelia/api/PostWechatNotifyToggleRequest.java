/*
 * Posts the user's WeChat reminder switches in one call, answered with a SuccessResponse. It
 * carries a main notifyStatus plus separate switches for chat, resume, interview and interest
 * notices.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 设置微信提醒开关
 */
public class PostWechatNotifyToggleRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * Each switch is a String, so one the caller never sets stays null rather than defaulting to
     * an off value the way an int would default to 0.
     */
    @Expose
    public String notifyStatus;
    @Expose
    public String chatNotifyStatus;
    @Expose
    public String resumeNotifyStatus;
    @Expose
    public String interviewNotifyStatus;
    @Expose
    public String interestNotifyStatus;

    public PostWechatNotifyToggleRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_WECHAT_NOTIFY_TOGGLE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
