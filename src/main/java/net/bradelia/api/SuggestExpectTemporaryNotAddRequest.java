/*
 * POSTs to the suggest-expect-temporary-not-add address with no fields of its own, so the call
 * carries no per-request data, and reads the reply as SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class SuggestExpectTemporaryNotAddRequest extends BaseApiRequest<SuccessBooleanResponse> {

    public SuggestExpectTemporaryNotAddRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SUGGEST_EXPECT_TEMPORARY_NOT_ADD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
