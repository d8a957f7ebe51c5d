/*
 * Builds a multi-select drop-down from one filter condition's sub-options, which one of the three
 * factory methods fetches from FilterConfigManager. Callers seed earlier picks through the
 * set…List methods; these map each bean by code onto the dialog's own option objects, so
 * `selected` only ever holds entries of `options`. createContentView lays the options out as
 * toggles and paints them from `selected`. After that, toggle and reset change `selected` and call
 * refreshOptions, which repaints every toggle. setSelected does not repaint, so picks seeded after
 * the content view is built only show after the next toggle or reset.
 */
package com.mitera.bradelia.views;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.config.FilterConfigManager;
import com.mitera.bradelia.module.main.FilterResultCallback;
import com.mitera.bradelia.module.main.views.BaseFilterView;
import com.mitera.bradelia.module.main.views.FilterPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down under the company filter bar for one condition (financing stage, company scale
 * or industry): the condition's options as toggles, several of which may be picked, with "reset"
 * and "confirm". An option with code 0 means "any" and clears the others. Confirm hands the
 * picked options to the callback and closes the drop-down.
 */
public class FilterDialog extends BaseFilterView implements FilterPopup {

    /**
     * Options per row: for example, 7 options make rows of 3, 3 and 1.
     */
    private static final int COLUMNS = 3;

    /**
     * Filled once in the constructor, in config order; findOption and the toggles' tags both point
     * at these same objects.
     */
    private final List<FilterBean> options = new ArrayList<>();
    private final ArrayList<FilterBean> selected = new ArrayList<>();
    private FilterResultCallback resultCallback;
    /**
     * One view per option, in the same order as options; refreshOptions walks this list to
     * repaint.
     */
    private final List<MTextView> optionViews = new ArrayList<>();

    /**
     * A null condition or a null sub-list leaves options empty, and canShow then returns false.
     */
    private FilterDialog(Activity activity, View anchor, FilterBean condition) {
        super(activity, anchor, 0);
        if (condition != null && condition.subFilterConfigModel != null) {
            options.addAll(condition.subFilterConfigModel);
        }
    }

    /** The financing-stage drop-down. */
    public static FilterDialog createStageDialog(Activity activity, View anchor) {
        return new FilterDialog(activity, anchor, FilterConfigManager.getInstance().getStageFilter());
    }

    /** The company-scale drop-down. */
    public static FilterDialog createScaleDialog(Activity activity, View anchor) {
        return new FilterDialog(activity, anchor, FilterConfigManager.getInstance().getScaleFilter());
    }

    /** The industry drop-down. */
    public static FilterDialog createIndustryDialog(Activity activity, View anchor) {
        return new FilterDialog(activity, anchor, FilterConfigManager.getInstance().getIndustryFilter());
    }

    /** The stages picked so far. */
    public void setStageList(List<FilterBean> list) {
        setSelected(list);
    }

    /** The scales picked so far. */
    public void setScaleList(List<FilterBean> list) {
        setSelected(list);
    }

    /** The industries picked so far. */
    public void setIndustryList(List<FilterBean> list) {
        setSelected(list);
    }

    /**
     * Clearing first makes each call replace the picks rather than add to them. Beans with no
     * option of the same code are dropped, and duplicates collapse because findOption returns the
     * same object. For example, codes [3, 3, 99] against options holding code 3 give [option 3].
     */
    private void setSelected(List<FilterBean> list) {
        selected.clear();
        if (list != null) {
            for (FilterBean bean : list) {
                FilterBean option = findOption(bean);
                if (option != null && !selected.contains(option)) {
                    selected.add(option);
                }
            }
        }
    }

    /**
     * Linear scan in which the first option with an equal code wins; a null bean or no match gives
     * null.
     */
    private FilterBean findOption(FilterBean bean) {
        if (bean == null) {
            return null;
        }
        for (FilterBean option : options) {
            if (option.code == bean.code) {
                return option;
            }
        }
        return null;
    }

    public void setFilterResultCallback(FilterResultCallback callback) {
        this.resultCallback = callback;
    }

    /** Told when the drop-down closes. */
    public void setOnDismissListener(final FilterPopup.DismissListener listener) {
        // Wraps the FilterPopup listener into the OnDismissListener type taken by the inherited
        // setter; a null listener clears it.
        setOnDismissListener(listener == null ? null : (OnDismissListener) listener::onDismiss);
    }

    @Override
    protected boolean canShow() {
        // False when the condition had no options.
        return !options.isEmpty();
    }

    @Override
    protected View createContentView() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = dp(16);
        content.setPadding(padding, dp(8), padding, dp(8));
        // Makes the panel consume taps on its blank areas instead of leaving them unhandled.
        content.setClickable(true);

        // Clearing keeps refreshOptions from touching views left over from an earlier build.
        optionViews.clear();
        LinearLayout row = null;
        for (int i = 0; i < options.size(); i++) {
            // Starts a new row at i = 0, 3, 6 and so on; row is therefore never null when an item
            // is added.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                content.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            final FilterBean option = options.get(i);
            MTextView item = new MTextView(activity);
            item.setText(option.name);
            item.setGravity(Gravity.CENTER);
            item.setSingleLine();
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            item.setMinHeight(dp(34));
            // The tag carries the option so refreshOptions can test membership from the view
            // alone.
            item.setTag(option);
            item.setOnClickListener(v -> toggle(option));
            // Zero width with weight 1 gives every cell in a row an equal share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            row.addView(item, params);
            optionViews.add(item);
        }
        if (row != null) {
            // Pads a short last row with empty weighted views so its cells keep the width of full
            // rows. With 7 options, 7 % 3 = 1, so fill runs 1 and 2 and adds two spacers; a full
            // last row gives fill 0 and adds none.
            for (int fill = options.size() % COLUMNS; fill != 0 && fill < COLUMNS; fill++) {
                row.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
            }
        }

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, dp(12), 0, 0);
        MButton reset = new MButton(activity);
        reset.setText(R.string.views_filter_reset);
        reset.setBackgroundResource(R.drawable.views_button_negative_bg);
        reset.setOnClickListener(v -> {
            // Reset only clears and repaints; nothing is reported until confirm.
            selected.clear();
            refreshOptions();
        });
        LinearLayout.LayoutParams resetParams = new LinearLayout.LayoutParams(0, dp(40), 1);
        resetParams.rightMargin = dp(10);
        buttons.addView(reset, resetParams);
        MButton confirm = new MButton(activity);
        confirm.setText(R.string.views_filter_confirm);
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundResource(R.drawable.views_button_positive_bg);
        confirm.setOnClickListener(v -> {
            if (resultCallback != null) {
                // A copy, so later toggles don't change the list the callback received.
                resultCallback.onResult(new ArrayList<>(selected));
            }
            dismiss();
        });
        // Weight 2 against reset's 1 makes confirm about twice as wide.
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, dp(40), 2));
        content.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Paints the picks seeded before the view was built.
        refreshOptions();
        return content;
    }

    /** Picks or drops the option; "any" (code 0) and the other options exclude each other. */
    private void toggle(FilterBean option) {
        // There are three cases: a picked option is dropped; "any" replaces everything; any other
        // option first removes "any". For example, [any] followed by a tap on code 5 gives [5],
        // and a tap on "any" then gives [any].
        if (selected.contains(option)) {
            selected.remove(option);
        } else if (option.code == 0) {
            selected.clear();
            selected.add(option);
        } else {
            // Walking backward keeps removals from shifting the indices still to be checked.
            for (int i = selected.size() - 1; i >= 0; i--) {
                if (selected.get(i).code == 0) {
                    selected.remove(i);
                }
            }
            selected.add(option);
        }
        refreshOptions();
    }

    private void refreshOptions() {
        for (MTextView view : optionViews) {
            // Compares the view's tag, the option it was built for, against the current picks.
            boolean checked = selected.contains(view.getTag());
            view.setSelected(checked);
            view.setTextColor(checked ? Color.parseColor("#15B3B3") : Color.parseColor("#333333"));
            view.setBackgroundResource(checked ? R.drawable.views_filter_item_checked_bg : R.drawable.views_filter_item_bg);
        }
    }

    private int dp(float value) {
        // Converts dp to pixels for the screen's density; the cast truncates, so 16dp at density
        // 2.625 (42.0 px) gives 42.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
