/*
 * Holds the user's name as a list row's label, passing 4 to the base constructor.
 */
package com.mitera.hunter.component.mine.bean;

public class NameBean extends HMyMultiItemBean {
    public NameBean(String information) {
        super(4);
        this.label = information;
    }
}
