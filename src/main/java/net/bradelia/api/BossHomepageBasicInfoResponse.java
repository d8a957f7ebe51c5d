/*
 * Holds the reply for a boss homepage's basic info: one nested BossProfileVo with the profile
 * fields, plus step and status ints and lists of experiences, colleagues, and education and work
 * entries. It adds no logic of its own; whatever fills an HttpResponse fills these public fields.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.boss.entity.EducationalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ColleagueBean;
import net.bradelia.api.bean.Experience;
import net.bradelia.base.HttpResponse;

public class BossHomepageBasicInfoResponse extends HttpResponse {
    /**
     * Static nested, so it can be created without an outer instance; it extends BaseServerBean
     * rather than HttpResponse.
     */
    public static class BossProfileVo extends BaseServerBean {

        public long bossId;
        public String tiny;
        public String large;
        public String nickname;
        public String bossTitle;
        public String bossName;
        public String personalityLabels;
        public long brandId;
        public String brandName;
        public String brandLogo;
        public boolean perfect;
        public boolean certification;
        public String updateTime;
        public String addTime;
        public String backgroundImg;
        public String bossStory;
        public int gender;
        public long viewNumber;
        public String signIntroduce;

        public int receiveRewardStatus;
    }

    public BossProfileVo bossProfileVo;
    public int bossProfileStep;
    public int invalidStatus;
    /**
     * A byte, so only values from -128 to 127 fit.
     */
    public byte wantSeeType;
    /**
     * None of these lists is initialized here, so each stays null until something assigns it.
     */
    public List<Experience> experiences;
    public List<ColleagueBean> bossColleagues;
    public List<ColleagueBean> recommendColleaguesVos;
    public List<EducationalBackgroundItemModel.EBSubItemModel> bossEduExperiences;
    public List<ProfessionalBackgroundItemModel.PBSubItemModel> bossWorkExperiences;
}
