/*
 * Shows a row of gif items in a horizontal RecyclerView inside an emotion page. A tap passes the
 * item and its package id to the click listener and dismisses the page if it is showing. showPage
 * inflates the views and creates the adapter. updatePage only resizes and refreshes them, so it
 * does nothing to the content until showPage has run with a non-empty list.
 */
package com.mitera.bradelia.module.contacts.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.OnItemTouchImpl;
import com.mitera.bradelia.views.chat.ChatEmotionView;

import java.util.List;

public class GifPage extends BaseEmotionPage {

    private GifRecyclerViewAdapter adapter;

    private RecyclerView recycler;

    private ChatEmotionView.OnEmotionClickListener listener;
    private LinearLayoutManager layoutManager;
    private View pageView;

    public GifPage(Context context, int type, ChatEmotionView.OnEmotionClickListener listener) {
        super(context, type);
        this.listener = listener;
    }

    @Override
    public void showPage(int heightInPixel, List<GifItem> items) {
        // With no items, no view is built and the page content is left unset.
        if (items == null || items.size() == 0) return;
        pageView = LayoutInflater.from(context).inflate(R.layout.gif_page_item, null);

        // More than two items get a width of 2.5 heights (height 100 gives 250). One or two items
        // get one height each (100 or 200).
        int width = items.size() > 2 ? (int) (heightInPixel * 2.5f) : items.size() * heightInPixel;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, heightInPixel);

        recycler = pageView.findViewById(R.id.recycler);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(layoutManager);
        adapter = new GifRecyclerViewAdapter(context, items, 1, true);
        recycler.setAdapter(adapter);
        recycler.addOnItemTouchListener(new OnItemTouchImpl(context, new OnItemTouchImpl.TouchCallback() {
            @Override
            public boolean onItemClick(View view, int position) {
                GifItem item = adapter.getItem(position);
                if (listener != null && item != null) {
                    listener.onGifClick(item, item.getPackageId(), true);
                    // dismiss is called only while the page is showing.
                    if (isShowing()) dismiss();
                }
                return true;
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        pageView.setLayoutParams(params);
        setContentView(pageView);
    }

    @Override
    public void updatePage(int heightInPixel, List<GifItem> items) {
        if (items == null || items.size() == 0) return;
        int width = items.size() > 2 ? (int) (heightInPixel * 2.5f) : items.size() * heightInPixel;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, heightInPixel);
        if (pageView != null) {
            pageView.setLayoutParams(params);
            pageView.requestLayout();
        }

        if (adapter != null) {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
            // After the data is swapped, the list returns to its first item.
            scrollTo(layoutManager, 0);
        }
    }

    /**
     * Puts the given position at offset 0, then switches the layout manager to stack items from
     * the end.
     */
    public void scrollTo(LinearLayoutManager layoutManager, int position) {
        if (layoutManager == null) return;
        layoutManager.scrollToPositionWithOffset(position, 0);
        layoutManager.setStackFromEnd(true);
    }

}
