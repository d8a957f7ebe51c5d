// Stand-in for the maker's UI library zpui.lib.ui (not published; rewritten from the tree's calls):
// a small floating menu of text items shown at a screen point.
package zpui.lib.ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dark rounded menu of items; tapping an item closes the menu and runs the item's listener.
 * Built with ZPUIPopupMenu.Builder (the other menu builders of this library share it).
 */
public class ZPUIPopupMenu {

    private final PopupWindow window;
    private final Activity activity;
    private final int x;
    private final int y;

    ZPUIPopupMenu(Builder builder) {
        this.activity = builder.activity;
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(builder.horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(6 * density);
        list.setBackground(background);
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        for (final Item item : builder.items) {
            TextView view = new TextView(activity);
            view.setText(item.text);
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setGravity(Gravity.CENTER_VERTICAL);
            int h = (int) (16 * density);
            int v = (int) (10 * density);
            view.setPadding(h, v, h, v);
            if (item.iconRes != 0) {
                view.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
                view.setCompoundDrawablePadding((int) (8 * density));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(clicked);
                    }
                }
            });
            list.addView(view);
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        list.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
        int px = (int) builder.x;
        int py = (int) builder.y;
        if (px + list.getMeasuredWidth() > metrics.widthPixels) {
            px = Math.max(0, px - list.getMeasuredWidth());
        }
        if (py + list.getMeasuredHeight() > metrics.heightPixels) {
            py = Math.max(0, py - list.getMeasuredHeight());
        }
        this.x = px;
        this.y = py;
    }

    /** Shows the menu at the builder's location (kept on screen). */
    public void show() {
        if (activity.isFinishing() || activity.getWindow() == null) {
            return;
        }
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y);
    }

    public void dismiss() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    static final class Item {
        final int iconRes;
        final String text;
        final View.OnClickListener listener;

        Item(int iconRes, String text, View.OnClickListener listener) {
            this.iconRes = iconRes;
            this.text = text;
            this.listener = listener;
        }
    }

    /** Collects the items and the screen point, then builds the menu. */
    public static class Builder {

        final Activity activity;
        final List<Item> items = new ArrayList<>();
        float x;
        float y;
        boolean horizontal;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addItem(String text, View.OnClickListener listener) {
            items.add(new Item(0, text, listener));
            return this;
        }

        /** An item with an icon left of its text. */
        public Builder addItem(int iconRes, String text, View.OnClickListener listener) {
            items.add(new Item(iconRes, text, listener));
            return this;
        }

        /** The screen point (raw coordinates) the menu opens at. */
        public Builder setLocation(float x, float y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /** Same as setLocation. */
        public Builder setPosition(float x, float y) {
            return setLocation(x, y);
        }

        /** Same as setLocation. */
        public Builder atLocation(float x, float y) {
            return setLocation(x, y);
        }

        /** Lays the items in a row instead of a column. */
        public Builder setHorizontal(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        public ZPUIPopupMenu build() {
            return new ZPUIPopupMenu(this);
        }
    }
}
