/*
 * Binds question-and-answer categories into a RecyclerView, one row per category with its title
 * above a vertical stack of question/answer pairs. convert casts the holder and item and passes
 * them to bindCategory, which sets the title and rebuilds the nested container's child views on
 * every bind.
 */
package com.mitera.hunter.component.resume.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.geek.HunterQuestionItemBean;
import com.mitera.hunter.net.bean.geek.HunterQuestionListBean;

import java.util.List;

/**
 * 求职者-问答
 */
public class HunterGeekQAAdapter extends HBaseRvAdapter {

    public HunterGeekQAAdapter(List data) {
        super(R.layout.hunter_item_qa_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every list element must be a HunterQuestionListBean and the holder an HBaseViewHolder,
        // or the cast fails.
        bindCategory((HBaseViewHolder) helper, (HunterQuestionListBean) item);
    }

    protected void bindCategory(HBaseViewHolder helper, HunterQuestionListBean item) {
        if (item == null) return;

        MTextView tvCategory = helper.getView(R.id.tv_question_category);
        LinearLayout llContainer = helper.getView(R.id.ll_questions_and_answers);

        tvCategory.setText(item.categoryTitle);

        List<HunterQuestionItemBean> geekQuestItems = item.geekQuestItems;
        // Holders are recycled, so any pairs left from the category bound earlier are cleared
        // before the new ones are added.
        llContainer.removeAllViews();
        for (HunterQuestionItemBean questionItem : geekQuestItems) {
            // Null entries are skipped, so a category of three items with one null shows two
            // pairs.
            if (questionItem == null) continue;

            View itemView = LayoutInflater.from(mContext).inflate(R.layout.hunter_item_category_question_and_answer, null);
            MTextView tvQuestion = itemView.findViewById(R.id.tv_question);
            MTextView tvAnswer = itemView.findViewById(R.id.tv_answer);

            tvQuestion.setText(questionItem.title);
            tvAnswer.setText(questionItem.answerNote);

            llContainer.addView(itemView);
        }
    }

}
