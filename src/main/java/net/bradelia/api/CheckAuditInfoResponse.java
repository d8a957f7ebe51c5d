package net.bradelia.api;

import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerJobQuickTopDialogBean;
import net.bradelia.base.HttpResponse;

public class CheckAuditInfoResponse extends HttpResponse {

    public String paidDesc;
    public boolean auditInProgress;//true 职位正在审核中
    /**
     * Object fields stay null when the reply omits them, so check dialog and quickTopDialog before
     * use.
     */
    public ServerBlockDialog dialog; //弹窗
    public int auditStatus; //审核状态 0等待审核 1已发布 3审核未通过 -1服务器异常
    public int auditProgressRate; // 审核进度，仅auditInProgress=true时有效
    public ServerJobQuickTopDialogBean quickTopDialog;  // 快速置顶二次编辑弹窗
}
