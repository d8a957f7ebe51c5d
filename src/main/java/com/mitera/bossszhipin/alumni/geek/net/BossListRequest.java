/*
 * Describes a GET request to ApiUrls.BOSS_LIST for one page of a school's boss cards, typed as
 * BossCardListResponse. schoolId and page are its Gson @Expose fields.
 */
package com.mitera.bossszhipin.alumni.geek.net;

import com.google.gson.annotations.Expose;
import com.mitera.alumni.module.common.ApiUrls;
import com.mitera.bossszhipin.alumni.geek.net.response.BossCardListResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossListRequest extends BaseApiRequest<BossCardListResponse> {

    @Expose
    public String schoolId;
    @Expose
    public int page;

    public BossListRequest(String schoolId, int page) {
        this.schoolId = schoolId;
        this.page = page;
    }

    /**
     * Same fields, plus a callback handed to BaseApiRequest.
     */
    public BossListRequest(String schoolId, int page, HttpCallback<BossCardListResponse> callback) {
        super(callback);
        this.schoolId = schoolId;
        this.page = page;
    }

    @Override
    public String getUrl() {
        return ApiUrls.BOSS_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
