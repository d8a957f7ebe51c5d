/*
 * Holds one page of recommended brands plus the filter and sort options shown with it. hasMore
 * tells the caller whether another page request is worth making.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.geek.BrandListItem;
import net.bradelia.api.bean.geek.FloorBrandBean;
import net.bradelia.base.HttpResponse;

public class GetBrandRcdListResponse extends HttpResponse {
    public boolean hasMore;
    public String title;
    public String desc;
    public int type; // 1:全部 2:筛选 3:排序
    public FloorBrandBean.FilterTags filterTags; // 筛选类型
    public List<FloorBrandBean.FilterKeyword> sortTags; // 排序类型
    public List<BrandListItem> brandList; // 品牌列表数据
}
