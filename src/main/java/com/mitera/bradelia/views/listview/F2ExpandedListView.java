package com.mitera.bradelia.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The grouped contact list of the contacts page. It tells a listener when a group is folded
 * (combined) or unfolded (expanded).
 */
public class F2ExpandedListView extends ExpandableListView {

    private CombineOrExpandListener combineOrExpandListener;

    public F2ExpandedListView(Context context) {
        super(context);
        init();
    }

    public F2ExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnGroupCollapseListener(groupPosition -> {
            if (combineOrExpandListener != null) {
                combineOrExpandListener.onCombine(groupPosition);
            }
        });
        setOnGroupExpandListener(groupPosition -> {
            if (combineOrExpandListener != null) {
                combineOrExpandListener.onExpand(groupPosition);
            }
        });
    }

    public void setCombineOrExpandListener(CombineOrExpandListener listener) {
        this.combineOrExpandListener = listener;
    }

    /** Told when a group is folded or unfolded. */
    public interface CombineOrExpandListener {
        void onCombine(int groupPosition);

        void onExpand(int groupPosition);
    }
}
