/*
 * Holds the parsed interest list: one page of Material records, each with a record id, a count and
 * a title.
 */
package com.mitera.bradelia.get.net.request;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class GetMyInterestResponse extends HttpResponse {

    /**
     * 列表数据
     */
    public List<Material> list;
    /**
     * Flag for whether more pages follow this one.
     */
    public boolean hasMore;
    public int interestType;

    public static class Material extends BaseServerBean {
        public String recordId;
        public int count;
        public String title;
    }
}
