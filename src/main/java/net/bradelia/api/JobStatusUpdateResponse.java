/*
 * Holds the reply to a job status update: a share image and miniPath, reminder title and text,
 * dialog, page and share result beans, a quick top dialog and the audit status.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerJobQuickTopDialogBean;
import net.bradelia.api.bean.ServerJobUpdateShareResult;
import net.bradelia.base.HttpResponse;

public class JobStatusUpdateResponse extends HttpResponse {
    public String shareImgUrl;
    public String miniPath;
    public String remindTitle;
    public String remindText;
    public ServerBlockDialog dialog;
    public ServerBlockPage page;
    public ServerJobUpdateShareResult result;
    public ServerJobQuickTopDialogBean quickTopDialog; // 快速置顶弹窗
    public int jobAuditStatus; //职位审核状态
}
