/*
 * Defines a POST request publishing a feed entry from eight exposed strings (text, cover, media,
 * tiny media, media type, topic, link icon and link title), answered by EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class FeedPublishRequest extends BaseApiRequest<EmptyResponse> {
    @Expose
    public String feedDesc;
    @Expose
    public String coverUrl;
    @Expose
    public String media;
    @Expose
    public String tinyMedia;
    @Expose
    public String mediaType;
    @Expose
    public String topicName;
    @Expose
    public String linkIcon;
    @Expose
    public String linkTitle;

    public FeedPublishRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // isBoss() is checked on each getUrl call, so the role at that moment picks the flagged or
        // the plain publish URL.
        return UserManager.isBoss() ? AppConfig2.URL_FEED_PUBLISH_ROLE_FLAGGED : AppConfig2.URL_FEED_PUBLISH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
