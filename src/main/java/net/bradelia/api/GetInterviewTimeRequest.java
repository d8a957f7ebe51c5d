/*
 * Asks the server, by GET, for the interview times that fall between startTime and endTime, and
 * expects the reply as a GetInterviewTimeResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取区间内的面试时间列表
 */
public class GetInterviewTimeRequest extends BaseApiRequest<GetInterviewTimeResponse> {
    //面试时间开始时间
    @Expose
    public long startTime;
    //面试时间结束时间
    @Expose
    public long endTime;

    public GetInterviewTimeRequest(HttpCallback<GetInterviewTimeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The URL is a fixed constant. Both bounds keep their default of 0 unless the caller sets
        // them.
        return AppConfig2.URL_GET_INTERVIEW_TIME;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
