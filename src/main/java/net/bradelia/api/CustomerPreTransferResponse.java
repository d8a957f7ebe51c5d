package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of CustomerPreChangeRequest and CustomerPreTransferRequest.
 */
public class CustomerPreTransferResponse extends HttpResponse {
}
