/*
 * Fills one candidate card from a ServerGeekCardBean: avatar, name, gender icon, a tag row, work
 * and education rows, highlight chips and a description. The constructor looks up each view once,
 * and bind can then run again on the same holder for a new item. bind copies the simple fields
 * directly and passes each list to a protected add method that builds child views in code or from
 * layout files. Those add methods clear their container before adding children, except that
 * addHighlights returns without clearing when its list is empty. The screen width is read once and
 * sets how many highlight chips fit on one row.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.request.UserGrayFeatureManager;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerGeekCardEduBean;
import net.bradelia.api.bean.ServerGeekCardWorkBean;
import net.bradelia.api.bean.ServerHighlightDescBean;

/**
 * F1的卡片样式，填充数据等相关的操作
 */
public class BaseGeekCardViewHolder {

    /**
     * Used to inflate child layouts, convert dp to pixels and resolve colors.
     */
    protected Context context;
    /**
     * Read once here, so a later change in display width does not affect the highlight row of this
     * holder.
     */
    protected int screenWidth;

    protected MTextView nameView;
    protected SimpleDraweeView avatarView;
    protected ImageView genderView;
    protected FlexboxLayout tagsLayout;
    protected LinearLayout workExpLayout;
    protected LinearLayout eduExpLayout;
    protected FlexboxLayout highlightLayout;
    protected MTextView descView;

    /**
     * itemView must contain every id looked up below, because bind and the add methods use these
     * fields without null checks.
     */
    public BaseGeekCardViewHolder(Context context, View itemView) {
        this.context = context;
        screenWidth = App.get().getDisplayWidth();

        nameView = itemView.findViewById(R.id.tv_geek_name);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        genderView = itemView.findViewById(R.id.iv_gender);
        tagsLayout = itemView.findViewById(R.id.fl_work_edu_desc);
        workExpLayout = itemView.findViewById(R.id.ll_work_exp);
        eduExpLayout = itemView.findViewById(R.id.ll_edu_exp);
        highlightLayout = itemView.findViewById(R.id.flow_layout);
        descView = itemView.findViewById(R.id.tv_desc);
    }

    /**
     * item must be non-null. The avatar is only written when present, so a reused holder keeps the
     * previous avatar when it is empty. An empty description hides the description view.
     */
    public void bind(ServerGeekCardBean item) {
        // 头像
        if (!TextUtils.isEmpty(item.geekAvatar))
            avatarView.setImageURI(item.geekAvatar);
        // 姓名
        nameView.setText(item.geekName);
        // 性别
        switch (item.geekGender) {
            // Gender 0 shows the female icon and 1 the male icon. Any other value sets resource 0,
            // which clears the image so a reused holder does not keep the previous icon.
            case 0:
                genderView.setImageResource(R.mipmap.ic_gender_female_16);
                break;
            case 1:
                genderView.setImageResource(R.mipmap.ic_gender_male_16);
                break;
            default:
                genderView.setImageResource(0);
        }
        // 参加工作时间、学历、期望工资
        List<String> tags = new ArrayList<>();
        // Tags go in a fixed order: work years, then degree, then salary. Empty values are
        // skipped, so no blank tag or extra divider appears.
        if (!TextUtils.isEmpty(item.geekWorkYear)) {
            tags.add(item.geekWorkYear);
        }
        if (!TextUtils.isEmpty(item.geekDegree)) {
            tags.add(item.geekDegree);
        }
        if (!TextUtils.isEmpty(item.salary)) {
            tags.add(item.salary);
        }
        addTags(tags);
        // 工作经历
        addWorkExps(item.geekWorks);
        // 教育经历
        addEduExps(item.geekEdus);
        // 标签
        addHighlights(item.hlmatches);
        // 自我描述
        ServerHighlightDescBean geekDesc = item.geekDesc;
        // A null desc bean or empty content hides the view, so a reused holder shows no stale
        // text.
        if (geekDesc != null && !TextUtils.isEmpty(geekDesc.content)) {
            descView.setTextWithVisibility(geekDesc.content, 8);
        } else {
            descView.setVisibility(View.GONE);
        }

        // The grey text_c3 color is used only when the item is marked viewed and the gray-feature
        // flag is on. Both branches set a color, so a recycled name view never keeps the color
        // from an earlier item.
        if (item.viewed && UserGrayFeatureManager.getInstance().isBossViewedGeekStyle()) {
            nameView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
        } else {
            nameView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
        }
    }

    /**
     * An empty or null list leaves the layout empty but still visible. Each tag is inflated with a
     * null parent, so layout_ attributes on the inflated root are not applied.
     */
    protected void addTags(List<String> list) {
        tagsLayout.removeAllViews();
        if (LList.isEmpty(list))
            return;

        final int size = list.size();
        int margin = Scale.dip2px(context, 7);

        for (int i = 0; i < size; i++) {
            String item = list.get(i);

            View view = LayoutInflater.from(context).inflate(R.layout.item_f1_card_tag_705, null);

            View viewDivider = view.findViewById(R.id.view_divider);
            ConstraintLayout clParent = view.findViewById(R.id.cl_parent);

            MTextView tvTag = view.findViewById(R.id.tv_tag);
            tvTag.setText(item);

            // Only the last tag hides its divider. With three tags, dividers show after the first
            // and second tags only.
            viewDivider.setVisibility((i == size - 1) ? View.GONE : View.VISIBLE);

            tagsLayout.addView(view);
        }

    }

    /**
     * The layout is hidden when the list is empty and shown again otherwise, so a reused holder
     * follows the current item.
     */
    protected void addWorkExps(List<ServerGeekCardWorkBean> list) {
        workExpLayout.removeAllViews();
        if (LList.isEmpty(list)) {
            workExpLayout.setVisibility(View.GONE);
            return;
        }
        workExpLayout.setVisibility(View.VISIBLE);
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            ServerGeekCardWorkBean item = list.get(i);
            // Null entries are skipped, but i still counts them. If the first entry is null, no
            // row shows the icon.
            if (item == null)
                continue;

            View view = LayoutInflater.from(context).inflate(R.layout.item_f1_work_exp, null);
            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            MTextView tvContent = view.findViewById(R.id.tv_content);
            MTextView tvTime = view.findViewById(R.id.tv_time);

            ivIcon.setImageResource(R.mipmap.ic_f1_card_work_exp_icon);
            // Later rows use INVISIBLE rather than GONE so the icon's space is kept and all row
            // texts line up under the first.
            ivIcon.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);

            // The company and role are joined with " · ". The title is used only when positionName
            // is null; an empty positionName is still used.
            final String content = StringUtils2.join(" · ", new String[]{item.company, item.positionName == null ? item.title : item.positionName});
            tvContent.setText(content);
            tvTime.setText(item.workTime);

            workExpLayout.addView(view);
        }
    }

    /**
     * Follows the same pattern as addWorkExps: clear, hide on empty, show the icon on index 0 only
     * and skip null entries.
     */
    protected void addEduExps(List<ServerGeekCardEduBean> list) {
        eduExpLayout.removeAllViews();
        if (LList.isEmpty(list)) {
            eduExpLayout.setVisibility(View.GONE);
            return;
        }
        eduExpLayout.setVisibility(View.VISIBLE);
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            ServerGeekCardEduBean item = list.get(i);
            if (item == null)
                continue;

            View view = LayoutInflater.from(context).inflate(R.layout.item_f1_edu_exp, null);
            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            MTextView tvContent = view.findViewById(R.id.tv_content);
            MTextView tvTime = view.findViewById(R.id.tv_time);

            ivIcon.setImageResource(R.mipmap.ic_f1_card_edu_exp_icon);
            ivIcon.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);

            final String content = StringUtils2.join(" · ", new String[]{item.school, item.major});
            tvContent.setText(content);
            tvTime.setText(item.timeSlot);

            eduExpLayout.addView(view);
        }
    }

    /**
     * On an empty list the old chips are hidden but not removed. They come back only when a later
     * non-empty bind clears them.
     */
    protected void addHighlights(List<ServerHighlightDescBean> list) {
        if (LList.isEmpty(list)) {
            highlightLayout.setVisibility(View.GONE);
            return;
        }
        highlightLayout.setVisibility(View.VISIBLE);

        highlightLayout.removeAllViews();

        // The width budget is the screen width minus 48dp. For example, on a 1080px screen at
        // density 3, 48dp is 144px, leaving 936px.
        final int display = screenWidth - Scale.dip2px(context, 48);
        float sumWidth = 0f;

        for (ServerHighlightDescBean item : list) {
            if ((item == null) || TextUtils.isEmpty(item.content))
                continue;
            // Only the count of indexList matters: any entry makes the chip green. The indices
            // themselves are not read here.
            boolean highlight = LList.getCount(item.indexList) > 0;

            final String content = item.content;
            final MTextView mTextView = createHighlightView(content, highlight);

            // Measured with the view's paint after its 12dp text size is set, plus 12dp of padding.
            float itemWidth = mTextView.getPaint().measureText(content) + Scale.dip2px(context, 12);
            // The sum grows even for chips that are not added. Once it reaches the budget, every
            // later chip is dropped too, so the row keeps only a leading run. At density 3, text
            // widths of 300, 400 and 250px become 336, 436 and 286px, giving running sums of 336,
            // 772 and 1058. The third chip is dropped because 1058 is not below 936.
            sumWidth = sumWidth + itemWidth;

            if (sumWidth < display) {
                highlightLayout.addView(mTextView);
            }

        }
    }

    /**
     * The 6dp left and right padding adds up to the 12dp that addHighlights adds to each measured
     * width. Single-line text keeps the measured width equal to one line of text.
     */
    protected MTextView createHighlightView(final String text, boolean highlight) {
        final int padding = Scale.dip2px(context, 6);
        final int topOrBottomPadding = Scale.dip2px(context, 3);
        MTextView mTextView = new MTextView(context);
        mTextView.setText(text);
        mTextView.setPadding(padding, topOrBottomPadding, padding, topOrBottomPadding);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine();
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Highlighted chips use app_green_dark text on the green background. Other chips use
        // #666666 text on the gray background.
        mTextView.setTextColor(highlight ? ContextCompat.getColor(context, R.color.app_green_dark) : Color.parseColor("#666666"));
        mTextView.setBackgroundResource(highlight ? R.drawable.bg_f1_match_word_green : R.drawable.bg_f1_match_word_gray);
        return mTextView;
    }

}
