/*
 * Parsed welfare data for a brand: a list of chosen welfare items and a list of welfare modules.
 * Each list is null when its key is missing.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.BrandWelfareBean;
import net.bradelia.api.bean.BrandWelfareModuleBean;
import net.bradelia.base.HttpResponse;

public class BossGetBrandWelfareResponse extends HttpResponse {
    public List<BrandWelfareBean> choiceWelfareList;
    public List<BrandWelfareModuleBean> welfareList;
}
