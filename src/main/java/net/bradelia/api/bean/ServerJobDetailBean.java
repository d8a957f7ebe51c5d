/*
 * Carries a nested ServerJobBean plus counters, flags and text for one job detail. Three helper
 * methods read numeric codes. parseJson returns null for null input or builds the bean through
 * JsonHelper.
 */
package net.bradelia.api.bean;

import com.lordera.json.JsonHelper;

import org.json.JSONObject;

public class ServerJobDetailBean extends BaseServerBean {
    public ServerJobBean job;
    public boolean resumeSend;
    public int oneKeyType;
    public boolean interest;
    public int hotTemplate;
    public String privilegeUrl;
    public String pubTimeDesc;
    public String wapShareUrl;
    public int jobCount;
    public int viewCount;
    public int contactCount;
    public int favourCount;
    public boolean brandEntry;
    public boolean abBrowseTimes;
    public boolean hot;
    public String hotTitle;
    public long usedId;
    public int hotPayStatus;
    public long geekExpect;
    public int tag;
    public String jobShareText;
    public int rewardType;
    public int redAmount;
    public String userDescription;

    /**
     * True only for oneKeyType 1 or 2; 0 and 3 both fail the strict bounds, as do negative values.
     */
    public boolean isTopCardType() {
        return oneKeyType > 0 && oneKeyType < 3;
    }

    /**
     * Checks for hotTemplate 1 only; since isHotJobTemplate checks 2, at most one of the two is
     * true, and 0 gives neither.
     */
    public boolean isVipTemplate() {
        return hotTemplate == 1;
    }

    /**
     * Exactly 2; any other value, such as 3, makes both template checks false.
     */
    public boolean isHotJobTemplate() {
        return hotTemplate == 2;
    }

    public static ServerJobDetailBean parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        return JsonHelper.getInstance().fromJson(json.toString(), ServerJobDetailBean.class);
    }
}
