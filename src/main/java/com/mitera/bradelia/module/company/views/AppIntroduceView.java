/*
 * Shows one row summarizing the app service part of a company profile, reading all of its state
 * from the CompleteCompanyManager singleton. The constructors inflate the row layout and cache its
 * child views. Callers then call refresh whenever that state may have changed, and refresh picks
 * one of three display states: an app service exists; no app service but all four setup steps are
 * complete; or neither. Each state decides whether the service label shows, which text color
 * applies and whether tapping the row opens EditAppServiceModelActivity.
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
import com.mitera.bradelia.module.completecompany.activity.EditAppServiceModelActivity;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

public class AppIntroduceView extends LinearLayout {
    private MTextView nameView;
    private MTextView countView;
    private MTextView uncompleteView;
    private LinearLayout serviceLayout;

    public AppIntroduceView(Context context) {
        super(context);
        initView(context);
    }

    public AppIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppIntroduceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, then attached below with full width and wrapped height so the
        // row stretches across this LinearLayout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_app_introduce, null);
        nameView = inflate.findViewById(R.id.tv_name);
        countView = inflate.findViewById(R.id.tv_count);
        uncompleteView = inflate.findViewById(R.id.tv_uncomplete);
        serviceLayout = inflate.findViewById(R.id.ll_app_service);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(inflate, layoutParams);

        // The placeholder text is set once here; refresh only toggles its visibility.
        uncompleteView.setText("未添加");
    }

    public void refresh() {
        // Cleared first so a listener from an earlier refresh cannot carry over into a state that
        // should not be tappable.
        serviceLayout.setOnClickListener(null);
        if (hasCompanyInfo()) {
            countView.setVisibility(VISIBLE);
            String serviceLabel = CompleteCompanyManager.getInstance().getAppServiceText();
            countView.setTextWithVisibility(serviceLabel, 4);
            uncompleteView.setVisibility(GONE);
            // With an app service, the row is tappable and uses text_c6 only when all four steps
            // are done; otherwise both texts turn text_c7 and the row stays unclickable.
            if (isServiceModelComplete()) {
                serviceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditAppServiceModelActivity.start(getContext());
                    }
                });
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
                countView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
            } else {
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
                countView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
            }
        } else if (isServiceModelComplete()) {
            countView.setVisibility(VISIBLE);
            String serviceLabel = CompleteCompanyManager.getInstance().getAppServiceText();
            countView.setTextWithVisibility(serviceLabel, 4);
            // The placeholder appears only when the manager returns an empty label, so a completed
            // model with no label text still shows it.
            uncompleteView.setVisibility(LText.empty(serviceLabel) ? VISIBLE : GONE);

            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));

            serviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditAppServiceModelActivity.start(getContext());
                }
            });
        } else {
            serviceLayout.setOnClickListener(null);
            uncompleteView.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE keeps the count's space, so the row's layout does not
            // shift between states.
            countView.setVisibility(INVISIBLE);

            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c7));
        }
    }

    /**
     * True when the manager reports an app service; this selects the first branch of refresh.
     */
    private boolean hasCompanyInfo() {
        return CompleteCompanyManager.getInstance().hasAppService();
    }

    /**
     * All four step checks must pass, and the && chain stops at the first incomplete step.
     */
    private boolean isServiceModelComplete() {
        return CompleteCompanyManager.getInstance().isFirstStepComplete() &&
                CompleteCompanyManager.getInstance().isSecondStepComplete() &&
                CompleteCompanyManager.getInstance().isThirdStepComplete() &&
                CompleteCompanyManager.getInstance().isFourthStepComplete();
    }
}
