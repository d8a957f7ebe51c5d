/*
 * Empty list row that passes 12 to the base constructor and sets no label.
 */
package com.mitera.hunter.component.mine.bean;

/**
 * 占位条目
 */
public class PlaceholderBean extends HMyMultiItemBean {

    public PlaceholderBean() {
        super(12);
    }

}
