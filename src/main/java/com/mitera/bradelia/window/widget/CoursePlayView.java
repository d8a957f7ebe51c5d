/*
 * Builds the course player's control panel in code and keeps it in step with the player. The owner
 * pushes duration and position in milliseconds through setProgress, the play look through
 * setPlayLevel, the state through setStatus and prev/next availability through setPrevNextEnable.
 * Each tap, and each finished drag of the bar, goes out once to the single CoursePlayListener. The
 * bar's range is in milliseconds, so the bar position and the seek value sent to the listener
 * share one unit. While the user drags, pushed positions leave the bar and the played time alone,
 * so the thumb does not jump back.
 */
package com.mitera.bradelia.window.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import java.util.Locale;

/**
 * The controls of the course player page: the item's subtitle, a progress bar with the played
 * and total time, and buttons for back 15 s, previous item, play/pause, next item and forward
 * 15 s. A replay button shows once the item has finished. Taps go to the listener.
 */
public class CoursePlayView extends LinearLayout {

    private final MTextView subTitleView;
    private final SeekBar seekBar;
    private final MTextView playedView;
    private final MTextView totalView;
    private final ImageView backwardView;
    private final ImageView previousView;
    private final ImageView playView;
    private final ImageView nextView;
    private final ImageView forwardView;
    private final MTextView replayView;
    private CoursePlayListener listener;
    /**
     * True between the start and the end of a touch drag on the bar; while it is set, setProgress
     * stops moving the bar and the played time, which follow the finger instead.
     */
    private boolean tracking;
    /**
     * Starts true so the first progress sets the bar's range even when the duration equals the
     * bar's current max; setNeedSetStep(true) forces this again after an item change.
     */
    private boolean needSetStep = true;
    /**
     * The last value given to setPlayLevel, kept only so getPlayLevel can return it.
     */
    private int playLevel;

    public CoursePlayView(Context context) {
        this(context, null);
    }

    public CoursePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        subTitleView = new MTextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subTitleView.setTextColor(Color.parseColor("#666666"));
        addView(subTitleView);

        LinearLayout progressRow = new LinearLayout(context);
        progressRow.setOrientation(HORIZONTAL);
        progressRow.setGravity(Gravity.CENTER_VERTICAL);
        playedView = newTime(context);
        progressRow.addView(playedView);
        seekBar = new SeekBar(context);
        progressRow.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        totalView = newTime(context);
        progressRow.addView(totalView);
        addView(progressRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        backwardView = newButton(context, R.drawable.views_course_backward);
        previousView = newButton(context, R.drawable.views_course_previous);
        playView = newButton(context, R.drawable.views_course_play);
        nextView = newButton(context, R.drawable.views_course_next);
        forwardView = newButton(context, R.drawable.views_course_forward);
        // Each button gets an equal share of the row's width and a 56 dp height, in the order back
        // 15 s, previous, play/pause, next, forward 15 s.
        for (ImageView button : new ImageView[]{backwardView, previousView, playView, nextView, forwardView}) {
            buttons.addView(button, new LayoutParams(0, dp(56), 1));
        }
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        replayView = new MTextView(context);
        replayView.setText(R.string.views_course_replay);
        replayView.setTextColor(Color.parseColor("#15B3B3"));
        replayView.setPadding(dp(12), dp(8), dp(12), dp(8));
        // Stays hidden until setStatus reports a finished or failed item.
        replayView.setVisibility(GONE);
        addView(replayView);

        backwardView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPrevClick();
            }
        });
        forwardView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNextClick();
            }
        });
        // The pairing follows the interface's own comments: the previous-item button calls
        // onPauseClick and the next-item button calls onPlayClick.
        previousView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPauseClick();
            }
        });
        nextView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlayClick();
            }
        });
        playView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTogglePlay();
            }
        });
        replayView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onReplayClick();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags by the user update the played label here, because setProgress writes
                // the label itself for positions it sets.
                if (fromUser) {
                    playedView.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The seek is sent once, on release, with the bar position in milliseconds, so
                // positions passed during the drag never reach the listener.
                tracking = false;
                if (listener != null) {
                    listener.onSeekTo(bar.getProgress());
                }
            }
        });
    }

    private MTextView newTime(Context context) {
        MTextView view = new MTextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        view.setTextColor(Color.parseColor("#999999"));
        view.setText(formatTime(0));
        return view;
    }

    private ImageView newButton(Context context, int icon) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        view.setScaleType(ImageView.ScaleType.CENTER);
        return view;
    }

    public void setOnControllerClick(CoursePlayListener listener) {
        this.listener = listener;
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    /** The duration and position in milliseconds. */
    public void setProgress(long duration, long progress) {
        // The range is reset only when asked or when the duration (cast to int) differs, so
        // repeated ticks for the same item do not call setMax each time; a negative duration gives
        // a range of 0.
        if (needSetStep || seekBar.getMax() != (int) duration) {
            seekBar.setMax((int) Math.max(0, duration));
            needSetStep = false;
        }
        if (!tracking) {
            // The thumb is clamped into 0..duration, e.g. duration 125000 and progress 130000 put
            // it at 125000, yet the label still prints the unclamped 02:10.
            seekBar.setProgress((int) Math.max(0, Math.min(progress, duration)));
            playedView.setText(formatTime(progress));
        }
        totalView.setText(formatTime(duration));
    }

    /** The next progress sets the bar's range again (after the item changed). */
    public void setNeedSetStep(boolean needSetStep) {
        this.needSetStep = needSetStep;
    }

    /** 1 shows the pause look (playing), 3 the preparing look, 0 the play look. */
    public void setPlayLevel(int level) {
        this.playLevel = level;
        // Any level other than 1 shows the play icon, and only level 3 is also dimmed to half
        // opacity.
        playView.setImageResource(level == 1 ? R.drawable.views_course_pause : R.drawable.views_course_play);
        playView.setAlpha(level == 3 ? 0.5f : 1f);
    }

    public int getPlayLevel() {
        return playLevel;
    }

    /** The player state: finished (2) or failed (-2) offers a replay. */
    public void setStatus(int status) {
        // Every other state hides the replay button again.
        replayView.setVisibility(status == 2 || status == -2 ? VISIBLE : GONE);
    }

    public void setPrevNextEnable(boolean prevEnable, boolean nextEnable) {
        previousView.setEnabled(prevEnable);
        // Disabled buttons don't react to taps and are dimmed to 30% opacity.
        previousView.setAlpha(prevEnable ? 1f : 0.3f);
        nextView.setEnabled(nextEnable);
        nextView.setAlpha(nextEnable ? 1f : 0.3f);
    }

    static String formatTime(long millis) {
        // Seconds are truncated and never negative, and minutes are not wrapped into hours, e.g.
        // 3725000 ms gives 3725 s and prints 62:05.
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private int dp(float value) {
        // Converts dips to pixels for this screen's density, truncating the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Told of the taps on the controls. */
    public interface CoursePlayListener {
        void onTogglePlay();

        /** The bar was dragged to the position in milliseconds. */
        void onSeekTo(int progress);

        /** Next item. */
        void onPlayClick();

        /** Previous item. */
        void onPauseClick();

        /** Back 15 seconds. */
        void onPrevClick();

        /** Forward 15 seconds. */
        void onNextClick();

        void onReplayClick();
    }
}
