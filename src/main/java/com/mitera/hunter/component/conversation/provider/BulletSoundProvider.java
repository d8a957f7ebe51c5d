/*
 * Binds sound message rows. bindContent sets the text, switches the play icons and the waveform
 * group by the Sound's playing flag, and points the row's Waveform at a per-view AudioSummary that
 * holds progress and url. bindPartial handles payload 11 (visibility and icons) and payload 12
 * (progress) without a full rebind. In the base row, a container click starts the friend-side icon
 * animation and dispatches action 1002. SelfBulletSoundProvider swaps the layout, binds the
 * message status, and attaches a gesture helper: long press opens a popup whose actions dispatch
 * 1000, and a single tap behaves like the click.
 */
package com.mitera.hunter.component.conversation.provider;

import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mitera.hunter.R;
import com.mitera.bradelia.module.contacts.sr.audio.AudioSummary;
import com.mitera.bradelia.module.contacts.sr.ui.Waveform;
import com.mitera.hunter.common.dialog.ChatMessagePopupWindow;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageSound;
import com.mitera.hunter.foundation.model.chat.MessageUtils;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

import java.util.List;

import zpui.lib.ui.utils.listener.GestureListenerHelper;

/**
 * Voice message row. Each waveform view keeps its own AudioSummary as a tag, so a bind or progress
 * update changes only that row's progress and file name.
 */
public class BulletSoundProvider extends MessageItemProvider {

    public BulletSoundProvider() {
        super();
    }

    public BulletSoundProvider(ChildClickListener listener) {
        super(listener);
    }

    @Override
    public int getItemViewType() {
        return R.layout.hunter_message_item_bullet_sound;
    }

    @Override
    public int getItemCount() {
        return 23;
    }

    /**
     * Both the container click and the self variant's single tap report through this method with
     * action code 1002.
     */
    protected void reportBulletClick(View view, ChatMessage message, final int position) {
        dispatchChildClick(view, 1002, message, position);
    }

    @Override
    public void bindContent(HBaseViewHolder helper, final ChatMessage message, final int position) {
        // Base binding runs first. The click listener and the content text are then applied to
        // every message, before the MessageSound check.
        super.bindContent(helper, message, position);

        bindClickListener(helper, message, position);
        helper.setText(R.id.tv_msg_content, message.getContent());

        if (!(message instanceof MessageSound)) {
            return;
        }

        MessageSound.Sound sound = (MessageSound.Sound) message.getExData();
        if (sound == null) {
            return;
        }
        // While playing, the plain play icon is hidden and the waveform group is shown. Both play
        // icons switch to the pause drawable.
        helper.setGone(R.id.iv_play, !sound.playing);//无迸发时显示播放
        helper.setGone(R.id.g_waveform, sound.playing);
        helper.setImageResource(R.id.iv_fake_play,
                sound.playing ? R.drawable.ic_friend_bullet_pause : R.drawable.ic_friend_bullet_play);
        helper.setImageResource(R.id.iv_play,
                sound.playing ? R.drawable.ic_friend_bullet_pause : R.drawable.ic_friend_bullet_play);

        // Progress and url are written on every bind, because a reused view may still hold another
        // row's summary.
        final Waveform view = helper.getView(R.id.waveform);
        AudioSummary source = sourceOf(view);
        source.setProgress(sound.progress);
        source.setFileName(sound.url);
        view.setSource(source);
        view.invalidate();
    }

    /**
     * Creates the AudioSummary once per Waveform and stores it as a tag under the R.id.waveform
     * key. Later binds and progress updates then change the same object instead of allocating a
     * new one.
     */
    private AudioSummary sourceOf(Waveform view) {
        Object tag = view.getTag(R.id.waveform);
        if (tag instanceof AudioSummary) {
            return (AudioSummary) tag;
        }
        AudioSummary source = new AudioSummary();
        view.setTag(R.id.waveform, source);
        return source;
    }

    private void bindClickListener(HBaseViewHolder helper, final ChatMessage message, final int position) {
        helper.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the friend-side animation.
                playSoundAnimation(helper.getView(R.id.iv_content_sound), false, (MessageSound.Sound) message.getExData());
                reportBulletClick(v, message, position);
            }
        });
    }

    @Override
    public void bindPartial(HBaseViewHolder helper, ChatMessage item, int position, List<Object> payloads) {
        super.bindPartial(helper, item, position, payloads);
        if (item instanceof MessageSound) {
            MessageSound.Sound sound = (MessageSound.Sound) item.getExData();
            if (sound == null) {
                return;
            }

            // Every payload must be an Integer code, because the loop variable is an Integer.
            for (Integer payload : (List<Integer>) (List) payloads) {
                //播放动画
                if (11 == payload) {
                    helper.setGone(R.id.g_waveform, sound.playing);
                    helper.setGone(R.id.iv_play, !sound.playing);
                    helper.setGone(R.id.iv_fake_play, sound.playing);//无迸发时显示播放
                    helper.setImageResource(R.id.iv_fake_play, sound.playing ? R.drawable.ic_friend_bullet_pause : R.drawable.ic_friend_bullet_play);
                    helper.setImageResource(R.id.iv_play, sound.playing ? R.drawable.ic_friend_bullet_pause : R.drawable.ic_friend_bullet_play);

                } else if (12 == payload) {
                    // playback progress update
                    final Waveform view = helper.getView(R.id.waveform);
                    sourceOf(view).setProgress(sound.progress);
                    // While playing, only the progress is redrawn. Once stopped, the model's
                    // progress is set back to 0, so the next full bind draws the waveform from the
                    // start.
                    if (sound.playing) {
                        view.refreshProgress();
                    } else {
                        sound.progress = 0;
                        view.invalidate();
                    }
                }
            }
        }
    }

    /**
     * Switches ivPlay between an animated and a static icon according to play state and sender
     * side. A null view or sound is ignored.
     */
    public static void playSoundAnimation(ImageView ivPlay, boolean isMySend, MessageSound.Sound sound) {
        if (ivPlay == null || sound == null) {
            return;
        }

        // Any view animation is cleared before the drawable is swapped, in either state.
        ivPlay.clearAnimation();
        if (sound.playing) {
            if (isMySend) {
                ivPlay.setImageResource(R.drawable.anim_player_my_sound_animation);
            } else {
                ivPlay.setImageResource(R.drawable.anim_player_friend_sound_animation);
            }

            // The animation resources must be AnimationDrawable. Stopping a running one before
            // start restarts it from its first frame.
            AnimationDrawable drawable = (AnimationDrawable) ivPlay.getDrawable();
            if (drawable.isRunning()) {
                drawable.stop();
            }
            drawable.start();
        } else {
            // Only an AnimationDrawable is stopped. A static icon left from an earlier bind skips
            // this step.
            if (ivPlay.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable drawable = (AnimationDrawable) ivPlay.getDrawable();
                if (drawable != null) {
                    drawable.stop();
                }
            }

            if (isMySend) {
                ivPlay.setImageResource(R.drawable.ic_voice_white);
            } else {
                ivPlay.setImageResource(R.drawable.ic_contact_friend_sound);
            }
        }
    }

    /**
     * Variant for self-sent sound messages, with its own layout and 24 as the getItemCount value.
     */
    public static class SelfBulletSoundProvider extends BulletSoundProvider {
        public SelfBulletSoundProvider(ChildClickListener listener) {
            super(listener);
        }

        @Override
        public int getItemViewType() {
            return R.layout.hunter_message_item_bullet_sound_self;
        }

        @Override
        public int getItemCount() {
            return 24;
        }

        @Override
        public void bindContent(final HBaseViewHolder helper, final ChatMessage message, final int position) {
            // The message status is bound before the shared sound binding runs.
            bindMsgStatus(helper, message);
            super.bindContent(helper, message, position);
            // A new popup is built on every bind, so its listener captures this bind's position
            // and holder.
            final ChatMessagePopupWindow popupWindow = new ChatMessagePopupWindow(context, message);
            popupWindow.setListener((action, m) -> reportSelfClick(helper, position, action, m));
            GestureListenerHelper.attach(context, helper.getView(R.id.container), new GestureListenerHelper.TouchCallback() {
                @Override
                public void onLongPress(View view, MotionEvent event) {
                    // A long press shows the popup for the adapter's item at this position when an
                    // item list exists, and for the bound message otherwise.
                    popupWindow.showAtTouch(event, items != null ? items.get(position) : message);
                }

                @Override
                public void onSingleTap(View view, MotionEvent event) {
                    // Unlike the base row, the sender side is worked out from the message's sender
                    // instead of being fixed to friend.
                    playSoundAnimation(helper.getView(R.id.iv_content_sound),
                            MessageUtils.isSelfSend(message.getSender()),
                            (MessageSound.Sound) message.getExData());
                    reportBulletClick(view, message, position);
                }
            });
        }

        /**
         * Every popup action is forwarded with code 1000. The action value itself is not passed
         * on.
         */
        private void reportSelfClick(HBaseViewHolder helper, final int position, int action, ChatMessage message) {
            dispatchChildClick(helper.itemView, 1000, message, position);
        }
    }
}
