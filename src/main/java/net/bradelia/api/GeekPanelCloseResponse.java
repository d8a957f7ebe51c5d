package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekPanelCloseRequest.
 */
public class GeekPanelCloseResponse extends HttpResponse {
}
