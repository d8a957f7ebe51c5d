package com.mitera.bradelia.module.completecompany.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.completecompany.AddSeniorBriefFragment;
import com.mitera.bradelia.module.completecompany.AddSeniorExecutiveBasicInfoFragment;
import com.mitera.bradelia.module.completecompany.AddSeniorExecutivePhotoFragment;
import com.mitera.bradelia.module.completecompany.itf.SeniorCallback;

import java.util.Arrays;
import java.util.List;

/**
 * Edits a senior executive of the brand: basic info, photo, then the brief. The executive is
 * picked by SENIOR_INDEX (the first one by default).
 */
public class EditSeniorModelActivity extends BaseProcessActivity implements SeniorCallback {
    private int seniorIndex;

    public static void launch(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, EditSeniorModelActivity.class));
    }

    @Override
    protected List<Class<? extends Fragment>> buildSteps() {
        return Arrays.asList(AddSeniorExecutiveBasicInfoFragment.class, AddSeniorExecutivePhotoFragment.class,
                AddSeniorBriefFragment.class);
    }

    @Override
    protected Bundle stepArguments() {
        Bundle args = super.stepArguments();
        args.putInt("SENIOR_INDEX", seniorIndex);
        return args;
    }

    /** Starts over with the executive at position. */
    @Override
    public void onItemClick(int position) {
        seniorIndex = position;
        showStep(0);
    }
}
