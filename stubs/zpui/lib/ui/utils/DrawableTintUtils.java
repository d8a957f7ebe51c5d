// Stand-in for the maker's UI library zpui.lib.ui (not published; rewritten from the tree's calls):
// drawable tinting.
package zpui.lib.ui.utils;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Tints drawables. */
public final class DrawableTintUtils {

    private DrawableTintUtils() {
    }

    /** Tints drawable with color; returns the (wrapped) drawable that carries the tint. */
    public static Drawable setTint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
