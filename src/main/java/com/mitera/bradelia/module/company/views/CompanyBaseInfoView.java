package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.module.company.entity.CompanyBaseInfoBean;
import com.mitera.bradelia.module.completecompany.CompleteCompanyManager;
import com.zalsara.lbase.util.LText;

/**
 * The base info section of the complete-company screen: financing stage and size, or "未添加"
 * while missing; read from CompleteCompanyManager.
 */
public class CompanyBaseInfoView extends LinearLayout {

    private final TextView titleView;
    private final TextView valueView;

    public CompanyBaseInfoView(Context context) {
        this(context, null);
    }

    public CompanyBaseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setText("基本信息");
        valueView = new TextView(context);
        addView(titleView);
        addView(valueView);
    }

    public void refresh() {
        CompanyBaseInfoBean bean = CompleteCompanyManager.getInstance().getBaseInfoBean();
        StringBuilder sb = new StringBuilder();
        if (!LText.empty(bean.finance.name)) sb.append(bean.finance.name);
        if (!LText.empty(bean.scale.name)) {
            if (sb.length() > 0) sb.append(" · ");
            sb.append(bean.scale.name);
        }
        valueView.setText(sb.length() == 0 ? "未添加" : sb.toString());
    }
}
