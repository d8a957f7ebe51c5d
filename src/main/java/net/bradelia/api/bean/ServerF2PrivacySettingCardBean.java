/*
 * Holds a single flag on whether resume privacy status is shown.
 */
package net.bradelia.api.bean;

public class ServerF2PrivacySettingCardBean extends BaseServerBean {

    /**
     * 是否显示简历隐私状态
     */
    public boolean isShowResumeStatus;
}
