/*
 * Shows the company-photo step as one row whose label colors, hint views and tap action follow
 * completion flags read from the shared CompleteCompanyManager singleton. Each constructor
 * inflates the row once. The owner then calls refreshView whenever step state may have changed,
 * since nothing here watches the manager. Photo completion decides whether the row can be edited
 * or whether the continue button may appear. Completion of the first, second and welfare steps
 * decides the colors and which of those two is offered.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.completecompany.AddCompanyPhotoFragment;
import com.mitera.bradelia.module.completecompany.CompleteCompanyManager;
import com.mitera.bradelia.module.completecompany.activity.CompleteProcessActivity;
import com.mitera.bradelia.module.completecompany.activity.EditModelActivity;
import com.mitera.bradelia.views.MTextView;

public class CompanyPhotoView extends LinearLayout {
    private MTextView nameView;
    private MTextView countView;
    /**
     * Hint that refreshView hides first and shows again only when neither the photos nor the
     * earlier steps are complete.
     */
    private View uncompleteView;
    private LinearLayout photoLayout;
    private MTextView continueView;

    public CompanyPhotoView(Context context) {
        super(context);
        initView(context);
    }

    public CompanyPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CompanyPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the layout_* attributes on the layout's root are dropped.
        // The MATCH_PARENT width and WRAP_CONTENT height passed to addView below replace them.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_company_photo, null);
        uncompleteView = itemView.findViewById(R.id.tv_uncomplete);
        nameView = (MTextView) itemView.findViewById(R.id.tv_name);
        photoLayout = (LinearLayout) itemView.findViewById(R.id.ll_photo);
        continueView = (MTextView) itemView.findViewById(R.id.tv_continue);
        countView = (MTextView) itemView.findViewById(R.id.tv_count);
        // The continue button's listener is fixed here; refreshView only toggles its visibility.
        continueView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CompleteProcessActivity.launch(getContext());
            }
        });
        addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Every branch sets the name and count colors, the row's click listener and the continue
     * button's visibility, so repeated calls leave no state from an earlier refresh. Example:
     * photos done but the welfare step not done gives text_c7 colors and a row that does nothing
     * on tap.
     */
    public void refreshView() {
        uncompleteView.setVisibility(GONE);
        countView.setTextWithVisibility(CompleteCompanyManager.getInstance().getPhotoCountText(), 4);
        if (isPhotoComplete()) {
            continueView.setVisibility(GONE);
            if (isInfoComplete()) {
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
                countView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
                // A new listener is attached on each refresh that reaches this branch; it replaces
                // any earlier one rather than adding to it.
                photoLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditModelActivity.launch(getContext(), AddCompanyPhotoFragment.class);
                    }
                });
            } else {
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
                countView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
                photoLayout.setOnClickListener(null);
            }
        } else {
            // Editing photos from the row is only offered once the photos are complete; before
            // that, the continue button or the hint is the only cue.
            photoLayout.setOnClickListener(null);
            if (isInfoComplete()) {
                continueView.setVisibility(VISIBLE);
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
                countView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
            } else {
                uncompleteView.setVisibility(VISIBLE);
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
                countView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
                continueView.setVisibility(GONE);
            }
        }
    }

    /**
     * True only when the first, second and welfare steps are all complete; the && chain stops at
     * the first step that is not.
     */
    private boolean isInfoComplete() {
        return CompleteCompanyManager.getInstance().isFirstStepComplete() &&
                CompleteCompanyManager.getInstance().isSecondStepComplete() &&
                CompleteCompanyManager.getInstance().isWelfareStepComplete();
    }

    private boolean isPhotoComplete() {
        return CompleteCompanyManager.getInstance().isPhotoStepComplete();
    }
}
