/*
 * Requests nearby recommended positions during registration by POST. It sends only a string type
 * and parses the answer as BlueRecommandResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 注册潜在蓝领附近推荐岗位
 */
public class RegisterRecommendRequest extends BaseApiRequest<BlueRecommandResponse> {

    /**
     * The only input this request carries; it stays null unless the caller sets it.
     */
    @Expose
    public String type;

    public RegisterRecommendRequest(HttpCallback<BlueRecommandResponse> httpCallback) {
        super(httpCallback);
    }
    @Override
    public String getUrl() {
        return AppConfig2.URL_REGISTER_RECOMMEND;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
