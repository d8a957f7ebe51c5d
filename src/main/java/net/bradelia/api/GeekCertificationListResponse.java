package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import com.mitera.bradelia.module.my.entity.CertificationItemBean;
import java.util.List;

/**
 * Reply of GeekCertificationListRequest.
 */
public class GeekCertificationListResponse extends HttpResponse {
    /** The certificates to choose from. */
    public List<CertificationItemBean> result;
}
