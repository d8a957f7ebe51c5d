/*
 * Header view that inflates its own layout, keeps references to the job, salary, area and boss
 * views, and fills them from one of two sources: a pair of job and boss base-info beans, or a
 * single job card bean. Both binding paths show the salary in one colour when the job is valid,
 * and an offline string in another colour when it is not. Clicks on the close icon and the
 * communicate button go through this view's onClick to an optional ChildViewClickListener. The
 * listener is read at click time, so it can be set before or after binding. Only setSubViewContent
 * stores its bean in jobCard.
 */
package com.mitera.bradelia.module.jobdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

public class ManyStoresHeaderLayout extends FrameLayout implements View.OnClickListener {
    private View rootView;
    private ConstraintLayout companyInfoLayout;
    private MTextView jobNameText;
    private ImageView closeButton;
    private MTextView areaInfoText;
    private MTextView experienceText;
    private MTextView educationText;
    private MTextView salaryText;
    private SimpleDraweeView avatarView;
    private ImageView authIcon;
    private AppCompatTextView bossNameText;
    private MButton communicateButton;

    private ServerJobCardBean jobCard;
    private ChildViewClickListener childViewClickListener;


    public ManyStoresHeaderLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public ManyStoresHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ManyStoresHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Every constructor ends here. Inflating with this as the parent attaches the layout to the
     * header, so all view fields are bound before any public setter can run.
     */
    private void initView() {
        rootView = inflate(getContext(), R.layout.item_many_stores_job_header, this);
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        companyInfoLayout =  rootView.findViewById(R.id.cl_company_info_layout);
        jobNameText = rootView.findViewById(R.id.tv_job_name);
        closeButton = rootView.findViewById(R.id.iv_close);
        areaInfoText = rootView.findViewById(R.id.tv_area_info);
        experienceText = rootView.findViewById(R.id.tv_work_experience);
        educationText = rootView.findViewById(R.id.tv_education);
        salaryText = rootView.findViewById(R.id.tv_job_salary);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        authIcon = rootView.findViewById(R.id.iv_auth);
        bossNameText = rootView.findViewById(R.id.tv_boss);
        communicateButton = rootView.findViewById(R.id.btn_communicate_immediately);

        // Both buttons share this view as their listener, so onClick tells them apart by view id.
        closeButton.setOnClickListener(this);
        communicateButton.setOnClickListener(this);
    }

    /**
     * Passing null hides the button and only writes chat_now as a fallback text. Passing a
     * resource id, for example R.string.chat_now, shows the button with that text.
     */
    public void setCommounicateResid(Integer textResid) {
        communicateButton.setText(textResid != null ? textResid : R.string.chat_now);
        communicateButton.setVisibility(textResid != null ? VISIBLE : GONE);
    }

    /**
     * jobInfoBean must be non-null, because its fields are read without a check. bossInfoBean may
     * be null; the boss name, avatar and auth icon then keep whatever they last showed. jobCard is
     * left unchanged.
     */
    public void bindBaseInfo(ServerJobBaseInfoBean jobInfoBean, ServerBossBaseInfoBean bossInfoBean) {
        jobNameText.setText(jobInfoBean.positionName);
        // City, district and business district are shown as one line joined with " · ".
        String area = StringUtils2.join(" · ", jobInfoBean.locationName, jobInfoBean.areaDistrict, jobInfoBean.businessDistrict);
        areaInfoText.setText(area);
        experienceText.setText(jobInfoBean.experienceName);
        educationText.setText(jobInfoBean.degreeName);

        String jobSalary = "";
        // The colour is set in both branches so that rebinding a valid job after an offline one
        // does not keep the offline colour, and the reverse.
        if (jobInfoBean.isJobValid()) {
            jobSalary = jobInfoBean.salaryDesc;
            salaryText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green_dark));
        } else { //职位已下线
            jobSalary = getContext().getString(R.string.string_job_status_offline);
            salaryText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c3));
        }
        salaryText.setText(jobSalary);

        if(bossInfoBean != null) {
            String bossInfo = StringUtils2.join(" · ", bossInfoBean.name, bossInfoBean.title);
            bossNameText.setText(bossInfo);
            AvatarLoader.loadAvatar(avatarView, 0, bossInfoBean.tinyAvatar);
            authIcon.setVisibility(bossInfoBean.isCertificated() ? VISIBLE : GONE);
        }
    }

    /**
     * Same layout as bindBaseInfo, but all values, boss fields included, come from one non-null
     * card. The card is stored in jobCard. The boss views are always overwritten here, because the
     * card itself carries the boss name, title, avatar and certification.
     */
    public void setSubViewContent(ServerJobCardBean jobCardBean) {
        this.jobCard = jobCardBean;
        jobNameText.setText(jobCardBean.jobName);
        String area = StringUtils2.join(" · ", jobCardBean.cityName, jobCardBean.areaDistrict, jobCardBean.businessDistrict);
        areaInfoText.setText(area);
        experienceText.setText(jobCardBean.jobExperience);
        educationText.setText(jobCardBean.jobDegree);

        String jobSalary = "";
        // Same valid/offline split as in bindBaseInfo, with the colour reset on each bind.
        if (jobCardBean.isJobValid()) {
            jobSalary = jobCardBean.salaryDesc;
            salaryText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green_dark));
        } else { //职位已下线
            jobSalary = getContext().getString(R.string.string_job_status_offline);
            salaryText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c3));
        }
        salaryText.setText(jobSalary);

        String bossInfo = StringUtils2.join(" · ", jobCardBean.bossName, jobCardBean.bossTitle);
        bossNameText.setText(bossInfo);
        AvatarLoader.loadAvatar(avatarView, 0, jobCardBean.bossAvatar);
        authIcon.setVisibility(jobCardBean.isCertificated() ? VISIBLE : GONE);
    }

    public void setOnChildViewClickListener(ChildViewClickListener childViewClickListener) {
        this.childViewClickListener = childViewClickListener;
    }

    /**
     * With no listener set, clicks are dropped. Ids other than the two bound buttons are ignored.
     */
    @Override
    public void onClick(View v) {
        if(childViewClickListener != null) {
            if(v.getId() == R.id.btn_communicate_immediately) {
                childViewClickListener.onCommunicateClick(v);
            } else if(v.getId() == R.id.iv_close) {
                childViewClickListener.onCloseClick(v);
            }
        }
    }

    public interface ChildViewClickListener {
        void onCloseClick(View v);
        void onCommunicateClick(View v);
    }

    public interface ParamCallback{
        void onParamSelected(ParamBean selected, String salaryCode, boolean positionChange);
    }
}
