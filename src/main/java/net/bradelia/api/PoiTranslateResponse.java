package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of PoiTranslateRequest.
 */
public class PoiTranslateResponse extends HttpResponse {
}
