/*
 * Groups three brand lists in one reply, as lists of RcdFocusBrandBean, FocusedBrandBean and
 * FloorBrandBean items, each a plain field with no ordering or checks here.
 */
package net.bradelia.api;

import net.bradelia.api.bean.geek.FloorBrandBean;
import net.bradelia.api.bean.geek.FocusedBrandBean;
import net.bradelia.api.bean.geek.RcdFocusBrandBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply whose fields the callers read.
 */
public class GetBrandF4DataResponse extends HttpResponse {
    public List<RcdFocusBrandBean> rcdFocusBrandList;
    public List<FocusedBrandBean> focusedBrandList;
    public List<FloorBrandBean> floorBrandList;
}
