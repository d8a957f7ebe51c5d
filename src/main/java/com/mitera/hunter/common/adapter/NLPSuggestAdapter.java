/*
 * Shows each natural-language suggestion as a tag whose text is the bean's label. The base
 * adapter's convert casts every item to NLPSuggestBean and passes it to bindItem.
 */
package com.mitera.hunter.common.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.hunter.R;
import com.mitera.hunter.common.bean.NLPListBean;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

/**
 * @see NLPListBean.NLPSuggestBean
 */
public class NLPSuggestAdapter extends HBaseRvAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem((HBaseViewHolder) holder, (NLPListBean.NLPSuggestBean) item);
    }

    public NLPSuggestAdapter() {
        super(R.layout.hunter_nlp_item_tag);
    }

    protected void bindItem(HBaseViewHolder holder, NLPListBean.NLPSuggestBean bean) {
        holder.setText(R.id.tv_nlp_tag, bean.label);
    }
}
