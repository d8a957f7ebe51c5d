/*
 * Builds a GET call to AppConfig2.URL_GEEK_EXP_REMIND_UPDATE carrying one int, entrance, and
 * parses the reply as GeekExpRemindUpdateResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述：牛人经历提醒弹窗
 */

public class GeekExpRemindUpdateRequest extends BaseApiRequest<GeekExpRemindUpdateResponse> {

    /**
     * Four public int codes, 1 through 4; nothing in this class reads them, and entrance is not
     * tied to them here.
     */
    public final static int CODE_SOURCE_F1 = 1;
    public final static int CODE_CHAT = 2;
    public final static int CODE_NOTIFY = 3;
    public final static int CODE_RESUME = 4;

    /**
     * Creates the request without a callback.
     */
    public GeekExpRemindUpdateRequest() {
    }

    public GeekExpRemindUpdateRequest(HttpCallback<GeekExpRemindUpdateResponse> httpCallback) {
        super(httpCallback);
    }

    @Expose public int entrance;

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_EXP_REMIND_UPDATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
