/*
 * Limits the coupon popup to once per calendar day for each user: markDismissed saves the current
 * time under a per-user key and drops the pending response, and shouldShow lets the popup through
 * when no time is saved or when today's date is later than the saved one.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.zalsara.lbase.util.LText;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.bradelia.api.GetCouponPopupListResponse;

public class CouponPopup extends BasePopupRecord<GetCouponPopupListResponse> {
    private static CouponPopup instance = new CouponPopup();
    private static final String timeKey = ConfigKeys.packageName + ".COUPON_POPUP_TIME_KEY";

    public static CouponPopup getInstance() {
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
        // A zero time is read as never shown.
        if (lastTime == 0) {
            return true;
        }
        return isDifferentDay(lastTime, System.currentTimeMillis());
    }

    private boolean isDifferentDay(long time1, long time2) {
        String date1 = formatDate(time1);
        String date2 = formatDate(time2);
        // Dates are compared as yyyyMMdd numbers, so day 31 to day 1 of the next month gives 70,
        // which still counts as a new day, while the same day gives 0.
        return (LText.getLong(date2) - LText.getLong(date1)) >= 1;
    }

    private String formatDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(new Date(time));
    }

}
