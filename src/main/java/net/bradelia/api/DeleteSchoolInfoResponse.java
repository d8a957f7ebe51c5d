package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of DeleteSchoolInfoRequest.
 */
public class DeleteSchoolInfoResponse extends HttpResponse {
}
