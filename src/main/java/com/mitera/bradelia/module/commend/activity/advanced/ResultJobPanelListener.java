/*
 * Hides the result activity's bottom view while the job panel is open and shows it again when the
 * panel closes. This happens only when totalCount is above zero.
 */
package com.mitera.bradelia.module.commend.activity.advanced;

import android.view.View;

import com.mitera.bradelia.module.commend.view.SelectJobPanelLayout;

class ResultJobPanelListener implements SelectJobPanelLayout.OnPanelToggleListener {
    private final SearchAdvancedResultActivity activity;

    ResultJobPanelListener(SearchAdvancedResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelToggle(boolean show) {
        if (show) {
            // With no results, the bottom view is left as it is in both directions.
            if (activity.totalCount > 0) {
                // Visibility changes only on an exact VISIBLE to GONE or GONE to VISIBLE
                // transition, so an INVISIBLE bottom view is never touched here.
                if (activity.bottomView.getVisibility() == View.VISIBLE)
                    activity.bottomView.setVisibility(View.GONE);
            }
        } else {
            if (activity.totalCount > 0) {
                if (activity.bottomView.getVisibility() == View.GONE)
                    activity.bottomView.setVisibility(View.VISIBLE);
            }
        }
    }
}
