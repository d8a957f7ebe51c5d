package com.mitera.bradelia.views.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Builds a PopupWindow step by step: its context, size, content (a layout or a view), whether it
 * takes focus, and its background.
 */
public class PopupBuilder {

    private Context context;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int layoutRes;
    private ViewGroup layoutRoot;
    private View contentView;
    private boolean focusable;
    private Drawable background;

    public PopupBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public PopupBuilder size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** The content, inflated from the layout (into the root's layout params when given). */
    public PopupBuilder contentView(int layoutRes, ViewGroup root) {
        this.layoutRes = layoutRes;
        this.layoutRoot = root;
        this.contentView = null;
        return this;
    }

    public PopupBuilder contentView(View contentView) {
        this.contentView = contentView;
        this.layoutRes = 0;
        return this;
    }

    public PopupBuilder focusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public PopupBuilder background(Drawable background) {
        this.background = background;
        return this;
    }

    /** The popup; a focusable popup also closes on a touch outside it. */
    public PopupWindow build() {
        View content = contentView;
        if (content == null && layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(layoutRes, layoutRoot, false);
        }
        PopupWindow popupWindow = new PopupWindow(content, width, height, focusable);
        popupWindow.setOutsideTouchable(focusable);
        if (background != null) {
            popupWindow.setBackgroundDrawable(background);
        }
        return popupWindow;
    }
}
