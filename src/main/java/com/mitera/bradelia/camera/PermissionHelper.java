package com.mitera.bradelia.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Checks and asks for runtime permissions. request() answers at once when everything is granted;
 * otherwise the system asks the user and the callback gets whether all were granted and whether a
 * denied one may no longer be asked for ("don't ask again").
 */
public class PermissionHelper {

    private static final String FRAGMENT_TAG = "PermissionHelper.AvoidFragment";

    /** The answer to a request. */
    public interface PermissionResultCallback {
        /**
         * success: every permission is granted. alwaysDenied: a denied permission can no longer
         * be asked for (the user chose "don't ask again").
         */
        void onRequestPermissionsResult(boolean success, boolean alwaysDenied);
    }

    private final Activity activity;
    private final Fragment fragment;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public PermissionHelper(Fragment fragment) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    /** True when every permission is granted to the context. */
    public static boolean hasPermissions(Context context, String... permissions) {
        return AvoidFragment.hasPermissions(context, permissions);
    }

    /** True when the permission is granted to the context. */
    public static boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Same as hasPermissions. */
    public static boolean checkPermissions(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    /** Asks for the permissions (those already granted are not asked again). */
    public void request(final String[] permissions, final PermissionResultCallback callback) {
        Activity host = fragment != null ? fragment.getActivity() : activity;
        if (host == null) {
            return;
        }
        if (hasPermissions(host, permissions)) {
            if (callback != null) {
                callback.onRequestPermissionsResult(true, false);
            }
            return;
        }
        if (host instanceof FragmentActivity && !host.isFinishing()) {
            FragmentManager fm = fragment != null && fragment.isAdded()
                    ? fragment.getChildFragmentManager()
                    : ((FragmentActivity) host).getSupportFragmentManager();
            AvoidFragment avoid = (AvoidFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (avoid == null) {
                avoid = new AvoidFragment();
                fm.beginTransaction().add(avoid, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
            final Activity answerHost = host;
            avoid.request(permissions, new AvoidFragment.Callback() {
                @Override
                public void onResult(String[] asked, int[] grantResults) {
                    deliver(answerHost, asked, grantResults, callback);
                }
            });
            return;
        }
        // A plain Activity gets the answer itself; the callback reports the state as it is now.
        ActivityCompat.requestPermissions(host, permissions, 0);
        if (callback != null) {
            callback.onRequestPermissionsResult(hasPermissions(host, permissions), false);
        }
    }

    /** Same as request. */
    public void requestPermissions(String[] permissions, PermissionResultCallback callback) {
        request(permissions, callback);
    }

    private static void deliver(Activity host, String[] asked, int[] grantResults, PermissionResultCallback callback) {
        if (callback == null) {
            return;
        }
        boolean allGranted = asked != null && grantResults != null && asked.length == grantResults.length && asked.length > 0;
        boolean alwaysDenied = false;
        if (asked != null && grantResults != null) {
            for (int i = 0; i < asked.length && i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(host, asked[i])) {
                        alwaysDenied = true;
                    }
                }
            }
        }
        callback.onRequestPermissionsResult(allGranted, alwaysDenied);
    }
}
