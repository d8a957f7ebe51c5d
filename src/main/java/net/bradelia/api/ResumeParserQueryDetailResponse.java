package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ResumeParserQueryDetailRequest.
 */
public class ResumeParserQueryDetailResponse extends HttpResponse {
}
