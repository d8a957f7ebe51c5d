package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.mitera.bradelia.module.completecompany.CompleteCompanyManager;

/**
 * The bar of how complete the company information is, read from CompleteCompanyManager.
 */
public class CompanyCompleteProgressView extends ProgressBar {

    public CompanyCompleteProgressView(Context context) {
        this(context, null);
    }

    public CompanyCompleteProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /** Shows the current completion percentage. */
    public void refresh() {
        setProgress(CompleteCompanyManager.getInstance().getCompletePercent());
    }
}
