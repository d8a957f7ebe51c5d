package net.bradelia.api;

import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetMateListV2Request: the user's colleagues.
 */
public class GetMateListV2Response extends HttpResponse {
    public Result result;

    /**
     * Nested part of GetMateListV2Response: the colleague list.
     */
    public static class Result extends BaseServerBean {
        public List<CompanyMateBean> mateList;
    }
}
