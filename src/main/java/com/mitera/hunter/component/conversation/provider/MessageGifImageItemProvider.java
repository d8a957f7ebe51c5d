/*
 * Binds chat messages that carry an animated GIF emotion into an image row and lets a touch on the
 * image offer to save that emotion to the favourites. bindViewHolder checks the message, then
 * either keeps the Fresco controller already on the view or builds a new one. It then attaches a
 * fresh MessageGifImageLongClickListener for this bind through GestureListenerHelper. On a touch,
 * the listener checks EmotionDataManager's default group, opens an ActionSheet at the touch point,
 * and sends HAddFavouriteEmotionRequest when its item is chosen. The nested self provider uses the
 * self layout, binds message status first and adds a ChatMessagePopupWindow whose choices become
 * child clicks with code 1000.
 */
package com.mitera.hunter.component.conversation.provider;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.module.contacts.emotion.EmotionGroup;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.mitera.hunter.R;
import com.mitera.hunter.common.dialog.ChatMessagePopupWindow;
import com.mitera.hunter.common.view.emotion.EmotionDataManager;
import com.mitera.hunter.common.view.emotion.HAddEmotionActivity;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageGifImage;
import com.mitera.hunter.foundation.model.chat.MessageImage;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.request.HAddFavouriteEmotionRequest;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import zpui.lib.ui.popup.ActionSheet;
import zpui.lib.ui.utils.listener.GestureListenerHelper;

import java.util.List;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class MessageGifImageItemProvider extends MessageItemProvider {
    public MessageGifImageItemProvider() {
    }

    public MessageGifImageItemProvider(ChildClickListener clickListener) {
        super(clickListener);
    }

    @Override
    public int getItemViewType() {
        return R.layout.hunter_message_item_image;
    }

    @Override
    public void bindViewHolder(HBaseViewHolder holder, ChatMessage data, int position) {
        // The parent's shared row binding always runs, and the early returns below only skip the
        // GIF-specific part.
        super.bindViewHolder(holder, data, position);

        if (!(data instanceof MessageGifImage) || data.getExData() == null) {
            return;
        }
        final MessageGifImage.GifImage gifImage = (MessageGifImage.GifImage) data.getExData();
        if (gifImage.image == null) {
            return;
        }
        SimpleDraweeView imageView = holder.getView(R.id.img_content);
        DraweeController clonedController = imageView.getController();
        // The controller's content description holds the URL it was built for, so a rebind of the
        // same message (for example after scrolling back) finds equal strings and keeps the
        // running animation instead of reloading it.
        if (clonedController == null || !LText.equal(clonedController.getContentDescription(), gifImage.image.originImage.url)) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(gifImage.image.originImage.url))
                    .setAutoPlayAnimations(true)
                    .setOldController(imageView.getController())
                    .setContentDescription(gifImage.image.originImage.url)
                    .build();
            imageView.setController(controller);
        }
        // A new listener is made on every bind so that a recycled view acts on the GIF of the
        // message it shows now, not the one it held before.
        final MessageGifImageLongClickListener longClickListener = new MessageGifImageLongClickListener(context);
        longClickListener.setGifImage(gifImage);
        GestureListenerHelper.attach(context, imageView, new GestureListenerHelper.TouchCallback() {
            @Override
            public void onTouch(View v, MotionEvent event) {
                longClickListener.handleTouch(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        return 12;
    }

    /**
     * Holds the context and the GIF of one bound row; setGifImage must be called before
     * handleTouch, because isAddable reads gifImage fields directly.
     */
    public class MessageGifImageLongClickListener {
        private Context context;
        private MessageGifImage.GifImage gifImage;

        public MessageGifImageLongClickListener(Context context) {
            this.context = context;
        }

        public void setGifImage(MessageGifImage.GifImage gifImage) {
            this.gifImage = gifImage;
        }

        /**
         * Reports the event as consumed whether or not the menu was shown.
         */
        public boolean handleTouch(MotionEvent event) {
            if (isAddable()) {
                showAddMenu(event.getRawX(), event.getRawY());
            }
            return true;
        }

        // Only emotions outside a package that are not yet in the default group can be added
        private boolean isAddable() {
            if (gifImage.packageId != 0) {
                return false;
            }
            // Without a loaded default group there is nothing to compare against, so the add
            // option is withheld.
            EmotionGroup defaultGroup = EmotionDataManager.getInstance().getDefaultGroup();
            if (defaultGroup == null) {
                return false;
            }
            List<GifItem> items = defaultGroup.getItems();
            if (items != null) {
                // Linear scan by id, for example emotionId 42 already present in the group returns
                // false and no menu appears.
                for (GifItem item : items) {
                    if (item.getId() == gifImage.emotionId) {
                        return false;
                    }
                }
            }
            return true;
        }

        private void showAddMenu(float x, float y) {
            // The context is cast to Activity, so this listener needs an Activity context or the
            // cast throws ClassCastException.
            new ActionSheet.Builder((Activity) context)
                    .addItem("添加到表情", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addToFavourite();
                        }
                    })
                    .setPosition(x, y)
                    .build().show();
        }

        private void addToFavourite() {
            // The dialog is dismissed in onComplete rather than in both the success and failure
            // branches.
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.show("收藏中");
            HAddFavouriteEmotionRequest request = new HAddFavouriteEmotionRequest(new ApiRequestCallback<HttpResponse>() {
                @Override
                public void onSuccess(HttpResponse2<HttpResponse> response) {
                    MessageImage.Image image = gifImage.image;
                    if (image != null) {
                        // The local default group is updated only after the server accepts, using
                        // the tiny image URL and the origin image URL of this GIF.
                        EmotionDataManager.getInstance().addEmotion(gifImage.emotionId, image.tinyImage.url, image.originImage.url);
                    }
                    T.ss("收藏成功");
                }

                @Override
                public void onComplete() {
                    progressDialog.dismiss();
                }

                @Override
                public void onFailed(HttpError error) {
                    // Error code 8000 opens a dialog with the add_emotion_exceed_limit text and a
                    // button that starts HAddEmotionActivity, while any other error shows its
                    // reason as a toast.
                    if (error.getErrorCode() == 8000) {
                        new DialogUtils.DialogBuilder((Activity) context).setDesc((CharSequence) context.getString(R.string.add_emotion_exceed_limit))
                                .setNegativeAction("取消").setCancelable()
                                .setPositiveButton("整理表情", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HAddEmotionActivity.start(context);
                                    }
                                }).build().show();
                    } else {
                        T.ss(error.getErrorReason());
                    }
                }
            });
            // itemId is set after the callback is built but before execute, so the request sent
            // carries this GIF's emotion id.
            request.itemId = gifImage.emotionId;
            HttpExecutor.execute(request);
        }
    }

    public static class MessageGifImageSelfItemProvider extends MessageGifImageItemProvider {

        public MessageGifImageSelfItemProvider(ChildClickListener listener) {
            super(listener);
        }

        @Override
        public int getItemViewType() {
            return R.layout.hunter_message_item_image_self;
        }

        @Override
        public void bindViewHolder(HBaseViewHolder holder, final ChatMessage data, final int position) {
            // Message status is bound before the parent's GIF binding.
            bindMsgStatus(holder, data);
            super.bindViewHolder(holder, data, position);

            final View imgView = holder.getView(R.id.img_content);

            final ChatMessagePopupWindow popupWindow = new ChatMessagePopupWindow(context, data);
            // Each popup choice is sent on as a child click with action code 1000, the chosen
            // message and this row's position.
            popupWindow.setListener((column, value) -> dispatchImageClick(imgView, position, column, value));
            GestureListenerHelper.attach(context, holder.getView(R.id.img_content), new GestureListenerHelper.TouchCallback() {
                @Override
                public void onTouch(View view, MotionEvent event) {
                    // The entry in items at this position is preferred over the data captured at
                    // bind time, and data is the fallback when items is null.
                    popupWindow.showAtTouch(event, items != null ? items.get(position) : data);
                }
            });
        }

        @Override
        public int getItemCount() {
            return 13;
        }

        private void dispatchImageClick(View view, int position, int column, ChatMessage value) {
            dispatchChildClick(view, 1000, value, position);
        }
    }
}
