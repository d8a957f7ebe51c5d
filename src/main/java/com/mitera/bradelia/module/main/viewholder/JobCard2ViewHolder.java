/*
 * Binds a job card bean to the second job card view, using that view's short job name setter. The
 * highlight match words below the card show only when the bean has some.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.views.card.ExtraCardView;
import com.mitera.bradelia.module.main.views.card.JobCardView2;
import com.mitera.bradelia.module.main.views.card.JobMatchWordView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerJobCardBean;

/**
 * 岗位卡片第二种类型
 */
public class JobCard2ViewHolder {

    private JobCardView2 jobCard2;
    private JobMatchWordView matchWordView;
    private ExtraCardView extraCard;

    public JobCard2ViewHolder(View itemView) {
        jobCard2 = itemView.findViewById(R.id.boss_job_card_view);
        matchWordView = itemView.findViewById(R.id.match_word_view);
        extraCard = itemView.findViewById(R.id.extra_card_view);
    }

    /**
     * If the layout has no view with this id, findViewById returned null and the index is dropped.
     */
    public void updateIndex(int index) {
        if (jobCard2 != null) {
            jobCard2.updateIndex(index);
        }
    }

    public void bind(ServerJobCardBean jobCardBean) {
        jobCard2.setItemWithShortJobName(jobCardBean);
        // An empty match list hides the match view, so a reused view does not show the previous
        // card's words.
        if (LList.isEmpty(jobCardBean.hlmatches)) {
            matchWordView.setVisibility(View.GONE);
        } else {
            matchWordView.setVisibility(View.VISIBLE);
            matchWordView.setData(jobCardBean.hlmatches);
        }
    }
}
