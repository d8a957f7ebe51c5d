/*
 * Issues a POST that carries no fields of its own to URLConfig.URL_OBTAIN_RECRUIT_GIFT. It is
 * typed to ObtainRecruitGiftResponse, which is also the type its callback must accept.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.URLConfig;
import net.bradelia.base.ApiRequestCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiReqeust;

/**
 * 领取招聘礼包
 */
public class ObtainRecruitGiftRequest extends BaseApiReqeust<ObtainRecruitGiftResponse> {

    public ObtainRecruitGiftRequest(ApiRequestCallback<ObtainRecruitGiftResponse> listener) {
        super(listener);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_OBTAIN_RECRUIT_GIFT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
