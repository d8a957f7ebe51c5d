/*
 * Tells whether a chat is blocked and carries a ServerBlockPage and a toast string.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.base.HttpResponse;

/**
 * Reply of ChatBlockRequest and UnlockChatRequest.
 */
public class UnlockChatResponse extends HttpResponse {
    public boolean block;
    public ServerBlockPage page;
    public String vipChatToast;
}
