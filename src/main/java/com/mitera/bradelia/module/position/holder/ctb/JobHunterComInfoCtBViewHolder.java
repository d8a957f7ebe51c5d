/*
 * Fills a headhunter company card with a brand logo, a proxy company name, and one line of company
 * facts. The logo comes from the brand bean. The name and facts come from the headhunter bean, and
 * each part is skipped when its bean is null.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobHunterComInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.job.ServerBrandComInfoBean;
import net.bradelia.api.bean.job.ServerJobHeadHunterInfoBean;

/**
 * 猎头公司信息 Holder（logo/公司名/职位信息）。
 */
public class JobHunterComInfoCtBViewHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView logoView;
    private MTextView companyNameView;
    private MTextView jobInfoView;

    public JobHunterComInfoCtBViewHolder(View itemView) {
        super(itemView);
        logoView = itemView.findViewById(R.id.iv_brand_logo);
        companyNameView = itemView.findViewById(R.id.tv_company_name);
        jobInfoView = itemView.findViewById(R.id.tv_job_info);
    }

    public void bindCompanyInfo(JobHunterComInfo info) {
        ServerBrandComInfoBean brandBean = info.brand;
        if (brandBean == null) {
            // With no brand bean the method returns before touching any view, so a recycled holder
            // keeps whatever the previous item showed, including the headhunter fields.
            return;
        }
        // 品牌 logo：为空使用默认猎头图标
        if (!TextUtils.isEmpty(brandBean.logo)) {
            logoView.setImageURI(StringUtils2.getUri(brandBean.logo));
        } else {
            // A blank logo falls back to a bundled drawable resource, loaded through a resource
            // URI.
            logoView.setImageURI(StringUtils2.getResUri(R.drawable.headhunter_icon));
        }

        ServerJobHeadHunterInfoBean jobHunterBean = info.jobHunterBean;
        if (jobHunterBean != null) {
            String companyProxy = jobHunterBean.companyProxy;

            // 公司阶段、公司规模、公司行业
            StringBuilder jobInfoBuilder = new StringBuilder();
            // 公司阶段
            if (!LText.empty(jobHunterBean.companyStageName)) {
                // Every part, stage, scale or industry, ends with the same " • " separator, and
                // the trailing one is trimmed below.
                jobInfoBuilder.append(jobHunterBean.companyStageName).append(" \u2022 ");
            }
            // 公司规模
            if (!LText.empty(jobHunterBean.companyScaleName)) {
                jobInfoBuilder.append(jobHunterBean.companyScaleName).append(" \u2022 ");
            }
            // 公司行业
            List<String> industryList = new ArrayList<>();
            if (!TextUtils.isEmpty(jobHunterBean.companyIndustryName)) {
                industryList.add(jobHunterBean.companyIndustryName);
            }
            StringBuilder industryBuilder = new StringBuilder();
            for (String industryName : industryList) {
                industryBuilder.append(industryName).append(" ");
            }
            if (!TextUtils.isEmpty(industryBuilder.toString())) {
                if (LList.getCount(industryList) <= 1) {
                    jobInfoBuilder.append(industryBuilder.toString()).append(" \u2022 ");
                } else {
                    jobInfoBuilder.append("\n").append(industryBuilder.toString()).append(" \u2022 ");
                }
            }
            // 去掉末尾的 \u2022
            if (jobInfoBuilder.length() > 1) {
                jobInfoBuilder.deleteCharAt(jobInfoBuilder.length() - 2);
            }
            jobInfoView.setText(jobInfoBuilder.toString());
            // 8 is the value of View.GONE, so the name view is hidden when companyProxy has no
            // text.
            companyNameView.setTextWithVisibility(companyProxy, 8);
        }
    }
}
