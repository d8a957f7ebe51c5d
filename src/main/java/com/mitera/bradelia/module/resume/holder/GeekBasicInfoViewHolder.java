/*
 * Fills a resume's basic info section from a ResumeBasicInfo in one of two ways. bindGeekBean
 * reads a GeekBean and sets experience, age with highlighted words, degree, first certificate and
 * status. For other people's resumes it also shows activity, and it adds a description that may be
 * highlighted and a row of advantage chips. bindGeekInfo reads a GeekInfoBean and sets a smaller
 * set of fields with no highlighting. The highlight color is set once in the constructor and
 * passed to ResumeHighlighter by both highlighting paths.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.resume.entity.ResumeBasicInfo;
import com.mitera.bradelia.module.resume.utils.ResumeHighlighter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;

import zpui.lib.ui.utils.DisplayUtils;

public class GeekBasicInfoViewHolder extends RecyclerView.ViewHolder{
    private MTextView workYearView;    // 经验年限
    private MTextView degreeView;  // 学历
    private MTextView ageView;     // 年龄
    private MTextView statusView;     // 求职状态
    private MTextView descriptionView;     // 个人描述
    private MTextView activeStatusView;    // 活跃状态

    /**
     * Only the first entry of the certificate list is shown here.
     */
    private MTextView certifyView;
    private FlexboxLayout advantagesLayout;
    private int highlightColor;

    public GeekBasicInfoViewHolder(@NonNull View itemView) {
        super(itemView);
        workYearView = itemView.findViewById(R.id.tv_geek_work_year);
        degreeView = itemView.findViewById(R.id.tv_geek_degree);
        ageView = itemView.findViewById(R.id.tv_geek_age);
        statusView = itemView.findViewById(R.id.tv_geek_work_status);
        descriptionView = itemView.findViewById(R.id.tv_geek_description);
        activeStatusView = itemView.findViewById(R.id.tv_active_status);
        certifyView = itemView.findViewById(R.id.tv_language_certify);
        advantagesLayout = itemView.findViewById(R.id.fl_advantages);
        // In the #AARRGGBB form the alpha byte is 0x26, 38 of 255, about 15% opacity, so
        // highlighted words get a faint tint.
        highlightColor = Color.parseColor("#2653CAC3");
    }

    public void bindGeekBean(Activity activity, ResumeBasicInfo info) {
        // info.geekBean is read without a null check; a null bean fails at the uid comparison
        // below.
        GeekBean geekBean = info.geekBean;

        // Compares the signed-in user's uid with the bean's userId; on one's own resume the
        // activity line is hidden.
        boolean isSelf = UserManager.getUid() == geekBean.userId;
        int visibility = isSelf ? View.GONE : View.VISIBLE;
        activeStatusView.setVisibility(visibility);
        if (!isSelf) {
            // Runs after the view has been made visible, so setTextWithVisibility gets the final
            // say on its visibility.
            activeStatusView.setTextWithVisibility(geekBean.activeTimeDesc, View.GONE);
        }
        workYearView.setText(geekBean.workYearsDesc);
        ageView.setTextWithVisibility(buildHighlightText(geekBean.ageDesc, geekBean.ageDescHighLightList), View.GONE);
        degreeView.setTextWithVisibility(geekBean.degreeName, View.GONE);
        String certName = LList.getElement(geekBean.certList, 0);
        certifyView.setTextWithVisibility(certName, View.GONE);
        statusView.setText(geekBean.applyStatusContent);

        //个人描述
        if (TextUtils.isEmpty(geekBean.userDescription)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            // Without highlight entries the description is set as plain text; otherwise the spans
            // get a 4dp background padding, which the age line does not use.
            if (LList.isEmpty(geekBean.userDescHighlightList)) {
                descriptionView.setText(geekBean.userDescription);
            } else {
                int backgroundPadding = Scale.dip2px(activity, 4);
                SpannableStringBuilder builder = ResumeHighlighter.applyHighlightStyled(geekBean.userDescription, geekBean.userDescHighlightList, highlightColor, backgroundPadding);
                descriptionView.setText(builder);
            }
        }

        // 亮点词
        if (LList.isEmpty(geekBean.advantages)) {
            advantagesLayout.setVisibility(View.GONE);
        } else {
            advantagesLayout.setVisibility(View.VISIBLE);
            // The holder is reused by the RecyclerView, so old chips are cleared first; without
            // this each bind would add to the previous chips.
            advantagesLayout.removeAllViews();
            for (String adv : geekBean.advantages) {
                // Empty entries are skipped, so a list of "" and "Java" yields one chip.
                if (TextUtils.isEmpty(adv)) {
                    continue;
                }
                advantagesLayout.addView(createAdvantageView(activity, adv));
            }
        }
    }

    /**
     * Builds one single-line chip with 6dp by 3dp padding and 12dp text on a gray rounded
     * background.
     */
    private MTextView createAdvantageView(Activity activity, String adv){
        int paddingH = DisplayUtils.dp2px(activity, 6);
        int paddingV = DisplayUtils.dp2px(activity, 3);

        MTextView msg = new MTextView(activity);
        msg.setText(adv);
        msg.setPadding(paddingH, paddingV, paddingH, paddingV);
        msg.setGravity(Gravity.CENTER);
        msg.setSingleLine();
        msg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        msg.setTextColor(ContextCompat.getColor(activity, R.color.text_c6_light));
        msg.setBackgroundResource(R.drawable.bg_f1_match_word_gray);
        return msg;
    }

    /**
     * 指标高亮 (基本信息部分)
     */
    private SpannableStringBuilder buildHighlightText(String text, List<ServerHighlightListBean> highlightList) {
        // Unlike the description, no background padding is passed here.
        return ResumeHighlighter.applyHighlight(text, highlightList, highlightColor);
    }


    /** GeekInfoBean相关代码 - start */
    public void bindGeekInfo(ResumeBasicInfo info){
        // info.user and its geekInfo are read without null checks; the activity line is always
        // hidden and the age is shown without highlighting.
        GeekInfoBean geekBean = info.user.geekInfo;
        activeStatusView.setVisibility(View.GONE);
        workYearView.setText(geekBean.workYearsDesc);
        ageView.setTextWithVisibility(geekBean.ageDesc, View.GONE);
        degreeView.setTextWithVisibility(geekBean.degreeName, View.GONE);
        String certName = LList.getElement(geekBean.certList, 0);
        certifyView.setTextWithVisibility(certName, View.GONE);
        statusView.setText(geekBean.applyStatusContent);

        //个人描述
        descriptionView.setText(geekBean.advantageTitle);
    }
    /** GeekInfoBean相关代码 - end */
}
