package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of AddOrUpdateSocialContactRequest.
 */
public class AddOrUpdateSocialContactResponse extends HttpResponse {
}
