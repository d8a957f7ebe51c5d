/*
 * Lists company matches whose title comes from each bean's AutoCompleteBean and reports a tapped
 * row to a listener. bindView reuses the holder kept in the row tag, sets the title through
 * highlightTitle while useHighlight is true, and binds a click handler that passes the row's bean
 * to the listener. highlightTitle colours the title's index ranges with app_green via
 * AvatarLoader.buildHighlightText, or sets the title plainly when there are no ranges.
 */
package com.mitera.bradelia.module.common.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.module.commend.entity.AutoCompleteBean;
import com.mitera.bradelia.module.commend.entity.AutoCompleteIndexBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.CompanyMatchBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.util.List;

public class CompanyMatchAdapter extends LBaseAdapter<CompanyMatchBean> {

    /**
     * Must be set through setOnItemClickListener before any row is clicked, since the click
     * handler calls it directly.
     */
    private OnItemClickListener listener;

    public CompanyMatchAdapter(Context context) {
        super(context);
        // The field is declared further down; this adapter colours highlights with app_green.
        highlightColor = context.getResources().getColor(R.color.app_green);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, CompanyMatchBean data, LayoutInflater inflater) {
        return bindView(position, convertView, data, inflater);
    }

    public View bindView(int position, View convertView, final CompanyMatchBean entity, LayoutInflater inflater) {
        CompanyMatchViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_company_match_list, null);
            holder = new CompanyMatchViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CompanyMatchViewHolder) convertView.getTag();
        }

        // A null entity returns the row unchanged and binds no click handler.
        if (entity == null) return convertView;

        if (useHighlight) {
            highlightTitle(holder, entity);
        } else {
            AutoCompleteBean autoCompleteBean = entity.autoCompleteBean;
            if (autoCompleteBean != null) holder.nameText.setText(autoCompleteBean.textTitle);
        }

        // A new handler is bound on every bind, replacing the old one, so a recycled row reports
        // the bean it currently shows.
        holder.wordsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onItemClick(entity);
            }
        });

        return convertView;
    }

    private void highlightTitle(CompanyMatchViewHolder holder, CompanyMatchBean bean) {
        // A null bean or a missing AutoCompleteBean leaves the text view untouched.
        if (bean == null) return;

        AutoCompleteBean autoCompleteBean = bean.autoCompleteBean;
        if (autoCompleteBean == null) return;

        String filteredName = autoCompleteBean.textTitle;

        // An empty or null title is still set, so the row's previous text is cleared.
        if (TextUtils.isEmpty(filteredName)) {
            holder.nameText.setText(filteredName);
            return;
        }

        List<AutoCompleteIndexBean> indexList = autoCompleteBean.indexList;
        // Ranges are applied to the title as given; with none, the plain title is shown.
        if (indexList != null && indexList.size() > 0) {
            SpannableStringBuilder spannableString = AvatarLoader.buildHighlightText(filteredName, indexList, highlightColor);
            holder.nameText.setText(spannableString);
        } else {
            holder.nameText.setText(filteredName);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CompanyMatchBean bean);
    }
    private boolean useHighlight = true;
    private int highlightColor;

    /**
     * Holds the title view and the clickable words layout found once per inflated row.
     */
    static class CompanyMatchViewHolder {
        MTextView nameText;
        LinearLayout wordsLayout;

        public CompanyMatchViewHolder(View itemView) {
            nameText = itemView.findViewById(R.id.tv_filtered_name);
            wordsLayout = itemView.findViewById(R.id.ll_words);
        }
    }
}
