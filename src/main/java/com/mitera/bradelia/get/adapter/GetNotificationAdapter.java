/*
 * Shows notification chat messages in a RecyclerView, choosing one of three card layouts from the
 * templateId of each message's first article. getItemViewType maps templateId to a layout id,
 * onCreateViewHolder inflates that layout and picks the matching holder, and onBindViewHolder
 * sends a show event for the message and then binds it. Each holder sends taps through
 * ZPProtocolRouter with an article url. A message with no first article, or with any other
 * templateId, falls back to the empty layout and EmptyViewHolder.
 */
package com.mitera.bradelia.get.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.HighLight;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatArticleBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.TimeFormatter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

public class GetNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Messages in display order; an adapter position indexes straight into this list.
     */
    private final List<ChatBean> chatList = new ArrayList<>();
    private Context context;

    public GetNotificationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces every message with the given list; a null list leaves the adapter empty.
     */
    public void replaceData(List<ChatBean> list) {
        chatList.clear();
        if (list != null) {
            chatList.addAll(list);
        }
    }

    /**
     * A null list adds nothing, but the view is still refreshed.
     */
    public void appendData(List<ChatBean> list) {
        if (list != null) {
            chatList.addAll(list);
        }
        notifyDataSetChanged();
    }

    // The layout id doubles as the view type.
    @Override
    public int getItemViewType(int position) {
        // If no first article is found, item is null and the empty layout is used. For example,
        // templateId 101 gives get_item_notification2, and templateId 5 gives R.layout.empty.
        List<ChatArticleBean> articleList = getArticleList(position);
        ChatArticleBean item = LList.getElement(articleList, 0);
        if (item != null) {
            if (item.templateId == 0) {
                return R.layout.get_item_notification;
            } else if (item.templateId == 101) {
                return R.layout.get_item_notification2;
            } else if (item.templateId == 102) {
                return R.layout.get_item_notification3;
            }
        }
        return R.layout.empty;
    }

    /**
     * Returns null when there is no message at this position; otherwise message and messageBody
     * are read directly, with no null checks.
     */
    private List<ChatArticleBean> getArticleList(int position) {
        ChatBean item = LList.getElement(chatList, position);
        if (item == null) {
            return null;
        }
        return item.message.messageBody.articleList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is already a layout id, so it can be inflated without a lookup.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);

        if (viewType == R.layout.get_item_notification) {
            return new Holder(view);
        } else if (viewType == R.layout.get_item_notification2) {
            return new Holder2(view);
        } else if (viewType == R.layout.get_item_notification3) {
            return new Holder3(view);
        }
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the data, and the instanceof checks below make sure a
        // row is bound only by the holder class made for its layout.
        final int itemViewType = getItemViewType(position);

        ChatBean chatBean = LList.getElement(chatList, position);
        if (chatBean != null) {
            // The event fires every time a row is bound, so a row that scrolls out and back in is
            // reported again.
            EventTracker.obtain().action("get-notices-show")
                    .param("p", chatBean.fromUserId)
                    .param("p2", chatBean.msgId)
                    .send();
        }

        if (itemViewType == R.layout.get_item_notification && holder instanceof Holder) {
            ((Holder) holder).bind(chatBean);
        } else if (itemViewType == R.layout.get_item_notification2 && holder instanceof Holder2) {
            ((Holder2) holder).bind(chatBean);
        } else if (itemViewType == R.layout.get_item_notification3 && holder instanceof Holder3) {
            ((Holder3) holder).bind(chatBean);
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(chatList);
    }

    /**
     * Card for templateId 0: one article with a title, an optional photo, a description and a
     * button label.
     */
    static class Holder extends RecyclerView.ViewHolder {
        private MTextView timeView;
        private MTextView titleView;
        private SimpleDraweeView photoView;
        private MTextView descView;
        private MTextView itemTitleView;

        Holder(View view) {
            super(view);
            timeView = view.findViewById(R.id.tv_art_mul_time);
            titleView = view.findViewById(R.id.tv_title);
            photoView = view.findViewById(R.id.iv_photo);
            descView = view.findViewById(R.id.tv_desc);
            itemTitleView = view.findViewById(R.id.tv_item_title);
        }

        public void bind(ChatBean chatBean) {
            if (chatBean == null) {
                return;
            }
            List<ChatArticleBean> articleList = chatBean.message.messageBody.articleList;
            ChatArticleBean article = LList.getElement(articleList, 0);
            if (article == null) {
                return;
            }
            // Shows only the month and day of the message time.
            timeView.setText(TimeFormatter.format(chatBean.time, "MM月dd日"));
            titleView.setText(article.title);
            photoView.setImageURI(StringUtils2.toUri(article.photoUrl));
            // The photo view is hidden when photoUrl is empty, although the URI is still passed
            // in.
            photoView.setVisibility(LText.empty(article.photoUrl) ? View.GONE : View.VISIBLE);
            descView.setText(article.description);
            itemTitleView.setText(article.buttonText);

            // The listener is replaced on each bind, so a recycled view opens the url of the
            // article it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ZPProtocolRouter(itemView.getContext(), article.url).handleProtocol();
                }
            });
        }
    }

    /**
     * Card for templateId 101: an icon, a subtitle and description text, with a tap on the whole
     * row opening the article url.
     */
    static class Holder2 extends RecyclerView.ViewHolder {
        private MTextView timeView;
        private MTextView titleView;
        private MTextView descView;
        private MTextView itemTitleView;
        private SimpleDraweeView iconView;
        private MTextView contentView;

        Holder2(View view) {
            super(view);
            timeView = view.findViewById(R.id.tv_art_mul_time);
            titleView = view.findViewById(R.id.tv_title);
            descView = view.findViewById(R.id.tv_desc);
            itemTitleView = view.findViewById(R.id.tv_item_title);
            iconView = view.findViewById(R.id.ivIcon);
            contentView = view.findViewById(R.id.tvContent);
        }

        public void bind(ChatBean chatBean) {
            if (chatBean == null) {
                return;
            }
            ChatArticleBean article = LList.getElement(chatBean.message.messageBody.articleList, 0);
            if (article == null) {
                return;
            }
            timeView.setText(TimeFormatter.format(chatBean.time, "MM月dd日"));
            titleView.setText(article.title);
            // The text and the fallback visibility are both left to MTextView to apply.
            descView.setTextWithVisibility(article.subTitle, View.GONE);
            itemTitleView.setText(article.buttonText);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ZPProtocolRouter(itemView.getContext(), article.url).handleProtocol();
                }
            });
            // The icon and the content are set after the click listener; nothing here depends on
            // that order.
            iconView.setImageURI(StringUtils2.toUri(article.photoUrl));
            contentView.setText(article.description);

        }
    }

    /**
     * Card for templateId 102: the first article supplies the title and a highlighted description,
     * and a second article, if present, fills a bottom bar with its own link.
     */
    static class Holder3 extends RecyclerView.ViewHolder {
        private MTextView timeView;
        private MTextView titleView;
        private MTextView descView;
        private MTextView itemTitleView;
        private View dividerView;
        private View bottomBar;

        Holder3(View view) {
            super(view);
            timeView = view.findViewById(R.id.tv_art_mul_time);
            titleView = view.findViewById(R.id.tv_title);
            descView = view.findViewById(R.id.tv_desc);
            itemTitleView = view.findViewById(R.id.tv_item_title);
            dividerView = view.findViewById(R.id.vDivider);
            bottomBar = view.findViewById(R.id.llBottomBar);
        }

        public void bind(ChatBean chatBean) {
            if (chatBean == null) {
                return;
            }
            List<ChatArticleBean> articleList = chatBean.message.messageBody.articleList;
            ChatArticleBean article = LList.getElement(articleList, 0);
            if (article == null) {
                return;
            }
            timeView.setText(TimeFormatter.format(chatBean.time, "MM月dd日"));
            titleView.setText(article.title);
            // A null result from buildHighlightText, given for an empty description, is passed on
            // in the same way.
            descView.setTextWithVisibility(buildHighlightText(article, article.description), View.GONE);
            // Only the description area opens the first article; bottomBar's context is used, and
            // it comes from the same window as itemView.
            descView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ZPProtocolRouter(bottomBar.getContext(), article.url).handleProtocol();
                }
            });

            // Both branches set visibility because holders are recycled. With two articles the bar
            // shows articleList[1].title and opens its url; with one article the bar and the
            // divider are hidden.
            ChatArticleBean item = LList.getElement(articleList, 1);
            if (item != null) {
                dividerView.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                itemTitleView.setText(item.title);
                bottomBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ZPProtocolRouter(bottomBar.getContext(), item.url).handleProtocol();
                    }
                });
            } else {
                bottomBar.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);

            }
        }

        // Colours the highlighted ranges of the text; returns null for empty text.
        private SpannableString buildHighlightText(ChatArticleBean article, String rawText) {
            if (LText.empty(rawText)) {
                return null;
            }
            SpannableString spannableString = new SpannableString(rawText);
            // Used below to reject highlight ranges that run past the text.
            int textLength = rawText.length();
            if (LList.isEmpty(article.highLightList)) {
                return spannableString;
            }

            // Example with a 10-character text: start 2 and end 5 colour characters 2 to 4, end 12
            // is skipped, and start 5 with end 5 is skipped as an empty range.
            for (HighLight higlight : article.highLightList) {
                int start = higlight.getStart();
                int end = higlight.getEnd();
                if (end > textLength || start >= end) {
                    continue;
                }
                // A span object can cover only one range, so each highlight gets its own.
                ForegroundColorSpan highlightColorSpan = new ForegroundColorSpan(Color.parseColor("#12ADA9"));
                // INCLUSIVE_EXCLUSIVE means text inserted at the start of the range takes the
                // colour and text inserted at the end does not.
                spannableString.setSpan(highlightColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The text is returned uncoloured when there are no highlights or every range is
            // rejected.
            return spannableString;
        }
    }
}
