/*
 * Thin wrappers around Android broadcast registration and sending, in two kinds: in-process
 * delivery through LocalBroadcastManager and system-wide delivery through Context. Register and
 * unregister calls must use the same kind, since a receiver registered locally is unknown to
 * Context and the reverse. The register and unregister helpers silently ignore null or empty
 * arguments; the send helpers have no such guard.
 */
package com.mitera.bradelia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ReceiverUtils {

    /**
     * Registers r for every action named in intentName on the in-process manager. Does nothing
     * when any argument is null or no action is given, and the caller gets no sign that
     * registration was skipped.
     */
    public static void registerLocalReceiver(Context c, BroadcastReceiver r, String... intentName) {
        if (c == null || r == null || intentName == null || intentName.length == 0) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        // The one-action branch adds the same single action the loop would, so both paths build
        // the same filter.
        if (intentName.length == 1) {
            intentFilter.addAction(intentName[0]);
        } else {
            for (String inter : intentName) {
                intentFilter.addAction(inter);
            }
        }

        LocalBroadcastManager.getInstance(c).registerReceiver(r, intentFilter);
    }


    /**
     * Each receiver is unregistered in its own try, so one failure is logged at info level and
     * does not stop the rest.
     */
    public static void unregisterLocalReceivers(Context c, BroadcastReceiver... rs) {
        if (c == null || rs == null || rs.length == 0) {
            return;
        }
        for (BroadcastReceiver r : rs) {
            try {
                LocalBroadcastManager.getInstance(c).unregisterReceiver(r);
            } catch (Exception e) {
                Log.i("ReceiverUtils", "unregister error", e);
            }
        }
    }

    /**
     * The argument order differs from registerLocalReceiver: here the filter comes before the
     * receiver.
     */
    public static void registerReceiver(Context c, IntentFilter intentFilter, BroadcastReceiver r) {
        if (c == null || intentFilter == null || r == null) {
            return;
        }
        c.registerReceiver(r, intentFilter);
    }


    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered; catching per receiver lets a repeated unregister pass with only a log line.
     */
    public static void unregisterReceivers(Context c, BroadcastReceiver... rs) {
        if (c == null || rs == null || rs.length == 0) {
            return;
        }
        for (BroadcastReceiver r : rs) {
            try {
                c.unregisterReceiver(r);
            } catch (Exception e) {
                Log.i("ReceiverUtils", "unregister error", e);
            }
        }
    }

    /**
     * setFlags replaces any flags already on the intent rather than adding to them. A null c or
     * intent throws.
     */
    public static void sendBroadcast(Context c, Intent intent) {
        //包含已停止的app
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Goes out system-wide, so matching receivers in other apps can get it too.
        c.sendBroadcast(intent);
    }

    /**
     * Same flag handling as sendBroadcast, but delivery stays inside this process.
     */
    public static void sendLocalBroadcast(Context c, Intent intent) {
        //包含已停止的app
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Reaches only receivers registered through the local manager, such as those from
        // registerLocalReceiver; any flags the caller had set were replaced just above.
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }
}
