/*
 * Supplies the Activity classes that ActivityTracker checks to suppress its overlays.
 */
package com.lordera.analysis.dac;

import android.app.Activity;

import java.util.List;

public interface ActivityListProvider {

    List<Class<? extends Activity>> getActivities();

}
