/*
 * Base for entries in the evaluation page list. Each entry carries an itemType taken from the four
 * constants, and compareTo orders entries by that type alone, so sorting places empty (0) before
 * header, tag and list entries.
 */
package com.mitera.hunter.component.homepage.viewmodel.bean;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.hunter.net.bean.hunter.HunterEvaluateBean;

import java.util.List;

public class HunterHomeEvaluatePageBaseBean extends BaseEntity implements Comparable {
    // ========== 独有字段 ===========
    public List<HunterEvaluateBean> hunterEvaluateBeans;
    public HunterEvaluateBean evaluateBean;
    public boolean hasMore;
    public int totalCount;
    public List<String>tags;
    
    
    // ========== 公共字段 ===========
    public static final int ITEM_TYPE_EMPTY = 0;
    public static final int ITEM_TYPE_HEADER = 1;
    public static final int ITEM_TYPE_TAG = 2;
    public static final int ITEM_TYPE_EVALUATELIST = 3;
    
    public int itemType;
    
    public HunterHomeEvaluatePageBaseBean(int itemType) {
        this.itemType = itemType;
    }
    
    /**
     * Implements raw Comparable, so the argument is cast without a check; comparing against any
     * other class throws ClassCastException. Equal types return 0, so a stable sort such as
     * Collections.sort keeps their input order.
     */
    @Override
    public int compareTo(Object o) {
        if(itemType > ((HunterHomeEvaluatePageBaseBean) o).itemType){
            return 1;
        }else if(itemType == ((HunterHomeEvaluatePageBaseBean) o).itemType){
            return 0;
        }else{
            return -1;
        }
    }

}
