package com.mitera.bradelia.event.staytime;

import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.EventTracker;

/**
 * Measures how long a page (a resume) is looked at and how far its list was scrolled. start and
 * pause bracket the visible time (it adds up over several starts); stop sends the event
 * "resume-stay-time" with p = milliseconds visible and p2 = the deepest list position reached,
 * then starts over.
 */
public class StayTimeTracker {

    private Object param;
    private RecyclerView recyclerView;
    private long startedAt = -1;
    private long visibleMillis;
    private int deepestPosition;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            noteDepth(rv);
        }
    };

    /** Sets the parameters of the page being tracked. */
    public void setParamBean(Object param) {
        this.param = param;
    }

    /** The parameters of the page being tracked. */
    @SuppressWarnings("unchecked")
    public <T> T getParamBean() {
        return (T) param;
    }

    /** Follows the scrolling of the page's list (replacing a list attached before). */
    public void attach(RecyclerView list) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = list;
        if (list != null) {
            list.addOnScrollListener(scrollListener);
            noteDepth(list);
        }
    }

    /** The page became visible. */
    public void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    /** The page was hidden for now. */
    public void pause() {
        if (startedAt >= 0) {
            visibleMillis += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    /** The page was left: the stay is sent (when it lasted) and counting starts over. */
    public void stop() {
        pause();
        if (visibleMillis > 0) {
            EventTracker.obtain().action("resume-stay-time")
                    .param("p", visibleMillis)
                    .param("p2", deepestPosition)
                    .send();
        }
        visibleMillis = 0;
        deepestPosition = 0;
    }

    private void noteDepth(RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm == null || lm.getChildCount() == 0) {
            return;
        }
        android.view.View last = lm.getChildAt(lm.getChildCount() - 1);
        if (last != null) {
            deepestPosition = Math.max(deepestPosition, lm.getPosition(last));
        }
    }
}
