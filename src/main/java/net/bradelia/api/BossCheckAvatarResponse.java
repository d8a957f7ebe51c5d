package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * avatarAuditStatus starts at -1, so a reply without it reads as initial rather than as under
 * review (0).
 */
public class BossCheckAvatarResponse extends HttpResponse {

    //头像状态 -1初始 0审核中 1审核不通过 2审核通过
    public int avatarAuditStatus = -1;
}
