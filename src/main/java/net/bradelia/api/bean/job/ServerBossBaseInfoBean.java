/*
 * Plain public-field holder for a boss profile, extending BaseServerBean, whose two helper methods
 * turn the integer certStatus and bossSource codes into booleans.
 */
package net.bradelia.api.bean.job;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class ServerBossBaseInfoBean extends BaseServerBean {
    public long bossId;
    public long comId;
    public String name;
    public String title;
    public String tinyAvatar;
    public String largeAvatar;

    public int certStatus;

    // 1:店长直聘
    public int bossSource;

    public boolean isOpenMoment;
    public String activeTimeDesc;

    public boolean jobPageInvalid;

    public String teamDesc;
    public List<String> teamLureList;

    /**
     * True only when certStatus is exactly 3; every other value, including the default 0 of an
     * unset field, gives false.
     */
    public boolean isCertificated() {
        return certStatus == 3;
    }

    public boolean isDianZhangZpSource() {
        return bossSource == 1;
    }
}
