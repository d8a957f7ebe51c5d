/*
 * Binds GifItem rows into one of three row layouts picked by layoutType: 1 and 2 build holders
 * with an image and a name, any other value builds a holder with an icon only. Image rows load
 * through Fresco from the cover URI, the GIF URI or a drawable resource, in that order of
 * preference, and icon rows set the drawable directly. The item list is held by reference and
 * replaced by setItems without any notification.
 */
package com.mitera.hunter.common.view.emotion;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fresco.lib.FrescoImageLoader;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class HGifRecyclerViewAdapter extends RecyclerView.Adapter {

    private List<GifItem> items;
    private LayoutInflater inflater;
    private int layoutType;
    /**
     * When true, the cover URI is never used and the full URI is loaded in GIF mode.
     */
    private boolean preferGif = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    // data is passed into the constructor
    public HGifRecyclerViewAdapter(Context context, List<GifItem> data, int layoutType, boolean preferGif) {
        this.inflater = LayoutInflater.from(context);
        this.items = data;
        this.layoutType = layoutType;
        this.preferGif = preferGif;
    }

    public void setItems(List<GifItem> items) {
        this.items = items;
    }

    public GifItem getItem(int pos) {
        // Lookups go through LList.getElement rather than a direct index, and callers such as the
        // page's tap handler check the result for null.
        return LList.getElement(items, pos);
    }

    public ViewHolder inflateItem(ViewGroup parent, int viewType) {
        View view = null;

        if (layoutType == 1)
            view = inflater.inflate(R.layout.hunter_gif_image_view_item_fix, parent, false);
        else if (layoutType == 2)
            view = inflater.inflate(R.layout.hunter_gif_image_view_item, parent, false);
        else
            view = inflater.inflate(R.layout.hunter_item_expression_icon, parent, false);

        // layout types 1 and 2 show a gif with a name, others a plain icon
        return new ViewHolder(view, layoutType == 1 || layoutType == 2);
    }

    // binds the image and name of each item
    public void bindItem(ViewHolder holder, int position) {
        // Reads the list directly, so items must not change between a count and a bind without
        // notifying.
        GifItem data = items.get(position);
        if (holder.image != null) {

            // With preferGif false and a cover present, the cover loads; with preferGif true the
            // URI loads; with neither, a drawable id builds a res: URI whose path is the id,
            // loaded without GIF mode.
            if (!preferGif && !TextUtils.isEmpty(data.getCoverUri())) {
                FrescoImageLoader.loadImage(holder.image, data.getCoverUri(), preferGif);
            } else if (!TextUtils.isEmpty(data.getUri())) {
                FrescoImageLoader.loadImage(holder.image, data.getUri(), preferGif);
            } else if (data.getDrawableId() != 0) {
                Uri uri = new Uri.Builder().scheme("res")
                        .path(String.valueOf(data.getDrawableId()))
                        .build();

                FrescoImageLoader.loadImage(holder.image, uri.toString(), false);
            }

            // Items in pack 0 or the recent pack (2147483646) show an empty name; any other item
            // needs a non-null name because it is trimmed.
            boolean hideNameText = data.getPackageId() == 2147483646L
                    || data.getPackageId() == 0L;
            holder.nameText.setTextWithVisibility(hideNameText ? "" : data.getName().trim(), 4);
        } else if (holder.expressIcon != null && data.getDrawableId() != 0) {
            holder.expressIcon.setImageResource(data.getDrawableId());
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public interface ItemClickListener {
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        MTextView nameText;
        ImageView expressIcon;

        /**
         * Only the views of the chosen layout are looked up, so image and nameText are null in
         * icon rows and expressIcon is null in image rows.
         */
        public ViewHolder(View itemView, boolean showName) {
            super(itemView);

            if (showName) {
                image = itemView.findViewById(R.id.sdv);
                nameText = itemView.findViewById(R.id.name);
            } else {
                expressIcon = itemView.findViewById(R.id.iv_express_icon);
            }
        }

    }

    private ItemClickListener listener;

    @Deprecated
    public void setOnItemClickLitsener(ItemClickListener listener) {
        this.listener = listener;
    }

}
