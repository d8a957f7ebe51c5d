/*
 * Response for switching account, reporting its outcome in one boolean.
 */
package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

public class HChangeAccountResponse extends HttpResponse {
  public boolean success;
}
