// Stand-in for the maker's UI library zpui.lib.ui (not published; rewritten from the tree's calls):
// the app's on/off switch.
package zpui.lib.ui.switcher;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** An on/off switch (SwitchCompat). */
public class ZPUISwitchButton extends SwitchCompat {

    public ZPUISwitchButton(Context context) {
        super(context);
    }

    public ZPUISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZPUISwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
