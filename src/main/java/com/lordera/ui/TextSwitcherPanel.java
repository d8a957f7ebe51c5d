/*
 * Cycles through a list of strings in a TextSwitcher, showing each one for three seconds. One
 * handler message kind drives the loop: each message shows the current item, advances a wrapping
 * index and schedules the next message. start replaces the list and restarts at the first item.
 * Detaching from the window pauses the loop and remembers whether it was running; attaching again
 * resumes it after the normal delay.
 */
package com.lordera.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

public class TextSwitcherPanel extends TextSwitcher {

    private static final int ANIMATION_RUNNING = 1;

    private static final long ANIMATION_DELAY = 3000L;

    /**
     * Holds 12 dp converted to pixels, unless an attribute overrides it.
     */
    private int textSize = 12;

    private int textColor;

    /**
     * Position of the next item to show; it wraps to 0 after the last item.
     */
    private int index = 0;

    private ViewFactory mFactory;

    private final List<String> list = new ArrayList<>();

    /**
     * Set on detach when a cycle message was pending, so onAttachedToWindow knows whether to
     * resume.
     */
    private boolean resumeOnAttach;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ANIMATION_RUNNING:
                    int size = list.size();
                    if (size > 0) {
                        String text = list.get(index);
                        setText(text);
                        // For three items, showing index 2 wraps the index back to 0.
                        if (index == size - 1) {
                            index = 0;
                        } else {
                            index++;
                        }
                        // A single item is shown once and nothing further is scheduled.
                        if (size > 1) {
                            startWithInterval();
                        }


                        return true;
                    }
                    break;
            }
            return false;
        }
    });


    public TextSwitcherPanel(Context context) {
        this(context, null);
    }

    public TextSwitcherPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, getResources().getDisplayMetrics());
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TextSwitcherPanel);
        textColor = typedArray.getColor(R.styleable.TextSwitcherPanel_panel_text_color, Color.WHITE);
        textSize = typedArray.getDimensionPixelSize(R.styleable.TextSwitcherPanel_panel_text_size, textSize);
        typedArray.recycle();
        init(context);
    }

    /**
     * No attributes are read here, so a null factory makes the built-in views use 12 px and color
     * 0.
     */
    public TextSwitcherPanel(Context context, AttributeSet attrs, ViewFactory viewFactory) {
        super(context, attrs);
        mFactory = viewFactory;
        init(context);
    }

    private void init(Context context) {
        if (mFactory != null) {
            setFactory(mFactory);
        } else {
            setFactory(new ViewFactory() {
                @Override
                public View makeView() {
                    // Each view is a single line that ends in an ellipsis; its text size is in
                    // pixels because textSize was already converted.
                    TextView tv = new TextView(context);
                    tv.setSingleLine();
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    tv.setTextColor(textColor);
                    tv.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    return tv;
                }
            });
        }
    }


    /**
     * A null or empty list is ignored, and the current cycle keeps running.
     */
    public void start(List<String> infoList) {
        if (infoList == null || infoList.isEmpty()) {
            return;
        }
        list.clear();
        list.addAll(infoList);
        // Calls stop first, so a second start never leaves two message chains running.
        startImmediately();
    }


    /**
     * Gives the index of the next item, not of the item on screen.
     */
    public int getIndex() {
        return index;
    }

    private void startImmediately() {
        stop();
        handler.sendEmptyMessage(ANIMATION_RUNNING);
    }

    private void startWithInterval() {
        handler.sendEmptyMessageDelayed(ANIMATION_RUNNING, ANIMATION_DELAY);
    }

    public void stop() {
        index = 0;
        // Clearing resumeOnAttach keeps an explicit stop from being undone by a later attach.
        resumeOnAttach = false;
        handler.removeMessages(ANIMATION_RUNNING);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            // Guards against adding a second chain if a cycle message was posted while detached.
            if (!handler.hasMessages(ANIMATION_RUNNING)) {
                startWithInterval();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        resumeOnAttach = handler.hasMessages(ANIMATION_RUNNING);
        handler.removeMessages(ANIMATION_RUNNING);
        super.onDetachedFromWindow();
    }
}
