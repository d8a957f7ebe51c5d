/*
 * Shows job questions grouped by category. Each row has a category title and a vertical block
 * built by inflating one question-and-answer view for each entry of the item's answers list.
 */
package com.mitera.hunter.component.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.job.HunterJobQaBean;
import com.mitera.hunter.net.bean.job.HunterJobQaListItemBean;

import java.util.List;

public class HunterJobQAAdapter extends HBaseRvAdapter {
    public HunterJobQAAdapter(List<HunterJobQaBean> data) {
        super(R.layout.hunter_item_qa_category, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem((HBaseViewHolder) holder, (HunterJobQaBean) item);
    }

    protected void bindItem(HBaseViewHolder holder, HunterJobQaBean item) {
        // A null item leaves the row showing whatever it was bound to before.
        if (item == null) {
            return;
        }

        MTextView tvQuestionCategory = holder.getView(R.id.tv_question_category);
        LinearLayout llQuestionAndAnswer = holder.getView(R.id.ll_questions_and_answers);

        tvQuestionCategory.setText(item.tagName);

        List<HunterJobQaListItemBean> answers = item.answers;
        // Clears views added on an earlier bind of this recycled row; without it, answers from
        // several items would pile up.
        llQuestionAndAnswer.removeAllViews();
        for (HunterJobQaListItemBean answer : answers) {
            // Null entries are skipped, so the block may hold fewer views than the list has
            // entries.
            if (answer == null) {
                continue;
            }
            // Inflating with no parent means the layout root's own layout parameters are not
            // applied; addView then gives it the container's default parameters.
            View v = LayoutInflater.from(mContext).inflate(R.layout.hunter_item_category_question_and_answer, null);
            MTextView tvTitle = v.findViewById(R.id.tv_question);
            MTextView tvAnswer = v.findViewById(R.id.tv_answer);
            tvTitle.setText(answer.questionTitle);
            tvAnswer.setText(answer.answer);

            llQuestionAndAnswer.addView(v);
        }
    }
}
