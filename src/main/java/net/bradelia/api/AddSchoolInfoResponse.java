package net.bradelia.api;

import net.bradelia.api.bean.ServerHlShotDescBean;
import java.util.List;
import net.bradelia.base.HttpResponse;

/**
 * Reply of AddSchoolInfoRequest.
 */
public class AddSchoolInfoResponse extends HttpResponse {
    /** The matching schools, the matched part marked. */
    public List<ServerHlShotDescBean> itemList;
}
