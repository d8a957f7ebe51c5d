/*
 * Lets the user edit the brand's work start and end time and save them to the server. setupViews
 * fills both fields from the work time cached by CompleteCompanyManager and wires the back and
 * save actions. save checks the input and sends BossUpdateBrandWorkTimeRequest. Once the server
 * accepts, it writes the new times into that same cached object and then moves to the next step or
 * closes the screen. The views looked up in onCreateView must exist before setupViews runs.
 */
package com.mitera.bradelia.module.completecompany;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.completecompany.base.BaseCompleteProcessFragment;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.BossUpdateBrandWorkTimeRequest;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Edits the brand's working hours (start and end time, e.g. 09:00 and 18:00), the work-time part
 * of the welfare step.
 */
public class WelfareEditFragment extends BaseCompleteProcessFragment {
    private AppTitleView titleView;
    private EditText startEdit;
    private EditText endEdit;
    private MTextView saveText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welfare_edit, container, false);
        titleView = view.findViewById(R.id.appTitleView);
        startEdit = view.findViewById(R.id.et_start_time);
        endEdit = view.findViewById(R.id.et_end_time);
        saveText = view.findViewById(R.id.tv_save);
        return view;
    }

    @Override
    public void setupViews() {
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        // With no cached work time, both fields start empty.
        GetBrandInfoResponse.BrandWorkTime workTime = CompleteCompanyManager.getInstance().getWorkTime();
        if (workTime != null) {
            startEdit.setText(workTime.startTime);
            endEdit.setText(workTime.endTime);
        }
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Both values are trimmed, so input of only spaces counts as empty and is rejected with a
        // prompt, and the server receives the trimmed text.
        final String start = startEdit.getText().toString().trim();
        final String end = endEdit.getText().toString().trim();
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            T.ss("请填写工作时间");
            return;
        }
        // The cached object is read once here and captured by the callback, so a success updates
        // the instance that was cached when save was tapped.
        final GetBrandInfoResponse.BrandWorkTime workTime = CompleteCompanyManager.getInstance().getWorkTime();
        BossUpdateBrandWorkTimeRequest request = new BossUpdateBrandWorkTimeRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onSuccess(HttpResponse2<EmptyResponse> response) {
                // The cache changes only on success; a failure shows the server's reason and
                // leaves the fields and the cache as they were.
                if (workTime != null) {
                    workTime.startTime = start;
                    workTime.endTime = end;
                }
                T.ss("操作成功");
                // When the host has a further step the flow goes on; otherwise the hosting
                // activity is closed.
                if (canGoNext()) {
                    goNext();
                } else if (activity != null) {
                    activity.finish();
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
        request.brandId = getBrandId();
        request.startTime = start;
        request.endTime = end;
        // The request carries every work-time field, so the cached rest and overtime values are
        // sent back unchanged; without a cached work time they are left unset.
        if (workTime != null) {
            request.rest = workTime.rest;
            request.overTime = workTime.overTime;
        }
        HttpExecutor.execute(request);
    }
}
