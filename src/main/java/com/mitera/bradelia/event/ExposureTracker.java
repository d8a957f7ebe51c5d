/*
 * Sends one "list-exposure" event for each item the first time it shows in a tracked RecyclerView
 * or ListView. register creates a Tracked record for the list through start and hooks scroll and
 * layout signals. Those signals call reportVisible, which walks the positions on screen and passes
 * each item to report. report builds a key for the item and sends the event only when that key is
 * new in the list's reported set. The event merges the list's extra parameters, the position and
 * the item's annotated fields. onForeground empties every reported set, so items can be sent
 * again.
 */
package com.mitera.bradelia.event;

import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.utils.ActivityTracker;
import com.mitera.bradelia.exception.ListAnalyticsException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Reports list items as they come into view: each item shown for the first time sends the event
 * "list-exposure" with the list's extra parameters, the item's position (p) and the fields its
 * class names with @EventBind or @EventFields ("eventParam:fieldName"). A list is tracked once;
 * tracking it again throws ListAnalyticsException. Each time the app comes back to the
 * foreground the items count as unseen again.
 */
public class ExposureTracker implements ActivityTracker.StateCallback {

    private static final String ACTION = "list-exposure";

    /**
     * Single shared instance: the constructor is private, so getInstance and get both return this
     * object, and all lists share one tracked map.
     */
    private static final ExposureTracker INSTANCE = new ExposureTracker();

    /** The lists tracked, with their extra parameters and the items already reported. */
    private final Map<View, Tracked> tracked = new WeakHashMap<>();

    private ExposureTracker() {
    }

    public static ExposureTracker getInstance() {
        return INSTANCE;
    }

    /** Same as getInstance. */
    public static ExposureTracker get() {
        return INSTANCE;
    }

    /** Tracks the items of the RecyclerView. */
    public void register(final RecyclerView list, Map<String, String> extra) throws ListAnalyticsException {
        // start throws before any listener is added, so a second register call on the same list
        // adds no further listeners.
        final Tracked t = start(list, extra);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                reportVisible(rv, t);
            }
        });
        // Posted so the first check runs after the list has laid out its children; before that
        // there are no children to report.
        list.post(new Runnable() {
            @Override
            public void run() {
                reportVisible(list, t);
            }
        });
    }

    /** Tracks the items of the ListView. */
    public void register(final ListView list, Map<String, String> extra) throws ListAnalyticsException {
        final Tracked t = start(list, extra);
        // Observed through the view tree, so the list's own scroll listener stays in place.
        final Runnable check = new Runnable() {
            @Override
            public void run() {
                reportVisible(list, t, list.getFirstVisiblePosition(), list.getChildCount());
            }
        };
        final android.view.ViewTreeObserver.OnScrollChangedListener scroll = new android.view.ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                check.run();
            }
        };
        final android.view.ViewTreeObserver.OnGlobalLayoutListener layout = new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                check.run();
            }
        };
        // The listeners are bound to the view tree on each attach and removed on detach, so a list
        // that leaves and rejoins a window is observed through its current tree.
        list.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnScrollChangedListener(scroll);
                v.getViewTreeObserver().addOnGlobalLayoutListener(layout);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnScrollChangedListener(scroll);
                v.getViewTreeObserver().removeOnGlobalLayoutListener(layout);
            }
        });
        // A list that is already attached gets no attach callback for its current window, so the
        // listeners are also added here.
        if (list.getWindowToken() != null) {
            list.getViewTreeObserver().addOnScrollChangedListener(scroll);
            list.getViewTreeObserver().addOnGlobalLayoutListener(layout);
        }
        list.post(check);
    }

    /** Back in the foreground: every tracked list's items count as unseen again. */
    @Override
    public synchronized void onForeground() {
        // Locks this and then each record, in the same way that report locks only the record while
        // it adds a key.
        for (Tracked t : tracked.values()) {
            synchronized (t) {
                t.reported.clear();
            }
        }
    }

    @Override
    public void onBackground() {
    }

    /**
     * Synchronized so two registrations of the same list cannot both pass the duplicate check. The
     * extra entries are copied, so later changes to the caller's map do not reach the events.
     */
    private synchronized Tracked start(View list, Map<String, String> extra) throws ListAnalyticsException {
        if (list == null) {
            throw new ListAnalyticsException("no list to track");
        }
        if (tracked.containsKey(list)) {
            throw new ListAnalyticsException("list already tracked");
        }
        Tracked t = new Tracked();
        if (extra != null) {
            t.extra.putAll(extra);
        }
        tracked.put(list, t);
        return t;
    }

    private void reportVisible(ListView list, Tracked t, int first, int count) {
        Adapter adapter = list.getAdapter();
        if (adapter == null) {
            return;
        }
        // The end is clamped to the adapter's count: first 3 with 5 children and 6 items gives end
        // 6, so positions 3 to 5 are reported.
        int end = Math.min(adapter.getCount(), first + count);
        for (int pos = Math.max(0, first); pos < end; pos++) {
            report(t, pos, adapter.getItem(pos));
        }
    }

    private void reportVisible(RecyclerView list, Tracked t) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        RecyclerView.LayoutManager lm = list.getLayoutManager();
        if (adapter == null || lm == null) {
            return;
        }
        // Found by getMethod, so only a public getItem(int) of the adapter's class or its
        // supertypes is used; without one, every item is null and is keyed by position.
        Method getItem = null;
        try {
            getItem = adapter.getClass().getMethod("getItem", int.class);
        } catch (NoSuchMethodException e) {
            // items without a getItem are reported by position only
        }
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            if (child == null) {
                continue;
            }
            int pos = lm.getPosition(child);
            Object item = null;
            if (getItem != null) {
                try {
                    item = getItem.invoke(adapter, pos);
                } catch (Exception e) {
                    item = null;
                }
            }
            report(t, pos, item);
        }
    }

    private void report(Tracked t, int position, Object item) {
        Map<String, String> itemParams = itemParams(item);
        // A null item is keyed "#" plus its position, so position 4 counts once, whatever is shown
        // there.
        String key = item == null ? "#" + position : itemKey(item, itemParams, position);
        synchronized (t) {
            // add returns false for a key already in the set; that is what limits each item to one
            // event until onForeground clears the set.
            if (!t.reported.add(key)) {
                return;
            }
        }
        // Later puts replace earlier ones in the event's parameter map, so p overrides an extra
        // parameter named p, and an item field sent as p would override the position.
        EventTracker event = EventTracker.obtain().action(ACTION).params(t.extra).param("p", position);
        event.params(itemParams).send();
    }

    private static String itemKey(Object item, Map<String, String> itemParams, int position) {
        String[] keys = keys(item.getClass());
        if (keys.length == 0) {
            // Without key fields, the key is made from the identity hash and the position, so one
            // object counts once at each position it appears in.
            return item.getClass().getName() + "@" + System.identityHashCode(item) + "#" + position;
        }
        // With keys {"id"} and an item whose id is 42, the key is the class name followed by
        // "|42"; items of one class with equal key values count as a single exposure.
        StringBuilder sb = new StringBuilder(item.getClass().getName());
        for (String k : keys) {
            sb.append('|').append(fieldValue(item, k));
        }
        return sb.toString();
    }

    private static String[] keys(Class<?> c) {
        // EventBind wins over EventFields when a class carries both; a class with neither has no
        // keys.
        EventBind bind = c.getAnnotation(EventBind.class);
        if (bind != null) {
            return bind.keys();
        }
        EventFields fields = c.getAnnotation(EventFields.class);
        return fields != null ? fields.keys() : new String[0];
    }

    private static Map<String, String> itemParams(Object item) {
        Map<String, String> map = new LinkedHashMap<>();
        if (item == null) {
            return map;
        }
        String[] pairs;
        EventBind bind = item.getClass().getAnnotation(EventBind.class);
        if (bind != null) {
            pairs = bind.params();
        } else {
            EventFields fields = item.getClass().getAnnotation(EventFields.class);
            pairs = fields != null ? fields.params() : new String[0];
        }
        for (String pair : pairs) {
            // The pair "jobId:id" sends field id as jobId; a pair without a colon uses the same
            // text as both the parameter name and the field name.
            int colon = pair.indexOf(':');
            String name = colon < 0 ? pair : pair.substring(0, colon);
            String field = colon < 0 ? pair : pair.substring(colon + 1);
            map.put(name, fieldValue(item, field));
        }
        return map;
    }

    private static String fieldValue(Object item, String name) {
        // Searches from the item's class up through its superclasses and stops before Object, so a
        // field declared in a subclass hides one of the same name higher up.
        for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                Object v = f.get(item);
                // A null field value becomes the empty string, and so does a field that is found
                // nowhere.
                return v == null ? "" : String.valueOf(v);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Per-list state: the copied extra parameters and the keys already reported; report and
     * onForeground lock the record itself when they touch reported.
     */
    private static class Tracked {
        final Map<String, String> extra = new LinkedHashMap<>();
        final Set<String> reported = new HashSet<>();
    }
}
