/*
 * Fetches a boss account's detail by GET for userId. It has only the implicit no-argument
 * constructor, so no callback is passed through it.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserAccountBossDetailRequest extends BaseApiRequest<GetUserAccountBossDetailResponse> {

    /**
     * Explicitly starts at 0 and is sent as 0 unless set.
     */
    @Expose
    public long userId = 0;

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_ACCOUNT_BOSS_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
