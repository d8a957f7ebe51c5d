/*
 * Shows the geeks a batch chat could not reach in a RecyclerView: one header row, then one card
 * for each entry in geekList. The card layout is chosen once, from the advanced-search style flag
 * read in the constructor. Layout resource ids double as view types, so createHolder inflates the
 * type directly and wraps the view in the matching holder. Adapter positions are shifted by one
 * when binding or opening a resume, because position 0 belongs to the header. Tapping a card
 * builds a ParamBean from that geek and starts GeekResumeActivity.
 */
package com.mitera.bradelia.module.commend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.views.card.ExtraCardView;
import com.mitera.bradelia.module.main.views.card.GeekCardView;
import com.mitera.bradelia.module.resume.GeekResumeActivity;
import com.mitera.bradelia.request.UserGrayFeatureManager;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.api.bean.ServerHlShotDescBean;

public class SearchBatchTalkFailedAdapter extends RecyclerView.Adapter {

    /**
     * The entry at index i is shown at adapter position i + 1. A null list yields zero rows, with
     * no header either.
     */
    public List<ServerGeekListBean> geekList;
    /**
     * Used only to fill the header title.
     */
    public int failedCount = 0;
    public Context context;

    /**
     * Read once in the constructor, so a later change to the style flag applies only to a newly
     * created adapter.
     */
    private int cardStyle;
    private int displayWidth = App.get().getDisplayWidth();

    /**
     * View types are layout ids, which lets createHolder pass the type straight to the inflater.
     */
    private static final int ITEM_TYPE_NORMAL = R.layout.item_geek_card;
    private static final int ITEM_TYPE_F1 = R.layout.item_geek_card_v710;
    private static final int ITEM_TYPE_HEADER = R.layout.search_batch_talk_failed_head_item;

    public SearchBatchTalkFailedAdapter(List<ServerGeekListBean> geekList, Context context, int failedCount) {
        this.geekList = geekList;
        this.context = context;
        this.cardStyle = UserGrayFeatureManager.getInstance().getAdvancedSearchStyle();
        this.failedCount = failedCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. For the cards, style 0 picks the plain layout and any
        // other value picks the F1 layout.
        if (position == 0)
            return ITEM_TYPE_HEADER;
        else return (cardStyle == 0 ? ITEM_TYPE_NORMAL : ITEM_TYPE_F1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Holder for the F1 layout, whose fields bindGeekCard fills one by one.
     */
    class ViewHolder1 extends SearchBatchFailedViewHolder {

        private MTextView nameView;
        private SimpleDraweeView avatarView;
        private ImageView genderView;
        private FlexboxLayout workEduFlow;
        private LinearLayout workExpLayout;
        private LinearLayout expectLayout;
        private LinearLayout eduExpLayout;
        private FlexboxLayout matchWordsFlow;
        private MTextView descView;
        private SimpleDraweeView eliteTagView;
        private CheckBox checkBox;

        private int displayWidth = App.get().getDisplayWidth();

        public ViewHolder1(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_geek_name);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            genderView = itemView.findViewById(R.id.iv_gender);
            workEduFlow = itemView.findViewById(R.id.fl_work_edu_desc);
            workExpLayout = itemView.findViewById(R.id.ll_work_exp);
            expectLayout = itemView.findViewById(R.id.ll_expect);
            eduExpLayout = itemView.findViewById(R.id.ll_edu_exp);
            matchWordsFlow = itemView.findViewById(R.id.flow_layout);
            descView = itemView.findViewById(R.id.tv_desc);
            eliteTagView = itemView.findViewById(R.id.iv_elite_tag);

            checkBox = itemView.findViewById(R.id.geek_card_v710_checkbox);
        }
    }

    /**
     * Holder for the plain layout: GeekCardView fills the whole card, and the checkbox is hidden
     * because this list offers no selection.
     */
    class ViewHolder0 extends SearchBatchFailedViewHolder {
        private GeekCardView geekCardView;
        private ExtraCardView extraCardView;
        private AppCompatCheckBox checkBox;

        public ViewHolder0(View itemView) {
            super(itemView);
            geekCardView = itemView.findViewById(R.id.geek_card_view);
            extraCardView = itemView.findViewById(R.id.extra_card_view);
            checkBox = itemView.findViewById(R.id.geek_card_v710_checkbox);
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Header row, whose title bindHeader fills from failedCount.
     */
    class HeaderHolder extends SearchBatchFailedViewHolder {
        private TextView titleView;
        private TextView infoView;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_search_batch_failed_head);
            infoView = itemView.findViewById(R.id.tv_search_batch_failed_info);

        }
    }

    class EmptyViewHolder extends SearchBatchFailedViewHolder{

        public EmptyViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Common base, so onBindViewHolder can cast every holder before bindHolder dispatches on its
     * concrete class.
     */
    static class SearchBatchFailedViewHolder extends RecyclerView.ViewHolder {

        public SearchBatchFailedViewHolder(View itemView) {
            super(itemView);

        }
    }

    public SearchBatchFailedViewHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == ITEM_TYPE_HEADER){
            HeaderHolder headerHolder = new HeaderHolder(view);
            return headerHolder;
        } else if (viewType == ITEM_TYPE_NORMAL) {
            SearchBatchFailedViewHolder viewHolder = new ViewHolder0(view);
            // The click reads the holder's position at tap time rather than when the holder is
            // created, so the right geek opens even after rows move.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openResume(viewHolder.getAdapterPosition());
                }
            });
            return viewHolder;

        } else if (viewType == ITEM_TYPE_F1) {
            SearchBatchFailedViewHolder viewHolder = new ViewHolder1(view);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openResume(viewHolder.getAdapterPosition());
                }
            });
            return viewHolder;
        } else {
            // Fallback holder around a bare View. None of bindHolder's branches match it, so it is
            // never bound.
            SearchBatchFailedViewHolder viewHolder = new EmptyViewHolder(new View(context));
            return viewHolder;
        }
    }

    void openResume(int position) {
        // the first row is the header
        if (position - 1 < 0)
            return;
        // A tap during a layout pass can report RecyclerView.NO_POSITION (-1). Then -1 - 1 = -2
        // fails the check above and nothing opens. Adapter position 3, for example, opens
        // geekList.get(2), and null entries are skipped.
        ServerGeekListBean geekInfoBean = geekList.get(position - 1);
        if (geekInfoBean != null) {
            // Only these identity fields travel to the resume screen; the rest of the bean is not
            // passed.
            ParamBean paramBean = new ParamBean();
            paramBean.userId = geekInfoBean.userId;
            paramBean.expectId = geekInfoBean.expectId;
            paramBean.jobId = geekInfoBean.jobId;
            paramBean.securityId = geekInfoBean.securityId;
            paramBean.geekName = geekInfoBean.name;
            paramBean.geekAvatar = geekInfoBean.headUrl;
            GeekResumeActivity.start(context, paramBean);

        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so three geeks give four rows.
        return geekList == null ? 0 : geekList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SearchBatchFailedViewHolder)holder, position);
    }

    public void bindHolder(SearchBatchFailedViewHolder holder, int position) {
        // Card holders receive position - 1 as their list index; the header needs no index.
        if (holder instanceof ViewHolder0) {
            bindSimpleCard((ViewHolder0) holder, position - 1);
        } else if (holder instanceof ViewHolder1) {
            bindGeekCard((ViewHolder1) holder, position - 1);
        } else if (holder instanceof HeaderHolder) {
            bindHeader((HeaderHolder)holder);
        }
    }

    private void bindHeader(HeaderHolder holder){

        // failedCount fills the format argument of the title string.
        holder.titleView.setText(context.getString(R.string.batch_talk_failed_title0, failedCount));


    }

    void bindSimpleCard(ViewHolder0 holder, int position) {
        ServerGeekListBean geekInfoBean = geekList.get(position);
        // The plain layout leaves all field binding to GeekCardView.
        holder.geekCardView.setAdvancedSearchItem(geekInfoBean);
    }

    void bindGeekCard(ViewHolder1 holder, int position) {
        ServerGeekListBean geekInfoBean = geekList.get(position);
        // Without a URL the avatar is cleared, so a recycled card shows no other geek's picture.
        if (!TextUtils.isEmpty(geekInfoBean.headUrl)) {
            holder.avatarView.setImageURI(geekInfoBean.headUrl);
        } else {
            holder.avatarView.setImageURI((String) null);
        }
        // A blurred geek shows only the blur background. The else branch resets that background,
        // so a recycled row that was blurred shows the name again.
        if (geekInfoBean.isBlur()) {
            holder.nameView.setText("");
            holder.nameView.setBackgroundResource(R.mipmap.ic_blur_name);
        } else {
            holder.nameView.setBackgroundResource(0);
            holder.nameView.setTextWithVisibility(geekInfoBean.name,8);
        }
        // Gender 1 shows the male icon and 0 the female icon. Any other value clears the image, so
        // a recycled card keeps no old icon.
        switch (geekInfoBean.gender) {
            case 1:
                holder.genderView.setImageResource(R.mipmap.ic_gender_male_16);
                break;
            case 0:
                holder.genderView.setImageResource(R.mipmap.ic_gender_female_16);
                break;
            default:
                holder.genderView.setImageResource(0);
                break;
        }

        // Tags keep the order work years, degree, salary, age, and empty values are skipped; a
        // geek with only a degree and a salary gets two tags.
        List<String> workEduDesc = new ArrayList<>();
        if (!TextUtils.isEmpty(geekInfoBean.workYear)) {
            workEduDesc.add(geekInfoBean.workYear);
        }
        if (!TextUtils.isEmpty(geekInfoBean.highestDegreeName)) {
            workEduDesc.add(geekInfoBean.highestDegreeName);
        }
        if (!TextUtils.isEmpty(geekInfoBean.salary)) {
            workEduDesc.add(geekInfoBean.salary);
        }
        if (!TextUtils.isEmpty(geekInfoBean.ageDesc)) {
            workEduDesc.add(geekInfoBean.ageDesc);
        }
        bindTags(holder, workEduDesc);
        bindWorkExp(holder, geekInfoBean.geekWork);
        bindExpect(holder, geekInfoBean.expect);
        bindEduExp(holder, geekInfoBean.geekEdu);
        bindMatchWords(holder, geekInfoBean.matches);

        ServerHlShotDescBean descBean = geekInfoBean.geekDesc;
        if (descBean != null && !TextUtils.isEmpty(descBean.name)) {
            holder.descView.setTextWithVisibility(descBean.name,8);
        } else {
            // The description view is hidden rather than left blank when there is no text, so the
            // card collapses.
            holder.descView.setVisibility(View.GONE);
        }
        // The icon under the avatar is shown only when there is a URL. Otherwise it is hidden, so
        // a recycled card drops the previous geek's badge.
        if (!TextUtils.isEmpty(geekInfoBean.avatarBottomIcon)) {
            holder.eliteTagView.setImageURI(geekInfoBean.avatarBottomIcon);
            holder.eliteTagView.setVisibility(View.VISIBLE);
        } else {
            holder.eliteTagView.setVisibility(View.GONE);
        }

    }

    private void bindTags(ViewHolder1 holder, List<String> tags) {
        // Clearing first is needed because the holder is recycled; without it, tags from earlier
        // geeks would pile up in the flow.
        holder.workEduFlow.removeAllViews();
        if (LList.isEmpty(tags)) return;
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            String tagContent = tags.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_advanced_card_tag_710, null);
            View view_divider = view.findViewById(R.id.view_divider);
            MTextView tvTag = view.findViewById(R.id.tv_tag);
            tvTag.setText(tagContent);
            // Dividers separate tags, so the last tag has none: with three tags, only the first
            // two show a divider.
            view_divider.setVisibility(i == size - 1 ? View.GONE : View.VISIBLE);
            holder.workEduFlow.addView(view);
        }
    }

    private void bindWorkExp(ViewHolder1 holder, ServerHlShotDescBean workExpBean) {
        // Each section clears its container and hides it when the bean or its name is missing.
        // This keeps the section independent of whatever the recycled view showed before.
        holder.workExpLayout.removeAllViews();
        if (workExpBean == null || LText.empty(workExpBean.name)) {
            holder.workExpLayout.setVisibility(View.GONE);
            return;
        }
        holder.workExpLayout.setVisibility(View.VISIBLE);
        // A fresh row is inflated on every bind. Only the icon tells the work, expect and
        // education sections apart.
        View view = LayoutInflater.from(context).inflate(R.layout.item_f1_work_exp, null);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        MTextView tvContent = view.findViewById(R.id.tv_content);
        ivIcon.setImageResource(R.mipmap.ic_f1_card_work_exp_icon);
        ivIcon.setVisibility(View.VISIBLE);
        tvContent.setText(workExpBean.name);
        holder.workExpLayout.addView(view);
    }

    private void bindExpect(ViewHolder1 holder, ServerHlShotDescBean expectBean) {
        holder.expectLayout.removeAllViews();
        if (expectBean == null || LText.empty(expectBean.name)) {
            holder.expectLayout.setVisibility(View.GONE);
            return;
        }
        holder.expectLayout.setVisibility(View.VISIBLE);
        // Reuses the work-experience row layout. The education section inflates its own layout
        // instead.
        View view = LayoutInflater.from(context).inflate(R.layout.item_f1_work_exp, null);

        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        MTextView tvContent = view.findViewById(R.id.tv_content);

        ivIcon.setImageResource(R.mipmap.ic_work_expect);
        // The expect icon gets 1dp of left padding and 4dp of right padding, unlike the work and
        // education icons.
        ivIcon.setPadding(Scale.dip2px(ivIcon.getContext(),1),0,
                Scale.dip2px(ivIcon.getContext(),4),0);

        tvContent.setText(expectBean.name);
        holder.expectLayout.addView(view);
    }

    private void bindEduExp(ViewHolder1 holder, ServerHlShotDescBean eduExpbean) {
        holder.eduExpLayout.removeAllViews();
        if (eduExpbean == null || LText.empty(eduExpbean.name)) {
            holder.eduExpLayout.setVisibility(View.GONE);
            return;
        }
        holder.eduExpLayout.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(context).inflate(R.layout.item_f1_edu_exp, null);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        MTextView tvContent = view.findViewById(R.id.tv_content);
        ivIcon.setImageResource(R.mipmap.ic_f1_card_edu_exp_icon);
        ivIcon.setVisibility(View.VISIBLE);
        tvContent.setText(eduExpbean.name);
        holder.eduExpLayout.addView(view);
    }

    private void bindMatchWords(ViewHolder1 holder, final String[] wordsBean){
        // Null or empty words hide the flow before the style check below.
        if (LList.isEmpty(wordsBean)) {
            holder.matchWordsFlow.setVisibility(View.GONE);
        } else {
            holder.matchWordsFlow.setVisibility(View.VISIBLE);
            holder.matchWordsFlow.removeAllViews();
            float padding = Scale.dip2px(context, 6);

            // The row budget is the screen width minus 48dp. For example, on a 1080px screen at
            // density 3 that is 1080 - 144 = 936px, with 18px of padding counted per word.
            int MAX_WIDTH = displayWidth - Scale.dip2px(context, 48);

            float width = 0;

            // only words that fit in a single row are shown
            for (String words : wordsBean) {
                MTextView textView = createWordView(words, false);
                // The width keeps growing past a skipped word, so once the budget is passed every
                // later word is skipped too. Words measuring 300, 400 and 200px reach 318, 736 and
                // 954, so the third is dropped.
                width += textView.getPaint().measureText(words) + padding;
                if (width >= MAX_WIDTH) {
                    continue;
                }
                holder.matchWordsFlow.addView(textView);
            }

        }
        // The style flag is read again here and decides the final visibility, overriding the
        // choice made above: style 1 shows the flow, and any other value hides it.
        int cardStyle = UserGrayFeatureManager.getInstance().getAdvancedSearchStyle();
        holder.matchWordsFlow.setVisibility(cardStyle == 1 ? View.VISIBLE : View.GONE);
    }

    private MTextView createWordView(String words, boolean isGreen) {
        // Builds one 12dp single-line chip with 6dp by 3dp padding. isGreen switches both the text
        // color and the background between the green and gray variants.
        int pxHoritial = Scale.dip2px(context, 6);
        int pxVertical = Scale.dip2px(context, 3);

        MTextView textView = new MTextView(context);

        textView.setText(words);
        textView.setPadding(pxHoritial, pxVertical, pxHoritial, pxVertical);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        textView.setTextColor(isGreen ? ContextCompat.getColor(context, R.color.app_green_dark) : Color.parseColor("#666666"));
        textView.setBackgroundResource(isGreen ? R.drawable.bg_f1_match_word_green : R.drawable.bg_f1_match_word_gray);

        return textView;
    }


}
