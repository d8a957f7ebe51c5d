package com.mitera.bradelia.module.main.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.BarItem;

/**
 * View of one dynamic bar of the "my" tab. Each bar type has its own layout (getLayoutId); all
 * hold a content block with the title, a secondary text and a red dot.
 */
public abstract class BaseDynamicViewHolder extends ViewHolder<BarItem> {
    /** The block holding the bar's content. */
    protected final View contentView;
    protected final TextView titleView;
    /** Text at the end of the row (subTitle, or the notice count). */
    protected final TextView secondaryView;
    protected final View redDotView;

    public BaseDynamicViewHolder(ViewGroup parent) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        contentView = itemView.findViewById(R.id.ll_dynamic_content);
        titleView = itemView.findViewById(R.id.tv_dynamic_title);
        secondaryView = itemView.findViewById(R.id.tv_dynamic_secondary);
        redDotView = itemView.findViewById(R.id.iv_dynamic_red_dot);
    }

    protected abstract int getLayoutId();

    /**
     * Shows the title, the notice count (or else the subTitle) and the red dot.
     */
    @Override
    public void bind(BarItem item) {
        titleView.setText(item.title);
        String secondary = item.noticeCount > 0 ? String.valueOf(item.noticeCount) : item.subTitle;
        secondaryView.setText(secondary);
        secondaryView.setVisibility(TextUtils.isEmpty(secondary) ? View.GONE : View.VISIBLE);
        redDotView.setVisibility(item.showRedDot() ? View.VISIBLE : View.GONE);
    }
}
