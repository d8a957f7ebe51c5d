/*
 * Lays out pan items as a grid, COLUMNS cells per row, each cell an icon above its title, and
 * reports a tap on a cell to the PanActionListener. bind stores the listener and then calls
 * setItems. setItems copies the list and has build discard and re-create every row and cell, using
 * createItem for each one.
 */
package com.mitera.bradelia.views.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.module.contacts.entity.PanItemBean;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" panel of the chat input: the pan items (photo, camera, position...) in rows of
 * four, each an icon over its title. A tap reports the item as selected.
 */
public class ChatMoreView extends LinearLayout {

    static final int COLUMNS = 4;

    private final List<PanItemBean> items = new ArrayList<>();
    private PanActionListener listener;

    public ChatMoreView(Context context) {
        super(context);
        init();
    }

    public ChatMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F8F8F8"));
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
    }

    /** Shows the items and reports taps on them to the listener. */
    public void bind(List<PanItemBean> items, PanActionListener listener) {
        this.listener = listener;
        setItems(items);
    }

    /** Shows the items again, e.g. after one of them changed. */
    public void setItems(List<PanItemBean> items) {
        // The reference check keeps clear() from emptying the very list that is about to be copied
        // when this view's own list is passed in. A null list leaves the panel empty.
        if (items != this.items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
        }
        // build runs even when the list is unchanged, so every call re-creates all cells.
        build();
    }

    private void build() {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A new row starts every COLUMNS items; with 6 items, rows start at i = 0 and i = 4.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Zero width with weight 1 gives each cell an equal share of the row's width.
            row.addView(createItem(items.get(i)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (row != null) {
            // Blank views pad the last row so its cells keep the same width as those of full rows.
            // With 6 items, fill runs 2 and 3, adding two spacers. A multiple of 4 gives fill 0,
            // which adds none. row stays null when there are no items.
            for (int fill = items.size() % COLUMNS; fill != 0 && fill < COLUMNS; fill++) {
                row.addView(new View(getContext()), new LayoutParams(0, 1, 1));
            }
        }
    }

    private View createItem(final PanItemBean item) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(0, dp(8), 0, dp(8));
        ImageView icon = new ImageView(getContext());
        // A zero resource id leaves the icon empty, but it still takes 56dp so the titles line up.
        if (item.getIconResId() != 0) {
            icon.setImageResource(item.getIconResId());
        }
        cell.addView(icon, new LayoutParams(dp(56), dp(56)));
        MTextView title = new MTextView(getContext());
        title.setText(item.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        title.setTextColor(Color.parseColor("#666666"));
        title.setGravity(Gravity.CENTER);
        cell.addView(title);
        // The listener field is read at tap time, so a later bind redirects taps on cells that
        // already exist.
        cell.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPanItemSelected(item);
            }
        });
        return cell;
    }

    /**
     * Converts dp to pixels for this screen, dropping any fraction.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
