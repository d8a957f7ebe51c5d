// Stand-in for the WeBank (Tencent Cloud) face verification SDK (com.webank.facelight, not served by
// Maven Central): "e" is the shrunk name the callers import of the SDK's device check; d(context)
// says whether face verification cannot run on this device. Without a camera and the SDK's native
// detector it cannot run here, so d is true when the device has no front camera.
package com.webank.facelight.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/** The SDK's device checks (shrunk name). */
public final class e {

    private e() {
    }

    /** True when face verification cannot run on this device (no front camera). */
    public static boolean d(Context context) {
        if (context == null) {
            return true;
        }
        PackageManager pm = context.getPackageManager();
        return pm == null || !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }
}
