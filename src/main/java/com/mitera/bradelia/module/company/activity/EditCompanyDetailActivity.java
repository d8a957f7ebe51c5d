/*
 * Shows the company detail page for the logged-in boss and offers an edit button that leads to the
 * company completion flow after a confirmation dialog. onLoadData reads the cached login user into
 * user, bossInfo and brandInfo. It keeps a positive brandId or takes the first brand's id, and
 * closes the page when no user is logged in. initViews wires the title bar and hides the edit
 * button. checkEditPermission then shows it only when pageStatus grants the privilege and the
 * server allows editing. bindBrandInfo later copies the fetched brand name into the title.
 */
package com.mitera.bradelia.module.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.completecompany.activity.CompleteCompanyMainActivity;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetBrandCompleteAllowRequest;
import net.bradelia.api.GetBrandCompleteAllowResponse;
import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 编辑公司信息
 */
public class EditCompanyDetailActivity extends BaseCompanyDetailActivity {

    /**
     * Filled by loadUserData; after a successful load bossInfo and brandInfo are non-null, with
     * empty beans standing in for missing data.
     */
    private UserBean user;
    private BossInfoBean bossInfo;
    private BrandInfoBean brandInfo;

    /**
     * Both views are null until initViews runs, so setTitleVisible, bindBrandInfo and the
     * permission callback depend on it having run first.
     */
    private TextView titleText;
    private MTextView editButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_company_detail_titlebar;
    }

    @Override
    public void setTitleVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the title's space in the bar, so the layout does not
        // shift when the title appears.
        titleText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // False means there is no logged-in user, so the page shows an error toast and closes
        // instead of rendering with no data.
        boolean isLoaded = loadUserData();
        if (!isLoaded) {
            T.ss("数据异常");
            ActivityNavigator.finish(this);
        }
    }

    /**
     * Returns false only when no user is logged in. A positive brandId from the caller is kept;
     * otherwise it comes from the first brand, e.g. brandId 0 with first brand 42 becomes 42.
     */
    private boolean loadUserData() {
        user = UserManager.getLoginUser();
        if (user == null) return false;
        bossInfo = user.bossInfo;
        if (bossInfo != null) {
            brandInfo = LList.getElement(bossInfo.brandList, 0);
            if (brandInfo != null) {
                if (brandId <= 0) {
                    brandId = brandInfo.brandId;
                }
            }
        }
        // Empty beans replace missing boss or brand info, so later readers such as the edit
        // dialog's bossInfo.company do not dereference null.
        if (bossInfo == null) {
            bossInfo = new BossInfoBean();
        }
        if (brandInfo == null) {
            brandInfo = new BrandInfoBean();
        }

        // Only boss users are tracked, and the brand id goes out as string parameter p; it can
        // still be 0 when the user has no brand.
        if (UserManager.isBoss()) {
            EventTracker.obtain()
                    .action("detail-home-page")
                    .param("p", brandId + "")
                    .send();
        }
        return true;
    }

    /**
     * True only for a non-geek logged-in user whose first brand has this id; e.g. with first brand
     * 42, id 42 gives true and id 7 gives false.
     */
    public static boolean isCurrentBrand(long id) {
        if (UserManager.isGeek()) return false;
        UserBean user = UserManager.getLoginUser();
        if (user == null) return false;
        BossInfoBean bossInfo = user.bossInfo;
        if (bossInfo != null) {
            BrandInfoBean brandInfo = LList.getElement(bossInfo.brandList, 0);
            if (brandInfo != null && id == brandInfo.brandId) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finish(EditCompanyDetailActivity.this);
            }
        });
        titleText = (TextView) findViewById(R.id.miniTitleText);
        editButton = (MTextView) findViewById(R.id.editBtn);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The warning names the company because the change applies to all of its bosses;
                // only the positive action opens CompleteCompanyMainActivity.
                new DialogUtils.DialogBuilder(EditCompanyDetailActivity.this)
                        .setTitle("特别提示")
                        .setDesc("您即将修改 " + bossInfo.company
                                + " 的公司信息，该操作将对 " + bossInfo.company + " 的全体Boss生效")
                        .setPositiveAction("继续", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CompleteCompanyMainActivity.start(EditCompanyDetailActivity.this);
                            }
                        })
                        .setNegativeAction("取消")
                        .setDoubleButton().build().show();
            }
        });
        // Privilege is granted for pageStatus 1, 3 or 4; any other value, e.g. 2, keeps the button
        // hidden whatever the server answers.
        boolean hasPrivilege = pageStatus == 1;
        hasPrivilege = hasPrivilege || pageStatus == 3;
        hasPrivilege = hasPrivilege || pageStatus == 4;
        // Hidden first so the button appears only once the permission request succeeds; a failed
        // or empty response leaves it hidden.
        editButton.setVisibility(View.GONE);
        checkEditPermission(hasPrivilege);
    }

    /**
     * Shows a progress dialog while the request runs. The button becomes visible only when
     * hasPrivilege holds and allow is 1, e.g. pageStatus 3 with allow 0 stays GONE.
     */
    private void checkEditPermission(final boolean hasPrivilege) {
        HttpExecutor.execute(new GetBrandCompleteAllowRequest(new ApiRequestCallback<GetBrandCompleteAllowResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("检查编辑权限…");
            }

            @Override
            public void onSuccess(HttpResponse2<GetBrandCompleteAllowResponse> response) {
                GetBrandCompleteAllowResponse resp = response.data;
                // Null data leaves the button in the GONE state set by initViews.
                if (resp == null) return;
                int allow = resp.allow;
                editButton.setVisibility(hasPrivilege && (allow == 1) ? View.VISIBLE : View.GONE);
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

    @Override
    protected void bindBrandInfo(GetBrandInfoResponse brandInfoResponse) {
        super.bindBrandInfo(brandInfoResponse);
        // When the response carries no brand, the title keeps its previous text, but the button
        // label is still set.
        GetBrandInfoResponse.Brand brand = brandInfoResponse.brand;
        if (brand != null) {
            titleText.setText(brand.name);
        }
        editButton.setText(getString(R.string.string_edit_company0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
