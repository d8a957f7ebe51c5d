/*
 * Parsed work time of a brand as one bean, null when the JSON has no workTime key.
 */
package net.bradelia.api;

import net.bradelia.api.bean.WelfareWorkTimeBean;
import net.bradelia.base.HttpResponse;

public class BossGetBrandWorkTimeResponse extends HttpResponse {
    public WelfareWorkTimeBean workTime;
}
