/*
 * POSTs a design work, already serialized by the caller into one JSON string, to the
 * resume-design-work save address and types the reply as SaveResumeDesignWorkResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 保存简历作品
 */
public class SaveResumeDesignWorkRequest extends BaseApiRequest<SaveResumeDesignWorkResponse> {

    /**
     * Must already be JSON text; this class holds it as a plain string and does no encoding of its
     * own.
     */
    @Expose
    public String designJson;

    public SaveResumeDesignWorkRequest(HttpCallback<SaveResumeDesignWorkResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SAVE_RESUME_DESIGN_WORK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
