/*
 * Renders a feed card with a grid of pictures. ImageHolder is generic over the feed model, so
 * other holders such as the choice card can extend it and keep the grid binding. Each bind turns
 * the feed's picture list into grid images and sets a tap callback that opens the image viewer on
 * the tapped picture.
 */
package com.mitera.bradelia.get.adapter.renderer;

import com.mitera.bradelia.common.adapter.AdapterItem;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.FeedModel;
import com.mitera.bradelia.get.adapter.model.TextFeedModel;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.views.ImageGridView;

import java.util.ArrayList;
import java.util.List;

public class ImageRenderer extends FeedRenderer {

    /** Draws the items of its model type (the class names no type arguments to read it from). */
    @Override
    protected boolean matchesItem(AdapterItem item) {
        return item instanceof TextFeedModel;
    }

    public ImageRenderer(Context context, FeedActionListener listener) {
        super(context, listener);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.get_item_feed_image;
    }

    @Override
    protected AbsHolder createHolder(View itemView) {
        return createImageHolder(itemView);
    }

    /**
     * Casts the renderer's extra to the listener the holder passes on to its superclass.
     */
    protected ImageHolder<TextFeedModel> createImageHolder(View itemView) {
        return new ImageHolder<>(itemView, (FeedActionListener) getExtra());
    }

    public static class ImageHolder<T extends FeedModel> extends AbstractGetHolder<T> {

        ImageGridView imageGrid;

        ImageHolder(View itemView, FeedActionListener listener) {
            super(itemView, listener);
            // The grid is set once here to show its bottom-right label and to play GIFs on its
            // own.
            imageGrid = itemView.findViewById(R.id.igv);
            imageGrid.setEnableBottomRightLabel(true);
            imageGrid.setEnableGifAutoPlay(true);
        }

        @Override
        public void setItem(T item) {
            super.setItem(item);

            List<GetFeed.PicBean> picList = item.getFeed().getPicList();
            ArrayList images = GetFeed.PicBean.convert(picList);
            // The converted list is shared by the grid and the tap callback, so the index the grid
            // reports matches the list the viewer gets.
            imageGrid.setImages(images);

            try {
                // The callback is reset on every bind so a recycled holder opens the current
                // item's images, not the previous ones.
                imageGrid.setCallback((image, position) -> {
                    onImageClick(images, image, position);
                });
            } catch (Exception e) {

            }
        }

        private void onImageClick(ArrayList images, List image, int position) {

            // Opens the viewer on the whole list, starting at the tapped position.
            getListener().openImageViewer(images, position);
        }
    }

}
