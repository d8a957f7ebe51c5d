package com.mitera.bradelia.module.customer.handler;

import android.content.Context;

import com.mitera.bradelia.utils.MapUtils;
import com.mitera.bradelia.module.customer.CustomerChatActivity;
import com.zalsara.lbase.util.LText;

import java.util.Map;

/**
 * Handles the protocol links of the customer-service chat: "openCustomer" opens the chat (its
 * "source" parameter tells where from).
 */
public class CustomerProtocolHandler {
    private static final String ACTION_OPEN_CUSTOMER = "openCustomer";

    private final Context context;

    public CustomerProtocolHandler(Context context) {
        this.context = context;
    }

    public static boolean canHandle(String actionType) {
        return ACTION_OPEN_CUSTOMER.equalsIgnoreCase(actionType);
    }

    public void handle(String url, String actionType, Map<String, String> queryParams) {
        if (!canHandle(actionType)) {
            return;
        }
        int source = LText.getInt(MapUtils.get(queryParams, "source"));
        CustomerChatActivity.start(context, source);
    }
}
