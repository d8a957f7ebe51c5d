/*
 * Updates a user's hot job list in place. The given job's ID goes to the front of hotJobIds, which
 * keeps at most ten IDs, and an ID pushed out of that list is appended to otherJobIds after the
 * "#&#" separator.
 */
package com.mitera.bradelia.module.my.activity.boss.helper;

import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HotJobUpdater {
    private UserBean user;

    public HotJobUpdater(UserBean userBean) {
        this.user = userBean;
    }

    /**
     * Does nothing when either the user or the job is null.
     */
    public void updateHotJobs(JobBean jobBean) {
        if (user == null || jobBean == null) return;
        //更新user的hotJobIds和otherJobIds字段
        if (!LText.empty(user.hotJobIds)) {
            Set<String> jobIds = StringUtils2.splitToSet(user.hotJobIds);
            List<String> hots = new ArrayList<>(10);
            // Takes at most ten IDs in the set's iteration order, and any beyond ten are dropped
            // from hotJobIds.
            for (String id : jobIds) {
                hots.add(id);
                if (LList.getCount(hots) >= 10) {
                    break;
                }
            }
            int hotCount = LList.getCount(hots);
            // With one to nine IDs the new ID is simply prepended, so three IDs become four.
            if (hotCount > 0 && hotCount < 10) {
                LList.addElement(hots, String.valueOf(jobBean.id), 0);
            } else if (hotCount == 10) {
                // With exactly ten, the last ID moves to otherJobIds and the new ID is prepended,
                // keeping ten: a..j becomes new,a..i with j stored.
                int lastIndex = hotCount - 1;
                String lastId = LList.getElement(hots, lastIndex);
                if (LText.empty(user.otherJobIds)) {
                    user.otherJobIds = lastId;
                } else if (user.otherJobIds.endsWith("#&#")) {
                    // Avoids doubling the separator when otherJobIds already ends with it.
                    user.otherJobIds += lastId;
                } else {
                    user.otherJobIds += "#&#" + lastId;
                }
                LList.delElement(hots, lastIndex);
                LList.addElement(hots, String.valueOf(jobBean.id), 0);
            }
            // If the split yields no IDs, neither branch adds one and hotJobIds is rewritten from
            // the empty list.
            user.hotJobIds = StringUtils2.joinList(hots);
        } else {
            user.hotJobIds = String.valueOf(jobBean.id);
        }
    }
}
