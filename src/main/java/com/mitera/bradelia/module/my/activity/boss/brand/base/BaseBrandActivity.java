package com.mitera.bradelia.module.my.activity.boss.brand.base;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;

/**
 * Base of the screens where a boss picks or edits the company: they open through
 * {@link #start}, which says whether the "change company" entry is hidden.
 */
public class BaseBrandActivity extends BaseActivity {
    protected static final String EXTRA_HIDE_CHANGE_COMPANY = "HIDE_CHANGE_COMPANY";

    /**
     * Opens the brand screen of the given class; a request code of 0 or more asks for its
     * result.
     */
    public static void start(Context context, Class<? extends BaseBrandActivity> screen, boolean hideChangeCompany, int requestCode) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_HIDE_CHANGE_COMPANY, hideChangeCompany);
        if (requestCode >= 0) {
            ActivityNavigator.startActivityForResult(context, intent, requestCode);
        } else {
            ActivityNavigator.startActivity(context, intent);
        }
    }

    /** Whether this screen hides the "change company" entry. */
    protected boolean isChangeCompanyHidden() {
        return getIntent().getBooleanExtra(EXTRA_HIDE_CHANGE_COMPANY, false);
    }
}
