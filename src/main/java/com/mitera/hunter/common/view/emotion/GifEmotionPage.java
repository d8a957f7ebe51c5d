/*
 * Shows a horizontal strip of GIF items as a page and reports the item the user taps. showPage
 * inflates the layout, builds the recycler view with a fixed-layout adapter in GIF mode and sizes
 * the page; updatePage then reuses that view and adapter for a new list. A tap hands the item and
 * its package id to the pick listener and dismisses the page if it is showing.
 */
package com.mitera.hunter.common.view.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.contacts.emotion.BaseEmotionPage;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.mitera.bradelia.utils.OnItemTouchImpl;
import com.mitera.hunter.R;
import com.mitera.hunter.common.view.chat.ChatEmotionView;

import java.util.List;

public class GifEmotionPage extends BaseEmotionPage {
    private View pageView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private HGifRecyclerViewAdapter gifAdapter;
    private ChatEmotionView.OnGifClickListener pickListener;

    public GifEmotionPage(Context context, int gifItemWidth, ChatEmotionView.OnGifClickListener pickListener) {
        super(context, gifItemWidth);
        this.pickListener = pickListener;
    }

    /**
     * A null or empty list leaves the page unbuilt, so a later updatePage changes nothing until
     * showPage succeeds.
     */
    public void showPage(int itemWidth, List<GifItem> emotionFaceList) {
        if (null == emotionFaceList || 0 == emotionFaceList.size())
            return;
        pageView = LayoutInflater.from(context).inflate(R.layout.hunter_gif_page_item, null);

        int pageWidth = 0;
        // More than two items show two and a half item widths, so the third is only partly
        // visible; for itemWidth 100 the page is 250 wide, while two items give 200 and one gives
        // 100.
        if (emotionFaceList.size() > 2)
            pageWidth = (int) (itemWidth * 2.5f);
        else
            pageWidth = emotionFaceList.size() * itemWidth;

        // The page is exactly one item width tall.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pageWidth, itemWidth);

        recyclerView = pageView.findViewById(R.id.recycler);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        gifAdapter = new HGifRecyclerViewAdapter(context, emotionFaceList, 1, true);
        recyclerView.setAdapter(gifAdapter);
        recyclerView.addOnItemTouchListener(new OnItemTouchImpl(context, new OnItemTouchImpl.TouchCallback() {
            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public boolean onItemClick(View view, int position) {
                GifItem gifItem = gifAdapter.getItem(position);
                if (pickListener != null && gifItem != null) {
                    // The third argument is always true here.
                    pickListener.onEmotionChecked(gifItem, gifItem.getPackageId(), true);
                    if (isShowing())
                        dismiss();
                }
                // Returning true for every tap, including one on a position with no item.
                return true;
            }
        }));

        pageView.setLayoutParams(params);

        setContentView(pageView);
    }

    public void updatePage(int itemWidth, List<GifItem> emotionFaceList) {
        if (null == emotionFaceList || emotionFaceList.size() == 0)
            return;

        int pageWidth = 0;
        if (emotionFaceList.size() > 2)
            pageWidth = (int) (itemWidth * 2.5f);
        else
            pageWidth = emotionFaceList.size() * itemWidth;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pageWidth, itemWidth);

        // Null checks cover calls made before a successful showPage, when the view and adapter do
        // not exist yet.
        if (pageView != null) {
            pageView.setLayoutParams(params);
            pageView.requestLayout();
        }

        if (gifAdapter != null) {
            // setItems does not notify by itself, so the notifyDataSetChanged call that follows is
            // what redraws the rows.
            gifAdapter.setItems(emotionFaceList);
            gifAdapter.notifyDataSetChanged();
            scrollToPosition(layoutManager, 0);
        }

    }

    public void scrollToPosition(LinearLayoutManager layoutManager, int position) {
        if (layoutManager == null)
            return;
        // Jumps to the position with no offset, then sets the layout to stack items from the end.
        layoutManager.scrollToPositionWithOffset(position, 0);
        // stack content from the end
        layoutManager.setStackFromEnd(true);
    }
}
