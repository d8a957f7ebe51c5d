/*
 * Parameterless GET for the moment scene card. It declares no constructor, so it is built through
 * the base no-argument constructor and no callback is passed in.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetMomentSceneCardRequest extends BaseApiRequest<GetMomentSceneCardResponse> {
    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_MOMENT_SCENE_CARD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
