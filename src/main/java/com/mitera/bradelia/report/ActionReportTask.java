package com.mitera.bradelia.report;

import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.event.EventTracker;
import com.zalsara.lbase.util.SP;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The identity-switch reminder a system message (switchType 4) sets for a day: when that day
 * comes, the reminder is reported once. Each message sets its reminder only once, also across
 * restarts; the message id is remembered for that.
 */
public class ActionReportTask implements Runnable {
    private static final String KEY_PREFIX = "action_report_task_";
    private static final Set<Long> SCHEDULED = Collections.synchronizedSet(new HashSet<Long>());

    private final long time;
    private final long messageId;
    private final String source;

    /** @param time when the reminder is due, in milliseconds; messageId the message that set it */
    public ActionReportTask(long time, long messageId) {
        this(time, messageId, null);
    }

    /** @param source the database the message is stored in, reported with it */
    public ActionReportTask(long time, long messageId, String source) {
        this.time = time;
        this.messageId = messageId;
        this.source = source;
    }

    /**
     * Schedules the reminder unless this message already set it; returns whether it was new. A
     * due time already passed is reported at once.
     */
    public boolean startIfNew() {
        if (messageId <= 0 || time <= 0) {
            return false;
        }
        String key = KEY_PREFIX + messageId;
        SP sp = SP.get();
        long stored = sp.getLong(key, 0L);
        if (stored < 0L || !SCHEDULED.add(messageId)) {
            return false;
        }
        if (stored == 0L) {
            sp.putLong(key, time);
        }
        long delay = Math.max(0L, time - System.currentTimeMillis());
        HandlerFactory.SCHEDULER.schedule(this, delay, TimeUnit.MILLISECONDS);
        return stored == 0L;
    }

    @Override
    public void run() {
        EventTracker.obtain()
                .action("switch-identity-remind")
                .param("p", String.valueOf(messageId))
                .param("p2", String.valueOf(time))
                .param("p3", source == null ? "" : source)
                .send();
        SP.get().putLong(KEY_PREFIX + messageId, -1L);
    }
}
