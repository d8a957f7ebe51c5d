package com.mitera.bradelia.utils;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;

/**
 * Sends the place picked for a job back to the screen that asked for it and closes the picker.
 * The answer carries the job id, "latitude", "longitude", the place's title and its address.
 */
public class JobLocationSender {
    private final Activity activity;
    private final long jobId;

    public JobLocationSender(Activity activity, long jobId) {
        this.activity = activity;
        this.jobId = jobId;
    }

    public void send(PoiItem poi) {
        if (activity == null || poi == null) return;
        Intent data = new Intent();
        data.putExtra(ConfigKeys.dataJobId, jobId);
        LatLonPoint point = poi.getLatLonPoint();
        if (point != null) {
            data.putExtra("latitude", point.getLatitude());
            data.putExtra("longitude", point.getLongitude());
        }
        data.putExtra(ConfigKeys.dataTitle, poi.getTitle());
        data.putExtra(ConfigKeys.dataString, poi.getSnippet());
        activity.setResult(Activity.RESULT_OK, data);
        ActivityNavigator.finishActivity(activity);
    }
}
