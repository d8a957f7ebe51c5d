/*
 * Shows a horizontal row of NLP suggestion tabs and routes taps on them to a ClickCallBack.
 * bindSuggestTags rebuilds the row from a list of NLPSuggestBean: a close button first, then one
 * tab for each non-null bean. A tab's click is dispatched on the bean's type, which is stored as
 * the tab's view id. The close button reports every type joined by commas and sends a tracking
 * event. Static helpers pass NLP replies and chats to ChatReaderHandler, and for a chat also send
 * a dialog-click message built from the contact through ConnectionManager.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.NLPSuggestBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.service.ChatBeanFactory;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.group.util.GroupMessageSender;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.List;

import message.manager.ConnectionManager;
import message.core.send.MessageTask;
import message.handler.ChatReaderHandler;

public class NLPSuggestTagView extends LinearLayout {
    /**
     * Read at click time, not at bind time, so it can be set before or after bindSuggestTags;
     * while it is null, taps only send the close button's tracking event.
     */
    private ClickCallBack clickCallBack;

    /**
     * 发送NLP到服务器的消息
     */
    public static void sendNlpMessage(long geekId, long jobId, long optId) {
        new ChatReaderHandler().handleNlpMessage(geekId, jobId, optId);
    }

    /**
     * 更新自己的会话列表数据 并发送会话
     */
    public static void sendNlpChat(long geekId, long jobId, long optId, int messageType, int position, ChatSendCallback callback) {
        ChatReaderHandler chatReaderHandler = new ChatReaderHandler();
        // The caller's callback goes only to this handler call; the MessageTask below is given
        // none.
        chatReaderHandler.handleNlpChat(geekId, jobId, optId, messageType, callback);

        // With no contact for geekId under the current role, the method returns here, after the
        // handler call, and no dialog-click message is sent.
        ContactBean mContact = ContactManager.getInstance().getContact(geekId, UserManager.getRole().get(), 0);
        if (mContact == null) return;
        GroupMessageSender groupMessageSender = GroupMessageSender.fromContact(mContact);
        //插入之前，生成一个消息对象，供后面使用
        ChatBean chatBean = ChatBeanFactory.getInstance().createDialogClick(groupMessageSender, jobId, position);
        //同步到服务器
        MessageTask messageTask = new MessageTask();
        // The same ChatBean object is both the chat bean and the saved chat bean of the task.
        messageTask.setChatBean(chatBean);
        messageTask.setSavedChatBean(chatBean);
        messageTask.setSender(groupMessageSender);
        // The cast selects the setCallback overload that takes a ChatSendCallback, so no send
        // result is reported for this message.
        messageTask.setCallback((ChatSendCallback) null);
        ConnectionManager.getInstance().sendMessage(messageTask);
    }

    public NLPSuggestTagView(Context context) {
        this(context, null);
    }

    public NLPSuggestTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NLPSuggestTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All constructors chain to this one, so every instance lays its children out in a single
        // row.
        setOrientation(HORIZONTAL);
    }

    public void setOnClickCallBack(ClickCallBack callBack) {
        this.clickCallBack = callBack;
    }

    public void bindSuggestTags(final List<NLPSuggestBean> dataList, final long jobId, final long optId) {
        // Clearing first makes a re-bind replace the row rather than append to it; with a count of
        // 0 the row stays empty, without even the close button.
        removeAllViews();
        int size = LList.getCount(dataList);
        if (size > 0) {
            // One LayoutParams instance is shared by the close button and every tab, so each child
            // gets the same 10dp right gap.
            int len = Scale.dip2px(getContext(), 10);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = len;
            // Inflated unattached and added here, so the close button is always the first child.
            View callView = LayoutInflater.from(getContext()).inflate(R.layout.view_nlp_close, this, false);
            this.addView(callView, layoutParams);
            callView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the captured list at click time and skips null elements; for types 1,
                    // null and 7 the joined string is "1,7".
                    int len = dataList.size();
                    StringBuilder types = new StringBuilder();
                    for (int i = 0; i < len; i++) {
                        NLPSuggestBean bean = LList.getElement(dataList, i);
                        if (bean != null) {
                            if (types.length() > 0) {
                                types.append(",");
                            }
                            types.append(bean.type);
                        }
                    }
                    if (clickCallBack != null) {
                        // The close callback gets the comma-joined types and an empty string as
                        // the text content.
                        clickCallBack.onCloseClicked(jobId, types.toString(), "");
                    }
                    //不恰当撤回挂件关闭时
                    EventTracker.obtain().action("chat-nlp-remind-hunter_icon_improper_revoke_close").
                            param("p", String.valueOf(optId)).param("p3", types.toString()).send();
                }
            });
            // Loops up to the size counted before binding; a null element gets no tab and the
            // remaining tabs keep list order.
            for (int i = 0; i < size; i++) {
                final NLPSuggestBean bean = LList.getElement(dataList, i);
                if (bean != null) {
                    MTextView tv = (MTextView) LayoutInflater.from(getContext()).inflate(R.layout.view_nlp_tab, this, false);
                    tv.setText(bean.label);
                    // The type doubles as the view id that the click switch reads, so a type
                    // outside 1 to 8 gives a tab that does nothing when tapped.
                    tv.setId(bean.type);
                    tv.setBackgroundResource(R.drawable.bg_nlp_selector);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each case forwards jobId, the type as a string and the label; the
                            // two text cases also pass bean.value, and case 7 passes it parsed
                            // with LText.getLong.
                            switch (v.getId()) {
                                //关闭推荐词
                                case 8:
                                    if (clickCallBack != null) {
                                        clickCallBack.onTagDismissed(jobId, String.valueOf(bean.type), bean.label);
                                    }
                                    break;
                                //忽略推荐词
                                case 2:
                                    if (clickCallBack != null) {
                                        clickCallBack.onTextValueRejected(bean.value, jobId, String.valueOf(bean.type),
                                                bean.label);
                                    }
                                    break;
                                //举报推荐词
                                case 3:
                                    if (clickCallBack != null) {
                                        clickCallBack.onTagReported(jobId, String.valueOf(bean.type), bean.label);
                                    }
                                    break;
                                //隐藏推荐词
                                case 4:
                                    if (clickCallBack != null) {
                                        clickCallBack.onTagHidden(jobId, String.valueOf(bean.type), bean.label);
                                    }
                                    break;
                                //忽略微信微信siri用语
                                case 6:
                                    if (clickCallBack != null) {
                                        clickCallBack.onTagIgnored(jobId, String.valueOf(bean.type), bean.label);
                                    }
                                    break;
                                //用选中的文字替换输入框
                                case 1:
                                    if (clickCallBack != null) {
                                        clickCallBack.onTextValueSelected(bean.value, jobId, String.valueOf(bean.type),
                                                bean.label);
                                    }
                                    break;
                                //插入数字到消息气泡中
                                case 7:
                                    if (clickCallBack != null) {
                                        clickCallBack.onNumericValueSelected(LText.getLong(bean.value), jobId,
                                                String.valueOf(bean.type), bean.label);
                                    }
                                    break;
                                //:选中标签
                                case 5:
                                    if (clickCallBack != null) {
                                        clickCallBack.onTagSelected(jobId, String.valueOf(bean.type), bean.label);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // Tabs follow the close button in list order.
                    this.addView(tv, layoutParams);
                }
            }
        }
    }

    /**
     * Pairs a suggestion list with its job id; both fields are set once in the constructor and
     * have no setters, and the list is stored as passed.
     */
    public static class TagBundle {
        private List<NLPSuggestBean> beans;
        private long jobId;

        public TagBundle(List<NLPSuggestBean> beans, long jobId) {
            this.beans = beans;
            this.jobId = jobId;
        }

        public List<NLPSuggestBean> getBeans() {
            return beans;
        }

        public long getJobId() {
            return jobId;
        }
    }

    /**
     * Type codes map to methods as 8 dismissed, 2 rejected, 3 reported, 4 hidden, 6 ignored, 1
     * text selected, 7 numeric selected and 5 tag selected; textContent is the tab label, and it
     * is empty for onCloseClicked.
     */
    public interface ClickCallBack {
        /**
         * 关闭推荐词
         *
         * @param textValue NSTagType的type
         */
        void onTagDismissed(long jobId, String textValue, String textContent);

        /**
         * 忽略推荐词
         *
         * @param textValue NSTagType的type
         */
        void onTextValueRejected(String text, long jobId, String textValue, String textContent);

        /**
         * 举报推荐词
         *
         * @param textValue NSTagType的type
         */
        void onTagReported(long jobId, String textValue, String textContent);

        /**
         * 隐藏推荐词
         *
         * @param textValue NSTagType的type
         */
        void onTagHidden(long jobId, String textValue, String textContent);

        /**
         * 忽略 微信 wecity用语
         */
        void onTagIgnored(long jobId, String textValue, String textContent);

        /**
         * 用选中的文字替换输入框
         *
         * @param textValue NSTagType的type
         */
        void onTextValueSelected(String text, long jobId, String textValue, String textContent);

        /**
         * 插入数字到消息气泡中
         *
         * @param textValue NSTagType的type
         */
        void onNumericValueSelected(long value, long jobId, String textValue, String textContent);

        /**
         * 选中标签
         *
         * @param textValue NSTagType的type
         */
        void onTagSelected(long jobId, String textValue, String textContent);

        /**
         * 不恰当撤回挂件关闭
         *
         * @param textValue NSTagType的type拼接成的字符串
         */
        void onCloseClicked(long jobId, String textValue, String textContent);
    }
}
