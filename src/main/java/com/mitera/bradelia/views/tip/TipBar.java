package com.mitera.bradelia.views.tip;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

/**
 * A yellow bar that shows one tip at a time (a text, an optional icon, an action and a close
 * button). Tips are added by tag; removing the shown tip shows the next one kept, and the bar
 * hides itself once no tip is left. A caller may also show its own view in place of the tip.
 */
public class TipBar extends FrameLayout {

    private final TipManager manager = new TipManager();
    private LinearLayout commonView;
    private ImageView closeLeft;
    private MTextView contentView;
    private MTextView actionView;
    private ImageView closeRight;
    private FrameLayout customContainer;
    private TipManager.Tip shownTip;

    public TipBar(Context context) {
        super(context);
        init(context);
    }

    public TipBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TipBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        commonView = new LinearLayout(context);
        commonView.setOrientation(LinearLayout.HORIZONTAL);
        commonView.setGravity(Gravity.CENTER_VERTICAL);
        commonView.setBackgroundColor(Color.parseColor("#FFF8E1"));
        commonView.setMinimumHeight(dp(40));
        commonView.setPadding(dp(12), 0, dp(12), 0);

        closeLeft = newCloseButton(context);
        commonView.addView(closeLeft, new LinearLayout.LayoutParams(dp(28), dp(28)));

        contentView = new MTextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        contentView.setTextColor(Color.parseColor("#FF7E00"));
        contentView.setCompoundDrawablePadding(dp(6));
        contentView.setMaxLines(2);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        contentParams.topMargin = dp(8);
        contentParams.bottomMargin = dp(8);
        commonView.addView(contentView, contentParams);

        actionView = new MTextView(context);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionView.setTextColor(Color.parseColor("#FF7E00"));
        actionView.setPadding(dp(10), dp(4), dp(4), dp(4));
        commonView.addView(actionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        closeRight = newCloseButton(context);
        commonView.addView(closeRight, new LinearLayout.LayoutParams(dp(28), dp(28)));

        addView(commonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        customContainer = new FrameLayout(context);
        customContainer.setVisibility(GONE);
        addView(customContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private ImageView newCloseButton(Context context) {
        ImageView close = new ImageView(context);
        close.setScaleType(ImageView.ScaleType.CENTER);
        close.setImageResource(R.drawable.views_tip_ic_close);
        close.setVisibility(GONE);
        return close;
    }

    /** Shows the tip in the bar and makes the bar visible. */
    public void showTip(TipManager.Tip tip) {
        shownTip = tip;
        customContainer.removeAllViews();
        customContainer.setVisibility(GONE);
        commonView.setVisibility(VISIBLE);
        bind(tip);
        setVisibility(VISIBLE);
    }

    /** Shows the tip kept under the tag; does nothing when there is none. */
    public void showTip(String tag) {
        TipManager.Tip tip = manager.get(tag);
        if (tip != null) {
            showTip(tip);
        }
    }

    /** Keeps the tip under the tag; it shows at once when the bar shows nothing else. */
    public void addTip(String tag, TipManager.Tip tip) {
        manager.add(tag, tip);
        if ((shownTip == null || manager.tagOf(shownTip) == null) && customContainer.getVisibility() != VISIBLE) {
            showTip(tip);
        }
    }

    /**
     * Drops the tip with the tag. When it was the one shown, the next kept tip shows, or the bar
     * hides when none is left.
     */
    public void removeTip(String tag) {
        TipManager.Tip removed = manager.remove(tag);
        if (removed != null && removed == shownTip) {
            shownTip = null;
            String next = manager.firstTag();
            if (next != null) {
                showTip(next);
            } else {
                setVisibility(GONE);
            }
        }
    }

    public boolean hasTip(String tag) {
        return manager.has(tag);
    }

    public TipManager.Tip getTip(String tag) {
        return manager.get(tag);
    }

    /** Whether no tip is kept. */
    public boolean isEmpty() {
        return manager.isEmpty();
    }

    /** Shows the caller's view in the bar, in place of the tip's own view. */
    public void showView(View view) {
        customContainer.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            customContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            customContainer.setVisibility(VISIBLE);
        } else {
            customContainer.setVisibility(GONE);
        }
        commonView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /** Shows or hides the tip's own view (text, action, close). */
    public void setCommonViewVisibility(int visibility) {
        commonView.setVisibility(visibility);
        if (visibility == VISIBLE) {
            customContainer.setVisibility(GONE);
        }
    }

    private void bind(TipManager.Tip tip) {
        contentView.setText(tip == null ? null : tip.content);
        contentView.setCompoundDrawablesWithIntrinsicBounds(tip == null ? 0 : tip.contentLeftIcon, 0, 0, 0);
        boolean hasAction = tip != null && !TextUtils.isEmpty(tip.actionText) && tip.actionListener != null;
        actionView.setVisibility(hasAction ? VISIBLE : GONE);
        actionView.setText(hasAction ? tip.actionText : null);
        actionView.setOnClickListener(hasAction ? tip.actionListener : null);
        boolean hasClose = tip != null && tip.closeListener != null;
        closeLeft.setVisibility(hasClose && tip.closeOnLeft ? VISIBLE : GONE);
        closeRight.setVisibility(hasClose && !tip.closeOnLeft ? VISIBLE : GONE);
        closeLeft.setOnClickListener(hasClose ? tip.closeListener : null);
        closeRight.setOnClickListener(hasClose ? tip.closeListener : null);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
