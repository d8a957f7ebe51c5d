// Stand-in for the maker's UI library zpui.lib.ui (not published; rewritten from the tree's calls):
// the rounded background of ZPUIRoundButton.
package zpui.lib.ui.shadow.roundwidget;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

/** A filled, optionally stroked rounded rectangle; fully rounded ends unless a radius is set. */
public class RoundButtonDrawable extends GradientDrawable {

    private boolean radiusAdjustBounds = true;

    public RoundButtonDrawable() {
        setShape(RECTANGLE);
    }

    /** Whether the corner radius follows half the height (a pill). */
    public void setIsRadiusAdjustBounds(boolean isRadiusAdjustBounds) {
        this.radiusAdjustBounds = isRadiusAdjustBounds;
        invalidateSelf();
    }

    @Override
    public void setCornerRadius(float radius) {
        radiusAdjustBounds = false;
        super.setCornerRadius(radius);
    }

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        if (radiusAdjustBounds) {
            super.setCornerRadius(Math.min(r.width(), r.height()) / 2f);
        }
    }
}
