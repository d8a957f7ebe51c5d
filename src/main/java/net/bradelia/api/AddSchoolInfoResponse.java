package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of AddSchoolInfoRequest.
 */
public class AddSchoolInfoResponse extends HttpResponse {
}
