package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of UserUpdateGenderRequest.
 */
public class UserUpdateGenderResponse extends HttpResponse {
}
