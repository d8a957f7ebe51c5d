package com.mitera.bradelia.module.webview.jsi;

import com.mitera.bradelia.data.store.UserManager;
import com.zalsara.lbase.activity.LActivity;

/**
 * 页面通知数据已变更：a page that changed the user's data on the server asks the app to sync, so
 * the signed-in user's profile is fetched again, and the page's screen will close with RESULT_OK.
 */
public class SyncDataHandler extends BaseJsHandler {

    public SyncDataHandler(LActivity activity) {
        super(activity);
    }

    @Override
    public void handle(PostMessage message) {
        activity.setResult(android.app.Activity.RESULT_OK, new android.content.Intent());
        UserManager.refreshUser(activity, true);
    }
}
