/*
 * Response for deleting a job; it adds no fields to HttpResponse.
 */
package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

public class HJobDeleteResponse extends HttpResponse {
}
