/*
 * For a GIF in chat, shows an "add to emoji" popup at the touch point, but only if the GIF can be
 * saved. If chosen, it sends a request to add it to the user's favourites. The flow is
 * handleTouchEvent, then canAddToFavourite, then showAddMenu, and on the menu tap, addToFavourite.
 * setGifBean must be called before any touch, since every step reads the bean. A successful
 * request also adds the emoji to the local emotion store.
 */
package com.mitera.bradelia.common.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.module.contacts.emotion.AddEmotionActivity;
import com.mitera.bradelia.module.contacts.emotion.EmotionGroup;
import com.mitera.bradelia.module.contacts.emotion.EmotionManager;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatGifImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.AddFavouriteEmotionRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;
import zpui.lib.ui.popup.ZPUIPopupMenu;

public class OnZPUIChatGifLongClickListener {

    private Context context;
    private ChatGifImageBean gifBean;

    public OnZPUIChatGifLongClickListener(Context context) {
        this.context = context;
    }

    public void setGifBean(ChatGifImageBean gifBean) {
        this.gifBean = gifBean;
    }

    /**
     * Always returns true, whether or not the menu was shown.
     */
    public boolean handleTouchEvent(MotionEvent e) {
        if (canAddToFavourite()) {
            showAddMenu(e.getRawX(), e.getRawY());
        }
        return true;
    }

    private boolean canAddToFavourite() {
        // Only a GIF with packageId 0 can be added; any other package id returns false. It also
        // needs a local group to exist, or the method falls through to false.
        if (gifBean.packageId == 0) {
            EmotionGroup group = EmotionManager.getInstance().findLocalGroup();
            if (group != null) {
                List<GifItem> items = group.getItems();
                if (items != null) {
                    // A match by emotion id means the GIF is already saved, so no menu is shown. A
                    // null item list counts as not saved.
                    for (GifItem item : items) {
                        if (item.getId() == gifBean.emotionId) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    private void showAddMenu(float x, float y) {
        new ZPUIPopupMenu.Builder((Activity) context)
                .addItem("添加到表情", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToFavourite();
                    }
                })
                .setLocation(x, y)
                .build()
                .show();
    }

    private void addToFavourite() {
        // A new progress dialog is made for each request. It is closed in onComplete, which runs
        // after both success and failure.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.show("收藏中");
        AddFavouriteEmotionRequest api = new AddFavouriteEmotionRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                // The local store is updated only when the bean carries image data. The success
                // toast shows either way.
                ChatImageBean tobeAddImage = gifBean.image;
                if (tobeAddImage != null) {
                    EmotionManager.getInstance().addCustomEmotion(
                            gifBean.emotionId, tobeAddImage.tinyImage.url, tobeAddImage.originImage.url);
                }
                T.ss("收藏成功");
            }

            @Override
            public void onComplete() {
                dialog.dismiss();
            }

            @Override
            public void onFailed(HttpError error) {
                // For this error code, a two-button dialog shows the limit message, and its
                // positive button opens the screen for managing saved emotions. Any other error
                // shows its reason as a toast.
                if (error.getErrorCode() == 8000) {
                    // 超过个数限制
                    new DialogUtils.DialogBuilder((Activity) context)
                            .setDesc((CharSequence) context.getString(R.string.add_emotion_exceed_limit))
                            .setNegativeAction("取消")
                            .setDoubleButton()
                            .setPositiveAction("整理表情", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AddEmotionActivity.launch(context);
                                }
                            })
                            .build()
                            .show();
                } else {
                    T.ss(error.getErrorReason());
                }
            }
        });
        // The item id is set on the request after it is built and before it is run.
        api.itemId = gifBean.emotionId;
        HttpExecutor.execute(api);
    }
}
