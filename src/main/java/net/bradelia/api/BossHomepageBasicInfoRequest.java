/*
 * Describes a GET of basic homepage info for one boss, sent with the exposed string bossId, and
 * parses BossHomepageBasicInfoResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossHomepageBasicInfoRequest extends BaseApiRequest<BossHomepageBasicInfoResponse> {

    /**
     * A String id, unlike the long ids most requests here use; BossFeedListRequest also takes
     * bossId as a String.
     */
    @Expose
    public String bossId;

    public BossHomepageBasicInfoRequest(HttpCallback<BossHomepageBasicInfoResponse> callback){
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
