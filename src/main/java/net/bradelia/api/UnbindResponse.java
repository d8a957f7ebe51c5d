package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * 解绑响应
 */
public class UnbindResponse extends HttpResponse {
}
