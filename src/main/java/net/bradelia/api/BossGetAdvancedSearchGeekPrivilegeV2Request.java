/*
 * V2 form of the advanced geek search privilege GET. It has the same shape and no parameters, but
 * uses its own endpoint constant and a response that holds a list of ServerAdvancedSearchItemBean.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossGetAdvancedSearchGeekPrivilegeV2Request extends BaseApiRequest<BossGetAdvancedSearchGeekPrivilegeV2Response> {
    public BossGetAdvancedSearchGeekPrivilegeV2Request(HttpCallback<BossGetAdvancedSearchGeekPrivilegeV2Response> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GET_ADVANCED_SEARCH_GEEK_PRIVILEGE_V2;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
