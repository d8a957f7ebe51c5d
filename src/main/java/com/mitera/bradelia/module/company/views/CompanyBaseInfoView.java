/*
 * Inflates the shared info-row layout and uses it as the base-info step, with its incomplete
 * marker hidden. The constructor only wires the views and the continue button. Nothing is shown
 * until refresh is called. Each refresh reads the manager's base-info bean again and puts the row
 * into one of two states: not done (continue visible, row not clickable) or done. The view keeps
 * no data of its own, so its text changes only on refresh.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.entity.CompanyBaseInfoBean;
import com.mitera.bradelia.module.completecompany.AddCompanyStageFragment;
import com.mitera.bradelia.module.completecompany.CompleteCompanyManager;
import com.mitera.bradelia.module.completecompany.activity.CompleteProcessActivity;
import com.mitera.bradelia.module.completecompany.activity.EditModelActivity;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

/**
 * The base info row of the complete-company screen: financing stage and size, or "未添加"
 * while missing; read from CompleteCompanyManager. It is the first step, so while it is not done
 * its "continue" opens the completion flow; once done, tapping the row opens the stage editor.
 */
public class CompanyBaseInfoView extends LinearLayout {

    private final MTextView nameView;
    private final MTextView valueView;
    private final View infoLayout;
    private final View continueView;

    public CompanyBaseInfoView(Context context) {
        this(context, null);
    }

    public CompanyBaseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with a null root, so its own root layout parameters are dropped.
        // The MATCH_PARENT/WRAP_CONTENT params given to addView below take their place.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_company_info, null);
        nameView = itemView.findViewById(R.id.tv_name);
        nameView.setText("基本信息");
        valueView = itemView.findViewById(R.id.tv_count);
        infoLayout = itemView.findViewById(R.id.ll_info);
        // The incomplete marker is hidden once here, and nothing in this view shows it again.
        itemView.findViewById(R.id.tv_uncomplete).setVisibility(GONE);
        continueView = itemView.findViewById(R.id.tv_continue);
        // This listener is set once and stays. refresh only changes whether the button is visible.
        continueView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CompleteProcessActivity.launch(getContext());
            }
        });
        addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void refresh() {
        // bean.finance and bean.scale are read without null checks, so the manager's bean must
        // carry both.
        CompanyBaseInfoBean bean = CompleteCompanyManager.getInstance().getBaseInfoBean();
        StringBuilder sb = new StringBuilder();
        // Joins the names that are present. Finance "A" and scale "B" give "A · B". With only
        // scale "B" set, the text is "B" with no separator. With neither set, it shows "未添加".
        if (!LText.empty(bean.finance.name)) sb.append(bean.finance.name);
        if (!LText.empty(bean.scale.name)) {
            if (sb.length() > 0) sb.append(" · ");
            sb.append(bean.scale.name);
        }
        valueView.setText(sb.length() == 0 ? "未添加" : sb.toString());
        // No step comes before this one, so its text is always text_c6.
        nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
        valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
        // The row listener is set or cleared on every refresh, so a row that becomes incomplete
        // again stops opening the stage editor.
        if (CompleteCompanyManager.getInstance().isFirstStepComplete()) {
            continueView.setVisibility(GONE);
            infoLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditModelActivity.launch(getContext(), AddCompanyStageFragment.class);
                }
            });
        } else {
            continueView.setVisibility(VISIBLE);
            infoLayout.setOnClickListener(null);
        }
    }
}
