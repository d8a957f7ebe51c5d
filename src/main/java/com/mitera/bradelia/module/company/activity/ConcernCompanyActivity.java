package com.mitera.bradelia.module.company.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.company.fragment.ConcernPositionFragment;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetConcernCompanyListRequest;
import net.bradelia.api.GetConcernCompanyListResponse;
import net.bradelia.api.bean.geek.FocusedBrandBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 关注的公司: the followed companies (tab 0) and their jobs (tab 1, ConcernPositionFragment); the
 * protocol link names the tab to open under DATA_INDEX.
 */
public class ConcernCompanyActivity extends BaseActivity {

    private final List<FocusedBrandBean> brands = new ArrayList<>();
    private ConcernPositionFragment positionFragment;
    private MTextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concern_company);
        initTitle("关注的公司", true);
        emptyView = findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            FocusedBrandBean brand = brands.get(position);
            CompanyDetailActivity.launch(this, String.valueOf(brand.brandId), brand.lid, "3");
        });
        findViewById(R.id.tv_tab_company).setOnClickListener(v -> selectTab(0));
        findViewById(R.id.tv_tab_position).setOnClickListener(v -> selectTab(1));
        positionFragment = new ConcernPositionFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_position, positionFragment)
                .hide(positionFragment).commitNow();
        selectTab(getIntent().getIntExtra(ConfigKeys.DATA_INDEX, 0));
        loadBrands();
    }

    /** Shows the companies (0) or the jobs (1). */
    private void selectTab(int index) {
        findViewById(R.id.ll_company).setVisibility(index == 1 ? View.GONE : View.VISIBLE);
        if (index == 1) {
            getSupportFragmentManager().beginTransaction().show(positionFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(positionFragment).commit();
        }
    }

    private void loadBrands() {
        GetConcernCompanyListRequest request = new GetConcernCompanyListRequest(new ApiRequestCallback<GetConcernCompanyListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetConcernCompanyListResponse> response) {
                brands.clear();
                if (response.data != null && response.data.brandList != null) {
                    brands.addAll(response.data.brandList);
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(brands.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.page = 1;
        request.pageSize = 20;
        HttpExecutor.execute(request);
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return LList.getCount(brands);
        }

        @Override
        public Object getItem(int position) {
            return brands.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_concerned, parent, false);
            }
            FocusedBrandBean brand = brands.get(position);
            if (!TextUtils.isEmpty(brand.logo)) {
                ((SimpleDraweeView) convertView.findViewById(R.id.iv_brand_picture)).setImageURI(brand.logo);
            } else {
                ((SimpleDraweeView) convertView.findViewById(R.id.iv_brand_picture)).setImageURI((String) null);
            }
            ((MTextView) convertView.findViewById(R.id.tv_brand_name)).setText(brand.name);
            convertView.findViewById(R.id.red_point).setVisibility(brand.hasNewJob ? View.VISIBLE : View.GONE);
            return convertView;
        }
    };
}
