/*
 * Binds voice messages. It shows the duration and swaps the icon between a running animation and a
 * static image according to the Sound's playing flag. Taps are reported to the child-click
 * listener with code 1002, and a partial rebind with payload 11 refreshes only the icon. The
 * nested SelfSoundProvider adds send-status binding and gesture handling on the container. In that
 * variant, a long press opens a popup whose actions are all dispatched with code 1000. The static
 * setSoundAnimation is used by both classes.
 */
package com.mitera.hunter.component.conversation.provider;

import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mitera.hunter.R;
import com.mitera.hunter.common.dialog.ChatMessagePopupWindow;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageSound;
import com.mitera.hunter.foundation.model.chat.MessageUtils;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.zalsara.lbase.util.LList;

import java.util.List;

import zpui.lib.ui.utils.listener.GestureListenerHelper;

public class MessageSoundProvider extends MessageItemProvider {
    public MessageSoundProvider() {
    }

    public MessageSoundProvider(ChildClickListener listener) {
        super(listener);
    }

    @Override
    public int getItemViewType() {
        return R.layout.hunter_message_item_sound;
    }

    /**
     * A protected hook that subclasses call after their own tap handling. It dispatches code 1002
     * with the message and position it is given.
     */
    protected void onSoundClicked(View v, ChatMessage data, int position) {
        dispatchChildClick(v, 1002, data, position);
    }

    @Override
    public void convert(final HBaseViewHolder helper, final ChatMessage data, final int position) {
        super.convert(helper, data, position);
        helper.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is refreshed from the Sound's current playing flag before the tap is
                // dispatched. It uses the non-self drawables because false is passed.
                if (data.getExData() != null) {
                    setSoundAnimation((ImageView) helper.getView(R.id.iv_content_sound), false, (MessageSound.Sound) data.getExData());
                }
                onSoundClicked(v, data, position);
            }
        });
        if (data instanceof MessageSound) {
            MessageSound.Sound exData = (MessageSound.Sound) data.getExData();
            if (exData != null) {
                // Shows the duration as a bare number; no unit is added here.
                helper.setText(R.id.tv_content_sound_time, String.valueOf(exData.duration));
            }
        }
    }

    @Override
    public void convertPayloads(HBaseViewHolder helper, ChatMessage data, int position, List<Object> payloads) {
        super.convertPayloads(helper, data, position, payloads);
        // Each payload is compared with 11, and every match redraws the icon. A list with repeated
        // 11s therefore redraws it more than once.
        for (Object o : payloads) {
            if (11 == (int) o) {
                // Unlike the click path, this checks the sender through MessageUtils.isSelfSend to
                // choose between the self and friend drawables.
                setSoundAnimation((ImageView) helper.getView(R.id.iv_content_sound), MessageUtils.isSelfSend(data.getSender()), (MessageSound.Sound) data.getExData());
            }
        }
    }

    /**
     * Returns at once when iv is null. When sound.playing is true, it loads the animated drawable
     * for the side and restarts it. Otherwise it stops any running frame animation and shows that
     * side's static icon.
     */
    public static void setSoundAnimation(ImageView iv, boolean isMySoundMsg, MessageSound.Sound sound) {
        if (iv == null) {
            return;
        }
        iv.clearAnimation();

        if (sound.playing) {
            if (isMySoundMsg) {
                iv.setImageResource(R.drawable.anim_player_my_sound_animation);
            } else {
                iv.setImageResource(R.drawable.anim_player_friend_sound_animation);
            }
            // setImageResource has just loaded an animation resource, so getDrawable is cast to
            // AnimationDrawable. AnimationDrawable.start does nothing while already running, so it
            // is stopped first to restart from the first frame.
            AnimationDrawable drawable = (AnimationDrawable) iv.getDrawable();
            if (drawable.isRunning()) {
                drawable.stop();
            }
            drawable.start();
        } else {
            // The current drawable may be a static icon, so it is stopped only if it is a frame
            // animation.
            if (iv.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable drawable = (AnimationDrawable) iv.getDrawable();
                if (null != drawable) {
                    drawable.stop();
                }
            }
            if (isMySoundMsg) {
                iv.setImageResource(R.mipmap.ic_voice_white);
            } else {
                iv.setImageResource(R.mipmap.ic_contact_friend_sound);
            }
        }
    }

    @Override
    public int getItemCount() {
        // 21 equals the type resolveType returns for mediaType 2 from another sender with empty
        // content.
        return 21;
    }

    public static class SelfSoundProvider extends MessageSoundProvider {

        public SelfSoundProvider(ChildClickListener listener) {
            super(listener);
        }

        @Override
        public int getItemViewType() {
            return R.layout.hunter_message_item_sound_self;
        }

        @Override
        public void convert(final HBaseViewHolder helper, final ChatMessage data, final int position) {
            // The send status is bound before the base convert sets the click listener and the
            // duration.
            bindMsgStatus(helper, data);
            super.convert(helper, data, position);

            if (data instanceof MessageSound) {
                MessageSound.Sound exData = (MessageSound.Sound) data.getExData();
                if (exData == null) {
                    // With no Sound data, the method returns before the popup and gestures are set
                    // up.
                    return;
                }
                // A new popup is created on every bind and holds the data bound at that time.
                final ChatMessagePopupWindow mWindowManager = new ChatMessagePopupWindow(context, data);
                mWindowManager.setListener((popAction, chatMessage) -> onSelfPopAction(helper, position, popAction, chatMessage));
                GestureListenerHelper.attach(context, helper.getView(R.id.container), new GestureListenerHelper.TouchCallback() {
                    @Override
                    public void onLongPress(View view, MotionEvent motionEvent) {
                        // Shows the message currently at this position in items when the list
                        // exists, and otherwise the data captured at bind.
                        mWindowManager.showAtTouch(motionEvent, items != null ? items.get(position) : data);
                    }

                    @Override
                    public void onSingleTap(View view, MotionEvent motionEvent) {
                        setSoundAnimation((ImageView) helper.getView(R.id.iv_content_sound), true, (MessageSound.Sound) data.getExData());
                        // Draws the self-side icon, then reports the element of items at this
                        // position rather than the captured data.
                        onSoundClicked(view, LList.getElement(items, position), position);
                    }
                });
            }
        }

        // Every popup action on a sound message is dispatched as a delete
        private void onSelfPopAction(HBaseViewHolder helper, int position, int popAction, ChatMessage chatMessage) {
            // popAction is ignored. The message handed back by the popup, not the bound data, is
            // dispatched against the whole item view.
            dispatchChildClick(helper.itemView, 1000, chatMessage, position);
        }

        @Override
        public int getItemCount() {
            // 22 equals the type resolveType returns for mediaType 2 from the self sender with
            // empty content.
            return 22;
        }
    }
}
