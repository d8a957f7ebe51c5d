/*
 * Feeds an AbsListView grid of album pictures, building each cell in code as an image with a small
 * square mark in its top-end corner. items holds the folder's pictures and selectedItems a copy of
 * the current choice. getView looks each picture up in that copy by path to decide the mark's
 * number and background. Callers change the choice through setSelectedItems, which redraws, while
 * setItems only swaps the list.
 */
package com.mitera.bradelia.module.photoselect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.module.photoselect.bean.FolderBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a folder in the picker's grid; a chosen picture shows its place in the choice
 * (1, 2, ...) in its corner.
 */
public class PhotoGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Never null, because setItems puts an empty list in place of null. The list given is kept,
     * not copied.
     */
    private List<FolderBean.AlbumItemInfo> items = new ArrayList<>();
    /**
     * A private copy, so changes a caller makes to its own list show only after another
     * setSelectedItems call.
     */
    private final List<FolderBean.AlbumItemInfo> selectedItems = new ArrayList<>();

    public PhotoGridAdapter(Context context, List<FolderBean.AlbumItemInfo> items) {
        this.context = context;
        setItems(items);
    }

    public void setItems(List<FolderBean.AlbumItemInfo> items) {
        // No redraw happens here; the caller must notify the adapter after swapping items.
        this.items = items != null ? items : new ArrayList<>();
    }

    /** Takes the current choice and redraws. */
    public void setSelectedItems(List<FolderBean.AlbumItemInfo> selected) {
        selectedItems.clear();
        if (selected != null) {
            selectedItems.addAll(selected);
        }
        notifyDataSetChanged();
    }

    /** Whether a picture with this path is in the list (compared by path). */
    public boolean isSelected(List<FolderBean.AlbumItemInfo> selected, String path) {
        // Checks the list passed in, not this adapter's own choice.
        return indexOf(selected, path) >= 0;
    }

    /**
     * Gives the first index whose path matches, so only the first of two entries with the same
     * path is ever found. It gives -1 for a null list or a null path.
     */
    private static int indexOf(List<FolderBean.AlbumItemInfo> list, String path) {
        if (list == null || path == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (path.equals(list.get(i).path)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FolderBean.AlbumItemInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            FrameLayout cell = new FrameLayout(context);
            // Example: a 1080-pixel-wide parent gives 270-pixel-tall cells. Before layout the
            // width is 0, so 90 dp is used instead, which is 270 pixels at density 3. The height
            // is set only when a cell is created, so recycled cells keep theirs.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : (int) (90 * context.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            SimpleDraweeView image = new SimpleDraweeView(context);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(context);
            mark.setTextColor(Color.WHITE);
            mark.setGravity(Gravity.CENTER);
            int markSize = (int) (22 * context.getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END);
            cell.addView(mark, lp);
            holder = new Holder(image, mark);
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (Holder) convertView.getTag();
        }
        FolderBean.AlbumItemInfo item = getItem(position);
        holder.image.setImageURI(Uri.fromFile(new File(item.path)));
        // Example: a picture third in the choice has index 2 and shows 3. A picture not chosen
        // gets empty text and the other background.
        int index = indexOf(selectedItems, item.path);
        if (index >= 0) {
            holder.mark.setText(String.valueOf(index + 1));
            holder.mark.setBackgroundColor(Color.parseColor("#15B3B3"));
        } else {
            holder.mark.setText("");
            holder.mark.setBackgroundColor(Color.parseColor("#66000000"));
        }
        return convertView;
    }

    private static class Holder {
        final SimpleDraweeView image;
        final TextView mark;

        Holder(SimpleDraweeView image, TextView mark) {
            this.image = image;
            this.mark = mark;
        }
    }
}
