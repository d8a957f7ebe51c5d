package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ObtainRecruitGiftRequest.
 */
public class ObtainRecruitGiftResponse extends HttpResponse {
}
