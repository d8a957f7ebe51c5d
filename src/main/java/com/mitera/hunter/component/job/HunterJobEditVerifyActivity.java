/*
 * Shows the screen reached after a job edit, in one of two layouts chosen by the boolean passed to
 * start. start puts the job id and the flag into the intent. initView reads them first and only
 * then binds the views, because updateVisibility needs both the views and the flag. The continue
 * button returns to the main page when no job id was passed. Otherwise it opens the job management
 * screen and sends a tracking event.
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
import com.mitera.hunter.component.job.viewmodel.HunterJobPostAndEditViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.zalsara.lbase.util.LText;

public class HunterJobEditVerifyActivity extends HunterBaseActivity<HunterJobPostAndEditViewModel> {
    private String jobId;
    /**
     * Defaults to false, the same default used when the intent carries no flag.
     */
    private boolean verified = false;
    /**
     * These views are bound in initViews and are null before it, so updateVisibility must not run
     * any earlier.
     */
    private MTextView titleTips;
    private SimpleDraweeView background;
    private MTextView cardExposureText;
    private MTextView cardExposureTipsText;
    private ImageView noJobExposureImage;
    private MTextView buyButton;
    private MTextView continueButton;

    public static void start(Context context, String jobId, boolean verified) {
        Intent intent = new Intent(context, HunterJobEditVerifyActivity.class);
        intent.putExtra(ConfigKeys.dataString, jobId);
        intent.putExtra(ConfigKeys.dataBoolean, verified);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_layout_job_edit_verify;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The extras must be read first, because initViews ends by calling updateVisibility with
        // the flag.
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        jobId = getIntent().getStringExtra(ConfigKeys.dataString);
        verified = getIntent().getBooleanExtra(ConfigKeys.dataBoolean, false);
    }

    private void initViews() {
        titleTips = (MTextView) findViewById(R.id.tv_title_tips);
        background = (SimpleDraweeView) findViewById(R.id.iv_background);
        cardExposureText = (MTextView) findViewById(R.id.tv_title_card_exponsure);
        cardExposureTipsText = (MTextView) findViewById(R.id.tv_title_card_exponsure_tips);
        continueButton = (MTextView) findViewById(R.id.tv_toContinue);
        buyButton = (MTextView) findViewById(R.id.tv_tobuy);
        noJobExposureImage = (ImageView) findViewById(R.id.iv_no_jobExponsure);
        // Starts in the layout chosen by the verified flag.
        updateVisibility(verified);
    }

    /**
     * True shows the title tips, background and exposure texts and hides the no-exposure image;
     * false does the reverse. The continue listener is attached in both cases.
     */
    private void updateVisibility(boolean isSucc) {
        if (isSucc) {
            titleTips.setVisibility(View.VISIBLE);
            background.setVisibility(View.VISIBLE);
            cardExposureText.setVisibility(View.VISIBLE);
            cardExposureTipsText.setVisibility(View.VISIBLE);
            noJobExposureImage.setVisibility(View.GONE);
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            noJobExposureImage.setVisibility(View.VISIBLE);
            titleTips.setVisibility(View.GONE);
            background.setVisibility(View.GONE);
            cardExposureText.setVisibility(View.GONE);
            cardExposureTipsText.setVisibility(View.GONE);
        }
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty id sends the user to the main page. Any other id must be a
                // decimal long, because Long.parseLong throws NumberFormatException otherwise.
                if (LText.isEmptyOrNull(jobId)) {
                    ActivityNavigator.startMainPage((Context) getActivity());
                } else {
                    openJobManage(Long.parseLong(jobId));
                }
            }
        });
    }

    /**
     * Starts the job management screen first and then sends the continue-click tracking event.
     */
    private void openJobManage(long jobId) {
        Intent intent = new Intent(HunterJobEditVerifyActivity.this, HunterJobManageActivity.class);
        ActivityNavigator.startActivity(this, intent);
        EventTracker.obtain().action("hunter-jobchange-examine-continue-click").send();
    }

}
