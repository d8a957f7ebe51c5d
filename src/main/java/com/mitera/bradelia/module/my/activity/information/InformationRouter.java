package com.mitera.bradelia.module.my.activity.information;

import android.app.Activity;

import com.mitera.bradelia.module.my.activity.boss.BossEditInfoActivity;

/**
 * Opens the page where a boss edits the personal information (name, title, e-mail).
 */
public class InformationRouter {

    private InformationRouter() {
    }

    public static void open(Activity activity) {
        if (activity != null) {
            BossEditInfoActivity.start(activity, new boolean[0]);
        }
    }
}
