// Stand-in for the maker's UI library zpui.lib.ui (not published; rewritten from the tree's calls):
// a ConstraintLayout with rounded corners and a shadow.
package zpui.lib.ui.shadow.layout;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Clips its content to rounded corners and casts a shadow of the given elevation. */
public class ZPUIConstraintLayout extends ConstraintLayout {

    private int radius;
    private float shadowAlpha = 1f;

    public ZPUIConstraintLayout(Context context) {
        super(context);
    }

    public ZPUIConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZPUIConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Corner radius and shadow (elevation in px, shadow opacity 0 to 1). */
    public void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        this.radius = radius;
        this.shadowAlpha = shadowAlpha;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ZPUIConstraintLayout.this.radius);
                outline.setAlpha(ZPUIConstraintLayout.this.shadowAlpha);
            }
        });
        setClipToOutline(radius > 0);
        setElevation(shadowElevation);
        invalidateOutline();
    }

    /** Corner radius only. */
    public void setRadius(int radius) {
        setRadiusAndShadow(radius, (int) getElevation(), shadowAlpha);
    }

    public int getRadius() {
        return radius;
    }
}
