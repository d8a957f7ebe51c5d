/*
 * Describes a GET with no parameters for the boss school entrance data, parsed as
 * BossGetSchoolEntranceResponse. Only the callback is passed in.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossGetSchoolEntranceRequest extends BaseApiRequest<BossGetSchoolEntranceResponse> {

    public BossGetSchoolEntranceRequest(HttpCallback<BossGetSchoolEntranceResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GET_SCHOOL_ENTRANCE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
