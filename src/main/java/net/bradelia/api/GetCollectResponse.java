/*
 * Reply type for GetCollectRequest; it adds no fields to HttpResponse.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetCollectResponse extends HttpResponse {
}
