/*
 * Shows a company detail screen on top of the base detail activity, adding a title bar with a back
 * button, a follow button and a "more" popup menu. When brand info is bound, the title shows the
 * brand name and the follow button shows whether the brand is already followed. The follow button
 * and the follow-lead dialog both go through requestFocus. It uses the shared focusStatus field (1
 * when followed, 0 when not) and, once the server accepts, flips that field, restyles the button
 * and sends a local add or remove broadcast. The menu offers reporting, which fetches reasons
 * before sending a report, and, when allowed, shielding, which opens a search screen after a
 * confirmation dialog.
 */
package com.mitera.bradelia.module.company.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.ReportReasonDialog;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.event.company.CompanyEventTracker;
import com.mitera.bradelia.module.company.dialog.CompanyConcernDialog;
import com.mitera.bradelia.module.company.presenter.CompanyConcernPresenter;
import com.mitera.bradelia.module.my.activity.privacy.ShieldCompaniesSearchActivity;
import com.mitera.bradelia.utils.NetworkUtils;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.GetReportReasonRequest;
import net.bradelia.api.GetReportReasonResponse;
import net.bradelia.api.ReportBrandRequest;
import net.bradelia.api.ReportBrandResponse;

/**
 * 公司详情的activity
 */

public class CompanyDetailActivity extends BaseCompanyDetailActivity {

    private TextView titleText;
    /**
     * Stays hidden in preview mode, or when the bound brand info allows neither following nor
     * unfollowing.
     */
    MTextView concernBtn;

    /**
     * 1 means the brand is followed, so a tap unfollows it; 0 means it is not followed, so a tap
     * follows it. Click listeners read this field at tap time, which keeps a listener correct
     * after the state flips.
     */
    int focusStatus;

    /**
     * Holds the most recently created menu popup so the report and shield handlers can dismiss it;
     * each tap on "more" replaces it.
     */
    private PopupWindow popupWindow;
    /**
     * Makes showAttentionLead show its dialog at most once per activity instance.
     */
    private boolean attentionShown = false;

    /**
     * The title argument is stored under the "brandId" key, and the position under "position".
     */
    public static Intent createIntent(Context context, String title, String comId, int pos) {
        Intent intent = new Intent(context, CompanyDetailActivity.class);
        intent.putExtra("brandId", title);
        intent.putExtra("comId", comId);
        intent.putExtra("position", pos);

        return intent;
    }

    public static void launch(Context context, String brandId, String comId, String sf) {
        Intent it = new Intent(context, CompanyDetailActivity.class);
        // Long.valueOf throws NumberFormatException when brandId is null or not a decimal number,
        // so callers must pass a numeric id string.
        it.putExtra(ConfigKeys.dataLong, Long.valueOf(brandId));
        it.putExtra(ConfigKeys.dataString, comId);
        it.putExtra("key_sf", sf);
        ActivityNavigator.startActivity(context, it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_detail_titlebar;
    }

    @Override
    public void setTitleVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the title's space in the bar, so the other bar items do
        // not shift when it toggles.
        titleText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent; fromExtra falls back to -1.
        dataIntExtra = intent.getIntExtra(ConfigKeys.dataInt2, 0);
        fromExtra = intent.getIntExtra(ConfigKeys.dataFrom, -1);
    }

    @Override
    protected void initViews() {
        // The base class runs first, so its setup is done before the title-bar views below are
        // wired.
        super.initViews();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity((Context) CompanyDetailActivity.this);
            }
        });

        titleText = (TextView) findViewById(R.id.miniTitleText);
        concernBtn = (MTextView) findViewById(R.id.concernBtn);
        concernBtn.setVisibility(isPreview ? View.GONE : View.VISIBLE);

        final View more = findViewById(R.id.more);
        // Preview mode or a hidden-menu flag removes the menu button entirely, so showMoreMenu
        // cannot be reached.
        more.setVisibility(isPreview || moreMenuHidden ? View.GONE : View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyDetailActivity.this.showMoreMenu(more);
                CompanyEventTracker.trackMoreClick();
            }
        });
    }

    /**
     * Builds a new popup on every call. The shield entry appears only when canShieldCompany holds,
     * and the report entry is always shown.
     */
    private void showMoreMenu(View anchor) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_popup_company_detail_menu, null);
        MTextView mTextView = (MTextView) contentView.findViewById(R.id.ll_shield_company);
        if (canShieldCompany()) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onShieldClick();
                    CompanyEventTracker.trackShieldCompanyClick();
                }
            });
        } else {
            mTextView.setVisibility(View.GONE);
        }
        // Measures the inflated content with no constraints so the popup can be sized to its
        // natural width and height below.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(contentView,
                contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), true);
        // Gives the popup a transparent background drawable.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        MTextView reportBtn = (MTextView) contentView.findViewById(R.id.ll_company_report);
        reportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting is two requests in sequence: first the list of reasons, then, after
                // the user picks one in ReportReasonDialog, the report itself. Each request shows
                // its own progress dialog in onStart and hides it in onComplete.
                HttpExecutor.execute(new GetReportReasonRequest(new net.bradelia.base.ApiRequestCallback<GetReportReasonResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("获取举报理由…");
                    }

                    @Override
                    public void onSuccess(HttpResponse2<GetReportReasonResponse> response) {
                        // Drops the result if the activity was destroyed or is finishing while the
                        // request ran, so no dialog is attached to a dead window.
                        if (isDestroy || isFinishing()) return;
                        showReasons(response.data.reasonList);
                    }

                    private void showReasons(List<String> reasons) {
                        // An empty or missing reason list shows a "try again later" toast instead
                        // of an empty dialog.
                        if (LList.getCount(reasons) > 0) {
                            ReportReasonDialog reasonDialog = new ReportReasonDialog();
                            reasonDialog.setListener(s -> reportBrand(s));
                            reasonDialog.show(CompanyDetailActivity.this, reasons);
                        } else {
                            T.ss("请稍候再试");
                        }
                    }

                    private void reportBrand(String reason) {
                        ReportBrandRequest reportBrandRequest = new ReportBrandRequest(new net.bradelia.base.ApiRequestCallback<ReportBrandResponse>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                showProgressDialog("举报中…");
                            }

                            @Override
                            public void onSuccess(HttpResponse2<ReportBrandResponse> responses) {
                                if (!isDestroy && !isFinishing()) {
                                    new DialogUtils.DialogBuilder(CompanyDetailActivity.this)
                                            .setTitle("举报成功")
                                            .setDesc((CharSequence) "我们会尽快核查并及时与您反馈，感谢您对示例招聘的支持！")
                                            .setSingleButton()
                                            .setNegativeAction("好的")
                                            .build()
                                            .show();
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
                        });

                        // brandId comes from the base activity and is sent as its decimal string
                        // form.
                        reportBrandRequest.brandId = String.valueOf(brandId);
                        reportBrandRequest.reason = reason;
                        HttpExecutor.execute(reportBrandRequest);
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

                // The popup closes as soon as the reason request is queued, without waiting for
                // its result.
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
            }
        });
        // The offset-and-gravity overload of showAsDropDown exists only from KitKat on. Older
        // versions fall back to the plain drop-down under the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Shifts the popup left by Scale.dip2px of 5 and down by Scale.dip2px of 10, aligned
            // to the anchor's end edge.
            popupWindow.showAsDropDown(anchor, -Scale.dip2px(this, 5f),
                    Scale.dip2px(this, 10f), Gravity.END);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    /**
     * The brand name must be present because the confirm action in onShieldClick passes
     * brandInfo.brand.name to the search screen.
     */
    public boolean canShieldCompany() {
        return brandInfo != null && brandInfo.canMask
                && brandInfo.brand != null && !TextUtils.isEmpty(brandInfo.brand.name);
    }

    /**
     * Shows a confirmation dialog and closes the popup at once. The search screen opens only if
     * the user confirms and the network is available; otherwise a network-error toast is shown.
     */
    public void onShieldClick() {
        alertShieldCompanyDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showText(App.getAppContext(), "网络异常，请检查网络后重试");
                } else {
                    ShieldCompaniesSearchActivity.start(CompanyDetailActivity.this, brandInfo.brand.name);
                    CompanyEventTracker.trackShieldConfirm("1");
                }
            }
        });
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void alertShieldCompanyDialog(View.OnClickListener listener) {
        // A null listener shows no dialog at all, because the positive button would have nothing
        // to run.
        if (listener == null) return;
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle(R.string.string_shield_company)
                .setDesc(R.string.string_shield_company_content)
                .setDismissText(R.string.string_think_twice)
                .setPositiveAction(R.string.string_goto_shield_company, listener)
                .build()
                .show();
    }

    @Override
    protected void bindBrandInfo(GetBrandInfoResponse zpBrandInfoVO) {
        super.bindBrandInfo(zpBrandInfoVO);

        final GetBrandInfoResponse.Brand brand = zpBrandInfoVO.brand;
        // With no brand object, the title and follow button keep their current state.
        if (brand == null) return;

        titleText.setText(brand.name);
        // Both branches install the same listener, which reads focusStatus at tap time. For
        // example, with alreadyFocus true, focusStatus becomes 1, so the first tap sends an
        // unfollow with source 1.
        if (zpBrandInfoVO.alreadyFocus) {
            concernBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyDetailActivity.this.requestFocus(CompanyDetailActivity.this.focusStatus, brand.id, 1);
                }
            });
            showFollowedStyle();
            focusStatus = 1;
        } else {
            if (zpBrandInfoVO.canFocus) {
                concernBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CompanyDetailActivity.this.requestFocus(CompanyDetailActivity.this.focusStatus, brand.id, 1);
                    }
                });
                showUnfollowedStyle();
                focusStatus = 0;
            } else {
                // Neither followed nor followable, so the button is hidden and focusStatus keeps
                // its previous value.
                concernBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Skips bosses, brands that are missing or already followed, and any call after the first.
     */
    public void showAttentionLead() {
        if (UserManager.isBoss()
                || brandInfo == null
                || brandInfo.alreadyFocus
                || brandInfo.brand == null) return;
        if (attentionShown) return;
        attentionShown = true;
        CompanyConcernDialog dialog = new CompanyConcernDialog(CompanyDetailActivity.this, new CompanyConcernDialog.ConcernListener() {
            @Override
            public void onConcern() {
                // Checks again at tap time because brandInfo can be rebound while the dialog is
                // open.
                if (brandInfo.brand != null) {
                    // Forces a follow request even if the button state says otherwise; source 2
                    // marks the request as coming from this dialog rather than the button.
                    CompanyDetailActivity.this.focusStatus = 0;
                    CompanyDetailActivity.this.requestFocus(CompanyDetailActivity.this.focusStatus, brandInfo.brand.id, 2);
                }
            }
        });
        dialog.setCompanyName(brandInfo.brand.name);
        dialog.setCompanyInfo(brandInfo.brand.introduce);
        dialog.setLogoUrl(brandInfo.brand.logo);
        dialog.show();
        EventTracker.obtain()
                .action("attention-brand-lead")
                .param("p", brandInfo.brand.id)
                .send();
    }

    /**
     * 展示关注的样式
     */
    final void showFollowedStyle() {
        concernBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_white_border1, null));
        concernBtn.setText("已关注");
    }

    /**
     * 展示未关注的的样式
     */
    final void showUnfollowedStyle() {
        concernBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_transparent_white_border, null));
        concernBtn.setText("+关注");
    }

    /**
     * The focusStatus parameter is captured at call time, so onSuccess branches on the state
     * before the request, not on the field. For example, with 1 it broadcasts a remove, shows the
     * unfollowed style and sets the field and brandInfo.alreadyFocus to 0 and false. Any other
     * value than 0 or 1 changes nothing on success.
     */
    final void requestFocus(final int focusStatus, final long brandId, final int source) {
        new CompanyConcernPresenter(new CompanyConcernPresenter.ConcernCallback() {
            @Override
            public void showLoading() {
                showProgressDialog("请稍候…");
            }

            @Override
            public void hideLoading() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess() {
                // 1代表已经关注，需要取消关注
                if (focusStatus == 1) {
                    // 发广播，从列表中移除掉
                    Intent intent = new Intent("com.mitera.NOTIFY_REMOVE_ITEM");
                    intent.putExtra(ConfigKeys.dataLong, brandId);
                    intent.putExtra("source", source);
                    ReceiverUtils.sendLocalBroadcast(CompanyDetailActivity.this, intent);
                    T.ss("取消关注成功");
                    // Reinstalls a listener that reuses this call's source, so later taps report
                    // the source of the original request.
                    concernBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestFocus(CompanyDetailActivity.this.focusStatus, brandId, source);
                        }
                    });
                    showUnfollowedStyle();
                    CompanyDetailActivity.this.focusStatus = 0;
                    brandInfo.alreadyFocus = false;
                } else if (focusStatus == 0) {
                    // 发广播，通知列表添加
                    Intent intent = new Intent("com.mitera.NOTIFY_ADD_ITEM");
                    intent.putExtra(ConfigKeys.dataLong, brandId);
                    intent.putExtra("source", source);
                    ReceiverUtils.sendLocalBroadcast(CompanyDetailActivity.this, intent);
                    T.ss("关注成功");
                    concernBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestFocus(CompanyDetailActivity.this.focusStatus, brandId, source);
                        }
                    });
                    showFollowedStyle();
                    CompanyDetailActivity.this.focusStatus = 1;
                    brandInfo.alreadyFocus = true;
                }
            }

            @Override
            public void onFailed(String msg) {
                T.ss(msg);
            }
        }).submitFocus(focusStatus, brandId, focusParam, source);
    }

}
