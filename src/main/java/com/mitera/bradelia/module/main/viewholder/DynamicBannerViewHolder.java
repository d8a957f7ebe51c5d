/*
 * Binds a feed item that carries a banner image. The base holder binds the shared parts, then this
 * holder loads the formatted banner URL into its image view or hides the view. The nested factory
 * returns this holder when the base factory code asks for one.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.BarItem;
import com.mitera.bradelia.utils.StringUtils2;

public class DynamicBannerViewHolder extends BaseDynamicViewHolder {
    private SimpleDraweeView bannerImage;

    /**
     * The image view is looked up only after super(parent) returns, because the lookup reads
     * itemView.
     */
    public DynamicBannerViewHolder(ViewGroup parent) {
        super(parent);
        bannerImage = itemView.findViewById(R.id.image_banner);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_dynamic_type2;
    }

    @Override
    public void bind(BarItem item) {
        // The base bind runs first, so the shared fields are set before the banner is handled.
        super.bind(item);
        String bannerImgUrl = item.bannerImgUrl;
        // An empty URL clears the image and hides the banner, so a reused holder does not
        // show the previous banner.
        if (!TextUtils.isEmpty(bannerImgUrl)) {
            bannerImage.setImageURI(StringUtils2.formatImageUrl(bannerImgUrl));
            bannerImage.setVisibility(View.VISIBLE);
        } else {
            bannerImage.setImageURI((String) null);
            bannerImage.setVisibility(View.GONE);
        }
    }

    public static class BannerHolderFactory extends BaseDynamicFactory {

        @Override
        ViewHolder<BarItem> createViewHolder(ViewGroup parent) {
            return new DynamicBannerViewHolder(parent);
        }
    }
}
