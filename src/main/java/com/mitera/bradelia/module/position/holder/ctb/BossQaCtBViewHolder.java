/*
 * Binds the boss Q&A card: the section head, one question with its answer, and a "more" entry
 * whose visibility depends on how many answers there are. One listener from the caller serves both
 * the more entry and the whole card. The holder keeps no state beyond its four view references.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobBossQaInfo;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerBossQaBean;

/**
 * 老板问答 Holder（CTB 样式）: the section title, the first question with its answer and a "more"
 * entry that opens all answers when the boss answered more than one question.
 */
public class BossQaCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView headView;
    private MTextView questionView;
    private MTextView answerView;
    private MTextView moreView;

    public BossQaCtBViewHolder(View itemView) {
        super(itemView);
        headView = itemView.findViewById(R.id.tv_qa_head);
        questionView = itemView.findViewById(R.id.tv_qa_question);
        answerView = itemView.findViewById(R.id.tv_qa_answer);
        moreView = itemView.findViewById(R.id.tv_qa_more);
    }

    public void bindQa(JobBossQaInfo info, List<ServerBossQaBean> answers, View.OnClickListener moreListener) {
        headView.setText(info.headText);
        questionView.setText(info.questionTitle);
        answerView.setText(info.answer);
        // The more entry shows only with at least two answers and a non-empty count text; for
        // example, one answer with the text "3 more" stays hidden.
        boolean hasMore = LList.getCount(answers) > 1 && !TextUtils.isEmpty(info.displayMoreCountText);
        moreView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        // The text is set even when the entry is hidden, so the view never keeps text from a
        // recycled row.
        moreView.setText(info.displayMoreCountText);
        moreView.setOnClickListener(moreListener);
        itemView.setOnClickListener(moreListener);
    }
}
