package com.mitera.bradelia.module.completecompany.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.company.entity.BrandAppBean;
import com.mitera.bradelia.module.completecompany.AddAppBrightSpotFragment;
import com.mitera.bradelia.module.completecompany.AddAppNameFragment;
import com.mitera.bradelia.module.completecompany.AddAppPhotoFragment;
import com.mitera.bradelia.module.completecompany.AddAppSloganFragment;
import com.mitera.bradelia.module.completecompany.AddAppWebSiteFragment;
import com.mitera.bradelia.module.completecompany.CompleteCompanyManager;
import com.mitera.bradelia.module.completecompany.itf.AppServiceCallback;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import java.util.Arrays;
import java.util.List;

/**
 * Edits an app / service of the brand: name, slogan, bright spots, web site, then its icon. The
 * brand's apps are listed above the steps by name: a tapped one is edited, and add starts a new
 * one at the list's end. The app is picked by APP_INDEX (the first one by default).
 */
public class EditAppServiceModelActivity extends BaseProcessActivity implements AppServiceCallback {
    private int appIndex;

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, EditAppServiceModelActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_model_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(CompleteCompanyManager.getInstance().getBrandApps().size());
            }
        });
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

    /** Lists the apps as they stand (a new one is added by its first step) and shows the step. */
    @Override
    protected void showStep(int position) {
        LinearLayout list = findViewById(R.id.ll_list);
        list.removeAllViews();
        List<BrandAppBean> apps = CompleteCompanyManager.getInstance().getBrandApps();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < apps.size(); i++) {
            final int index = i;
            MTextView row = new MTextView(this);
            row.setText(LText.empty(apps.get(i).appName) ? "产品" : apps.get(i).appName);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(index);
                }
            });
            list.addView(row);
        }
        super.showStep(position);
    }

    /** Starts over with the app at position. */
    @Override
    public void onItemClick(int position) {
        appIndex = position;
        showStep(0);
    }
}
