package com.mitera.hunter.net.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class HunterGeekEduExpBean extends BaseServerBean {
    public int schoolType;              //学校类型：0 未知类型 2 全日制 3 函授学校 4 自考
    public String school;               //学校名称
    public String major;                //专业名称
    public String degreeName;           //学历名称
    public String startDateDesc;        //开始时间描述
    public String endDateDesc;          //结束时间描述
    public String eduDescription;       //描述
    public String country;              //国家
    public List<HunterEduSchoolTagBean> schoolTags;      //学校标签列表
    /**
     * These flags are plain ints where only 1 marks the case; no helpers like isBlur exist here.
     */
    public int studyAbroad; // 1标识为留学经历
    public int trainingAgency; // 1标识为培训机构
}
