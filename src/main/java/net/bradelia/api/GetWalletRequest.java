/*
 * Fetches the wallet with a parameterless GET. GetWalletBatchRequest can also carry it inside a
 * batch.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetWalletRequest extends BaseApiRequest<GetWalletResponse> {
    @Override
    public String getUrl() {
        return AppConfig2.URL_WALLET;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
