// Stand-in for Tencent HTTPDNS (com.tencent.msdk.dns, not served by Maven Central): the HTTP DNS
// service cannot be reached from this machine, so no name is resolved here and callers fall back
// to the system resolver.
package com.tencent.msdk.dns;

import android.content.Context;

/** Resolves host names through the HTTP DNS service (here: never). */
public final class MSDKDnsResolver {

    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();
    private boolean initialized;

    private MSDKDnsResolver() {
    }

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The addresses of host as "ip;ip"; always empty here. */
    public String getAddrByName(String host) {
        return "";
    }
}
