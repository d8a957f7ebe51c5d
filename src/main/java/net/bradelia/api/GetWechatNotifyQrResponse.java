package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetWechatNotifyQrRequest.
 */
public class GetWechatNotifyQrResponse extends HttpResponse {
}
