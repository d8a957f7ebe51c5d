/*
 * Holds one intern requirement list row: the minimum internship months and working days per week,
 * tagged as an ITEM_INTERN_REQUIRE row.
 */
package com.mitera.bradelia.module.register.boss.entity;

/**
 * 实习岗位补全资料-实习月数/每周到岗天数
 */
public class InternRequireBean extends JobCompleteBaseBean {
    public int requireMinusInternMonth;
    public int requireMinusDayOfWeek;

    public InternRequireBean(int requireMinusInternMonth, int requireMinusDayOfWeek) {
        super(ITEM_INTERN_REQUIRE);
        this.requireMinusInternMonth = requireMinusInternMonth;
        this.requireMinusDayOfWeek = requireMinusDayOfWeek;
    }

    @Override
    public int getItemType() {
        // Returns the constant rather than reading the itemType field.
        return ITEM_INTERN_REQUIRE;
    }
}
