package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GenerateDeviceIdRequest.
 */
public class GenerateDeviceIdResponse extends HttpResponse {
}
