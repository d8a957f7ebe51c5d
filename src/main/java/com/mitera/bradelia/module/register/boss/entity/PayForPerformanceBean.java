/*
 * Holds the performance pay scheme text for one list row, tagged as ITEM_PAY_FOR_PERFORMANCE.
 */
package com.mitera.bradelia.module.register.boss.entity;

public class PayForPerformanceBean extends JobCompleteBaseBean {
    public String payForPerformance;

    public PayForPerformanceBean(String payForPerformance) {
        super(ITEM_PAY_FOR_PERFORMANCE);
        this.payForPerformance = payForPerformance;
    }

    @Override
    public int getItemType() {
        return ITEM_PAY_FOR_PERFORMANCE;
    }
}
