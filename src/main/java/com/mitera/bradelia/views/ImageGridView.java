/*
 * Holds a filtered copy of the pictures and has an inner adapter bind them into a RecyclerView
 * grid. setImages keeps only Image entries and picks the column count from the number shown. The
 * adapter caps the item count at shownCount, sizes each cell from the list width, and loads each
 * picture's tiny url. setCollapsedImages also recomputes the columns, so setImages and
 * setCollapsedImages give the same column count whichever is called first. The flags change how
 * cells look and take effect through notifyDataSetChanged.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.views.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures in a grid of up to three columns (one picture fills the row, two or four make two
 * columns). A tap hands the list and the tapped index to the preview callback. With collapsed
 * images set, only that many show and the last shown one carries a "+n" label for the rest.
 */
public class ImageGridView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final GridLayoutManager layoutManager;
    private final ImageAdapter adapter = new ImageAdapter();
    private final List<Image> images = new ArrayList<>();
    private PreviewCallback callback;
    private boolean enableRoundCorner = true;
    private boolean enableBottomRightLabel;
    private boolean enableGifAutoPlay;
    /**
     * 0 means no collapsing, and shownCount then caps the grid at 9.
     */
    private int collapsedImages;

    public ImageGridView(Context context) {
        this(context, null);
    }

    public ImageGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        // Starts with 3 columns; setImages and setCollapsedImages replace the span count.
        layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Keeps the grid out of nested scrolling with a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dp(4), false));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the pictures; null or empty hides the grid. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setImages(List images) {
        this.images.clear();
        if (images != null) {
            for (Object image : images) {
                if (image instanceof Image) {
                    this.images.add((Image) image);
                }
            }
        }
        // With no collapsing, 5 pictures give 3 columns and 4 give a 2×2 grid. With a collapse of
        // 2 and 6 pictures, count is 2, giving 2 columns.
        int count = Math.min(this.images.size(), shownCount());
        int columns = count == 1 ? 1 : (count == 2 || count == 4 ? 2 : 3);
        layoutManager.setSpanCount(columns);
        // Visibility follows all pictures, not the number shown.
        setVisibility(this.images.isEmpty() ? GONE : VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public List<Image> getImages() {
        // Returns the internal list itself; changes made through it reach the adapter without a
        // notify.
        return images;
    }

    public void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    /** The list inside, for callers that attach touch handling. */
    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    public void setEnableRoundCorner(boolean enable) {
        this.enableRoundCorner = enable;
        adapter.notifyDataSetChanged();
    }

    /** Shows the "+n" count of hidden pictures on the last shown one. */
    public void setEnableBottomRightLabel(boolean enable) {
        this.enableBottomRightLabel = enable;
        adapter.notifyDataSetChanged();
    }

    /** Plays animated pictures on their own. */
    public void setEnableGifAutoPlay(boolean enable) {
        this.enableGifAutoPlay = enable;
    }

    /** Shows at most this many pictures (0 shows all), with a "+n" label for the rest. */
    public void setCollapsedImages(int count) {
        this.collapsedImages = count;
        // Collapsing turns the label on and 0 turns it off; a later setEnableBottomRightLabel call
        // overrides this.
        this.enableBottomRightLabel = count > 0;
        int shown = Math.min(images.size(), shownCount());
        layoutManager.setSpanCount(shown == 1 ? 1 : (shown == 2 || shown == 4 ? 2 : 3));
        adapter.notifyDataSetChanged();
    }

    private int shownCount() {
        return collapsedImages > 0 ? collapsedImages : 9;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Told which picture of the list was tapped. */
    public interface PreviewCallback {
        void onPreiewImage(List<Image> images, int index);
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            SimpleDraweeView image = new SimpleDraweeView(parent.getContext());
            frame.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            MTextView label = new MTextView(parent.getContext());
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(Color.parseColor("#80000000"));
            label.setPadding(dp(4), dp(1), dp(4), dp(1));
            frame.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
            return new Holder(frame, image, label);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Image image = images.get(position);
            int width = recyclerView.getWidth() > 0 ? recyclerView.getWidth() : getResources().getDisplayMetrics().widthPixels;
            // Square cells: for example, a width of 1080px over 3 columns gives each cell a height
            // of 360. Before the list has been laid out, the screen width stands in for its width.
            int size = width / Math.max(1, layoutManager.getSpanCount());
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, size));
            String url = image.getTinyUrl();
            holder.image.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
            if (holder.image.getHierarchy() != null) {
                holder.image.getHierarchy().setRoundingParams(enableRoundCorner ? RoundingParams.fromCornersRadius(dp(4)) : null);
            }
            // For example, 7 pictures collapsed to 3 give hidden = 4, so the third cell shows
            // "+4"; the label is only shown when it is enabled, the cell is the last shown one and
            // pictures are hidden.
            int hidden = images.size() - getItemCount();
            boolean last = position == getItemCount() - 1;
            holder.label.setTextWithVisibility(enableBottomRightLabel && last && hidden > 0 ? "+" + hidden : null, GONE);
            holder.itemView.setOnClickListener(v -> {
                if (callback != null) {
                    // Reads the position at tap time because holders are reused. The whole list
                    // goes to the callback, so the index points into all pictures, not just the
                    // shown ones.
                    callback.onPreiewImage(images, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return Math.min(images.size(), shownCount());
        }

        class Holder extends RecyclerView.ViewHolder {
            final SimpleDraweeView image;
            final MTextView label;

            Holder(FrameLayout itemView, SimpleDraweeView image, MTextView label) {
                super(itemView);
                this.image = image;
                this.label = label;
            }
        }
    }
}
