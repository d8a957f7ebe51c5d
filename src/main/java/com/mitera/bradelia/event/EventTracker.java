package com.mitera.bradelia.event;

import android.text.TextUtils;

import com.mitera.bradelia.data.store.UserManager;
import com.zalsara.lbase.util.L;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds one analytics event (an action name and its parameters p, p2, ...) and hands it to the
 * analytics code when sent. Each factory (obtain, get, getInstance, create, builder, newEvent)
 * starts a new event; every sending method (send, report, commit, build, track, ...) hands it on.
 * <p>
 * The hand-off point is {@link #deliver(JSONObject)}: the event goes to the sink set with
 * {@link #setSink(Sink)}, else to the analytics client of com.lordera.analysis
 * (TwlAnalysisClient.get().trackEvent) when that is part of the program. An event without an
 * action is dropped.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    /** Receives each sent event. */
    public interface Sink {
        void onEvent(JSONObject event);
    }

    private static volatile Sink sink;

    private String action;
    private final Map<String, String> params = new LinkedHashMap<>();
    private boolean sent;

    // ---------------------------------------------------------------- factories

    /** A new event. */
    public static EventTracker obtain() {
        return new EventTracker();
    }

    // ---------------------------------------------------------------- building

    /** Sets the action name. */
    public EventTracker action(String action) {
        this.action = action;
        return this;
    }

    /** Sets a parameter to the text of the value ("" for null). */
    public EventTracker param(String key, Object value) {
        if (key != null) {
            params.put(key, value == null ? "" : String.valueOf(value));
        }
        return this;
    }

    /** Sets every parameter of the map. */
    public EventTracker params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                param(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    /** Sets the parameters of a JSON object text (keys other than "action"). */
    public EventTracker setParams(String json) {
        JSONObject obj = parseJson(json);
        if (obj != null) {
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                if (!"action".equals(k)) {
                    param(k, obj.opt(k));
                }
            }
        }
        return this;
    }

    /** Sets the security id parameter. */
    public EventTracker secId(String securityId) {
        return param("securityId", securityId);
    }

    /** The action name set so far. */
    public String getAction() {
        return action;
    }

    /** The parameters set so far. */
    public Map<String, String> getParams() {
        return params;
    }

    // ---------------------------------------------------------------- sending

    /** Hands the event to the analytics code (once; later calls do nothing). */
    public void send() {
        if (sent) {
            return;
        }
        sent = true;
        if (TextUtils.isEmpty(action)) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("action", action);
            for (Map.Entry<String, String> e : params.entrySet()) {
                event.put(e.getKey(), e.getValue());
            }
            event.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            L.e(TAG, "event", e);
            return;
        }
        try {
            event.put("uid", UserManager.getUid());
            event.put("role", UserManager.getRole().get());
        } catch (Throwable t) {
            // no signed-in state yet (the application's storage is not up): sent without it
        }
        deliver(event);
    }

    // ---------------------------------------------------------------- events given as JSON text

    /** The JSON object of the text, null for empty or invalid text. */
    public static JSONObject parseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Sends the event that a server-given JSON text ("ba") describes: its "action" and its other
     * keys as parameters. Empty or invalid text, or one without an action, sends nothing.
     */
    public static void trackBa(String ba) {
        JSONObject obj = parseJson(ba);
        if (obj == null) {
            return;
        }
        String action = obj.optString("action");
        if (TextUtils.isEmpty(action)) {
            return;
        }
        new EventTracker().action(action).setParams(ba).send();
    }

    /**
     * Given a server JSON text ("ba") with an action, sends that event (the returned tracker is
     * already sent); given a plain action name, returns a new event with that action, to be
     * completed and sent by the caller.
     */
    public static EventTracker trackEvent(String baOrAction) {
        JSONObject obj = parseJson(baOrAction);
        if (obj != null) {
            EventTracker sent = new EventTracker();
            trackBa(baOrAction);
            sent.sent = true;
            return sent;
        }
        return new EventTracker().action(baOrAction);
    }

    /** Sends the pay button click of the given tag. */
    public static void trackPayClick(String tag) {
        new EventTracker().action("pay-click").param("p", tag).send();
    }

    // ---------------------------------------------------------------- hand-off

    /** Sets where sent events go (null: the analytics client). */
    public static void setSink(Sink newSink) {
        sink = newSink;
    }

    /**
     * The single hand-off of a built event: to the sink when one is set, else to
     * com.lordera.analysis.TwlAnalysisClient.get().trackEvent(event) when that class is present.
     */
    public static void deliver(JSONObject event) {
        Sink s = sink;
        if (s != null) {
            s.onEvent(event);
            return;
        }
        try {
            Class<?> client = Class.forName("com.lordera.analysis.TwlAnalysisClient");
            Object instance = client.getMethod("get").invoke(null);
            Method track = client.getMethod("trackEvent", JSONObject.class);
            track.invoke(instance, event);
        } catch (ClassNotFoundException e) {
            L.d(TAG, "event (no analytics client): %s", event);
        } catch (Exception e) {
            L.e(TAG, "analytics hand-off failed", e);
        }
    }
}
