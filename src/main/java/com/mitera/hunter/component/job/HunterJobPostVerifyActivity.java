/*
 * Shows the screen that follows posting a job for verification, in one of two layouts chosen by a
 * flag passed at launch. start packs the job id and flag into the intent, and init reads them back
 * before binding views. The flag decides which views show and whether buy gets a click handler;
 * continue opens job management in both modes.
 */
package com.mitera.hunter.component.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.exposure.HJobExposureCardActivity;
import com.mitera.hunter.component.job.viewmodel.HunterJobPostAndEditViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;

public class HunterJobPostVerifyActivity extends HunterBaseActivity<HunterJobPostAndEditViewModel> {
    private MTextView titleTips;
    private SimpleDraweeView backgroundImage;
    private MTextView titleCardExposure;
    private MTextView titleCardExposureTips;
    private ImageView noJobExposureImage;
    private MTextView buyButton;
    private MTextView continueButton;
    private String jobId;
    /**
     * Defaults to false when the intent lacks the extra; true shows the exposure-card views.
     */
    private boolean exposureMode = false;

    /**
     * The extras use the shared ConfigKeys data keys, which loadIntentExtras must read back
     * unchanged.
     */
    public static void start(Context context, String jobId, boolean exposureMode) {
        Intent intent = new Intent(context, HunterJobPostVerifyActivity.class);
        intent.putExtra(ConfigKeys.dataString, jobId);
        intent.putExtra(ConfigKeys.dataBoolean, exposureMode);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_layout_job_post_verify;
    }

    @Override
    protected void init(Bundle savedInstance) {
        // Extras must load first because bindViews applies exposureMode at once; swapped, the
        // screen would always get the non-exposure layout.
        loadIntentExtras();
        bindViews();
    }


    private void loadIntentExtras() {
        jobId = getIntent().getStringExtra(ConfigKeys.dataString);
        exposureMode = getIntent().getBooleanExtra(ConfigKeys.dataBoolean, false);
    }

    private void bindViews() {
        titleTips = findViewById(R.id.tv_title_tips);
        backgroundImage = findViewById(R.id.iv_background);
        titleCardExposure = findViewById(R.id.tv_title_card_exponsure);
        titleCardExposureTips = findViewById(R.id.tv_title_card_exponsure_tips);
        continueButton = findViewById(R.id.tv_toContinue);
        buyButton = findViewById(R.id.tv_tobuy);
        noJobExposureImage = findViewById(R.id.iv_no_jobExponsure);
        updateVisibility(exposureMode);
    }

    private void updateVisibility(boolean v) {
        // In this branch the buy button is hidden and never given a listener; continueButton's
        // visibility is left to the layout in both branches.
        if (!v) {
            noJobExposureImage.setVisibility(View.VISIBLE);
            titleTips.setVisibility(View.GONE);
            backgroundImage.setVisibility(View.GONE);
            titleCardExposure.setVisibility(View.GONE);
            titleCardExposureTips.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
        } else {
            titleTips.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.VISIBLE);
            titleCardExposure.setVisibility(View.VISIBLE);
            titleCardExposureTips.setVisibility(View.VISIBLE);
            noJobExposureImage.setVisibility(View.GONE);
            // Buy passes the job id and the fixed value 6 to the exposure-card screen, then closes
            // this screen so back skips it.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HJobExposureCardActivity.start(HunterJobPostVerifyActivity.this, String.valueOf(jobId), 6);
                    ActivityNavigator.closeActivity((Context) HunterJobPostVerifyActivity.this);
                }
            });
        }
        // Set in both modes; it opens job management without closing this screen, then reports the
        // click.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HunterJobPostVerifyActivity.this, HunterJobManageActivity.class);
                ActivityNavigator.startActivity(HunterJobPostVerifyActivity.this, intent);
                EventTracker.obtain().action("hunter-job-examine-continue-click").send();
            }
        });
    }
}
