/*
 * Lets the user pick a company size from the scale list that DataVersionManager provides. The list
 * is shown with the stage step's layout and StageAdapter. Each level becomes a FilterBean of code
 * and name, and the pick is kept in selected, which the adapter redraws from. Next sends the pick
 * to the server. Only on success does the fragment write it into the manager's companyInfo.scale
 * and move to the next step.
 */
package com.mitera.bradelia.module.completecompany;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.completecompany.base.BaseCompleteProcessFragment;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.UpdateBrandScaleRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Size step of the company completion's base info: lists the sizes of the base data, as the stage
 * step lists the stages; next saves the one picked and goes on.
 */
public class AddCompanyScaleFragment extends BaseCompleteProcessFragment implements View.OnClickListener {
    private AppTitleView titleView;
    private MTextView nextButton;
    private AddCompanyStageFragment.StageAdapter scaleAdapter;
    private final List<FilterBean> scaleItems = new ArrayList<>();
    private FilterBean selected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_company_stage, container, false);
        titleView = root.findViewById(R.id.appTitleView);
        nextButton = root.findViewById(R.id.tv_next);
        // Only the next button is wired to onClick, so onClick always means "save".
        RecyclerView scaleList = root.findViewById(R.id.recyclerView);
        nextButton.setOnClickListener(this);
        for (LevelBean level : DataVersionManager.getInstance().getScaleList()) {
            scaleItems.add(new FilterBean(level.code, level.name));
        }
        // A tap stores the picked item and redraws the list so that the pick is highlighted.
        scaleAdapter = new AddCompanyStageFragment.StageAdapter(scaleList, new AddCompanyStageFragment.StageAdapter.OnStageSelectedListener() {
            @Override
            public void onStageSelected(FilterBean scale) {
                selected = scale;
                scaleAdapter.updateStages(scaleItems, selected);
            }
        });
        scaleList.setAdapter(scaleAdapter);
        return root;
    }

    @Override
    public void setupViews() {
        titleView.setTitle("公司规模");
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        LevelBean scale = CompleteCompanyManager.getInstance().getCompanyInfo().scale;
        // A code of 0 or less means no size is saved yet, so nothing is preselected.
        if (scale.code > 0) {
            selected = new FilterBean(scale.code, scale.name);
        }
        scaleAdapter.updateStages(scaleItems, selected);
    }

    @Override
    public void onClick(View v) {
        // With nothing picked, the user gets a prompt and no request is sent.
        if (selected == null) {
            T.ss("请选择公司规模");
            return;
        }
        // The pick is copied to a final local so the callback saves the value chosen at tap time,
        // even if the selection changes while the request runs.
        final FilterBean scale = selected;
        UpdateBrandScaleRequest request = new UpdateBrandScaleRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                // After this update, the manager's base-info check sees a non-zero scale code.
                CompleteCompanyManager.getInstance().getCompanyInfo().scale.code = scale.code;
                CompleteCompanyManager.getInstance().getCompanyInfo().scale.name = scale.name;
                goNext();
            }

            @Override
            public void onComplete() {
                // onComplete closes the progress dialog that onStart opened.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.brandId = getBrandId();
        request.brandScale = scale.code;
        HttpExecutor.execute(request);
    }
}
