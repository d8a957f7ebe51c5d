/*
 * Turns a list of GifItem into RecyclerView cells. onCreateViewHolder picks one of three layouts
 * from layoutType, and the holder looks up either a Fresco picture with a name label or a plain
 * icon. onBindViewHolder branches on which views the holder found. For picture cells it chooses a
 * URI (the still cover, the animated GIF, or a resource fallback) and loads it through Fresco. For
 * icon cells it sets the drawable directly.
 */
package com.mitera.bradelia.module.contacts.emotion;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * The GIF cells of an emotion page. layoutType 1 and 2 show the picture with its name (1 in a
 * fixed square cell); any other value a plain emoticon icon. preferGif loads the animated picture
 * instead of its still cover.
 */
public class GifRecyclerViewAdapter extends RecyclerView.Adapter<GifRecyclerViewAdapter.ViewHolder> {
    /** Groups whose names are not shown: the default group and the recently used one. */
    private static final long PACKAGE_DEFAULT = 0L;
    /**
     * Both ids are compared with item.getPackageId() in onBindViewHolder; items of either package
     * get an empty name.
     */
    private static final long PACKAGE_RECENT = 2147483646L;

    private final LayoutInflater inflater;
    private final int layoutType;
    private final boolean preferGif;
    /**
     * May be null, which getItemCount reports as zero. The caller's list is kept by reference, not
     * copied, so changes the caller makes to it show up here after a notify.
     */
    private List<GifItem> items;

    public GifRecyclerViewAdapter(Context context, List<GifItem> items, int layoutType, boolean preferGif) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutType = layoutType;
        this.preferGif = preferGif;
    }

    /** Replaces the items; notifyDataSetChanged shows them. */
    public void setData(List<GifItem> items) {
        this.items = items;
    }

    public GifItem getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This flag must match the layout chosen below: layouts 1 and 2 contain the sdv and name
        // views, and the icon layout contains iv_express_icon.
        boolean withName = layoutType == 1 || layoutType == 2;
        int layout = layoutType == 1 ? R.layout.gif_image_view_item_fix
                : layoutType == 2 ? R.layout.gif_image_view_item : R.layout.item_expression_icon;
        return new ViewHolder(inflater.inflate(layout, parent, false), withName);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Indexes the list directly, so items must be non-null whenever getItemCount reported more
        // than zero.
        GifItem item = items.get(position);
        if (holder.image != null) {
            // With preferGif false and a non-empty cover, the cover is loaded. If preferGif is
            // true or the cover is empty, the item's own uri is loaded.
            String uri = !preferGif && !TextUtils.isEmpty(item.getCoverUri()) ? item.getCoverUri() : item.getUri();
            if (TextUtils.isEmpty(uri) && item.getDrawableId() != 0) {
                // When there is no uri but a drawable id is set, the id becomes the path of a
                // "res" scheme URI, so Fresco can load the bundled drawable.
                uri = new Uri.Builder().scheme("res").path(String.valueOf(item.getDrawableId())).build().toString();
            }
            // An item with neither a uri nor a drawable id leaves the cell's current controller
            // untouched.
            if (!TextUtils.isEmpty(uri)) {
                // Passing the old controller lets Fresco reuse it for the recycled view.
                // Animations play automatically only when preferGif is set.
                holder.image.setController(Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(uri))
                        .setAutoPlayAnimations(preferGif)
                        .setOldController(holder.image.getController())
                        .build());
            }
            // The null check comes before trim(), so trim() is never called on a null name.
            boolean hideName = item.getPackageId() == PACKAGE_DEFAULT || item.getPackageId() == PACKAGE_RECENT
                    || item.getName() == null;
            holder.nameText.setTextWithVisibility(hideName ? "" : item.getName().trim(), View.INVISIBLE);
        } else if (holder.icon != null && item.getDrawableId() != 0) {
            holder.icon.setImageResource(item.getDrawableId());
        }
    }

    /**
     * Exactly one branch fills the fields: image and nameText, or icon. The fields of the other
     * branch stay null, which is what onBindViewHolder tests.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        MTextView nameText;
        ImageView icon;

        ViewHolder(View itemView, boolean withName) {
            super(itemView);
            if (withName) {
                image = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
                nameText = (MTextView) itemView.findViewById(R.id.name);
            } else {
                icon = (ImageView) itemView.findViewById(R.id.iv_express_icon);
            }
        }
    }
}
