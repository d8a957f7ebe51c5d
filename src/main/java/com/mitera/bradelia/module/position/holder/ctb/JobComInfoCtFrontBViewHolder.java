/*
 * Binds a company card by handing every value to a CompanyInfoLayout: info text, name, logo, brand
 * id, jump behaviour, certificate tag and a strip of brand pictures. bindCompanyFrontInfo builds
 * the info text the same way as the company row holder. It then fills the picture list and hooks
 * the layout's media adapter, so a tapped picture is shown through BaseDetailView along with the
 * rest of the list. setMediaPosition only forwards a position to the layout and is called apart
 * from binding.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.callback.BaseDetailView;
import com.mitera.bradelia.module.position.entity.detail.JobComFrontInfo;
import com.mitera.bradelia.views.brandinfo.CompanyInfoLayout;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.bean.job.ServerBrandComInfoBean;
import net.bradelia.api.bean.job.ServerBrandPictureBean;

public class JobComInfoCtFrontBViewHolder extends RecyclerView.ViewHolder {

    private CompanyInfoLayout companyInfoLayout;

    public JobComInfoCtFrontBViewHolder(View itemView) {
        super(itemView);
        companyInfoLayout = itemView.findViewById(R.id.company_info_layout);
    }

    public void setMediaPosition(int currentPos) {
        companyInfoLayout.setMediaPosition(currentPos);
    }

    /**
     * A null info leaves the layout untouched. A null brand skips the text and logo, but still
     * sets brand id 0, hides the certificate tag and passes an empty picture list.
     */
    public void bindCompanyFrontInfo(JobComFrontInfo info, View.OnClickListener onClickListener, BaseDetailView baseDetailView) {

        if (info == null) {
            return;
        }
        if (info.brand != null) {
            ServerBrandComInfoBean brandComInfo = info.brand;
            // Each segment ends with " • ", which the trimming step further down relies on to find
            // the last bullet at length minus 2.
            StringBuilder sb = new StringBuilder();
            if (!LText.empty(brandComInfo.stageName)) {
                sb.append(brandComInfo.stageName);
                sb.append(" • ");
            }
            if (!LText.empty(brandComInfo.scaleName)) {
                sb.append(brandComInfo.scaleName);
                sb.append(" • ");
            }

            // Used instead of industryName when non-empty. Two or more industries move to a new
            // line, each followed by a space; a single one stays inline.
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

            // Drops only the final bullet, so "S • " becomes "S" plus two spaces. An empty builder
            // is skipped.
            if (sb.length() > 1) {
                sb.deleteCharAt(sb.length() - 2);
            }

            companyInfoLayout.setCompanyInfo(sb.toString());
            companyInfoLayout.setCompanyName(brandComInfo.comName);
            if (!LText.empty(brandComInfo.logo)) {
                companyInfoLayout.setLogo(brandComInfo.logo);
            }
        }

        // Falls back to 0 when there is no brand.
        companyInfoLayout.setBrandId(info.brand == null ? 0 : info.brand.brandId);
        companyInfoLayout.setJumpEnabled(true, !info.isDianZhangZpJob, onClickListener); //店长直聘职位（点击箭头不能跳转，也不能直接跳转）
        // True only when a brand exists, it is certified and the job is blue-collar.
        companyInfoLayout.setBrandCertificateVisible(info.brand == null || !info.brand.brandCertificate || !info.blueCollarPosition ? false : true);

        // Keeps only picture URLs that are neither null nor empty, so a brand whose pictures all
        // lack URLs gives the layout an empty list.
        List<Object> itemDataSourceList = new ArrayList<>();
        if (info.brand != null && info.brand.brandPictureList != null) {
            for (ServerBrandPictureBean brandPictureBean : info.brand.brandPictureList) {
                if (!TextUtils.isEmpty(brandPictureBean.url)) {
                    itemDataSourceList.add(brandPictureBean.url);
                }
            }
        }
        companyInfoLayout.setMediaList(itemDataSourceList);
        // Set again on every bind so the listener captures this bind's BaseDetailView and
        // itemView. Without an adapter the pictures get no click handling.
        if (companyInfoLayout.getBrandMediaInfoAdapter() != null) {
            companyInfoLayout.getBrandMediaInfoAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (baseDetailView != null) {
                        // Only string entries open the viewer. Every adapter entry is cast to
                        // String and added in order, so position still points at the tapped
                        // picture when it is passed to showBrandPictures.
                        if (adapter.getData().get(position) instanceof String) {
                            ArrayList<GetBrandInfoResponse.BrandPicture> images = new ArrayList<>();
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                GetBrandInfoResponse.BrandPicture image = new GetBrandInfoResponse.BrandPicture();
                                image.url = (String) adapter.getData().get(i);
                                images.add(image);
                            }
                            if (images.size() > 0) {
                                baseDetailView.showBrandPictures(images, position, itemView);
                            }
                        }
                    }
                }
            });
        }
    }
}
