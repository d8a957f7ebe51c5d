/*
 * Shows a list of messages one at a time as TextViews in a ViewFlipper, moving to the next message
 * after each flip interval. XML attributes set the text style, gravity, interval, duration and
 * animation direction once, in the constructor. show and showWithAnimations store the list and
 * post setupFlipper to the view's message queue. setupFlipper builds the first TextView and, when
 * there is more than one message, starts flipping and hooks the in-animation so that each finished
 * animation advances currentIndex and fills the next TextView. Item views are reused by slot, and
 * each carries its message index as its tag so that clicks can report the position.
 */
package com.mitera.hunter.foundation.widget.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;
import androidx.annotation.Nullable;

import com.mitera.hunter.R;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView<T> extends ViewFlipper {
    private int interval = 3000;
    /**
     * True only when the XML sets hunter_animDuration; otherwise the animation resources keep
     * their own durations and animDuration is not applied.
     */
    private boolean hasAnimDuration = false;
    private int animDuration = 1000;
    /**
     * Held in sp, because it is passed to TextView.setTextSize(float).
     */
    private int textSize = 14;
    private int textColor = Color.BLACK;
    private boolean singleLine = false;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    /**
     * Values 0 to 3 pick the in/out animation pair in initAttributes; any other value keeps the
     * bottom-in/top-out default.
     */
    private int direction = 0;
    private int inAnim = R.anim.hunter_marquee_anim_bottom_in;
    private int outAnim = R.anim.hunter_marquee_anim_top_out;

    /**
     * Index into messages; it is reset in setupFlipper, advanced and wrapped in onAnimationEnd,
     * and written as each item view's tag.
     */
    private int currentIndex;

    private List<T> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Set while an in-animation runs, so that an animation starting during that time is cancelled.
     */
    private boolean animating = false;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Both constructors pass 0 for defStyleAttr, and each read below falls back to the field's
        // initial value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.hunter_MarqueeView, defStyleAttr, 0);
        interval = typedArray.getInteger(R.styleable.hunter_MarqueeView_hunter_interval, interval);
        hasAnimDuration = typedArray.hasValue(R.styleable.hunter_MarqueeView_hunter_animDuration);
        animDuration = typedArray.getInteger(R.styleable.hunter_MarqueeView_hunter_animDuration, animDuration);
        singleLine = typedArray.getBoolean(R.styleable.hunter_MarqueeView_hunter_singleLine, false);
        if (typedArray.hasValue(R.styleable.hunter_MarqueeView_hunter_textSize)) {
            // getDimension yields pixels but setTextSize(float) takes sp, so the value goes back
            // through ViewUtils.px2sp; without the attribute, textSize stays at 14 sp.
            textSize = (int) typedArray.getDimension(R.styleable.hunter_MarqueeView_hunter_textSize, textSize);
            textSize = ViewUtils.px2sp(context,textSize);
        }
        textColor = typedArray.getColor(R.styleable.hunter_MarqueeView_hunter_textColor, textColor);

        // Unknown gravity codes hit the default branch and keep the left, vertically centred
        // value.
        int gravityType = typedArray.getInt(R.styleable.hunter_MarqueeView_hunter_gravity, 0);
        switch (gravityType) {
            case 0:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                break;
        }

        if (typedArray.hasValue(R.styleable.hunter_MarqueeView_hunter_direction)) {
            direction = typedArray.getInt(R.styleable.hunter_MarqueeView_hunter_direction, direction);
            //通过动画框架设置动画方向，
            switch (direction) {
                case 0:
                    inAnim = R.anim.hunter_marquee_anim_bottom_in;
                    outAnim = R.anim.hunter_marquee_anim_top_out;
                    break;
                case 1:
                    inAnim = R.anim.hunter_marquee_anim_top_in;
                    outAnim = R.anim.hunter_marquee_anim_bottom_out;
                    break;
                case 2:
                    inAnim = R.anim.hunter_marquee_anim_right_in;
                    outAnim = R.anim.hunter_marquee_anim_left_out;
                    break;
                case 3:
                    inAnim = R.anim.hunter_marquee_anim_left_in;
                    outAnim = R.anim.hunter_marquee_anim_right_out;
                    break;
                // Unknown direction codes keep the bottom-in/top-out pair from the field
                // initialisers.
                default:
                    break;
            }
        } else {
            // Without the attribute, the default bottom-in/top-out pair is set again.
            inAnim = R.anim.hunter_marquee_anim_bottom_in;
            outAnim = R.anim.hunter_marquee_anim_top_out;
        }
        typedArray.recycle();
        // Applies the interval (3000 ms unless the XML overrides it) to the flipper's automatic
        // advance.
        setFlipInterval(interval);
    }

    /**
     * Uses the animation pair chosen from the XML direction.
     */
    public void show(List<T> messages) {
        showWithAnimations(messages, inAnim, outAnim);
    }

    /**
     * An empty list returns at once and leaves the current views and list as they were. The list
     * is kept by reference, so setupFlipper reads whatever it holds when the posted task runs.
     */
    public void showWithAnimations(List<T> messages, @AnimRes int inAnim, @AnimRes final int outAnim) {
        if (ViewUtils.isEmpty(messages)) {
            return;
        }
        setMessages(messages);
        postStart(inAnim, outAnim);
    }

    private void postStart(@AnimRes final int inAnim, @AnimRes final int outAnim) {
        // Deferred through the view's message queue, so the views are rebuilt on the UI thread
        // after the current call returns.
        post(new Runnable() {
            @Override
            public void run() {
                setupFlipper(inAnim, outAnim);
            }
        });
    }

    private void setupFlipper(@AnimRes int inAnim, @AnimRes int outAnim) {
        // Drops the children and animation left by an earlier call before the first item is built.
        removeAllViews();
        clearAnimation();

        if (messages == null || messages.isEmpty()) {
            // Unlike showWithAnimations, which returns quietly, this throws when the list is null
            // or empty at the time the posted task runs.
            throw new RuntimeException("The messages cannot be empty!");
        }

        // Starts again from the first message, so the first view gets tag 0.
        currentIndex = 0;
        TextView textView = obtainItemView(messages.get(currentIndex));
        addView(textView);
        // A single message gets no animations and no flipping; flipping started by an earlier call
        // is stopped. The listener below is then attached only if an in-animation is left over
        // from an earlier call.
        if (messages.size() > 1) {
            setAnimations(inAnim, outAnim);
            startFlipping();
        } else {
            stopFlipping();
        }

        if (getInAnimation() != null) {
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    //保证视图出现完全
                    if (animating) {
                        animation.cancel();
                    }

                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Advance and wrap: with 3 messages, index 2 becomes 3 and is reset to 0.
                    currentIndex++;
                    if (currentIndex >= messages.size()) {
                        currentIndex = 0;
                    }
                    //put item textView
                    TextView next = obtainItemView(messages.get(currentIndex));
                    // A reused child already belongs to the flipper, and adding a view that has a
                    // parent throws, so only a newly created view is added.
                    if (next.getParent() == null) {
                        addView(next);
                    }
                    // Clears the flag so that the next in-animation start is not cancelled.
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private TextView obtainItemView(T message) {
        // Reuses the child after the displayed one, wrapping at three: with child 2 displayed,
        // child 0 is taken. getChildAt returns null for a missing slot, and a new view is made
        // below.
        TextView textView = (TextView) getChildAt((getDisplayedChild() + 1) % 3);
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL | gravity);
            textView.setTextColor(textColor);
            textView.setTextSize(textSize);
            textView.setIncludeFontPadding(true);
            textView.setSingleLine(singleLine);
            if (singleLine) {
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }

            // Attached only when the view is created; it reads onItemClickListener at click time,
            // so a listener set later still applies.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getPosition(), (TextView) v);
                    }
                }
            });
        }
        // CharSequence messages are shown as they are, TextProvider messages through getText, and
        // anything else as empty text.
        textView.setText(message instanceof CharSequence ? (CharSequence) message
                : message instanceof TextProvider
                ? ((TextProvider) message).getText() : "");
        // getPosition reads this index back when the view is displayed.
        textView.setTag(currentIndex);
        return textView;
    }

    public int getPosition() {
        // Unboxes the tag that obtainItemView set on the displayed view, so a child must exist,
        // which means setupFlipper has run.
        return (Integer) getCurrentView().getTag();
    }

    public List<T> getMessages() {
        return messages;
    }

    public void setMessages(List<T> messages) {
        this.messages = messages;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void setAnimations(int inAnim, int outAnim) {
        Animation in = AnimationUtils.loadAnimation(getContext(), inAnim);
        // Only a duration given in the XML overrides the animation resource's own duration.
        if (hasAnimDuration) {
            in.setDuration(animDuration);
        }
        setInAnimation(in);

        Animation out = AnimationUtils.loadAnimation(getContext(), outAnim);
        if (hasAnimDuration) {
            out.setDuration(animDuration);
        }
        setOutAnimation(out);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
