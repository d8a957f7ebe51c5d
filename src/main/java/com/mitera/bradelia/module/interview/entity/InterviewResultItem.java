/*
 * Flattens a ServerUnMarkBean into display strings for an interview list row, and the text depends
 * on whether the current user is a geek. When the affiliation is null, the title, description and
 * time fields stay null, while the status, ids and type are still copied. The row type is
 * appointmentDate8, so the list groups rows by that value.
 */
package com.mitera.bradelia.module.interview.entity;

import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.interview.interfaces.InterviewItem;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.TimeFormatter;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.bean.ServerInterviewAffiliationBean;
import net.bradelia.api.bean.ServerUnMarkBean;

public class InterviewResultItem implements InterviewItem {
    public String title;
    public String description;
    public String appointmentTime;
    public String statusDesc;
    public String addition;
    public String securityId;
    public String appointmentDate;
    public String remark;
    public boolean highlighted;

    public long interviewId;
    public int status;
    public int type;
    public int appointmentDate8;

    /**
     * withDate controls whether appointmentDate is filled; when it is false, the field stays null.
     */
    public static InterviewResultItem fromUnMarkBean(ServerUnMarkBean bean, boolean withDate) {
        InterviewResultItem item = new InterviewResultItem();
        ServerInterviewAffiliationBean itemBean = bean.affiliation;
        if (itemBean != null) {
            // A non-empty jobBrandName is used as the title; otherwise, the interviewer's name is
            // used.
            item.title = !LText.empty(itemBean.jobBrandName) ? itemBean.jobBrandName : itemBean.interviewerName;
            if (UserManager.isGeek()) {
                // For a geek, the job name and salary are joined with " · " and wrapped in 面试 「…」.
                // Other users get the joined text without the wrapper.
                item.description = "面试 「" + StringUtils2.join(" · ", new String[]{itemBean.jobName, itemBean.salary}) + "」";
            } else {
                item.description = StringUtils2.join(" · ", new String[]{itemBean.jobName, itemBean.salary});
            }
            item.appointmentTime = TimeFormatter.formatTime(itemBean.appointmentTimeLong);
            if (withDate) {
                item.appointmentDate = TimeFormatter.formatDate(itemBean.appointmentTimeLong);
            }
        }
        item.statusDesc = bean.statusDesc;
        // Geek users get an empty addition, never the server's value.
        item.addition = UserManager.isGeek() ? "" : bean.addition;
        item.status = bean.status;
        item.interviewId = bean.interviewId;
        item.securityId = bean.securityId;
        item.type = bean.type;
        item.appointmentDate8 = bean.appointmentDate8;
        return item;
    }

    @Override
    public int getItemType() {
        // The row type is appointmentDate8, so items with equal values share a type.
        return appointmentDate8;
    }
}
