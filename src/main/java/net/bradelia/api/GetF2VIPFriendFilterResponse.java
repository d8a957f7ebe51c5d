package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetF2MsgFilterBannerRequest and GetF2MsgRecoverRequest.
 */
public class GetF2VIPFriendFilterResponse extends HttpResponse {
    public String data;
}
