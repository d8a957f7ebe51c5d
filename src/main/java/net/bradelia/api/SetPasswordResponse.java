package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of SetPasswordRequest.
 */
public class SetPasswordResponse extends HttpResponse {
}
