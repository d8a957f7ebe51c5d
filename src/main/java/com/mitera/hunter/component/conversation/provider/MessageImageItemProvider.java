/*
 * Binds image chat messages as a thumbnail sized from the tiny image's dimensions and opens a
 * full-screen viewer over the images in the conversation. bindViewHolder loads the tiny image URL,
 * resizes the view through ImageSizeUtils.calculateSize and wires a click to openImageViewer.
 * openImageViewer walks the shared items list to build the viewer's image list and the index of
 * the tapped one. The nested self provider uses the self layout, binds message status, shows a
 * ChatMessagePopupWindow on touch whose choices become child clicks with code 1000, and opens the
 * viewer on long press.
 */
package com.mitera.hunter.component.conversation.provider;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.module.contacts.adapter.listener.OnPicturePreviewClickListener;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.photoselect.utils.ImageSizeUtils;
import com.mitera.hunter.R;
import com.mitera.hunter.common.dialog.ChatMessagePopupWindow;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageImage;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import zpui.lib.ui.utils.listener.GestureListenerHelper;

import java.util.ArrayList;

public class MessageImageItemProvider extends MessageItemProvider {
    public MessageImageItemProvider() {
    }

    public MessageImageItemProvider(ChildClickListener clickListener) {
        super(clickListener);
    }

    @Override
    public int getItemViewType() {
        return R.layout.hunter_message_item_image;
    }

    @Override
    public void bindViewHolder(final HBaseViewHolder holder, final ChatMessage data, final int position) {
        super.bindViewHolder(holder, data, position);

        if (!(data instanceof MessageImage)) {
            return;
        }
        MessageImage.Image exData = (MessageImage.Image) data.getExData();
        // A message without extra data or without a tiny image keeps only the parent's binding,
        // with no image, size or click set.
        if (exData == null || exData.tinyImage == null) {
            return;
        }

        holder.setImageUrl(R.id.img_content, exData.tinyImage.url);

        View imgView = holder.getView(R.id.img_content);
        // The display size comes from the tiny image's width and height, not the origin image's.
        ImageSizeUtils.ImageSize size = ImageSizeUtils.calculateSize(exData.tinyImage.width, exData.tinyImage.height);

        // Copying the current ConstraintLayout params keeps the constraints from the layout while
        // only width and height change; the cast needs those params to be ConstraintLayout ones.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                (ConstraintLayout.LayoutParams) imgView.getLayoutParams());
        layoutParams.width = size.getWidth();
        layoutParams.height = size.getHeight();
        imgView.setLayoutParams(layoutParams);

        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageViewer(holder, data, position);
            }
        });
    }

    public void openImageViewer(HBaseViewHolder holder, ChatMessage data, int position) {
        ArrayList<Image> images = new ArrayList<>();
        // If the tapped message is not collected, for example because it has no origin image, the
        // viewer opens at index 0.
        int selectedIndex = 0;
        // Only MessageImage entries with an origin image enter the list, so viewer indexes differ
        // from items positions.
        for (int i = 0; i < items.size(); i++) {
            ChatMessage chatMessage = items.get(i);
            if (!(chatMessage instanceof MessageImage)) {
                continue;
            }
            MessageImage.Image image = (MessageImage.Image) chatMessage.getExData();
            if (image == null || image.originImage == null) {
                continue;
            }
            // Matching is by reference, and images.size() is read before the add, so it is the
            // slot the tapped image takes; for items [text, imageA, imageB tapped], imageA goes to
            // 0 and imageB gives index 1.
            if (data == chatMessage) {
                selectedIndex = images.size();
            }
            Image viewerImage = new Image(image.originImage.url,
                    image.originImage.width, image.originImage.height);
            images.add(viewerImage);
        }
        // The preview listener is invoked directly with the row's item view, and the context must
        // be an Activity for the cast.
        new OnPicturePreviewClickListener((Activity) context, images, selectedIndex).onClick(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    public static class MessageImageSelfItemProvider extends MessageImageItemProvider {

        public MessageImageSelfItemProvider(ChildClickListener listener) {
            super(listener);
        }

        @Override
        public int getItemViewType() {
            return R.layout.hunter_message_item_image_self;
        }

        @Override
        public void bindViewHolder(final HBaseViewHolder holder, final ChatMessage data, final int position) {
            // Message status is bound before the parent's image binding.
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
                    // The current entry in items at this position wins over the captured data,
                    // which is used only when items is null.
                    popupWindow.showAtTouch(event, items != null ? items.get(position) : data);
                }

                @Override
                public void onLongPress(View view, MotionEvent event) {
                    // A long press on the own image opens the same viewer that the click from the
                    // parent binding opens.
                    openImageViewer(holder, data, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return 11;
        }

        private void dispatchImageClick(View view, int position, int column, ChatMessage value) {
            dispatchChildClick(view, 1000, value, position);
        }
    }
}
