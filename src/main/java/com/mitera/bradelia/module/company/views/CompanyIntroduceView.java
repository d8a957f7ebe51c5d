package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.module.completecompany.CompleteCompanyManager;
import com.zalsara.lbase.util.LText;

/**
 * The company introduction section of the complete-company screen: the brief, or "未添加"
 * while missing; read from CompleteCompanyManager.
 */
public class CompanyIntroduceView extends LinearLayout {

    private final TextView valueView;

    public CompanyIntroduceView(Context context) {
        this(context, null);
    }

    public CompanyIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText("公司介绍");
        valueView = new TextView(context);
        addView(titleView);
        addView(valueView);
    }

    public void refresh() {
        String introduce = CompleteCompanyManager.getInstance().getCompanyIntroduce();
        valueView.setText(LText.empty(introduce) ? "未添加" : introduce);
    }
}
