/*
 * Response for undoing a contact mark, adding one boolean result flag.
 */
package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

public class ContactAntiRejectResponse extends HttpResponse {
    public boolean unmark;//是否取消标记成功
}
