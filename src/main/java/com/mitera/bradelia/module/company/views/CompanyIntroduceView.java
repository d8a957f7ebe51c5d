/*
 * Builds one row of the complete-company screen from the CompleteCompanyManager singleton: the row
 * shows the company brief and the state of its step. The constructor inflates the layout once and
 * points the continue link at CompleteProcessActivity. The owner must call refresh to fill in the
 * text, colours and click target. Refresh may be called again at any time, because it resets every
 * hint and listener before it picks one of three states.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.completecompany.AddCompanyBriefFragment;
import com.mitera.bradelia.module.completecompany.CompleteCompanyManager;
import com.mitera.bradelia.module.completecompany.activity.CompleteProcessActivity;
import com.mitera.bradelia.module.completecompany.activity.EditModelActivity;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

/**
 * The company introduction row of the complete-company screen: the brief, or "未添加" while
 * missing; read from CompleteCompanyManager. Like the photo row, it shows "continue" once the step
 * before it (base info) is done, and opens the brief editor once both are done.
 */
public class CompanyIntroduceView extends LinearLayout {

    private final MTextView nameView;
    private final MTextView valueView;
    private final View uncompleteView;
    private final View infoLayout;
    private final View continueView;

    public CompanyIntroduceView(Context context) {
        this(context, null);
    }

    public CompanyIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with no parent, so its root layout attributes are dropped; the
        // explicit MATCH_PARENT by WRAP_CONTENT params passed to addView below supply the row's
        // size instead.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_company_info, null);
        nameView = itemView.findViewById(R.id.tv_name);
        nameView.setText("公司介绍");
        valueView = itemView.findViewById(R.id.tv_count);
        uncompleteView = itemView.findViewById(R.id.tv_uncomplete);
        infoLayout = itemView.findViewById(R.id.ll_info);
        continueView = itemView.findViewById(R.id.tv_continue);
        continueView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link always opens the process activity, whichever step the row is in.
                CompleteProcessActivity.launch(getContext());
            }
        });
        addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void refresh() {
        String introduce = CompleteCompanyManager.getInstance().getCompanyIntroduce();
        // The text is the same brief that the step test below checks.
        valueView.setText(LText.empty(introduce) ? "未添加" : introduce);
        boolean baseDone = CompleteCompanyManager.getInstance().isFirstStepComplete();
        // The colour depends only on the base-info step, not on whether a brief exists.
        int color = ContextCompat.getColor(getContext(), baseDone ? R.color.text_c6 : R.color.text_c7);
        nameView.setTextColor(color);
        valueView.setTextColor(color);
        // These resets clear the previous refresh's state. For example, once the brief is added,
        // the continue link shown before is hidden again and stays hidden.
        uncompleteView.setVisibility(GONE);
        continueView.setVisibility(GONE);
        infoLayout.setOnClickListener(null);
        // This test is true when the brief is non-empty. Example: empty brief with base info done
        // gives "未添加", text_c6, the continue link and no row click. Empty brief with base info not
        // done gives the uncomplete hint. A brief with base info not done gives neither hint and
        // no click.
        if (CompleteCompanyManager.getInstance().isSecondStepComplete()) {
            // Done: the row opens the brief editor only once base info is done too.
            if (baseDone) {
                infoLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditModelActivity.launch(getContext(), AddCompanyBriefFragment.class);
                    }
                });
            }
        } else if (baseDone) {
            continueView.setVisibility(VISIBLE);
        } else {
            uncompleteView.setVisibility(VISIBLE);
        }
    }
}
