/*
 * Shows a job's description and required skills inside a recycler list row. bindDescription turns
 * the description text and its highlight ranges into styled text for a collapsible text view, or
 * hides that view when the result is empty. It then always calls bindSkills, which rebuilds the
 * flexbox of skill tags. The tags come from the highlighted skill list if it has items, otherwise
 * from the plain skill list. The highlight colour is set once in the constructor and reused by
 * every bind.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobDescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRequiredSkillsInfo;
import com.mitera.bradelia.module.resume.utils.ResumeHighlighter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.ExpandableTextView;

import java.util.List;

import net.bradelia.api.ServerWordHighlightBean;
import net.bradelia.api.bean.ServerHighlightListBean;

/**
 * 职位描述 Holder（CTB 样式）。
 */
public class JobDescriptionCtBViewHolder extends RecyclerView.ViewHolder {

    private ExpandableTextView descriptionView;
    private FlexboxLayout skillsLayout;
    private int highlightColor;

    public JobDescriptionCtBViewHolder(View itemView) {
        super(itemView);
        descriptionView = itemView.findViewById(R.id.tv_description);
        // Eight hex digits, so Color.parseColor reads the first pair as alpha and the highlight is
        // drawn translucent over the description text.
        highlightColor = Color.parseColor("#2653CAC3");
        skillsLayout = itemView.findViewById(R.id.flexboxLayout);
    }

    /**
     * Binds the description and skills; onChanged runs when the text is expanded.
     */
    public void bind(Activity activity, JobDescriptionInfo info, Runnable onChanged) {
        // The lambda adapts the Runnable to the expand listener and checks for null, so callers
        // may pass no callback at all.
        bindDescription(activity, info, () -> {
            if (onChanged != null) {
                onChanged.run();
            }
        });
    }

    /**
     * info must be non-null because its fields are read directly. An empty styled result hides
     * only the description view and skills are still bound.
     */
    public void bindDescription(Activity activity, JobDescriptionInfo info, ExpandableTextView.OnTextExpandListener listener) {
        SpannableStringBuilder sb = buildDescription(activity, info.desc, info.jobDescHighlights);
        if (TextUtils.isEmpty(sb)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            // The trim settings are applied on every bind because a recycled holder may have been
            // configured by an earlier item.
            descriptionView.setTrimMode(0);
            descriptionView.setTrimCollapsedText("查看全部");
            descriptionView.setColorClickableText(ContextCompat.getColor(activity, R.color.app_green_dark));
            // The collapsed text is cut to six lines, with the clickable "view all" label drawn in
            // the green colour set just above.
            descriptionView.setTrimLines(6);
            descriptionView.setText(sb);
            descriptionView.setOnTextExpandListener(listener);
        }
        bindSkills(activity, info.skillsInfo);
    }

    private SpannableStringBuilder buildDescription(Activity activity, String desc, List<ServerHighlightListBean> highlights) {
        // Delegates to ResumeHighlighter. The 4dp value is converted to pixels for the current
        // screen density before it is passed on.
        return ResumeHighlighter.applyHighlightStyled(desc, highlights, highlightColor, Scale.dip2px(activity, 4));
    }

    /**
     * Highlighted skills win over plain ones, and plain skills are used only when the highlighted
     * list is null or empty. removeAllViews runs before adding, otherwise tags from a previously
     * bound item would pile up in a reused holder. If a list has items but every entry is null or
     * blank, the layout stays visible with no tags in it.
     */
    public void bindSkills(Activity activity, JobRequiredSkillsInfo skillsInfo) {
        if (skillsInfo != null && !LList.isEmpty(skillsInfo.requiredSkillsHighlights)) {
            skillsLayout.setVisibility(View.VISIBLE);
            skillsLayout.removeAllViews();
            for (ServerWordHighlightBean skill : skillsInfo.requiredSkillsHighlights) {
                if (skill == null || TextUtils.isEmpty(skill.content)) {
                    continue;
                }
                MTextView skillTv = createSkillTag(activity, skill.content, skill.highlight);
                skillsLayout.addView(skillTv);
            }
        } else if (skillsInfo != null && !LList.isEmpty(skillsInfo.requiredSkill)) {
            skillsLayout.setVisibility(View.VISIBLE);
            skillsLayout.removeAllViews();
            for (String skill : skillsInfo.requiredSkill) {
                if (TextUtils.isEmpty(skill)) {
                    continue;
                }
                // Plain skill strings carry no highlight flag, so they always get the grey style.
                MTextView skillTv = createSkillTag(activity, skill, false);
                skillsLayout.addView(skillTv);
            }
        } else {
            skillsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one single-line, centred 13dp tag with 10dp horizontal and 4dp vertical padding. The
     * highlight flag picks both the text colour and the background, green or grey.
     */
    private MTextView createSkillTag(Activity activity, String content, boolean highlight) {
        int hPadding = Scale.dip2px(activity, 10);
        int vPadding = Scale.dip2px(activity, 4);

        MTextView skillTv = new MTextView(activity);
        skillTv.setText(content);
        skillTv.setPadding(hPadding, vPadding, hPadding, vPadding);
        skillTv.setGravity(Gravity.CENTER);
        skillTv.setSingleLine();
        skillTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        int textColor = highlight ? R.color.app_green_dark : R.color.text_c6_light;
        skillTv.setTextColor(ContextCompat.getColor(activity, textColor));
        int bgResId = highlight ? R.drawable.bg_f1_match_word_green : R.drawable.bg_f1_match_word_gray;
        skillTv.setBackgroundResource(bgResId);
        return skillTv;
    }
}
