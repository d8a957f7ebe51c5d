/*
 * Shows a grid of up to nine chosen images for a post, with a trailing placeholder tile that asks
 * for more images. One shared list, images, holds the chosen items plus at most one null entry for
 * the placeholder, and the adapter, drag helper and click handlers all read and change that same
 * list. Tapping the placeholder asks the Callback to add images, tapping a photo asks it to
 * preview, and the close button removes a photo and restores the placeholder. Long-press dragging
 * reorders the photos while the placeholder stays last.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.group.util.CommonClickUtil;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.views.decoration.GridSpacingItemDecoration;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Generic over the Image subtype so that the Callback and the getters hand back the caller's own
 * type.
 */
public class ImageChooserView2<T extends Image> extends FrameLayout {
    public static final String TAG = ImageChooserView2.class.getSimpleName();
    private ImageAdapter adapter;
    /**
     * Backing list for the adapter, which the drag callback and the click listeners change
     * directly. A null entry stands for the "add" placeholder and is kept at the end of the list.
     */
    private final ArrayList<T> images = new ArrayList<>();
    private Callback<T> callback;
    public ImageChooserView2(@NonNull Context context) {
        this(context, null);
    }

    public ImageChooserView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageChooserView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets child views draw outside this layout's bounds.
        setClipChildren(false);
        LayoutInflater.from(getContext())
                .inflate(R.layout.get_layout_post_image, this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerView rcvPostImages = (RecyclerView) findViewById(R.id.postImageRecyclerView);
        // Nested scrolling is turned off so this grid does not scroll on its own inside a
        // scrolling parent.
        rcvPostImages.setNestedScrollingEnabled(false);
        int spacing = Scale.dip2px(getContext(),3);
        // The decoration gets 3 and a spacing from Scale.dip2px(getContext(), 3).
        rcvPostImages.addItemDecoration(new GridSpacingItemDecoration(3, spacing, false));
        adapter = new ImageAdapter();
        rcvPostImages.setAdapter(adapter);
        // Must run after setAdapter, because attachItemTouchHelper reads the adapter back from the
        // RecyclerView and returns early if none is set.
        attachItemTouchHelper(rcvPostImages);
    }

    private void attachItemTouchHelper(RecyclerView rvGroups) {
        final RecyclerView.Adapter adapter = rvGroups.getAdapter();
        if (adapter == null) return;
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // A drop onto the placeholder is refused, so no photo can pass it and the null
                // entry stays last.
                int toPosition = target.getAdapterPosition();
                Image data = LList.getElement(images,toPosition);
                if (data == null) {
                    return false;
                }
                // The list is reordered before notifyItemMoved, and both read the old adapter
                // position of the dragged holder, which does not change until the adapter is
                // notified.
                moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(), toPosition);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            }

            // Moves the item by swapping neighbours one step at a time, which shifts the items in
            // between by one. For example, moving from 0 to 2 swaps (0,1) and then (1,2), so
            // [A,B,C] becomes [B,C,A].
            private void moveItem(int formPosition, int toPosition) {
                if (formPosition < toPosition) {
                    for (int i = formPosition; i < toPosition; i++) {
                        Collections.swap(images, i, i + 1);
                    }
                } else {
                    for (int i = formPosition; i > toPosition; i--) {
                        Collections.swap(images, i, i - 1);
                    }
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (viewHolder != null) {
                    CommonClickUtil.vibrate(50L);
                }
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // The placeholder keeps the idle state, so its direction bits go to the idle slot
                // and it cannot be dragged. Real photos get drag flags in all four directions.
                int actionState = ItemTouchHelper.ACTION_STATE_IDLE;
                Image data = LList.getElement(images, viewHolder.getAdapterPosition());
                if (data != null) {
                    actionState = ItemTouchHelper.ACTION_STATE_DRAG;
                }
                return makeFlag(actionState, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvGroups);
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    /**
     * Adds to the current selection. An empty or null list is ignored.
     */
    public void appendImages(ArrayList<T> selectImages) {
        if (adapter != null) {
            adapter.appendImages(selectImages);
            adapter.notifyDataSetChanged();
        }
    }

    public void setSelectedImages(ArrayList<T> selectImages) {
        if (adapter != null) {
            adapter.replaceImages(selectImages);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Assumes a limit of nine. For example, with 4 photos and the placeholder it returns 9 - 4 =
     * 5.
     */
    public int getRemainingImagesCount() {
        int count;
        if (adapter != null) {
            count = adapter.getImageCount();
        } else {
            count = 0;
        }
        return 9 - count;
    }

    public int getSelectedImagesCount() {
        int count;
        if (adapter != null) {
            count = adapter.getImageCount();
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * Returns the live backing list, which may end in the null placeholder. Changing it changes
     * the grid without any notify call.
     */
    public ArrayList<T> getAllImages() {
        return images;
    }

    /**
     * Returns a copy with the null placeholder removed, so callers get only real images in their
     * current order.
     */
    public ArrayList<T> getFinalSelectImages() {
        ArrayList<T> list = new ArrayList<>(images);
        Iterator<T> it = list.iterator();
        while (it.hasNext()) {
            T t = it.next();
            if (t == null) {
                it.remove();
            }
        }
        return list;
    }

    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.VH> {

        /**
         * The list starts as just the placeholder, so an empty chooser shows one "add" tile.
         */
        ImageAdapter() {
            images.add(null);
        }

        void appendImages(ArrayList<T> selectImages) {
            if (selectImages != null && selectImages.size() > 0) {
                // The placeholder is removed before the append so it ends up after the new items.
                // It is added back only while fewer than nine entries remain; with exactly nine
                // photos there is no add tile.
                images.remove(null);
                images.addAll(selectImages);
                if (images.size() < 9)
                images.add(null);
            }
        }

        void replaceImages(ArrayList<T> selectImages) {
            if (selectImages != null
                    && selectImages.size() > 0) {
                images.clear();
                images.addAll(selectImages);
                if (images.size() < 9)
                images.add(null);
            } else {
                // A null or empty replacement resets the list to the placeholder alone.
                clearImages();
            }
        }

        void clearImages() {
            images.clear();
            images.add(null);
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflateItemView(parent, viewType);
        }

        public VH inflateItemView(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.get_item_post_image, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            bindItemView(holder, position);
        }

        public void bindItemView(VH holder, int position) {
            T image = getItem(position);
            SimpleDraweeView photo = holder.photo;
            if (image != null) {
                holder.closeButton.setVisibility(View.VISIBLE);
                String imageUrl = image.getUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    // URLs starting with "http" (which also covers https) are loaded as remote
                    // URIs. Anything else is treated as a local file path.
                    Uri uri = imageUrl.startsWith("http") ? Uri.parse(imageUrl) : Uri.fromFile(new File(imageUrl));
                    // A resize of 256x256 makes the pipeline decode a smaller bitmap for the
                    // thumbnail tile.
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(256, 256)).build();
                    // Passing the old controller lets a recycled tile reuse its existing
                    // controller.
                    PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setOldController(photo.getController());
                    controllerBuilder.setImageRequest(imageRequest);
                    photo.setController(controllerBuilder.build());
                }
            } else {
                // The placeholder tile hides the close button and shows the add icon instead of a
                // photo.
                holder.closeButton.setVisibility(View.GONE);
                photo.setActualImageResource(R.drawable.get_icon_add);
            }
        }

        /**
         * Counts only real photos. For example, 3 photos plus the placeholder gives a size of 4,
         * which returns 3, and 9 photos with no placeholder returns 9.
         */
        int getImageCount() {
            int count = getItemCount();
            if (images.contains(null))
                count = count - 1;
            return count;
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        private T getItem(int position) {
            return images.get(position);
        }

        class VH extends RecyclerView.ViewHolder {

            final SimpleDraweeView photo;
            ImageView closeButton;

            VH(View itemView) {
                super(itemView);
                photo = (SimpleDraweeView) itemView.findViewById(R.id.postImage);
                closeButton = (ImageView) itemView.findViewById(R.id.ivClose);
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            T item = getItem(getAdapterPosition());
                            if (item == null) {
                                // This branch runs only when the placeholder is present, so size
                                // minus one is the number of photos. For example, a size of 5
                                // leaves 9 - 4 = 5 free slots.
                                int remainCount = 9 - (images.size() - 1);
                                if (remainCount > 0) { // 还有图片可选择
                                    callback.onAddClick(remainCount);
                                }
                            } else {
                                // The placeholder is always last, so the tapped adapter position
                                // is also the index of that image in this list without nulls.
                                ArrayList<T> selectedData = new ArrayList<>();
                                for (T image : images) {
                                    if (image != null) {
                                        selectedData.add(image);
                                    }
                                }
                                callback.onPreview(selectedData, getAdapterPosition());
                            }
                        } else {
                            L.d(TAG, "未设置Callback");
                        }
                    }
                });
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.obtain().action("pic-delete").param("p3", 0).send();
                        int adapterPosition = getAdapterPosition();
                        // A click can arrive while the holder is being removed or rebound.
                        // NO_POSITION means it no longer maps to a list entry.
                        if (adapterPosition == RecyclerView.NO_POSITION) return;
                        T removed = images.remove(adapterPosition);
                        notifyItemRemoved(adapterPosition);
                        // When the list was full, there was no placeholder. After the removal
                        // there is room again, so a null is appended and its insertion is
                        // announced.
                        if (!images.contains(null)) { // 还未达到上限  添加null
                            int position = images.size();
                            images.add(null);
                            notifyItemInserted(position);
                        }
                        if (callback != null && removed != null) {
                            // The close button is visible only on photos, so removed is normally
                            // non-null. The callback receives the list's count minus one as the
                            // position.
                            callback.onImageRemoved(removed, LList.getCount(images) - 1);
                        }
                    }
                });
            }
        }
    }

    /**
     * Calls back to the host: onAddClick receives the number of free slots, onImageRemoved
     * receives the removed image, and onPreview receives the photos without the placeholder and
     * the tapped index.
     */
    public interface Callback<T extends Image> {

        void onAddClick(int remain);

        void onImageRemoved(T image, int position);

        void onPreview(ArrayList<T> selectedImages, int adapterPosition);
    }
}
