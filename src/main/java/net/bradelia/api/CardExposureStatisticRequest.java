/*
 * Reports card exposure and click events by GET, sending one string field to the statistic address
 * and typing the reply as SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 卡片上报
 */
public class CardExposureStatisticRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * The caller must encode the event list into this single string itself; the class does no
     * conversion.
     */
    @Expose
    public String exposureAction; // ,"[{buildId:buildId,type:1-曝光埋点,2-点击埋点}]"

    public CardExposureStatisticRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_CARD_EXPOSURE_STATISTIC;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
