/*
 * Response for marking a contact, adding a result flag and a tip.
 */
package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

public class ContactRejectResponse extends HttpResponse {
    public boolean mark;//是否标记成功
    public String markTip;//标记提示
}
