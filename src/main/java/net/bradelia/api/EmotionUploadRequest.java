/*
 * Defines a POST request to AppConfig2.URL_EMOTION_UPLOAD built on BossUploadApiRequest instead of
 * BaseApiRequest, reading its reply as ServerAddEmotionResponse; the three exposed strings hold
 * the image URL, the file name and the tinyImageUrl.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BossUploadApiRequest;

public class EmotionUploadRequest extends BossUploadApiRequest<ServerAddEmotionResponse> {
    @Expose
    public String imageUrl;
    @Expose
    public String fileName;
    @Expose
    public String tinyImageUrl;

    public EmotionUploadRequest(HttpCallback<ServerAddEmotionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_EMOTION_UPLOAD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
