package com.mitera.bradelia.module.company.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;
import com.mitera.bradelia.module.company.adapter.TopicBrandAdapter;
import com.mitera.bradelia.module.company.adapter.TopicHotHireAdapter;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.CompanyAggregationResponse;
import net.bradelia.api.GeekGetJobListRequest;
import net.bradelia.api.GetTopicBrandListRequest;
import net.bradelia.api.GetTopicBrandListResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "公司" aggregation: its brands (TopicBrandAdapter) and its jobs (TopicHotHireAdapter), for
 * the aggregationId of the protocol link or the brandId of an aggregation card.
 */
public class CompanyAggregationActivity extends BaseActivity {

    private RecyclerView brandList;
    private RecyclerView jobList;
    private final TopicHotHireAdapter jobAdapter = new TopicHotHireAdapter(this);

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
        setContentView(R.layout.activity_company_aggregation);
        initTitle("公司", true);
        brandList = findViewById(R.id.rv_brand);
        brandList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        jobList = findViewById(R.id.rv_job);
        jobList.setLayoutManager(new LinearLayoutManager(this));
        jobList.setAdapter(jobAdapter);
        String id = getIntent().getStringExtra("aggregationId");
        loadBrands();
        loadJobs(TextUtils.isEmpty(id) ? getIntent().getStringExtra("brandId") : id);
    }

    private void loadBrands() {
        HttpExecutor.execute(new GetTopicBrandListRequest(new ApiRequestCallback<GetTopicBrandListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetTopicBrandListResponse> response) {
                if (response.data != null && response.data.brandList != null) {
                    brandList.setAdapter(new TopicBrandAdapter(CompanyAggregationActivity.this, response.data.brandList));
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }

    private void loadJobs(String aggregationId) {
        GeekGetJobListRequest request = new GeekGetJobListRequest(new ApiRequestCallback<CompanyAggregationResponse>() {
            @Override
            public void onSuccess(HttpResponse2<CompanyAggregationResponse> response) {
                if (response.data != null) {
                    jobAdapter.setJobs(response.data.jobList);
                    jobAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.aggregationId = aggregationId;
        request.page = "1";
        HttpExecutor.execute(request);
    }

    /** Opens the detail page of a brand tapped in the list (nothing for an empty row). */
    public void onBrandClicked(SearchAggregationBean brand) {
        if (brand == null) {
            return;
        }
        CompanyDetailActivity.launch(this, String.valueOf(brand.aggregationOrBrandId), null, getIntent().getStringExtra("trackSource"));
    }
}
