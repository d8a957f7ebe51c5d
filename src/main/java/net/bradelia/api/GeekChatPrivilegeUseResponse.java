/*
 * Once a chat privilege is used, holds the job seeker's id, a security id and a tip text.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekChatPrivilegeUseRequest.
 */
public class GeekChatPrivilegeUseResponse extends HttpResponse {
    public long geekId;
    public String securityId;
    public String tips;
}
