/*
 * Binds one grid-style dynamic bar item. The base holder's bind runs first, then this subclass
 * shows the item's icon from a formatted URL and hides the secondary view. getLayoutId names the
 * layout resource, and the nested factory builds one holder for the given parent.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.BarItem;
import com.mitera.bradelia.utils.StringUtils2;

public class DynamicGridType7ViewHolder extends BaseDynamicViewHolder {

    private SimpleDraweeView iconView;

    public DynamicGridType7ViewHolder(ViewGroup rootView) {
        super(rootView);
        // contentView is a base-class field, and it is read only after super(rootView) has
        // returned.
        this.iconView = (SimpleDraweeView) contentView
                        .findViewById(R.id.image_small_icon);
    }

    @Override
    public void bind(BarItem barItem) {
        super.bind(barItem);
        String iconUrl = barItem.iconImgUrl;
        // An empty URL clears any earlier icon from the view.
        if (!TextUtils.isEmpty(iconUrl)) {
            iconView.setImageURI(StringUtils2.formatImageUrl(iconUrl));
        } else {
            iconView.setImageURI((Uri) null);
        }
        // secondaryView is hidden on every bind, whatever the base bind set it to.
        secondaryView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_dynamic_type_grid7;
    }

    public static class DynamicGridType7Factory extends BaseDynamicFactory {
        @Override
        ViewHolder<BarItem> createViewHolder(ViewGroup rootView) {
            return new DynamicGridType7ViewHolder(rootView);
        }
    }
}
