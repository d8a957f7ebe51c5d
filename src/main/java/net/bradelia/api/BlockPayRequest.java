package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * Pays a blocked item from the bean balance. The server checks the balance and answers with the
 * dialog to show (and, for items under audit, the audit state).
 */
public class BlockPayRequest extends BaseApiRequest<BlockPayResponse> {
    /** The pay parameters, url-encoded (PayParams.encodePayParams). */
    @Expose
    public String params;
    /** The job the item is used on, 0 for none. */
    @Expose
    public long jobId;

    public BlockPayRequest(HttpCallback<BlockPayResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.buildUrl("block/pay");
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
