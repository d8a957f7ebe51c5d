/*
 * Binds one headhunter question row, showing the question, its answer and a count text for further
 * answers, and hands the whole row the click listener that opens all answers.
 */
package com.mitera.bradelia.module.position.holder.common;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobHunterQaInfo;
import com.mitera.bradelia.views.MTextView;

/**
 * 猎头问答 Holder: the first question of the headhunter with its answer; the row opens all
 * answers.
 */
public class HunterQaViewHolder extends RecyclerView.ViewHolder {

    private MTextView questionView;
    private MTextView answerView;
    private MTextView moreView;

    public HunterQaViewHolder(View itemView) {
        super(itemView);
        questionView = itemView.findViewById(R.id.tv_qa_question);
        answerView = itemView.findViewById(R.id.tv_qa_answer);
        moreView = itemView.findViewById(R.id.tv_qa_more);
    }

    public void bindQa(JobHunterQaInfo info, View.OnClickListener listener) {
        // info must not be null; it is dereferenced here without a check.
        questionView.setText(info.questionTitle);
        answerView.setText(info.answer);
        moreView.setText(info.displayMoreCountText);
        // The count text hides when it is null or empty, so a row without further answers shows
        // only the question and answer.
        moreView.setVisibility(TextUtils.isEmpty(info.displayMoreCountText) ? View.GONE : View.VISIBLE);
        // Each bind replaces the listener left by an earlier binding of this recycled row.
        itemView.setOnClickListener(listener);
    }
}
