package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;

/**
 * Reply of BossVIPSettingListRequest.
 */
public class BossVIPAssistantManagerListResponse extends HttpResponse {
    /** The rows of the VIP assistant settings. */
    public List<BossVIPManagerListItem> settingList;
}
