/*
 * Holds the job detail reply: the job itself plus counters, flags, share links and optional beans
 * for competition, headhunter, rejection advice, mismatch reasons and a header image. The fields
 * are plain, so callers read them directly once the reply is decoded.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerCompetitionBean;
import net.bradelia.api.bean.ServerJobBean;
import net.bradelia.api.bean.ServerJobHeadInfoBean;
import net.bradelia.api.bean.ServerJobHunterBean;
import net.bradelia.api.bean.ServerJobRejectSuggestBean;
import net.bradelia.api.bean.ServerReviseJobSuggestionBean;
import net.bradelia.api.bean.job.ServerJobNoMatchInfoBean;
import net.bradelia.base.HttpResponse;

public class JobDetailResponse extends HttpResponse {
    public ServerJobBean job;

    public int oneKeyType;
    public int viewCount;
    public int contactCount;
    /**
     * If never set, these booleans read false, the same as an explicit false, and the int counters
     * read 0.
     */
    public boolean interest;
    public long geekExpect;
    public int hotPayStatus;
    public int favourCount;
    public boolean resumeSend;
    public String callGeekText;
    public String privilegeUrl;

    public String jobShareText;
    public String notice;
    public long usedId;
    public String staticMapUrl;
    public String shareImgUrl;
    public String wapShareUrl;
    public String miniPath;
    public int redAmount;
    public ServerCompetitionBean competitiveInfo;
    public ServerJobHunterBean jobHeadhunter;//猎头信息
    public ServerJobRejectSuggestBean jobRejectSuggest;
    public ServerJobNoMatchInfoBean noMatch;    // 投递职位不符合原因
    public boolean blueCollar;

    public ServerReviseJobSuggestionBean reviseJobSuggestion; // 职位被拒需要修改的建议

    public ServerJobHeadInfoBean headInfo;//头图
}
