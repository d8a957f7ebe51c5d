/*
 * Holds one-key resume sending state, where oneKeyType drives both display checks below.
 */
package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

public class ServerOneKeySendResumeInfoBean extends BaseServerBean {
    // 一键投递样式
    public int oneKeyType;
    public boolean isSendResume;
    //    一键投递样式执行灰度
    public int oneKeyGray;

    //展示顶部置顶卡片样式
    public boolean isTopCardType() {
        // Any positive oneKeyType passes, so every type that shows the emergency banner also shows
        // the top card.
        return oneKeyType > 0;
    }

    // 展示紧急banner，只有1和2
    public boolean isShowEmergencyBanner() {
        return oneKeyType > 0 && oneKeyType < 3;
    }
}
