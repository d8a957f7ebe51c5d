package com.mitera.bossszhipin.alumni.geek.net.response;

import net.bradelia.api.bean.ServerBossCardBean;

/**
 * A boss of the job seeker's school, as the alumni circle lists it.
 */
public class BossCardBean extends ServerBossCardBean {
    private static final long serialVersionUID = 1L;

    /** The school the boss studied at. */
    public String schoolId;
}
