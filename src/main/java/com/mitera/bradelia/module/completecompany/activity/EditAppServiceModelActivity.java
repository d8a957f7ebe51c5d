package com.mitera.bradelia.module.completecompany.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.completecompany.AddAppBrightSpotFragment;
import com.mitera.bradelia.module.completecompany.AddAppNameFragment;
import com.mitera.bradelia.module.completecompany.AddAppPhotoFragment;
import com.mitera.bradelia.module.completecompany.AddAppSloganFragment;
import com.mitera.bradelia.module.completecompany.AddAppWebSiteFragment;
import com.mitera.bradelia.module.completecompany.itf.AppServiceCallback;

import java.util.Arrays;
import java.util.List;

/**
 * Edits an app / service of the brand: name, slogan, bright spots, web site, then its icon. The
 * app is picked by APP_INDEX (the first one by default).
 */
public class EditAppServiceModelActivity extends BaseProcessActivity implements AppServiceCallback {
    private int appIndex;

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, EditAppServiceModelActivity.class));
    }

    @Override
    protected List<Class<? extends Fragment>> buildSteps() {
        return Arrays.asList(AddAppNameFragment.class, AddAppSloganFragment.class, AddAppBrightSpotFragment.class,
                AddAppWebSiteFragment.class, AddAppPhotoFragment.class);
    }

    @Override
    protected Bundle stepArguments() {
        Bundle args = super.stepArguments();
        args.putInt("APP_INDEX", appIndex);
        return args;
    }

    /** Starts over with the app at position. */
    @Override
    public void onItemClick(int position) {
        appIndex = position;
        showStep(0);
    }
}
