/*
 * Fills a quick-handle resume card from a ServerQuickHandleResumeBean: avatar, gender icon, name,
 * a work line, a company and education line, an active-time line and an expectation line. Views
 * are looked up once in initViews(). setData then writes every field except the avatar, which it
 * writes only when the bean has one, so a reused card shows the previous avatar when it doesn't.
 */
package com.mitera.bradelia.module.main.views.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerQuickHandleResumeBean;

public class GeekQuickHandleCardView extends FrameLayout {
    private Context context;
    private SimpleDraweeView avatarView;
    private ImageView genderView;
    private MTextView nameView, workInfoView, companyPositionView, expectInfoView, activeTimeView;

    public GeekQuickHandleCardView(Context context) {
        this(context, null);
    }

    public GeekQuickHandleCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeekQuickHandleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_geek_card_quick_handle, this);
        avatarView = contentView.findViewById(R.id.iv_avatar);
        genderView = contentView.findViewById(R.id.iv_gender);
        nameView = contentView.findViewById(R.id.tv_geek_name);
        workInfoView = contentView.findViewById(R.id.tv_work_info);
        companyPositionView = contentView.findViewById(R.id.tv_company_position);
        expectInfoView = contentView.findViewById(R.id.tv_expect_info);
        activeTimeView = contentView.findViewById(R.id.tv_active_time);
    }

    public void setData(ServerQuickHandleResumeBean data) {
        if (data == null) {
            return;
        }
        // An empty avatar URL skips the call, and whatever image was loaded before stays.
        if (!TextUtils.isEmpty(data.geekAvatar)) {
            avatarView.setImageURI(data.geekAvatar);
        }
        // Gender 0 maps to the female icon and 1 to the male icon; any other value clears the icon
        // with resource 0.
        switch (data.geekGender) {
            case 0:
                genderView.setImageResource(R.mipmap.ic_gender_female_16);
                break;
            case 1:
                genderView.setImageResource(R.mipmap.ic_gender_male_16);
                break;
            default:
                genderView.setImageResource(0);
                break;
        }
        nameView.setTextWithVisibility(data.geekName, 8);
        // Work year, degree and salary are joined with "·" into one line.
        workInfoView.setText(StringUtils2.join("·", data.geekWorkYear, data.geekDegree, data.salary));
        activeTimeView.setText(data.activeTimeDesc);
        companyPositionView.setTextWithVisibility(data.workEduDesc, 8);

        // The label and its two spaces are always written; the joined expectation is appended only
        // when it is non-empty, so an empty one leaves just the label.
        StringBuilder sb = new StringBuilder();
        sb.append("期望职位");
        sb.append("  ");
        String expect = StringUtils2.join("·", data.expectPositionName, data.expectLocationName, data.applyStatusDesc);
        if (!TextUtils.isEmpty(expect)) {
            sb.append(expect);
        }

        expectInfoView.setText(sb.toString());
    }

}
