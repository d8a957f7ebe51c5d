/*
 * Holds one degree string as a list row's label, passing 6 to the base constructor.
 */
package com.mitera.hunter.component.mine.bean;

public class DegreeBean extends HMyMultiItemBean {

    public DegreeBean(String information) {
        super(6);
        this.label = information;
    }
}
