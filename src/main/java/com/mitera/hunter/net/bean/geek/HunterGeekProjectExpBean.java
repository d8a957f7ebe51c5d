/*
 * Holds one project entry as plain text for name, role, period, link, results and description; two
 * ServerHighlightListBean lists are named for the description and the results text.
 */
package com.mitera.hunter.net.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerHighlightListBean;

public class HunterGeekProjectExpBean extends BaseServerBean {
    public String name;                 //项目名称
    public String roleName;             //所承担的角色
    public String startYearMonStr;      //开始时间
    public String endYearMonStr;        //结束时间
    public String url;                  //项目链接
    public String performance;          //项目业绩
    public String projectDescription;   //项目描述
    public List<ServerHighlightListBean> projDescHighlightList;
    public List<ServerHighlightListBean> perfHighlightList;
}
