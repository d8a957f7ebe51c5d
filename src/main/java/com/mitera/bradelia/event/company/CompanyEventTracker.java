package com.mitera.bradelia.event.company;

import com.mitera.bradelia.event.EventTracker;

/**
 * The events of the company detail page.
 */
public class CompanyEventTracker {

    /** The "more" button was clicked. */
    public static void trackMoreClick() {
        EventTracker.obtain().action("company-detail-more-click").send();
    }

    /** "Shield this company" was chosen in the more menu. */
    public static void trackShieldCompanyClick() {
        EventTracker.obtain().action("company-detail-shield-click").send();
    }

    /** The shield dialog was answered; result is the choice ("1" confirmed). */
    public static void trackShieldConfirm(String result) {
        EventTracker.obtain().action("company-detail-shield-confirm").param("p", result).send();
    }
}
