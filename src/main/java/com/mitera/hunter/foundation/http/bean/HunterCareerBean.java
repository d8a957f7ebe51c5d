/*
 * Career and education details for the account, held as public string and boolean fields with no
 * methods, and nested as the career field of HGetAccountInfoResponse.
 */
package com.mitera.hunter.foundation.http.bean;

import net.bradelia.api.bean.BaseServerBean;

public class HunterCareerBean extends BaseServerBean {
    public String degree;              // 教育(学历)等级
    public String degreeDesc;             // 教育(学历)等级说明

    public String positionCode;
    public String positionDesc;
    public String industryCode;
    public String industryDesc;

    public String careerDesc;
    public String linkedIn;            // linkedin地址
    public String careerTime;
    public boolean careerCanModify;    // 是否可以修改职业信息
    public String careerLastModifyTime;// 上一次修改时间
    public String careerCanModifyTime; // 下次可以修改的时间
    public String careerModifyUrl;     // 点击跳转修改职业信息url
}
