package com.mitera.hunter.component.search.callback;

import com.mitera.hunter.net.bean.HunterAdvanceBean;

/**
 * 高级筛选监听器
 */
public interface AdvanceSearchListener {

    /**
     * 确认筛选
     */
    void onAdvanceSubmit(String firstQuery, HunterAdvanceBean currAdvance);
}
