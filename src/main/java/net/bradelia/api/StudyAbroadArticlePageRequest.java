/*
 * GETs the study-abroad article page with no fields of its own and types the reply as
 * StudyAbroadArticleTopicResponse, taking an ApiRequestCallback rather than a raw HttpCallback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class StudyAbroadArticlePageRequest extends BaseApiRequest<StudyAbroadArticleTopicResponse> {


    public StudyAbroadArticlePageRequest(ApiRequestCallback<StudyAbroadArticleTopicResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_STUDY_ABROAD_ARTICLE_PAGE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
