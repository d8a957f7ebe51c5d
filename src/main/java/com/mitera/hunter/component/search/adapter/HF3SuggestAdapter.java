/*
 * Binds search-suggestion data into a sectioned list with header rows and three item layouts
 * chosen by item type. convertHead fills header rows, and convert fills every other row. Every
 * non-header row shows the contact's avatar and name. Type 1 rows also list the company lines that
 * match the keyword, and type 2 rows show a chat-history summary. The keyword set through
 * setKeyword is shared state that both kinds of highlighting read at bind time.
 */
package com.mitera.hunter.component.search.adapter;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.entity.SearchData;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HF3SuggestAdapter extends BaseSectionMultiItemQuickAdapter {

    /**
     * Must be non-null before a type 1 row binds, since line.contains and Pattern.quote need it;
     * only highlightKeyword checks it for null.
     */
    String keyword;

    public HF3SuggestAdapter(List data) {
        // The header layout goes to the superclass; each addItemType links an item type to its
        // layout, and getItemType on the entity picks among them.
        super(R.layout.hunter_f3_item_suggest_header, data);
        addItemType(0, R.layout.hunter_f3_item_suggest_contact_search);
        addItemType(1, R.layout.hunter_f3_item_suggest_company_search);
        addItemType(2, R.layout.hunter_f3_item_suggest_chat_history_search);
    }

    public void setKeyword(String pKeyword) {
        keyword = pKeyword;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultiEntity item) {
        convertHeader((HBaseViewHolder) helper, (SearchSectionMultiEntity) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Called for every non-header row, whatever its type; all entities here are expected to be
        // SearchSectionMultiEntity.
        convertContact(((HBaseViewHolder) helper), (SearchSectionMultiEntity) item);
    }

    protected void convertHeader(HBaseViewHolder helper, SearchSectionMultiEntity item) {
        helper.setText(R.id.tv_suggest_type, item.header);
    }

    protected void convertContact(HBaseViewHolder helper, SearchSectionMultiEntity item) {
        ContactRecord contact = item.t.mContact;
        helper.setImageUrl(R.id.iv_avatar, contact.getAvatar());
        // Joins name and job name with " · ", e.g. "Name" and "Title" become "Name · Title".
        helper.setText(R.id.tv_name, (CharSequence) StringUtils2.join(" · ", new String[]{contact.getName(), contact.getJobName()}));
        if (helper.getItemViewType() == 0) {
            // contact rows show only avatar and name
        } else if (helper.getItemViewType() == 1) {
            // Keeps only company lines that contain the keyword, wraps each keyword hit in a
            // coloured font tag, then turns newlines into <br>. Quoting keeps regex and replacement
            // metacharacters in the keyword literal. For example, "A#&#BX#&#CX" with keyword "X"
            // gives "B<font…>X</font><br>C<font…>X</font>".
            helper.setText(
                    R.id.tv_companies,
                    Html.fromHtml(
                            filterCompanyLines(contact.getCompany())
                                    .replaceAll(Pattern.quote(keyword),
                                            Matcher.quoteReplacement("<font color='#2DB4B4'>" + keyword + "</font>"))
                                    .replaceAll("\n", "<br>"))
            );
        } else if (helper.getItemViewType() == 2) {
            // msgCount is checked for null before it is unboxed. More than one message shows the
            // count text; otherwise the last message is shown with the keyword coloured.
            if (item.t.msgCount != null && item.t.msgCount > 1) {
                helper.setText(R.id.tv_message, (CharSequence) (item.t.msgCount + "条相关聊天记录"));
            } else {
                helper.setText(R.id.tv_message, highlightKeyword(item.t.lastMessage));
            }
        }
    }

    /**
     * Splits on the "#&#" separator and keeps matching lines joined by "\n". substring(1) drops
     * the leading newline, e.g. "A#&#BX" with keyword "X" gives "BX". A null input or no match
     * gives "".
     */
    private String filterCompanyLines(String company) {
        if (company == null) return "";
        String[] lines = company.split("#&#");
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            if (line.contains(keyword)) {
                sb.append("\n").append(line);
            }
        }
        return sb.length() > 0 ? sb.substring(1) : "";
    }

    private SpannableStringBuilder highlightKeyword(String text) {
        if (text == null) return new SpannableStringBuilder("");

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        if (keyword != null) {
            // Only the first occurrence is coloured: for text "abab" and keyword "b", the span
            // covers index 1 up to 2.
            int pos = text.indexOf(keyword);
            if (pos > -1) { //匹配到
                ssb.setSpan(
                        new ForegroundColorSpan(
                                ContextCompat.getColor(mContext, R.color.hunter_color_2DB4B4)),
                        pos, pos + keyword.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                );
            }
        }
        return ssb;
    }

    /**
     * A header entity keeps type 0, but the superclass tells headers apart by its header flag, not
     * by type.
     */
    public static class SearchSectionMultiEntity extends SectionMultiEntity<SearchData> {
        int type;

        public SearchSectionMultiEntity(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public SearchSectionMultiEntity(int type, SearchData data) {
            super(data);
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
