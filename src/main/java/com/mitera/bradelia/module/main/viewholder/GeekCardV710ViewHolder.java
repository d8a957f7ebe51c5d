/*
 * Fills a job seeker card from one ServerGeekListBean. bind sets the avatar, name and gender icon,
 * then rebuilds each dynamic block: tags for work years, degree and salary, and one line each for
 * work, expectation and education. It also adds highlighted tags for the matched words, sets the
 * description and elite badge, and wires the check box straight to the bean's isSelect. Every
 * block is cleared before it is refilled, so a recycled card never keeps views from its previous
 * bean.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.api.bean.ServerHighlightDescBean;
import net.bradelia.api.bean.ServerHlShotDescBean;

/**
 * The job seeker card of the 7.10 style (lists of ServerGeekListBean): avatar, name, gender,
 * work years / degree / salary, current work, expectation, education, matched words and the
 * description; a check box when the list lets cards be picked.
 */
public class GeekCardV710ViewHolder {
    private final Context context;
    private final MTextView nameView;
    private final SimpleDraweeView avatarView;
    private final ImageView genderView;
    private final FlexboxLayout workEduFlow;
    private final LinearLayout workExpLayout;
    private final LinearLayout expectLayout;
    private final LinearLayout eduExpLayout;
    private final FlexboxLayout matchWordsFlow;
    private final MTextView descView;
    private final SimpleDraweeView eliteTagView;
    private final CheckBox checkBox;

    public GeekCardV710ViewHolder(Context context, View itemView) {
        this.context = context;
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

    /**
     * Plain cards: position 0, no callback and no check box.
     */
    public void bind(ServerGeekListBean bean) {
        bind(bean, 0, null, false);
    }

    /**
     * Binds the card; with checkable the check box shows the bean's isSelect and a tap changes
     * it (the callback is the list's selection host).
     */
    public void bind(final ServerGeekListBean bean, int position, Object callback, boolean checkable) {
        if (bean == null) {
            return;
        }
        AvatarLoader.loadAvatar(avatarView, bean.headImg, bean.headUrl);
        nameView.setText(bean.name);
        // Names of job seekers already viewed take the text_c3 colour, the others text_c6.
        nameView.setTextColor(ContextCompat.getColor(context, bean.viewed ? R.color.text_c3 : R.color.text_c6));
        // Gender 0 shows the female icon, 1 the male icon, and any other value clears the image.
        if (bean.gender == 0) {
            genderView.setImageResource(R.mipmap.ic_gender_female_16);
        } else if (bean.gender == 1) {
            genderView.setImageResource(R.mipmap.ic_gender_male_16);
        } else {
            genderView.setImageResource(0);
        }
        // addTag only appends, so the flow is emptied here first; the three tags are added in this
        // order and each is skipped if its text is empty.
        workEduFlow.removeAllViews();
        addTag(workEduFlow, bean.workYear, false);
        addTag(workEduFlow, bean.highestDegreeName, false);
        addTag(workEduFlow, bean.salary, false);
        // addLine clears its layout itself and hides it when the entry or its name is missing.
        addLine(workExpLayout, bean.geekWork);
        addLine(expectLayout, bean.expect);
        addLine(eduExpLayout, bean.geekEdu);
        matchWordsFlow.removeAllViews();
        if (bean.hlmatches != null) {
            for (ServerHighlightDescBean match : bean.hlmatches) {
                if (match != null) {
                    addTag(matchWordsFlow, match.content, true);
                }
            }
        }
        descView.setTextWithVisibility(bean.geekDesc == null ? null : bean.geekDesc.name, View.GONE);
        // The elite badge needs both a non-empty icon URL and isEliteGeek; otherwise it is hidden.
        if (!TextUtils.isEmpty(bean.avatarBottomIcon) && bean.isEliteGeek()) {
            eliteTagView.setVisibility(View.VISIBLE);
            AvatarLoader.load(eliteTagView, 0, bean.avatarBottomIcon);
        } else {
            eliteTagView.setVisibility(View.GONE);
        }
        // The old listener captured the bean this view showed before, so it is removed first;
        // otherwise setChecked below would write the new state into that earlier bean.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        checkBox.setChecked(bean.isSelect);
        // Ticking the box writes isSelect straight into the bound bean, which is how the list
        // reads which cards were picked.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> bean.isSelect = isChecked);
    }

    private void addTag(FlexboxLayout layout, String text, boolean highlight) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MTextView tag = new MTextView(context);
        tag.setText(text);
        tag.setTextSize(12);
        tag.setTextColor(ContextCompat.getColor(context, highlight ? R.color.app_green_dark : R.color.text_c2));
        // Right padding is twice the bottom padding, e.g. density 2 gives 8 px at the bottom and
        // 16 px on the right, spacing the tags in the flow.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 4);
        tag.setPadding(0, 0, padding * 2, padding);
        layout.addView(tag);
    }

    private void addLine(LinearLayout layout, ServerHlShotDescBean desc) {
        layout.removeAllViews();
        if (desc == null || TextUtils.isEmpty(desc.name)) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        MTextView line = new MTextView(context);
        line.setText(desc.name);
        line.setTextSize(13);
        // Each line is kept to a single line of text.
        line.setSingleLine();
        line.setTextColor(ContextCompat.getColor(context, R.color.text_c2));
        layout.addView(line);
    }
}
