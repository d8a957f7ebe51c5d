/*
 * Holds what a hunter's profile page shows: identity and avatars, praise tags, recommendation and
 * feedback scores, the jobs being hired for, and breakdowns by city, salary, experience, degree
 * and company stage. Unlike the sibling beans, its fields are private and reached only through
 * plain getters and setters that store and return values as given, with no checks, defaults or
 * copies. Each breakdown is a list of HunterCityDistribute entries, each a description with an
 * integer count.
 */
package com.mitera.hunter.net.bean.hunter;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 猎头的主页相关信息
 *
 */
public class HunterProfileBean extends BaseServerBean {
    // 猎头id
    private long hunterId;
    // 猎头名称
    private String name;
    // 猎头公司名称
    private String companyName;
    // 头像小
    private String tiny;
    // 头像大
    private String large;
    // 猎头职位
    private String title;
    // 猎头描述
    private String userDescription;
    // 好评标签
    private List<String> highPraiseTags;
    // 成功推荐牛人数
    private int commitGeekCount;
    // commitGeekCount描述
    private String commitGeekCountDesc;
    // 反馈速度
    private double feedbackSpeed;
    // 反馈速度总分数
    private int feedbackSpeedTotalScore;
    // 入职时间
    private String careerTime;
    // 倒计时
    private int countDown;
    // 统计从事的行业
    private List<String> industry;
    // 擅长职位
    private List<String> positionName;
    // 职位年薪
    private String yearSalary;
    // 职位数量
    private int cityJobCount;
    // 城市对应的职位
    private List<HunterCityDistribute> cityDistribution;
    // 薪资对应的描述和数量
    private List<HunterCityDistribute> salaryDistribution;
    // 工作经验对应的描述和数量
    private List<HunterCityDistribute> experienceDistribution;
    // 学历对应的描述和数量
    private List<HunterCityDistribute> degreeDistribution;
    // 公司规模对应的职位
    private List<HunterCityDistribute> stageDistribution;
    // 该猎头在招的职位个数
    private int jobCount;
    // 对应公司logo url
    private List<String> jobCompanyLogos;
    // 猎头认证
    private int certification;

    // 推荐质量
    private double starScore;
    // 推荐质量评分总数
    private int starTotalScore;
    // 星级超过数量
    private String starUpCount;
    // 评价超过比例
    private String evaluateOverRatio;
    // 评价总数
    private String evaluateTotalCount;

    // 职位相关描述
    private String userDescricareerTimeption;
    /**
     * Kept as text like starUpCount; the class never relates the two fields.
     */
    private String starUpNum;

    /**
     * Returns 0 when the id was never set, since long fields default to zero.
     */
    public long getHunterId() {
        return hunterId;
    }

    public void setHunterId(long hunterId) {
        this.hunterId = hunterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTiny() {
        return tiny;
    }

    public void setTiny(String tiny) {
        this.tiny = tiny;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public List<String> getHighPraiseTags() {
        return highPraiseTags;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getHighPraiseTags; null is accepted.
     */
    public void setHighPraiseTags(List<String> highPraiseTags) {
        this.highPraiseTags = highPraiseTags;
    }

    public int getCommitGeekCount() {
        return commitGeekCount;
    }

    public void setCommitGeekCount(int commitGeekCount) {
        this.commitGeekCount = commitGeekCount;
    }

    /**
     * Fractional value read together with the integer feedbackSpeedTotalScore; the bean does not
     * clamp one to the other, so a speed above the total is stored as is.
     */
    public double getFeedbackSpeed() {
        return feedbackSpeed;
    }

    public void setFeedbackSpeed(double feedbackSpeed) {
        this.feedbackSpeed = feedbackSpeed;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    /**
     * Separate from getUserDescription and getCareerTime; setting either of those leaves this
     * field unchanged.
     */
    public String getUserDescricareerTimeption() {
        return userDescricareerTimeption;
    }

    public void setUserDescricareerTimeption(String userDescricareerTimeption) {
        this.userDescricareerTimeption = userDescricareerTimeption;
    }

    public List<String> getIndustry() {
        return industry;
    }

    public void setIndustry(List<String> industry) {
        this.industry = industry;
    }

    public List<String> getPositionName() {
        return positionName;
    }

    public void setPositionName(List<String> positionName) {
        this.positionName = positionName;
    }

    public String getYearSalary() {
        return yearSalary;
    }

    public void setYearSalary(String yearSalary) {
        this.yearSalary = yearSalary;
    }

    public int getCityJobCount() {
        return cityJobCount;
    }

    public void setCityJobCount(int cityJobCount) {
        this.cityJobCount = cityJobCount;
    }

    /**
     * Entries pair a salary description with its count; order is whatever was stored, as the
     * getter does not sort.
     */
    public List<HunterCityDistribute> getSalaryDistribution() {
        return salaryDistribution;
    }

    public void setSalaryDistribution(List<HunterCityDistribute> salaryDistribution) {
        this.salaryDistribution = salaryDistribution;
    }

    public List<HunterCityDistribute> getExperienceDistribution() {
        return experienceDistribution;
    }

    public void setExperienceDistribution(List<HunterCityDistribute> experienceDistribution) {
        this.experienceDistribution = experienceDistribution;
    }

    public List<HunterCityDistribute> getStageDistribution() {
        return stageDistribution;
    }

    public void setStageDistribution(List<HunterCityDistribute> stageDistribution) {
        this.stageDistribution = stageDistribution;
    }

    /**
     * Entries sit beside cityJobCount; nothing here checks that the entry values add up to that
     * count.
     */
    public List<HunterCityDistribute> getCityDistribution() {
        return cityDistribution;
    }

    public void setCityDistribution(List<HunterCityDistribute> cityDistribution) {
        this.cityDistribution = cityDistribution;
    }

    public List<HunterCityDistribute> getDegreeDistribution() {
        return degreeDistribution;
    }

    public void setDegreeDistribution(List<HunterCityDistribute> degreeDistribution) {
        this.degreeDistribution = degreeDistribution;
    }

    /**
     * Separate from cityJobCount and from the size of jobCompanyLogos; each is set independently.
     */
    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    /**
     * List of logo URL strings; may be null or empty, and its length need not equal jobCount.
     */
    public List<String> getJobCompanyLogos() {
        return jobCompanyLogos;
    }

    public void setJobCompanyLogos(List<String> jobCompanyLogos) {
        this.jobCompanyLogos = jobCompanyLogos;
    }

    /**
     * Returned as the raw int set; the class attaches no meaning to particular values.
     */
    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    /**
     * Fractional score paired with the integer starTotalScore, e.g. a score of 4.5 against a total
     * of 5; no rounding happens here.
     */
    public double getStarScore() {
        return starScore;
    }

    public void setStarScore(double starScore) {
        this.starScore = starScore;
    }

    public int getStarTotalScore() {
        return starTotalScore;
    }

    public void setStarTotalScore(int starTotalScore) {
        this.starTotalScore = starTotalScore;
    }

    /**
     * Kept as a string, so whatever text was set passes through untouched and callers must parse
     * it themselves to compute with it.
     */
    public String getStarUpCount() {
        return starUpCount;
    }

    public void setStarUpCount(String starUpCount) {
        this.starUpCount = starUpCount;
    }

    /**
     * Also a string, unlike the int counts above; an empty or non-numeric value is stored without
     * complaint.
     */
    public String getEvaluateTotalCount() {
        return evaluateTotalCount;
    }

    public void setEvaluateTotalCount(String evaluateTotalCount) {
        this.evaluateTotalCount = evaluateTotalCount;
    }

    /**
     * Ratio held as text, so any percent sign or decimal form is returned exactly as set.
     */
    public String getEvaluateOverRatio() {
        return evaluateOverRatio;
    }

    public void setEvaluateOverRatio(String evaluateOverRatio) {
        this.evaluateOverRatio = evaluateOverRatio;
    }

    /**
     * Integer scale for feedbackSpeed; returns 0 if never set, so dividing by it needs a zero
     * check.
     */
    public int getFeedbackSpeedTotalScore() {
        return feedbackSpeedTotalScore;
    }

    public void setFeedbackSpeedTotalScore(int feedbackSpeedTotalScore) {
        this.feedbackSpeedTotalScore = feedbackSpeedTotalScore;
    }

    /**
     * Text form of commitGeekCount; setting the count does not update this description, so both
     * must be set.
     */
    public String getCommitGeekCountDesc() {
        return commitGeekCountDesc;
    }

    public void setCommitGeekCountDesc(String commitGeekCountDesc) {
        this.commitGeekCountDesc = commitGeekCountDesc;
    }

    /**
     * Stored as a string, not a date or number, so no parsing or validation takes place.
     */
    public String getCareerTime() {
        return careerTime;
    }

    public void setCareerTime(String careerTime) {
        this.careerTime = careerTime;
    }

    public String getStarUpNum() {
        return starUpNum;
    }

    /**
     * Overwrites unconditionally, null included; the last call wins.
     */
    public void setStarUpNum(String starUpNum) {
        this.starUpNum = starUpNum;
    }
}
