package com.mitera.bradelia.module.filter.filterbar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;

/**
 * One mode tab on the left of the filter bar ("recommended", "latest" ...): its title, bold and
 * dark while it is the selected mode, grey otherwise.
 */
public class FilterBarLeftTabView extends AppCompatTextView {
    private FilterBarView.FilterItem item;

    public FilterBarLeftTabView(Context context) {
        this(context, null);
    }

    public FilterBarLeftTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) (getResources().getDisplayMetrics().density * 8);
        setPadding(padding, padding, padding, padding);
        setSingleLine(true);
        setChecked(false);
    }

    /** Shows the item's title. */
    public void setItem(FilterBarView.FilterItem item) {
        this.item = item;
        setText(item != null ? item.title : null);
    }

    /** The item this view shows. */
    public FilterBarView.FilterItem getItem() {
        return item;
    }

    /** The item's tag, or null. */
    public String getTabTag() {
        return item != null ? item.tag : null;
    }

    /** Marks the tab as the selected mode (bold, dark) or not (grey). */
    public void setChecked(boolean checked) {
        setSelected(checked);
        setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        setTextColor(ContextCompat.getColor(getContext(),
                checked ? R.color.filter_bar_text_selected : R.color.filter_bar_text_normal));
    }

    /** Whether the tab is the selected mode. */
    public boolean isChecked() {
        return isSelected();
    }
}
