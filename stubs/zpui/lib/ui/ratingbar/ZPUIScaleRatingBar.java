// Stand-in for the maker's UI library zpui.lib.ui (not published; rewritten from the tree's calls):
// the app's star rating bar; stars pop briefly when the user changes the rating.
package zpui.lib.ui.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

import zpui.lib.ui.ratingbar.base.BaseRatingBar;

/** BaseRatingBar that scales up and back when the user sets a rating. */
public class ZPUIScaleRatingBar extends BaseRatingBar {

    private OnRatingChangeListener outer;

    public ZPUIScaleRatingBar(Context context) {
        this(context, null);
    }

    public ZPUIScaleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZPUIScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnRatingChangeListener(new OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser) {
                    animate().cancel();
                    setScaleX(1.1f);
                    setScaleY(1.1f);
                    animate().scaleX(1f).scaleY(1f).setDuration(150).start();
                }
                if (outer != null) {
                    outer.onRatingChange(ratingBar, rating, fromUser);
                }
            }
        });
    }

    @Override
    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        outer = listener;
    }
}
