package com.mitera.bradelia.module.company.question.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.question.bean.GeekAtBoosBean;

import java.util.List;

/**
 * The "@ a boss" list of the job seeker's question screen: title rows (itemType 1, with the close
 * icon) and boss rows (with the add icon; the chosen one is marked).
 */
public class GeekAskQuestionAtAdapter extends BaseMultiItemQuickAdapter<GeekAtBoosBean, BaseViewHolder> {
    /** Item type of a title row. */
    public static final int TYPE_TITLE = 1;
    /** Item type of a boss row. */
    public static final int TYPE_BOSS = 0;

    private int selectedPosition = -1;

    public GeekAskQuestionAtAdapter(List<GeekAtBoosBean> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.item_geek_ask_question_at_title);
        addItemType(TYPE_BOSS, R.layout.item_geek_ask_question_at);
    }

    /** Marks the row at position as the chosen one (-1 for none). */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GeekAtBoosBean item) {
        if (item.getItemType() == TYPE_TITLE) {
            helper.setText(R.id.tv_geek_ask_question_title, item.title);
            helper.setGone(R.id.iv_geek_ask_question_close, item.close);
            helper.addOnClickListener(R.id.iv_geek_ask_question_close);
            return;
        }
        boolean selected = helper.getAdapterPosition() == selectedPosition;
        helper.setText(R.id.tv_geek_ask_question_theme, "@" + item.themeTag);
        helper.setText(R.id.tv_geek_ask_question_name, item.title);
        helper.setImageResource(R.id.iv_geek_ask_question_add, selected ? R.drawable.ic_geek_ask_at_checked : R.drawable.ic_geek_ask_at_add);
        helper.addOnClickListener(R.id.iv_geek_ask_question_add, R.id.cl_geek_ask_parent);
    }
}
