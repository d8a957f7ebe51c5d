package com.mitera.bradelia.module.position.holder.btb;

import android.view.View;

import com.mitera.bradelia.module.position.entity.detail.JobBossQaInfo;
import com.mitera.bradelia.module.position.holder.ctb.BossQaCtBViewHolder;

import net.bradelia.api.bean.ServerBossQaBean;

import java.util.List;

/**
 * The boss's answered questions on their own job page: the first answer and a link to all.
 */
public class BossQaBtBViewHolder extends BossQaCtBViewHolder {

    public BossQaBtBViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(JobBossQaInfo info, List<ServerBossQaBean> answers, View.OnClickListener moreListener) {
        bindQa(info, answers, moreListener);
    }
}
