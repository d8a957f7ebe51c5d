/*
 * Collects popup settings in a chained Builder and turns them into an AnchoredPopupWindow. Each
 * setter stores one value and returns the same Builder. build() then creates a new
 * PopupWindowBuilder, whose buildPopup copies the size, content view, background and focus flag
 * onto a window made from the stored context.
 */
package com.mitera.hunter.component.recommend.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PopupWindowBuilder {
    /**
     * Holds the window from the last buildPopup call. Each build() uses a new outer instance, so
     * builds never share this field.
     */
    private AnchoredPopupWindow popup;

    public static class Builder {
        private Context context;
        private View contentView;
        private Drawable background;
        private boolean outsideTouchable;
        private boolean focusable;
        private int height;
        private int width;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * setContext must be called first, because the inflater comes from the stored context.
         * With a null container, the inflated layout root becomes the content view. With a
         * non-null container, Android attaches the layout to that container and returns the
         * container instead.
         */
        public Builder setContentLayout(int id, ViewGroup container) {
            setContentView(LayoutInflater.from(context).inflate(id, container));
            return this;
        }

        /**
         * Height comes before width. Either may be a pixel size or a LayoutParams constant;
         * PositionSelectPopup, for example, passes WRAP_CONTENT as height and MATCH_PARENT as
         * width.
         */
        public Builder setSize(int height, int width) {
            this.height = height;
            this.width = width;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public AnchoredPopupWindow build() {
            return new PopupWindowBuilder().buildPopup(this);
        }
    }

    /**
     * Any field left unset reaches the window as its Java default: zero height and width, a null
     * content view and background, and focus off.
     */
    private AnchoredPopupWindow buildPopup(Builder builder) {
        popup = new AnchoredPopupWindow(builder.context);
        popup.setHeight(builder.height);
        popup.setWidth(builder.width);
        popup.setContentView(builder.contentView);
        popup.setBackgroundDrawable(builder.background);
        popup.setFocusable(builder.focusable);
        return popup;
    }
}
