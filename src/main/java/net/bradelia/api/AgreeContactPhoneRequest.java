/*
 * Describes a POST request to URL_AGREE_CONTACT_PHONE whose only @Expose field is friendId, with a
 * plain HttpResponse as the reply type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 同意交换电话
 */
public class AgreeContactPhoneRequest extends BaseApiRequest<HttpResponse> {

    /**
     * Holds 0 unless assigned; the request is sent with whatever value it holds.
     */
    @Expose
    public long friendId;

    public AgreeContactPhoneRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_AGREE_CONTACT_PHONE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
