package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of WechatNotifyOffRequest.
 */
public class WechatNotifyOffResponse extends HttpResponse {
}
