// Stand-in for the maker's UI library zpui.lib.ui (not published; rewritten from the tree's calls):
// a red dot or unread count drawn over a target view.
package zpui.lib.ui.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * Drawn in the target's overlay at the badge gravity (top end by default). Number rules: a
 * negative number shows a dot, 0 shows nothing, a positive one shows the number ("99+" above 99
 * unless in exact mode).
 */
public class ZPUIBadgeView extends View {

    private static final int BADGE_COLOR = 0xFFFF5151;

    private View target;
    private int badgeNumber;
    private boolean exactMode;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float padding;
    private float textSize;
    private float dotSize;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BadgeDrawable drawable = new BadgeDrawable();
    private final OnLayoutChangeListener layoutListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            refresh();
        }
    };

    public ZPUIBadgeView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        padding = 5 * density;
        textSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;
        dotSize = 8 * density;
        bgPaint.setColor(BADGE_COLOR);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Draws the badge over target from now on (one target at a time). */
    public ZPUIBadgeView bindTarget(View target) {
        if (this.target != null) {
            this.target.getOverlay().remove(drawable);
            this.target.removeOnLayoutChangeListener(layoutListener);
        }
        this.target = target;
        if (target != null) {
            target.getOverlay().add(drawable);
            target.addOnLayoutChangeListener(layoutListener);
            refresh();
        }
        return this;
    }

    public View getTargetView() {
        return target;
    }

    public ZPUIBadgeView setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        refresh();
        return this;
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    /** In exact mode numbers above 99 are shown whole. */
    public ZPUIBadgeView setExactMode(boolean exactMode) {
        this.exactMode = exactMode;
        refresh();
        return this;
    }

    public ZPUIBadgeView setBadgeGravity(int gravity) {
        this.badgeGravity = gravity;
        refresh();
        return this;
    }

    /** Padding around the number (dp when isDpValue). */
    public ZPUIBadgeView setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? padding * getResources().getDisplayMetrics().density : padding;
        refresh();
        return this;
    }

    /** Text size of the number (sp when isSpValue). */
    public ZPUIBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        this.textSize = isSpValue ? size * getResources().getDisplayMetrics().scaledDensity : size;
        refresh();
        return this;
    }

    /** Diameter of the dot (dp when isDpValue). */
    public ZPUIBadgeView setBadgeSize(float size, boolean isDpValue) {
        this.dotSize = isDpValue ? size * getResources().getDisplayMetrics().density : size;
        refresh();
        return this;
    }

    /** Shows the badge: the dot when no number is set. */
    public ZPUIBadgeView show() {
        if (badgeNumber == 0) {
            badgeNumber = -1;
        }
        refresh();
        return this;
    }

    public ZPUIBadgeView showDot() {
        return setBadgeNumber(-1);
    }

    /** Hides the badge (the number becomes 0). */
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    private String text() {
        if (badgeNumber <= 0) {
            return null;
        }
        return !exactMode && badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
    }

    private void refresh() {
        if (target != null) {
            drawable.setBounds(0, 0, target.getWidth(), target.getHeight());
            target.invalidate();
        }
    }

    private final class BadgeDrawable extends Drawable {

        @Override
        public void draw(Canvas canvas) {
            if (badgeNumber == 0 || target == null) {
                return;
            }
            Rect bounds = new Rect(0, 0, target.getWidth(), target.getHeight());
            float w;
            float h;
            String text = text();
            if (text == null) {
                w = dotSize;
                h = dotSize;
            } else {
                textPaint.setTextSize(textSize);
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                h = (fm.descent - fm.ascent) + padding;
                w = Math.max(h, textPaint.measureText(text) + 2 * padding);
            }
            Rect out = new Rect();
            Gravity.apply(badgeGravity, (int) w, (int) h, bounds, out, target.getLayoutDirection());
            RectF r = new RectF(out);
            canvas.drawRoundRect(r, h / 2, h / 2, bgPaint);
            if (text != null) {
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                canvas.drawText(text, r.centerX(), r.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            bgPaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            bgPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
