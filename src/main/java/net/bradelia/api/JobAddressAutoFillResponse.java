/*
 * Response whose only added field, jobPoi, holds the suggested job address.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerJobAddressAutoFillBean;
import net.bradelia.base.HttpResponse;

public class JobAddressAutoFillResponse extends HttpResponse {
    public ServerJobAddressAutoFillBean jobPoi;
}
