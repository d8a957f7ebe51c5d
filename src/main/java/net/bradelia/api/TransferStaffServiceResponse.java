package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of TransferCustomerRequest.
 */
public class TransferStaffServiceResponse extends HttpResponse {
}
