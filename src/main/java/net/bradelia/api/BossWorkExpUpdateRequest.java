/*
 * Posts a new or edited work entry to a fixed address and reads an EmptyResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 新增或者编辑工作内容
 */
public class BossWorkExpUpdateRequest extends BaseApiRequest<EmptyResponse> {
    /**
     * No fields are declared, so this class itself adds nothing to the body.
     */
    public BossWorkExpUpdateRequest(HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_WORK_EXP_UPDATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
