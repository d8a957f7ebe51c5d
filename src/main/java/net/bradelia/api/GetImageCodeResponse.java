package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetImageCodeRequest.
 */
public class GetImageCodeResponse extends HttpResponse {
}
