/*
 * Shares a link from the web page. share loads a ShareBuilder.Builder with the title, description,
 * SMS title, URL and icon from params. It attaches a listener that reports share start and
 * completion. It then branches on getShareType: 2, 3, 4 and 6 share directly, 5 does nothing, and
 * any other value opens a ShareDialog.
 */
package com.mitera.bradelia.module.webview.jsi;

import android.os.Message;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.share.ShareBuilder;
import com.mitera.bradelia.common.share.ShareController;
import com.mitera.bradelia.module.share.ShareDialog;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.zalsara.lbase.activity.LActivity;

import java.util.Map;

public class ShareUrlHandler implements JsActionHandler {
    private final LActivity activity;

    public ShareUrlHandler(LActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(PostMessage message) {
        share(message.params, message.bgaction);
    }

    private void share(final PostMessage.Params dataBundle, final Map<String, String> bgaction) {
        String title = dataBundle.wxShareTitle;
        String description = dataBundle.wxShareDesc;
        String link = dataBundle.shareUrl;
        String icon = dataBundle.imgUrl;

        final ShareBuilder.Builder builder = ShareBuilder.Builder.create(activity);
        builder.setWxContent(title, description);
        builder.setSmsTitle(dataBundle.smsShareTitle);
        builder.setShareUrl(link);
        builder.setImage(icon, 0);

        builder.setListener(new ShareController.ShareListener() {
            @Override
            public void onStart(ShareType shareType, int position, String spm) {
                JsBridgeUtils.reportShareStart(bgaction);
            }

            @Override
            public void onComplete(ShareType shareType, boolean success, int sharedChannel, String spm) {
                if (success) {
                    JsBridgeUtils.reportShareComplete(bgaction);
                    // After the completion event, a Message is posted to App's main handler with
                    // what set to 14 and arg1 set to the type that succeeded.
                    Message message = Message.obtain();
                    message.what = 14;
                    message.arg1 = shareType.get();
                    App.get().getMainHandler().sendMessage(message);
                }
            }
        });

        int shareType = dataBundle.getShareType();
        if (shareType == 2) {
            builder.shareToWechat();
        }else if (shareType == 3){
            builder.shareToTimeline();
        }else if(shareType == 4){
            builder.shareToSms();
        }else if(shareType != 5){
            // 类型 5 不做任何处理
            if(shareType == 6){
                builder.shareToClipboard();
            }else {
                // Reached for 0, 1, negative values and values above 6. The dialog receives a
                // built ShareBuilder, while the direct branches call the Builder itself.
                ShareDialog dialog = new ShareDialog(activity, builder.build());
                dialog.show();
            }
        }
    }
}
