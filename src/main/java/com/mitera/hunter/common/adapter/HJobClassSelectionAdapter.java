/*
 * Binds job-name suggestions to a two-line row. The title shows the suggested name, with highlight
 * spans in the dark green colour when highlight data is present, and the description shows a
 * category path built from up to three config levels. The base adapter's convert casts each item
 * to the suggestion bean and hands it to bindItem.
 */
package com.mitera.hunter.common.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.HunterJobNameSuggestItemBean;

public class HJobClassSelectionAdapter extends HBaseRvAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem((HBaseViewHolder) holder, (HunterJobNameSuggestItemBean) item);
    }

    public HJobClassSelectionAdapter() {
        super(R.layout.hunter_item_job_class_selection);
    }

    protected void bindItem(HBaseViewHolder holder, HunterJobNameSuggestItemBean bean) {
        // Each level that is present adds its name followed by " > ", so two levels give "A > B >
        // ".
        StringBuilder str = new StringBuilder();
        holder.setText(R.id.tv_job_title, buildTitle(mContext, bean));

        if (bean.pConfigLevel1 != null) {
            str.append(bean.pConfigLevel1.name);
            str.append(" > ");
        }
        if (bean.pConfigLevel2 != null) {
            str.append(bean.pConfigLevel2.name);
            str.append(" > ");
        }
        if (bean.pConfigLevel3 != null) {
            str.append(bean.pConfigLevel3.name);
            str.append(" > ");
        }

        // The length check skips an empty path. Otherwise deleteCharAt(length - 2) removes only
        // the final '>' and keeps the spaces on either side of it, so "A > B > " becomes "A > B
        // ".
        if (str.length() > 1) {
            str.deleteCharAt(str.length() - 2);
        }

        holder.setText(R.id.tv_job_desc, str.toString());
    }


    /**
     * Returns null when the bean is missing. Without highlight data the name is shown plain.
     */
    private SpannableStringBuilder buildTitle(Context context, HunterJobNameSuggestItemBean bean) {
        if (bean == null) {
            return null;
        }

        int color = ContextCompat.getColor(context, R.color.app_green_dark);
        if (bean.highlightItem != null) {
            return AvatarLoader.buildHighlightText(bean.suggestName, bean.highlightItem.highlightList, color);
        } else {
            return new SpannableStringBuilder(bean.suggestName != null ? bean.suggestName : "");
        }
    }
}
