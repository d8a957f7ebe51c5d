package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BasicDataUpgradeCheckRequest.
 */
public class BasicDataUpgradeCheckResponse extends HttpResponse {
}
