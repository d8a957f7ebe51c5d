/*
 * Binds a job card bean to one shared job card view in one of several list styles. Each bind
 * method calls the card setter for its list, then decides whether the match words or the extra
 * card below it show. Every bind method returns at once on a null bean and leaves the views as
 * they were.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.views.card.ExtraCardView;
import com.mitera.bradelia.module.main.views.card.JobCardView;
import com.mitera.bradelia.module.main.views.card.JobMatchWordView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerHighlightDescBean;
import net.bradelia.api.bean.ServerJobCardBean;

public class JobCardViewHolder2 {

    private JobCardView jobCard;
    private JobMatchWordView matchWordView;
    private ExtraCardView extraCard;

    public JobCardViewHolder2(View itemView) {
        jobCard = itemView.findViewById(R.id.boss_job_card_view);
        matchWordView = itemView.findViewById(R.id.match_word_view);
        extraCard = itemView.findViewById(R.id.extra_card_view);
    }

    /**
     * If the layout has no view with this id, findViewById returned null and the index is dropped.
     */
    public void updateIndex(int index) {
        if (jobCard != null) {
            jobCard.updateIndex(index);
        }
    }

    public void bindF1Item(ServerJobCardBean jobCardBean) {
        if (jobCardBean == null) {
            return;
        }
        jobCard.setF1ListItem(jobCardBean);
        if (LList.isEmpty(jobCardBean.hlmatches)) {
            matchWordView.setVisibility(View.GONE);
        } else {
            matchWordView.setVisibility(View.VISIBLE);
            matchWordView.setData(jobCardBean.hlmatches);
        }
    }

    /**
     * Search items and plain items set only the card. The match view and the extra card keep
     * whatever visibility an earlier bind gave them.
     */
    public void bindSearchItem(ServerJobCardBean jobCardBean) {
        if (jobCardBean == null) {
            return;
        }
        jobCard.setSearchListItem(jobCardBean);
    }

    /**
     * F2 items show the extra card from the bean's interaction description, and a null description
     * hides it.
     */
    public void bindF2Item(ServerJobCardBean jobCardBean) {
        if (jobCardBean == null) {
            return;
        }
        jobCard.setF2ListItem(jobCardBean);
        if (jobCardBean.interactDesc != null) {
            extraCard.setVisibility(View.VISIBLE);
            extraCard.setData(jobCardBean.interactDesc);
        } else {
            extraCard.setVisibility(View.GONE);
        }
    }

    public void bindActionDateItem(ServerJobCardBean jobCardBean) {
        if (jobCardBean == null) {
            return;
        }
        jobCard.setItem(jobCardBean);
        if (!TextUtils.isEmpty(jobCardBean.actionDateDesc)) {
            extraCard.setVisibility(View.VISIBLE);
            // The action date text is wrapped in a new highlight bean with only its content set,
            // so the extra card can show it through the same setData as F2 items.
            ServerHighlightDescBean highlightDescBean = new ServerHighlightDescBean();
            highlightDescBean.content = jobCardBean.actionDateDesc;
            extraCard.setData(highlightDescBean);
        } else {
            extraCard.setVisibility(View.GONE);
        }
    }

    public void bindItem(ServerJobCardBean jobCardBean) {
        if (jobCardBean == null) {
            return;
        }
        jobCard.setItem(jobCardBean);
    }
}
