/*
 * Shows the work-experience entries for the logged-in boss's brand and lets the user add an entry
 * or invite colleagues to write one. Each onResume and onNewIntent reloads the entries from the
 * server and refills the shared contentList. It then shows or hides the empty text, subtitle,
 * publish button and invite buttons depending on whether the list is empty and whether the user
 * has already written. Both invite buttons fetch recommended colleagues and open a chooser dialog,
 * then an invite dialog whose confirmation sends a share request. Every request uses the brand id
 * from getBrandId.
 */
package com.mitera.bradelia.module.completecompany.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.company.dialog.CompanyMateInviteDialog;
import com.mitera.bradelia.module.company.dialog.WelfareChooseColleagueDialog;
import com.mitera.bradelia.module.completecompany.adapter.CompanyWorkExpAdapter;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandWorkExpRequest;
import net.bradelia.api.GetBrandWorkExpResponse;
import net.bradelia.api.GetRecommendColleaguesRequest;
import net.bradelia.api.GetRecommendColleaguesResponse;
import net.bradelia.api.ShareInviteWorkExpCompleteRequest;
import net.bradelia.api.bean.ColleagueBean;
import net.bradelia.api.bean.ContentListBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class CompanyWorkExpActivity extends BaseActivity {

    private MTextView publishView;
    private MTextView emptyView;
    private RecyclerView recyclerView;
    /**
     * Created once and handed to the adapter, then cleared and refilled on each successful load,
     * so the adapter always holds this same list object.
     */
    List<ContentListBean> contentList = new ArrayList<>();
    private CompanyWorkExpAdapter workExpAdapter;
    private MTextView titleView;
    private MTextView subTitleView;
    private MTextView inviteButton;
    private MTextView inviteSecondButton;

    /**
     * The type extra is not used by this screen itself; it is only forwarded to the add screen,
     * and reads default to 0 when it is absent.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, CompanyWorkExpActivity.class);
        intent.putExtra("type", type);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_work_exp);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        publishView = findViewById(R.id.tv_publish);
        inviteButton = findViewById(R.id.inviteButton);
        inviteSecondButton = findViewById(R.id.inviteButton1);
        titleView = findViewById(R.id.title_tv);
        subTitleView = findViewById(R.id.sub_title_tv);
        emptyView = findViewById(R.id.emptyView);
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracks the add click with the brand id as its parameter; that id is 0 when the
                // user has no brand.
                EventTracker.obtain().action("brand-work-taste-add").param("p",
                        String.valueOf(getBrandId())).send();
                CompanyWorkExpAddActivity.start(CompanyWorkExpActivity.this, getIntent()
                        .getIntExtra("type", 0));
            }
        });
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecommendColleagues();
            }
        });
        inviteSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecommendColleagues();
            }
        });
        // This local AppTitleView shadows the titleView field, which is the MTextView that
        // loadWorkExp fills with the brand name.
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        titleView.hideDivider();


        workExpAdapter = new CompanyWorkExpAdapter(this);
        // The anonymous listener overrides nothing, so adapter changes trigger no action in this
        // activity.
        workExpAdapter.setListener(new CompanyWorkExpAdapter.OnAdapterChangeListener() {
        });
        recyclerView.setAdapter(workExpAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate loads nothing, so this call does the first load, and it refreshes the list
        // again after returning from the add screen.
        loadWorkExp();
    }

    private void loadWorkExp() {
        GetBrandWorkExpRequest request = new GetBrandWorkExpRequest(new ApiRequestCallback<GetBrandWorkExpResponse>() {
            @Override
            public void onStart() {
                // The progress dialog opened here is closed in onComplete, on success and on
                // failure alike.
                showProgressDialog("");
            }

            @Override
            public void onSuccess(HttpResponse2<GetBrandWorkExpResponse> httpResponse2) {
                GetBrandWorkExpResponse response = httpResponse2.data;
                // Clearing before addAll stops entries from piling up across repeated reloads,
                // since every onResume lands here.
                contentList.clear();
                contentList.addAll(response.getContentList());
                workExpAdapter.setData(contentList);
                titleView.setText("在" + response.getBrandName() + "的工作体验");
                emptyView.setText("在这里工作是什么感受，最有趣的是什么？ 已有 " + response.getInterest() + " 位求职者希望了解");
                // An empty content list shows the empty text and hides the subtitle; a list with
                // even one entry does the reverse.
                emptyView.setVisibility(LList.isEmpty(response.getContentList()) ? View.VISIBLE : View.GONE);
                subTitleView.setVisibility(LList.isEmpty(response.getContentList()) ? View.GONE : View.VISIBLE);
                // With hasWrite true, the publish button and first invite button are hidden and
                // the second invite button is shown; with false it is the other way round. Either
                // way exactly one invite button is visible.
                publishView.setVisibility(response.isHasWrite() ? View.GONE : View.VISIBLE);
                inviteButton.setVisibility(response.isHasWrite() ? View.GONE : View.VISIBLE);
                inviteSecondButton.setVisibility(!response.isHasWrite() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError httpError) {
                // On failure only a toast appears, and the list and views keep whatever the
                // previous load set.
                T.ss(httpError.getErrorReason());
            }
        });
        request.brandId = String.valueOf(getBrandId());
        HttpExecutor.execute(request);
    }

    private void showRecommendColleagues() {
        EventTracker.obtain().action("transfer-mate-taste-click").param("p",
                String.valueOf(getBrandId())).send();
        // No progress dialog is shown for this request. A failure shows its reason in a toast,
        // and the chooser dialog opens only on success.
        GetRecommendColleaguesRequest request = new GetRecommendColleaguesRequest(new ApiRequestCallback<GetRecommendColleaguesResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetRecommendColleaguesResponse> httpResponse2) {
                // The recommended colleagues from the response go straight to the chooser dialog.
                WelfareChooseColleagueDialog dialog = new WelfareChooseColleagueDialog(CompanyWorkExpActivity.this,
                        httpResponse2.data.recommendColleaguesVos);
                dialog.setOnItemClickListener(new WelfareChooseColleagueDialog.ColleagueSelectListener() {
                    @Override
                    public void onSelect(ColleagueBean colleague) {
                        // Picking a colleague leads into the same invite flow that
                        // onActivityResult uses.
                        shareToColleague(colleague);
                    }
                });
                dialog.show();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        });
        // This request takes the brand id as a long, while loadWorkExp sends it as a string.
        request.brandId = getBrandId();
        HttpExecutor.execute(request);
    }

    private void shareToColleague(ColleagueBean colleague) {
        // Copies the colleague into the CompanyMateBean shape the invite dialog takes: head
        // becomes tiny and job becomes position.
        CompanyMateBean mateBean = new CompanyMateBean();
        mateBean.userId = colleague.colleaguesUserId;
        mateBean.name = colleague.colleaguesName;
        mateBean.tiny = colleague.colleaguesHead;
        mateBean.position = colleague.colleaguesJob;
        CompanyMateInviteDialog dialog = new CompanyMateInviteDialog(CompanyWorkExpActivity.this, mateBean);
        dialog.setConfirmListener(new CompanyMateInviteDialog.InviteConfirmListener() {
            @Override
            public void onConfirm(CompanyMateBean companyMate, String message) {
                // The share request is built only on confirm; cancelling the dialog sends nothing.
                ShareInviteWorkExpCompleteRequest request = new ShareInviteWorkExpCompleteRequest(new ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress text shown while forwarding is replaced by a success toast
                        // or the error reason once the request ends.
                        showProgressDialog("转发中…");
                    }

                    @Override
                    public void onSuccess(HttpResponse2<HttpResponse> httpResponse2) {
                        T.ss("转发成功");
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError httpError) {
                        T.ss(httpError.getErrorReason());
                    }
                });
                request.brandId = getBrandId();
                // The recipient comes from the CompanyMateBean that the dialog passes back, and
                // the message is the text it returns.
                request.toUserId = companyMate.userId;
                request.messageText = message;
                HttpExecutor.execute(request);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    public long getBrandId() {
        UserBean user = UserManager.getLoginUser();
        // Returns 0 when no user is logged in or the user has no boss info.
        if (user == null || user.bossInfo == null) return 0;
        // Only the first brand in the list is used; when getElement yields null for index 0, the
        // method also returns 0.
        BrandInfoBean brandInfoBean = LList.getElement(user.bossInfo.brandList, 0);
        if (brandInfoBean != null) {
            return brandInfoBean.brandId;
        }
        return 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent, which the publish click reads for type, still
        // returns the intent that first started the activity.
        loadWorkExp();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 100 with RESULT_OK; a cancelled result or another request code
        // is ignored.
        if (resultCode == RESULT_OK && requestCode == 100) {
            CompanyMateBean mateBean = data.getParcelableExtra(ConfigKeys.dataEntity);
            if (mateBean != null) {
                // Converts the returned mate into a ColleagueBean so shareToColleague can be
                // reused; it then maps the fields back into a CompanyMateBean.
                ColleagueBean colleague = new ColleagueBean();
                colleague.colleaguesUserId = mateBean.userId;
                colleague.colleaguesHead = mateBean.tiny;
                colleague.colleaguesName = mateBean.name;
                colleague.colleaguesJob = mateBean.position;
                shareToColleague(colleague);
            }
        }
    }
}
