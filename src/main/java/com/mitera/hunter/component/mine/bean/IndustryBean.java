/*
 * Holds one industry string as a list row's label, passing 8 to the base constructor.
 */
package com.mitera.hunter.component.mine.bean;

public class IndustryBean extends HMyMultiItemBean {

    public IndustryBean(String information) {
        super(8);
        this.label = information;
    }


}
