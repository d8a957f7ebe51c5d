/*
 * Builds the list of completion steps still missing for the company, using the state held by
 * CompleteCompanyManager, and hands it to BaseProcessActivity, which shows the steps one at a
 * time. The list is computed each time the activity is created. Data filled in during the flow
 * therefore does not add or remove steps from the running list.
 */
package com.mitera.bradelia.module.completecompany.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.completecompany.AddCompanyBriefFragment;
import com.mitera.bradelia.module.completecompany.AddCompanyLogoFragment;
import com.mitera.bradelia.module.completecompany.AddCompanyPhotoFragment;
import com.mitera.bradelia.module.completecompany.AddCompanyScaleFragment;
import com.mitera.bradelia.module.completecompany.AddCompanyStageFragment;
import com.mitera.bradelia.module.completecompany.AddCompanyWebSiteFragment;
import com.mitera.bradelia.module.completecompany.CompleteCompanyManager;
import com.mitera.bradelia.module.completecompany.WelfareAddFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * "Continue" of the company completion: walks through the steps not done yet, in order (base
 * info: logo, stage, size, website; introduction, welfare, photos).
 */
public class CompleteProcessActivity extends BaseProcessActivity {

    public static void launch(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, CompleteProcessActivity.class));
    }

    @Override
    protected List<Class<? extends Fragment>> buildSteps() {
        CompleteCompanyManager manager = CompleteCompanyManager.getInstance();
        List<Class<? extends Fragment>> steps = new ArrayList<>();
        // The stage and website steps always belong to an unfinished first step; for example, with
        // a logo present and a scale code of 0, the steps are stage, scale, website.
        if (!manager.isFirstStepComplete()) {
            // Base info needs a logo, a stage and a size: the logo and size steps come only while missing.
            if (!manager.hasCompanyLogo()) {
                steps.add(AddCompanyLogoFragment.class);
            }
            steps.add(AddCompanyStageFragment.class);
            // A scale code of 0 is treated as no company size chosen yet.
            if (manager.getCompanyInfo().scale.code == 0) {
                steps.add(AddCompanyScaleFragment.class);
            }
            steps.add(AddCompanyWebSiteFragment.class);
        }
        if (!manager.isSecondStepComplete()) {
            steps.add(AddCompanyBriefFragment.class);
        }
        if (!manager.isWelfareStepComplete()) {
            steps.add(WelfareAddFragment.class);
        }
        if (!manager.isPhotoStepComplete()) {
            steps.add(AddCompanyPhotoFragment.class);
        }
        // If every step is complete, the list is empty and the base activity finishes at once.
        return steps;
    }
}
