/*
 * Response for a company check that adds no fields to HttpResponse.
 */
package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

public class HGetComCheckResponse extends HttpResponse {
}
