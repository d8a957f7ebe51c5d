package com.sankuai.waimai.router.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.ActivityRequest;

import java.io.Serializable;

/**
 * Builder of a page request: extras, flags and request code, then {@link #start()} opens the page.
 */
public class DefaultUriRequest extends ActivityRequest {

    public DefaultUriRequest(Context context, String path) {
        super(context, path);
    }

    /**
     * Puts an extra; null, String, numbers, booleans, Bundles, Parcelables and Serializables are
     * kept with their own type, anything else as its string form.
     */
    public DefaultUriRequest putExtra(String key, Object value) {
        Bundle extras = getExtras();
        if (value == null) {
            extras.putString(key, null);
        } else if (value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            extras.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            extras.putFloat(key, (Float) value);
        } else if (value instanceof Bundle) {
            extras.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else {
            extras.putString(key, String.valueOf(value));
        }
        return this;
    }

    public DefaultUriRequest putExtras(Bundle extras) {
        if (extras != null) {
            getExtras().putAll(extras);
        }
        return this;
    }

    /**
     * Request code for startActivityForResult; only used when the context is an activity.
     */
    public DefaultUriRequest activityRequestCode(int requestCode) {
        setRequestCode(requestCode);
        return this;
    }

    /**
     * Adds intent flags, e.g. Intent.FLAG_ACTIVITY_NEW_TASK.
     */
    public DefaultUriRequest addIntentFlags(int flags) {
        addFlags(flags);
        return this;
    }

    /**
     * Opens the page.
     */
    public void start() {
        Router.startUri(this);
    }
}
