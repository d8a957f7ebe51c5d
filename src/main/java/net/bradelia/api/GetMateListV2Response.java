package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetMateListV2Request.
 */
public class GetMateListV2Response extends HttpResponse {
}
