// Stand-in for Tencent Bugly (com.tencent.bugly): the patch ids of Bugly's Tinker support. No patch
// is ever loaded here (Tinker is not served), so both ids are empty.
package com.tencent.bugly.beta.tinker;

/** Ids of the base package and of the loaded patch. */
public final class TinkerManager {

    private TinkerManager() {
    }

    /** Id of the running base package; empty as no Tinker id is built in. */
    public static String getTinkerId() {
        return "";
    }

    /** Id of the loaded patch; empty as no patch is loaded. */
    public static String getNewTinkerId() {
        return "";
    }
}
