/*
 * Requests a page of an aggregation's job list by GET, narrowed by position, city, experience and
 * salary codes, and reads the result as CompanyAggregationResponse. Two constructors exist, one
 * taking a callback and one without.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekGetJobListRequest extends BaseApiRequest<CompanyAggregationResponse> {

    @Expose
    public String aggregationId;

    /**
     * Every parameter here, page included, is a String, so numeric values are turned into text by
     * the caller before sending.
     */
    @Expose
    public String page;

    @Expose
    public String filterPosition;

    @Expose
    public String lid;

    @Expose
    public String position1Code;

    @Expose
    public String source;

    @Expose
    public String cityCode;

    @Expose
    public String experienceCode;

    @Expose
    public String salaryCode;

    public GeekGetJobListRequest(HttpCallback<CompanyAggregationResponse> callback) {
        super(callback);
    }

    public GeekGetJobListRequest() {
        super();
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_GET_JOB_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
