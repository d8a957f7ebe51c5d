/*
 * Replaces only the row builder of BaseFilterRuleNewView, keeping its selection maps, clear,
 * confirm and count reporting as they are.
 */
package com.mitera.bradelia.module.main.views.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.views.ExpandableKeywordsView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public abstract class BaseSingleGroupFilterView extends BaseFilterRuleNewView {

    public BaseSingleGroupFilterView(Context context) {
        super(context);
    }

    public BaseSingleGroupFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSingleGroupFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void populateFilters(Context context) {
        List<FilterBean> list = this.getFilterBeen();
        for (FilterBean item : list) {
            View row = LayoutInflater.from(context).inflate(R.layout.item_filter_keywords_new, container, false);

            TextView tvTitle = row.findViewById(R.id.tv_condition_title);
            tvTitle.setText(item.name);

            ExpandableKeywordsView keywordsView = row.findViewById(R.id.kv_keywords);
            ImageView ivExpand = row.findViewById(R.id.iv_keyword_expand);

            ivExpand.setVisibility(LList.getCount(item.subFilterConfigModel) > 9 ? View.VISIBLE : View.GONE);

            MultiSelectFilterAdapter adapter = new MultiSelectFilterAdapter(context);
            adapter.setItems(item.subFilterConfigModel);
            ivExpand.setOnClickListener(v -> {
                ivExpand.setImageResource(keywordsView.isExpanded() ? R.mipmap.ic_arrow_expand : R.mipmap.ic_arrow_collapse);
                keywordsView.toggle();
            });

            keywordsView.setAdapter(adapter);

            container.addView(row);


            // This object, not the source item, is what collectSelectedItems later fills and
            // returns.
            FilterBean bean = new FilterBean(item.code, item.name, item.paramName);
            beanBySelector.put(adapter, bean);
            selectorByBean.put(bean, adapter);
            adapter.setSelectionListener(this);
        }
    }

}
