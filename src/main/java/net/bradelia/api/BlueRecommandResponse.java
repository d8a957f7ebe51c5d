package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;
import net.bradelia.api.bean.CodeNameFlagBean;

/**
 * Reply of RegisterRecommendRequest.
 */
public class BlueRecommandResponse extends HttpResponse {
    /** Recommended positions. */
    public List<CodeNameFlagBean> recommendPositionList;
}
