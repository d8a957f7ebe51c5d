package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekCheckAvatarRequest.
 */
public class GeekCheckAvatarResponse extends HttpResponse {
}
