/*
 * Holds one career description string as a list row's label, passing 11 to the base constructor.
 */
package com.mitera.hunter.component.mine.bean;

/**
 * 从业描述
 */

public class CareerDescBean extends HMyMultiItemBean {

    public CareerDescBean(String information) {
        super(11);
        this.label = information;
    }

}
