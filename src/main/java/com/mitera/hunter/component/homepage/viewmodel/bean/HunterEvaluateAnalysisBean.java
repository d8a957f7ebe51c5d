/*
 * An evaluation summary entry holding the score, an over-ratio and count strings; the caller
 * supplies the itemType through the base bean.
 */
package com.mitera.hunter.component.homepage.viewmodel.bean;

public class HunterEvaluateAnalysisBean extends HunterHomeEvaluatePageBaseBean {
    
    // 评价分
    public double starScore;
    // 评价超过比例
    public String evaluateOverRatio;
    // 评价人数
    public String evaluateTotalCount;
    public String starUpNum;
    public String starUpCount;
    
    public HunterEvaluateAnalysisBean(int itemType) {
        super(itemType);
    }
    
}
