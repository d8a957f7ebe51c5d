/*
 * Describes a POST request that sends questionId, content and two media strings as @Expose fields,
 * with the reply typed as AddAnswerRespone.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class AddAnswerRequest extends BaseApiRequest<AddAnswerRespone> {

    @Expose
    public long questionId;
    @Expose
    public String content;
    @Expose
    public String tinyMedia;
    @Expose
    public String media;

    public AddAnswerRequest(HttpCallback<AddAnswerRespone> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Evaluated on each getUrl call: when UserManager.isBoss is true the boss endpoint is
        // used, otherwise the geek endpoint.
        return UserManager.isBoss() ? AppConfig2.URL_BOSS_ADD_ANSWER : AppConfig2.URL_GEEK_ADD_ANSWER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
