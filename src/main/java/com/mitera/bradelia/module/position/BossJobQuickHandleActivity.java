/*
 * Lets a job seeker act quickly on a boss. The boss id comes in as an extra. onCreate looks up the
 * stored contact with that boss for the current role and copies its job id, expect id and security
 * id into a single ParamBean, which the presenter and the adapter both hold. loadJob builds
 * GetJobDetailRequest from those fields. On success setJobDetail stores the response in the
 * presenter and shows it with 0; on failure showTip shows it with 2. Retry, refresh and the
 * competitive-info tap all reload the same way. Several view callbacks are empty because the page
 * has no favourites, tabs or status icons.
 */
package com.mitera.bradelia.module.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.module.position.adapter.BossJobQuickHandleAdapter;
import com.mitera.bradelia.module.position.presenter.PositionDetailPresenter;
import com.mitera.bradelia.module.position.presenter.PositionDetailView;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.GetJobDetailRequest;
import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.bean.job.ServerCompetitiveInfoBean;

import net.bradelia.base.ApiRequestCallback;

/**
 * The job seeker's quick handling of a boss with unread messages (tapping the boss's avatar in
 * the contact list): the job of the contact with the boss (GetJobDetailRequest) in
 * {@link BossJobQuickHandleAdapter}, its actions through {@link PositionDetailPresenter}, and
 * the chat continued from the bottom button.
 */
public class BossJobQuickHandleActivity extends BaseActivity implements PositionDetailView {

    /**
     * The same key is written by start and read by onCreate.
     */
    private static final String KEY_BOSS_ID = "key_boss_id";

    /** Opens the quick handling of the boss's positions. */
    public static void start(Context context, long bossId) {
        Intent intent = new Intent(context, BossJobQuickHandleActivity.class);
        intent.putExtra(KEY_BOSS_ID, bossId);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * One instance for the page's whole life. The same object goes to the presenter and to the
     * adapter, so its fields have to be filled before either of them reads them.
     */
    private final ParamBean param = new ParamBean();
    private PositionDetailPresenter presenter;
    private BossJobQuickHandleAdapter adapter;
    private AppTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_job_quick_handle);
        titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener(v -> finishPage());
        // An absent extra gives 0.
        param.userId = getIntent().getLongExtra(KEY_BOSS_ID, 0);
        // If no stored contact matches, param keeps its default job, expect and security values,
        // and loadJob sends those.
        ContactBean contact = ContactManager.getInstance().getContact(param.userId, UserManager.getRole().get(), 0);
        if (contact != null) {
            param.jobId = contact.jobId;
            param.expectId = contact.jobIntentId;
            param.securityId = contact.securityId;
        }
        // The activity serves as both constructor arguments: it is the Context and also the
        // PositionDetailView that receives the callbacks.
        presenter = new PositionDetailPresenter(this, this);
        presenter.setParam(param);
        // Until loadJob answers, the adapter shows an empty response with 1.
        adapter = new BossJobQuickHandleAdapter(this, new GetJobDetailResponse(), 1);
        adapter.setParamBean(param);
        adapter.setContact(contact);
        adapter.setListener(this);
        RecyclerView list = findViewById(R.id.rv_quick_handle);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The chat uses whatever param and detail the presenter holds at the moment of the tap.
        findViewById(R.id.btn_quick_chat).setOnClickListener(v -> presenter.startChat());
        // Runs last, because both of its callbacks use the presenter and the adapter created
        // above.
        loadJob();
    }

    private void loadJob() {
        GetJobDetailRequest request = new GetJobDetailRequest(new ApiRequestCallback<GetJobDetailResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetJobDetailResponse> response) {
                setJobDetail(response.data);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                showTip(error.getErrorCode(), error.getErrorReason());
            }
        });
        // The fields are read from param at call time, so each reload sends the current values.
        request.jobId = param.jobId;
        request.bossId = param.userId;
        request.expectId = param.expectId;
        request.securityId = param.securityId;
        HttpExecutor.execute(request);
    }

    @Override
    public void setParam(ParamBean param) {
        // Only the presenter is updated here; the adapter keeps the object it was given in
        // onCreate.
        presenter.setParam(param);
    }

    /** Favourites are not offered on this page. */
    @Override
    public void setFavorite(boolean favorite) {
    }

    /** A failed load shows its message in the list's failed row, whose tap closes the page. */
    @Override
    public void showTip(int errCode, String message) {
        adapter.setTipText(message);
        // If the first load failed, the presenter has no detail yet, so an empty response is
        // passed instead of null.
        adapter.updateJobDetail(presenter.getJobDetail() != null ? presenter.getJobDetail() : new GetJobDetailResponse(), 2);
    }

    @Override
    public void setJobDetail(GetJobDetailResponse response) {
        // The presenter is updated first, so later taps that read getJobDetail see the new
        // response.
        presenter.setJobDetail(response);
        adapter.updateJobDetail(response, 0);
        // Without base info the title keeps whatever it showed before.
        if (response.jobBaseInfo != null) {
            titleView.setTitle(response.jobBaseInfo.positionName);
        }
    }

    @Override
    public void showMessageRes(int resId) {
        T.ss(resId);
    }

    /** The page has one list, no tabs. */
    @Override
    public void setTabIndex(int tabIndex) {
    }

    @Override
    public void setVisible(boolean visible) {
        // Hides or shows only the list; the chat button is not affected.
        findViewById(R.id.rv_quick_handle).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishPage() {
        // The cast selects the Context overload of finishActivity.
        ActivityNavigator.finishActivity((Context) this);
    }

    @Override
    public void refreshUi() {
        // A refresh fetches the job again instead of only redrawing.
        loadJob();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /** The status icons are the favourite's, which this page does not show. */
    @Override
    public void showStatus(int status, int icon) {
    }

    @Override
    public void onCompanyInfoClick() {
        // Nothing opens until a detail with brand info has loaded. Both ids are passed on as
        // strings.
        GetJobDetailResponse detail = presenter.getJobDetail();
        if (detail != null && detail.brandComInfo != null) {
            CompanyDetailActivity.launch(this, String.valueOf(detail.brandComInfo.brandId),
                    String.valueOf(detail.brandComInfo.comId), "job_detail");
        }
    }

    @Override
    public void onDescriptionChanged() {
        // Redraws every row, since the adapter is not told which row changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onListUpdated() {
    }

    @Override
    public void onRetryLoad() {
        loadJob();
    }

    /** The brand pictures open in the company page. */
    @Override
    public void showBrandPictures(ArrayList<GetBrandInfoResponse.BrandPicture> list, int current, View v) {
        onCompanyInfoClick();
    }

    @Override
    public void onCompetitiveInfoClick(ServerCompetitiveInfoBean bean) {
        // This tap reloads the whole job.
        loadJob();
    }
}
