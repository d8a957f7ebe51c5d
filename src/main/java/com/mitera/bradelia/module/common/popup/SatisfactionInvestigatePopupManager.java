/*
 * Holds the satisfaction-survey popup value and limits it to once every three local calendar days
 * per user and role. markDismissed stores the current time under a key built from the prefix, uid
 * and role, then clears the value. shouldShow reads that time back and allows the popup when none
 * is stored or when isIntervalElapsed finds at least three days.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;

import java.util.TimeZone;

import net.bradelia.api.GetSatisfactionInvestigateResponse;

public class SatisfactionInvestigatePopupManager extends BasePopupRecord<GetSatisfactionInvestigateResponse>{

    private static SatisfactionInvestigatePopupManager instance = new SatisfactionInvestigatePopupManager();

    private static final String keyPrefix = ConfigKeys.packageName + ".SATISFACTION_INVESTIGATION_POP_UP_KEY";

    public static SatisfactionInvestigatePopupManager getInstance() {
        return instance;
    }

    @Override
    protected void markDismissed() {
        getCache().putLong(keyPrefix + "_" + UserManager.getUid() +  UserManager.getRole().get(), System.currentTimeMillis());
        clearValue();
    }

    @Override
    protected long getLastShownTime() {
        return getCache().getLong(keyPrefix + "_" + UserManager.getUid()  + UserManager.getRole().get());
    }

    @Override
    protected boolean shouldShow() {
        long lastShowTime = getLastShownTime();
        // A stored 0 is treated as never shown.
        if(lastShowTime == 0){
            return true;
        }
        // 上次展示日期与今天的日期相差不少于3天时再展示
        return isIntervalElapsed(lastShowTime, System.currentTimeMillis());
    }


    // 比较两个日期（本地时区）相差的天数是否不小于3
    private boolean isIntervalElapsed(long lastShowTime, long currentTime) {
        TimeZone tz = TimeZone.getDefault();
        // Adds the zone offset to the epoch millis and integer-divides by 86,400,000 to get a
        // local day number. For example, 23:00 and 01:00 the next day are one day apart though
        // only two hours separate them.
        long lastDateMillis         = (lastShowTime + tz.getOffset(lastShowTime)) / (24L * 60 * 60 * 1000);
        long currentDateMillis      = (currentTime + tz.getOffset(currentTime)) / (24L * 60 * 60 * 1000);

        // Number of local calendar days between the two dates. For example, day 05 and day 08 of
        // the same month give 3.
        long days = (currentDateMillis - lastDateMillis);
        return days >= 3;
    }
}
