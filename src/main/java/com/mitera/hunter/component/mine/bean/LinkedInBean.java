/*
 * Holds one LinkedIn string as a list row's label, passing 10 to the base constructor.
 */
package com.mitera.hunter.component.mine.bean;

/**
 * linkedin
 */

public class LinkedInBean extends HMyMultiItemBean {

    public LinkedInBean(String information) {
        super(10);
        this.label = information;

    }

}
