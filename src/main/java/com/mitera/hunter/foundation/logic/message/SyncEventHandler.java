/*
 * Routes a data-sync notice by type: 1 posts "user_sync", the key UserLogic checks in onKeyFired;
 * 2 posts the carried user info. Other types are ignored.
 */
package com.mitera.hunter.foundation.logic.message;

import com.mitera.hunter.foundation.logic.MessageBus;

final class SyncEventHandler {

    public void handle(MessageParser.DataSync dataSync) {
        switch (dataSync.type) {
            case 1:
                MessageBus.getInstance().postKey("user_sync");
                break;
            case 2:
                MessageBus.getInstance().postKeyValue("contact_sync_full_info", dataSync.userInfo);
                break;
        }
    }
}
