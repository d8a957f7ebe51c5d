/*
 * Holds the reply to a job update: the job's ID and security ID, share links and text, reminder
 * text, whether the job was created, dialogs, audit details and status, and a rarity flag read
 * through isRare().
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBgData;
import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerJobAuditInfoBean;
import net.bradelia.api.bean.ServerJobQuickTopDialogBean;
import net.bradelia.api.bean.ServerJobUpdateShareResult;
import net.bradelia.base.HttpResponse;

public class JobUpdateResponse extends HttpResponse {
    public long jobId;
    public String wapShareUrl;
    public String shareImgUrl;
    public String miniPath;
    public boolean hot;
    public String remindTitle;
    public String remindText;
    public String jobShareText;
    public boolean isCreate;
    public ServerBlockDialog dialog;
    public ServerBlockPage page;
    public ServerJobUpdateShareResult result;
    public String securityId;
    public ServerJobQuickTopDialogBean quickTopDialog; // 快速置顶弹窗
    public int jobAuditStatus; //职位审核状态
    public ServerJobAuditInfoBean jobAuditingInfo;
    public ServerBgData bgData;
    public int jobStatus;    // 职位状态

    public int isRare;

    /**
     * Converts the int flag to a boolean: 1 gives true, while 0, 2 or any other value gives false.
     */
    public boolean isRare() {
        return isRare == 1;
    }
}
