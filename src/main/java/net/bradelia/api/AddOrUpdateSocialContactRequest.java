/*
 * Describes a POST request to URL_ADD_OR_UPDATE_SOCIAL_CONTACT that sends one @Expose field,
 * contactJson, and expects AddOrUpdateSocialContactResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 添加或者修改社交信息
 */
public class AddOrUpdateSocialContactRequest extends BaseApiRequest<AddOrUpdateSocialContactResponse> {

    /**
     * This is a plain String: no JSON is built or validated here, so the caller must supply the
     * finished text.
     */
    @Expose
    public String contactJson;

    public AddOrUpdateSocialContactRequest(HttpCallback<AddOrUpdateSocialContactResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_ADD_OR_UPDATE_SOCIAL_CONTACT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
