/*
 * Builds a generic POST request whose URL and optional string parameters are given at
 * construction, for any response type T extending HttpResponse. Four constructors cover each
 * pairing of callback and params. Those taking params copy them into the inherited extra_map.
 */
package net.bradelia.api;

import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import java.util.Map;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 客服请求接口基类
 * @param <T>
 */

public class CustomerCommonApiRequest<T extends HttpResponse> extends BaseApiRequest<T> {
    /**
     * Set once by a constructor; getUrl returns it unchanged, so a null url stays null.
     */
    String url;
    Map<String, String> params;

    public CustomerCommonApiRequest(String url) {
        this.url = url;
    }

    public CustomerCommonApiRequest(HttpCallback<T> callback, String url) {
        super(callback);
        this.url = url;
    }

    public CustomerCommonApiRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        // putAll copies the entries now, so later changes to params do not reach extra_map; params
        // must not be null.
        extra_map.putAll(this.params);
    }

    public CustomerCommonApiRequest(HttpCallback<T> callback, String url, Map<String, String> params) {
        super(callback);
        this.url = url;
        this.params = params;
        // Same copy as the callback-free form, with the same non-null rule for params.
        extra_map.putAll(this.params);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
