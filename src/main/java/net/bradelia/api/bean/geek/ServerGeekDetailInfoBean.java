/*
 * Combines one job seeker's full résumé: a base-info object and lists of contacts, expectations,
 * education, work, projects, certificates, language certificates, design works, volunteer records
 * and done works. It also carries the attachment chat texts, a status code, and two lists of check
 * results that share one element type.
 */
package net.bradelia.api.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerSocialContactBean;

public class ServerGeekDetailInfoBean extends BaseServerBean {
    public ServerGeekBaseInfoBean geekBaseInfo;
    public List<ServerSocialContactBean> geekSocialContactList; // 社交电话
    public List<ServerExpectBean> geekExpPosList;
    public List<ServerEduBean> geekEduExpList;
    public List<ServerWorkBean> geekWorkExpList;
    public List<ServerProjectBean> geekProjExpList;             // 项目经历
    public List<ServerCertificationBean> geekCertificationList;     // 证书列表
    public List<String> languageCertList;                           // 语言证书列表
    public List<ServerDesignWorkBean> geekDesignWorksList;          // 作品列表
    public List<ServerVolunteerBean> geekVolunteerExpList;    // 志愿者经历
    public AttachmentResumeChatInfoBean attachmentResumeChatInfo;// 猜你想问
    /**
     * Per its note, 1 means the seeker has left their job; nothing here reads it.
     */
    public int geekStatus; // 1 离职
    /**
     * Work and education checks use the same element type, so a consumer tells them apart only by
     * which list holds the item.
     */
    public List<ServerGeekResumeWorkExpCheckBean> workExpCheckRes; // 校验结果--工作经历
    public List<ServerGeekResumeWorkExpCheckBean> eduExpCheckRes; // 校验结果--教育经历
    public List<String> geekDzDoneWorks; // 大众牛人个人完成作品
}
