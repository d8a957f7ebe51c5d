/*
 * Renders a hot-job card that combines the given JobBean with the logged-in boss's own profile.
 * Job name, salary and up to three tags (location, experience, degree) come from the job; company,
 * funding stage, avatar, name with position, and the certification badge come from the user's
 * bossInfo. initViews binds every child view once in the constructor, and setData fills them on
 * each call.
 */
package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.RightViewPriorLayout;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.flexbox.StringTagAdapter;
import com.lordera.ui.flexbox.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponItemHotJobView extends FrameLayout {

    /**
     * Kept so setData can build a new tag adapter on each call.
     */
    private Context context;
    private RightViewPriorLayout positionTitleLayout;//职位名+标签布局
    private MTextView positionNameView;// 职位名称
    private ImageView hotTagView;// 热门职位标签
    private MTextView salaryView;// 薪资
    private MTextView companyNameView;// 公司名
    private MTextView stageView;// 公司融资阶段
    private TagFlowLayout tagFlowLayout;// 三个全局标签,地区/经验/学历
    private SimpleDraweeView avatarView;// 头像
    private ImageView authView;// 认证
    private MTextView employerView;// boss信息, 姓名·职级

    public CouponItemHotJobView(Context context) {
        this(context,null);
    }

    public CouponItemHotJobView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CouponItemHotJobView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.view_coupon_item_hot_job, this);
        positionNameView = view.findViewById(R.id.tv_position_name);
        hotTagView = view.findViewById(R.id.iv_hot_tag);
        salaryView = view.findViewById(R.id.tv_salary);
        companyNameView = view.findViewById(R.id.tv_company_name);
        stageView = view.findViewById(R.id.tv_stage);
        tagFlowLayout = view.findViewById(R.id.flow_layout);
        avatarView = view.findViewById(R.id.iv_avatar);
        authView = view.findViewById(R.id.iv_auth);
        employerView = view.findViewById(R.id.tv_employer);
        positionTitleLayout = view.findViewById(R.id.ll_position_title);
    }

    /**
     * Returns without change when jobBean is null or no logged-in user with bossInfo exists,
     * leaving the previous content in place.
     */
    public void setData(JobBean jobBean) {

        if (jobBean == null){
            return;
        }
        UserBean user = UserManager.getLoginUser();
        if (user == null || user.bossInfo == null){
            return;
        }
        BossInfoBean bossInfo = user.bossInfo;

        positionNameView.setText(jobBean.positionName);
        // The 8 passed here is the value of View.GONE.
        salaryView.setTextWithVisibility(jobBean.salaryDesc,8);

        positionTitleLayout.refresh();

        // boss公司信息
        List<BrandInfoBean> brandList = bossInfo.brandList;
        // Only the first brand is used; when none comes back, the company and stage views keep
        // what they showed before.
        BrandInfoBean brandInfoBean = LList.getElement(brandList, 0);
        if (brandInfoBean != null){
            companyNameView.setTextWithVisibility(brandInfoBean.brandName,8);
            stageView.setTextWithVisibility(brandInfoBean.stageName,8);
        }

        // 三个全局标签,地区/经验/学历
        StringTagAdapter tagAdapter = new StringTagAdapter(context, buildTags(jobBean));
        tagFlowLayout.setAdapter(tagAdapter);

        // boss头像, 姓名·职级
        AvatarLoader.loadAvatar(avatarView, 0, user.avatar);
        // Name and position are joined with " · " into a single line under the avatar.
        String employer = StringUtils2.join(" · ", new String[]{user.name, bossInfo.positionDesc});
        // The badge shows only when certification equals 3; any other value hides it.
        authView.setVisibility(bossInfo.certification == 3 ? VISIBLE : GONE);
        employerView.setText(employer);
    }

    /**
     * Builds the tags in a fixed order (location, experience, degree) and leaves out any that are
     * empty, so it returns between zero and three entries.
     */
    private List<String> buildTags(JobBean jobBean) {

        List<String> tags = new ArrayList<>();

        // Example: locationName "CityA" and areaDistrict "DistB" give "CityA DistB"; only a city
        // gives "CityA " with a trailing space; only a district gives "DistB".
        String locationTag = "";
        if (!TextUtils.isEmpty(jobBean.locationName)){
            locationTag += jobBean.locationName + " ";
        }
        if (!TextUtils.isEmpty(jobBean.areaDistrict)){
            locationTag += jobBean.areaDistrict;
        }
        // When neither part is set the string stays empty and no location tag is added.
        if (!TextUtils.isEmpty(locationTag)){
            tags.add(locationTag);
        }

        if (!TextUtils.isEmpty(jobBean.experienceName)){
            tags.add(jobBean.experienceName);
        }

        if (!TextUtils.isEmpty(jobBean.degreeName)){
            tags.add(jobBean.degreeName);
        }
        return tags;
    }
}
