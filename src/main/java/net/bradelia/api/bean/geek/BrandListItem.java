/*
 * Flat data for one brand entry: ids, logo and name, industry, scale and stage as both codes and
 * names, follow flags, a welfare list and highlight text.
 */
package net.bradelia.api.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class BrandListItem extends BaseServerBean {

    public boolean hasNewJob;
    public long id;
    public long brandId;
    public String lid;
    public String logo;
    public String name;
    public String industryName;
    public String businessArea;
    public int industry;
    public int certificate;
    public int scale;
    public String scaleName;
    public int stage;
    public String stageName;
    public boolean complete;
    public boolean canFocus;
    public boolean alreadyFocus;
    public List<String> welfareList;
    /**
     * Uses the nested highlight type from FloorBrandBean. This single highlight sits beside a list
     * of the same type.
     */
    public FloorBrandBean.HighlightIntroduce highlightItem;

    public List<FloorBrandBean.HighlightIntroduce> highlightIntroduces;

}
