package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of AppSubmitConfirmRequest.
 */
public class AppSubmitConfirmResponse extends HttpResponse {
}
