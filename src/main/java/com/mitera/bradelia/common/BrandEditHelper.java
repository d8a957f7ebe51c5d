/*
 * Opens the company-detail editing screen, starting it through the app's ActivityNavigator.
 */
package com.mitera.bradelia.common;

import android.app.Activity;
import android.content.Intent;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.company.activity.EditCompanyDetailActivity;

/**
 * Opens the editing of the employer's own company page.
 */
public class BrandEditHelper {
    public static void open(Activity activity) {
        // With no activity there is nothing to start from, so the call does nothing.
        if (activity == null) return;
        Intent intent = new Intent(activity, EditCompanyDetailActivity.class);
        ActivityNavigator.startActivity(activity, intent);
    }
}
