/*
 * Renders article messages: bindArticle fills a holder's photo, title and description. If the
 * article has highlight ranges, the description is first styled by highlightText. Once the
 * description is set and visible, applyLinkClicks detects links in it and turns each detected URL
 * into a clickable span that routes the URL. onMessageClick opens the article's url when the whole
 * row is tapped. The concrete subclasses supply the layout id and the getItemCount value.
 */
package com.mitera.hunter.component.conversation.provider;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitera.hunter.R;
import com.mitera.bradelia.common.LinkifyHelper;
import com.mitera.bradelia.common.PhoneClickableSpan;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.adapter.listener.OnURLClickListener;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageArticle;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

/**
 * 消息item基类
 */
public abstract class ArticleProvider extends MessageItemProvider {
    /**
     * The highlight path runs whenever highLightList is non-null and the description is non-empty,
     * even if the list is empty; highlightText then returns an unstyled copy. Link wiring runs
     * last so it sees the final description text, spans included.
     */
    public void bindArticle(HBaseViewHolder helper, MessageArticle.ArticleBean articleBean, int position) {
        helper.setAspectRatio(R.id.iv_photo, 1.8f);
        helper.setImageUrl(R.id.iv_photo, StringUtils2.formatImageUrl(articleBean.photoUrl));
        // 没有图片不显示
        helper.setGone(R.id.iv_photo, !TextUtils.isEmpty(articleBean.photoUrl));
        helper.setTextOrGone(R.id.tv_title, articleBean.title);
        String description = articleBean.description;
        if (articleBean.highLightList != null && !LText.empty(description)) {
            helper.setTextOrGone(R.id.tv_desc, highlightText(articleBean, description));
        } else {
            // Only the plain path resets the description color to text_c2. On the highlight path
            // only the highlighted ranges are colored, with text_c5.
            helper.setTextColor(R.id.tv_desc, ContextCompat.getColor(context, R.color.text_c2));
            helper.setTextOrGone(R.id.tv_desc, articleBean.description);
        }

        // The description view is cast to MTextView here, so the layout must use that type. Links
        // are wired only when the view ended up visible.
        if (helper.getView(R.id.tv_desc).getVisibility() == View.VISIBLE) {
            applyLinkClicks((MTextView) helper.getView(R.id.tv_desc));
        }
    }

    @Override
    public void onMessageClick(HBaseViewHolder holder, ChatMessage message, int position) {
        if (message instanceof MessageArticle) {
            // The extra data is assumed to be an ArticleBean. Its url goes straight to
            // OnURLClickListener with the row view.
            MessageArticle.ArticleBean articleBean = (MessageArticle.ArticleBean) message.getExData();
            new OnURLClickListener(context, articleBean.url).onClick(holder.itemView);
        }
    }

    /**
     * Detects links, then rebuilds the text with each URLSpan replaced by a link span. Other
     * spans, highlight spans included, are kept.
     */
    protected void applyLinkClicks(MTextView mtv) {
        // Link detection must run before getText, so the text read next can already hold URLSpans.
        LinkifyHelper.addLinks(mtv, 5);
        CharSequence chars = mtv.getText();
        // Text without spans is not Spannable and is left as is.
        if (chars instanceof Spannable) {
            int end = chars.length();
            // 给定文内容中出现的所有的 URL 地址添加点击支持
            Spannable sp = (Spannable) mtv.getText();
            final URLSpan[] urlArray = sp.getSpans(0, end, URLSpan.class);
            // The builder copies the text with all its spans. Each URLSpan is removed so the link
            // span replaces it instead of stacking on top of it.
            SpannableStringBuilder style = new SpannableStringBuilder(chars);
            for (URLSpan urlSpan : urlArray) {
                style.removeSpan(urlSpan);
            }
            for (final URLSpan urlSpan : urlArray) {
                // Ranges are read from sp, the original text, because style no longer holds the
                // URL spans.
                style.setSpan(new GestureMTextView.LinkSpan(urlSpan.getURL()) {
                    @Override
                    public void onClick(View widget) {
                        ZPProtocolRouter router = new ZPProtocolRouter(context, urlSpan.getURL());
                        // Scheme and web URLs are handed to the router. Any other detected link
                        // opens the action dialog with the raw URL instead.
                        if (router.isSchemeType()
                                || router.isWebType()) {
                            router.handleProtocol();
                        } else {
                            PhoneClickableSpan.showActionDialog(context, urlSpan.getURL());
                        }
                    }
                }, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            mtv.setText(style);
        }
    }

    //处理高级文本内容的加粗处理
    protected SpannableString highlightText(MessageArticle.ArticleBean articleBean, String text) {
        // Returns null for empty text. bindArticle only calls this with a non-empty description.
        if (!LText.empty(text)) {
            SpannableString spHightlighttStr = new SpannableString(text);
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_c5));
            int length = text.length();
            // An empty list yields the text with no styling at all.
            if (LList.isEmpty(articleBean.highLightList)) {
                return spHightlighttStr;
            }
            for (MessageArticle.HighLight highLight : articleBean.highLightList) {
                int highlightStart = highLight.getStart();
                int highlightEnd = highLight.getEnd();
                // Each range must end within the text and be non-empty. With a length of 10, the
                // range 8..10 is styled, while 8..11, 10..10 and 6..6 are skipped.
                if (highlightStart < length
                        && highlightEnd <= length
                        && highlightStart < highlightEnd) {
                    // a span object can cover only one range, so each range gets its own copy
                    spHightlighttStr.setSpan(CharacterStyle.wrap(foregroundColorSpan),
                            highlightStart,
                            highlightEnd,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    // Bold is added over the same range as the color, so a highlighted range is
                    // both colored and bold.
                    spHightlighttStr.setSpan(CharacterStyle.wrap(span),
                            highlightStart,
                            highlightEnd,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return spHightlighttStr;
        }
        return null;
    }
}
