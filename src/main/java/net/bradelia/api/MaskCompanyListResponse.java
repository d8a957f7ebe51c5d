/*
 * Reply that holds a mask count and a list of masks.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.my.entity.Mask;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of MaskCompanyListRequest.
 */
public class MaskCompanyListResponse extends HttpResponse {
    /**
     * Sent separately; it is not computed from the list size.
     */
    public int maskCount;
    public List<Mask> maskList;
}
