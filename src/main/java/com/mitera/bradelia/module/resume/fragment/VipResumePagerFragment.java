/*
 * The page is a vertical LinearLayout of rows inside a ScrollView. When its view is created, it
 * first shows the loading rows and then sends GetGeekResumeVipRequest. Success redraws with the
 * response and step 0; failure redraws with an empty response and step 2. Every redraw goes
 * through show, which rebuilds all rows from VipResumeListBuilder and turns each row into a view
 * with VipResumeRowRenderer.
 */
package com.mitera.bradelia.module.resume.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.resume.entity.BaseResumeData;
import com.mitera.bradelia.module.resume.utils.VipResumeListBuilder;
import com.mitera.bradelia.module.resume.utils.VipResumeRowRenderer;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.GetGeekResumeVipRequest;
import net.bradelia.api.GetGeekResumeVipResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * One page of the paid résumé pager: asks for the job seeker's résumé as shown before the
 * waiting job is opened (by the page's securityId) and shows the rows VipResumeListBuilder builds,
 * loading and failed rows included.
 */
public class VipResumePagerFragment extends BaseFragment {

    /**
     * Keeps the job in the arguments apart from the ParamBean stored under dataEntity.
     */
    private static final String KEY_JOB = "key_job";

    private LinearLayout rows;
    private JobBean job;

    public static VipResumePagerFragment newInstance(ParamBean param, JobBean job) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ConfigKeys.dataEntity, param);
        bundle.putSerializable(KEY_JOB, job);
        VipResumePagerFragment fragment = new VipResumePagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rows);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ParamBean param = (ParamBean) getArguments().getSerializable(ConfigKeys.dataEntity);
        job = (JobBean) getArguments().getSerializable(KEY_JOB);
        // An empty JobBean stands in for a missing one, so the builder never receives a null job.
        if (job == null) {
            job = new JobBean();
        }
        // The loading rows go in before the request is sent, so the page is not blank while it
        // waits.
        show(new GetGeekResumeVipResponse(), 1);
        GetGeekResumeVipRequest request = new GetGeekResumeVipRequest(new ApiRequestCallback<GetGeekResumeVipResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetGeekResumeVipResponse> response) {
                // A null payload is replaced by an empty response, so the builder always receives
                // an object.
                show(response.data != null ? response.data : new GetGeekResumeVipResponse(), 0);
            }

            @Override
            public void onFailed(HttpError error) {
                show(new GetGeekResumeVipResponse(), 2);
            }

            @Override
            public void onComplete() {
            }
        });
        // Without a ParamBean the request is sent with a null securityId.
        request.securityId = param != null ? param.securityId : null;
        HttpExecutor.execute(request);
    }

    /** Shows the rows of the step (0 done, 1 loading, else failed). */
    private void show(GetGeekResumeVipResponse response, int step) {
        // The request may answer after the page has lost its activity or view; nothing is drawn
        // then.
        if (activity == null || rows == null) {
            return;
        }
        // Each call clears the previous rows, so the loading rows are replaced rather than
        // stacked.
        rows.removeAllViews();
        List<BaseResumeData> list = VipResumeListBuilder.buildVipList(activity, response, job, step);
        for (BaseResumeData item : list) {
            View row = VipResumeRowRenderer.render(activity, item);
            // The renderer can return null for a row it does not draw; that row is skipped.
            if (row != null) {
                rows.addView(row);
            }
        }
    }
}
