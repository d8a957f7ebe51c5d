/*
 * Mirrors the geek card call for the other side: a GET for a job card sending boss id, job id,
 * securityId and a from marker, answered with ChatSettingJobCardResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class ChatSettingJobCardRequest extends BaseApiRequest<ChatSettingJobCardResponse> {

    @Expose
    public long bossId;//boss id
    @Expose
    public long jobId;//工作id
    @Expose
    public String securityId;
    /**
     * Held as a string, so the documented value 1 must be set as the text "1".
     */
    @Expose
    public String from; // 1:聊天页工作信息

    public ChatSettingJobCardRequest(HttpCallback<ChatSettingJobCardResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_CHAT_SETTING_JOB_CARD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
