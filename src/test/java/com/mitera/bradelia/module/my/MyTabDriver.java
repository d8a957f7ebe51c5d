package com.mitera.bradelia.module.my;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;

/**
 * Drives this part's screens from the program's start: signs in and opens the my tab, clicks a
 * view and follows the screen it opens.
 */
final class MyTabDriver {

    private MyTabDriver() {
    }

    /** Signs in as the identity (0 job seeker, 1 employer) and opens the my tab. */
    static Activity openMyTab(TestApi api, int identity) throws Exception {
        Activity main = StartDriver.signIn(api, identity);
        StartDriver.click(main.findViewById(R.id.main_tab_my));
        StartDriver.follow(main, 1000);
        return main;
    }

    /** Clicks the view, then builds and follows the screen it opens. */
    static Activity open(Activity from, View view) throws Exception {
        StartDriver.click(view);
        return StartDriver.follow(from, 1500);
    }

    /** Clicks the text on the screen and follows the screen it opens. */
    static Activity openText(Activity from, String text) throws Exception {
        StartDriver.clickText(from.getWindow().getDecorView(), text);
        return StartDriver.follow(from, 1500);
    }

    static String texts(Activity activity) {
        return StartDriver.texts(activity.getWindow().getDecorView()).toString();
    }

    /** The clickable view holding the visible image of the icon. */
    static View iconButton(View view, int icon) {
        View found = StartDriver.findIcon(view, icon);
        while (found != null && !found.isClickable()) {
            found = (View) found.getParent();
        }
        return found;
    }
}
