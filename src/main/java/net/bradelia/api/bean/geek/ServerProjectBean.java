/*
 * Flat project-experience record: id, name, date strings, role, description, results, link, sort
 * order, chat text, and two highlight lists.
 */
package net.bradelia.api.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerHighlightListBean;

/**
 * CDN项目经历
 */
public class ServerProjectBean extends BaseServerBean {
    public long projectId;
    public String name;             //项目名称
    public String startDate;        //开始时间，YYYY-MM格式
    public String endDate;          //结束时间，YYYY-MM格式
    public String roleName;         //项目角色
    public String projectDescription;
    public String performance;      //项目业绩
    public String url;              //项目相关链接
    public int orderNum;            //顺序
    public String fastChatDialog;   //对话点说明
    /**
     * Highlight ranges are kept apart: one list for projectDescription and one for performance.
     */
    public List<ServerHighlightListBean> projDescHighlightList;
    public List<ServerHighlightListBean> perfHighlightList;
}
