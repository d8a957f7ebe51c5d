/*
 * Shows the chat "more" panel as a grid of action items. showItems builds a PanItemAdapter and
 * attaches the caller's MoreItemListener to the MyGrideView, and updateItems later swaps the list
 * shown.
 */
package com.mitera.hunter.common.view.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.hunter.R;

import java.util.List;

public class ChatMoreView extends LinearLayout {
    private PanItemAdapter adapter;
    private MyGrideView gridView;

    public ChatMoreView(Context context) {
        super(context);
        initView(context);
    }

    public ChatMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root with attachToRoot false keeps the layout params from the XML
        // for the addView call below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.hunter_view_chat_more, this, false);
        gridView = contentView.findViewById(R.id.gradView);
        // A fully transparent selector hides the grid's built-in press highlight.
        gridView.setSelector(new ColorDrawable(0));

        addView(contentView);
    }


    /**
     * Replaces any earlier adapter with a new one each time it is called.
     */
    public void showItems(List<PanItemBean> panItemBeans, MoreItemListener moreClickListener) {

        adapter = new PanItemAdapter(getContext());
        adapter.setItems(panItemBeans);
        gridView.setAdapter(adapter);

        gridView.setOnMoreClickListener(moreClickListener);
    }

    /**
     * Does nothing until showItems has run. Setting the adapter again makes the grid rebuild its
     * cells.
     */
    public void updateItems(List<PanItemBean> panItemBeans) {
        if (adapter != null) {
            adapter.setItems(panItemBeans);
            gridView.setAdapter(adapter);
        }
    }


}
