/*
 * An empty subclass of HttpResponse that adds no fields or methods.
 */
package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

public class HSetupWalletPasswordResponse extends HttpResponse {
}
