/*
 * Describes a POST request that sends a long jobId, a String brandId, content and two media
 * strings as @Expose fields, expecting AddTopicResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class AddTopicRequest extends BaseApiRequest<AddTopicResponse> {

    @Expose
    public long jobId;
    @Expose
    public String brandId;
    @Expose
    public String content;

    @Expose
    public String tinyMedia;
    @Expose
    public String media;

    public AddTopicRequest(HttpCallback<AddTopicResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Checked on each call: UserManager.isBoss true gives URL_BOSS_ADD_TOPIC, otherwise
        // URL_GEEK_ADD_TOPIC.
        return UserManager.isBoss() ? AppConfig2.URL_BOSS_ADD_TOPIC : AppConfig2.URL_GEEK_ADD_TOPIC;
    }


    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
