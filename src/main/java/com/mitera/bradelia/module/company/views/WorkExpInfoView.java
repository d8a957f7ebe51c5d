/*
 * Shows one row for the company's work-experience entry and sets its look and click action from
 * the completion flags held by CompleteCompanyManager. Each constructor inflates the row into this
 * layout. refreshState must be called again whenever those flags change, because the view keeps no
 * state of its own beyond its three child views.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.completecompany.CompleteCompanyManager;
import com.mitera.bradelia.module.completecompany.activity.CompanyWorkExpActivity;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

public class WorkExpInfoView extends LinearLayout {
    private RelativeLayout newsLayout;
    private MTextView nameText;
    private MTextView uncompleteText;

    public WorkExpInfoView(Context context) {
        super(context);
        initView(context);
    }

    public WorkExpInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WorkExpInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating without a root drops the layout's own root params, so the MATCH_PARENT width
        // and WRAP_CONTENT height passed to addView take their place.
        View view = LayoutInflater.from(context).inflate(R.layout.view_company_work_exp, null);
        newsLayout = view.findViewById(R.id.ll_company_news);
        nameText = view.findViewById(R.id.tv_name);
        uncompleteText = view.findViewById(R.id.tv_uncomplete);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This fixed label is shown or hidden later by refreshState.
        uncompleteText.setText("未添加");
    }

    /**
     * Two flags pick the state. The not-added label is hidden only when basic info is complete.
     * The name color c6 and a click handler that opens CompanyWorkExpActivity with 2 are set only
     * when all four items are present. Only the basic-complete branch sends the tracking event
     * before opening the screen. Each call replaces the previous handler, and passing null removes
     * it so taps do nothing.
     */
    public void refreshState() {
        if (isBasicInfoComplete()) {
            uncompleteText.setVisibility(GONE);
            if (isAllInfoComplete()) {
                nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
                newsLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.obtain().action("brand-edit-news")
                                .param("p", String.valueOf(getBrandId()))
                                .send();
                        CompanyWorkExpActivity.start(getContext(), 2);
                    }
                });
            } else {
                nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
                newsLayout.setOnClickListener(null);
            }
        } else {
            if (isAllInfoComplete()) {
                uncompleteText.setVisibility(VISIBLE);
                nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
                newsLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CompanyWorkExpActivity.start(getContext(), 2);
                    }
                });
            } else {
                uncompleteText.setVisibility(VISIBLE);
                nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
                newsLayout.setOnClickListener(null);
            }
        }

    }

    /**
     * 基础信息是否完善
     */
    private boolean isBasicInfoComplete() {
        return CompleteCompanyManager.getInstance().isBasicComplete();
    }

    /**
     * 所有信息是否完善
     */
    private boolean isAllInfoComplete() {
        // Stops at the first missing item, checking name, logo, intro and then work experience.
        return CompleteCompanyManager.getInstance().hasCompanyName()
                && CompleteCompanyManager.getInstance().hasCompanyLogo()
                && CompleteCompanyManager.getInstance().hasCompanyIntro()
                && CompleteCompanyManager.getInstance().hasWorkExp();
    }

    protected long getBrandId() {
        // Falls back to 0 when no user is logged in, the user has no boss info, or the brand list
        // yields no first element; otherwise it is the first brand's id.
        long brandId = 0;
        UserBean bean = UserManager.getLoginUser();
        if (bean != null && bean.bossInfo != null) {
            BrandInfoBean brandInfoBean = LList.getElement(bean.bossInfo.brandList, 0);
            if (brandInfoBean != null)
                brandId = brandInfoBean.brandId;
        }

        return brandId;
    }
}
