/*
 * Public-field holder of one job's details: place and coordinates, a salary range, degree and
 * experience codes with their names, and skill and description text with separate highlight lists;
 * only validity has logic, through isJobValid and its setter.
 */
package net.bradelia.api.bean.job;

import java.util.List;

import net.bradelia.api.ServerWordHighlightBean;
import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerHighlightListBean;

public class ServerJobBaseInfoBean extends BaseServerBean {
    public long jobId;
    public int jobValidStatus; // 1: 存在
    public int location;
    public String locationName;
    public String areaDistrict;
    public String businessDistrict;
    public String address;
    public double latitude;
    public double longitude;
    public String staticMapUrl;
    /**
     * lowSalary and highSalary are plain ints with no ordering check here, and salaryDesc carries
     * the display text separately from them.
     */
    public int lowSalary;
    public int highSalary;
    public int salaryMonth;
    public String salaryDesc;
    public int degree;
    public String degreeName;
    public int experience;
    public String experienceName;
    public String positionName;
    public int position;
    public String positionCategory;

    //是否蓝领岗位
    public boolean blueCollarPosition;
    //必备技能
    public List<String> requiredSkills;
    public List<ServerWordHighlightBean> requiredSkillsHighlights;


    //温馨提示
    public String kindlyReminder;
    public String performance;

    //工作职责和任职要求文本
    public String jobDesc;
    //工作职责和任职要求高亮部分
    public List<ServerHighlightListBean> jobDescHighlights;
    public long brandId;

    /**
     * Only the exact value 1 counts as valid; 0, the default for an unset field, and every other
     * value give false.
     */
    public boolean isJobValid() {
        return jobValidStatus == 1;
    }

    public void setJobValidStatus(int jobValidStatus) {
        this.jobValidStatus = jobValidStatus;
    }
}
