/*
 * Feeds an array of drawable ids to an AdapterView as square image cells, one per id. A null array
 * gives an empty grid.
 */
package com.mitera.bradelia.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The grid of built-in default avatars to pick from; each item is the avatar's drawable id.
 */
public class DefaultAvatarAdapter extends BaseAdapter {
    private final Context context;
    private final int[] avatars;

    public DefaultAvatarAdapter(Context context, int[] avatars) {
        this.context = context;
        this.avatars = avatars == null ? new int[0] : avatars;
    }

    @Override
    public int getCount() {
        return avatars.length;
    }

    /** The avatar's drawable id. */
    @Override
    public Object getItem(int position) {
        return avatars[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled ImageView when one is given, otherwise creates one.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 56 dp in pixels, e.g. 112 px at density 2. It is set on every cell, so all cells are the
        // same square size.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(avatars[position]);
        return view;
    }
}
