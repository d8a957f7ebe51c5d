/*
 * Holds one company name as a list row's label, passing 5 to the base constructor.
 */
package com.mitera.hunter.component.mine.bean;

/**
 * 任职公司
 */

public class CompanyBean extends HMyMultiItemBean {

    public CompanyBean(String information) {
        super(5);
        this.label = information;
    }

}
