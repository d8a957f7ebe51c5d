/*
 * Builds broadcast action strings by putting ConfigKeys.packageName in front of a fixed suffix.
 */
package com.mitera.hunter.common;

import com.mitera.bradelia.config.ConfigKeys;

public class ReceiverActions {
    /**
     * Must stay above the constants below, because static fields are initialised in textual order
     * and buildAction reads it.
     */
    private static final String prefix = ConfigKeys.packageName;

    private static String buildAction(String constantStr) {
        return prefix + constantStr;
    }

    public static final String proxyComUpdateAction = buildAction("RECEIVER_HUNTER_PROXY_COM_UPDATE");
    public static final String createChatAction = buildAction("RECEIVER_HUNTER_CREATE_CHAT");
}
