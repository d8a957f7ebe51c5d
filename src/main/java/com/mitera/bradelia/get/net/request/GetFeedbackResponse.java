/*
 * Typed reply for GetFeedbackRequest, adding no fields beyond HttpResponse.
 */
package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

public class GetFeedbackResponse extends HttpResponse {
}
