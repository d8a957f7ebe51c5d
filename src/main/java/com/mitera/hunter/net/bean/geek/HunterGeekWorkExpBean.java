/*
 * Holds one work history entry: company, position, period and responsibility text, a company tag
 * code, emphasis keywords, results text, and two highlight lists named for the responsibility and
 * results text.
 */
package com.mitera.hunter.net.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerHighlightListBean;

public class HunterGeekWorkExpBean extends BaseServerBean {
    public String company;  //公司名称
    public String positionName; //职位名称
    public String startYearMonStr;  //开始时间
    public String endYearMonStr;    //结束时间
    public String responsibility;   //职责描述
    public int tagType; //公司标签（1:世界五百强，2:新三板 3:创业板）
    public List<String> workEmphasisList;  //工作重点列表
    public String workPerformance;  //工作业绩
    public List<ServerHighlightListBean> respHighlightList;
    public List<ServerHighlightListBean> workPerfHighlightList;
}
