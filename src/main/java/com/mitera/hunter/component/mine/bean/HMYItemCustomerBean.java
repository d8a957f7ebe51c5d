/*
 * Menu entry of type MY_CUSTOMER whose tap action does nothing.
 */
package com.mitera.hunter.component.mine.bean;

import android.app.Activity;

public class HMYItemCustomerBean extends HMyItemBaseBean {

    public HMYItemCustomerBean() {
        super(MY_CUSTOMER);
    }

    @Override
    public void doAction(Activity context) {

    }
}
