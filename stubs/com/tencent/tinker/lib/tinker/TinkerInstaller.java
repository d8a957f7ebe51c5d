// Stand-in for Tencent Tinker hot-fix (com.tencent.tinker, not served by Maven Central): patches
// cannot be applied on this machine; a received patch is logged and left alone.
package com.tencent.tinker.lib.tinker;

import android.content.Context;
import android.util.Log;

/** Applies downloaded patches (here: refuses them). */
public final class TinkerInstaller {

    private TinkerInstaller() {
    }

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        Log.w("TinkerInstaller", "patching is not available; ignored " + patchLocation);
    }
}
