/*
 * POSTs reply content with a reason type and an int uniformReply value to the save-replay address,
 * reading the result as a ResultStringResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class SaveReplayRequest extends BaseApiRequest<ResultStringResponse> {

    /**
     * A long, unlike the int field below; its value codes are defined outside this class.
     */
    @Expose
    public long reasonType;
    @Expose
    public String content;
    @Expose
    public int uniformReply;

    public SaveReplayRequest(HttpCallback<ResultStringResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SAVE_REPLAY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
