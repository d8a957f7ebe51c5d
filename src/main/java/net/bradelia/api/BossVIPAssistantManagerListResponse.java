package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossVIPSettingListRequest.
 */
public class BossVIPAssistantManagerListResponse extends HttpResponse {
}
