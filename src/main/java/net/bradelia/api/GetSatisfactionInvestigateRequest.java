/*
 * Parameterless GET for satisfaction investigate data. It declares no constructor, so it is built
 * through the base no-argument constructor and no callback is passed in.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetSatisfactionInvestigateRequest extends BaseApiRequest<GetSatisfactionInvestigateResponse> {
    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_SATISFACTION_INVESTIGATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
