/*
 * Defines a GET request to AppConfig2.URL_FAVOR_MEDIA typed to FavorMediaResponse, carrying
 * mediaId, bossId and a favor flag; favor is a primitive boolean, so left unset it reads false.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class FavorMediaRequest extends BaseApiRequest<FavorMediaResponse> {
    @Expose
    public String mediaId;
    @Expose
    public boolean favor;
    @Expose
    public String bossId;

    public FavorMediaRequest(HttpCallback<FavorMediaResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_FAVOR_MEDIA;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
