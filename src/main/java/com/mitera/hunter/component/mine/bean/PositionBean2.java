/*
 * Holds one position string as a list row's label, passing 9 to the base constructor.
 */
package com.mitera.hunter.component.mine.bean;

/**
 * 职位
 */

public class PositionBean2 extends HMyMultiItemBean {

    public PositionBean2(String information) {
        super(9);
        this.label = information;
    }

}
