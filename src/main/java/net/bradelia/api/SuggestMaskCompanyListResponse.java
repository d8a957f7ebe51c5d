/*
 * Carries the reply's suggested companies as a list of SuggestCompany entries beside the
 * HttpResponse fields.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.my.entity.SuggestCompany;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of SuggestMaskCompanyListRequest.
 */
public class SuggestMaskCompanyListResponse extends HttpResponse {
    /**
     * Has no initializer, so it is null until filled; check before iterating.
     */
    public List<SuggestCompany> suggestList;
}
