/*
 * The praise rate is kept as a ready-made string, not a number, so no arithmetic or formatting
 * happens here; the tags list is stored by reference.
 */
package com.mitera.bradelia.module.position.entity.home;

import java.util.List;

/**
 * The headhunter's praise rate and praise tags (type 15).
 */
public class HPHunterEvaluationInfo extends HPBaseInfoBean {
    public String highPraiseRate;
    public List<String> highPraiseTags;

    public HPHunterEvaluationInfo(int viewType, String highPraiseRate, List<String> highPraiseTags) {
        super(viewType);
        this.highPraiseRate = highPraiseRate;
        this.highPraiseTags = highPraiseTags;
    }
}
