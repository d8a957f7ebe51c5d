package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BrandJobListV2Request.
 */
public class BrandJobListV2Response extends HttpResponse {
}
