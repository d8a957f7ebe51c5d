/*
 * Flat education record: ids, school and major, date strings, degree code and name, the kind of
 * education, country, tags, and highlight ranges for the school name.
 */
package net.bradelia.api.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerSchoolTagBean;

/**
 * CDN教育经历
 */
public class ServerEduBean extends BaseServerBean {
    public long eduId;
    public long schoolId;
    public String school;   //学校名
    public String major;    //专业
    /**
     * Dates are kept as strings; nothing here parses or checks their format.
     */
    public String startDate;//开始时间，YYYY-MM格式
    public String endDate;  //结束时间，YYYY-MM格式
    public String eduDescription;   //教育描述（旧教育经历的学习经历描述）
    public int degree;      //学历码
    public String degreeName;   //学历
    /**
     * eduType decides which related field matters: trainingAgency for type 3 and studyAbroad for
     * type 2.
     */
    public int eduType;     //教育经历类型（1-普通类型教育经历、2-留学教育经历、3-教育培训经历）
    public int trainingAgency;  //类型为3的时候才会显示，机构名称
    public int studyAbroad;     //类型为2的时候才会显示，国外还是国内（1-国内、2-国外）
    public String country;      //国家名
    public List<String> tags;
    public List<ServerSchoolTagBean> schoolTags;
    public long userId;
    public List<ServerHighlightListBean> schNameHighLightList;

}
