/*
 * Carries only a list of ServerCompanySuggestBean entries, the suggested companies, with no logic
 * of its own.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerCompanySuggestBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetCompanySuggestRequest.
 */
public class GetCompanySuggestResponse extends HttpResponse {
    public List<ServerCompanySuggestBean> companyList;
}
