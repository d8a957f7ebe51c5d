/*
 * Allows the experience-update reminder at most once per calendar day for each user. markDismissed
 * stamps the current time under a key built from the uid and clears the pending response, and
 * shouldShow reads that stamp back and passes when it is zero or falls on an earlier local date
 * than now.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.zalsara.lbase.util.LText;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.bradelia.api.GeekExpRemindUpdateResponse;

public class GeekExpRemindPopup extends BasePopupRecord<GeekExpRemindUpdateResponse> {
    private static GeekExpRemindPopup instance = new GeekExpRemindPopup();
    private static final String timeKey = ConfigKeys.packageName + ".GEEK_REMIND_EXP_MODIFY_POPUP_TIME_KEY";

    public static GeekExpRemindPopup getInstance() {
        return instance;
    }

    @Override
    protected void markDismissed() {
        getCache().putLong(timeKey + "_" + UserManager.getUid(), System.currentTimeMillis());
        clearValue();
    }

    @Override
    protected long getLastShownTime() {
        return getCache().getLong(timeKey + "_" + UserManager.getUid());
    }

    @Override
    protected boolean shouldShow() {
        long lastTime = getLastShownTime();
        if (lastTime == 0) {
            return true;
        }
        return isDifferentDay(lastTime, System.currentTimeMillis());
    }

    private boolean isDifferentDay(long time1, long time2) {
        String date1 = formatDate(time1);
        String date2 = formatDate(time2);
        // The last day of a year to the first day of the next gives 8870, still at least 1, while
        // an earlier current date gives a negative gap and no popup.
        return (LText.getLong(date2) - LText.getLong(date1)) >= 1;
    }

    private String formatDate(long time) {
        // Formats in the device's default time zone, so a new day starts at local midnight.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(new Date(time));
    }

}
