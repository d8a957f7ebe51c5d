/*
 * Shows the senior-introduction row, whose count, hint, colors and tap action depend on completion
 * flags read from the CompleteCompanyManager singleton. isIntroAvailable reports whether the
 * senior step itself is done, which chooses between showing the count and showing the hint.
 * isSeniorComplete requires the first, second, welfare and photo steps, which decides the colors
 * and whether tapping opens the senior editor. The owner must call refreshView to bring the row in
 * line with the manager.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.completecompany.CompleteCompanyManager;
import com.mitera.bradelia.module.completecompany.activity.EditSeniorModelActivity;
import com.mitera.bradelia.views.MTextView;

public class SeniorIntroduceView extends LinearLayout {
    private MTextView nameView;
    private MTextView uncompleteView;
    private MTextView countView;
    private LinearLayout seniorLayout;

    public SeniorIntroduceView(Context context) {
        super(context);
        initView(context);
    }

    public SeniorIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SeniorIntroduceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_app_senior, null);
        countView = (MTextView) itemView.findViewById(R.id.tv_count);
        seniorLayout = (LinearLayout) itemView.findViewById(R.id.ll_senior);
        nameView = (MTextView) itemView.findViewById(R.id.tv_name);
        uncompleteView = (MTextView) itemView.findViewById(R.id.tv_uncomplete);
        addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The hint text is set once here; refreshView only toggles its visibility.
        uncompleteView.setText("未添加");
    }

    /**
     * The two flags give four cases. Example: senior step not done but the four earlier steps done
     * shows the hint, keeps the count INVISIBLE, colors the name text_c6 and still lets a tap open
     * the senior editor.
     */
    public void refreshView() {
        if (isIntroAvailable()) {
            countView.setVisibility(VISIBLE);
            countView.setTextWithVisibility(CompleteCompanyManager.getInstance().getSeniorCountText(), 4);
            uncompleteView.setVisibility(GONE);
            if (isSeniorComplete()) {
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
                countView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
                seniorLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditSeniorModelActivity.launch(getContext());
                    }
                });
            } else {
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
                countView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
                // Clearing the listener stops a tap from launching an editor that an earlier
                // refresh may have attached.
                seniorLayout.setOnClickListener(null);
            }
        } else {
            if (isSeniorComplete()) {
                // INVISIBLE rather than GONE keeps the count's space in the layout while the hint
                // is shown.
                countView.setVisibility(INVISIBLE);
                uncompleteView.setVisibility(VISIBLE);
                // Only the name color is set on this path; the count is hidden, so its color stays
                // as the last refresh left it.
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
                seniorLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditSeniorModelActivity.launch(getContext());
                    }
                });
            } else {
                uncompleteView.setVisibility(VISIBLE);
                countView.setVisibility(INVISIBLE);
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
                seniorLayout.setOnClickListener(null);
            }
        }
    }

    private boolean isIntroAvailable() {
        return CompleteCompanyManager.getInstance().isSeniorStepComplete();
    }

    /**
     * True only when all four earlier steps are complete; it does not check the senior step
     * itself.
     */
    private boolean isSeniorComplete() {
        return CompleteCompanyManager.getInstance().isFirstStepComplete() &&
                CompleteCompanyManager.getInstance().isSecondStepComplete() &&
                CompleteCompanyManager.getInstance().isWelfareStepComplete() &&
                CompleteCompanyManager.getInstance().isPhotoStepComplete();
    }

}
