/*
 * Reply to the SMS item pre-use check: item presence, remaining count, last text, type, activation
 * flag.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class SmsItemPreUseResponse extends HttpResponse {

    public boolean hasItem;
    public int leftCount;
    public String lastSmsContent;
    public int itemType;
    public boolean needActivate;
}
