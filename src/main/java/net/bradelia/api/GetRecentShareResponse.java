/*
 * Reply that holds one list of company mate entries and has no logic of its own.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetRecentShareRequest.
 */
public class GetRecentShareResponse extends HttpResponse {
    /**
     * Null until the reply fills it, so check before iterating.
     */
    public List<CompanyMateBean> recentList;
}
