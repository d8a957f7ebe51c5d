/*
 * Posts the same nine fields as SaveJobIntentRequest to the same URL,
 * URLConfig.URL_SAVE_JOB_INTENT. It differs only in being typed to HttpResponse, so its callback
 * is declared for that base type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiReqeust;
import net.bradelia.base.HttpResponse;

/**
 * 求职意向-保存
 */
public class SavePositionExceptionRequest extends BaseApiReqeust<HttpResponse> {
    @Expose
    public long expectId;
    @Expose
    public long customPositionId;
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

    /**
     * The constructor takes only the callback, so every field must be assigned on the instance
     * afterwards.
     */
    public SavePositionExceptionRequest(ApiRequestCallback<HttpResponse> callback) {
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
