/*
 * Interview invite reply data: job, geek and boss ids, status code with its text, creator details
 * and affiliation info. type tells which invite flow the reply belongs to, as the code list beside
 * it describes.
 */
package net.bradelia.api.bean;

public class ServerUnMarkBean extends BaseServerBean {
    public long jobId;
    public long geekId;
    public String addition;             // 约面详情
    public int status;                  // 约面回复：3
    public String statusDesc;           // 约面回复：邀请面试
    public int appointmentDate8;
    public String creatorBossName;
    public String creatorBossTitle;
    public boolean hasSendResume;
    public int cancelIdentity;
    // 面试邀约回复 start
    public long interviewId; //  面邀id
    public long expectId;//进度
    public long bossId;//进度
    public int type; //0  (预约面试)  1  (确认到场|429面试邀约已发送故沿用，|0是预约面试中转发的，|2是预约面试后回复的)
    /**
     * Nested HR info bean, used to show company certification and whether the HR is from a
     * different company.
     */
    public ServerInterviewAffiliationBean affiliation;//hr相关信息，目前显示企业认证、不同公司
    public String securityId;
    // 面试邀约回复 end
}
