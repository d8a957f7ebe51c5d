/*
 * Describes a POST request to URL_ADD_QUESTION carrying five @Expose String fields, with the reply
 * typed as AddQuestionResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class AddQuestionRequest extends BaseApiRequest<AddQuestionResponse> {

    /**
     * The theme and brand ids are Strings here, unlike the long questionId in AddAnswerRequest.
     */
    @Expose
    public String themeId ;
    @Expose
    public String brandId ;
    @Expose
    public String content ;

    @Expose
    public String tinyMedia ;
    @Expose
    public String media ;


    public AddQuestionRequest(HttpCallback<AddQuestionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_ADD_QUESTION;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
