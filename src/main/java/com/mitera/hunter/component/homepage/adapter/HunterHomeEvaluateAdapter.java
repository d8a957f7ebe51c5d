/*
 * Quick adapter that shows a list of evaluation beans in the hunter_item_home_position layout.
 * convert casts each holder and item, then bindBean fills the reviewer name, date text, comment
 * and star rating.
 */
package com.mitera.hunter.component.homepage.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.hunter.HunterEvaluateBean;

import zpui.lib.ui.ratingbar.base.BaseRatingBar;

public class HunterHomeEvaluateAdapter extends HBaseRvAdapter {
    public HunterHomeEvaluateAdapter() {
        super(R.layout.hunter_item_home_position);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item must be a HunterEvaluateBean and every holder an HBaseViewHolder, or the cast
        // throws ClassCastException.
        bindBean((HBaseViewHolder) holder, (HunterEvaluateBean) item);
    }

    protected void bindBean(HBaseViewHolder holder, HunterEvaluateBean item) {
        holder.setText(R.id.tv_geek_name, item.nickName)
                .setText(R.id.tv_evaluate_time, item.dateDesc)
                .setText(R.id.tv_evaluate_content, item.suggest);
        BaseRatingBar baseRatingBar = holder.getView(R.id.ratingbar);
        // The bar always has five stars, and starNum is set as is, without the half-star rounding
        // done in the main evaluation adapter.
        baseRatingBar.setNumStars(5);
        baseRatingBar.setRating(item.starNum);
    }

}
