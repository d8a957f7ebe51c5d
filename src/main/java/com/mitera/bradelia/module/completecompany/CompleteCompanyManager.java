package com.mitera.bradelia.module.completecompany;

import com.mitera.bradelia.module.company.entity.BrandAppBean;
import com.mitera.bradelia.module.company.entity.CompanyBaseInfoBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.bean.ServerCompanyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the company (brand) data of the logged-in boss while the "complete company" screens edit it.
 * CompleteCompanyMainActivity stores the server bean here; the section views and the edit
 * fragments read and change it. The steps are: 1 base info, 2 introduce, 3 welfare, 4 photos,
 * then seniors and app services.
 */
public class CompleteCompanyManager {

    private static final CompleteCompanyManager INSTANCE = new CompleteCompanyManager();

    private ServerCompanyBean companyBean;
    /** The base info as the edit fragments change it (logo, finance, scale, website). */
    private CompanyBaseInfoBean companyInfo = new CompanyBaseInfoBean();
    private String brief;

    private CompleteCompanyManager() {
    }

    public static CompleteCompanyManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the bean read from the server and copies its base info into the editable one.
     */
    public void setCompanyBean(ServerCompanyBean companyBean) {
        this.companyBean = companyBean;
        CompanyBaseInfoBean info = new CompanyBaseInfoBean();
        if (companyBean != null) {
            ServerCompanyBean.CompanyBaseInfoBean base = companyBean.companyBaseInfoBean;
            if (base != null) {
                info.brandId = base.brandId;
                info.logoUrl = base.logoUrl;
                info.officialWebsite = base.officialWebsite;
                if (base.finance != null) {
                    info.finance.code = base.finance.code;
                    info.finance.name = base.finance.name;
                }
                if (base.scale != null) {
                    info.scale.code = base.scale.code;
                    info.scale.name = base.scale.name;
                }
            }
            brief = companyBean.companyInstruct;
        } else {
            brief = null;
        }
        companyInfo = info;
    }

    /** Forgets all held data (when the complete-company screens close). */
    public void clear() {
        companyBean = null;
        companyInfo = new CompanyBaseInfoBean();
        brief = null;
    }

    public CompanyBaseInfoBean getCompanyInfo() {
        return companyInfo;
    }

    /** Never null: the progress hint dereferences it at once. */
    public CompanyBaseInfoBean getBaseInfoBean() {
        return companyInfo;
    }

    public void saveBrief(String brief) {
        this.brief = brief;
        if (companyBean != null) {
            companyBean.companyInstruct = brief;
        }
    }

    public String getBrief() {
        return brief;
    }

    public String getCompanyIntroduce() {
        return brief;
    }

    public GetBrandInfoResponse.BrandWorkTime getWorkTime() {
        return companyBean == null ? null : companyBean.brandWorkTime;
    }

    public List<GetBrandInfoResponse.BrandWelfare> getWelfareList() {
        return companyBean == null ? null : companyBean.welfareList;
    }

    public List<GetBrandInfoResponse.BrandPicture> getPictureList() {
        return companyBean == null ? null : companyBean.brandPictures;
    }

    /** The senior list, made once so that fragments can add to it. */
    public List<GetBrandInfoResponse.BrandSenior> getBrandSeniors() {
        if (companyBean == null) {
            return new ArrayList<>();
        }
        if (companyBean.seniorList == null) {
            companyBean.seniorList = new ArrayList<>();
        }
        return companyBean.seniorList;
    }

    /** The app/service list, made once so that fragments can add to it. */
    public List<BrandAppBean> getBrandApps() {
        if (companyBean == null) {
            return new ArrayList<>();
        }
        if (companyBean.brandList == null) {
            companyBean.brandList = new ArrayList<>();
        }
        return companyBean.brandList;
    }

    // ---- completeness of the base data ----

    public boolean hasCompanyName() {
        ServerCompanyBean.CompanyBaseInfoBean base = companyBean == null ? null : companyBean.companyBaseInfoBean;
        return base != null && !LText.empty(base.shortName);
    }

    public boolean hasCompanyLogo() {
        return !LText.empty(companyInfo.logoUrl);
    }

    public boolean hasCompanyIntro() {
        return !LText.empty(brief);
    }

    public boolean hasWorkExp() {
        return companyBean != null && companyBean.hasBrandNews;
    }

    public boolean isBasicComplete() {
        return hasCompanyName() && hasCompanyLogo();
    }

    public boolean isBaseInfoComplete() {
        return !LText.empty(companyInfo.logoUrl)
                && (companyInfo.finance.code != 0 || !LText.empty(companyInfo.finance.name))
                && (companyInfo.scale.code != 0 || !LText.empty(companyInfo.scale.name));
    }

    public boolean isIntroduceComplete() {
        return !LText.empty(brief);
    }

    public boolean isWelfareComplete() {
        GetBrandInfoResponse.BrandWorkTime workTime = getWorkTime();
        return workTime != null && !LText.empty(workTime.startTime) && !LText.empty(workTime.endTime)
                && LList.getCount(getWelfareList()) > 0;
    }

    public boolean isPictureComplete() {
        return LList.getCount(getPictureList()) > 0;
    }

    public boolean isWorkExpComplete() {
        return hasWorkExp();
    }

    public boolean isFirstStepComplete() {
        return isBaseInfoComplete();
    }

    public boolean isSecondStepComplete() {
        return isIntroduceComplete();
    }

    public boolean isThirdStepComplete() {
        return isWelfareStepComplete();
    }

    public boolean isFourthStepComplete() {
        return isPhotoStepComplete();
    }

    public boolean isWelfareStepComplete() {
        return isWelfareComplete();
    }

    public boolean isPhotoStepComplete() {
        return isPictureComplete();
    }

    public boolean isSeniorStepComplete() {
        return LList.getCount(companyBean == null ? null : companyBean.seniorList) > 0;
    }

    public boolean hasAppService() {
        return LList.getCount(companyBean == null ? null : companyBean.brandList) > 0;
    }

    /** Percentage of the four main steps that are complete. */
    public int getCompletePercent() {
        int done = 0;
        if (isBaseInfoComplete()) done++;
        if (isIntroduceComplete()) done++;
        if (isWelfareComplete()) done++;
        if (isPictureComplete()) done++;
        return done * 100 / 4;
    }

    // ---- count texts shown beside the sections ----

    public String getWelfareCountText() {
        int count = LList.getCount(getWelfareList());
        return count == 0 ? "" : count + "项";
    }

    public String getPhotoCountText() {
        int count = LList.getCount(getPictureList());
        return count == 0 ? "" : count + "张";
    }

    public String getSeniorCountText() {
        int count = LList.getCount(companyBean == null ? null : companyBean.seniorList);
        return count == 0 ? "" : count + "位";
    }

    /** Names of the added apps/services, joined, or empty when there is none. */
    public String getAppServiceText() {
        List<BrandAppBean> apps = companyBean == null ? null : companyBean.brandList;
        if (LList.isEmpty(apps)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (BrandAppBean app : apps) {
            if (app == null || LText.empty(app.appName)) continue;
            if (sb.length() > 0) sb.append("、");
            sb.append(app.appName);
        }
        return sb.toString();
    }
}
