// Stand-in for the maker's UI library zpui.lib.ui (not published; rewritten from the tree's calls):
// a button with a rounded (pill) background.
package zpui.lib.ui.shadow.roundwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Its background is always a RoundButtonDrawable, filled with the colour given as
 * android:background (when a plain colour) or the res-auto attribute zpui_backgroundColor, with
 * an optional stroke (zpui_borderColor, zpui_borderWidth) and radius (zpui_radius).
 */
public class ZPUIRoundButton extends AppCompatButton {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public ZPUIRoundButton(Context context) {
        this(context, null);
    }

    public ZPUIRoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZPUIRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        setAllCaps(false);
        RoundButtonDrawable drawable = new RoundButtonDrawable();
        Drawable old = getBackground();
        int color = old instanceof ColorDrawable ? ((ColorDrawable) old).getColor() : Color.TRANSPARENT;
        color = readColor(attrs, "zpui_backgroundColor", color);
        drawable.setColor(color);
        int borderColor = readColor(attrs, "zpui_borderColor", Color.TRANSPARENT);
        int borderWidth = readDimension(attrs, "zpui_borderWidth", 0);
        if (borderWidth > 0) {
            drawable.setStroke(borderWidth, borderColor);
        }
        int radius = readDimension(attrs, "zpui_radius", -1);
        if (radius >= 0) {
            drawable.setCornerRadius(radius);
        }
        setBackground(drawable);
    }

    private int readColor(AttributeSet attrs, String name, int fallback) {
        if (attrs == null) {
            return fallback;
        }
        int res = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (res != 0) {
            try {
                return getResources().getColor(res, getContext().getTheme());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
        String value = attrs.getAttributeValue(APP_NS, name);
        if (value != null && value.startsWith("#")) {
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                return fallback;
            }
        }
        return fallback;
    }

    private int readDimension(AttributeSet attrs, String name, int fallback) {
        if (attrs == null) {
            return fallback;
        }
        int res = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (res != 0) {
            try {
                return getResources().getDimensionPixelSize(res);
            } catch (RuntimeException e) {
                return fallback;
            }
        }
        String value = attrs.getAttributeValue(APP_NS, name);
        if (value == null) {
            return fallback;
        }
        try {
            float density = getResources().getDisplayMetrics().density;
            if (value.endsWith("dip")) {
                return (int) (Float.parseFloat(value.substring(0, value.length() - 3)) * density + 0.5f);
            }
            if (value.endsWith("dp")) {
                return (int) (Float.parseFloat(value.substring(0, value.length() - 2)) * density + 0.5f);
            }
            if (value.endsWith("px")) {
                return (int) Float.parseFloat(value.substring(0, value.length() - 2));
            }
        } catch (NumberFormatException e) {
            return fallback;
        }
        return fallback;
    }
}
