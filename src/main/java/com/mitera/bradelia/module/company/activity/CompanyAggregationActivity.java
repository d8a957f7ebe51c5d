package com.mitera.bradelia.module.company.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "公司" screen, opened by the protocol router and the screens that link to it. The first
 * commit holds none of its content, so it shows its title; what it was opened with travels in
 * its intent.
 */
public class CompanyAggregationActivity extends BaseActivity {

    public static void start(Context context, String brandId, String pageTag, String trackSource) {
        Intent intent = new Intent(context, CompanyAggregationActivity.class);
        intent.putExtra("brandId", brandId);
        intent.putExtra("pageTag", pageTag);
        intent.putExtra("trackSource", trackSource);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("公司");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }

    /** Opens the detail page of a brand tapped in the list (nothing for an empty row). */
    public void onBrandClicked(SearchAggregationBean brand) {
        if (brand == null) {
            return;
        }
        CompanyDetailActivity.launch(this, String.valueOf(brand.aggregationOrBrandId), null, getIntent().getStringExtra("trackSource"));
    }
}
