/*
 * Fetches search chat card data by GET from a fixed address into a BossSearchChatCardResponse,
 * with no parameters of its own.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossSearchChatCardRequest extends BaseApiRequest<BossSearchChatCardResponse> {
    /**
     * The callback passes straight to BaseApiRequest.
     */
    public BossSearchChatCardRequest(HttpCallback<BossSearchChatCardResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_SEARCH_CHAT_CARD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
