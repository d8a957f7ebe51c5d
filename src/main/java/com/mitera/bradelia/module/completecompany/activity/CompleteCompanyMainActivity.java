/*
 * Shows a brand owner's company page for review and completion, backed by the shared
 * CompleteCompanyManager singleton. On create it wires click handlers and views, then asks the
 * server whether the user may edit; a refusal shows a non-cancelable dialog whose only button
 * closes the screen. Every resume reloads the brand info: handleInChildThread turns the response
 * into a ServerCompanyBean, onSuccess stores it in the manager, then refreshes each section view
 * and the progress texts. The edit button loads recommended colleagues and sends a chosen one an
 * invite, and a colleague returned for request code 100 takes the same invite path. Leaving
 * through the back arrow or the back key clears the manager.
 */
package com.mitera.bradelia.module.completecompany.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.company.dialog.InviteDialog;
import com.mitera.bradelia.module.company.dialog.WelfareChooseColleagueDialog;
import com.mitera.bradelia.module.company.activity.EditCompanyDetailActivity;
import com.mitera.bradelia.module.company.entity.BrandAppBean;
import com.mitera.bradelia.module.company.entity.CompanyBaseInfoBean;
import com.mitera.bradelia.module.company.views.AppIntroduceView;
import com.mitera.bradelia.module.company.views.CompanyBaseInfoView;
import com.mitera.bradelia.module.company.views.CompanyCompleteProgressView;
import com.mitera.bradelia.module.company.views.CompanyIntroduceView;
import com.mitera.bradelia.module.company.views.CompanyPhotoView;
import com.mitera.bradelia.module.company.views.CompanyWelfareView;
import com.mitera.bradelia.module.company.views.SeniorIntroduceView;
import com.mitera.bradelia.module.company.views.WorkExpInfoView;
import com.mitera.bradelia.module.completecompany.CompleteCompanyManager;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.BossEditCompanyInfoRequest;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.GetBrandCompleteAllowRequest;
import net.bradelia.api.GetBrandCompleteAllowResponse;
import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.GetRecommendColleaguesRequest;
import net.bradelia.api.GetRecommendColleaguesResponse;
import net.bradelia.api.ShareInviteCompleteRequest;
import net.bradelia.api.bean.ColleagueBean;
import net.bradelia.api.bean.ServerCompanyBean;
import net.bradelia.base.ApiRequestCallback;

public class CompleteCompanyMainActivity extends BaseActivity {

    private WorkExpInfoView workExpInfoView;

    private MTextView progressText, progressDescText;
    private CompanyCompleteProgressView completeProgressView;
    private CompanyBaseInfoView baseInfoView;
    private CompanyIntroduceView introduceView;
    private CompanyWelfareView welfareView;
    private CompanyPhotoView photoView;
    private AppIntroduceView appIntroduceView;
    private SeniorIntroduceView seniorIntroduceView;
    private ScrollView scrollView;
    private ImageView emptyImageView;
    private MTextView editText, previewText, titleText, addNowText;
    private RelativeLayout workExpTipLayout;

    /**
     * Starts the screen with no extras; the brand id used by every request here comes from the
     * logged-in user, not from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CompleteCompanyMainActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_company);

        // Order matters: initClickListeners looks up editText and previewText, and initViews then
        // hides them, so swapping these calls would dereference null fields.
        initClickListeners();
        initViews();
        // The permission check runs alongside the data load started in onResume, so content may
        // appear behind the no-permission dialog.
        checkEditPermission();

    }

    /**
     * Shows a progress dialog while the request runs and dismisses it in onComplete. Null data is
     * ignored and the screen stays usable, as it does on failure, where only a toast with the
     * reason appears.
     */
    private void checkEditPermission() {
        HttpExecutor.execute(new GetBrandCompleteAllowRequest(new ApiRequestCallback<GetBrandCompleteAllowResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("检查编辑权限…");
            }

            @Override
            public void onSuccess(HttpResponse2<GetBrandCompleteAllowResponse> response2) {
                GetBrandCompleteAllowResponse response = response2.data;
                if (response == null) return;
                // Only zero is treated as a refusal; any other value, including unexpected ones,
                // lets the user continue editing.
                if (response.allow == 0) {
                    new DialogUtils.DialogBuilder(CompleteCompanyMainActivity.this)
                            .setTitle("暂无编辑权限")
                            .setSingleButton()
                            .setCancelable(false)
                            .setDesc((CharSequence) "对不起，您没有权限修改品牌主页，如想修改，请联系公司管理员。")
                            .setPositiveAction("确认", new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // setCancelable(false) above means this button is the only way
                                    // out of the dialog, and it closes the whole screen.
                                    ActivityNavigator.finishActivity(CompleteCompanyMainActivity.this);
                                }
                            })
                            .build().show();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }

    /**
     * Takes the first entry of the logged-in user's boss brand list. It returns 0 when there is no
     * user, no boss info, or no first element is returned, and that 0 is then sent as the brand
     * id.
     */
    private long getBrandId() {

        UserBean user = UserManager.getLoginUser();
        if (user != null && user.bossInfo != null) {
            BrandInfoBean brandInfoBean = LList.getElement(user.bossInfo.brandList, 0);
            if (brandInfoBean != null)
                return brandInfoBean.brandId;
        }
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes changes saved in screens opened from here, such as the
        // work experience screen, show up on return.
        requestCompanyInfo();
    }

    /**
     * 请求公司数据
     */
    private void requestCompanyInfo() {
        // The bean is built in handleInChildThread and handed to onSuccess through the response
        // extras under the key "companyBean"; the two key strings must stay identical or onSuccess
        // stores null in the manager.
        BossEditCompanyInfoRequest request = new BossEditCompanyInfoRequest(new ApiRequestCallback<GetBrandInfoResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetBrandInfoResponse> response2) {
                ServerCompanyBean companyBean = (ServerCompanyBean) response2.getExtra("companyBean");

                CompleteCompanyManager.getInstance().setCompanyBean(companyBean);

                refreshViews();

                // Only a successful load reveals the scroll view and the edit and preview buttons.
                showContent();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure only a toast appears; the views keep the state initViews left, with
                // edit and preview still hidden.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void handleInChildThread(HttpResponse2<GetBrandInfoResponse> response2) {
                GetBrandInfoResponse response = response2.data;
                ServerCompanyBean companyBean = buildCompanyBean(response);
                response2.putExtra("companyBean", companyBean);
            }
        });
        request.brandId = getBrandId();
        HttpExecutor.execute(request);
    }

    /**
     * Always returns a new bean, even for a null response, in which case it carries only the
     * bean's default values. Nested objects such as companyBaseInfoBean, scale and finance are
     * written without null checks, so ServerCompanyBean must create them itself.
     */
    private ServerCompanyBean buildCompanyBean(GetBrandInfoResponse response) {
        ServerCompanyBean companyBean = new ServerCompanyBean();

        if (response != null) {
            GetBrandInfoResponse.Brand brandResponse = response.brand;
            if (brandResponse != null) {
                // The brand id is taken from the logged-in user's first brand, repeating
                // getBrandId, rather than from the response; it stays 0 when no such brand exists.
                long brandId = 0;
                UserBean user = UserManager.getLoginUser();
                if (user != null && user.bossInfo != null) {
                    BrandInfoBean brandInfoBean = LList.getElement(user.bossInfo.brandList, 0);
                    if (brandInfoBean != null)
                        brandId = brandInfoBean.brandId;
                }
                companyBean.companyBaseInfoBean.brandId = brandId;
                companyBean.companyBaseInfoBean.logoUrl = brandResponse.logo;
                companyBean.companyBaseInfoBean.shortName = brandResponse.name;
                companyBean.companyBaseInfoBean.industryCode = brandResponse.industry;
                companyBean.companyBaseInfoBean.industry = brandResponse.industryName;
                companyBean.companyBaseInfoBean.scale.name = brandResponse.scaleName;
                companyBean.companyBaseInfoBean.scale.code = brandResponse.scale;
                companyBean.companyBaseInfoBean.finance.name = brandResponse.stageName;
                companyBean.companyBaseInfoBean.finance.code = brandResponse.stage;
                companyBean.companyBaseInfoBean.officialWebsite = brandResponse.website;
                companyBean.companyInstruct = brandResponse.introduce;
                companyBean.companyBaseInfoBean.fullName = brandResponse.comName;
            }

            // These counters and permissions are copied even when the brand block is null, as long
            // as the response itself exists.
            companyBean.companyBaseInfoBean.brandComplete = response.brandComplete;
            companyBean.companyBaseInfoBean.brandTotalComplete = response.brandTotalComplete;
            companyBean.companyBaseInfoBean.brandNameUpdatePermission = response.brandNameUpdatePermission;
            companyBean.companyBaseInfoBean.industryUpdatePermission = response.industryUpdatePermission;
            companyBean.complete = response.complete;
            // Stores the base-info count as a string, so brandComplete 3 becomes "3".
            companyBean.companyBaseInfoBean.completeCount = response.brandComplete + "";

            //介绍
            companyBean.brandIntroduceComplete = response.brandIntroduceComplete;
            companyBean.brandIntroduceTotalComplete = response.brandIntroduceTotalComplete;
            //福利
            if (!LList.isEmpty(response.brandWelfareList)) {
                companyBean.welfareList.addAll(response.brandWelfareList);
            }
            companyBean.brandWelfareComplete = response.brandWelfareComplete;
            companyBean.brandWelfareTotalComplete = response.brandWelfareTotalComplete;
            //工作时间
            companyBean.brandWorkTime = response.brandWorkTime;
            //照片
            companyBean.brandPictureComplete = response.brandPictureComplete;
            List<GetBrandInfoResponse.BrandPicture> serverPictures = response.brandPictureList;
            if (serverPictures != null) {
                companyBean.brandPictures.addAll(serverPictures);
            }
            //app
            List<GetBrandInfoResponse.BrandProduction> productionList = response.brandProductionList;
            if (productionList != null) {
                List<BrandAppBean> uiProductionList = companyBean.brandList;
                // Each server production is copied field by field into a BrandAppBean, keeping the
                // server's order.
                for (GetBrandInfoResponse.BrandProduction p : productionList) {
                    BrandAppBean uiBean = new BrandAppBean();
                    uiBean.brandId = p.brandId;
                    uiBean.appIconUrl = p.logoUrl;
                    uiBean.appName = p.name;
                    uiBean.appSlogan = p.slogan;
                    uiBean.appWebSite = p.website;
                    uiBean.bright = p.bright;
                    uiBean.productionId = p.productionId;

                    uiProductionList.add(uiBean);
                }
            }
            companyBean.brandProductionComplete = response.brandProductionComplete;
            companyBean.brandProductionCompleteNum = response.brandProductionCompleteNum;
            //高管风采
            List<GetBrandInfoResponse.BrandSenior> serverSeniorList = response.brandSeniorList;
            if (serverSeniorList != null) {
                companyBean.seniorList.addAll(serverSeniorList);
            }
            companyBean.brandSeniorComplete = response.brandSeniorComplete;
            companyBean.brandSeniorCompleteNum = response.brandSeniorCompleteNum;
            //news
            companyBean.hasBrandNews = response.hasBrandNews;
            companyBean.brandWorkTasteComplete = response.brandWorkTasteComplete;
        }
        return companyBean;
    }

    private void initClickListeners() {
        // The back arrow finishes the screen and then clears the shared manager, so the next visit
        // starts without stale company data.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CompleteCompanyManager.getInstance().clear();
            }
        });

        // These two text views are looked up here rather than in initViews, which relies on them
        // already being set.
        editText = (MTextView) findViewById(R.id.tv_edit);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite the field name, this button does not open an editor; it fetches
                // recommended colleagues for the invite flow.
                loadRecommendColleagues();
            }
        });
        previewText = (MTextView) findViewById(R.id.tv_preview);
        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the current brand id under ConfigKeys.dataLong and
                // the source value 2 under "key_type_from".
                Intent intent = new Intent(CompleteCompanyMainActivity.this, EditCompanyDetailActivity.class);
                intent.putExtra(ConfigKeys.dataLong, getBrandId());
                intent.putExtra("key_type_from", 2);
                ActivityNavigator.startActivity(CompleteCompanyMainActivity.this, intent);
            }
        });
    }

    /**
     * A failure shows its reason in a toast.
     */
    private void loadRecommendColleagues() {
        // A successful response opens a colleague picker, and a selection goes straight into
        // inviteColleague. Because onComplete is empty, no progress dialog is shown while the list
        // loads.
        GetRecommendColleaguesRequest request = new GetRecommendColleaguesRequest(new ApiRequestCallback<GetRecommendColleaguesResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetRecommendColleaguesResponse> response2) {
                GetRecommendColleaguesResponse response = response2.data;
                WelfareChooseColleagueDialog mWelfareChooseColleagueDialog = new WelfareChooseColleagueDialog(CompleteCompanyMainActivity.this, response.recommendColleaguesVos);
                mWelfareChooseColleagueDialog.setOnItemClickListener(new WelfareChooseColleagueDialog.ColleagueSelectListener() {
                    @Override
                    public void onSelect(ColleagueBean colleagueBean) {
                        inviteColleague(colleagueBean);
                    }
                });
                mWelfareChooseColleagueDialog.show();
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
        HttpExecutor.execute(request);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled, and only for request code 100;
        // anything else is ignored.
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case 100:
                    CompanyMateBean companyMateBean = data.getParcelableExtra(ConfigKeys.dataEntity);
                    if (companyMateBean != null) {
                        // Converts the returned CompanyMateBean into a ColleagueBean so that
                        // inviteColleague can serve both this path and the picker dialog;
                        // inviteColleague then converts it back.
                        ColleagueBean colleagueBean = new ColleagueBean();
                        colleagueBean.colleaguesUserId = companyMateBean.userId;
                        colleagueBean.colleaguesHead = companyMateBean.tiny;
                        colleagueBean.colleaguesName = companyMateBean.name;
                        colleagueBean.colleaguesJob = companyMateBean.position;
                        inviteColleague(colleagueBean);
                    }
                    break;
            }
        }
    }

    /**
     * Shows an InviteDialog for one colleague. Confirming sends the invite with the current brand
     * id, the user id of the bean the dialog passes to onConfirm, and the message typed there. A
     * progress dialog covers the request, and cancelling does nothing.
     */
    private void inviteColleague(ColleagueBean bean) {
        CompanyMateBean companyMateBean = new CompanyMateBean();
        companyMateBean.userId = bean.colleaguesUserId;
        companyMateBean.name = bean.colleaguesName;
        companyMateBean.tiny = bean.colleaguesHead;
        companyMateBean.position = bean.colleaguesJob;

        InviteDialog inviteDialog = new InviteDialog(this, companyMateBean);
        inviteDialog.setConfirmListener(new InviteDialog.ConfirmListener() {
            @Override
            public void onConfirm(CompanyMateBean bean, String message) {
                ShareInviteCompleteRequest request = new ShareInviteCompleteRequest(new ApiRequestCallback<EmptyResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("转发中…");
                    }

                    @Override
                    public void onSuccess(HttpResponse2<EmptyResponse> response2) {
                        T.ss("转发成功");
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }
                });
                request.brandId = getBrandId();
                request.toUserId = bean.userId;
                request.messageText = message;
                HttpExecutor.execute(request);
            }

            @Override
            public void onCancel() {
            }
        });
        inviteDialog.show();
    }

    /**
     * Looks up the section and progress views. The add-now link opens the work experience screen
     * with argument 1.
     */
    private void initViews() {
        workExpInfoView = findViewById(R.id.work_exp);
        seniorIntroduceView = findViewById(R.id.senior_introduce);
        appIntroduceView = findViewById(R.id.app_introduce);
        photoView = findViewById(R.id.company_photo);
        welfareView = findViewById(R.id.company_finance);
        introduceView = findViewById(R.id.company_introduce);
        baseInfoView = findViewById(R.id.company_base_info);
        completeProgressView = findViewById(R.id.progress);
        progressText = findViewById(R.id.tv_progress);
        progressDescText = findViewById(R.id.tv_progress_desc);
        titleText = findViewById(R.id.tv_title);
        addNowText = findViewById(R.id.add_now_tv);
        workExpTipLayout = findViewById(R.id.work_exp_tip);

        addNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyWorkExpActivity.start(CompleteCompanyMainActivity.this, 1);
            }
        });

        scrollView = findViewById(R.id.scrollView);
        emptyImageView = findViewById(R.id.iv_empty);
        // Hidden until the first successful load calls showContent, so the user cannot preview or
        // invite before any data is present.
        editText.setVisibility(View.GONE);
        previewText.setVisibility(View.GONE);
    }

    /**
     * Refreshes every section view, then writes the percent from the manager, so "完善程度" followed
     * by 80 and "%" reads 完善程度80%. The title switches to the editing wording once the base info
     * counts as complete.
     */
    private void refreshViews() {
        progressDescText.setText(getProgressHint());
        completeProgressView.refresh();
        baseInfoView.refresh();
        introduceView.refresh();
        welfareView.refreshView();
        photoView.refreshView();
        appIntroduceView.refresh();
        seniorIntroduceView.refreshView();
        workExpInfoView.refreshState();
        progressText.setText("完善程度" + CompleteCompanyManager.getInstance().getCompletePercent() + "%");

        // The work experience tip shows only when all four core sections are complete and work
        // experience is not; for example, complete sections with missing work experience give
        // VISIBLE, and any incomplete core section gives GONE.
        workExpTipLayout.setVisibility(CompleteCompanyManager.getInstance().isWorkExpComplete() || !isAllCompleted() ? View.GONE : View.VISIBLE);
        titleText.setText(CompleteCompanyManager.getInstance().isBaseInfoComplete() ? "编辑品牌信息" : "完善公司信息");
    }

    /**
     * Returns the hint for the first missing item in a fixed priority: logo, financing stage,
     * scale, introduction, work time, welfare, photos, and finally an all-done message.
     */
    private String getProgressHint() {
        CompanyBaseInfoBean baseInfoBean = CompleteCompanyManager.getInstance().getBaseInfoBean();
        if (LText.empty(baseInfoBean.logoUrl)) {
            return "公司LOGO是构成完整的品牌概念的要素，完善后有利于品牌建设";
        } else if (baseInfoBean.finance.code == 0 && LText.empty(baseInfoBean.finance.name)) {
            return "公司融资阶段是团队综合实力的体现，完善后有利于求职者对企业发展的认知";
        } else if (baseInfoBean.scale.code == 0 && LText.empty(baseInfoBean.scale.name)) {
            return "公司人员规模是求职者预估团队组织结构的重要依据，完善后有利于求职者对企业的认知";
        } else if (LText.empty(CompleteCompanyManager.getInstance().getCompanyIntroduce())) {
            return "丰富的公司介绍，能获得更多求职者青睐，为你的职位带来更多查看与沟通";
        }

        GetBrandInfoResponse.BrandWorkTime workTime = CompleteCompanyManager.getInstance().getWorkTime();
        // Work time counts as missing when the object is null or either the start or the end time
        // is empty.
        if (workTime == null || LText.empty(workTime.startTime) || LText.empty(workTime.endTime)) {
            return "标准工作时间是求职者参考求职的依据之一，完善后有利于加强求职者对企业的认知";
        } else if (LList.getCount(CompleteCompanyManager.getInstance().getWelfareList()) == 0) {
            return "福利待遇是求职者参考求职的依据之一，完善后有利于加强求职者对企业的认知";
        } else if (LList.getCount(CompleteCompanyManager.getInstance().getPictureList()) == 0) {
            return "公司照片是求职者感性认知工作环境和文化的依据之一，完善后更容易获得求职者的信任和青睐";
        }
        return "您的品牌主页内容已全部填写完成，可以随时进行优化，为你的职位带来更多查看与沟通";
    }

    /**
     * 显示内容
     */
    private void showContent() {
        // Swaps the empty-state image for the scroll content and reveals the edit and preview
        // buttons hidden in initViews.
        emptyImageView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        editText.setVisibility(View.VISIBLE);
        previewText.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true, so the default back handling does not also run;
        // like the back arrow, it clears the shared manager after finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityNavigator.finishActivity(this);
            CompleteCompanyManager.getInstance().clear();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 各项信息是否均已完善
     */
    private boolean isAllCompleted() {
        // Checks only base info, introduction, welfare and photos. Work experience, apps and
        // seniors are not part of this check.
        return CompleteCompanyManager.getInstance().isBaseInfoComplete() &&
                CompleteCompanyManager.getInstance().isIntroduceComplete() &&
                CompleteCompanyManager.getInstance().isWelfareComplete() &&
                CompleteCompanyManager.getInstance().isPictureComplete();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
