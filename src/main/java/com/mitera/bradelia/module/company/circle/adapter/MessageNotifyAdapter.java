/*
 * Binds rows of a notification list into three layouts, one for each item type, and lays each row
 * out by its view type. Type 0 rows show a user header, like and reply counts, a topic tag and
 * rich content text. A single tap on that content text is mapped to a character offset. It then
 * opens the link under the finger, or the question detail screen if no link is there. Type 1 rows
 * wire a single clickable view, and type 2 rows show a count of question invitations.
 */
package com.mitera.bradelia.module.company.circle.adapter;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.PhoneClickableSpan;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.company.circle.bean.MessageNotifyBean;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.module.company.question.QuestionDetailActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

import zpui.lib.ui.utils.listener.GestureListenerHelper;

/**
 * Each item's view type comes from its own item type, so every element of data must be a
 * MessageNotifyBean whose type is 0, 1 or 2.
 */
public class MessageNotifyAdapter extends BaseMultiItemQuickAdapter {

    public MessageNotifyAdapter(List data) {
        super(data);
        // Type 0 maps to the third layout; an item with a type not registered here has no layout
        // to inflate.
        addItemType(1, R.layout.item_message_notify_1);
        addItemType(2, R.layout.item_message_notify_2);
        addItemType(0, R.layout.item_message_notify_3);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        MessageNotifyBean bean = (MessageNotifyBean) item;
        bindItem(helper, bean);
    }

    /**
     * The layout ids read below exist only in the layout registered for the matching type, so each
     * branch must touch only its own views.
     */
    protected void bindItem(BaseViewHolder helper, final MessageNotifyBean item) {
        int type = helper.getItemViewType();
        if (type == 0) {
            final UserInfoBean userInfo = item.userInfo;
            // Type 0 rows are bound only when user info is present; without it none of the views
            // below are set.
            if (userInfo != null) {
                SimpleDraweeView pageHead = helper.getView(R.id.page_head);
                MTextView pageTitle = helper.getView(R.id.like_tv);
                MTextView commentTv = helper.getView(R.id.comment_tv);
                pageHead.setImageURI(userInfo.avatar);
                // The VIP icon is shown only when bossCert is true; the subtitle joins job
                // expectations for identity 0 and brand and certification for any other identity.
                helper.setGone(R.id.vipIcon, userInfo.bossCert)
                        .setText(R.id.page_name, userInfo.nickname)
                        .setText(R.id.page_title, userInfo.identity == 0 ? StringUtils2.join(" · ", userInfo.expectJob, userInfo.experience, userInfo.expectSalary) : StringUtils2.join(" · ", userInfo.brandName, userInfo.certInfo))
                        .setText(R.id.tv_message_notify_at, "@" + item.themeTag)
                        .addOnClickListener(R.id.comment_tv, R.id.cl_message_notify, R.id.like_tv, R.id.tv_message_notify_at);

                CirclePostHelper.bindLikeView(pageTitle, item.likeStatus, item.likeNum);
                CirclePostHelper.bindReplyCountStyled(commentTv, item.answerNum, true, true);


                final GestureMTextView contentView = helper.getView(R.id.tv_message_notify_content);
                // The text must be set before the gesture helper and the underline removal run,
                // because both read the current text and its spans.
                contentView.setContentText(item.content, 1);
                GestureListenerHelper.attach(mContext, contentView, new GestureListenerHelper.TouchCallback() {
                    @Override
                    public void onSingleTap(View view, MotionEvent event) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        // Touch coordinates are converted into text-layout space: for a tap at
                        // x=120 with 20px total left padding and no scroll, x becomes 100, which
                        // then picks the line and the character offset under the finger.
                        x -= contentView.getTotalPaddingLeft();
                        y -= contentView.getTotalPaddingTop();

                        x += contentView.getScrollX();
                        y += contentView.getScrollY();

                        Layout layout = contentView.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);

                        CharSequence txt = contentView.getText();

                        if (txt != null && (txt instanceof Spannable)) {
                            Spannable stext = (Spannable) contentView.getText();
                            if (stext != null) {
                                // A zero-width range at the tap offset returns every clickable
                                // span covering that character; only the first one is used.
                                ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);
                                if (link != null && link.length > 0) {
                                    GestureMTextView.LinkSpan linkSpan = (GestureMTextView.LinkSpan) link[0];
                                    ZPProtocolRouter router = new ZPProtocolRouter(contentView.getContext(), linkSpan.getUrl());
                                    // Scheme and web URLs go to the protocol router; any other
                                    // link text is passed to the phone action dialog.
                                    if (router.isSchemeType() || router.isWebType()) {
                                        router.handleProtocol();
                                    } else {
                                        PhoneClickableSpan.showActionDialog(contentView.getContext(), linkSpan.getUrl());
                                    }
                                } else {
                                    // A tap that hits no link opens the question detail for this
                                    // topic, with 4 passed as the source argument.
                                    QuestionDetailActivity.start(mContext, item.topicId, 4);
                                }
                            } else {
                                QuestionDetailActivity.start(mContext, item.topicId, 4);
                            }
                        } else {
                            QuestionDetailActivity.start(mContext, item.topicId, 4);
                        }
                    }
                });
                removeUnderline(contentView);
            }
        } else if (type == 2) {
            helper.setText(R.id.tv_message_notify_count, item.totalNum + "个提问邀请");
        } else if (type == 1) {
            helper.addOnClickListener(R.id.tv_message_notify);
        }
    }


    /**
     * Covers the whole current text with a no-underline span; INCLUSIVE_EXCLUSIVE also extends it
     * to text later inserted at the start. Plain non-spannable text is left untouched.
     */
    private void removeUnderline(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannable = (Spannable) textView.getText();
            GestureMTextView.NoUnderlineSpan underlineSpan = new GestureMTextView.NoUnderlineSpan();
            spannable.setSpan(underlineSpan, 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
    }
}
