/*
 * Renders a message holding a list of articles. The first article fills the fixed header through
 * bindArticle, adding the button text, the new badge, the date and the sender label. Each later
 * article that has a url and either a title or a description is inflated from view_article_item
 * and appended to ll_item, each with its own click listener. Tapping the row itself opens the
 * first article's url with its tracking parameters.
 */
package com.mitera.hunter.component.conversation.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.module.contacts.adapter.listener.OnURLClickListener;
import com.mitera.bradelia.utils.TimeFormatter;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.contact.veiwmodel.NoticeInfo;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageArticle;
import com.mitera.hunter.foundation.model.chat.MessageArticleMulti;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

import zpui.lib.ui.utils.BadgeUtils;

public class MultiArticleProvider extends ArticleProvider {

    @Override
    public int getItemViewType() {
        return R.layout.hunter_item_message_article_multiple;
    }

    @Override
    public int getItemCount() {
        return 18;
    }

    @Override
    public void bindContent(HBaseViewHolder helper, ChatMessage message, int position) {
        if (message instanceof MessageArticleMulti) {
            List<MessageArticle.ArticleBean> articleBeans = (List<MessageArticle.ArticleBean>) message.getExData();
            // The extra data is assumed to be a non-null list.
            int articleCount = articleBeans.size();
            ViewGroup llRoot = helper.getView(R.id.ll_item);
            // Clearing is required because a reused holder would otherwise keep the previous
            // message's appended items.
            llRoot.removeAllViews();
            for (int i = 0; i < articleCount; i++) {
                // Null entries are skipped. If entry 0 is null, the header views are not bound for
                // this message.
                MessageArticle.ArticleBean data = LList.getElement(articleBeans, i);
                if (data == null) {
                    continue;
                }
                if (i == 0) {
                    bindArticle(helper, data, position);
                    helper.setTextOrGone(R.id.tv_bottom_text, data.buttonText);
                    // Visibility is also set explicitly from whether buttonText is empty.
                    helper.setGone(R.id.tv_bottom_text, !LText.empty(data.buttonText));

                    BadgeUtils.setupBadge(context, helper.getView(R.id.new_icon));
                    // the new badge is hidden once the message has status 3
                    helper.setGone(R.id.new_icon, message.getStatus() != 3);
                    // The date is formatted as month and day only.
                    helper.setTextOrGone(R.id.tv_art_time, TimeFormatter.format(message.getTime(), "MM月dd日"));
                    helper.setTextOrGone(R.id.tv_type, NoticeInfo.getName(message.getSender()));
                } else {
                    // A later article needs a title or a description and also a url. An item with
                    // a title but no url is dropped.
                    if (LText.empty(data.title) && LText.empty(data.description)) {
                        continue;
                    }

                    if (LText.empty(data.url)) {
                        continue;
                    }

                    // The view is inflated without a parent, so its root layout params are dropped
                    // and addView applies the container's defaults.
                    View convertView = LayoutInflater.from(context).inflate(R.layout.view_article_item, null);
                    MTextView tvItemTitle = (MTextView) convertView.findViewById(R.id.tv_item_title);
                    MTextView tvItemDesc = (MTextView) convertView.findViewById(R.id.tv_item_desc);

                    tvItemTitle.setTextWithVisibility(data.title, 4);
                    tvItemDesc.setTextWithVisibility(data.description, 4);
                    OnURLClickListener onURLClickListener = new OnURLClickListener(context, data.url);
                    // Each appended item carries its own tracking parameters to its click
                    // listener.
                    onURLClickListener.setTrackingParam(data.statisticParameters);
                    convertView.setOnClickListener(onURLClickListener);
                    llRoot.addView(convertView);
                }
            }
        }
    }

    @Override
    public void onMessageClick(HBaseViewHolder holder, ChatMessage message, int position) {
        if (message instanceof MessageArticleMulti) {
            List<MessageArticle.ArticleBean> articleBeans = (List<MessageArticle.ArticleBean>) message.getExData();
            // An empty list or a null first entry makes the row tap do nothing.
            if (articleBeans.size() > 0) {
                MessageArticle.ArticleBean data = articleBeans.get(0);
                if (data != null) {
                    OnURLClickListener onURLClickListener = new OnURLClickListener(context, data.url);
                    onURLClickListener.setTrackingParam(data.statisticParameters);
                    onURLClickListener.onClick(holder.itemView);
                }
            }
        }
    }
}
