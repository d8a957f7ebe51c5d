/*
 * Carries one page of wallet record beans and a hasMore flag for paging.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.component.mine.bean.HWalletRecordBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HWalletRecordResponse extends HttpResponse {
    public boolean hasMore;
    public List<HWalletRecordBean> beanList;
}
