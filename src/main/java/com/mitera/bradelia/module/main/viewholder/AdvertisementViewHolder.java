/*
 * Shows an advert or an F2 entry card with one layout: both bind overloads hand the picture and
 * the URL to show. show loads the picture and makes a click open the URL through ZPProtocolRouter.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.manager.ZPProtocolRouter;

import net.bradelia.api.bean.ServerAdvertiseBean;
import net.bradelia.api.bean.ServerF2EntryCardBean;

/**
 * An advert (or an entry card) between the cards of a list: its picture; a click opens its URL.
 */
public class AdvertisementViewHolder {
    private final View itemView;
    private final SimpleDraweeView imageView;

    public AdvertisementViewHolder(View itemView) {
        this.itemView = itemView;
        this.imageView = itemView.findViewById(R.id.iv_advertisement);
    }

    public void bind(ServerAdvertiseBean bean) {
        if (bean == null) {
            return;
        }
        show(bean.img, bean.url);
    }

    public void bind(ServerF2EntryCardBean bean) {
        if (bean == null) {
            return;
        }
        show(bean.img, bean.url);
    }

    /**
     * An empty URL sets a null listener, which drops any listener left from an earlier bind of
     * this view.
     */
    private void show(String img, final String url) {
        AvatarLoader.load(imageView, 0, img);
        itemView.setOnClickListener(TextUtils.isEmpty(url) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The router is built on each click with the clicked view's context, so the holder
                // keeps no context of its own.
                new ZPProtocolRouter(v.getContext(), url).handleProtocol();
            }
        });
    }
}
