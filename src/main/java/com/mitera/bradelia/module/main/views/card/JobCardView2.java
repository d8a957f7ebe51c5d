/*
 * Renders a job listing card inside this FrameLayout from a ServerJobCardBean. updateIndex picks
 * and inflates one of two layouts once and caches the child views in fields. The set* entry points
 * then fill those views for different lists: setItem writes the shared fields, and the others add
 * their own extras on top of it. Views a given entry point does not touch keep whatever the
 * previous bind left there, which matters when a list reuses the card. The job title's maximum
 * width is computed from the measured salary text so the two do not overlap.
 */
package com.mitera.bradelia.module.main.views.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.DotUtils;

import net.bradelia.api.bean.ServerJobCardBean;

import zpui.lib.ui.utils.DisplayUtils;

public class JobCardView2 extends FrameLayout {
    private int screenWidth;
    private Context context;
    private View rootView;

    private SimpleDraweeView specialIconView;
    private MTextView positionNameView;
    private MTextView salaryView;
    private MTextView companyNameView;
    private MTextView stageView;
    private MTextView distanceView;
    private FlowLayout requireInfoLayout;
    private MTextView employerView;
    private SimpleDraweeView avatarView;
    private ImageView authView;
    private ImageView envelopesView;
    private MTextView activeTimeView;
    private Group companyGroup;
    private MTextView contactedView;
    private View newTagView;
    private Group group;
    /**
     * Bound only for the keyword layout (type 2) and null for the plain card, which is why
     * setF1ListItem null-checks them.
     */
    private MTextView scaleView, areaDistanceView;
    private LinearLayout areaDistanceLayout;

    public JobCardView2(Context context) {
        this(context, null);
    }

    public JobCardView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the context used for inflation and colour lookups; the card stays empty until
     * updateIndex inflates a layout.
     */
    public JobCardView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        screenWidth = App.get().getDisplayWidth();

    }

    /**
     * Guards updateIndex so a reused card is inflated at most once; a later call with a different
     * index keeps the first layout.
     */
    private boolean inflated;

    /**
     * Builds the card of the style (2 the keyword card, else the plain card), once.
     */
    public void updateIndex(int index) {
        if (!inflated) {
            inflated = true;
            inflateLayout(index);
        }
    }

    /**
     * Because a parent is passed, inflate attaches the layout to this view and returns this view,
     * so rootView is the card itself. Any type other than 2 falls through to the plain layout.
     */
    public void inflateLayout(int type) {
        int layoutId;
        switch (type) {
            case 2:
                layoutId = R.layout.view_job_card_keyword;
                break;
            default:
                layoutId = R.layout.view_job_card2;
        }

        rootView = LayoutInflater.from(context).inflate(layoutId, this);

        bindExtraViews(type);
    }

    /**
     * The common views are bound first, and the three keyword-only views are looked up only when
     * the keyword layout was inflated.
     */
    private void bindExtraViews(int type) {
        bindViews();
        if (type == 2) {
            scaleView = (MTextView) rootView.findViewById(R.id.tv_scale);
            areaDistanceView = (MTextView) rootView.findViewById(R.id.tv_area_and_distance);
            areaDistanceLayout = (LinearLayout) rootView.findViewById(R.id.ll_area_and_distance);
        }
    }

    /**
     * Every set* method dereferences these fields, so a layout must be inflated before any of them
     * is called.
     */
    private void bindViews() {
        positionNameView = (MTextView) rootView.findViewById(R.id.tv_position_name);
        salaryView = (MTextView) rootView.findViewById(R.id.tv_salary_statue);
        companyNameView = (MTextView) rootView.findViewById(R.id.tv_company_name);
        stageView = (MTextView) rootView.findViewById(R.id.tv_stage);
        distanceView = (MTextView) rootView.findViewById(R.id.tv_distance);
        employerView = (MTextView) rootView.findViewById(R.id.tv_employer);
        contactedView = (MTextView) rootView.findViewById(R.id.tv_contacted);
        requireInfoLayout = (FlowLayout) rootView.findViewById(R.id.fl_require_info);
        specialIconView = (SimpleDraweeView) rootView.findViewById(R.id.iv_job_special_icon);
        envelopesView = (ImageView) rootView.findViewById(R.id.iv_envelopes);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.iv_avatar);
        authView = (ImageView) rootView.findViewById(R.id.iv_auth);
        newTagView = rootView.findViewById(R.id.view_new_tag);
        activeTimeView = (MTextView) rootView.findViewById(R.id.tv_active_time);
        group = rootView.findViewById(R.id.group);
        companyGroup = rootView.findViewById(R.id.group_com);
    }


    /**
     * Binds the full card, including envelope icon, active time, distance and, on the keyword
     * layout, scale and area. It duplicates setItem, and both copies must be kept in step.
     */
    public void setF1ListItem(ServerJobCardBean jobX) {
        positionNameView.setText(jobX.jobName);

        if (!TextUtils.isEmpty(jobX.afterNameIcon)) {
            specialIconView.setImageURI(jobX.afterNameIcon);
            specialIconView.setVisibility(VISIBLE);
        } else {
            specialIconView.setVisibility(GONE);
        }

        String salary;

        // An invalid job greys every text and blanks the salary; valid jobs restore dark text and
        // a larger green salary, so a reused card never keeps the grey state.
        if (jobX.isJobInvalid()) {
            positionNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            salaryView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            salaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            companyNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            stageView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            employerView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            salary = "";
        } else {
            salary = jobX.salaryDesc;
            positionNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            companyNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            stageView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            salaryView.setTextColor(ContextCompat.getColor(context, R.color.app_green_dark));
            salaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            employerView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
        }
        //限制职位名称的最大宽度，防止薪资文字压缩名字造成文字重叠
        salaryView.setTextWithVisibility(salary, View.GONE);
        // Runs after the salary size and text are set, because measureTitleWidth measures with
        // salaryView's paint, so the 14 or 18 dip size changes the result.
        positionNameView.setMaxWidth(measureTitleWidth(jobX.jobName, salary));

        companyNameView.setTextWithVisibility(jobX.brandName, View.GONE);
        stageView.setTextWithVisibility(jobX.brandStageName, View.GONE);

        //这里存在view复用问题，需要把remove之前add过的views
        requireInfoLayout.removeAllViews();
        // A null or empty label list leaves the flow layout empty, and blank labels are skipped
        // rather than drawn as empty chips.
        if (!LList.isEmpty(jobX.jobLabels)) {
            for (String label : jobX.jobLabels) {
                if (TextUtils.isEmpty(label)) {
                    continue;
                }
                requireInfoLayout.addView(createTagView(context, label, jobX.isJobInvalid()));
            }
        }

        AvatarLoader.loadAvatar(avatarView, 0, jobX.bossAvatar);
        // Boss name and title are joined with an empty separator, so they appear back to back.
        String employer = StringUtils2.join("", new String[]{jobX.bossName, jobX.bossTitle});
        authView.setVisibility(jobX.isCertificated() ? VISIBLE : GONE);
        employerView.setText(employer);
        // The envelope icon is shown only when bottomRightURL is non-empty, and its visibility
        // drives the area row below.
        envelopesView.setVisibility(LText.empty(jobX.bottomRightURL) ? GONE : VISIBLE);
        activeTimeView.setText(jobX.bottomRightText);
        distanceView.setTextWithVisibility(jobX.distance, GONE);

        if (scaleView != null)
            scaleView.setTextWithVisibility(jobX.brandScaleName, View.GONE);

        if (areaDistanceView != null) {
            // City, district and business district are joined with two spaces between them.
            String str = StringUtils2.join("  ", jobX.cityName, jobX.areaDistrict, jobX.businessDistrict);
            areaDistanceView.setTextWithVisibility(str, View.GONE);
        }
        // areaDistanceLayout and areaDistanceView are assigned together in bindExtraViews. When
        // the envelope shows, both are hidden. Otherwise only the layout is made visible again,
        // and the inner view keeps the visibility setTextWithVisibility just gave it.
        if (envelopesView.getVisibility() == View.VISIBLE && areaDistanceLayout != null) {
            areaDistanceLayout.setVisibility(View.GONE);
            areaDistanceView.setVisibility(View.GONE);
        } else if (areaDistanceLayout != null) {
            areaDistanceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each label is wrapped in a container whose 6dp right padding spaces the chips apart in the
     * flow layout. The label itself gets 7dp horizontal and 3dp vertical padding inside its
     * rounded background.
     */
    private FrameLayout createTagView(Context context, String labelText, boolean jobDeleted) {
        FrameLayout container = new FrameLayout(context);
        container.setPadding(0, 0, Scale.dip2px(context, 6), 0);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int horizontalPadding = DisplayUtils.dp2px(getContext(), 7);
        int verticalPadding = DisplayUtils.dp2px(getContext(), 3);

        MTextView label = new MTextView(context);
        label.setText(labelText);
        label.setSingleLine();
        label.setGravity(Gravity.CENTER);
        label.setBackgroundResource(R.drawable.bg_position_card_4_corner);
        label.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // A deleted or invalid job uses the same grey as the rest of the card.
        label.setTextColor(ContextCompat.getColor(context, jobDeleted ? R.color.text_c3 : R.color.text_c6_light));
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        container.addView(label);
        return container;
    }

    /**
     * Returns the natural width of the title, capped so that the title plus the salary and fixed
     * margins fit the display width. An empty title yields 0.
     */
    private int measureTitleWidth(String positionName, String salary) {
        if (TextUtils.isEmpty(positionName)) {
            return 0;
        }

        int positionNameLength = (int) positionNameView.getPaint().measureText(positionName);
        // An empty salary, always the case for invalid jobs, reserves no width.
        int salaryLength = !TextUtils.isEmpty(salary) ? (int) salaryView.getPaint().measureText(salary) : 0;

        int screenWidth = App.get().getDisplayWidth();
        int salaryMaxWidth = Scale.dip2px(context, 15) + salaryLength;//下一个view的左边距加上该view的长度，就是为了保证该view名字的最大宽度

        // Example at density 3 on a 1080px display: 48dp is 144px, 46dp is 138px, and a 150px
        // salary plus 15dp (45px) gives 195px. The cap is therefore 1080 - 144 - 138 - 195 =
        // 603px.
        int titleMaxWidth = screenWidth -
                Scale.dip2px(context, 48) -
                Scale.dip2px(context, 46) - salaryMaxWidth;

        // Continuing the example, a title measured at 700px is capped to 603px, while a 400px
        // title keeps 400px.
        if (positionNameLength >= titleMaxWidth) {
            return titleMaxWidth;
        } else {
            return positionNameLength;
        }
    }

    /**
     * The "contacted" mark is shown only when hasChat is true, and it is hidden otherwise so a
     * reused card does not carry it over.
     */
    public void setSearchListItem(ServerJobCardBean jobX) {
        setF1ListItem(jobX);
        contactedView.setVisibility(jobX.hasChat ? VISIBLE : GONE);
    }

    /**
     * The "new" tag shows only for unclicked jobs. Clicked ones hide it explicitly so the tag does
     * not linger on a reused card.
     */
    public void setF2ListItem(final ServerJobCardBean jobX) {
        setItem(jobX);

        if (jobX.clicked) {
            newTagView.setVisibility(GONE);
        } else {
            newTagView.setVisibility(VISIBLE);
            DotUtils.showNew(context, newTagView);
        }
    }

    /**
     * The shared binding used by every entry point except setF1ListItem. It leaves envelope,
     * active time, contacted mark and new tag untouched, so callers set those themselves.
     */
    public void setItem(ServerJobCardBean jobX) {
        positionNameView.setText(jobX.jobName);

        if (!TextUtils.isEmpty(jobX.afterNameIcon)) {
            specialIconView.setImageURI(jobX.afterNameIcon);
            specialIconView.setVisibility(VISIBLE);
        } else {
            specialIconView.setVisibility(GONE);
        }

        String salary;

        if (jobX.isJobInvalid()) {
            positionNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            salaryView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            salaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            companyNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            stageView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            employerView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            salary = "";
        } else {
            salary = jobX.salaryDesc;
            positionNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            companyNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            stageView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            salaryView.setTextColor(ContextCompat.getColor(context, R.color.app_green_dark));
            salaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            employerView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
        }

        //限制职位名称的最大宽度，防止薪资文字压缩名字造成文字重叠
        salaryView.setTextWithVisibility(salary, View.GONE);
        // The same ordering applies as in setF1ListItem: the salary is styled and set first, then
        // the title width is measured against it.
        positionNameView.setMaxWidth(measureTitleWidth(jobX.jobName, salary));

        companyNameView.setTextWithVisibility(jobX.brandName, GONE);
        stageView.setTextWithVisibility(jobX.brandStageName, GONE);
        distanceView.setTextWithVisibility(jobX.distance, GONE);

        //这里存在view复用问题，需要把remove之前add过的views
        requireInfoLayout.removeAllViews();
        if (!LList.isEmpty(jobX.jobLabels)) {
            for (String label : jobX.jobLabels) {
                if (TextUtils.isEmpty(label)) {
                    continue;
                }
                requireInfoLayout.addView(createTagView(context, label, jobX.isJobInvalid()));
            }
        }

        AvatarLoader.loadAvatar(avatarView, 0, jobX.bossAvatar);
        String employer = StringUtils2.join("", new String[]{jobX.bossName, jobX.bossTitle});
        authView.setVisibility(jobX.isCertificated() ? VISIBLE : GONE);
        employerView.setText(employer);
    }

    /**
     * Shows activeTimeDesc in the active-time slot, which the F1 binding fills from
     * bottomRightText instead.
     */
    public void setJobQuickHandle(ServerJobCardBean jobX) {
        setItem(jobX);
        activeTimeView.setText(jobX.activeTimeDesc);
    }

    /**
     * Same new-tag rule as setF2ListItem, and the company group is hidden on this card.
     */
    public void setCompanyJob(ServerJobCardBean jobX) {
        setItem(jobX);
        if (jobX.clicked) {
            newTagView.setVisibility(GONE);
        } else {
            newTagView.setVisibility(VISIBLE);
            DotUtils.showNew(context, newTagView);
        }
        companyGroup.setVisibility(GONE);
    }

    //职位名称最多显示12个字符
    public void setItemWithShortJobName(ServerJobCardBean jobX) {
        setItem(jobX);
        String positionNameHidden = jobX.jobName;
        // The title is re-set after setItem. A 15-character name shows its first 12 UTF-16 chars,
        // while names of 12 or fewer are shown unchanged. The max width was still measured on the
        // full name, so it only acts as an upper bound here.
        if (!TextUtils.isEmpty(positionNameHidden) && positionNameHidden.length() > 12) {
            positionNameHidden = positionNameHidden.substring(0, 12) + "";
        }
        positionNameView.setText(positionNameHidden);
    }
}
