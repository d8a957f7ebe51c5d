/*
 * Carries a company id and a list of brand items to choose from.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HunterBrandItemBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * 代操作公司品牌选择 response
 */
public class HProxyCompanyBrandSelectResponse extends HttpResponse {

    /**
     * 品牌排序前的公司ID
     */
    public long companyId;

    public List<HunterBrandItemBean> brands;

}
