/*
 * The builder gathers labels and listeners in matching order and anchors them, and the private
 * constructor snapshots them. Each show call builds a new vertical list of tappable rows inside a
 * new focusable PopupWindow. dismiss and isShowing act on the window from the latest show, and do
 * nothing before one.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A small menu of text actions that drops down from an anchor view. A tap on an action closes the
 * menu and runs the action. Built with {@link ActionPopupBuilder}.
 */
public class ActionPopup {

    private final Context context;
    private final View anchor;
    /**
     * Parallel to listeners: the label at index i belongs to the listener at index i.
     */
    private final List<CharSequence> labels;
    private final List<View.OnClickListener> listeners;
    /**
     * Null until show runs, and replaced on each call, so an earlier window is no longer reachable
     * from here.
     */
    private PopupWindow popupWindow;

    private ActionPopup(ActionPopupBuilder builder) {
        this.context = builder.context;
        this.anchor = builder.anchor;
        // Copies, so actions added to the builder afterwards do not change an already built popup.
        this.labels = new ArrayList<>(builder.labels);
        this.listeners = new ArrayList<>(builder.listeners);
    }

    /** Shows the menu under the anchor; nothing shows without an anchor. */
    public void show() {
        if (anchor == null) {
            return;
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int padding = dp(16);
        for (int i = 0; i < labels.size(); i++) {
            // Taken per row so each tap runs its own action; a null listener makes the row only
            // close the menu.
            final View.OnClickListener listener = listeners.get(i);
            MTextView item = new MTextView(context);
            item.setText(labels.get(i));
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            item.setTextColor(Color.parseColor("#333333"));
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setMinHeight(dp(44));
            item.setPadding(padding, 0, padding, 0);
            item.setOnClickListener(v -> {
                // The menu is closed before the action runs, so it is gone even if the action
                // throws.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The true flag makes the window focusable, and with the transparent background and
        // outside touch set below, a tap outside it closes it.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        // Guarded, so calling this before show or twice in a row is harmless.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Converts density-independent units to whole pixels, truncating: at density 3.0, dp(16) gives
     * 48.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** Builds an {@link ActionPopup}: an anchor and the actions in their order. */
    public static class ActionPopupBuilder {

        private final Context context;
        private View anchor;
        private final List<CharSequence> labels = new ArrayList<>();
        private final List<View.OnClickListener> listeners = new ArrayList<>();

        public ActionPopupBuilder(Context context) {
            this.context = context;
        }

        /** The view the menu drops down from. */
        public ActionPopupBuilder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /** Adds an action with its label. */
        public ActionPopupBuilder addAction(CharSequence label, View.OnClickListener listener) {
            // Both lists grow together, which keeps the index pairing show relies on.
            labels.add(label);
            listeners.add(listener);
            return this;
        }

        /**
         * Each call snapshots the builder's current state, so one builder can produce several
         * popups.
         */
        public ActionPopup build() {
            return new ActionPopup(this);
        }
    }
}
