package com.mitera.bradelia.module.onlineresume.activity.sub.positiondescassociate;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MEditText;

/**
 * The job-description association bar of the description page: while the box is empty, the
 * indicator under it tells how many reference descriptions (for a company of the given staff
 * size) may still be taken; it hides once the boss types. {@link #release()} detaches it.
 */
public class PositionDescAssociateHelper {

    private final MEditText inputView;
    private final RelativeLayout indicatorLayout;
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refresh();
        }
    };

    private PositionDescAssociateHelper(MEditText inputView, RelativeLayout indicatorLayout) {
        this.inputView = inputView;
        this.indicatorLayout = indicatorLayout;
    }

    /**
     * Attaches the bar to the page's box; canCount is the number of references left, staffCount
     * the company size they are picked for.
     */
    public static PositionDescAssociateHelper attach(Activity activity, String staffCount, int canCount,
                                                     MEditText inputView, LinearLayout contentLayout,
                                                     RelativeLayout indicatorLayout) {
        PositionDescAssociateHelper helper = new PositionDescAssociateHelper(inputView, indicatorLayout);
        if (indicatorLayout != null) {
            TextView seeView = indicatorLayout.findViewById(R.id.txt_see);
            if (seeView != null) {
                String scale = staffCount == null || staffCount.isEmpty() ? "" : staffCount + "规模公司的";
                seeView.setText("可参考" + scale + "职位描述（剩余" + canCount + "次）");
            }
        }
        if (inputView != null) {
            inputView.addTextChangedListener(helper.watcher);
        }
        helper.refresh();
        return helper;
    }

    private void refresh() {
        if (indicatorLayout == null) {
            return;
        }
        boolean empty = inputView == null || inputView.getText() == null || inputView.getText().length() == 0;
        indicatorLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** Stops following the box. */
    public void release() {
        if (inputView != null) {
            inputView.removeTextChangedListener(watcher);
        }
    }
}
