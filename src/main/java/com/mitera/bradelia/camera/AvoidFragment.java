package com.mitera.bradelia.camera;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * A headless fragment that PermissionHelper adds to a screen to ask for permissions and receive
 * the answer, so the screen itself needs no result handling.
 */
public class AvoidFragment extends Fragment {

    /** Answer of one permission request. */
    interface Callback {
        void onResult(String[] permissions, int[] grantResults);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();
    private int nextCode = 1;

    public AvoidFragment() {
        setRetainInstance(true);
    }

    /** True when every permission is granted to the context. */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        if (permissions == null) {
            return true;
        }
        for (String p : permissions) {
            if (p != null && ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; the callback gets the answer. */
    void request(String[] permissions, Callback callback) {
        int code = nextCode++ & 0xFF;
        callbacks.put(code, callback);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Callback callback = callbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(permissions, grantResults);
        }
    }
}
