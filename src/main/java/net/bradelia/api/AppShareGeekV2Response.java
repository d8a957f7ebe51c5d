/*
 * Reply to AppShareGeekV2Request; it adds a single String field to HttpResponse.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * app分享候选人信息
 */
public class AppShareGeekV2Response extends HttpResponse {
    public String encryptShareId;//加密分享ID
}
