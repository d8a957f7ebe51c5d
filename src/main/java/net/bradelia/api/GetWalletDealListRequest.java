/*
 * Fetches one page of wallet transactions using GET. The caller sets page and pageSize.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetWalletDealListRequest extends BaseApiRequest<GetWalletDealListResponse> {

    /**
     * Both default to 0 unless the caller assigns them before sending.
     */
    @Expose
    public int page;
    @Expose
    public int pageSize;

    public GetWalletDealListRequest(HttpCallback<GetWalletDealListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_WALLET_DEAL_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
