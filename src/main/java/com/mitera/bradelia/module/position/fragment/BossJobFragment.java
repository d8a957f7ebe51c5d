package com.mitera.bradelia.module.position.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.module.position.GeekQuickIMEntranceView;
import com.mitera.bradelia.module.position.adapter.BossJobAdapter;
import com.mitera.bradelia.module.position.callback.BaseDetailView;
import com.mitera.bradelia.module.position.presenter.JobDetailActions;
import com.mitera.bradelia.module.position.presenter.PositionBaseView;

import java.util.ArrayList;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.GetJobDetailRequest;
import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.bean.job.ServerCompetitiveInfoBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * One job of the job detail pages. It reads its ParamBean from the arguments (under dataEntity
 * from the pager, or KEY_PARAM_BEAN from the single page), loads the detail and shows it in a
 * list; the host activity's title and bottom bars follow through the PositionBaseView.
 */
public class BossJobFragment extends BaseFragment implements BaseDetailView {

    /** Footer type of the list: 0 full content, 1 loading, 2 load failed. */
    private static final int FOOTER_CONTENT = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_FAILED = 2;

    private ParamBean paramBean;
    private PositionBaseView positionView;
    private JobDetailActions detailActions;
    private BossJobAdapter adapter;
    private GetJobDetailResponse jobDetail;
    private GetJobDetailRequest request;
    private GeekQuickIMEntranceView quickIMView;

    public static BossJobFragment newInstance(Bundle bundle) {
        BossJobFragment fragment = new BossJobFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPositionView(PositionBaseView positionView) {
        this.positionView = positionView;
    }

    public void setDetailActions(JobDetailActions detailActions) {
        this.detailActions = detailActions;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boss_job, container, false);
        Bundle args = getArguments();
        if (args != null) {
            Object param = args.getSerializable(ConfigKeys.dataEntity);
            if (!(param instanceof ParamBean)) {
                param = args.getSerializable(ConfigKeys.KEY_PARAM_BEAN);
            }
            if (param instanceof ParamBean) {
                paramBean = (ParamBean) param;
            }
        }
        RecyclerView recyclerView = view.findViewById(R.id.rv_job_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BossJobAdapter(getActivity(), this);
        adapter.setParamBean(paramBean);
        recyclerView.setAdapter(adapter);
        quickIMView = view.findViewById(R.id.quick_im_entrance);
        quickIMView.attachRecyclerView(recyclerView);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    /**
     * The page the user sees owns the shared detail actions: its params and detail go there.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && detailActions != null && paramBean != null) {
            detailActions.setParam(paramBean);
            if (jobDetail != null) {
                bindJobDetail(jobDetail);
            }
        }
    }

    /**
     * Loads the job detail again; the list shows the loading footer until the reply arrives.
     */
    public void refresh() {
        if (paramBean == null || adapter == null) {
            return;
        }
        adapter.updateJobDetail(shownDetail(), FOOTER_LOADING);
        if (request != null) {
            request.cancelRequest();
        }
        request = new GetJobDetailRequest(new ApiRequestCallback<GetJobDetailResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetJobDetailResponse> response) {
                if (response.data != null) {
                    bindJobDetail(response.data);
                } else {
                    adapter.updateJobDetail(shownDetail(), FOOTER_FAILED);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                adapter.updateJobDetail(shownDetail(), FOOTER_FAILED);
            }

            @Override
            public void onComplete() {
                request = null;
            }
        });
        request.jobId = paramBean.jobId;
        request.bossId = paramBean.userId;
        request.expectId = paramBean.expectId;
        request.lid = paramBean.lid;
        request.securityId = paramBean.securityId;
        request.sourceType = paramBean.sourceType;
        HttpExecutor.execute(request);
    }

    /** The detail loaded so far; before the first reply an empty one, which shows only the footer. */
    private GetJobDetailResponse shownDetail() {
        return jobDetail != null ? jobDetail : new GetJobDetailResponse();
    }

    /**
     * Shows the detail in the list and, when this page is the one in the shared detail actions,
     * updates the host's title and bottom bars.
     */
    public void bindJobDetail(GetJobDetailResponse response) {
        jobDetail = response;
        if (adapter != null) {
            adapter.updateJobDetail(response, FOOTER_CONTENT);
        }
        if (detailActions == null || response == null) {
            return;
        }
        ParamBean current = detailActions.getParam();
        if (current != null && current != paramBean) {
            return;
        }
        detailActions.setParam(paramBean);
        detailActions.setJobDetail(response);
        if (positionView != null) {
            positionView.setTitleText(response.jobBaseInfo == null ? "" : response.jobBaseInfo.positionName);
            positionView.showShareAction(View.VISIBLE);
            positionView.showComplainAction(View.VISIBLE);
            positionView.showBottomAction(true);
            // A job seeker's favourite star, the job's declaration and the quick questions.
            if (UserManager.isGeek()) {
                positionView.showInterestAction(View.VISIBLE, detailActions.isInterested()
                        ? R.mipmap.ic_action_favor_on_green : R.mipmap.ic_action_favor_off_black);
            }
            positionView.showTitleTip(View.VISIBLE, response.appendixInfo == null ? null : response.appendixInfo.declarationUrl);
            if (quickIMView != null) {
                quickIMView.setOnItemClickListener(positionView::setTitle);
                quickIMView.setQuestions(response.appendixInfo == null ? null : response.appendixInfo.quickChatGreeting, paramBean);
            }
        }
        detailActions.refreshTopCard();
    }

    @Override
    public void onDestroyView() {
        if (request != null) {
            request.cancelRequest();
            request = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCompanyInfoClick() {
        if (jobDetail == null || jobDetail.brandComInfo == null || getActivity() == null) {
            return;
        }
        CompanyDetailActivity.launch(getActivity(), String.valueOf(jobDetail.brandComInfo.brandId),
                String.valueOf(jobDetail.brandComInfo.comId), "job_detail");
    }

    @Override
    public void onDescriptionChanged() {
        // The description holder expanded or folded: its row is measured again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListUpdated() {
        if (positionView != null && jobDetail != null) {
            positionView.setTitleFading(1f);
        }
    }

    @Override
    public void onRetryLoad() {
        refresh();
    }

    @Override
    public void showBrandPictures(ArrayList<GetBrandInfoResponse.BrandPicture> list, int current, View v) {
        // The brand pictures open in the company page's gallery.
        onCompanyInfoClick();
    }

    @Override
    public void onCompetitiveInfoClick(ServerCompetitiveInfoBean bean) {
        // The competitive info row leads to the same detail, loaded again with fresh numbers.
        refresh();
    }

    @Override
    public void showProgressDialog(String text) {
        if (positionView != null) {
            positionView.showProgressDialog(text);
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (positionView != null) {
            positionView.dismissProgressDialog();
        }
    }
}
