package com.lordera.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup bubble built in steps: create, setContentView (a layout), the options, apply (which
 * inflates the layout and lets the {@link OnViewListener} bind it), then show it next to an anchor
 * view or at a place in a window.
 * <p>
 * Placement next to an anchor: the vertical gravity is {@link #CENTER} 0, {@link #ABOVE} 1,
 * {@link #BELOW} 2, {@link #ALIGN_TOP} 3, {@link #ALIGN_BOTTOM} 4; the horizontal gravity is
 * {@link #CENTER} 0, {@link #TO_LEFT} 1, {@link #TO_RIGHT} 2, {@link #ALIGN_LEFT} 3,
 * {@link #ALIGN_RIGHT} 4.
 */
public class ZPUIPopup {
    public static final int CENTER = 0;
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_BOTTOM = 4;
    public static final int TO_LEFT = 1;
    public static final int TO_RIGHT = 2;
    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_RIGHT = 4;

    private final Context context;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean outsideTouchable = true;
    private boolean touchable = true;
    private int inputMethodMode = PopupWindow.INPUT_METHOD_FROM_FOCUSABLE;
    private OnViewListener onViewListener;
    private View contentView;
    private PopupWindow window;

    /** Binds the inflated content; called once by {@link #apply()}. */
    public interface OnViewListener {

        void initViews(View view, ZPUIPopup popup);
    }

    protected ZPUIPopup(Context context) {
        this.context = context;
    }

    public static ZPUIPopup create(Context context) {
        return new ZPUIPopup(context);
    }

    public ZPUIPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** The layout with the popup's width and height (pixels, or -1 match / -2 wrap). */
    public ZPUIPopup setContentView(int layoutId, int width, int height) {
        this.layoutId = layoutId;
        this.width = width;
        this.height = height;
        return this;
    }

    /** Whether a touch outside closes the popup (default true). */
    public ZPUIPopup setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /** Whether the popup takes touches at all (default true). */
    public ZPUIPopup setTouchable(boolean touchable) {
        this.touchable = touchable;
        return this;
    }

    /** One of PopupWindow's INPUT_METHOD_ modes (2 = not needed, the keyboard stays above). */
    public ZPUIPopup setInputMethodMode(int mode) {
        this.inputMethodMode = mode;
        return this;
    }

    public ZPUIPopup setOnViewListener(OnViewListener listener) {
        this.onViewListener = listener;
        return this;
    }

    /** Inflates the content and builds the window; the listener binds the content here. */
    public ZPUIPopup apply() {
        if (window != null) {
            return this;
        }
        contentView = layoutId != 0 ? LayoutInflater.from(context).inflate(layoutId, null, false) : null;
        window = new PopupWindow(contentView, width, height);
        // A background is needed for touches outside to reach the window and close it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(outsideTouchable);
        window.setFocusable(outsideTouchable && touchable);
        window.setTouchable(touchable);
        window.setInputMethodMode(inputMethodMode);
        if (onViewListener != null && contentView != null) {
            onViewListener.initViews(contentView, this);
        }
        return this;
    }

    /** The inflated content, null before {@link #apply()}. */
    public View getContentView() {
        return contentView;
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity) {
        showAtAnchorView(anchor, verticalGravity, horizontalGravity, 0, 0, true);
    }

    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity, boolean fitInScreen) {
        showAtAnchorView(anchor, verticalGravity, horizontalGravity, 0, 0, fitInScreen);
    }

    /**
     * Shows the popup by the anchor at the given gravities, moved by x and y pixels. With
     * fitInScreen the window is kept inside the screen.
     */
    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity, int x, int y,
                                 boolean fitInScreen) {
        apply();
        if (anchor == null || contentView == null) {
            return;
        }
        window.setClippingEnabled(fitInScreen);
        int[] size = measureContent(anchor);
        int popupWidth = size[0];
        int popupHeight = size[1];
        int offsetX = x + horizontalOffset(horizontalGravity, anchor.getWidth(), popupWidth);
        int offsetY = y + verticalOffset(verticalGravity, anchor.getHeight(), popupHeight);
        window.showAsDropDown(anchor, offsetX, offsetY);
    }

    /** Shows the popup at the gravity within the window of the given view. */
    public ZPUIPopup showAtLocation(View parent, int gravity, int x, int y) {
        apply();
        if (parent != null && contentView != null) {
            window.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /** The x offset from the anchor's left edge for the horizontal gravity. */
    static int horizontalOffset(int gravity, int anchorWidth, int popupWidth) {
        switch (gravity) {
            case TO_LEFT:
                return -popupWidth;
            case TO_RIGHT:
                return anchorWidth;
            case ALIGN_LEFT:
                return 0;
            case ALIGN_RIGHT:
                return anchorWidth - popupWidth;
            case CENTER:
            default:
                return (anchorWidth - popupWidth) / 2;
        }
    }

    /** The y offset from the anchor's bottom edge (where a drop-down starts) for the gravity. */
    static int verticalOffset(int gravity, int anchorHeight, int popupHeight) {
        switch (gravity) {
            case ABOVE:
                return -(anchorHeight + popupHeight);
            case BELOW:
                return 0;
            case ALIGN_TOP:
                return -anchorHeight;
            case ALIGN_BOTTOM:
                return -popupHeight;
            case CENTER:
            default:
                return -(anchorHeight + popupHeight) / 2;
        }
    }

    private int[] measureContent(View anchor) {
        int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        int widthSpec = width >= 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : width == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
        int heightSpec = height >= 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST);
        contentView.measure(widthSpec, heightSpec);
        return new int[]{contentView.getMeasuredWidth(), contentView.getMeasuredHeight()};
    }
}
