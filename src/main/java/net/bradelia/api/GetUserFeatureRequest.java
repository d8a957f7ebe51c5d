/*
 * Fetches the user's feature values with a parameterless GET. The result is typed as
 * GetUserFeatureResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * [BOSS][用户][功能] GetUserFeatureRequest
 */
public class GetUserFeatureRequest extends BaseApiRequest<GetUserFeatureResponse> {

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_FEATURE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
