/*
 * Binds a company summary row: name, logo, an info text built from stage, scale and industry, a
 * brand-certificate tag, and a click target marked by an arrow. bindCompanyInfo is the only entry
 * point. When the brand is null it blanks both texts, hides the arrow and tag and drops the click
 * listener, so a recycled holder loses the previous item's text and click target.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobComInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

import net.bradelia.api.bean.job.ServerBrandComInfoBean;

public class JobComInfoCtBViewHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView logoImage;
    private MTextView companyNameText;
    private MTextView companyInfoText;
    private ImageView arrowImage;
    private View brandCertificateView;

    public JobComInfoCtBViewHolder(View itemView) {
        super(itemView);
        logoImage = itemView.findViewById(R.id.iv_logo);
        companyNameText = itemView.findViewById(R.id.tv_com_name);
        companyInfoText = itemView.findViewById(R.id.tv_com_info);
        arrowImage = itemView.findViewById(R.id.iv_arrow);
        brandCertificateView = itemView.findViewById(R.id.tv_brand_certificate);
    }

    public void bindCompanyInfo(JobComInfo info, View.OnClickListener onClickListener) {

        ServerBrandComInfoBean brandComInfo = info.brand;
        if (brandComInfo == null) {
            companyInfoText.setText("");
            companyNameText.setText("");
            arrowImage.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
            brandCertificateView.setVisibility(View.GONE);
            return;
        }
        // Every segment appended below ends with the separator " • ", so whenever the builder is
        // non-empty its last three characters are space, bullet, space.
        StringBuilder sb = new StringBuilder();
        if (!LText.empty(brandComInfo.stageName)) {
            sb.append(brandComInfo.stageName);
            sb.append(" • ");
        }
        if (!LText.empty(brandComInfo.scaleName)) {
            sb.append(brandComInfo.scaleName);
            sb.append(" • ");
        }

        // A non-empty multi-industry list takes the place of the single industryName. Each name is
        // followed by a space, and with two or more names the group starts after a line break:
        // stage S with ["A","B"] gives "S • ", a line break, then "A B  • ".
        List<String> industryList = brandComInfo.multiIndustryName;
        if (!LList.isEmpty(industryList)) {
            StringBuilder sbIndustry = new StringBuilder();
            for (String str : industryList) {
                sbIndustry.append(str);
                sbIndustry.append(" ");
            }
            if (!TextUtils.isEmpty(sbIndustry.toString())) {
                if (LList.getCount(industryList) <= 1) {
                    sb.append(sbIndustry.toString());
                    sb.append(" • ");
                } else {
                    sb.append("\n");
                    sb.append(sbIndustry.toString());
                    sb.append(" • ");
                }
            }
        } else {
            if (!LText.empty(brandComInfo.industryName)) {
                sb.append(brandComInfo.industryName);
                sb.append(" • ");
            }
        }

        // Removes the final bullet at length minus 2 and keeps the spaces around it. "S • M • " (8
        // chars) loses the bullet at index 6 and becomes "S • M" followed by two spaces. An empty
        // builder is skipped.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 2);
        }
        companyInfoText.setText(sb.toString());
        companyNameText.setText(brandComInfo.comName);
        // Without a logo URL the image view keeps whatever it showed before.
        if (!LText.empty(brandComInfo.logo)) {
            logoImage.setImageURI(StringUtils2.toUri(brandComInfo.logo));
        }
        //店长直聘职位（点击箭头不能跳转，也不能直接跳转）
        if (!info.isDianZhangZpJob && brandComInfo.brandId > 0) {
            // Also requires a positive brandId. The arrow and the caller's listener are shown or
            // removed together, so the arrow marks a row that can be clicked.
            arrowImage.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(onClickListener);
        } else {
            arrowImage.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
        }

        //获取是否是品牌认证，蓝领职位，品牌认证
        boolean isBrandCertificate = false;
        if (info != null && info.brand != null) {
            if (info.brand.brandCertificate && info.blueCollarPosition) {
                isBrandCertificate = true;
            }
        }
        // The tag shows only when the brand is certified and the job is a blue-collar position.
        // Both flags must be true.
        brandCertificateView.setVisibility(isBrandCertificate ? View.VISIBLE : View.GONE);
    }
}
