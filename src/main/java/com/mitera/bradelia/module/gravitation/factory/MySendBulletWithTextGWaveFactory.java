/*
 * Builds the holder for voice messages of type 2 that carry text and were sent by the current
 * user: a card with the text, a play button and a waveform. bind sets the user's own avatar, the
 * send status icon with its failure callback, and the play state of the clip. A tap on the card
 * toggles playback through the shared GroupAudioPlayer. The holder's one progress listener moves
 * the waveform for whichever clip progressSound holds. bind clears progressSound first, so a
 * holder reused for a stopped clip no longer follows the clip it showed before.
 */
package com.mitera.bradelia.module.gravitation.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.db.entry.GroupUserCardBean;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.sr.audio.AudioSummary;
import com.mitera.bradelia.module.contacts.sr.ui.Waveform;
import com.mitera.bradelia.module.gravitation.listener.FailedClickSource;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.chat.ChatHolderFactory;
import com.mitera.bradelia.module.group.util.GroupAudioPlayer;
import com.mitera.bradelia.module.group.util.GroupViewBinder;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

public class MySendBulletWithTextGWaveFactory implements ChatHolderFactory<ChatBean> {

    /**
     * Handed to every holder, where it receives taps on the status icon.
     */
    private FailedClickSource chatSource;

    public MySendBulletWithTextGWaveFactory(FailedClickSource chatSource) {
        this.chatSource = chatSource;
    }

    @Override
    public boolean canHandle(ChatBean chatBean) throws ObjectNullPointException {
        // The type and sender tests match MySendGWaveAudioFactory, and only the text test differs.
        // So each type 2 message from the current user matches exactly one of the two factories: a
        // non-empty text comes here, an empty one goes there.
        return chatBean.message.messageBody.type == 2
                && !LText.empty(chatBean.message.messageBody.text)
                && chatBean.message.fromUser.id == UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new MySendBulletViewHolder(context, LayoutInflater.from(context).inflate(R.layout.view_my_bullet_with_text_wave, null), chatSource);
    }

    private static class MySendBulletViewHolder extends BaseChatGroupHolder<ChatBean> {

        /**
         * Owned by the holder and used as the waveform's source; it carries the clip's file name
         * and progress.
         */
        private final AudioSummary audioSummary = new AudioSummary();
        private LinearLayout containerLayout;
        private ImageView contentStatusView;
        private ImageView fakePlayView;
        private RelativeLayout seekLayout;
        private Waveform waveformView;
        private ImageView playButton;
        private MTextView timeView;
        private FailedClickSource listener;
        private SimpleDraweeView avatarView;
        private MTextView textView;
        /**
         * The clip that player progress is written to, or null while the bound item is not
         * playing.
         */
        private ChatSoundBean progressSound;
        /** The holder's one progress listener: it follows the clip of the item bound last. */
        private final GroupAudioPlayer.ProgressListener progressListener = progress -> {
            if (progressSound != null) {
                showProgress(progressSound, progress);
            }
        };

        public MySendBulletViewHolder(Context context, View itemView, FailedClickSource listener) {
            super(context, itemView);

            this.listener = listener;
            fakePlayView = itemView.findViewById(R.id.iv_fake_play);
            seekLayout = itemView.findViewById(R.id.rl_seek);
            containerLayout = itemView.findViewById(R.id.ll_container);
            contentStatusView = itemView.findViewById(R.id.iv_content_status);
            waveformView = itemView.findViewById(R.id.waveform);
            playButton = itemView.findViewById(R.id.iv_play);
            timeView = itemView.findViewById(R.id.tv_time);
            textView = itemView.findViewById(R.id.tv_text);
            avatarView = itemView.findViewById(R.id.iv_avatar);
        }

        @Override
        public void bind(ChatBean lastBean, final ChatBean item, int currentPosition) throws ObjectNullPointException {
            GroupViewBinder.bindMessage(item);

            // Uses the avatar from the group user card when there is one, otherwise the logged-in
            // user's avatar.
            GroupUserCardBean userCardBean = GroupDataManager.getInstance().getUserCard();
            if (userCardBean != null) {
                avatarView.setImageURI(StringUtils2.toUri(userCardBean.avatarUrl));
            } else {
                avatarView.setImageURI(StringUtils2.toUri(UserManager.getLoginUser().avatar));
            }

            textView.setText(item.message.messageBody.text);
            GroupViewBinder.bindStatus(contentStatusView, item.status);

            // Replaced on each bind so a tap reports the current item; with no listener, taps are
            // ignored.
            contentStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFailedClickListener(item);
                    }
                }
            });

            final ChatSoundBean sound = item.message.messageBody.sound;
            // Without this reset, a holder that last showed a playing clip and now shows a stopped
            // one would keep writing player progress into the old clip's fields.
            progressSound = null;
            if (sound != null) {
                boolean playing = sound.playing;
                if (!playing) {
                    // Stopped clip: the fake play image replaces the seek area, and the progress
                    // is set back to 0 and redrawn on the waveform.
                    fakePlayView.setVisibility(View.VISIBLE);
                    seekLayout.setVisibility(View.GONE);
                    sound.progress = 0;
                    if (audioSummary != null) {
                        audioSummary.setProgress(sound.progress);
                        waveformView.invalidate();
                    }
                } else {
                    // INVISIBLE keeps the fake image's space in the layout, while the seek area
                    // becomes visible again.
                    fakePlayView.setVisibility(View.INVISIBLE);
                    seekLayout.setVisibility(View.VISIBLE);
                    // A playing clip restarts the waveform from its saved progress, so scrolling
                    // back to it resumes the drawing where it stood.
                    audioSummary.setProgress(sound.progress);
                    audioSummary.setFileName(sound.url);
                    waveformView.setSource(audioSummary);
                    waveformView.start();
                    // While the clip plays, player progress is routed to showProgress so the
                    // waveform follows it.
                    progressSound = sound;
                    addSharedProgressListener();
                }

                // Shows pause while the clip plays and play while it is stopped.
                playButton.setImageResource(playing ? R.mipmap.ic_bullet_pause : R.mipmap.ic_bullet_play);

                containerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On the first tap of a stopped card, the fake image gives way to the seek
                        // area.
                        if (fakePlayView.getVisibility() == View.VISIBLE) {
                            fakePlayView.setVisibility(View.INVISIBLE);
                            seekLayout.setVisibility(View.VISIBLE);
                        }

                        // This is the state after the tap, read from sound.playing before
                        // playSound runs. For example, playing false becomes true and shows the
                        // pause icon. When a tap stops the clip, the stored progress is reset to
                        // 0.
                        final boolean playing = !sound.playing;
                        playButton.setImageResource(playing ? R.mipmap.ic_bullet_pause : R.mipmap.ic_bullet_play);
                        audioSummary.setFileName(sound.url);
                        if (!playing) {
                            sound.progress = 0;
                        }
                        waveformView.setSource(audioSummary);

                        playSound(sound);

                        GroupDataManager.getInstance().clearCache();
                    }
                });
            }

            GroupViewBinder.bindTime(timeView, lastBean, item);
        }

        /**
         * Does the same steps as showProgress.
         */
        private void onDownloadProgress(ChatSoundBean sound, int progress) {
            sound.progress = progress;
            audioSummary.setProgress(sound.progress);
            if (progress == 100) {
                seekLayout.setVisibility(View.GONE);
                fakePlayView.setVisibility(View.VISIBLE);
            }
        }

        private void playSound(ChatSoundBean sound) {
            // Set before the listener is added, so the first progress callback already finds the
            // clip.
            progressSound = sound;
            addSharedProgressListener();
            GroupAudioPlayer.getInstance().play(sound);
        }

        private void addSharedProgressListener() {
            // The player keeps a listener once and drops it when its clip stops, so the same
            // listener can be added again for the next clip.
            GroupAudioPlayer.getInstance().addProgressListener(progressListener);
        }

        /**
         * Writes progress to both the clip and the summary, so a later bind restores the same
         * position.
         */
        private void showProgress(ChatSoundBean sound, int progress) {
            sound.progress = progress;
            audioSummary.setProgress(sound.progress);
            // Progress 100 counts as the end: the card goes back to its stopped look, with the
            // fake image shown and the seek area hidden.
            if (progress == 100) {
                seekLayout.setVisibility(View.GONE);
                fakePlayView.setVisibility(View.VISIBLE);
            }
        }
    }
}
