/*
 * Renders a chat conversation as a multi-type RecyclerView list. A MessageTypeDelegate maps each
 * ChatMessage to a view type, and one registered provider per type draws the row. Before each row
 * is bound, the adapter hands the current contact, user and job records to that row's provider.
 * Clicks inside rows come back through onChildClick as numeric action codes and are forwarded to
 * the ConversationViewModel. Voice playback reports back through the PlayStateListener callbacks,
 * which update the sound's flags and refresh its row by the position stored in its tag, and new
 * message lists go through a diff callback keyed on message id.
 */
package com.mitera.hunter.component.conversation.adapter;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.mitera.hunter.component.conversation.provider.BulletSoundProvider;
import com.mitera.hunter.component.conversation.provider.CenterTextProvider;
import com.mitera.hunter.component.conversation.provider.HyperLinkProvider;
import com.mitera.hunter.component.conversation.provider.MessageDialogItemProvider;
import com.mitera.hunter.component.conversation.provider.MessageDialogProvider;
import com.mitera.hunter.component.conversation.provider.MessageExChangePhoneItemProvider;
import com.mitera.hunter.component.conversation.provider.MessageExChangeWxItemProvider;
import com.mitera.hunter.component.conversation.provider.MessageGifImageItemProvider;
import com.mitera.hunter.component.conversation.provider.MessageImageItemProvider;
import com.mitera.hunter.component.conversation.provider.MessageInterViewWithHyperLinkProvider;
import com.mitera.hunter.component.conversation.provider.MessageInterviewItemProvider;
import com.mitera.hunter.component.conversation.provider.MessageItemProvider;
import com.mitera.hunter.component.conversation.provider.MessageJobItemProvider;
import com.mitera.hunter.component.conversation.provider.MessageNotFoundItemProvider;
import com.mitera.hunter.component.conversation.provider.MessagePreviewResumeItemProvider;
import com.mitera.hunter.component.conversation.provider.MessageResumeProvider;
import com.mitera.hunter.component.conversation.provider.MessageSoundProvider;
import com.mitera.hunter.component.conversation.provider.MessageTextProvider;
import com.mitera.hunter.component.conversation.provider.MessageTimeProvider;
import com.mitera.hunter.component.conversation.provider.MessageTypeDelegate;
import com.mitera.hunter.component.conversation.provider.MultiArticleProvider;
import com.mitera.hunter.component.conversation.provider.RecallItemProvider;
import com.mitera.hunter.component.conversation.provider.SingleArticleProvider;
import com.mitera.hunter.component.conversation.provider.VideoItemProvider;
import com.mitera.hunter.component.conversation.sound.ProximitySoundHelper;
import com.mitera.hunter.component.conversation.viewmodel.ConversationViewModel;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageDialog;
import com.mitera.hunter.foundation.model.chat.MessageSound;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.foundation.widget.recyclerview.HMultipleItemRvAdapter;
import com.zalsara.lbase.util.LText;
import com.techwolf.lib.tlog.TLog;

import java.util.List;

// 对话消息Adapter
public class ConversationAdapter extends HMultipleItemRvAdapter<ChatMessage, HBaseViewHolder> implements ProximitySoundHelper.PlayStateListener,
        MessageItemProvider.ChildClickListener {

    /**
     * Passed to the row's provider on every bind and may stay null until its setter runs; the
     * setters do not refresh rows, so a new value only reaches rows bound afterwards.
     */
    private ContactRecord contactRecord;
    private UserInfo userInfo;
    private JobRecord jobRecord;

    /**
     * Target of every click action; while it is null, onChildClick ignores all actions.
     */
    private ConversationViewModel viewModel;

    private MessageTypeDelegate typeResolver;

    public void setViewModel(ConversationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Besides storing the resolver, each call runs the base adapter's finishInitialize again.
     */
    public void setTypeResolver(MessageTypeDelegate typeResolver) {
        this.typeResolver = typeResolver;
        finishInitialize();
    }

    public ConversationAdapter() {
        this(null);
    }

    /**
     * The default provider is set before setTypeResolver and the finishInitialize call it makes;
     * the null list from the no-argument constructor goes straight to the base class.
     */
    public ConversationAdapter(List<ChatMessage> messageList) {
        super(messageList);
        setDefaultProvider(new MessageNotFoundItemProvider());
        setTypeResolver(new MessageTypeDelegate());
    }

    public void setContactRecord(ContactRecord contactRecord) {
        this.contactRecord = contactRecord;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setJobRecord(JobRecord jobRecord) {
        this.jobRecord = jobRecord;
    }

    @Override
    protected int getViewType(ChatMessage item) {
        return resolveItemType(item);
    }

    /**
     * The view type comes entirely from the resolver, so it must be non-null here, which the
     * constructor ensures unless setTypeResolver is later given null.
     */
    protected int resolveItemType(ChatMessage item) {
        return typeResolver.resolveType(item);
    }

    @Override
    protected void convert(HBaseViewHolder helper, ChatMessage item) {
        bindMessage(helper, item);
    }

    /**
     * Looks up the provider registered for this row's view type and, if one exists, pushes the
     * adapter's current contact, user and job records into it before the base class binds the row.
     * A single provider instance serves every row of its type, so these values are overwritten on
     * each bind rather than kept per row. A view type with no registered provider skips the push
     * and goes straight to the base binding.
     */
    protected void bindMessage(HBaseViewHolder helper, ChatMessage item) {
        int itemViewType = helper.getItemViewType();
        MessageItemProvider provider = (MessageItemProvider) providerDelegate.getItemProviders().get(itemViewType);
        if (provider != null) {
            provider.setContactRecord(contactRecord);
            provider.setUserInfo(userInfo);
            provider.setJobRecord(jobRecord);
        }
        super.convert(helper, item);
    }

    /**
     * Each provider is created once here, so one instance serves all rows of its type; the
     * providers given this adapter receive an object that implements both ChildClickListener and
     * PlayStateListener.
     */
    @Override
    public void registerProviders() {
        providerDelegate.registerProvider(new MessageTextProvider());
        providerDelegate.registerProvider(new MessageTextProvider.MessageTextSelfProvider(this));
        providerDelegate.registerProvider(new MessageSoundProvider(this));
        providerDelegate.registerProvider(new MessageSoundProvider.SelfSoundProvider(this));
        providerDelegate.registerProvider(new BulletSoundProvider(this));
        providerDelegate.registerProvider(new BulletSoundProvider.SelfBulletSoundProvider(this));
        providerDelegate.registerProvider(new VideoItemProvider(this));
        providerDelegate.registerProvider(new VideoItemProvider.SelfVideoItemProvider(this));
        providerDelegate.registerProvider(new MessageGifImageItemProvider());
        providerDelegate.registerProvider(new MessageGifImageItemProvider.MessageGifImageSelfItemProvider(this));
        providerDelegate.registerProvider(new MessageImageItemProvider());
        providerDelegate.registerProvider(new MessageInterviewItemProvider());
        providerDelegate.registerProvider(new MessageInterviewItemProvider.MessageInterviewSelfItemProvider());
        // 邀请面试 --- 包含网页
        providerDelegate.registerProvider(new MessageInterViewWithHyperLinkProvider());
        providerDelegate.registerProvider(new MessageImageItemProvider.MessageImageSelfItemProvider(this));
        providerDelegate.registerProvider(new MessageDialogItemProvider(this));
        providerDelegate.registerProvider(new MessageJobItemProvider());
        providerDelegate.registerProvider(new MessageExChangeWxItemProvider());
        providerDelegate.registerProvider(new MessageExChangePhoneItemProvider());
        // 居中样式文本
        providerDelegate.registerProvider(new CenterTextProvider());
        // 超链接
        providerDelegate.registerProvider(new HyperLinkProvider());
        providerDelegate.registerProvider(new MessagePreviewResumeItemProvider());
        providerDelegate.registerProvider(new MessageResumeProvider());
        providerDelegate.registerProvider(new MessageTimeProvider());
        providerDelegate.registerProvider(new SingleArticleProvider());
        providerDelegate.registerProvider(new MultiArticleProvider());
        providerDelegate.registerProvider(new RecallItemProvider(this));
        providerDelegate.registerProvider(new MessageDialogProvider(this));
    }


    /**
     * Dispatches a row action by its code, reading the message from the "message" entry of params;
     * unknown codes are ignored. Code 1000 calls stopSound for a sound message before recalling
     * it, 1100 hands a dialog message and the tapped "index" (default 0) to the view model, and
     * 1110 and 1111 post a draft and add a quick reply.
     */
    @Override
    public void onChildClick(int position, View view, int actionCode, Bundle params) {
        ChatMessage chatMessage = (ChatMessage) params.getSerializable("message");
        if (actionCode == 1000) {
            if (viewModel != null) {
                if (chatMessage instanceof MessageSound) {
                    viewModel.stopSound(chatMessage);
                }
                viewModel.recallMessage(chatMessage);
            }
        } else if (actionCode == 1100) {
            if (viewModel != null) {
                viewModel.clickDialogButton((MessageDialog) chatMessage, params.getInt("index", 0));
            }
        } else if (actionCode == 1110) {
            if (viewModel != null) {
                viewModel.postDraft(chatMessage);
            }
        } else if (actionCode == 1111) {
            if (viewModel != null) {
                viewModel.addQuickReply(chatMessage);
            }
        } else if (actionCode == 1002) {
            if (viewModel != null) {
                if (chatMessage != null) {
                    // For code 1002 the message must be a MessageSound. The row position from
                    // params is stored in the tag of getExData(), so later state and progress
                    // callbacks know which row to refresh: position 7 yields notifyItemChanged(7,
                    // 11) when playback starts. Nothing is played when that extra data is null.
                    MessageSound cmsgVoice = (MessageSound) chatMessage;
                    if (cmsgVoice.getExData() != null) {
                        cmsgVoice.getExData().tag = params.getInt("position");
                        viewModel.playSound((MessageSound) chatMessage, this);
                    }
                }
            }
        }
    }

    @Override
    public void onStateChanged(int status, MessageSound.Sound messageSound) {
        // Only status 1 marks the sound as playing and every other status clears it; this is the
        // flag ProximitySoundHelper.toggleSound checks to choose between starting and stopping.
        messageSound.playing = (status == 1);

        TLog.info("SoundTrace", "playSound====status = [" + status + "], messageSound = [" + messageSound.hashCode() + "  " + messageSound.tag + "]" + messageSound.playing);
        // The tag must hold the Integer row position set in onChildClick; payload 11 marks a state
        // refresh, while progress ticks use 12.
        notifyItemChanged((Integer) messageSound.tag, 11);
    }

    @Override
    public void onProgressChanged(int progress, MessageSound.Sound messageSound) {
        messageSound.progress = progress;
        TLog.info("SoundTrace", "playSounding====progress = [" + progress + "], messageSound = [" + messageSound.hashCode() + "  " + messageSound.tag + "]" + messageSound.playing);
        notifyItemChanged((Integer) messageSound.tag, 12);
    }

    /**
     * Replaces the list through a diff against the current data, so only changed, inserted or
     * removed rows are rebound instead of the whole list.
     */
    public void submitMessages(List<ChatMessage> chatMessageList) {
        setNewDiffData(new MessageDiffCallback(chatMessageList));
    }

    class MessageDiffCallback extends BaseQuickDiffCallback<ChatMessage> {

        public MessageDiffCallback(List<ChatMessage> newList) {
            super(newList);
        }

        @Override
        protected boolean areItemsTheSame(ChatMessage oldItem, ChatMessage newItem) {
            return isSameItem(oldItem, newItem);
        }

        @Override
        protected boolean areContentsTheSame(ChatMessage oldItem, ChatMessage newItem) {
            return isSameContent(oldItem, newItem);
        }

        @Override
        protected Object getChangePayload(ChatMessage oldItem, ChatMessage newItem) {
            return computePayload(oldItem, newItem);
        }

        protected boolean isSameItem(ChatMessage oldMsg, ChatMessage newMsg) {
            // Two messages are the same row when their mids match, even if everything else
            // differs.
            return oldMsg.getMid() == newMsg.getMid();
        }

        /**
         * A row is left untouched only when status, content, extStr and withdraw all match;
         * LText.equal is used for the two string fields.
         */
        protected boolean isSameContent(ChatMessage oldMsg, ChatMessage newMsg) {
            return oldMsg.getStatus() == newMsg.getStatus()
                    && LText.equal(oldMsg.getContent(), newMsg.getContent())
                    && LText.equal(oldMsg.getExtStr(), newMsg.getExtStr())
                    && oldMsg.getWithdraw() == newMsg.getWithdraw();
        }

        /**
         * A status change yields payload 10 and is checked first, so a message whose status and
         * content both changed still gets only 10. Any other change falls back to the base
         * payload.
         */
        protected Object computePayload(ChatMessage oldMsg, ChatMessage newMsg) {
            if (oldMsg.getStatus() != newMsg.getStatus()) {
                return 10;
            }
            return super.getChangePayload(oldMsg, newMsg);
        }
    }
}
