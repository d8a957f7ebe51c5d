/*
 * Shows the welfare step as an expandable row: a header with completion colors and hints, and a
 * hidden sub-panel whose work-time and welfare summaries lead to editing screens. All taps go
 * through one shared listener that dispatches on view id, so the ids registered in initView must
 * match its branches. refreshView reads welfare and base-step completion from the
 * CompleteCompanyManager singleton and decides whether the header can expand. It fills the
 * summaries through updateSummary only when the welfare step is complete. Callers must call
 * refreshView after any step changes, because nothing here listens for them.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.completecompany.CompleteCompanyManager;
import com.mitera.bradelia.module.completecompany.WelfareAddFragment;
import com.mitera.bradelia.module.completecompany.WelfareEditFragment;
import com.mitera.bradelia.module.completecompany.activity.CompleteProcessActivity;
import com.mitera.bradelia.module.completecompany.activity.EditModelActivity;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.GetBrandInfoResponse;

public class CompanyWelfareView extends LinearLayout {
    private MTextView nameView;
    private View uncompleteView;
    private ImageView expandIcon;
    private MTextView workTimeView;
    private MTextView welfareView;
    private LinearLayout subLayout;
    /**
     * Header that toggles subLayout; the enabled state set by refreshView decides whether its taps
     * reach the shared listener.
     */
    private LinearLayout welfareLayout;
    private MTextView continueView;
    private MTextView countView;

    public CompanyWelfareView(Context context) {
        super(context);
        initView(context);
    }

    public CompanyWelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CompanyWelfareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the explicit layout params given to addView below set the
        // row's size.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_company_wealview, null);
        nameView = (MTextView) itemView.findViewById(R.id.tv_name);
        uncompleteView = itemView.findViewById(R.id.tv_uncomplete);
        workTimeView = (MTextView) itemView.findViewById(R.id.tv_work_time);
        welfareView = (MTextView) itemView.findViewById(R.id.tv_welfare);
        subLayout = (LinearLayout) itemView.findViewById(R.id.ll_sub);
        expandIcon = (ImageView) itemView.findViewById(R.id.iv_expand);
        continueView = (MTextView) itemView.findViewById(R.id.tv_continue);
        countView = (MTextView) itemView.findViewById(R.id.tv_count);
        welfareLayout = (LinearLayout) itemView.findViewById(R.id.welfare_ll);
        // clickListener is a field initializer, which Java runs after super() and before the rest
        // of the constructor, so it is already set when initView reaches these lines.
        continueView.setOnClickListener(clickListener);
        itemView.findViewById(R.id.ll_work_time).setOnClickListener(clickListener);
        itemView.findViewById(R.id.ll_welfare_count).setOnClickListener(clickListener);
        welfareLayout.setOnClickListener(clickListener);
        addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * One listener serves four views; a registered view whose id matches no branch below is
     * ignored.
     */
    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.welfare_ll) {
                // Expansion state lives only in subLayout's visibility. Each tap flips it and
                // swaps the arrow to match: VISIBLE gets the up arrow, GONE the down arrow.
                if (subLayout.getVisibility() == GONE) {
                    subLayout.setVisibility(VISIBLE);
                    expandIcon.setImageResource(R.mipmap.ic_company_arrow_up);
                } else {
                    subLayout.setVisibility(GONE);
                    expandIcon.setImageResource(R.mipmap.ic_company_arrow_down);
                }
            } else if (id == R.id.tv_continue) {
                CompleteProcessActivity.launch(getContext());
            } else if (id == R.id.ll_work_time) {
                EditModelActivity.launch(getContext(), WelfareEditFragment.class);
            } else if (id == R.id.ll_welfare_count) {
                EditModelActivity.launch(getContext(), WelfareAddFragment.class);
            }
        }
    };

    /**
     * Starts from a hidden arrow and a disabled header, so expansion is allowed only on the path
     * that re-enables it: welfare complete and the first and second steps complete. Example:
     * welfare done but the second step not done shows the arrow and summaries and colors text_c7,
     * and the header ignores taps.
     */
    public void refreshView() {
        expandIcon.setVisibility(GONE);
        welfareLayout.setEnabled(false);
        if (isWelfareComplete()) {
            expandIcon.setVisibility(VISIBLE);
            continueView.setVisibility(GONE);
            uncompleteView.setVisibility(GONE);
            if (isBaseComplete()) {
                welfareLayout.setEnabled(true);
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
                countView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
            } else {
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
                countView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
            }
            // Summaries are filled only when the welfare step is complete; otherwise the views
            // keep whatever text they already had.
            updateSummary();
        } else {
            if (isBaseComplete()) {
                continueView.setVisibility(VISIBLE);
                uncompleteView.setVisibility(GONE);
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
                countView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
            } else {
                uncompleteView.setVisibility(VISIBLE);
                continueView.setVisibility(GONE);
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
                countView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
            }
        }
    }

    private boolean isBaseComplete() {
        return CompleteCompanyManager.getInstance().isFirstStepComplete() &&
                CompleteCompanyManager.getInstance().isSecondStepComplete();
    }

    private boolean isWelfareComplete() {
        return CompleteCompanyManager.getInstance().isWelfareStepComplete();
    }

    private void updateSummary() {
        GetBrandInfoResponse.BrandWorkTime brandWorkTime = CompleteCompanyManager.getInstance().getWorkTime();
        if (null != brandWorkTime) {
            // Left unchanged when no work time is stored, so an earlier value can stay on screen.
            workTimeView.setText(brandWorkTime.startTime + "-" + brandWorkTime.endTime);
        }
        // Builds the label from fixed text placed around the size of the welfare list.
        welfareView.setText("已选" + LList.getCount(CompleteCompanyManager.getInstance().getWelfareList()) + "项目");
        // Overwritten on each refresh where welfare is complete; on the other path only its color
        // changes.
        countView.setText(CompleteCompanyManager.getInstance().getWelfareCountText());
    }
}
