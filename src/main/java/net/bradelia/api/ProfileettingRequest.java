/*
 * Posts a single resume setting as a numeric type and value pair, and answers through a
 * SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 简历设置请求
 */
public class ProfileettingRequest extends BaseApiRequest<SuccessBooleanResponse> {
    /**
     * One request changes one setting. settingType picks which setting and settingValue gives the
     * new value; both are ints that default to 0 when unset.
     */
    @Expose
    public int settingType;
    @Expose
    public int settingValue;

    public ProfileettingRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_PROFILE_SETTING;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
