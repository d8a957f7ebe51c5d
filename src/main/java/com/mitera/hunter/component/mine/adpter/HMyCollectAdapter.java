/*
 * Shows HunterGeekCardBean items in a list whose rows all use one item layout. convert casts the
 * item and the holder, then bindCard fills avatar, gender icon, name, work years, degree, salary,
 * description, add time and expected position in one chained call.
 */
package com.mitera.hunter.component.mine.adpter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.HunterGeekCardBean;
import com.zalsara.lbase.util.LText;

public class HMyCollectAdapter extends HBaseRvAdapter {

    public HMyCollectAdapter() {
        super(R.layout.hunter_item_my_collect);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Both casts assume the adapter is given only HunterGeekCardBean items and creates
        // HBaseViewHolder holders; anything else throws ClassCastException.
        HunterGeekCardBean bean = (HunterGeekCardBean) item;
        HBaseViewHolder vh = (HBaseViewHolder) helper;
        bindCard(vh, bean);
    }

    protected void bindCard(HBaseViewHolder vh, HunterGeekCardBean bean) {
        // geekGender 0 selects the female icon and any other value the male icon. geekDesc must be
        // non-null because its content is read directly. An empty or null expectPositionName
        // leaves the position text blank; otherwise it is inserted into the
        // hunter_geek_hope_position format string.
        vh.setImageUrl(R.id.iv_avatar, bean.geekAvatar)
                .setImageResource(R.id.iv_gender, bean.geekGender == 0 ? R.drawable.hunter_ic_gender_female_16 : R.drawable.hunter_ic_gender_male_16)
                .setText(R.id.tv_geek_name, bean.geekName)
                .setText(R.id.tv_experince_year, bean.geekWorkYear)
                .setText(R.id.tv_edu_degree, bean.geekDegree)
                .setText(R.id.tv_salary, bean.salary)
                .setText(R.id.tv_desc, bean.geekDesc.content)
                .setText(R.id.tv_publish_time, bean.addTime)
                .setText(R.id.tv_geek_position, LText.isEmptyOrNull(bean.expectPositionName) ? "" : String.format(mContext.getString(R.string.hunter_geek_hope_position), bean.expectPositionName));
    }

}
