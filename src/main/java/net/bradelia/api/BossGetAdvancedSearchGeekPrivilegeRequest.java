/*
 * Describes a GET with no parameters that asks for the advanced geek search privilege and parses
 * BossGetAdvancedSearchGeekPrivilegeResponse. The caller supplies only the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossGetAdvancedSearchGeekPrivilegeRequest extends BaseApiRequest<BossGetAdvancedSearchGeekPrivilegeResponse> {
    /**
     * A V2 request sits beside this one with its own URL and response type; the two are not
     * interchangeable.
     */
    public BossGetAdvancedSearchGeekPrivilegeRequest(HttpCallback<BossGetAdvancedSearchGeekPrivilegeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GET_ADVANCED_SEARCH_GEEK_PRIVILEGE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
