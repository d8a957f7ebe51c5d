/*
 * Paged response of interactive geek cards whose items use a nested card subclass.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HunterGeekCardBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HInteractiveGeekListResponse extends HttpResponse {
    public boolean hasMore;
    public List<HIntercativeBean> geekCardList;

    /**
     * Adds expectPositionCode to every field of HunterGeekCardBean.
     */
    public static class HIntercativeBean extends HunterGeekCardBean {
        public long expectPositionCode;
    }
}
