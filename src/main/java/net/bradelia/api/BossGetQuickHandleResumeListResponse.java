package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossGetQuickHandleResumeListRequest.
 */
public class BossGetQuickHandleResumeListResponse extends HttpResponse {
}
