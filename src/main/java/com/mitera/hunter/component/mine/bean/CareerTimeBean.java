/*
 * Holds one career time string as a list row's label, passing 7 to the base constructor.
 */
package com.mitera.hunter.component.mine.bean;

public class CareerTimeBean extends HMyMultiItemBean {

    public CareerTimeBean(String information) {
        super(7);
        this.label = information;
    }


}
