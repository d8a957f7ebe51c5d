/*
 * Shows the title and answer note of the first question in the bean's geekQuestItems; bindQAInfo
 * only calls bind.
 */
package com.mitera.bradelia.module.resume.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.resume.entity.ResumeQAInfo;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerQuestionItemBean;

/**
 * The first question the seeker answered, with the answer.
 */
public class GeekQAInfoViewHolder extends RecyclerView.ViewHolder {
    private TextView questionView;
    private TextView answerView;

    public GeekQAInfoViewHolder(View itemView) {
        super(itemView);
        questionView = itemView.findViewById(R.id.tv_question);
        answerView = itemView.findViewById(R.id.tv_answer);
    }

    public void bind(ResumeQAInfo info) {
        // A null info or bean makes question null without reading the list.
        ServerQuestionItemBean question = info == null || info.bean == null ? null
                : LList.getElement(info.bean.geekQuestItems, 0);
        // Both texts are set even when there is no question, to empty strings, so a reused row
        // shows nothing of an earlier seeker's answer.
        questionView.setText(question == null ? "" : question.title);
        answerView.setText(question == null ? "" : question.answerNote);
    }

    /** Same as {@link #bind(ResumeQAInfo)}. */
    public void bindQAInfo(ResumeQAInfo info) {
        bind(info);
    }
}
