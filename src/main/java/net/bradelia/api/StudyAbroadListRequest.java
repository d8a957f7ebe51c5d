/*
 * GETs one page of study-abroad articles for a topic, with the page number and topic id as its two
 * exposed fields, and reads the reply as StudyAbroadArticleListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class StudyAbroadListRequest extends BaseApiRequest<StudyAbroadArticleListResponse> {

    @Expose
    public int topicId;

    /**
     * Left unset it is 0; the caller picks the number of each page it asks for.
     */
    @Expose
    public int page;

    public StudyAbroadListRequest(ApiRequestCallback<StudyAbroadArticleListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_STUDY_ABROAD_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
