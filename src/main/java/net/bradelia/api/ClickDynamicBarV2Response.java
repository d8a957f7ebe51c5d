package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ClickDynamicBarV2Request.
 */
public class ClickDynamicBarV2Response extends HttpResponse {
}
