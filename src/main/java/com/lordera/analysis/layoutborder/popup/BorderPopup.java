/*
 * Builds and shows a floating menu of text rows at a screen point inside an Activity. Callers
 * collect Item2 entries through Builder or pass a list, then call show(). show() inflates one row
 * per item, measures the whole menu and picks the corner that keeps it opening toward the screen
 * centre, with a matching animation. Tapping a row runs its listener and then dismiss();
 * popupWindow is the state show() and dismiss() share.
 */
package com.lordera.analysis.layoutborder.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordera.analysis.R;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.DisplayHelper;

public class BorderPopup {
    private Activity activity;
    private PopupWindow popupWindow;
    /**
     * Holds its own list, so later changes to the caller's list do not alter the menu; null
     * entries are skipped in show().
     */
    private List<Item2> items = new ArrayList<>();
    private float anchorX;
    private float anchorY;
    private PopupWindow.OnDismissListener dismissListener;

    public BorderPopup(Activity activity, float anchorX, float anchorY, List<Item2> items, PopupWindow.OnDismissListener dismissListener) {
        this.activity = activity;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.dismissListener = dismissListener;

        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
    }

    /**
     * Does nothing for a finishing Activity or an empty list; each call creates a new PopupWindow
     * and overwrites popupWindow, so dismiss() only reaches the latest one.
     */
    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (items == null || items.isEmpty()) {
            return;
        }

        View container = LayoutInflater.from(activity).inflate(R.layout.view_data_popup, null);

        LinearLayout list = container.findViewById(R.id.ll_list);
        list.removeAllViews();

        // Both values are pixels: space separates rows, paddingDp pads the sides and the outer top
        // and bottom.
        int space = DisplayHelper.dp2px(activity, 5);
        int paddingDp = DisplayHelper.dp2px(activity, 15);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            Item2 item = items.get(i);
            if (item == null) {
                continue;
            }
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_view_popup, null);
            TextView tvText = itemView.findViewById(R.id.tv_text);
            tvText.setText(item.text);
            tvText.setTextColor(activity.getResources().getColor(R.color.app_white));
            // Runs the item's listener first, then closes the menu, so every tap dismisses it even
            // when the item has no listener.
            tvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.clickListener != null) {
                        item.clickListener.onClick(v);
                    }
                    dismiss();
                }
            });
            // Only the first row gets top padding and only the last gets bottom padding. With
            // three items, row 0 is (15dp,15dp,15dp,0), row 1 is (15dp,5dp,15dp,0) and row 2 is
            // (15dp,5dp,15dp,15dp); a single item gets 15dp on every side.
            if (i == 0 && i == size - 1) {
                tvText.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
            } else if (i == 0) {
                tvText.setPadding(paddingDp, paddingDp, paddingDp, 0);
            } else if (i == size - 1) {
                tvText.setPadding(paddingDp, space, paddingDp, paddingDp);
            } else {
                tvText.setPadding(paddingDp, space, paddingDp, 0);
            }

            list.addView(itemView);
        }

        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        int screenW = DisplayHelper.getScreenWidth(activity);
        int screenH = DisplayHelper.getScreenHeight(activity);

        float showX = 0f;
        float showY = 0f;
        // UNSPECIFIED specs give the menu's natural size before it is shown, which is needed to
        // shift it left or up.
        container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = container.getMeasuredWidth();
        int height = container.getMeasuredHeight();

        int animRes;
        // left
        if (anchorX <= screenW / 2) {
            showX = anchorX;
            // top
            if (anchorY < screenH / 2) {
                showY = anchorY;
                animRes = R.style.zpui_anim_pop_left_top;
            } else {// bottom
                showY = anchorY - height;
                animRes = R.style.zpui_anim_pop_left_bottom;
            }
        } else {
            showX = anchorX - width;
            //top
            if (anchorY < screenH / 2) {
                showY = anchorY;
                animRes = R.style.zpui_anim_pop_right_top;
            } else {// bottom
                showY = anchorY - height;
                animRes = R.style.zpui_anim_pop_right_bottom;
            }
        }

        popupWindow.setAnimationStyle(animRes);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.NO_GRAVITY, (int) showX, (int) showY);
        // Fires for any dismissal, whether through dismiss() or by the window itself.
        popupWindow.setOnDismissListener(dismissListener);
    }

    /**
     * Clears popupWindow only while it is showing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }


    public static class Item2 {
        public CharSequence text;
        public View.OnClickListener clickListener;

        public Item2(CharSequence text, View.OnClickListener listener) {
            this.text = text;
            this.clickListener = listener;
        }
    }


    /**
     * Position defaults to (0,0) when setPosition is not called; addItem drops nulls.
     */
    public static class Builder {
        private List<Item2> items = new ArrayList<>();
        private float posX, posY;
        private Activity activity;

        private PopupWindow.OnDismissListener dismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPosition(float x, float y) {
            posX = x;
            posY = y;
            return this;
        }

        public Builder addItem(Item2 item) {
            if (item != null) {
                items.add(item);
            }
            return this;
        }

        /**
         * Each build() copies the current items, so one Builder can produce several popups.
         */
        public BorderPopup build() {
            return new BorderPopup(activity, posX, posY, items, dismissListener);
        }
    }

}
