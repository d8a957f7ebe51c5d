/*
 * Holds the phone number as a list row's label, passing 1 to the base constructor.
 */
package com.mitera.hunter.component.mine.bean;

/**
 * 手机号码
 */
public class PhoneBean extends HMyMultiItemBean {

    public PhoneBean(String notice) {
        super(1);
        this.label = notice;
    }

}
