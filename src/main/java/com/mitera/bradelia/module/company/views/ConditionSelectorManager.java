/*
 * Builds a row of checkbox-style drop-down buttons inside a LinearLayout, one per ConditionItem,
 * and keeps at most one of them checked by user taps. Callers set the list and a listener through
 * the chained setters, then call render, which inflates the buttons and tags each one with its
 * list index. A tap reaches onCheckedChanged, which looks the item up by that tag, notifies the
 * listener and unchecks the others. render and applyTheme share one background animator on the
 * container's parent. A theme value of -1 selects the default text and arrow resources, and any
 * other value selects the white ones.
 */
package com.mitera.bradelia.module.company.views;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.entity.CodeNamePair;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class ConditionSelectorManager implements CompoundButton.OnCheckedChangeListener {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Only one animation runs at a time, because each new background animation first cancels the
     * one held here.
     */
    private ValueAnimator animator;

    private OnDropDownClickListener listener;

    /**
     * Positions in this list match the child order of container after render, which getButton and
     * getCondition rely on.
     */
    private List<ConditionItem> conditions;

    private LinearLayout container;

    public interface OnDropDownClickListener {
        void onDropDownClick(CompoundButton buttonView, ConditionItem conditionItem, boolean isChecked);
    }

    public ConditionSelectorManager(LinearLayout container) {
        this.context = container.getContext();
        this.inflater = LayoutInflater.from(context);
        this.container = container;
    }

    public ConditionSelectorManager setConditions(List<ConditionItem> conditions) {
        this.conditions = conditions;
        return this;
    }

    public ConditionSelectorManager setOnDropDownClickListener(OnDropDownClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns null without touching the views when no conditions were set, so a chained call on
     * the result would fail in that case. Otherwise it resets the parent to white, removes the old
     * buttons and adds one per condition, so calling it again after setConditions replaces the
     * whole row.
     */
    public ConditionSelectorManager render() {
        if (conditions == null) {
            return null;
        }
        animateParentBackground(-1);
        container.removeAllViews();
        for (int i = 0, size = conditions.size(); i < size; i++) {
            // Inflated with the container so layout params are resolved, but not attached; it is
            // added explicitly at the end of the loop.
            View itemView = inflater.inflate(R.layout.layout_condition_selector, container, false);
            CheckBox button = itemView.findViewById(R.id.cb_condition);
            button.setText(conditions.get(i).name);
            // the tag holds the index into conditions
            button.setTag(i);
            applyButtonStyle(button, -1);
            button.setOnCheckedChangeListener(this);
            container.addView(itemView);
        }
        return this;
    }

    /**
     * The child index equals the condition index because render adds children in list order; a
     * position at or past the child count gives null.
     */
    public CompoundButton getButton(int position) {
        if (position >= container.getChildCount()) {
            return null;
        }
        View view = container.getChildAt(position);
        return view.findViewById(R.id.cb_condition);
    }

    public ConditionItem getCondition(int position) {
        return LList.getElement(conditions, position);
    }

    /**
     * Any value other than -1 animates the parent from white to that color and switches every
     * button to the white text and arrow resources; -1 resets both at once.
     */
    public void applyTheme(int themeColor) {
        animateParentBackground(themeColor);
        for (int i = 0, len = container.getChildCount(); i < len; i++) {
            CompoundButton button = getButton(i);
            if (button != null) {
                applyButtonStyle(button, themeColor);
            }
        }
    }

    /**
     * Unchecking here goes through onCheckedChanged, but these buttons are not pressed, so the
     * listener is not called.
     */
    public void clearSelection() {
        for (int i = 0, len = container.getChildCount(); i < len; i++) {
            CompoundButton button = getButton(i);
            if (button != null)
                button.setChecked(false);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user taps count here. The programmatic setChecked calls from clearSelection and
        // uncheckOthers also land in this method, and this check keeps them from notifying the
        // listener or triggering further unchecking.
        if (buttonView.isPressed()) {
            if (listener == null) {
                L.e("请设置OnDropDownClickListener监听器");
            } else {
                // Unboxes the Integer index that render stored, which locates the matching
                // condition.
                int tag = (int) buttonView.getTag();
                ConditionItem item = conditions.get(tag);
                listener.onDropDownClick(buttonView, item, isChecked);
                // Runs after the listener, so if A is checked and the user taps B, the listener
                // sees B first and then A is unchecked, leaving only B checked.
                uncheckOthers(buttonView);
            }
        }
    }

    private void uncheckOthers(CompoundButton current) {
        for (int i = 0, len = container.getChildCount(); i < len; i++) {
            CompoundButton button = getButton(i);
            if (button != null && button != current) {
                button.setChecked(false);
            }
        }
    }

    // -1 (white) resets the default look without animating
    private void animateParentBackground(int themeColor) {
        // The container must already be attached to a parent when render or applyTheme runs,
        // because the parent's background is what changes.
        ViewGroup parent = (ViewGroup) container.getParent();
        if (themeColor == -1) {
            // Cancelling first stops a running animation from overwriting the reset color on its
            // next frame.
            cancelAnimation();
            parent.setBackgroundColor(-1);
        } else {
            animateBackground(parent, themeColor);
        }
    }

    /**
     * Returns resource ids rather than colors; applyButtonStyle resolves the chosen selector into
     * a ColorStateList.
     */
    private static int getTextColorRes(int themeColor) {
        return themeColor == -1 ?
                R.color.selector_condition_text_color :
                R.color.selector_condition_text_color_white;
    }

    private static Drawable createArrowDrawable(Resources resource, int themeColor) {
        int[] states = {android.R.attr.state_checked};
        StateListDrawable dropArrowStates = new StateListDrawable();

        int upDrawable = themeColor == -1 ? R.drawable.arrow_up : R.drawable.arrow_up_white;
        int downDrawable = themeColor == -1 ? R.drawable.arrow_down : R.drawable.arrow_down_white;
        // A StateListDrawable uses the first entry that matches, and the empty state set matches
        // everything, so the checked entry must be added before it. As a result, a checked button
        // shows the up arrow and any other button shows the down arrow.
        dropArrowStates.addState(states, resource.getDrawable(upDrawable));
        dropArrowStates.addState(new int[0], resource.getDrawable(downDrawable));
        return dropArrowStates;
    }

    private void applyButtonStyle(CompoundButton button, int themeColor) {
        Context context = button.getContext();
        ColorStateList tintColor = ContextCompat.getColorStateList(context, getTextColorRes(themeColor));
        button.setTextColor(tintColor);
        // A new drawable is built on every call, so buttons never share one StateListDrawable's
        // state.
        button.setCompoundDrawablesWithIntrinsicBounds(null, null,
                createArrowDrawable(context.getResources(), themeColor), null);
    }

    private void animateBackground(View view, int toColor) {
        cancelAnimation();
        // The animation always starts from white (-1), not from the current background, so
        // switching from one theme color to another passes through white.
        animator = ValueAnimator.ofObject(new ArgbEvaluator(), -1, toColor);
        // The duration comes from an integer resource and is read as milliseconds, as
        // ValueAnimator expects.
        animator.setDuration(context.getResources().getInteger(R.integer.company_animation_time));
        animator.addUpdateListener((ValueAnimator animator) -> applyAnimatedColor(view, animator));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    private static void applyAnimatedColor(View view, ValueAnimator animator) {
        int color = (int) animator.getAnimatedValue();
        view.setBackgroundColor(color);
    }

    private void cancelAnimation() {
        // isStarted is true both during the start delay and while the animation runs, so either
        // phase is cancelled.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    /**
     * Describes one drop-down: its id, the label shown on its button, the options it offers as
     * CodeNamePair entries, extra tags, and whether several options may be picked.
     */
    public static class ConditionItem {
        private int id;
        private String name;
        private List<CodeNamePair> items;
        private List<String> tags;
        private boolean multiple;
        /**
         * The builder does not set this field. It starts at -1, meaning nothing has been picked,
         * and transient keeps it out of Java serialization.
         */
        private transient int selectedIndex = -1;

        public static ConditionItemBuilder builder() {
            return new ConditionItemBuilder();
        }

        private ConditionItem(ConditionItemBuilder builder) {
            id = builder.id;
            name = builder.name;
            items = builder.items;
            tags = builder.tags;
            multiple = builder.multiple;
        }

        public boolean isMultiple() {
            return multiple;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public List<CodeNamePair> getItems() {
            return items;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        /**
         * Fields left unset stay at 0, null or false. build copies the list references, so later
         * changes to the passed lists show up in the item.
         */
        public static final class ConditionItemBuilder {
            private int id;
            private String name;
            private List<CodeNamePair> items;
            private List<String> tags;
            private boolean multiple;

            public ConditionItemBuilder setName(String name) {
                this.name = name;
                return this;
            }

            public ConditionItemBuilder setId(int id) {
                this.id = id;
                return this;
            }

            public ConditionItemBuilder setItems(List<CodeNamePair> items) {
                this.items = items;
                return this;
            }

            public ConditionItemBuilder setTags(List<String> tags) {
                this.tags = tags;
                return this;
            }

            public ConditionItemBuilder setMultiple(boolean multiple) {
                this.multiple = multiple;
                return this;
            }

            public ConditionItem build() {
                return new ConditionItem(this);
            }
        }
    }
}
