/*
 * POSTs two text fields for a profile description to the save-or-update-desc address, with
 * EmptyResponse as the reply type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class SaveOrUpdateDescRequest extends BaseApiRequest<EmptyResponse> {

    /**
     * Labels are packed into one string rather than a list, so the joining format is the caller's.
     */
    @Expose
    public String personalityLabels; // 个性标签
    @Expose
    public String signIntroduce; // 个人简介

    public SaveOrUpdateDescRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SAVE_OR_UPDATE_DESC;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
