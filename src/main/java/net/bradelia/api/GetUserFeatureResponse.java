/*
 * Carries the feature values returned for the user. They are mostly ints that this class does not
 * interpret, plus one resume-request bean. Each one stays 0 or null when absent.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerUserFeatureSendRseumeBean;
import net.bradelia.base.HttpResponse;

/**
 * [BOSS][用户][功能] GetUserFeatureResponse
 */
public class GetUserFeatureResponse extends HttpResponse {

    public int recentContactGray;
    public int f2RecentCallEntryGray;

    public int geekF2FriendListStyle;

    public int advanceSearchStyle;
    public int advanceSearchNewParam;
    public int bossViewedGeekStyle;

    public ServerUserFeatureSendRseumeBean requestSendResumeInfo;

    public int exchange4DzGray;

    public int useNewChatPath;

    public int directCallSettingGray;

    public int hasNextGeekButton;

    /**
     * This is a length, not a switch; it stays 0 when the response omits it.
     */
    public int postJobMinDescLen;

    public int roomNumberNeedCheck;
}
