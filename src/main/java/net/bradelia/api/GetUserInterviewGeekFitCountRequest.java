/*
 * Fetches interview and geek match counts with a parameterless GET. The result is typed as
 * GetUserInterviewGeekFitCountResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * [BOSS][用户][面试牛人匹配数据] GetUserInterviewGeekFitCountRequest
 */
public class GetUserInterviewGeekFitCountRequest extends BaseApiRequest<GetUserInterviewGeekFitCountResponse> {
    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_INTERVIEW_GEEK_FIT_COUNT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
