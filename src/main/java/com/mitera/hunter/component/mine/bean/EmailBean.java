/*
 * Email row of the profile list: it passes 2 to the base constructor, keeps the address as its
 * label, and opens the email screen when clicked.
 */
package com.mitera.hunter.component.mine.bean;

import android.app.Activity;
import android.view.View;

import com.mitera.hunter.component.mine.HMyEmailActivity;

/**
 * 邮箱
 */
public class EmailBean extends HMyMultiItemBean {

    public EmailBean(String information) {
        super(2);
        this.label = information;
    }

    public void onEmailClick(Activity activity, View view) {
        HMyEmailActivity.start(activity);
    }

}
