/*
 * Shows the logged-in employer's company name and first brand, and offers leaving the company.
 * Both the company and the brand are read from the stored login user when the screen is created.
 * The leave button hands that brand's company and brand ids to LeaveComManager.
 */
package com.mitera.bradelia.module.my.activity.boss;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.module.my.activity.boss.manager.LeaveComManager;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;

/**
 * The "我的公司" screen, opened by the protocol router: the employer's company and brand, and
 * leaving the company (checked by the server first, which answers with the dialog to confirm).
 */
public class MyCompanyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_company);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("我的公司");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        UserBean user = UserManager.getLoginUser();
        // Only the first brand of the employer's brand list is shown and used, and it is null when
        // there is no user or no boss info.
        BrandInfoBean brand = user != null && user.bossInfo != null ? LList.getElement(user.bossInfo.brandList, 0) : null;
        ((TextView) findViewById(R.id.tv_company_name)).setText(user != null && user.bossInfo != null ? user.bossInfo.company : null);
        ((TextView) findViewById(R.id.tv_brand_name)).setText(brand != null ? brand.brandName : null);
        // The brand is captured when the screen is created. With no brand, 0 is sent for both ids,
        // and the server's pre-check decides what follows.
        findViewById(R.id.btn_leave_company).setOnClickListener(v -> new LeaveComManager(this)
                .preCheckLeaveCom(brand != null ? brand.comId : 0, brand != null ? brand.brandId : 0));
    }
}
