// Stand-in for the maker's UI library zpui.lib.ui (not published; rewritten from the tree's calls):
// red unread badges drawn on plain views.
package zpui.lib.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Styles a view as a red dot or a red count badge. */
public final class BadgeUtils {

    /** The badge red. */
    public static final int BADGE_COLOR = 0xFFFF5151;

    private BadgeUtils() {
    }

    private static GradientDrawable badgeBackground(Context context, boolean oval) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(BADGE_COLOR);
        if (oval) {
            drawable.setShape(GradientDrawable.OVAL);
        } else {
            drawable.setCornerRadius(DisplayUtils.dp2px(context, 8));
        }
        return drawable;
    }

    /** Gives view the red badge background (a dot for a view with no text). */
    public static void setupBadge(Context context, View view) {
        if (view == null) {
            return;
        }
        boolean hasText = view instanceof TextView && ((TextView) view).length() > 0;
        view.setBackground(badgeBackground(context, !hasText));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
        }
    }

    /** Turns view into an 8dp red dot without text and shows it. */
    public static void showDot(Context context, View view) {
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(null);
        }
        int size = DisplayUtils.dp2px(context, 8);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = size;
            lp.height = size;
            view.setLayoutParams(lp);
        }
        view.setPadding(0, 0, 0, 0);
        view.setBackground(badgeBackground(context, true));
        view.setVisibility(View.VISIBLE);
    }

    /** Shows count in a red badge ("99+" above 99); a count of 0 or less hides the view. */
    public static void showCount(Context context, TextView view, int count) {
        if (view == null) {
            return;
        }
        if (count <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(count > 99 ? "99+" : String.valueOf(count));
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setGravity(Gravity.CENTER);
        int height = DisplayUtils.dp2px(context, 16);
        view.setMinWidth(height);
        view.setMinHeight(height);
        int padding = DisplayUtils.dp2px(context, 4);
        view.setPadding(padding, 0, padding, 0);
        view.setBackground(badgeBackground(context, false));
        view.setVisibility(View.VISIBLE);
    }

    /** Same as showCount. */
    public static void showUnreadCount(Context context, TextView view, int count) {
        showCount(context, view, count);
    }
}
