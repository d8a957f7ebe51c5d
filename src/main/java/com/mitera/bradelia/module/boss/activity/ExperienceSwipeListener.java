package com.mitera.bradelia.module.boss.activity;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.module.boss.helper.SwipeToDeleteCallback;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.Experience;

/**
 * Swiping an experience on the complete-profile screen puts the row back at once and offers to
 * edit it (work or education editor by its type); cancel or close only dismisses the offer.
 */
class ExperienceSwipeListener implements SwipeToDeleteCallback.OnSwipeListener {

    final BossHomePageComplete2Activity activity;
    Experience experience;
    private DialogUtils dialog;

    ExperienceSwipeListener(BossHomePageComplete2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwiped(int position) {
        RecyclerView.Adapter adapter = activity.expRecycler.getAdapter();
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
        experience = LList.getElement(activity.experiences, position);
        if (experience == null) {
            return;
        }
        dialog = new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle(R.string.string_prompt)
                .setDesc(experience.companyOrSchool)
                .setPositiveAction("编辑", new ExperienceEditClickListener(this, experience.type))
                .setNegativeAction(R.string.string_cancel, new SwipeOptionClickListener(this))
                .setCloseListener(new SwipeOptionClickListener2(this))
                .build();
        dialog.show();
    }

    /** Closes the offer, if one is open. */
    final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public Context getContext() {
        return activity.getApplicationContext();
    }
}
