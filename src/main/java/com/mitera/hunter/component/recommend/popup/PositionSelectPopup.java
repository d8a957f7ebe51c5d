/*
 * Shows a focusable drop-down list of JobRecord items below an anchor view. create builds a new
 * instance and stores it in a static field. initPopup must run before the other calls: it builds
 * the window once from a layout and wires the given adapter into the RecyclerView inside it.
 * updateData pushes a new list through the adapter and refreshes the window. showAt and dismiss
 * open and close the window, printing any exception. release drops the context, adapter, window
 * and static reference.
 */
package com.mitera.hunter.component.recommend.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.hunter.R;
import com.mitera.hunter.component.recommend.adapter.HPositionSelectAdapter;
import com.mitera.hunter.foundation.entity.JobRecord;

import java.util.List;

public class PositionSelectPopup {
    public AnchoredPopupWindow popup;
    /**
     * Overwritten by each create call and cleared by release; nothing in this class reads it.
     */
    private static PositionSelectPopup instance;
    private HPositionSelectAdapter adapter;
    private RecyclerView recyclerView;
    private Context context;

    public static PositionSelectPopup create(Context context) {
        instance = new PositionSelectPopup(context);
        return instance;
    }

    public PositionSelectPopup(Context context) {
        this.context = context;
    }

    /**
     * The body runs only while popup is null. Repeat calls therefore keep the first window and the
     * first adapter, and the argument is ignored.
     */
    public PositionSelectPopup initPopup(HPositionSelectAdapter adapter) {
        if (popup == null) {
            PopupWindowBuilder.Builder builder = new PopupWindowBuilder.Builder().
                    setContext(context).
                    setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).
                    setContentLayout(R.layout.hunter_layout_recommend_position_select, null).
                    setFocusable(true).
                    setOutsideTouchable(true).
                    setBackground(new ColorDrawable(0x00000000));
            popup = builder.build();
            popup.setAnimationStyle(R.style.hunter_select_menu);
            popup.setOutsideTouchable(true);
            this.adapter = adapter;
            // Must come after the adapter assignment, because bindRecyclerView hands this.adapter
            // to the list.
            bindRecyclerView();
        }
        return this;
    }

    /**
     * Needs initPopup first, since it reaches popup directly.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popup.setOnDismissListener(onDismissListener);
    }

    private void bindRecyclerView() {
        if (popup == null || popup.getContentView() == null) return;
        // The layout must contain this id so the adapter and the vertical, non-reversed layout
        // manager can be attached.
        recyclerView = popup.getContentView().findViewById(R.id.rcv_position_select_list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }


    /**
     * Needs initPopup first. setNewData replaces the adapter's list, and popup.update() re-applies
     * the window's settings so an open window can adjust to the new content. Returns this for
     * chaining, e.g. updateData(list).showAt(anchor).
     */
    public PositionSelectPopup updateData(List<JobRecord> data) {
        adapter.setNewData(data);
        popup.update();
        return this;
    }


    public void showAt(View anchor) {
        // Does nothing for a null anchor, or before initPopup has run. showAsDropDown places the
        // window just below the anchor, aligned to its left edge.
        if (anchor == null || popup == null) return;

        try {
            popup.showAsDropDown(anchor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        if (popup == null) return;
        try {
            popup.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this call, showAt and dismiss return at once, because popup is null.
     */
    public void release() {
        context = null;
        adapter = null;
        popup = null;
        instance = null;
    }
}
