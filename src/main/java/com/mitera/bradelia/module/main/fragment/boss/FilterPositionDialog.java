/*
 * Shows a bottom-sheet dialog that lists the logged-in user's jobs as check-box chips, with an
 * extra "all positions" entry (id 0) placed first. Tapping a chip reports its id and name through
 * ItemClickListener and then closes the dialog. show inflates the layout, fills the flexbox and
 * opens the BottomViewDialog it keeps in the dialog field. It then posts a height check that caps
 * the scroll area. Set a listener before the user taps, or the choice is dropped.
 */
package com.mitera.bradelia.module.main.fragment.boss;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class FilterPositionDialog {
    private Context context;
    private ItemClickListener listener;
    private BottomViewDialog dialog;

    public FilterPositionDialog(Context context) {
        this.context = context;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private String truncateName(String positionName) {
        if (positionName == null) return "";
        // Names longer than nine UTF-16 units keep their first nine and gain "...", so a
        // 12-character name shows as 9 characters plus the ellipsis.
        if (positionName.length() > 9) return positionName.substring(0, 9) + "...";
        return positionName;
    }


    public void show(final long positionId) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_filter_position_dialog, null);
        FlexboxLayout labelContainer = (FlexboxLayout) dialogView.findViewById(R.id.mLabelContainer);
        ImageView closeNew = (ImageView) dialogView.findViewById(R.id.mClose);
        closeNew.setOnClickListener(v -> dismiss());
        labelContainer.removeAllViews();
        // The copy lets the all-positions entry be inserted without changing the list that
        // UserManager returned.
        List<JobBean> jobBeans = new ArrayList<>(UserManager.getJobList(UserManager.getLoginUser()));
        // With no jobs the method returns before any dialog is built, so nothing appears and the
        // dialog field keeps its earlier value.
        if (LList.getCount(jobBeans) <= 0)
            return;

        jobBeans.add(0, createAllOption());
        for (final JobBean jobBean : jobBeans) {
            if (jobBean == null)
                continue;
            final CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_filter_view, null);
            checkBox.setText(truncateName(jobBean.positionName));
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = Scale.dip2px(context, 6.0F);
            layoutParams.rightMargin = Scale.dip2px(context, 6.0F);
            labelContainer.addView(checkBox, layoutParams);

            // The chip whose id matches positionId starts checked, so passing 0 preselects the
            // all-positions entry.
            if (positionId == jobBean.id) {
                checkBox.setChecked(true);
            }
            checkBox.setOnClickListener(v -> {
                // A tap on a checked box toggles it off, so it is checked again before the dialog
                // closes.
                checkBox.setChecked(true);
                if (listener != null) {
                    // The all-positions entry reports an empty name rather than its label.
                    if (jobBean.id == 0) {
                        listener.onItemClickListener(jobBean.id, "");// 全部职位
                    } else {
                        listener.onItemClickListener(jobBean.id, jobBean.positionName);
                    }
                }
                dismiss();
            });
        }
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, dialogView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
        // Posting runs the check after show returns, giving the view a chance to be measured. A
        // measured height of 0 never triggers the cap.
        App.get().getMainHandler().post(() -> limitScrollHeight(dialogView));

    }

    // Caps the scroll area when the dialog would take more than two thirds of the screen
    private static void limitScrollHeight(View dialogView) {
        // With a display height of 1800, the threshold is 1800 / 3 * 2 = 1200. A taller dialog
        // gets a scroll height of 1800 minus 135dp converted to pixels.
        if (dialogView.getMeasuredHeight() > App.get().getDisplayHeight() / 3 * 2) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ScrollView scrollView = (ScrollView) dialogView.findViewById(R.id.scrollView);
            layoutParams.height = App.get().getDisplayHeight() - Scale.dip2px(App.get().getContext(), 135.0F);
            scrollView.setLayoutParams(layoutParams);
        }
    }


    private JobBean createAllOption() {
        JobBean jobBean = new JobBean();
        jobBean.id = 0;
        jobBean.positionName = "全部职位";
        return jobBean;
    }

    private void dismiss() {
        // Dismissing is skipped while the hosting activity is finishing.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing())
                return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A pid of 0 with an empty name means all positions were chosen.
     */
    public interface ItemClickListener {
        void onItemClickListener(long pid, String filterPositionName);
    }
}
