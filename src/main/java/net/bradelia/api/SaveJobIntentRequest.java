/*
 * Posts a job-intent record to URLConfig.URL_SAVE_JOB_INTENT and is typed to
 * SaveJobIntentResponse. SavePositionExceptionRequest posts the same nine fields to the same URL
 * but is typed to plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiReqeust;

/**
 * 求职意向-保存接口
 */
public class SaveJobIntentRequest extends BaseApiReqeust<SaveJobIntentResponse> {

    @Expose
    public long expectId;
    @Expose
    public long customPositionId;
    /**
     * Industries go as a single string, whereas position and location are each sent as one int
     * code.
     */
    @Expose
    public String industryCodes;
    @Expose
    public int position;
    @Expose
    public int location;
    @Expose
    public int lowSalary;
    @Expose
    public int highSalary;
    @Expose
    public int markType;
    @Expose
    public int entrance;

    public SaveJobIntentRequest(ApiRequestCallback<SaveJobIntentResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_SAVE_JOB_INTENT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
