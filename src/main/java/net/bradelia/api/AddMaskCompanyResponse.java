package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of AddMaskCompanyRequest.
 */
public class AddMaskCompanyResponse extends HttpResponse {
}
